/*
 * Shows orders in six tabs: all, awaiting payment, awaiting shipment, awaiting receipt, awaiting
 * review, and refunds/after-sales. Each tab is a JzscOrderListFragment in a ViewPager linked to a
 * TabLayout. get_mm_cat_data builds the tab beans, then the adapter hands each fragment its bean
 * as an argument, and an optional Intent extra picks the starting tab.
 */
package com.app.jzsc_activity;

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

public class JzscOrderListActivity extends myBaseActivity {

    private Context context;
    private ArrayList<tablayout_bean> mm_array_data;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mm_array_data = new ArrayList<tablayout_bean>();
        setContentView(R.layout.jzsc_activity_order_list);
        context = this;

        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("订单详情");
        get_mm_cat_data();
    }

    /**
     * Each bean's id and state equal its index, e.g. i = 3 gets state "3" and the awaiting-receipt
     * title; list order sets tab order.
     */
    void get_mm_cat_data() {
        for (int i = 0; i < 6; i++) {
            tablayout_bean data_tmp = new tablayout_bean();
            data_tmp.setId(i);
            if (i == 0) {
                data_tmp.setState("0");
                data_tmp.setTitle("全部");
            } else if (i == 1) {
                data_tmp.setState("1");
                data_tmp.setTitle("待付款");
            } else if (i == 2) {
                data_tmp.setState("2");
                data_tmp.setTitle("待发货");
            } else if (i == 3) {
                data_tmp.setState("3");
                data_tmp.setTitle("待收货");
            } else if (i == 4) {
                data_tmp.setState("4");
                data_tmp.setTitle("待评价");
            } else if (i == 5) {
                data_tmp.setState("5");
                data_tmp.setTitle("退款售后");
            }
            mm_array_data.add(data_tmp);
        }

        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // Linking after setAdapter lets the TabLayout take its tab titles from getPageTitle.
        tablayout_tl.setupWithViewPager(viewpage_vp);
        if (getIntent().hasExtra("default_postion")){
            String default_postion = getIntent().getStringExtra("default_postion");
            // The extra is a decimal index string that must parse as an integer; e.g. "4" opens
            // the awaiting-review tab.
            viewpage_vp.setCurrentItem(Integer.valueOf(default_postion));
        }


    }


    /**
     * 重写的adapter
     */
    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            // The fragment reads its tab's bean from the "data_bean" argument; the cast needs
            // tablayout_bean to be Serializable.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            JzscOrderListFragment mmbb_recyclerview_frag = new JzscOrderListFragment();
            mmbb_recyclerview_frag.setArguments(bundle);
            return mmbb_recyclerview_frag;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = mm_array_data.get(position).getTitle();
            return title;
        }

        @Override
        public int getCount() {
            return mm_array_data.size();
        }

        /**
         * Overriding without calling super keeps FragmentPagerAdapter from detaching fragments
         * that move out of range.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {

        }
    }

}
