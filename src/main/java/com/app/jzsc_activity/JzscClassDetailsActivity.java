/*
 * Shows one tab and ViewPager page per child category of a given parent, with the parent itself as
 * the first tab. onCreate reads the title, parent id, starting index and parent bean from the
 * intent, then get_mm_cat_data requests the children. On success it fills mm_array_data, attaches
 * the pager adapter, links the tabs and jumps to the starting index. MymmccAdapter reads
 * mm_array_data for its count, titles and each fragment's data_bean argument, so the list is
 * filled before the adapter is set.
 */
package com.app.jzsc_activity;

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
import com.data_bean.jzsc.JzscClassListBean;
import com.data_bean.tablayout_bean;
import com.google.gson.Gson;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzscClassDetailsActivity extends myBaseActivity {
    private Context context;
    private String pageTitle, level1Cid;
    private JzscClassListBean.DataBean level1DataBean;
    private String level2Index;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<tablayout_bean>();
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_class_detials);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText(getIntent().getStringExtra("pageTitle"));
        initData();
        get_mm_cat_data();
    }

    private void initData() {
        level1Cid = getIntent().getStringExtra("level1Cid");
        level2Index = getIntent().getStringExtra("level2Index");
        // The parent bean arrives as a Serializable extra from JzscClassActivity and becomes the
        // first tab.
        level1DataBean = (JzscClassListBean.DataBean) getIntent().getSerializableExtra("level1DataBean");

    }


    void get_mm_cat_data() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                JzscClassListBean jzscClassListBean = gson.fromJson(result, JzscClassListBean.class);
                List<JzscClassListBean.DataBean> dataBeans = jzscClassListBean.getData();
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                //手动添加一个item分类
                dataBeans.add(0, level1DataBean);


                // The count includes the inserted parent, so one parent and two children give
                // three tabs.
                int size = dataBeans.size();

                // Each tab bean stores its index as id, the category id as a string in state, and
                // the name as title; the fragment receives that bean.
                for (int i = 0; i < size; i++) {
                    tablayout_bean tablayoutBean = new tablayout_bean();
                    tablayoutBean.setId(i);
                    tablayoutBean.setState(dataBeans.get(i).getId() + "");//需要取二级Id
                    tablayoutBean.setTitle(dataBeans.get(i).getName());
                    mm_array_data.add(tablayoutBean);
                }

                tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);

                viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);

                if (dataBeans.size() == 0) {
                    return;
                }
                viewpage_vp.setAdapter(new MymmccAdapter(getSupportFragmentManager()));

                tablayout_tl.setupWithViewPager(viewpage_vp);

                // level2Index must be a numeric string; an index past the last tab falls back to
                // the parent tab. For example, "5" with three tabs becomes "0".
                if (Integer.valueOf(level2Index) > dataBeans.size() - 1) {
                    level2Index = "0";
                }
                viewpage_vp.setCurrentItem(Integer.valueOf(level2Index));
            }

            @Override
            public void onFault(String errorMsg2) {
                print.string("errorMsg=" + errorMsg2);
                errorMsg2 = TextUtils.isEmpty(errorMsg2) ? "error" : errorMsg2;
                ToastUtils.toastShort(context, errorMsg2);
            }
        });
        Map<String, String> map = new HashMap<>();
        // Requests the same child list as the right-hand grid of the category page, so tab
        // positions line up with the grid position passed in.
        map.put("id", level1Cid);
        Observable observable1 = HttpMethods.getInstance().getHttpService().jzsc_classlist(map);
        HttpMethods.getInstance().toSubscribe(observable1, onSuccessAndFaultSub);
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
         * Each call builds a new fragment whose only argument is the tab bean for that position.
         */
        @Override
        public Fragment getItem(int position) {

            Bundle bundle = new Bundle();
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));

            JzscClassDetialsFragment mm_category_response_Fragment = new JzscClassDetialsFragment();
            mm_category_response_Fragment.setArguments(bundle);
            return mm_category_response_Fragment;
        }

        /**
         * The empty override skips the base class step that detaches the page's fragment, so pages
         * scrolled out of range stay attached.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

}
