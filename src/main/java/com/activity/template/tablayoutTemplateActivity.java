/*
 * Builds a tabbed screen in which each tab hosts a tablayoutTemplateFragment. get_mm_cat_data
 * fills mm_array_data with six tablayout_bean entries, attaches MymmccAdapter to the ViewPager,
 * and links the TabLayout to it, so the tab labels come from getPageTitle. The adapter reads that
 * same list for its count, its titles and the bean given to each new fragment, so the list is
 * complete before the adapter is set.
 */
package com.activity.template;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import java.io.Serializable;
import java.util.ArrayList;

public class tablayoutTemplateActivity extends myBaseActivity {

    private Context context;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<tablayout_bean>();
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tablayout_template);
        context = tablayoutTemplateActivity.this;
        TextView common_title = findViewById(R.id.common_title);
        common_title.setText("tablayout模板页面");
        get_mm_cat_data();
    }

    void get_mm_cat_data() {
        // Each bean gets its loop index as its id and the same index as a string state, while the
        // titles cycle through three labels; index 4 gives id 4, state "4" and title "客户".
        for (int i = 0; i < 6; i++) {
            tablayout_bean tablayout_bean = new tablayout_bean();
            tablayout_bean.setId(i);
            if (i == 0) {
                tablayout_bean.setState("0");
                tablayout_bean.setTitle("通知");
            } else if (i == 1) {
                tablayout_bean.setState("1");
                tablayout_bean.setTitle("客户");
            } else if (i == 2) {
                tablayout_bean.setState("2");
                tablayout_bean.setTitle("部门");
            } else if (i == 3) {
                tablayout_bean.setState("3");
                tablayout_bean.setTitle("通知");
            } else if (i == 4) {
                tablayout_bean.setState("4");
                tablayout_bean.setTitle("客户");
            } else if (i == 5) {
                tablayout_bean.setState("5");
                tablayout_bean.setTitle("部门");
            }
            mm_array_data.add(tablayout_bean);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // Comes after setAdapter, since the tabs are created here from the adapter's pages and
        // titles.
        tablayout_tl.setupWithViewPager(viewpage_vp);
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

        @Override
        public Fragment getItem(int position) {

            // The bean travels to the fragment under the key "data_bean", which
            // tablayoutTemplateFragment reads back; the cast requires tablayout_bean to be
            // Serializable, otherwise it throws ClassCastException.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            Fragment mm_fragment_new = new tablayoutTemplateFragment();
            mm_fragment_new.setArguments(bundle);
            return mm_fragment_new;
        }

        /**
         * Leaving out the superclass call keeps each page's fragment attached after it scrolls
         * away, so its view and state survive instead of being rebuilt.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            //不销毁页面
        }

    }

}
