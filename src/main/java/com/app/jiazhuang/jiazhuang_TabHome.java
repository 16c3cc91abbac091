/*
 * Hosts a five-slot bottom navigation bar. Slots 1, 2, 3 and 5 swap fragments inside
 * R.id.main_content, while slot 4 starts a publish flow that checks login and membership first.
 * onCreate binds the footer views and asks for phone permission when it is missing. It then
 * re-attaches fragments the FragmentManager already holds under the tags tab1 to tab5, and selects
 * the tab given by the select extra (default 1). setSelect and hideFragment share the five tab
 * fields, which stay null until a tab is first shown. Slot 4 goes through get_user_info, whose
 * server reply decides between the publish screen and FaBuInterceptToastActivity.
 */
package com.app.jiazhuang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.fabu.FaBuInterceptToastActivity;
import com.app.home_activity.fabu_select;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.utils.PermissionUtil;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class jiazhuang_TabHome extends myBaseActivity {

    /**
     * Set to this activity in onCreate so the inner click listener and the network callbacks can
     * build intents and read preferences.
     */
    private Context context;

    private TextView indexTest1,indexTest2,indexTest3,indexTest4,indexTest5;
    private ImageView indexImage1,indexImage2,indexImage3,indexImage4,indexImage5;
    /**
     * Each stays null until setSelect first adds that tab or onCreate finds it by tag;
     * hideFragment and setSelect use null to tell tabs that are not yet created apart from
     * existing ones.
     */
    private Fragment tab1, tab2, tab3, tab4, tab5;
    /**
     * Tab number from 1 to 5; the select extra overwrites it in onCreate, and setSelect does not
     * update it afterwards.
     */
    private int select = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiazhuang_home_tab);
        context = this;
        setStatusBar_chen();
        // initView must run before setSelect, which writes to the footer image and text fields
        // that initView binds.
        initView();

        // Fragments restored by the system are picked up again by tag.
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated the FragmentManager already holds the tabs; without
        // these lookups the fields would be null and setSelect would add second copies on top of
        // the restored ones.
        tab1 = fm.findFragmentByTag("tab1");
        tab2 = fm.findFragmentByTag("tab2");
        tab3 = fm.findFragmentByTag("tab3");
        tab4 = fm.findFragmentByTag("tab4");
        tab5 = fm.findFragmentByTag("tab5");

        // Callers can open a given tab through the select extra, and this is the only way to reach
        // tab 4, because its footer button opens another screen instead. A value outside 1 to 5
        // leaves every tab hidden and no footer highlighted.
        select = getIntent().getIntExtra("select", 1);
        this.setSelect(select);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        indexTest1 = ((TextView) findViewById(R.id.footer_1_text));
        indexTest2 = ((TextView) findViewById(R.id.footer_2_text));
        indexTest3 = ((TextView) findViewById(R.id.footer_3_text));
        indexTest4 = ((TextView) findViewById(R.id.footer_4_text));
        indexTest5 = ((TextView) findViewById(R.id.footer_5_text));

        indexImage1 = ((ImageView) findViewById(R.id.footer_1_image));
        indexImage2 = ((ImageView) findViewById(R.id.footer_2_image));
        indexImage3 = ((ImageView) findViewById(R.id.footer_3_image));
        indexImage4 = ((ImageView) findViewById(R.id.footer_4_image));
        indexImage5 = ((ImageView) findViewById(R.id.footer_5_image));

        // One listener instance serves all five footer containers and branches on the clicked view
        // id.
        MainActivityOnClickListener listener = new MainActivityOnClickListener();
        findViewById(R.id.footer_1_linear).setOnClickListener(listener);
        findViewById(R.id.footer_2_linear).setOnClickListener(listener);
        findViewById(R.id.footer_3_linear).setOnClickListener(listener);
        findViewById(R.id.footer_4_linear).setOnClickListener(listener);
        findViewById(R.id.footer_5_linear).setOnClickListener(listener);

        call();
    }

    // 权限模块 区域 -------------------------------------------------------------------------------
    // 1.call
    private void call(){
        // Returns at once when phone permission is already granted, so the system prompt appears
        // only while the permission is missing.
        if(PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)){
            return;
        }
        // The outcome of this request comes back through onRequestPermissionsResult, which hands
        // it to PermissionUtil.onResult.
        PermissionUtil.req(this, PermissionUtil.PHONE);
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
        // Passes every permission result on to PermissionUtil so it receives the grant results for
        // requests made through PermissionUtil.req.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * An inner, non-static class, so it can call resetTextImg, setSelect, getIntent and
     * startActivity on the enclosing activity.
     */
    class MainActivityOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.footer_1_linear:
                    // Resetting every footer to its plain icon and gray text first leaves only the
                    // tab chosen by setSelect highlighted.
                    resetTextImg();
                    setSelect(1);
                    break;
                case R.id.footer_2_linear:
                    resetTextImg();
                    setSelect(2);
                    break;
                case R.id.footer_3_linear:
                    resetTextImg();
                    setSelect(3);
                    break;
                // Slot 4 never calls setSelect, so the current tab and its footer highlight stay
                // as they are while the publish flow opens.
                case R.id.footer_4_linear:
                {
                    // An empty or missing userId in the tcb preferences means no user is logged
                    // in, so the login screen opens and nothing else happens.
                    if(TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))){
                        startActivity(new Intent(context,login.class));
                        return;
                    }
                    final Intent intent = new Intent(context, fabu_select.class);
                    // String concatenation turns a missing flag extra into the text "null" instead
                    // of passing null on.
                    intent.putExtra("flag", ""+ getIntent().getStringExtra("flag"));

                    // Without a p_id extra the publish type is unknown, so a message is shown and
                    // no request is sent.
                    String temp = getIntent().getStringExtra("p_id");
                    if(TextUtils.isEmpty(temp)){
                        mmdialog.showSuccess("该发布类型不存在,请检查您的网络情况");
                        return;
                    }
                    intent.putExtra("id",""+temp);
                    // The intent is not started here; get_user_info starts it from its success
                    // callback once membership is known.
                    get_user_info(intent);
                }
                break;
                case R.id.footer_5_linear:
                    resetTextImg();
                    setSelect(5);
                    break;
            }
        }
    }

    /**
     * Requests the current user's info with an empty parameter map. On success it starts the given
     * intent for members and FaBuInterceptToastActivity for everyone else. Both outcomes run
     * inside the OnSuccessAndFaultSub callbacks after HttpMethods.toSubscribe starts the request.
     */
    public void get_user_info(final Intent intent){
        // 返回数据的处理工作 onNext
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                user_info_bean user_info_bean = gson.fromJson(result, user_info_bean.class);

                String temp = user_info_bean.getData().getVip();
                // A null or empty vip value counts as "0". For example, vip "" goes to the
                // intercept screen, while vip "1" or any other value that is not "0" starts the
                // prepared intent.
                temp = TextUtils.isEmpty(temp)? "0":temp;
                if(temp.equals("0")){
                    // 非会员
                    startActivity(new Intent(context, FaBuInterceptToastActivity.class));
                }else{
                    // 会员
                    startActivity(intent);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the prepared intent is dropped; the error is logged and shown in a
                // dialog.
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        // 准备请求，这里是api各种接口传参
        HashMap<String, Object> paramsMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(paramsMap);

        // 开始请求
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Shows tab i (1 to 5) in one transaction. Every existing tab is hidden, then the chosen one
     * is added on first use or shown again, and its footer icon and text switch to the highlighted
     * look. It does not reset the other footers, so callers switching tabs call resetTextImg
     * first.
     */
    public void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();

        // 先隐藏所有Fragment
        hideFragment(transaction);

        switch (i) {
            case 1:
                if (tab1 == null) {
                    tab1 = new HomeIndexFragment1();
                    // The tag must match the name looked up in onCreate so this fragment can be
                    // found again after recreation.
                    transaction.add(R.id.main_content, tab1, "tab1");
                } else {
                    transaction.show(tab1);
                }
                indexImage1.setImageResource(R.mipmap.foot_1_hover);
                indexTest1.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case 2:
                if (tab2 == null) {
                    tab2 = new HomeIndexFragment2();
                    transaction.add(R.id.main_content, tab2, "tab2");
                } else {
                    transaction.show(tab2);
                }
                indexImage2.setImageResource(R.mipmap.foot_2_hover);
                indexTest2.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case 3:
                if (tab3 == null) {
                    tab3 = new HomeIndexFragment3();
                    transaction.add(R.id.main_content, tab3, "tab3");
                } else {
                    transaction.show(tab3);
                }
                indexImage3.setImageResource(R.mipmap.foot_3_hover);
                indexTest3.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case 4:
                if (tab4 == null) {
                    tab4 = new HomeIndexFragment4();
                    transaction.add(R.id.main_content, tab4, "tab4");
                } else {
                    transaction.show(tab4);
                }
                indexImage4.setImageResource(R.mipmap.foot_4_hover);
                indexTest4.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            case 5:
                if (tab5 == null) {
                    tab5 = new com.app.index_home.HomeIndexFragment5();
                    transaction.add(R.id.main_content, tab5, "tab5");
                } else {
                    transaction.show(tab5);
                }
                indexImage5.setImageResource(R.mipmap.foot_5_hover);
                indexTest5.setTextColor(getResources().getColor(R.color.colorRed));
                break;
        }
        // commit schedules the transaction rather than running it at once, so the fragment's views
        // are not ready yet when this method returns.
        transaction.commit();
        // Each call posts reg_click one second later on a Handler bound to the calling thread's
        // looper, so calls in quick succession each schedule their own run.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reg_click();
            }
        },1000);
    }

    void reg_click(){
    }

    /**
     * Hides only tabs that exist; tabs not yet created are still null and are skipped.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (tab1 != null)
            transaction.hide(tab1);

        if (tab2 != null)
            transaction.hide(tab2);

        if (tab3 != null)
            transaction.hide(tab3);

        if (tab4 != null)
            transaction.hide(tab4);
        if (tab5 != null)
            transaction.hide(tab5);

    }

    /**
     * Puts all five footers back to their plain icon and gray text, after which setSelect
     * highlights one.
     */
    public void resetTextImg() {

        indexImage1.setImageResource(R.mipmap.foot_1);
        indexImage2.setImageResource(R.mipmap.foot_2);
        indexImage3.setImageResource(R.mipmap.foot_3);
        indexImage4.setImageResource(R.mipmap.foot_4);
        indexImage5.setImageResource(R.mipmap.foot_5);

        indexTest1.setTextColor(getResources().getColor(R.color.colorGray));
        indexTest2.setTextColor(getResources().getColor(R.color.colorGray));
        indexTest3.setTextColor(getResources().getColor(R.color.colorGray));
        indexTest4.setTextColor(getResources().getColor(R.color.colorGray));
        indexTest5.setTextColor(getResources().getColor(R.color.colorGray));
    }

}
