/*
 * Customer-service screen that offers a WeChat jump and a complaint call to the number passed in
 * the "mobile" intent extra. onCreate stores the number, wires the buttons and, through initView,
 * asks for phone permission if it is missing. Permission results are forwarded to
 * PermissionUtil.onResult, whose agree and refuse callbacks here do nothing. Tapping the complaint
 * button opens the dialer with that number and closes the screen, provided the permission is held.
 */
package com.app.user_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.JumpApp3;
import com.utils.PermissionUtil;

public class kefucc extends myBaseActivity implements View.OnClickListener{
    private Context context;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kefucc);
        context=this;
        findViewById(R.id.tv_gotoWeChat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish only schedules the close, so the jump below still runs with this activity
                // as its context.
                finish();
                JumpApp3.jump_app3(kefucc.this,29,"");
            }
        });
        initData();
        initView();
    }

    private void initData() {
        mobile = getIntent().getStringExtra("mobile");
        // A missing extra becomes an empty string, so userCalPhone shows its missing-number
        // message instead of dialing.
        if(mobile==null){
            mobile="";
        }
    }

    private void initView() {
        findViewById(R.id.tv_initiateComplaint).setOnClickListener(this);
        call();
    }

    @Override
    public void onClick(View v) {
        int id= v.getId();
        if(id==R.id.tv_initiateComplaint){
            initiateComplaintTelGet();
        }
    }
    private void initiateComplaintTelGet() {
        userCalPhone(mobile);
    }

    private void call() {
        // When the permission is already granted there is nothing to do; otherwise the request is
        // made and its result arrives through onRequestPermissionsResult.
        boolean b= PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.PHONE);
        if(b){
            return;
        }else{
            PermissionUtil.req(this,PermissionUtil.PHONE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onRefuse() {
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode,grantResults);
    }
    /**
     * 发起投诉
     */
    @SuppressWarnings("MissingPermission")
    private void userCalPhone(String tel) {
        if(TextUtils.isEmpty(tel)){
            mmdialog.showSuccess("发起投诉联系方式不存在");
            return;
        }
        if(PermissionUtil.permissionWhetherAllowed((Activity) context,PermissionUtil.PHONE)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);//系统自带的拨打电话程序
            intent.setData(Uri.parse("tel:" + tel));
            // A second check against CALL_PHONE itself; if it is not granted, the method returns
            // without dialing or showing any message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
            finish();
        }else{
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

}
