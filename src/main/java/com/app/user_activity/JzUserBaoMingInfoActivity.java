/*
 * Shows the sign-up records for one job as four tabs (all, pending hire, hired, completed), each
 * tab backed by its own list fragment. The job id and work date arrive as intent extras and are
 * kept in public fields, which each fragment reads by casting its host activity. initData must
 * therefore run before the pager creates fragments. get_mm_cat_data builds one tablayout_bean per
 * tab, and the adapter gives each fragment its bean under "data_bean" as the status filter for
 * that list.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 类描述：用户--报名信息列表
 */

public class JzUserBaoMingInfoActivity extends myBaseActivity {

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Public so the fragments can read it through getActivity(), and an empty string rather than
     * null when the extra is missing.
     */
    public String job_id;
    /**
     * Also read by the fragments, which pass it to the list row adapter.
     */
    public String work_date;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_baominginfo);
        context = JzUserBaoMingInfoActivity.this;

        ((TextView) findViewById(R.id.common_title)).setText("报名信息");

        initData();
        initView();
    }


    private void initData() {
        job_id = getIntent().getStringExtra("job_id");//岗位ID
        if (TextUtils.isEmpty(job_id)) {
            job_id = "";
        }

        work_date = getIntent().getStringExtra("work_date");
        if (TextUtils.isEmpty(work_date)) {
            work_date = "";
        }
    }

    private void initView() {

        get_mm_cat_data();
    }



    void get_mm_cat_data() {
        // Tab i gets the state string of i, so i = 2 yields state "2" titled 已录用. The fragment
        // sends that state to the server as the status filter.
        for (int i = 0; i < 4; i++) {
            tablayout_bean tb = new tablayout_bean();
            tb.setId(i);
            if (i == 0) {
                tb.setState("0");
                tb.setTitle("全部");
            } else if (i == 1) {
                tb.setState("1");
                tb.setTitle("待录用");
            } else if (i == 2) {
                tb.setState("2");
                tb.setTitle("已录用");
            } else if (i == 3) {
                tb.setState("3");
                tb.setTitle("已完成");
            }
            mm_array_data.add(tb);
        }

        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        // getCount reads mm_array_data, so the four beans must be added before the adapter is set.
        MymmccAdapter mym = new MymmccAdapter(getSupportFragmentManager());
        viewpage_vp.setAdapter(mym);
        // The tab labels come from the adapter's getPageTitle, so there is one tab per bean, in
        // list order.
        tablayout_tl.setupWithViewPager(viewpage_vp);
    }
    /**
     * 适配器
     *
     */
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
         * 得到每个页面
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The cast requires tablayout_bean to implement Serializable; otherwise it throws
            // ClassCastException when the page is created.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));

            JzUserBaoMingInfoFragment mm = new JzUserBaoMingInfoFragment();
            mm.setArguments(bundle);

            return mm;
        }

        /**
         * 不销毁页面，保留已创建的fragment
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
