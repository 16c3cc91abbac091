/*
 * Hosts a five-item footer bar and swaps fragments in the main_content container. setSelect hides
 * every fragment created so far, then either adds the chosen one on first use or shows it again,
 * and colours its footer icon and label. The five tab fields form that shared cache and are
 * reloaded by tag after the activity is recreated. Footer clicks reset all highlights before
 * calling setSelect, except the fourth item, which never switches tab and instead opens a login or
 * publish-type screen. The starting tab comes from the "select" intent extra.
 */
package com.app.qiche;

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

public class qiche_TabHome extends myBaseActivity {

    /**
     * Footer icons and labels, numbered 1 to 5 to match the tab numbers used by setSelect.
     */
    private ImageView indexImage1, indexImage2, indexImage3, indexImage4, indexImage5;
    private TextView indexTest1, indexTest2, indexTest3, indexTest4, indexTest5;
    /**
     * Fragments created so far; each stays null until first selected, and setSelect uses null to
     * choose between add and show.
     */
    private Fragment tab1, tab2, tab3, tab4, tab5;
    /**
     * Set only from the intent in onCreate; footer clicks call setSelect directly without updating
     * it.
     */
    private int select = 1;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qiche_home_tab);

        context = this;

        setStatusBar_chen();

        initView();

        // After recreation the FragmentManager has already restored the fragments under their
        // tags, so the fields are refilled from it; without this, setSelect would add a second
        // copy of the tab.
        if (savedInstanceState != null) {
            FragmentManager fm = getSupportFragmentManager();
            tab1 = fm.findFragmentByTag("tab1");
            tab2 = fm.findFragmentByTag("tab2");
            tab3 = fm.findFragmentByTag("tab3");
            tab4 = fm.findFragmentByTag("tab4");
            tab5 = fm.findFragmentByTag("tab5");
        }

        // Defaults to tab 1 when the extra is absent; a value outside 1 to 5 only hides fragments.
        // This path does not call resetTextImg, so the other footers keep their layout appearance.
        select = getIntent().getIntExtra("select", 1);
        setSelect(select);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    private void initView()
    {
        // footer控件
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

        // footer点击事件
        MainActivityOnClickListener listener = new MainActivityOnClickListener();
        // All five footer containers share one listener that dispatches on the clicked view's id.
        findViewById(R.id.footer_1_linear).setOnClickListener(listener);

        findViewById(R.id.footer_2_linear).setOnClickListener(listener);

        findViewById(R.id.footer_3_linear).setOnClickListener(listener);

        findViewById(R.id.footer_4_linear).setOnClickListener(listener);

        findViewById(R.id.footer_5_linear).setOnClickListener(listener);

    }

    // 自定义临听器实现点击切换的效果
    class MainActivityOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.footer_1_linear:
                    // Every footer is greyed first, so only the one setSelect highlights stays
                    // red.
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
                {
                    // Publishing needs a stored userId; without one, the login screen opens and
                    // the current tab and highlights stay as they were.
                    if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", "")))
                    {
                        startActivity(new Intent(context, login.class));
                        return;
                    }

                    Intent intent = new Intent(context, fabu_select.class);
                    // String concatenation turns a missing flag extra into the text "null" rather
                    // than a null extra.
                    intent.putExtra("flag",""+getIntent().getStringExtra("flag"));

                    // p_id is checked only after the login check; when it is empty the error
                    // dialog is shown and fabu_select is not started.
                    String pid = getIntent().getStringExtra("p_id");
                    if (TextUtils.isEmpty(pid))
                    {
                        mmdialog.showError("该发布类型不存在,请检查您的网络情况");
                        return;
                    }
                    intent.putExtra("id", "" + pid);
                    startActivity(intent);

                }
                break;
                case R.id.footer_5_linear:
                    resetTextImg();
                    setSelect(5);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * i picks tab 1 to 5. Existing fragments are hidden in the same transaction before the chosen
     * one is added or shown, so at most one is visible after commit; for example, going from tab 2
     * to tab 3 the first time hides tab2 and adds a new fragment tagged "tab3".
     */
    public void setSelect(int i)
    {
        FragmentManager fm = getSupportFragmentManager();
        // 开启Fragment事务
        FragmentTransaction transaction = fm.beginTransaction();
        // 隐藏所有Fragment
        hideFragment(transaction);
        switch (i) {
            case 1:
                // The first visit adds the fragment under the tag onCreate looks up after
                // recreation; later visits only show the cached instance.
                if (tab1 == null) {
                    tab1 = new HomeIndexFragment1();
                    transaction.add(R.id.main_content, tab1, "tab1");
                } else {
                    transaction.show(tab1);
                }
                // Only the hover icon and red text are set here; clearing the other footers relies
                // on resetTextImg being called first.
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
                    // Tab 5 is the HomeIndexFragment5 from com.app.index_home, not the class of
                    // that name in this package.
                    tab5 = new com.app.index_home.HomeIndexFragment5();
                    transaction.add(R.id.main_content, tab5, "tab5");
                } else {
                    transaction.show(tab5);
                }
                indexImage5.setImageResource(R.mipmap.foot_5_hover);
                indexTest5.setTextColor(getResources().getColor(R.color.colorRed));
                break;
            default:
                break;
        }
        // commit schedules the transaction on the main thread rather than applying it at once.
        transaction.commit();

        // The Handler binds to the calling thread's looper, so reg_click runs on the UI thread one
        // second after each selection, repeated selections included.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                reg_click();
            }
        }, 1000);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     * @param transaction 用于对Fragment执行操作的事务
     */
    private void hideFragment(FragmentTransaction transaction) {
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

    /**
     * Restores the unselected icon and grey label on all five footers; setSelect then highlights
     * one.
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

    void reg_click()
    {
    }
}
