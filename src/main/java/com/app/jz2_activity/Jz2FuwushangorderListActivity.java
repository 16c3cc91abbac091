/*
 * Shows one provider's orders in four swipeable tabs, each tab holding a
 * Jz2FuwushangorderListFragment that loads its own list. onCreate needs a non-empty "serverp_id"
 * intent extra. Without it, an error is shown and the screen closes after one second. The tab
 * beans built in get_mm_cat_data feed the pager adapter, which gives each bean to its fragment as
 * the "data_bean" argument and records the fragment in a list by position. On a page change, the
 * selected index is stored for the fragments to read, and the selected fragment reloads its first
 * page after a one-second delay.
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
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import java.util.ArrayList;
import java.util.List;

public class Jz2FuwushangorderListActivity extends myBaseActivity {
    /**
     * Position of the selected tab, read by each fragment in onResume and compared with its state
     * string; it starts at 0 to match the first tab shown.
     */
    public int fragmentCheckItemIndex = 0;
    private Context context;
    /**
     * One bean per tab, in tab order; its size is the adapter's page count and its index is the
     * pager position.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();
    /**
     * Fragment for each tab position, null until the pager instantiates that page.
     */
    private List<Jz2FuwushangorderListFragment> jz2FuwushangorderListFragments = new ArrayList<>();
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_fuwushangorder_list);
        context = this;


        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("服务商订单");

        //获取传递进来的参数
        String serverp_id_str = getIntent().getStringExtra("serverp_id");
        if (TextUtils.isEmpty(serverp_id_str)) {
            mmdialog.showError("服务商信息不存在");
            // The delayed finish leaves the error dialog up for one second; initView is skipped,
            // so no tabs are built and no list request is made.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            initView();
        }
    }

    private void initView() {
        get_mm_cat_data();
    }

    void get_mm_cat_data() {
        //数据列表标题
        jz2FuwushangorderListFragments.clear();
        // Each tab gets id i and the state string of i, so position, id and state line up: the tab
        // at position 2 has id 2 and state "2".
        for (int i = 0; i < 4; i++) {
            tablayout_bean data_bean = new tablayout_bean();
            data_bean.setId(i);
            if (i == 0) {
                data_bean.setState("0");
                data_bean.setTitle("全部");
            } else if (i == 1) {
                data_bean.setState("1");
                data_bean.setTitle("待付款");
            } else if (i == 2) {
                data_bean.setState("2");
                data_bean.setTitle("待完成");
            } else if (i == 3) {
                data_bean.setState("3");
                data_bean.setTitle("待评价");
            }
            mm_array_data.add(data_bean);
            // The null placeholder keeps this list as long as the tab list, so instantiateItem's
            // set(position, ...) always finds an existing index.
            jz2FuwushangorderListFragments.add(null);
        }

        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));
        tablayout_tl.setupWithViewPager(viewpage_vp);


        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                fragmentCheckItemIndex = position;
                //刷新列表
                int size = jz2FuwushangorderListFragments.size() - 1;
                if (position <= size) {
                    // A page not yet instantiated has no fragment to refresh; that fragment loads
                    // on its own first onResume instead.
                    if (jz2FuwushangorderListFragments.get(position) == null) return;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            jz2FuwushangorderListFragments.get(position).refreshGetListData();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds one fragment per tab bean and keeps the activity's fragment list in step with what
     * the pager shows.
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
            // The FragmentPagerAdapter asks for a new fragment here only when none exists yet for
            // this position; the fragment reads its state from the bean in its arguments.
            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", mm_array_data.get(position));
            Jz2FuwushangorderListFragment jz2FuwushangorderListFragment = new Jz2FuwushangorderListFragment();
            jz2FuwushangorderListFragment.setArguments(bundle);
            return jz2FuwushangorderListFragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Keeps the reference that onPageSelected uses to refresh this tab, whether getItem
            // made the fragment or the FragmentManager restored it.
            Object item = super.instantiateItem(container, position);
            jz2FuwushangorderListFragments.set(position, (Jz2FuwushangorderListFragment) item);
            return item;
        }

        /**
         * With the body left empty, pages that scroll out are not detached by the pager, so the
         * fragments recorded in the list stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
