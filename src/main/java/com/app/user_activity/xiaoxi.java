/*
 * Shows the system message screen as tabs in a ViewPager, and only for a logged-in user; otherwise
 * it closes after one second. get_mm_cat_data builds the tab beans, and the pager adapter creates
 * one xiaoxi_Fragment per bean, passing the bean as its argument. A page-change listener tracks
 * the selected page. The edit button sends pageEdit to the fragment at that index, but initView
 * hides the button.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.utils.SpUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class xiaoxi extends myBaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Tab beans in page order. The pager adapter's count, titles and fragment arguments all come
     * from this list.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<tablayout_bean>();
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * Index of the selected pager page, updated by onPageSelected and used by pageEdit to pick a
     * fragment.
     */
    private int vpCurrentItemIndex = 0;
    /**
     * Fragments in the order getItem created them. pageEdit indexes into this list with the page
     * index.
     */
    private List<xiaoxi_Fragment> xiaoxi_fragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaoxi);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("系统消息");
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            // Without a login, initView and the tab setup are skipped, so the pager is never
            // filled.
            return;
        }
        initView();
        get_mm_cat_data();
    }

    private void initView() {
        TextView guanli = (TextView) findViewById(R.id.guanli);
        guanli.setText("编辑");
        guanli.setVisibility(View.GONE);
        guanli.setOnClickListener(this);
    }

    void get_mm_cat_data() {
        // The loop runs once, for i = 0, so there is exactly one tab, with state "1".
        for (int i = 0; i <= 0; i++) {
            tablayout_bean mm_bean = new tablayout_bean();
            mm_bean.setId(i);
            if (i == 0) {
                mm_bean.setState("1");
                mm_bean.setTitle("系统公告");
            }
            mm_array_data.add(mm_bean);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        //adapter
        xiaoxi_fragmentList.clear();
        MymmccAdapter mAdapter = new MymmccAdapter(getSupportFragmentManager());
        vpCurrentItemIndex = 0;
        viewpage_vp.setAdapter(mAdapter);//给ViewPager设置适配器
        tablayout_tl.setupWithViewPager(viewpage_vp);//将TabLayout和ViewPager关联起来。
        // The optional "default_postion" extra is a string page index. A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        if (getIntent().hasExtra("default_postion")) {
            String default_postion = getIntent().getStringExtra("default_postion");
            viewpage_vp.setCurrentItem(Integer.valueOf(default_postion));
        }

        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vpCurrentItemIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guanli) {
            pageEdit();
        }
    }

    /**
     * Starts the screen without the "default_postion" extra, so the pager opens on page 0.
     */
    public static void JumpMe(Activity mAc) {
        Intent intent = new Intent(mAc, xiaoxi.class);
        mAc.startActivity(intent);
    }

    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }

        /**
         * The pager calls this when a page needs a fragment. Each call adds the new fragment to
         * xiaoxi_fragmentList.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // tablayout_bean must implement Serializable, or this cast throws ClassCastException.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            xiaoxi_Fragment myfragment = new xiaoxi_Fragment();
            myfragment.setArguments(bundle);
            xiaoxi_fragmentList.add(myfragment);
            return myfragment;
        }

        /**
         * Left empty without calling super, so fragments of pages that scroll away are not
         * detached from the FragmentManager.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    //编辑界面
    private void pageEdit() {
        // Ignores the click when no fragment exists for the selected index. For example, with an
        // empty list the size minus one is -1, and index 0 returns here.
        if (vpCurrentItemIndex > xiaoxi_fragmentList.size() - 1) {
            return;
        }
        xiaoxi_fragmentList.get(vpCurrentItemIndex).pageEdit();
    }

}
