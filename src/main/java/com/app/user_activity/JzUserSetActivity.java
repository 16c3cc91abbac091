/*
 * Settings screen: each row click opens another screen, fetches the about-us page, or clears the
 * cache. onCreate sets the layout and title, then initView binds the rows to onClick, whose switch
 * dispatches by view id. The cache size label is recomputed by createCacheData(0) in every
 * onResume, so it is refreshed on first show and on return from any child screen;
 * createCacheData(1) clears the cache and reads the size again. getAboutUsData requests the
 * about-us content and passes its title and HTML to JzUserWebViewActivity. logout clears the saved
 * cookie and the user fields in the "tcb" preferences, then closes the screen.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.app.reglogin_activity.findpass;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserAboutUsBean;
import com.google.gson.Gson;
import com.utils.DataCleanManager;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

/**
 * 兼职 的 用户设置界面
 */
public class JzUserSetActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate before initView, so click handlers and network callbacks can use it as the
     * Context for intents and preferences.
     */
    private Context context;
   

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_set);
        context = this;

        /**
         * setTitle
         */
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("设置");

        initView();
    }


    private void initView() {
        View ll_updateUserInfo = findViewById(R.id.ll_updateUserInfo);//修改资料
        View ll_aboutUs = findViewById(R.id.ll_aboutUs);//关于我们
        View ll_userFanKui = findViewById(R.id.ll_userFanKui);//用户反馈
        View ll_updatePwd = findViewById(R.id.ll_updatePwd);//修改密码
        View ll_cacheData = findViewById(R.id.ll_cacheData);//清除缓存
        // Kept as a field because createCacheData writes to it on every resume and after clearing.
        tv_cacheData = (TextView) findViewById(R.id.tv_cacheData);

        ll_updateUserInfo.setOnClickListener(this);
        ll_aboutUs.setOnClickListener(this);
        ll_userFanKui.setOnClickListener(this);
        ll_updatePwd.setOnClickListener(this);
        ll_cacheData.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_updateUserInfo://修改资料
                startActivity(new Intent(context, set.class));
                break;
            case R.id.ll_aboutUs://关于我们
                getAboutUsData();
                break;
            case R.id.ll_userFanKui://用户反馈
                startActivity(new Intent(context, JzUserUserFanKuiActivity.class));
                break;
            case R.id.ll_updatePwd: //修改密码
                // Password change reuses findpass; the "pageTitle" extra sets its title to the
                // change-password wording.
                Intent intent_pwd = new Intent(this, findpass.class);
                intent_pwd.putExtra("pageTitle", "修改密码");
                startActivity(intent_pwd);
                break;
            case R.id.ll_cacheData://清除缓存
                createCacheData(1);
                break;

            default:
                break;
        }

    }


    /**
     * 退出
     *
     */
    public void logout(View view) {
        // Logout wipes the stored cookie string and blanks userId, userName and userHeadicon; the
        // feedback screens read userId back with an "" default, so after this they send an empty
        // user_id.
        SharePreferencesUtils.setString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");

        SpUtil.spSave(context, "tcb", "userId", "");
        SpUtil.spSave(context, "tcb", "userName", "");
        SpUtil.spSave(context, "tcb", "userHeadicon", "");

        mmdialog.showSuccess("退出成功");
        MyComFunction.yanchi_finish(context);

    }

    /**
     * Assigned in initView; onResume runs after onCreate, so it is set before createCacheData
     * first uses it.
     */
    private TextView tv_cacheData;

    /**
     * 0：显示缓存大小，1：清除缓存
     *
     * @param i
     */
    private void createCacheData(int i) {
        // Mode 0 only reads the size; any exception while measuring is printed and leaves the
        // label as it was.
        if (i == 0) {

            try {
                String str = DataCleanManager.getCacheSize(getCacheDir());
                if (str == null) {
                    str = "";
                }
                tv_cacheData.setText(str);
                // A zero-size result shows as a blank label rather than "0.0Byte".
                if (str.equals("0.0Byte")) {
                    tv_cacheData.setText("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (i == 1) {

            // External and internal caches are both cleared before the recursive mode-0 call reads
            // the size again; the label is then blanked whatever that call wrote.
            DataCleanManager.cleanExternalCache(context);
            DataCleanManager.cleanInternalCache(context);
            mmdialog.showSuccess("清理成功");
            createCacheData(0);
            tv_cacheData.setText("");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        createCacheData(0);
    }


    /**
     * 关于我们
     */
    private void getAboutUsData() {

        OnSuccessAndFaultListener onSuccessAndFault = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A null data object leaves both title and content empty, so the page still opens
                // with the default title and no body.
                JzUserAboutUsBean jzUserAboutUsBean = new Gson().fromJson(result, JzUserAboutUsBean.class);
                String html = "";
                String htmlCode = "";
                if (jzUserAboutUsBean.getData() != null) {
                    html = jzUserAboutUsBean.getData().getTitle();
                    htmlCode = jzUserAboutUsBean.getData().getContent();

                    if (TextUtils.isEmpty(html)) {
                        html = "";
                    }
                    if (TextUtils.isEmpty(htmlCode)) {
                        htmlCode = "";
                    }

                    // Every src=" occurrence gets BASE_URL and a slash in front, e.g.
                    // src="upload/a.png" becomes src="<BASE_URL>/upload/a.png", so images resolve
                    // against the server in the web view.
                    htmlCode = htmlCode.replace("src=\"", "src=\"" + HttpMethods.BASE_URL + "/");
                }

                // Falls back to the fixed about-us title when the server title is missing or
                // empty.
                if (TextUtils.isEmpty(html)) {
                    html = "关于我们";
                }

                Intent intent = new Intent(context, JzUserWebViewActivity.class);
                intent.putExtra("pageTitle", html);
                intent.putExtra("content", htmlCode);
                startActivity(intent);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);

            }
        };
        // The about-us request sends no parameters.
        HashMap<String, Object> stringStringHashMap = new HashMap<>();
        Observable ob = HttpMethods.getInstance().getHttpService().get_about(stringStringHashMap);
        HttpMethods.getInstance().toSubscribe(ob, new OnSuccessAndFaultSub(onSuccessAndFault));
    }

}
