/*
 * Hosts a five-tab bottom bar whose tabs swap fragments inside main_content. onCreate inflates the
 * layout, binds the footer views in initView, then opens the tab named by the "select" intent
 * extra. Each footer tap resets all icons and colours with resetTextImg and then calls setSelect,
 * which hides every known fragment and adds or shows the chosen one in a single transaction. The
 * fourth footer never switches tabs: it opens either the login screen or the publish-type screen.
 * The tab fragments and footer views are fields shared by all these methods, so initView must run
 * before any setSelect or resetTextImg call.
 */
package com.app.fang2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.fabu_select;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.SpUtil;

public class fang_TabHome extends myBaseActivity {

    private Context context;
    /**
     * Tab number 1 to 5; it is overwritten from the intent in onCreate, while the footer listener
     * passes literal numbers to setSelect without updating this field.
     */
    private int select = 1;//选中的tab

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fang_home_tab);
        context = this;


        //titlebar相关
        setStatusBar_chen();//设置状态栏样式

        initView();

        // Defaults to 1 when the extra is absent. A value of 4 opens the fourth fragment, which
        // the footer itself cannot do, and any value outside 1 to 5 leaves every fragment hidden.
        select = getIntent().getIntExtra("select", 1);
        // No resetTextImg call comes first here, so the chosen tab is highlighted on top of
        // whatever the layout declares for the others.
        setSelect(select);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    //初始化tab点击事件
    private void initView() {
        //tab
        indexTest1 = (TextView) findViewById(R.id.footer_1_text);
        indexTest2 = (TextView) findViewById(R.id.footer_2_text);
        indexTest3 = (TextView) findViewById(R.id.footer_3_text);
        indexTest4 = (TextView) findViewById(R.id.footer_4_text);
        indexTest5 = (TextView) findViewById(R.id.footer_5_text);

        //iamge
        indexImage1 = (ImageView) findViewById(R.id.footer_1_image);
        indexImage2 = (ImageView) findViewById(R.id.footer_2_image);
        indexImage3 = (ImageView) findViewById(R.id.footer_3_image);
        indexImage4 = (ImageView) findViewById(R.id.footer_4_image);
        indexImage5 = (ImageView) findViewById(R.id.footer_5_image);

        // One shared listener serves all five footers and tells them apart by view id.
        MainActivityOnClickListener taps = new MainActivityOnClickListener();
        findViewById(R.id.footer_1_linear).setOnClickListener(taps);
        findViewById(R.id.footer_2_linear).setOnClickListener(taps);
        findViewById(R.id.footer_3_linear).setOnClickListener(taps);
        findViewById(R.id.footer_4_linear).setOnClickListener(taps);
        findViewById(R.id.footer_5_linear).setOnClickListener(taps);

    }


    class MainActivityOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tabs 1, 2, 3 and 5 reset every icon and text colour to the idle state first,
                // because setSelect only highlights and never clears.
                case R.id.footer_1_linear:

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
                case R.id.footer_4_linear://发布

                    // An empty stored userId in the "tcb" preferences means no one is logged in,
                    // so the login screen opens and the tab does not change.
                    if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {
                        Intent intent = new Intent(context, login.class);
                        startActivity(intent);
                        return;
                    }

                    Intent intent4 = new Intent(context, fabu_select.class);
                    String flag = getIntent().getStringExtra("flag");
                    // Concatenating with "" means a missing flag extra is passed on as the text
                    // "null" rather than as a null value.
                    intent4.putExtra("flag", "" + flag);

                    String p_id = getIntent().getStringExtra("p_id");
                    // Without a p_id from the launching intent, a message dialog is shown and the
                    // publish screen does not open.
                    if (TextUtils.isEmpty(p_id)) {
                        mmdialog.showSuccess("该发布类型不存在,请检查您的网络情况");
                        return;
                    }
                    intent4.putExtra("id", "" + p_id);

                    startActivity(intent4);

                    break;
                case R.id.footer_5_linear:

                    resetTextImg();
                    setSelect(5);

                    break;
            }
        }
    }


    //切换tab
    public void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // After the activity is recreated these fields are null while the FragmentManager may
        // still hold the fragments, so each is looked up by its tag first to avoid adding a second
        // copy of a tab.
        if (tab1 == null) tab1 = fm.findFragmentByTag("tab1");
        if (tab2 == null) tab2 = fm.findFragmentByTag("tab2");
        if (tab3 == null) tab3 = fm.findFragmentByTag("tab3");
        if (tab4 == null) tab4 = fm.findFragmentByTag("tab4");
        if (tab5 == null) tab5 = fm.findFragmentByTag("tab5");
        // 先隐藏掉所有的Fragment,以防止有多个Fragment显示在界面上的情况
        hideFragment(transaction);
        switch (i) {
            case 1:
                // Example: setSelect(3) on first use finds no "tab3" tag, so it creates the
                // fragment and adds it under that tag; later calls find it in the field and only
                // show it. Every case follows this pattern.
                if (tab1 == null) {
                    tab1 = new HomeIndexFragment1();
                    transaction.add(R.id.main_content, tab1, "tab1");
                } else {
                    transaction.show(tab1);
                }
                //图标切换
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
                //图标切换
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
                //图标切换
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
                //图标切换
                indexImage4.setImageResource(R.mipmap.foot_4_hover);
                indexTest4.setTextColor(getResources().getColor(R.color.colorRed));

                break;
            case 5:
                if (tab5 == null) {
                    // Tab 5 uses the HomeIndexFragment5 from com.app.index_home, not the class of
                    // that name in this package.
                    tab5 = new com.app.index_home.HomeIndexFragment5();
                    transaction.add(R.id.main_content, tab5, "tab5");
                } else {
                    transaction.show(tab5);
                }
                //图标切换
                indexImage5.setImageResource(R.mipmap.foot_5_hover);
                indexTest5.setTextColor(getResources().getColor(R.color.colorRed));

                break;
            default:
                break;
        }

        // The hides and the add or show are applied together on commit, so the switch happens in
        // one step.
        transaction.commit();


        {
            // reg_click runs on the main thread one second after every tab switch, including the
            // first one triggered from onCreate.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reg_click();
                }
            }, 1000);
        }

    }



    //隐藏所有Fragment
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments already created or found by tag are hidden; tabs still null are skipped.
        if (tab1 != null) {
            transaction.hide(tab1);
        }
        if (tab2 != null) {
            transaction.hide(tab2);
        }
        if (tab3 != null) {
            transaction.hide(tab3);
        }
        if (tab4 != null) {
            transaction.hide(tab4);
        }
        if (tab5 != null) {
            transaction.hide(tab5);
        }
    }


    //恢复所有图标
    public void resetTextImg() {
        // Restores the idle icon and gray text on all five footers; it is called before setSelect
        // so that exactly one footer ends up highlighted.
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


    private TextView indexTest1, indexTest2, indexTest3, indexTest4, indexTest5;

    /**
     * Created lazily by setSelect and kept for the activity's life, so switching tabs hides and
     * shows fragments instead of recreating them.
     */
    private Fragment tab1 ;
    private Fragment tab2 ;
    private Fragment tab3 ;
    private Fragment tab4 ;
    private Fragment tab5 ;
    private ImageView indexImage1, indexImage2, indexImage3, indexImage4, indexImage5;

    void reg_click() {
    }

}
