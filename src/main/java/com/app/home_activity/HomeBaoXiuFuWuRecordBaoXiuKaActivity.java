/*
 * Shows the service card for one repair order passed in the Intent extra "data", lets the user
 * dial the master's phone and posts a rating and comment for the order. onCreate runs initData,
 * which reads the order and the "isCancelOrder" flag, and then initView2, which fills the text
 * views, wires the click listeners and asks for the phone permission through call(). Tapping
 * iv_liuYan opens the mmmpj comment panel; quxiao or a successful submit closes it again.
 * evaluateSubmit checks the stored user id, the order id, the master id and the comment text
 * before it sends the request through HttpMethods.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserBaoXiuListBean;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 类描述： 用户评价页面
 */
public class HomeBaoXiuFuWuRecordBaoXiuKaActivity extends myBaseActivity implements View.OnClickListener {

    private ImageView iv_liuYan;
    private Context context;

    //页面数据源
    private UserBaoXiuListBean.DataBean bean = null;
    /**
     * Defaults to "0" when the extra is absent; a value of "1" hides the comment entry in
     * initView2.
     */
    private String isCancelOrder;//是否取消老单


    //获取评论内容
    private EditText et_evaluateContent;
    private RatingBar rb_score;
    private TextView tv_evaluateSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_baoxiufuwurecordbaoxiuka);
        // initData must run before initView2, because initView2 reads both bean and isCancelOrder.
        context = this;
        //接收必要信息
        initData();
        initView2();

    }

    //接收必要信息
    private void initData() {
        // getSerializableExtra returns null when the extra is absent, which leads to the branch
        // below.
        bean = (UserBaoXiuListBean.DataBean) getIntent().getSerializableExtra("data");
        //1s后退出当前页面
        if (bean == null) {
            mmdialog.showSuccess("详情信息不存在,请检查您的网络情况");
            // finish() is delayed by 1000 ms so the message stays visible; this method still
            // returns at once, so initView2 runs and stops at its own null check.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        isCancelOrder = getIntent().getStringExtra("isCancelOrder");
        if (isCancelOrder == null) {
            isCancelOrder = "0";
        }

    }

    private void initView2() {

        ((TextView) (findViewById(R.id.common_title))).setText("服务卡");

        TextView tv_userName = (TextView) findViewById(R.id.tv_userName);
        TextView tv_tel = (TextView) findViewById(R.id.tv_tel);
        TextView tv_address = (TextView) findViewById(R.id.tv_address);
        TextView tv_yuYueTime = (TextView) findViewById(R.id.tv_yuYueTime);
        TextView tv_content = (TextView) findViewById(R.id.tv_content);
        TextView tv_fuWuMoney = (TextView) findViewById(R.id.tv_fuWuMoney);
        TextView tv_shiFuName = (TextView) findViewById(R.id.tv_shiFuName);
        TextView tv_shiFuGongHao = (TextView) findViewById(R.id.tv_shiFuGongHao);
        TextView tv_fuWuMoney2 = (TextView) findViewById(R.id.tv_fuWuMoney2);
        TextView tv_baoXiuTime = (TextView) findViewById(R.id.tv_baoXiuTime);
        iv_liuYan = (ImageView) findViewById(R.id.iv_liuYan);
        ImageView iv_callTel = (ImageView) findViewById(R.id.iv_callTel);
        TextView tv_callTel2 = (TextView) findViewById(R.id.tv_callTel2);
        // With no order, this early return leaves tv_evaluateSubmit, rb_score and
        // et_evaluateContent null, sets no listeners and never calls call().
        if (bean == null) {
            return;
        }
        String user_name = bean.getUser_name();
        String user_phone = bean.getUser_phone();
        String address = bean.getSpecific_address();
        String apppint_time = bean.getApppint_time();
        String service_content = bean.getService_content();
        String service_pay = bean.getService_pay();
        String master_name = bean.getMaster_name();
        String master_id = bean.getMaster_id();
        String service_pay1 = bean.getService_pay();
        String guarantee_time = bean.getGuarantee_time();
        String master_phone = bean.getMaster_phone();
        String begin_time = bean.getBegin_time();
        String end_time = bean.getEnd_time();

        // Turning each null into "" keeps setText from showing null and lets the equals check
        // below run without a NullPointerException.
        user_name = (user_name == null) ? "" : user_name;
        user_phone = (user_phone == null) ? "" : user_phone;
        address = (address == null) ? "" : address;
        apppint_time = (apppint_time == null) ? "" : apppint_time;
        service_content = (service_content == null) ? "" : service_content;
        service_pay = (service_pay == null) ? "" : service_pay;
        master_name = (master_name == null) ? "" : master_name;
        master_id = (master_id == null) ? "" : master_id;
        service_pay1 = (service_pay1 == null) ? "" : service_pay1;
        guarantee_time = (guarantee_time == null) ? "" : guarantee_time;
        master_phone = (master_phone == null) ? "" : master_phone;
        begin_time = (begin_time == null) ? "" : begin_time;
        end_time = (end_time == null) ? "" : end_time;
        tv_userName.setText(user_name);
        tv_tel.setText(user_phone);
        tv_address.setText(address);
        tv_yuYueTime.setText(timeReduction(apppint_time));
        tv_content.setText(service_content);
        tv_fuWuMoney.setText(service_pay);
        tv_shiFuName.setText(master_name);
        tv_shiFuGongHao.setText(master_id);
        tv_fuWuMoney2.setText(service_pay1);
        // When a start time is present the warranty line becomes a two-line range, e.g. begin "A"
        // and end "B" give "A~\nB"; with an empty start the plain guarantee_time is kept.
        if (!begin_time.equals("")) {
            guarantee_time = begin_time + "~\n" + end_time;
        }
        tv_baoXiuTime.setText(guarantee_time);

        String is_comments = bean.getIs_comments();
        // A null or empty flag counts as "0", i.e. not yet commented.
        is_comments = TextUtils.isEmpty(is_comments) ? "0" : is_comments;
        // The comment entry is hidden when the order already has a comment or when the screen was
        // opened for a cancelled order.
        if (is_comments.equals("1") || isCancelOrder.equals("1")) {
            iv_liuYan.setVisibility(View.GONE);
        }
        iv_liuYan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findViewById(R.id.mmmpj).setVisibility(View.VISIBLE);
            }
        });
        // A final copy is needed so the anonymous click listeners below can capture the number.
        final String shiFuTel = master_phone;
        iv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(shiFuTel);

            }
        });
        tv_callTel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(shiFuTel);
            }
        });

        tv_evaluateSubmit = ((TextView) findViewById(R.id.tv_evaluateSubmit));
        // Routes the tap to onClick, which dispatches on the view id.
        tv_evaluateSubmit .setOnClickListener(this);
        rb_score = ((RatingBar) findViewById(R.id.rb_score));
        et_evaluateContent = ((EditText) findViewById(R.id.et_evaluateContent));
        // Runs once per opening, so the permission prompt shows before the user taps a call
        // button.
        call();
    }


    /**
     * Hides the mmmpj comment panel without sending anything.
     */
    public void quxiao(View v) {
        findViewById(R.id.mmmpj).setVisibility(View.GONE);
    }

    /**
     * 授权
     */
    private void call() {
        // Nothing to do when the PHONE permission is already granted.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)){
            return;
        }
        PermissionUtil.req(this, PermissionUtil.PHONE);
        // Both callbacks are empty; the outcome only matters later, when callPhone checks the
        // permission again.
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onRefuse() {
            }
        });

    }

    //权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtil so it can call the listener registered in call().
        PermissionUtil.onResult(requestCode, grantResults);
    }


    /**
     * Shows a message for an empty number; with the PHONE permission it opens the dialer on a
     * "tel:" URI, and otherwise it tells the user the permission was refused.
     */
    private void callPhone(String tel) {

        if (TextUtils.isEmpty(tel)) {
            mmdialog.showSuccess("师傅的联系方式不存在");
            return;
        }
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            // If CALL_PHONE itself is not granted the method returns without a message and nothing
            // is opened.
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);

        }else{
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    //点击事件
    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.tv_evaluateSubmit:
                evaluateSubmit();
                break;
        }
    }

    //提交评论内容
    private void evaluateSubmit() {
        // Reads "userId" from the "tcb" preferences; the "" default means no user is logged in.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            return;
        }

        // A missing order or an empty order id stops here, before any view field is read.
        if (bean == null || (bean != null && TextUtils.isEmpty(bean.getOrder_id()))) {
            mmdialog.showSuccess("订单相关信息不存在,无法进行评价,请检查您的网络情况");
            return;
        }
        String order_id = bean.getOrder_id();
        String masterId = (bean == null) ? "" : bean.getMaster_id();
        // The master id is only checked here; it is not put into the request map below.
        if (TextUtils.isEmpty(masterId)) {
            mmdialog.showError("师傅信息不存在无法进行评价");
            return;
        }
        String commitment = et_evaluateContent.getText().toString();
        // The rating is truncated to an int, e.g. 3.5 stars is sent as 3.
        int grade = (int) rb_score.getRating();
        // Trimming before the empty check rejects comments that contain only whitespace.
        commitment = commitment.trim();
        if (TextUtils.isEmpty(commitment)) {
            mmdialog.showSuccess("评价内容不能为空");
            return;
        }
        LogUtils.print_e("师傅评价提交入参", commitment + " | " + grade);

        // On success both the entry icon and the panel are hidden, so the same screen cannot
        // submit a second time.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("师傅评价提交", result);
                mmdialog.showSuccess("评论成功");
                iv_liuYan.setVisibility(View.GONE);
                findViewById(R.id.mmmpj).setVisibility(View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault message of "0" is replaced by a generic failure text; any other message
                // is shown unchanged.
                if (errorMsg.equals("0")) {
                    errorMsg = "评价失败";
                    mmdialog.showError(errorMsg);
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });
        // All request values are strings: grade, content, order_id and user_id.
        Map<String, String> map = new HashMap<>();
        map.put("grade", grade + "");
        map.put("content", commitment);
        map.put("order_id", order_id);
        map.put("user_id", userId);
        Observable p5 = HttpMethods.getInstance().getHttpService().baoXiuPingJia(map);
        // toSubscribe runs the request and delivers the result to the listener above.
        HttpMethods.getInstance().toSubscribe(p5, onSuccessAndFaultSub);
    }

}
