/*
 * Shows one tab of an order list, chosen by the state string in the tablayout_bean argument, and
 * handles paying, confirming and withdrawing from its rows. onActivityCreated reads the state and
 * wires XRefreshView. onResume and pull-down both call getData_refresh, which resets Page to 1 and
 * routes state "5" to getDataList_shouHou, "4" to getDataList_notPingJia and every other state to
 * get_mm_list_data. Each success handler merges the rows into a field list and builds a new
 * RecyclerView adapter. A row click stores the item id in a field and opens another activity for a
 * result; onActivityResult then sends the confirm or pay request, and a successful action calls
 * getData_refresh again.
 */
package com.app.jzsc_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.adapter.jzsc.JzscDaiPingjiaListRvAdapter;
import com.adapter.jzsc.JzscOrderListRvAdapter;
import com.adapter.jzsc.JzscShouHouListRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscDaiPingjiaListBean;
import com.data_bean.jzsc.JzscOrderListBean;
import com.data_bean.jzsc.JzscShouHouListBean;
import com.data_bean.jzsc.JzscYuePayResponseBean;
import com.data_bean.tablayout_bean;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

public class JzscOrderListFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set in onActivityCreated from getActivity(). All callbacks use it for toasts and adapters,
     * and the pay paths cast it to Activity.
     */
    private Context context;
    private View mmView;
    private tablayout_bean data_bean;
    /**
     * Tab state code. Nearly every method reads it to pick the request and the filter, so it must
     * be set before initView_xrv attaches the refresh listener.
     */
    private String state;
    private XRefreshView xRefreshView;
    /**
     * Page number shared by get_mm_list_data and getDataList_notPingJia. It is reset to 1 on
     * refresh and incremented before a load-more. It is stepped back when a later page fails or
     * comes back empty, so the same page is requested next time.
     */
    private int Page = 1;
    private RecyclerView rv;
    private View ll_orderlist_notdata;
    /**
     * Rows accumulated across pages. The list is cleared only when a page-1 response arrives, so a
     * refresh keeps the old rows on screen until then.
     */
    private List<JzscOrderListBean.DataBean> dataList = new ArrayList<>();
    /**
     * Plays the same role as dataList, but for the state "4" list.
     */
    private List<JzscDaiPingjiaListBean.DataBean> dataList_notPingjia = new ArrayList<>();
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Id of the row whose pay button was tapped. It is kept until onActivityResult with request
     * code 2 reads it.
     */
    private String jumpPaytypeChoosePagePayItemId = "";
    /**
     * A no-argument Handler binds to the looper of the thread that creates the fragment. The
     * OkHttp callbacks and the delayed refreshes post their work through it.
     */
    Handler handler_pay = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };
    /**
     * Id of the row waiting for confirmation. It is read when request code 1 returns.
     */
    private String jumpQuerenOrderAlertTipsPageQuerenItemId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent. The list itself is wired later in onActivityCreated, once
        // state is known.
        mmView = inflater.inflate(R.layout.jzsc_fragment_order_list, null);
        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();

        setStatusBar_view(context, mmView);

        // The fragment must be created with a "data_bean" argument, because state comes only from
        // it.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state = data_bean.getState();

        initView_xrv();
    }

    private void initView_xrv() {
        ll_orderlist_notdata = mmView.findViewById(R.id.ll_orderlist_notdata);

        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);

        // getDataList_shouHou fetches the whole state "5" list in one request with no page, so the
        // footer is marked complete from the start.
        if (state.equals("5")) {
            xRefreshView.setLoadComplete(true);
        }

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // isPullDown is ignored; every pull-down restarts from page 1.
                getData_refresh();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page advances before the request. The success or fault handler rolls it back if
                // that page yields nothing.
                Page++;

                if (state.equals("4")) {
                    getDataList_notPingJia();
                } else {
                    get_mm_list_data();
                }
            }
        });
    }

    /**
     * Loads page Page and merges it into dataList. Status mapping: state "0" sends no status, "1"
     * sends "1", "2" and "3" both send "2", "4" sends "5", and any other state sends "6".
     */
    public void get_mm_list_data() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职商城订单列表=" + result);

                // Both indicators are stopped because either a pull-down or a load-more may have
                // started this request.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                // A null data field is treated as an empty page.
                List<JzscOrderListBean.DataBean> data_list = new Gson().fromJson(result, JzscOrderListBean.class).getData();
                if (data_list == null) {
                    data_list = new ArrayList<>();
                }

                if (Page == 1) {
                    dataList.clear();
                }

                // Example: an empty page 3 shows "暂无更多" and sets Page back to 2. An empty page 1
                // shows no toast but drops Page to 0, so the next load-more asks for page 1 again
                // and clears the list first.
                if (data_list.size() == 0) {
                    String msg = Page == 1 ? "暂无数据" : "暂无更多";
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    //进行商家配送过滤
                    if (state.equals("2") || state.equals("3")) {
                        List<JzscOrderListBean.DataBean> newList_peisong = new ArrayList<>();
                        for (int i = 0; i < data_list.size(); i++) {
                            JzscOrderListBean.DataBean dataBean = data_list.get(i);
                            String distribution_status = dataBean.getDistribution_status();
                            if ((distribution_status.equals("0") && state.equals("2")) || (!distribution_status.equals("0") && state.equals("3"))) {
                                newList_peisong.add(data_list.get(i));
                            }
                        }
                        data_list = newList_peisong;
                    }

                    dataList.addAll(data_list);
                }

                // The empty-state view follows the accumulated list, not just this page.
                if (dataList.size() == 0) {
                    ll_orderlist_notdata.setVisibility(View.VISIBLE);
                } else {
                    ll_orderlist_notdata.setVisibility(View.GONE);
                }

                rvSetAdapter();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (Page > 1) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    Page--;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("page", Page + "");
        // State "0" sends only the page, so the server applies no status filter.
        if (!state.equals("0")) {
            String status = "";
            if (state.equals("1")) {//待接单
                status = "1";
            } else if (state.equals("2") || state.equals("3")) {//待配送
                status = "2";
            } else if (state.equals("4")) {//待评价
                status = "5";
            } else {
                status = "6";
            }
            hashMap.put("status", status);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_order_list(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Entry point for onResume, pull-down, a third-party pay success, a balance-pay success, a
     * confirmation and a withdrawal.
     */
    private void getData_refresh() {
        Page = 1;
        if (state.equals("5")) {
            getDataList_shouHou();
        } else if (state.equals("4")) {
            getDataList_notPingJia();
        } else {
            get_mm_list_data();
        }
    }

    /**
     * A new adapter is built from the whole dataList on every response, and both row listeners are
     * attached again.
     */
    private void rvSetAdapter() {
        JzscOrderListRvAdapter rvAdapter = new JzscOrderListRvAdapter(context, dataList, state);
        rv.setAdapter(rvAdapter);
        rvAdapter.setmItemPayClickListener(new JzscOrderListRvAdapter.OnItemPayClickListener() {
            @Override
            public void onItemPayClick(int position, String itemId, String pay_state, String orderState) {
                // The id is kept in a field because the chooser's answer comes back only through
                // onActivityResult. The listener's fourth argument is passed on under the
                // "payMoney" extra.
                jumpPaytypeChoosePagePayItemId = itemId;
                //跳转支付方式选择页面
                Intent mIntent = new Intent(context, JzscPayTypeChooseActivity.class);
                mIntent.putExtra("payMoney", orderState);
                // Request code 2 is matched in onActivityResult.
                startActivityForResult(mIntent, 2);
            }
        });
        rvAdapter.setmItemQueRenClickListener(new JzscOrderListRvAdapter.OnItemQueRenClickListener() {
            @Override
            public void onItemQueRenClick(int position, String itemId) {
                jumpQuerenOrderAlertTipsPageQuerenItemId = itemId;
                Intent mIntent = new Intent(context, JzDelAlertTipsActivity.class);
                mIntent.putExtra("title", "确认提醒");
                mIntent.putExtra("content", "确认收货？");
                mIntent.putExtra("okText", "确认");
                // Request code 1 is matched in onActivityResult, which confirms only when the
                // dialog returns result code 1.
                startActivityForResult(mIntent, 1);
            }
        });
    }

    /**
     * Loads the state "5" list in one request with no parameters. It does not touch Page or either
     * field list.
     */
    private void getDataList_shouHou() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职商城订单列表_售后=" + result);

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                List<JzscShouHouListBean.DataBean> data_list = new Gson().fromJson(result, JzscShouHouListBean.class).getData();
                if (data_list == null) {
                    data_list = new ArrayList<>();
                }

                //过滤掉状态为1、2的记录
                List<JzscShouHouListBean.DataBean> newList = new ArrayList<>();
                // Rows with status "1" or "2" are dropped. A null or empty status becomes "" and
                // the row is kept.
                for (int i = 0; i < data_list.size(); i++) {
                    JzscShouHouListBean.DataBean dataBean = data_list.get(i);
                    String status = dataBean.getStatus();
                    if (TextUtils.isEmpty(status)) {
                        status = "";
                    }
                    if (!status.equals("1") && !status.equals("2")) {
                        newList.add(data_list.get(i));
                    }
                }

                if (newList.size() == 0) {
                    ll_orderlist_notdata.setVisibility(View.VISIBLE);
                } else {
                    ll_orderlist_notdata.setVisibility(View.GONE);
                }
                // The filtered list goes straight to a new adapter and is not stored in a field.
                rvSetAdapter_shouhou(newList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        HashMap<String, String> hashMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_shouhou_list(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void rvSetAdapter_shouhou(List<JzscShouHouListBean.DataBean> newList) {
        JzscShouHouListRvAdapter rvAdapter = new JzscShouHouListRvAdapter(context, newList);
        rv.setAdapter(rvAdapter);
        // Each withdraw click sends that row's id to cancel_tuikuan.
        rvAdapter.setmItemCheXiaoShenQingClickListener(new JzscShouHouListRvAdapter.OnItemCheXiaoShenQingClickListener() {
            @Override
            public void onItemCheXiaoShenQingClick(int position, String id) {
                cancel_tuikuan(id);
            }
        });
    }

    /**
     * Loads page Page of the state "4" list with status "0". It uses the same page-1 clearing and
     * empty-page rollback as get_mm_list_data.
     */
    private void getDataList_notPingJia() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职商城订单列表_待评价=" + result);
                // The raw text is rewritten before Gson parses it, so a data value sent as an
                // object keyed by numbers reaches getData as an array.
                result = daipingListDataErrorFormatConvert(result);
                LogUtils.print_e("兼职商城订单列表_待评价2=" + result);

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                List<JzscDaiPingjiaListBean.DataBean> data_list = new Gson().fromJson(result, JzscDaiPingjiaListBean.class).getData();
                if (data_list == null) {
                    data_list = new ArrayList<>();
                }

                if (Page == 1) {
                    dataList_notPingjia.clear();
                }

                if (data_list.size() == 0) {
                    String msg = Page == 1 ? "暂无数据" : "暂无更多";
                    if (Page > 1) {
                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList_notPingjia.addAll(data_list);
                }

                if (dataList_notPingjia.size() == 0) {
                    ll_orderlist_notdata.setVisibility(View.VISIBLE);
                } else {
                    ll_orderlist_notdata.setVisibility(View.GONE);
                }

                rvSetAdapter_notPingjia();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (Page > 1) {
                    Toast.makeText(context, errorMsg, Toast.LENGTH_SHORT).show();
                    Page--;
                }
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
            }
        });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("page", Page + "");
        hashMap.put("status", "0");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_pinglunlist_my(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Rewrites a data object keyed by numbers into an array. Example: {"data":{"0":{"a":1}}} has
     * its first "{" after index 0 turned into "[" and the last "}" before the final character
     * turned into "]", giving {"data":["0":{"a":1}]}. Removing "0": then gives {"data":[{"a":1}]}.
     * If "[" is the first bracket after "data":, the trimmed input is returned unchanged.
     */
    private String daipingListDataErrorFormatConvert(String oldData) {
        String jsonStr = oldData.trim();
        int dataIndex = jsonStr.indexOf("\"data\":");
        if (dataIndex == -1) {
            return jsonStr;
        }
        //对后续字符串循环检测
        int i = dataIndex;
        for (; i < jsonStr.length(); ) {
            // Reads one character and advances i in the same expression. The loop has no other
            // increment.
            String substring = jsonStr.substring(i, (i += 1));
            if (substring.equals("[")) {
                //说明正常，直接返回原值
                return jsonStr;
            } else if (substring.equals("{")) {
                //说明data里是以下标为key的对象而不是数组，跳出后需要对数据格式变化处理
                break;
            }
        }
        //对data后续的例表重构，还原为数组格式
        //找到第一个字符之后的第一个【{】所在位置
        int nextIndex = jsonStr.substring(1, jsonStr.length()).indexOf("{");//加1后下标就是该【{】所在位置
        // nextIndex is counted in the string without its first character, so the "{" itself sits
        // at nextIndex + 1. That is the character the next step swaps for "[", and it is the first
        // "{" after the opening brace, wherever the data key appears.
        if (nextIndex == -1) {
            //说明找不到了
            return jsonStr;
        }
        jsonStr = jsonStr.substring(0, nextIndex + 1) + "[" + jsonStr.substring(nextIndex + 2, jsonStr.length());
        //在最后一个字符之前找到最后一个}，然后把它变成]
        int lastIndexOf = jsonStr.substring(0, jsonStr.length() - 1).lastIndexOf("}");
        if (lastIndexOf == -1) {
            return jsonStr;
        }
        jsonStr = jsonStr.substring(0, lastIndexOf) + "]" + jsonStr.substring(lastIndexOf + 1, jsonStr.length());

        //去掉"数字":格式的key
        // 创建 Pattern 对象
        Pattern r = Pattern.compile("\"[0-9]+\":");
        // 现在创建 matcher 对象
        Matcher m = r.matcher(jsonStr);
        //集合存放匹配到的key
        List<String> keyList = new ArrayList<>();
        while (m.find()) {
            String group = jsonStr.substring(m.start(), m.end());
            keyList.add(group);
        }
        // String.replace removes every occurrence of a key. A key matched again later in keyList
        // finds nothing left to remove.
        for (int j = 0; j < keyList.size(); j++) {
            String key = keyList.get(j);
            jsonStr = jsonStr.replace(key, "");
        }

        return jsonStr;
    }

    /**
     * Rebuilt on each response like rvSetAdapter, but it attaches no row listeners.
     */
    private void rvSetAdapter_notPingjia() {
        JzscDaiPingjiaListRvAdapter rvAdapter = new JzscDaiPingjiaListRvAdapter(context, dataList_notPingjia);
        rv.setAdapter(rvAdapter);
    }


    private void initView() {
        mmView.findViewById(R.id.tv_kuaiQuGuangGuangBa).setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to the fragment, including after the pay chooser or the confirm
        // dialog closes, so the list reloads each time.
        getData_refresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_kuaiQuGuangGuangBa:
                Toast.makeText(context, "开发中", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both opened activities report acceptance with result code 1. Any other result code does
        // nothing.
        if (requestCode == 1 && resultCode == 1) {//确认提醒
            LogUtils.print_e("兼职商城订单列表确认收货执行");
            // Uses the id saved when the confirm button was tapped; opType 1 sends "confirm".
            querenOrder(jumpQuerenOrderAlertTipsPageQuerenItemId, 1);
        } else if (requestCode == 2 && resultCode == 1) {//支付方式选择
            // pay_type selects the request. Any value other than the three handled below is
            // ignored.
            String pay_type = data.getStringExtra("pay_type");
            if (pay_type.equals("1")) {//余额支付
                pay_net_yu_e(jumpPaytypeChoosePagePayItemId, pay_type);
            } else if (pay_type.equals("14")) {//微信支付
                pay_net_wechat(jumpPaytypeChoosePagePayItemId, pay_type);
            } else if (pay_type.equals("19")) {//支付宝支付
                pay_net_alipay(jumpPaytypeChoosePagePayItemId, pay_type);
            }
        }
    }


    //-------选择时间弹窗相关代码---------
    private CustomDatePicker customDatePicker;

    private void initDatePicker() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                myBaseActivity.timeReduction(time + ":00");
            }
        }, now, "2100-01-01 00:00"); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker.show(now + "");
    }


    private void interfaceTemplate() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("", "");
        Observable observable = HttpMethods.getInstance().getHttpService().baoXiuApplyForYuYuePayMoneyGet(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 支付接口-微信支付
     *
     * @param itemId
     * @param payType
     */
    private void pay_net_wechat(String itemId, String payType) {
        // Asks jzsc_pay for pay parameters for the saved order. It hands the parsed
        // WechatPayParamBean to the shared helper, using context as the Activity.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单", "唤醒微信支付=" + result);

                WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);

                /**微信支付-公共接口方法，各个支付入口都调用此方法*/
                UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean, (Activity) context);

                // The result listener is registered through a static setter after the pay call is
                // made. Response type 0 refreshes the list after 1000 ms; any other type is only
                // logged.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {
                            //第三方支付成功
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getData_refresh();
                                }
                            }, 1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty error message falls back to "error", so the toast is never blank.
                String msg = !TextUtils.isEmpty(errorMsg) ? errorMsg : "error";
                ToastUtils.toastShort(context, msg);
            }
        });
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", itemId);
        hashMap.put("payment_id", payType);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_pay(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 支付接口-支付宝支付
     *
     * @param itemId
     * @param payType
     */
    private void pay_net_alipay(String itemId, String payType) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单", "唤醒支付宝支付=" + result);

                AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                String data = alipayPayParamBean.getData();
                // Without a pay string the pay helper is not called and no result listener is
                // registered.
                if (TextUtils.isEmpty(data)) {
                    ToastUtils.toastShort(context, "支付参数获取失败(支付参数空异常)");
                    return;
                }
                //唤起支付宝支付
                /**唤起支付宝支付-公共方法，在各个支付入口调用即可*/
                UserThirdPartyPayActivity.aliPay_public(data, (Activity) context);

                // Handled the same way as the WeChat path: type 0 refreshes after 1000 ms.
                UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                    @Override
                    public void resposeListener(int responseType) {
                        LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType);
                        if (responseType == 0) {
                            //第三方支付成功
                            handler_pay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    getData_refresh();
                                }
                            }, 1000);
                        }
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String msg = !TextUtils.isEmpty(errorMsg) ? errorMsg : "error";
                ToastUtils.toastShort(context, msg);
            }
        });
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("order_id", itemId);
        hashMap.put("payment_id", payType);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_pay(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 原生okhttp请求-余额支付
     *
     * @param itemId
     * @param paymentId
     */
    private void pay_net_yu_e(String itemId, String paymentId) {
        LogUtils.print_e("确认订单", "请求余额支付接口order_id=" + itemId + ",payment_id=" + paymentId);
        // Both ids are appended to the query string as given, without URL encoding.
        String url = HttpMethods.BASE_URL + "index.php?controller=shopapi&action=pay_new&order_id=" + itemId + "&payment_id=" + paymentId;
        LogUtils.print_e("确认订单", "余额支付url=" + "\n" + url);
        // A fresh OkHttpClient has no interceptors, so the cookie string saved under
        // CookiesSaveInterceptor.local_cookie_string is sent by hand. If nothing is saved, the
        // Cookie header is sent empty.
        String local_cookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        Call getCall = okHttpClient.newCall(builder
                .get()
                .url(url)
                .header("Cookie", local_cookie)//这里的key要为Cookie
                .build());
        // enqueue runs its callbacks on an OkHttp worker thread, so every toast and refresh is
        // posted through handler_pay with zero delay.
        getCall.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e("确认订单", "余额支付接口异常");
                handler_pay.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context, "余额支付失败");
                    }
                }, 0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only successful HTTP responses are parsed, and other responses are closed and
                // shown a failure message.
                if (response.isSuccessful()) {
                    // The body is read here on the worker thread, before posting, because it can
                    // be consumed only once.
                    String jsonStr = response.body().string();
                    LogUtils.print_e("确认订单", "余额支付=" + jsonStr);

                    handler_pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Parsing runs inside the try, so malformed JSON shows the catch
                                // toast instead of throwing on the handler thread.
                                JzscYuePayResponseBean jzscYuePayResponseBean = new Gson().fromJson(jsonStr, JzscYuePayResponseBean.class);
                                String return_code = jzscYuePayResponseBean.getReturn_code();
                                String return_message = jzscYuePayResponseBean.getReturn_message();
                                return_code = TextUtils.isEmpty(return_code) ? "" : return_code;
                                // Only return_code "success" counts as paid. A null code becomes
                                // "" and falls into the failure branch, which toasts
                                // return_message or "error".
                                if (return_code.equals("success")) {
                                    ToastUtils.toastShort(context, "支付成功");
                                    //刷新订单数据
                                    getData_refresh();
                                } else {//失败了
                                    String msg = !TextUtils.isEmpty(return_message) ? return_message : "error";
                                    ToastUtils.toastShort(context, msg);
                                }
                            } catch (Exception e) {
                                ToastUtils.toastShort(context, "余额支付异常,请联系客服");
                            }
                        }
                    }, 0);
                } else {
                    response.close();
                    // onFailure receives a null exception, and its body never reads that argument.
                    onFailure(call, null);
                }
            }
        });
    }

    /**
     * 接口-确认收货
     *
     * @param itemId
     * @param opType 1=确认收货
     */
    private void querenOrder(String itemId, int opType) {
        // On success it toasts and reloads the list. On failure the server message is toasted as
        // given.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("确认订单", result);

                ToastUtils.toastShort(context, "提交成功");
                //刷新数据
                getData_refresh();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);
            }
        });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("order_id", itemId);
        // opType 1 sends "confirm" and any other value sends "cancel".
        hashMap.put("op", opType == 1 ? "confirm" : "cancel");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_order_queren(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 取消退款
     *
     * @param id
     */
    private void cancel_tuikuan(String id) {
        // Sends the row id to jzsc_shouhou_cancel. On success getData_refresh reloads the state
        // "5" list through getDataList_shouHou.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消退款", result);
                ToastUtils.toastShort(context, "提交成功");
                //刷新数据
                getData_refresh();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);
            }
        });
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_shouhou_cancel(hashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

}
