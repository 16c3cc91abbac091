/*
 * Shows the user's part-time jobs in four tabs: all, applied, hired and completed. Each tab is a
 * JzUserMyJianZhiFragment that receives one tablayout_bean as its "data_bean" argument. The bean's
 * state, "0" to "3", tells the fragment which list to show. get_mm_cat_data builds the beans in
 * tab order, then attaches the pager adapter. The adapter reads the same list for page count,
 * titles and fragment arguments.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import java.io.Serializable;
import java.util.ArrayList;

public class JzUserMyJianZhiActivity extends myBaseActivity
{

    private Context context;
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * The list's order is the tab order. It must be filled before the adapter is attached, because
     * getCount reads its size.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_jianzhi);
        context=this;
        TextView common_title= (TextView) findViewById(R.id.common_title);
        common_title.setText("我的兼职");

        initView();


    }

    private void initView()
    {
        TextView guanli= (TextView) findViewById(R.id.guanli);
        guanli.setText("兼职详情");
        // The shared header's action button is given text but hidden, so this screen shows no
        // header action.
        guanli.setVisibility(View.GONE);

        get_mm_cat_data();
    }


    void get_mm_cat_data() {

        // i runs from 0 to 3, so each bean's id equals its state number.
        for (int i = 0; i <4; i++) {
            tablayout_bean data_bean = new tablayout_bean();
            data_bean.setId(i);

            if(i==0)
            {
                //0全部、1已报名、2已录用、3已完成
                data_bean.setState("0");
                data_bean.setTitle("全部");

            }else if(i==1)
            {
                data_bean.setState("1");
                data_bean.setTitle("已报名");

            }else if(i==2)
            {
                data_bean.setState("2");
                data_bean.setTitle("已录用");

            }else if(i==3)
            {
                data_bean.setState("3");
                data_bean.setTitle("已完成");

            }
            mm_array_data.add(data_bean);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);

        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        // setupWithViewPager takes tab titles from getPageTitle, so the tabs show the bean titles.
        tablayout_tl.setupWithViewPager(viewpage_vp);
    }


    /**
     * getItem builds a new fragment with its own argument bundle for each position requested. The
     * empty destroyItem override never removes pages, so a fragment, once created, keeps its view.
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

        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            // The cast needs tablayout_bean to implement Serializable; otherwise getItem throws
            // ClassCastException.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));

            JzUserMyJianZhiFragment mm_frag = new JzUserMyJianZhiFragment();
            mm_frag.setArguments(bundle);

            return mm_frag;
        }
        //滚动的时候不销毁，在两个之间响应缓冲

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }

    }
}
