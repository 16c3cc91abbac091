/*
 * Hosts a single personal-center fragment from com.app.index_home inside a ViewPager. Its footer's
 * first item shows a caller-supplied label and closes the screen, and the fourth item closes it
 * with result code 1. onCreate draws under a transparent status bar, fills the fragment list and
 * label in initData, then builds the pager and footer in initView.
 */
package com.app.zufang;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomePublicMy2Activity extends myBaseActivity implements View.OnClickListener{
    private Context context;

    private TextView footer_1_text;

    /**
     * Label for the first footer item; overwritten in initData from the homeBtnText extra, and set
     * back to 首页 when that extra is absent.
     */
    private String homeBtnText="首页"; //底部菜单显示的首页
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_public_my2);
        context = this;
        fullScreen(this); //透明状态栏
        //初始化数据
        initData();
        //初始化视图
        initView();

    }

    /*初始化视图*/
    private void initView() {
        // The adapter reads list on demand, so initData must already have filled it; the pager has
        // exactly one page because list holds one fragment.
        ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mViewPager.setAdapter(new ViewPageFragmentAdapter(getSupportFragmentManager()));
        // All three callbacks are empty, so paging has no side effects.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
            @Override
            public void onPageSelected(int position) {
            }
            @Override
            public void onPageScrollStateChanged(int state) {}
        });


      findViewById(R.id.footer_1_linear).setOnClickListener(this);

        footer_1_text = (TextView)findViewById(R.id.footer_1_text);

        footer_1_text.setText(homeBtnText);

        findViewById(R.id.footer_4_linear).setOnClickListener(this);


    }

    /*初始化数据*/
    private void initData() {
        //添加fragment
        list.clear();
        // Clearing first means the list holds exactly this one fragment afterwards.
        list.add(new com.app.index_home.HomeIndexFragment5());

        homeBtnText=getIntent().getStringExtra("homeBtnText");
        if(null==homeBtnText){
            homeBtnText="首页";
        }

    }

    /**
     * Backing list for the pager adapter, read directly by getItem and getCount; it is initialized
     * with the instance, before onCreate runs.
     */
    private List<Fragment> list = new ArrayList<Fragment>();
    //自定义viewpager数据适配器
    class ViewPageFragmentAdapter extends FragmentPagerAdapter {
        public ViewPageFragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            return list.get(i);
        }

        @Override
        public int getCount() {
            return list.size();
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.footer_1_linear:
                finish();
                break;

            case R.id.footer_4_linear:
                // Result code 1 lets the caller tell the fourth footer item apart from the first,
                // which finishes without setting a result and so reports RESULT_CANCELED.
                setResult(1);
                finish();
                break;

        }
    }

    @Override
    public void fullScreen(Activity activity) {

        // Below API 19 nothing changes; 19 and 20 use the translucent status flag, while 21 and up
        // make the bar fully transparent and lay content out beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //透明状态栏
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //内容延伸到状态栏下，状态栏设为透明
                View decorView = window.getDecorView();
                // LAYOUT_FULLSCREEN with LAYOUT_STABLE lets content extend under the status bar
                // while keeping the reported insets stable.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams
                        .FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }


}
