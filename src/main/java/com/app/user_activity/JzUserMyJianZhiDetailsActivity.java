/*
 * Shows the details of one entry from the user's part-time job list and lets the user act on it by
 * its status. onCreate reads the entry passed under the "data" extra, binds the views, fills them
 * from that entry, then asks for the phone permission up front. createBottomBtnUI maps the status
 * string to the timeline icons and to which action buttons are visible. The cancel and complete
 * buttons post the job id and stored user id to the server and, on success, redraw the panel with
 * the status value the code assigns to that action. The contact button dials the entry's mobile
 * number once the phone permission is held.
 */
package com.app.user_activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyJianZhiListBean;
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
 * Describe: 我的兼职-某条数据详情页
 */
public class JzUserMyJianZhiDetailsActivity extends myBaseActivity implements View.OnClickListener {

    private Context context = null;
    private TextView tv_title;
    private TextView tv_sex;
    private TextView tv_age;
    private TextView tv_xueLi;
    private TextView tv_money;
    private TextView tv_workDate;
    private TextView tv_address;
    private TextView tv_distance;
    private TextView tv_yiBaoMingTime;
    private ImageView iv_yiBaoMingIcon;
    private TextView tv_yiBaoMingText;
    private ImageView iv_yiLuYongIcon;
    private ImageView iv_yiWanChengIcon;
    private TextView tv_btnWaitLuYong;
    private TextView tv_btnDone;
    private TextView tv_btnLianXiShangJia;
    private TextView tv_btnTouSuFanKui;
    private TextView tv_btnInfoGuoQi;
    private TextView tv_yiQuXiaoBaoMing;
    /**
     * Set only by initData from the launching intent; stays null when the extra is missing, which
     * getDataInfo treats as a fatal error for this screen.
     */
    private JzUserMyJianZhiListBean.DataBean dataBean = null;
    private TextView tv_btnCancel_baoming;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_my_jianzhidetails);
        context = this;
        TextView tvTitle = findViewById(R.id.common_title);
        tvTitle.setText("我的兼职");

        // initData must run before initView, because initView calls getDataInfo, which reads
        // dataBean; in the reverse order every launch would take the error path.
        initData();
        initView();
    }

    private void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_sex = findViewById(R.id.tv_sex);
        tv_age = findViewById(R.id.tv_age);
        tv_xueLi = findViewById(R.id.tv_xueLi);
        tv_money = findViewById(R.id.tv_money);
        tv_workDate = findViewById(R.id.tv_workDate);
        tv_address = findViewById(R.id.tv_address);
        tv_distance = findViewById(R.id.tv_distance);
        tv_yiBaoMingTime = findViewById(R.id.tv_yiBaoMingTime);
        tv_yiBaoMingText = findViewById(R.id.tv_yiBaoMingText);
        iv_yiBaoMingIcon = findViewById(R.id.iv_yiBaoMingIcon);
        iv_yiLuYongIcon = findViewById(R.id.iv_yiLuYongIcon);
        iv_yiWanChengIcon = findViewById(R.id.iv_yiWanChengIcon);
        tv_btnCancel_baoming = findViewById(R.id.tv_btnCancel_baoming);
        tv_btnWaitLuYong = findViewById(R.id.tv_btnWaitLuYong);
        tv_btnDone = findViewById(R.id.tv_btnDone);
        tv_btnTouSuFanKui = findViewById(R.id.tv_btnTouSuFanKui);
        tv_btnLianXiShangJia = findViewById(R.id.tv_btnLianXiShangJia);
        tv_btnInfoGuoQi = findViewById(R.id.tv_btnInfoGuoQi);
        tv_yiQuXiaoBaoMing = findViewById(R.id.tv_yiQuXiaoBaoMing);


        // Only five of the action views get this listener; tv_btnInfoGuoQi and tv_yiQuXiaoBaoMing
        // are shown by status but do nothing when tapped.
        tv_btnCancel_baoming.setOnClickListener(this);
        tv_btnWaitLuYong.setOnClickListener(this);
        tv_btnDone.setOnClickListener(this);
        tv_btnLianXiShangJia.setOnClickListener(this);
        tv_btnTouSuFanKui.setOnClickListener(this);


        // Fills the views first, then requests the phone permission, so the permission prompt
        // appears over an already populated screen.
        getDataInfo();
        call();
    }

    private void initData() {
        dataBean = (JzUserMyJianZhiListBean.DataBean) getIntent().getSerializableExtra("data");
    }

    /**
     * Redraws the status panel from scratch for a status string. It first resets every icon to
     * gray and hides every action view, so calling it again after cancel or complete leaves no
     * buttons from the earlier state. "0" to "3" turn one, two or three icons green in turn; "4"
     * to "6" mark the first icon with a gray cross and hide the sign-up time. Any other value,
     * including the "" that getDataInfo substitutes for a missing status, only hides the time.
     */
    private void createBottomBtnUI(String status) {

        tv_yiBaoMingTime.setVisibility(View.VISIBLE);
        tv_yiBaoMingText.setText("已报名");
        iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiLuYongIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        iv_yiWanChengIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
        tv_btnCancel_baoming.setVisibility(View.GONE);
        tv_btnWaitLuYong.setVisibility(View.GONE);
        tv_btnDone.setVisibility(View.GONE);
        tv_btnTouSuFanKui.setVisibility(View.GONE);
        tv_btnLianXiShangJia.setVisibility(View.GONE);
        tv_btnInfoGuoQi.setVisibility(View.GONE);
        tv_yiQuXiaoBaoMing.setVisibility(View.GONE);

        if (status.equals("0")) {
            tv_btnCancel_baoming.setVisibility(View.VISIBLE);
            tv_btnWaitLuYong.setVisibility(View.VISIBLE);

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
        } else if (status.equals("1")) {
            tv_btnLianXiShangJia.setVisibility(View.VISIBLE);
            tv_btnDone.setVisibility(View.VISIBLE);
            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
            iv_yiLuYongIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
        } else if (status.equals("2")) {
            tv_btnLianXiShangJia.setVisibility(View.VISIBLE);

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
            iv_yiLuYongIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
        } else if (status.equals("3")) {
            tv_btnTouSuFanKui.setVisibility(View.VISIBLE);
            tv_btnLianXiShangJia.setVisibility(View.VISIBLE);

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
            iv_yiLuYongIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
            iv_yiWanChengIcon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_green);
        } else if (status.equals("4")) {
            tv_yiQuXiaoBaoMing.setVisibility(View.VISIBLE);
            tv_yiBaoMingTime.setVisibility(View.INVISIBLE);
            tv_yiBaoMingText.setText("取消报名");

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_wrongmark_gray);
        } else if (status.equals("5")) {
            tv_btnInfoGuoQi.setVisibility(View.VISIBLE);
            tv_yiBaoMingTime.setVisibility(View.INVISIBLE);
            tv_yiBaoMingText.setText("信息过期");

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_wrongmark_gray);
        } else if (status.equals("6")) {
            tv_btnInfoGuoQi.setVisibility(View.VISIBLE);
            tv_yiBaoMingTime.setVisibility(View.INVISIBLE);
            tv_yiBaoMingText.setText("信息过期");

            iv_yiBaoMingIcon.setImageResource(R.mipmap.jz_user_myjianzhi_wrongmark_gray);
        } else {
            tv_yiBaoMingTime.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // tv_btnWaitLuYong only closes the screen; the other cases call the server, open the
        // feedback screen or dial.
        switch (v.getId()) {
            case R.id.tv_btnCancel_baoming:
                cancelBaoMing();
                break;
            case R.id.tv_btnWaitLuYong:
                finish();
                break;
            case R.id.tv_btnDone:
                wanCheng();
                break;
            case R.id.tv_btnTouSuFanKui:
                Intent intent = new Intent(context, JzUserUserFanKuiActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_btnLianXiShangJia:
                // Dials the number stored on the entry itself; userCalPhone handles an empty
                // value.
                userCalPhone(dataBean.getMobile());
                break;
        }
    }

    private void getDataInfo() {

        // Shows the error and closes the screen after 1000 ms. Returning here means no view is
        // filled and createBottomBtnUI never runs, so the action views keep whatever visibility
        // the layout gives them.
        if (dataBean == null) {
            mmdialog.showError("详情信息获取异常");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        String id = dataBean.getId();
        String user_id = dataBean.getUser_id();
        String name = dataBean.getName();
        String sex = dataBean.getSex();
        String age = dataBean.getAge();
        String price = dataBean.getPrice();
        String up_time = dataBean.getUp_time();
        String work_date = dataBean.getWork_date();
        String work_time = dataBean.getWork_time();
        String education = dataBean.getEducation();
        String nums = dataBean.getNums();
        String content = dataBean.getContent();
        String unit = dataBean.getUnit();
        String type = dataBean.getType();
        String address = dataBean.getAddress();
        String require = dataBean.getRequire();
        String welfare = dataBean.getWelfare();
        String province = dataBean.getProvince();
        String city = dataBean.getCity();
        String area = dataBean.getArea();
        String status = dataBean.getStatus();
        String head_ico = dataBean.getHead_ico();
        String user_name = dataBean.getUser_name();
        String distance = dataBean.getDistance();

        // Fields whose empty branch does nothing are not shown on this screen; the ones given ""
        // are concatenated below, where a null would print as "null" or throw on equals and
        // contains.
        if (TextUtils.isEmpty(id)) {
        }
        if (TextUtils.isEmpty(user_id)) {
        }
        if (TextUtils.isEmpty(name)) {
            name = "";
        }
        if (TextUtils.isEmpty(sex)) {
            sex = "";
        }
        if (TextUtils.isEmpty(age)) {
            age = "";
        }
        if (TextUtils.isEmpty(price)) {
            price = "";
        }
        if (TextUtils.isEmpty(up_time)) {
            up_time = "";
        }
        // Keeps the sign-up time without its first five and last three characters; a 19-character
        // value keeps its characters at indexes 5 through 15. On an empty or short value,
        // substring throws and the catch leaves whatever was already assigned.
        try {
            up_time = up_time.substring(5);
            up_time = up_time.substring(0, up_time.length() - 3);
        }catch (Exception e){}
        // "元" is stripped because the display line re-adds it with the unit; "50元" with unit "天"
        // ends up as "50元/天".
        price = price.replace("元", "");

        if (TextUtils.isEmpty(work_date)) {
            work_date = "";
        }
        if (TextUtils.isEmpty(work_time)) {
        }
        if (TextUtils.isEmpty(education)) {
            education = "";
        }
        if (TextUtils.isEmpty(nums)) {
        }
        if (TextUtils.isEmpty(content)) {
        }
        if (TextUtils.isEmpty(unit)) {
            unit = "";
        }
        if (TextUtils.isEmpty(type)) {
        }
        if (TextUtils.isEmpty(address)) {
            address = "";
        }
        if (TextUtils.isEmpty(require)) {
        }
        if (TextUtils.isEmpty(welfare)) {
        }
        if (TextUtils.isEmpty(province)) {
            province = "";
        }
        if (TextUtils.isEmpty(city)) {
            city = "";
        }
        if (TextUtils.isEmpty(area)) {
            area = "";
        }
        if (TextUtils.isEmpty(status)) {
            status = "";
        }
        if (TextUtils.isEmpty(head_ico)) {
        }
        if (TextUtils.isEmpty(user_name)) {
        }
        if (TextUtils.isEmpty(distance)) {
            distance = "";
        }


        tv_title.setText(name);
        // When sex equals the first entry of jz_fabu_select_ok_jianzhi.sexs, the text is prefixed
        // with "男女"; any other value is shown unchanged.
        tv_sex.setText(sex.equals(jz_fabu_select_ok_jianzhi.sexs[0]) ? "男女" + sex : sex);
        // Adds the "岁" suffix only when missing, so "18" and "18岁" both display as "18岁"; an empty
        // age shows just "岁".
        if (!age.contains("岁")) {
            age = age + "岁";
        }
        tv_age.setText(age);
        tv_xueLi.setText("学历" + education);
        tv_money.setText(price + "元/" + unit);
        tv_workDate.setText("上班日期:" + work_date);
        tv_address.setText(province + city + area + address);
        // The distance is shown as given with "km" appended, so an empty distance shows only "km".
        tv_distance.setText(distance + "km");

        tv_yiBaoMingTime.setText(up_time);


        createBottomBtnUI(status);


    }

    /**
     * Asks the server to cancel this sign-up for the current user. The user id comes from the
     * "tcb" preferences under "userId", defaulting to "" when absent.
     */
    private void cancelBaoMing() {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getId())) {
            mmdialog.showError("兼职相关信息不存在无法进行取消,请检查您的网络情况");
            return;
        }
        String jobId = dataBean.getId();
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的兼职取消报名", result);
                // On success the panel is redrawn as status "4" locally, while dataBean keeps its
                // old status.
                createBottomBtnUI("4");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("job_id", jobId);
        map.put("user_id", user_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyJianZhiBaoMingNo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Reports this job as finished, using the same job_id and user_id request shape as
     * cancelBaoMing but a different service call.
     */
    private void wanCheng() {
        if (dataBean == null || TextUtils.isEmpty(dataBean.getId())) {
            mmdialog.showError("兼职相关信息不存在无法进行完成,请检查您的网络情况");
            return;
        }
        String jobId = dataBean.getId();
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的兼职完成", result);
                mmdialog.showSuccess("提交成功");
                // Redraws as status "2", which hides tv_btnDone, so the same report can't be
                // tapped again from this screen.
                createBottomBtnUI("2");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (errorMsg.contains("操作") || errorMsg.contains("失败")) {
                    errorMsg = "已提交";//重复提交时显示已提交
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("job_id", jobId);
        map.put("user_id", user_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz_userMyJianZhiWanCheng(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 申请权限
     */
    private void call() {
        // Returns at once when the phone permission is already held; otherwise requests it, and
        // the result arrives through onRequestPermissionsResult.
        boolean b = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (b) return;
        PermissionUtil.req(this, PermissionUtil.PHONE);
        // Both callbacks are empty: the grant is re-checked at dial time in userCalPhone instead
        // of being acted on here.
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
            }

            @Override
            public void onRefuse() {
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //把申请权限的回调交由PermissionUtil处理
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * 用户拨打电话
     *
     * @param consumerNumber
     */
    private void userCalPhone(String consumerNumber) {
        // An empty number stops before any permission check or intent is built.
        if (TextUtils.isEmpty(consumerNumber)) {
            mmdialog.showSuccess("联系方式不存在");
            return;
        }
        // Checks PermissionUtil.PHONE first; when that is held, the CALL_PHONE check below still
        // returns silently without opening the dialer if that specific permission isn't granted.
        boolean b = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (b) {
            Intent intent = new Intent();
            // Uses the dial action with a "tel:" URI, so the number is filled into the dialer
            // rather than called directly.
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + consumerNumber));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }
}
