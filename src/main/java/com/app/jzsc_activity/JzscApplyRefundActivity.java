/*
 * Shows a form for filing a new refund or after-sales request for order goods, or for editing one
 * already filed. onCreate reads a serialized request bean from the intent, checks its ids and
 * fills the form: the goods list, a computed refund total, and a refund type, reason and
 * goods-received status preselected from the bean. Taps change three selection indexes and repaint
 * their check icons. Each image passes through permission checks, the Matisse picker, compression
 * and upload, and the URL the server returns joins imgArrayList, which backs the image grid.
 * Submitting checks the form, then sends a new request, or an update keyed by order number when
 * the bean carries is_update.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.jzsc.JzscShouHouApplyGoodsRvAdapter;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscShenQingTuiKaunPageRuCanBean;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.ToastUtils;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * A single onClick serves every tappable view registered in initView and dispatches on the view
 * id.
 */
public class JzscApplyRefundActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Request code passed to Matisse forResult; onActivityResult handles only results that carry
     * this code.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Path of the last picked image, which onImageResult replaces with the path of the compressed
     * copy before uploading it.
     */
    private String imgLocalUrl = "";
    private ImageView iv;
    /**
     * Holds the URL from the latest upload after an upload callback, and the comma-joined image
     * list during a submit; onImageResult clears it before each upload.
     */
    String upFildPath;
    private RecyclerView rv_goods;
    private ImageView iv_huowu_status1;
    private ImageView iv_huowu_status2;
    private ImageView iv_tuiKuanType1;
    private ImageView iv_tuiKuanType2;
    private View rl_huowu_status_page;
    private View rl_tuikuan_yuanyin_page;
    private ImageView iv_tuikuan_yuanyin1;
    private ImageView iv_tuikuan_yuanyin2;
    private ImageView iv_tuikuan_yuanyin3;
    private ImageView iv_tuikuan_yuanyin4;
    private ImageView iv_tuikuan_yuanyin5;
    private ImageView iv_tuikuan_yuanyin6;
    private TextView tv_huowu_status;
    private TextView tv_tuikuan_yuanyin;

    /**
     * Server URLs of the uploaded images, in upload order. The grid shows them, both submit paths
     * join them with commas, and onClick refuses new picks once five are held. In edit mode it
     * starts with the URLs parsed from the bean.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private ImgGridViewAdapter imgGridViewAdapter;
    private String pageTitle;
    private EditText et_tuikuan_shuoming;
    /**
     * Set from the intent extra "bean" in initData and read by every later step; initView closes
     * the screen when it is null.
     */
    JzscShenQingTuiKaunPageRuCanBean bean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_apply_refund);
        this.context = JzscApplyRefundActivity.this;

        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("申请退款/售后服务");

        // initData must run first because initView reads bean. initData may also replace the title
        // set just above with the intent's pageTitle.
        initData();
        initView();
    }

    private void initView() {
        // Each rejection finishes the screen and returns before any view is looked up, so the view
        // fields below stay null on those paths.
        if (bean == null) {
            ToastUtils.toastShort(context, "订单相关信息不存在无法申请退款");
            finish();
            return;
        }
        // A new request (is_update empty) needs both order_id and order_goods_id.
        if (TextUtils.isEmpty(bean.getIs_update()) && (TextUtils.isEmpty(bean.getOrder_id()) || TextUtils.isEmpty(bean.getOrder_goods_id()))) {
            ToastUtils.toastShort(context, "订单相关信息不存在,无法申请退款");
            finish();
            return;
        }
        // An edit (is_update set) needs only order_no, which update_shouhou sends in place of the
        // two ids.
        if (!TextUtils.isEmpty(bean.getIs_update()) && TextUtils.isEmpty(bean.getOrder_no())) {
            ToastUtils.toastShort(context, "订单相关信息不存在,无法申请退款");
            finish();
            return;
        }

        iv = findViewById(R.id.iv);
        et_tuikuan_shuoming = findViewById(R.id.et_tuikuan_shuoming);
        iv.setOnClickListener(this);
        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        View ll_tuiKuanType1 = findViewById(R.id.ll_tuiKuanType1);
        View ll_tuiKuanType2 = findViewById(R.id.ll_tuiKuanType2);
        ll_tuiKuanType1.setOnClickListener(this);
        ll_tuiKuanType2.setOnClickListener(this);
        iv_tuiKuanType1 = findViewById(R.id.iv_tuiKuanType1);
        iv_tuiKuanType2 = findViewById(R.id.iv_tuiKuanType2);

        View ll_huowu_status = findViewById(R.id.ll_huowu_status);
        View ll_tuikuan_yuanyin = findViewById(R.id.ll_tuikuan_yuanyin);
        ll_huowu_status.setOnClickListener(this);
        ll_tuikuan_yuanyin.setOnClickListener(this);
        tv_huowu_status = findViewById(R.id.tv_huowu_status);
        tv_tuikuan_yuanyin = findViewById(R.id.tv_tuikuan_yuanyin);
        rl_huowu_status_page = findViewById(R.id.rl_huowu_status_page);
        rl_tuikuan_yuanyin_page = findViewById(R.id.rl_tuikuan_yuanyin_page);
        rl_huowu_status_page.setOnClickListener(this);
        rl_tuikuan_yuanyin_page.setOnClickListener(this);
        findViewById(R.id.ll_huowu_status_ok).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin_ok).setOnClickListener(this);

        findViewById(R.id.ll_huowu_status1).setOnClickListener(this);
        findViewById(R.id.ll_huowu_status2).setOnClickListener(this);
        iv_huowu_status1 = findViewById(R.id.iv_huowu_status1);
        iv_huowu_status2 = findViewById(R.id.iv_huowu_status2);

        findViewById(R.id.ll_tuikuan_yuanyin1).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin2).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin3).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin4).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin5).setOnClickListener(this);
        findViewById(R.id.ll_tuikuan_yuanyin6).setOnClickListener(this);
        iv_tuikuan_yuanyin1 = findViewById(R.id.iv_tuikuan_yuanyin1);
        iv_tuikuan_yuanyin2 = findViewById(R.id.iv_tuikuan_yuanyin2);
        iv_tuikuan_yuanyin3 = findViewById(R.id.iv_tuikuan_yuanyin3);
        iv_tuikuan_yuanyin4 = findViewById(R.id.iv_tuikuan_yuanyin4);
        iv_tuikuan_yuanyin5 = findViewById(R.id.iv_tuikuan_yuanyin5);
        iv_tuikuan_yuanyin6 = findViewById(R.id.iv_tuikuan_yuanyin6);

        rv_goods = (RecyclerView) findViewById(R.id.rv_goods);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the goods list's layout manager.
        layoutManager.setScrollEnabled(false);
        rv_goods.setLayoutManager(layoutManager);

        // pageUiCreate uses rv_goods, the check icons, the text views and the explanation field
        // found above, so it must run after them. The images it preloads into imgArrayList appear
        // once the grid adapter below is attached.
        pageUiCreate();

        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);
    }

    /**
     * Fixed option labels. Reason and status indexes point into these arrays, and onClick copies
     * the chosen label into the matching text view.
     */
    private String[] huoWuStatusStrs = {"已收到货", "未收到货"};
    private String[] tuiKuanYuanStrs = {"7天无理由退换", "缺少件", "商品与描述不符", "质量问题", "拍错", "不想要了"};
    /**
     * Refund type starts at 0, so one type is always chosen. The other two indexes start at -1,
     * meaning nothing chosen. submit rejects a status of -1 but never reads the reason index; it
     * checks the reason label's text instead.
     */
    private int tuiKuanFangShiCheckItemIndex = 0;
    private int huoWuStatusCheckItemIndex = -1;
    private int tuiKuanYuanYinCheckItemIndex = -1;

    /**
     * 页面UI创建
     */
    private void pageUiCreate() {
        String tuikuan_type = bean.getTuikuan_type();
        String tuikuan_yuanyin_str = bean.getTuikuan_yuanyin_str();
        String huowu_status = bean.getHuowu_status();
        String content = bean.getContent();
        String imgListStr = bean.get_imgList();
        String yunfei = bean.getYunfei();

        // Empty bean values fall back to defaults. Type "0" selects the first refund type. Status
        // "-1" matches neither branch at the end, so the status stays unchosen. Shipping "0" adds
        // nothing to the total.
        if (TextUtils.isEmpty(tuikuan_type)) {
            tuikuan_type = "0";
        }
        if (TextUtils.isEmpty(tuikuan_yuanyin_str)) {
            tuikuan_yuanyin_str = "";
        }
        if (TextUtils.isEmpty(huowu_status)) {
            huowu_status = "-1";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (TextUtils.isEmpty(imgListStr)) {
            imgListStr = "";
        }
        if (TextUtils.isEmpty(yunfei)) {
            yunfei = "0";
        }

        TextView tv_tuikuan_moneyView = (TextView) findViewById(R.id.tv_tuikuan_money);
        TextView tv_tuikuan_moneyView_max = (TextView) findViewById(R.id.tv_tuikuan_money_max);
        // A null goods list becomes an empty one, so the adapter and the total loop still work and
        // the total shows just the shipping fee.
        List<JzscShenQingTuiKaunPageRuCanBean.GoodsBean> goodsBeans = this.bean.getGoods();
        if (goodsBeans == null) {
            goodsBeans = new ArrayList<>();
        }
        JzscShouHouApplyGoodsRvAdapter goodsRvAdapter = new JzscShouHouApplyGoodsRvAdapter(context, goodsBeans);
        rv_goods.setAdapter(goodsRvAdapter);

        //商品总价
        double tuiKuanZongJia = 0d;
        try {
            for (int i = 0; i < goodsBeans.size(); i++) {
                double price = Double.valueOf(goodsBeans.get(i).getGoods_sellprice());
                int count = Integer.valueOf(goodsBeans.get(i).getGoods_num());
                tuiKuanZongJia = tuiKuanZongJia + (price * count);
            }

            LogUtils.print_e("申请售后页面商品总价,不含运费", "" + tuiKuanZongJia);
            //加上运费
            tuiKuanZongJia = tuiKuanZongJia + Double.valueOf(yunfei);
            tv_tuikuan_moneyView.setText("" + new DecimalFormat("#.##").format(tuiKuanZongJia));
            tv_tuikuan_moneyView_max.setText("" + new DecimalFormat("#.##").format(tuiKuanZongJia));
        } catch (Exception e) {
            tv_tuikuan_moneyView.setText("");
            tv_tuikuan_moneyView_max.setText("");
        }

        if (!TextUtils.isEmpty(this.bean.getIs_update())) { //修改申请
            et_tuikuan_shuoming.setText(content);
            // In edit mode the stored list looks like a JSON array. Removing quotes and brackets
            // leaves comma-separated URLs, so ["a.jpg","b.jpg"] becomes a.jpg,b.jpg and adds two
            // entries. An empty result adds none.
            imgListStr = imgListStr.replace("\"", "");
            imgListStr = imgListStr.replace("[", "");
            imgListStr = imgListStr.replace("]", "");
            if (!TextUtils.isEmpty(imgListStr)) {
                String[] fgf = imgListStr.split(",");
                for (int i = 0; i < fgf.length; i++) {
                    this.imgArrayList.add(fgf[i]);
                }
            }
        }
        // Any type other than "1", including the default "0", selects the first option.
        if (tuikuan_type.equals("1")) {
            createTuiKuanTypeCheckItemIndexAndUi(1);
        } else {
            createTuiKuanTypeCheckItemIndexAndUi(0);
        }
        // The stored reason text is shown even when it matches no preset, and submit then sends
        // that text as it is. Only an exact match also sets a check icon.
        tv_tuikuan_yuanyin.setText(tuikuan_yuanyin_str);
        for (int i = 0; i < tuiKuanYuanStrs.length; i++) {
            if (tuiKuanYuanStrs[i].equals(tuikuan_yuanyin_str)) {
                createTuiKuanYuanYinCheckItemIndexAndUi(i);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[i]);
                break;
            }
        }
        // Server codes map onto list positions in reverse: "0" is position 1 and "1" is position
        // 0. submit and update_shouhou undo this when sending goods_status.
        if (huowu_status.equals("0")) {// "0":"未收到货"
            createHuoWuStatusCheckItemIndexAndUi(1);
            tv_huowu_status.setText(huoWuStatusStrs[1]);
        } else if (huowu_status.equals("1")) {// "1":"收到货"
            createHuoWuStatusCheckItemIndexAndUi(0);
            tv_huowu_status.setText(huoWuStatusStrs[0]);
        }
    }

    private void initData() {
        // A non-empty pageTitle extra replaces the default title set in onCreate.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }

        // Null when the intent has no "bean" extra; initView checks for this.
        bean = (JzscShenQingTuiKaunPageRuCanBean) getIntent().getSerializableExtra("bean");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv: //上传按钮
                // The cap counts only images already added to the list, that is, uploads that have
                // finished.
                if (imgArrayList.size() >= 5) {
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_ok: //提交按钮
                // An empty is_update means a new request; any value sends the edit through
                // update_shouhou.
                if (TextUtils.isEmpty(bean.getIs_update())) {
                    submit();
                } else {
                    update_shouhou();
                }
                break;
            case R.id.ll_tuiKuanType1: //单选
                createTuiKuanTypeCheckItemIndexAndUi(0);
                break;
            case R.id.ll_tuiKuanType2:
                createTuiKuanTypeCheckItemIndexAndUi(1);
                break;
            // Each field opens its own option panel and hides the other, so at most one panel
            // shows. Either OK button hides both.
            case R.id.ll_huowu_status:
                rl_huowu_status_page.setVisibility(View.VISIBLE);
                rl_tuikuan_yuanyin_page.setVisibility(View.GONE);
                break;
            case R.id.ll_tuikuan_yuanyin:
                rl_huowu_status_page.setVisibility(View.GONE);
                rl_tuikuan_yuanyin_page.setVisibility(View.VISIBLE);
                break;
            // Choosing an option sets the index, the icon and the label, but leaves the panel open
            // until OK is tapped.
            case R.id.ll_huowu_status1:
                createHuoWuStatusCheckItemIndexAndUi(0);
                tv_huowu_status.setText(huoWuStatusStrs[0]);
                break;
            case R.id.ll_huowu_status2:
                createHuoWuStatusCheckItemIndexAndUi(1);
                tv_huowu_status.setText(huoWuStatusStrs[1]);
                break;

            case R.id.ll_tuikuan_yuanyin1:
                createTuiKuanYuanYinCheckItemIndexAndUi(0);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[0]);
                break;
            case R.id.ll_tuikuan_yuanyin2:
                createTuiKuanYuanYinCheckItemIndexAndUi(1);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[1]);
                break;
            case R.id.ll_tuikuan_yuanyin3:
                createTuiKuanYuanYinCheckItemIndexAndUi(2);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[2]);
                break;
            case R.id.ll_tuikuan_yuanyin4:
                createTuiKuanYuanYinCheckItemIndexAndUi(3);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[3]);
                break;
            case R.id.ll_tuikuan_yuanyin5:
                createTuiKuanYuanYinCheckItemIndexAndUi(4);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[4]);
                break;
            case R.id.ll_tuikuan_yuanyin6:
                createTuiKuanYuanYinCheckItemIndexAndUi(5);
                tv_tuikuan_yuanyin.setText(tuiKuanYuanStrs[5]);
                break;

            case R.id.ll_huowu_status_ok:
            case R.id.ll_tuikuan_yuanyin_ok:
                rl_huowu_status_page.setVisibility(View.GONE);
                rl_tuikuan_yuanyin_page.setVisibility(View.GONE);
                break;
            // Opens the goods details screen without passing any extras.
            case R.id.ll_goodsinfo_module:
                context.startActivity(new Intent(context, JzscGoodsDetailsActivity.class));
                break;
        }
    }

    /**
     * Requires a non-empty trimmed explanation, a non-empty reason label, a chosen goods status
     * and at least one image. The refund type needs no check because it always holds 0 or 1.
     */
    private void submit() {
        //提交
        String trim = et_tuikuan_shuoming.getText().toString();
        String trim1 = tv_tuikuan_yuanyin.getText().toString();

        trim = trim.trim();
        trim1 = trim1.trim();

        boolean b1 = !TextUtils.isEmpty(trim);
        boolean b2 = !TextUtils.isEmpty(trim1);
        boolean b3 = huoWuStatusCheckItemIndex == -1 ? false : true;

        boolean allCheckBasicInfo = b1 && b2 && b3;
        if (imgArrayList.size() == 0) {
            allCheckBasicInfo = false;
        }
        if (!allCheckBasicInfo) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        // Success requires a return_code of exactly "success" in the response JSON. A missing key
        // throws JSONException and shows "err". On success the image list is cleared, and the
        // screen closes one second later so the message can be seen.
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "订单申请退款=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null
                            && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        mmdialog.showError("err");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Any transport or server fault shows the same fixed message; errorMsg is only
                // printed.
                mmdialog.showError("您已提交申请,或检查您的网络情况");
            }
        });

        // Checked after the callback is built but before any request is sent. The user id is only
        // checked here and is not added to the request map.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showError("提交失败,用户信息不存在,请重新登录");
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("order_goods_id", this.bean.getOrder_goods_id());
        maps.put("order_id", this.bean.getOrder_id());
        String imgListStr = "";
        // Joins URLs with commas and no trailing comma, because the last element breaks out before
        // a comma is added. Example: [u1, u2, u3] gives "u1,u2,u3".
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                imgListStr = imgListStr + imgArrayList.get(i);
                break;
            }

            imgListStr = imgListStr + imgArrayList.get(i) + ",";
        }
        upFildPath = imgListStr;
        maps.put("_imgList", upFildPath);
        maps.put("content", trim);
        maps.put("type", "refunds");
        // Refund type index sent as text, "0" or "1".
        maps.put("back_type", tuiKuanFangShiCheckItemIndex + "");
        maps.put("reason", trim1);
        // Position 0 (received) sends "1" and position 1 sends "0", matching the reverse mapping
        // in pageUiCreate.
        maps.put("goods_status", huoWuStatusCheckItemIndex == 0 ? "1" : "0");
        LogUtils.print_e("兼职订单申请退款页面提交入参", new Gson().toJson(maps));

        // toSubscribe runs the request, and the result arrives in the subscriber built above.
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_shenqing_tuikuan(maps);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }


    /**
     * 提交之前,取消上次的申请
     */
    private void submit_update_pre() {
        //提交
        String trim = et_tuikuan_shuoming.getText().toString();

        // Checks only the explanation and the image list. The reason and goods status are checked
        // again in submit, which runs after the cancel succeeds.
        trim = trim.trim();

        boolean b1 = !TextUtils.isEmpty(trim);

        boolean allCheckBasicInfo = b1;
        if (imgArrayList.size() == 0) {
            allCheckBasicInfo = false;
        }
        if (!allCheckBasicInfo) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消退款", result);
                //到了这里 说明取消退款成功
                submit();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // On failure the server message is shown and no new request is sent.
                ToastUtils.toastShort(context, errorMsg);
            }
        });

        Map<String, String> maps = new HashMap<>();
        // The cancel call sends the order goods id under the key "id".
        maps.put("id", this.bean.getOrder_goods_id());
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_shouhou_cancel(maps);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * 提交修改后的售后申请
     */
    private void update_shouhou() {
        // Uses the same checks, join and success handling as submit. It differs in sending
        // order_no instead of the two order ids, sending no "type" field, calling the update
        // endpoint, and showing the server's fault message.
        LogUtils.print_e("申请退款修改申请", "update_shouhou");
        //提交
        String trim = et_tuikuan_shuoming.getText().toString();
        String trim1 = tv_tuikuan_yuanyin.getText().toString();

        trim = trim.trim();
        trim1 = trim1.trim();

        boolean b1 = !TextUtils.isEmpty(trim);
        boolean b2 = !TextUtils.isEmpty(trim1);
        boolean b3 = huoWuStatusCheckItemIndex == -1 ? false : true;

        boolean allCheckBasicInfo = b1 && b2 && b3;
        if (imgArrayList.size() == 0) {
            allCheckBasicInfo = false;
        }
        if (!allCheckBasicInfo) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "订单申请退款=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null
                            && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        mmdialog.showError("err");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        // As in submit, the user id is only checked, never sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showError("提交失败,用户信息不存在,请重新登录");
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("order_no", this.bean.getOrder_no());
        String imgListStr = "";
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                imgListStr = imgListStr + imgArrayList.get(i);
                break;
            }

            imgListStr = imgListStr + imgArrayList.get(i) + ",";
        }
        upFildPath = imgListStr;
        maps.put("_imgList", upFildPath);
        maps.put("content", trim);
        maps.put("back_type", tuiKuanFangShiCheckItemIndex + "");
        maps.put("reason", trim1);
        maps.put("goods_status", huoWuStatusCheckItemIndex == 0 ? "1" : "0");
        LogUtils.print_e("兼职订单申请退款页面提交入参", new Gson().toJson(maps));

        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_tuikuan_shenqing_update(maps);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Stores the index and repaints both icons, so index 0 or 1 leaves exactly one checked and any
     * other value leaves both unchecked. The helpers below follow the same pattern for goods
     * status and the six reasons.
     */
    private void createTuiKuanTypeCheckItemIndexAndUi(int index) {
        tuiKuanFangShiCheckItemIndex = index;
        iv_tuiKuanType1.setImageResource(tuiKuanFangShiCheckItemIndex == 0 ? R.mipmap.jzsc_orderdetails_checkicon : R.mipmap.jzsc_orderdetails_checknoicon);
        iv_tuiKuanType2.setImageResource(tuiKuanFangShiCheckItemIndex == 1 ? R.mipmap.jzsc_orderdetails_checkicon : R.mipmap.jzsc_orderdetails_checknoicon);
    }

    /**
     * Status index 0 checks the first icon and 1 the second; the caller sets the label separately.
     */
    private void createHuoWuStatusCheckItemIndexAndUi(int index) {
        huoWuStatusCheckItemIndex = index;
        iv_huowu_status1.setImageResource(huoWuStatusCheckItemIndex == 0 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_huowu_status2.setImageResource(huoWuStatusCheckItemIndex == 1 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
    }

    /**
     * Reason index 0 to 5 checks one of six icons; the caller sets the label separately.
     */
    private void createTuiKuanYuanYinCheckItemIndexAndUi(int index) {
        tuiKuanYuanYinCheckItemIndex = index;
        iv_tuikuan_yuanyin1.setImageResource(tuiKuanYuanYinCheckItemIndex == 0 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_tuikuan_yuanyin2.setImageResource(tuiKuanYuanYinCheckItemIndex == 1 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_tuikuan_yuanyin3.setImageResource(tuiKuanYuanYinCheckItemIndex == 2 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_tuikuan_yuanyin4.setImageResource(tuiKuanYuanYinCheckItemIndex == 3 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_tuikuan_yuanyin5.setImageResource(tuiKuanYuanYinCheckItemIndex == 4 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
        iv_tuikuan_yuanyin6.setImageResource(tuiKuanYuanYinCheckItemIndex == 5 ? R.mipmap.jzsc_shoppingcar_goodscheck : R.mipmap.jzsc_shoppingcar_goodscheckno);
    }


    //-----------------------------------图片------------------------------------
    private void photoSelect_before() {
        // Permissions are requested in a chain: storage, then camera, then the picker. When a
        // permission is missing, the callback given to PermissionUtil continues the chain once the
        // user allows it.
        boolean permissionWhetherAllowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE);
        if (permissionWhetherAllowed) {//已允许
            photoSelect_before2();
        } else { //去询问
            // The request is made before the listener is set; the answer arrives later through
            // onRequestPermissionsResult.
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {

                    photoSelect_before2();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    private void photoSelect_before2() {
        boolean permissionWhetherAllowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA);
        if (permissionWhetherAllowed) {//已允许
            getImg();
        } else { //去询问
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {

                    getImg();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the answer to PermissionUtil, which calls the onAgree or onRefuse listener set
        // above.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens the Matisse picker for images only, with camera capture through the FileProvider
        // authority package name + ".fileprovider". It allows one image, locks the picker to
        // portrait, and returns through onActivityResult with REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with another code, or a cancelled pick (not RESULT_OK), are ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        }
    }

    private void onImageResult(Intent data) {
        final List<Uri> list = Matisse.obtainResult(data);
        List<String> realPathList = Matisse.obtainPathResult(data);
        // maxSelectable(1) limits the pick to one image, so only the first path is read.
        imgLocalUrl = realPathList.get(0);
        upFildPath = "";
        // The loading dialog stays up until an upload callback shows a success or error message
        // through the same mmdialog.
        mmdialog.showLoading("图片上传中..");
        // The compressed copy is uploaded instead of the original; both upload callbacks call
        // deleteCacheFile after the upload.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    /**
     * 上传图片,成功后加入图片列表
     */
    public void upload_pic(String imgLocalUrl) {
        LogUtils.print_e("文件上传", imgLocalUrl);
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Cache cleanup runs before the response is parsed, so it happens whichever branch
                // follows.
                BitmapUtils.deleteCacheFile(); //上传前压缩,上传后删除
                Gson gs = new Gson();
                FileUpResponseBean bean = gs.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = bean.getReturn_code();
                // Only return code "success" with a non-empty URL counts as success. That URL, a
                // server path rather than a local file, is what joins the image list.
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    upFildPath = bean.getData().getUrl();
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        // Each failure path resets the upload button to its placeholder icon.
                        iv.setImageResource(R.mipmap.jzsc_shenqing_tuikuan_shangchuan);
                        return;
                    }
                    mmdialog.showSuccess("上传成功");
                    imgArrayList.add(upFildPath);
                    imgGridViewAdapter.notifyDataSetChanged();
                } else {
                    String return_message = bean.getReturn_message();
                    iv.setImageResource(R.mipmap.jzsc_shenqing_tuikuan_shangchuan);
                    mmdialog.showError(return_message == null ? "err" : return_message);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.jzsc_shenqing_tuikuan_shangchuan);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile(); //上传前压缩,上传后删除
            }
        });
        // Sends one multipart part named "file" with the file's own name, plus three fixed text
        // fields: title, info and time.
        File file = new File(imgLocalUrl);

        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Map<String, RequestBody> parameters = new HashMap<>();
        RequestBody title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");

        parameters.put("title", title);
        parameters.put("info", info);
        parameters.put("time", time);

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(parameters, part);
        HttpMethods.getInstance().toSubscribe(observable, subscriber);
    }

    /**
     * Rows come straight from imgArrayList, so notifyDataSetChanged after any change to that list
     * is enough to refresh the grid. getItem and getItemId return fixed placeholder values, and
     * getView reads the list itself.
     */
    private class ImgGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows reuse the holder stored in the tag, so views are looked up only once
            // per new row.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item,
                        null);
                holder.iv = convertView
                        .findViewById(R.id.iv);
                holder.v_bottom = convertView
                        .findViewById(R.id.v_bottom);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // With up to four images the bottom spacer is hidden on every row. With five or more
            // it shows under positions 0 to 3 and is hidden from position 4 on. Example: five
            // images put the spacer under the first four.
            int layout_three_or_tow = 1;
            if (imgArrayList.size() <= 4) {
                layout_three_or_tow = 1;
            } else {
                layout_three_or_tow = 2;
            }

            if (layout_three_or_tow == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (layout_three_or_tow == 2) {
                if (position <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }

            // An empty URL shows the default image. Otherwise netUrlAllPath builds the full
            // address, Glide loads it at 200 × 200, and a failed load also falls back to the
            // default.
            String url = imgArrayList.get(position);
            if (TextUtils.isEmpty(url)) {
                holder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(myBaseActivity.netUrlAllPath(url))
                        .override(200, 200).crossFade().error(R.mipmap.mmdefault).into(holder.iv);
            }

            return convertView;
        }

    }

    /**
     * Per-row view cache kept in each convertView's tag by the grid adapter.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

}
