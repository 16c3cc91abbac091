/*
 * Hosts a five-item bottom bar that swaps fragments inside main_content. Fragments are created the
 * first time their item is chosen and tagged tab1 to tab5; after that they are only hidden and
 * shown, so each keeps its state. onCreate recovers tagged fragments after recreation, then opens
 * the item named by the select extra. The click listener resets every footer icon and text before
 * selecting a tab, except footer 4, which checks the stored login and launches another activity
 * instead of switching tabs.
 */
package com.app.jiadian;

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

public class jiadian_TabHome extends myBaseActivity {

    private Context context;
    private TextView indexTest1, indexTest2, indexTest3, indexTest4, indexTest5;//底部标题
    private ImageView indexImage1, indexImage2, indexImage3, indexImage4, indexImage5;//底部图标
    private Fragment tab1, tab2, tab3, tab4, tab5;
    /**
     * Tab to show at start; overwritten by the select intent extra, which defaults to 1.
     */
    private int select = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiadian_home_tab);
        context = this;
        setStatusBar_chen();
        // initView must come before setSelect, which styles the footer views that initView looks
        // up.
        initView();
        // After recreation the FragmentManager already holds the earlier fragments. Picking them
        // up by tag lets setSelect show them instead of adding second copies.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            tab1 = fm.findFragmentByTag("tab1");
            tab2 = fm.findFragmentByTag("tab2");
            tab3 = fm.findFragmentByTag("tab3");
            tab4 = fm.findFragmentByTag("tab4");
            tab5 = fm.findFragmentByTag("tab5");
        }
        select = getIntent().getIntExtra("select",1);
        setSelect(select);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initView() {
        indexTest1 = (TextView) findViewById(R.id.footer_1_text);
        indexTest2 = (TextView) findViewById(R.id.footer_2_text);
        indexTest3 = (TextView) findViewById(R.id.footer_3_text);
        indexTest4 = (TextView) findViewById(R.id.footer_4_text);
        indexTest5 = (TextView) findViewById(R.id.footer_5_text);
        indexImage1 = (ImageView) findViewById(R.id.footer_1_image);
        indexImage2 = (ImageView) findViewById(R.id.footer_2_image);
        indexImage3 = (ImageView) findViewById(R.id.footer_3_image);
        indexImage4 = (ImageView) findViewById(R.id.footer_4_image);
        indexImage5 = (ImageView) findViewById(R.id.footer_5_image);
        MainActivityOnClickListener listener = new MainActivityOnClickListener();
        findViewById(R.id.footer_1_linear).setOnClickListener(listener);
        findViewById(R.id.footer_2_linear).setOnClickListener(listener);
        findViewById(R.id.footer_3_linear).setOnClickListener(listener);
        findViewById(R.id.footer_4_linear).setOnClickListener(listener);
        findViewById(R.id.footer_5_linear).setOnClickListener(listener);
    }

    /**
     * Hides every existing tab, then adds or shows tab i and highlights its footer icon and text,
     * all in one transaction. Other footer items keep whatever styling they had; the click
     * listener calls resetTextImg first. A value outside 1 to 5, such as a select extra of 7,
     * leaves every tab hidden and nothing highlighted.
     */
    public void setSelect(int i) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);
        switch (i) {
            case 1:
                if (tab1 == null) {
                    tab1 = new HomeIndexFragment1();
                    // The tag must match the lookup in onCreate, or restored fragments would not
                    // be found.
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
                    // This is the HomeIndexFragment5 from com.app.index_home, not the class of
                    // that name in this package.
                    tab5 = new com.app.index_home.HomeIndexFragment5();
                    transaction.add(R.id.main_content, tab5, "tab5");
                } else {
                    transaction.show(tab5);
                }
                indexImage5.setImageResource(R.mipmap.foot_5_hover);
                indexTest5.setTextColor(getResources().getColor(R.color.colorRed));
                break;
        }
        transaction.commit();

        // A new Handler posts reg_click one second after every selection, including the first one
        // from onCreate.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reg_click();
            }
        }, 1000);

    }

    //添加隐藏碎片方法
    private void hideFragment(FragmentTransaction transaction) {
        // The null checks skip tabs that have not been created yet.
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

    // 重置
    public void resetTextImg() {
        // Returns all five footer items to their normal icons and gray text; setSelect then
        // highlights one of them.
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

    void reg_click() {
    }


    class MainActivityOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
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
                case R.id.footer_4_linear:
                    // A user counts as logged in when the userId stored under tcb is non-empty.
                    // Otherwise login opens, and the current tab and highlights stay as they were.
                    if(TextUtils.isEmpty(SpUtil.spGet(context,"tcb","userId",""))){
                        startActivity(new Intent(context, login.class));
                        return;
                    }else{
                        Intent intent =new Intent(context, fabu_select.class);
                        // String concatenation turns a missing flag extra into the text "null".
                        intent.putExtra("flag",""+getIntent().getStringExtra("flag"));
                        String stringExtra = getIntent().getStringExtra("p_id");
                        // The p_id extra from this activity's intent is required. Without it only
                        // a message shows; with it, the value is passed on as id and fabu_select
                        // starts.
                        if (TextUtils.isEmpty(stringExtra)){
                            mmdialog.showSuccess("该发布类型不存在,请检查您的网络情况");
                        }else{
                            intent.putExtra("id",""+stringExtra);
                            startActivity(intent);
                        }

                    }
                    break;
                case R.id.footer_5_linear:
                    resetTextImg();
                    setSelect(5);
                    break;
            }
        }
    }


}
