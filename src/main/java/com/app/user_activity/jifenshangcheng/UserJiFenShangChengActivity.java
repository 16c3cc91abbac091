/*
 * Runs the points mall screen: it shows the user's score, a two-column grid of goods that can be
 * exchanged for points, and buttons that open related points screens. onResume sets Page to 1 and
 * starts two independent requests: getMyWealthData for the score and getDataList for the goods.
 * Pull-down and load-more page through the goods using the shared Page field. An exchange comes
 * back through onActivityResult as a goods id and an address id and is sent by jiFenDuiHuanGoods.
 * A successful exchange fetches the score again. Without a stored userId the screen closes after
 * one second.
 */
package com.app.user_activity.jifenshangcheng;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.UserJiFenShangChengRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.user_activity.UserConsumeObtainJiFenActivity;
import com.app.user_activity.UserJiFenDetailsListActivity;
import com.app.user_activity.UserJiFenRuleActivity;
import com.app.user_activity.UserJiFenShangChengQianDaoActivity;
import com.base.myBaseActivity;
import com.bean.UserJiFenShangChengListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenDuiHuanGoodsResponseBean;
import com.data_bean.user.UserWealthBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserJiFenShangChengActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Next goods page to request. onResume and pull-down reset it, load-more raises it, and it is
     * stepped back after an empty reply or a failed load-more.
     */
    private int Page = 1;
    /**
     * Shows the score loaded by getMyWealthData. It keeps its last text when that request fails or
     * returns no data.
     */
    private TextView tv_score;
    /**
     * Goods from every page loaded since the last first-page reply; the whole list is handed to
     * each new adapter.
     */
    private List<UserJiFenShangChengListBean.ReturnMessageBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifenshangcheng);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("积分商城");
        initView2();
    }

    private void initView2() {
        TextView guanli = (TextView) findViewById(R.id.guanli);
        guanli.setOnClickListener(this);
        guanli.setVisibility(View.VISIBLE);
        guanli.setText("兑换记录");
        tv_score = (TextView) findViewById(R.id.tv_score);
        TextView tv_jiFenDetailsListSee = (TextView) findViewById(R.id.tv_jiFenDetailsListSee);
        tv_jiFenDetailsListSee.setOnClickListener(this);
        View iv_qianDaoDeJiFen = findViewById(R.id.iv_qianDaoDeJiFen);
        iv_qianDaoDeJiFen.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);
        // Two items per row. Scrolling is turned off on the layout manager itself.
        NoScrollGridLayoutManager mNoScrollLinearLayoutManager = new NoScrollGridLayoutManager(context, 2);
        mNoScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(mNoScrollLinearLayoutManager);

        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                ++Page;
                getDataList();
            }
        });

        View tv_jiFenRule = findViewById(R.id.tv_jiFenRule);
        tv_jiFenRule.setOnClickListener(this);
        View iv_consumptionObtainJiFen = findViewById(R.id.iv_consumptionObtainJiFen);
        iv_consumptionObtainJiFen.setOnClickListener(this);
        View tv_goods_more = findViewById(R.id.tv_goods_more);
        tv_goods_more.setOnClickListener(this);
    }

    /**
     * Fetches the goods grid. The request parameters are use_money "0", page taken from Page, and
     * pagesize "10".
     */
    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                UserJiFenShangChengListBean userJiFenShangChengListBean = new Gson().fromJson(result, UserJiFenShangChengListBean.class);
                // The clear uses Page as it stands when the reply arrives, so a first-page reply
                // removes the old goods only while Page is still 1.
                if (Page == 1) {
                    dataList.clear();
                }
                String noMessage = "暂无数据";
                // The toast reads "暂无数据" when page 1 comes back empty and "暂无更多" when a later page
                // does.
                if (Page == 1) {
                    noMessage = "暂无数据";
                } else {
                    noMessage = "暂无更多";
                }
                if (userJiFenShangChengListBean.getReturn_message() == null) {
                    //为空
                    Toast.makeText(context, noMessage, Toast.LENGTH_SHORT).show();
                    // Example: load-more raises Page to 3 and the list comes back null or empty;
                    // Page returns to 2, so the next load-more asks for page 3 again.
                    --Page;
                } else {
                    if (userJiFenShangChengListBean.getReturn_message().size() == 0) {//长度为0
                        Toast.makeText(context, noMessage, Toast.LENGTH_SHORT).show();
                        --Page;
                    } else {//不为空
                        dataList.addAll(userJiFenShangChengListBean.getReturn_message());
                    }
                }
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // On failure both indicators stop and the message is shown. dataList and the grid are
                // left as they were, and a failed load-more steps Page back.
                if (Page > 1) --Page;
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("use_money", "0");
        map.put("page", String.valueOf(Page));
        map.put("pagesize", "10");
        Observable observable = HttpMethods.getInstance().getHttpService().getJiFenDuiHuanGoodsList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Replaces the grid's adapter on every reply with one built on the full dataList and the
     * activity's dialog. Item clicks are ignored here.
     */
    private void rvSetAdapter(List<UserJiFenShangChengListBean.ReturnMessageBean> data) {
        UserJiFenShangChengRvAdapter userHomeRvAdapter = new UserJiFenShangChengRvAdapter(context, data, mmdialog);
        rv.setAdapter(userHomeRvAdapter);
        userHomeRvAdapter.setItemClickListener(new UserJiFenShangChengRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
    }

    /**
     * Exchanges one unit of a goods item for delivery to the given address. An empty address stops
     * with a message before any request. Otherwise delivery_id, payment and direct_num are always
     * sent as 1, and direct_type as "goods".
     */
    private void jiFenDuiHuanGoods(String goodsId, String addressId) {
        if (TextUtils.isEmpty(addressId)) {
            mmdialog.showSuccess("用户没有选择收货地址,无法进行兑换");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("积分兑换商品", result);
                UserJiFenDuiHuanGoodsResponseBean userJiFenDuiHuanGoodsResponseBean = new Gson().fromJson(result, UserJiFenDuiHuanGoodsResponseBean.class);
                // The server's data text becomes the success message; when it is empty, a default
                // success text is shown instead.
                String message = userJiFenDuiHuanGoodsResponseBean.getData();
                if (TextUtils.isEmpty(message)) {
                    mmdialog.showSuccess("兑换成功");
                } else {
                    mmdialog.showSuccess(message);
                }
                // The score is requested again after the exchange, so tv_score is reloaded from
                // the server.
                getMyWealthData();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failed exchange only shows the error; neither the score nor the grid is
                // reloaded.
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("radio_address", addressId);
        map.put("delivery_id", "1");
        map.put("payment", "1");
        map.put("direct_gid", goodsId);
        map.put("direct_num", "1");
        map.put("direct_type", "goods");
        LogUtils.print_e("积分兑换商品入参", "radio_address=" + addressId + "&delivery_id=1&payment=1&direct_gid=" + goodsId + "&direct_num=1&direct_type=goods");
        Observable observable = HttpMethods.getInstance().getHttpService().jiFenDuiHuanGoods(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result with request code 1 and result code 1 is handled, and other results are
        // ignored. It carries the goods id under "id" and the chosen address under
        // "radio_address". data must be non-null here because its extras are read directly.
        if (requestCode == 1 && resultCode == 1) {
            String goodsId = data.getStringExtra("id");
            String addressId = data.getStringExtra("radio_address");
            // An empty address ends the exchange here with an error, before jiFenDuiHuanGoods is
            // called.
            if (TextUtils.isEmpty(addressId)) {
                mmdialog.showError("用户选择收货地址异常,兑换商品失败");
                return;
            }
            jiFenDuiHuanGoods(goodsId, addressId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run each time the screen returns to the front, for example after a
        // subscreen closes. The goods list therefore restarts from page 1 and the score is
        // reloaded.
        Page = 1;
        getMyWealthData();
        getDataList();
    }

    @Override
    public void onClick(View v) {
        // Each clickable view opens its own screen. The title-bar guanli button, labelled as
        // exchange records, opens UserJiFenGoodsDuiHuanRecordActivity.
        switch (v.getId()) {
            case R.id.guanli:
                startActivity(new Intent(context, UserJiFenGoodsDuiHuanRecordActivity.class));
                break;
            case R.id.tv_jiFenRule:
                startActivity(new Intent(context, UserJiFenRuleActivity.class));
                break;
            case R.id.tv_jiFenDetailsListSee:
                startActivity(new Intent(context, UserJiFenDetailsListActivity.class));
                break;
            case R.id.iv_qianDaoDeJiFen:
                startActivity(new Intent(context, UserJiFenShangChengQianDaoActivity.class));
                break;
            case R.id.iv_consumptionObtainJiFen:
                startActivity(new Intent(context, UserConsumeObtainJiFenActivity.class));
                break;
            case R.id.tv_goods_more:
                startActivity(new Intent(context, UserJiFenShangChengMoreActivity.class));
                break;
        }
    }

    /**
     * Loads the user's score into tv_score. It runs on each resume and after each successful
     * exchange. With no userId in the "tcb" preferences, it shows a login notice and closes the
     * screen after one second instead of sending a request.
     */
    private void getMyWealthData() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            // 没有登录
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        } else {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("我的财富", result);
                    UserWealthBean userWealthBean = new Gson().fromJson(result, UserWealthBean.class);
                    // A missing body or missing data leaves tv_score as it was.
                    if (userWealthBean == null) {
                        return;
                    }
                    UserWealthBean.DataBean data = userWealthBean.getData();
                    if (data == null) {
                        return;
                    }
                    // the balance is checked but not shown; a missing score shows as "0"
                    TextUtils.isEmpty(data.getBalance());
                    String myScore = data.getScore();
                    if (TextUtils.isEmpty(myScore)) {
                        myScore = "0";
                    }
                    tv_score.setText(myScore + "");

                    LogUtils.print_e("我的财富控件构建完毕");
                }

                @Override
                public void onFault(String errorMsg) {
                    // A failed score request is only logged, so the last shown score stays on
                    // screen.
                    print.string("errorMsg=" + errorMsg);
                }
            });
            Map<String, String> map = new HashMap<>();
            map.put("user_id", userId);
            Observable observable = HttpMethods.getInstance().getHttpService().getMyWealthData(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }
}
