/*
 * Shows the user's orders in four fixed tabs ("全部", "待付款", "待完成", "待评价"), each backed by its own
 * Jz2MyorderListFragment inside a ViewPager linked to a TabLayout. get_mm_cat_data builds one
 * tablayout_bean per tab, whose state string is the tab index, and the adapter hands that bean to
 * the tab's fragment as an argument. The activity keeps a reference to each fragment once it is
 * instantiated. When the user switches tabs, it records the selected index and asks that tab's
 * fragment to reload a second later. The fragment reads the same index back when it resumes.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

import java.util.ArrayList;
import java.util.List;

/**
 * jz2.0我的订单
 */
public class Jz2MyorderListActivity extends myBaseActivity {

    private Context context;

    private ViewPager viewpage_vp;
    private TabLayout tablayout_tl;
    /**
     * Set by onPageSelected and read by the fragment's onResume, which compares it with its own
     * state string; they match because tab i is given state String.valueOf(i), e.g. index 2
     * against "2".
     */
    public int fragmentCheckItemIndex = 0;//当前fragment被选中的游标
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Holds one slot per tab, in the same order as mm_array_data; a slot stays null until
     * instantiateItem stores the real fragment, so a null entry means that page has not been
     * created yet.
     */
    private List<Jz2MyorderListFragment> jz2MyorderListFragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_myorder_list);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("我的订单");
        initView();
    }

    private void initView() {
        get_mm_cat_data();
    }


    //获取分类数据源
    void get_mm_cat_data() {
        jz2MyorderListFragments.clear();
        // Builds exactly four tabs whose id and state both equal the loop index; the fragment
        // later sends state + 1 to the server as the order type.
        for (int i = 0; i < 4; i++) {
            tablayout_bean title_obj = new tablayout_bean();
            title_obj.setId(i);
            if (i == 0) {
                title_obj.setState("0");
                title_obj.setTitle("全部");
            } else if (i == 1) {
                title_obj.setState("1");
                title_obj.setTitle("待付款");
            } else if (i == 2) {
                title_obj.setState("2");
                title_obj.setTitle("待完成");
            } else if (i == 3) {
                title_obj.setState("3");
                title_obj.setTitle("待评价");
            }
            mm_array_data.add(title_obj);

            // Reserves the slot first, because instantiateItem uses set(position, ...), which
            // needs the index to exist already.
            jz2MyorderListFragments.add(null);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);

        //ViewPager 适配器
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        //绑定Tablayout
        tablayout_tl.setupWithViewPager(viewpage_vp);

        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(final int position) {
                fragmentCheckItemIndex = position;
                // Skips the refresh when the position has no slot or the fragment has not been
                // instantiated yet.
                if (position > jz2MyorderListFragments.size() - 1) return;
                if (jz2MyorderListFragments.get(position) == null) return;
                // Reloads the newly selected tab after 1000 ms; position is final so the delayed
                // task reads the same slot.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        jz2MyorderListFragments.get(position).refreshGetListData();
                    }
                }, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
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
            Bundle bundle = new Bundle();
            // The tab's bean travels in the fragment arguments under "data_bean", the key the
            // fragment reads in onActivityCreated.
            bundle.putSerializable("data_bean", mm_array_data.get(position));
            Jz2MyorderListFragment frg = new Jz2MyorderListFragment();
            frg.setArguments(bundle);
            return frg;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the reference that onPageSelected uses to refresh this tab, whether getItem
            // made the fragment or the FragmentManager restored it.
            Object obj = super.instantiateItem(container, position);
            if (obj instanceof Jz2MyorderListFragment) {
                jz2MyorderListFragments.set(position, (Jz2MyorderListFragment) obj);
            }
            return obj;
        }

        /**
         * The body is empty and does not call super, so pages the pager moves away from stay
         * attached and the references saved in jz2MyorderListFragments remain the live fragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
