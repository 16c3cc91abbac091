/*
 * Shows a help screen with a non-scrolling list of help entries and two hotline rows, both filled
 * from one getUserHelpCenterList request. Until that request returns, the hotline rows only show a
 * loading message. Success rebinds them to dial the fwrx and tsrx numbers, and failure rebinds
 * them to an error. Opening the screen also asks for phone permission through PermissionUtil, and
 * callTel checks that permission again before opening the dialer.
 */
package com.app.home_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.jz.JzUserContactKeFuRvAdapter;
import com.app.user_activity.JzUserWebViewActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserContactKeFuListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class bangzhu extends myBaseActivity {
    private Context context;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.bangzhu);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("咨询客服");

        initView();
    }
    private void initView() {
        // Temporary handlers; getDataList's callbacks replace both of them once the request
        // finishes.
        findViewById(R.id.ll_tel1).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中..");
            }
        });
        findViewById(R.id.ll_tel2).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中..");
            }
        });
        createXrv();
        call();
    }

    private void createXrv() {
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager0 = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off on the layout manager, so the list shows its rows in place.
        linearLayoutManager0.setScrollEnabled(false);//禁止滑动
        rv.setLayoutManager(linearLayoutManager0);
        // The loading dialog is shown before the request, then replaced by a success message or by
        // the error text in the callbacks.
        mmdialog.showLoading("数据加载中...");
        getDataList();
    }

    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("加载完毕");
                JzUserContactKeFuListBean jzUserContactKeFuListBean = new Gson().fromJson(result, JzUserContactKeFuListBean.class);
                List<JzUserContactKeFuListBean.DataBeanX.ListBean> list = new ArrayList<>();
                String fwrx = "";
                String tsrx = "";
                // A null data object leaves an empty list and empty numbers, and a null list
                // becomes an empty one, so the adapter always gets a list.
                if (jzUserContactKeFuListBean.getData() != null) {
                    list = jzUserContactKeFuListBean.getData().getList();
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    fwrx = jzUserContactKeFuListBean.getData().getFwrx();
                    tsrx = jzUserContactKeFuListBean.getData().getTsrx();
                    if (TextUtils.isEmpty(fwrx)) {
                        fwrx = "";
                    }
                    if (TextUtils.isEmpty(tsrx)) {
                        tsrx = "";
                    }
                }

                // Copied into final locals so the anonymous click listeners can capture them. An
                // empty number makes callTel show an error when tapped.
                final String finalFwrx = fwrx;
                findViewById(R.id.ll_tel1).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        callTel(finalFwrx);
                    }
                });
                final String finalTsrx = tsrx;
                findViewById(R.id.ll_tel2).setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        callTel(finalTsrx);
                    }
                });

                // A new adapter is set on each success. Item clicks open JzUserWebViewActivity,
                // with the item's title as pageTitle and its url as content.
                JzUserContactKeFuRvAdapter jzUserContactKeFuRvAdapter = new JzUserContactKeFuRvAdapter(context, list);
                rv.setAdapter(jzUserContactKeFuRvAdapter);

                jzUserContactKeFuRvAdapter.setOnItemItemClickListener(new JzUserContactKeFuRvAdapter.OnItemItemClickListener() {
                    @Override
                    public void onItemItemClick(String url, int pageNumber, int pageSize, String title) {
                        Intent intent = new Intent(context, JzUserWebViewActivity.class);
                        intent.putExtra("pageTitle", title);
                        intent.putExtra("content", url);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
                // After a failure, tapping either hotline row shows an error instead of dialing.
                findViewById(R.id.ll_tel1).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mmdialog.showError("数据获取异常无法进行热线咨询");
                    }
                });
                findViewById(R.id.ll_tel2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mmdialog.showError("数据获取异常无法进行热线咨询");
                    }
                });
            }
        });

        // The request is sent with no parameters.
        HashMap<String, String> params = new HashMap<>();
        //rx处理
        Observable observable = HttpMethods.getInstance().getHttpService()
                .getUserHelpCenterList(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void call() {
        // If phone permission is already granted nothing happens. Otherwise it is requested, and
        // both result callbacks are empty, so the answer only matters for later callTel checks.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {

        } else {
            PermissionUtil.req(this, PermissionUtil.PHONE);//android 6.0申请权限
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
        // Grant results are forwarded so PermissionUtil can finish the request started in call.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void callTel(String tel) {
        String number = tel;
        // An empty number stops here with an error, before any permission check.
        if (TextUtils.isEmpty(number)) {
            mmdialog.showError("联系方式不存在无法进行咨询");
            return;
        }
        // If PermissionUtil reports the PHONE permission as not granted, a message points to
        // system settings and no dial intent is sent.
        if (PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE)) {

        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + tel));
        // The dial intent is sent only when CALL_PHONE is granted (0 is PERMISSION_GRANTED);
        // otherwise the method returns without any message.
        if (ActivityCompat.checkSelfPermission(context, "android.permission.CALL_PHONE") != 0) {
            return;
        }
        context.startActivity(intent);
    }
}
