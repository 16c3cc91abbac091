/*
 * Full-screen host for a single short-video fragment inside a ViewPager. onCreate makes the window
 * draw under a transparent status bar, fills the fragment list in initData, then hands that list
 * to the pager adapter in initView, so initData has to run first. Each resume posts a message to
 * handler for 500 ms later, which calls createStatusBarTextIconColorDepth(true); onPause drops one
 * that has not yet run.
 */
package com.app.home_activity.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.app.index_home.HomeIndexFragment2_smallVideo;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeXiaoShiPinContainFragmentActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private String type;
    /**
     * Pages shown by the adapter through getItem and getCount; after initData it holds one
     * fragment.
     */
    private List<Fragment> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_xiaoshipin_contain_fragment);
        context = this;
        fullScreen(this);

        initData();
        initView();
    }

    private void initView()
    {
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem
        // is asked for a position only when no fragment for it exists there yet.
        viewPager.setAdapter(new ViewPageFragmentAdapter(getSupportFragmentManager()));

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initData()
    {
        // A missing type becomes an empty string.
        type = getIntent().getStringExtra("type");
        if (TextUtils.isEmpty(type))
        {
            type = "";
        }

        // Clearing first keeps the list at exactly one fragment even if initData runs again.
        list.clear();
        HomeIndexFragment2_smallVideo fragment_small_video = new HomeIndexFragment2_smallVideo();
        list.add(fragment_small_video);
    }

    @Override
    public void onClick(View v)
    {
        v.getId();
    }

    // 延迟设置状态栏文字图标为深色
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled, and onResume is where it is posted.
            if (msg.what == 0)
            {
                createStatusBarTextIconColorDepth(true);
            }
        }
    };

    class ViewPageFragmentAdapter extends FragmentPagerAdapter {

        public ViewPageFragmentAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position)
        {
            return list.get(position);

        }

        @Override
        public int getCount()
        {
            return list.size();
        }
    }




    @Override
    public void fullScreen(Activity activity) {
        // Below API 19 the window is left unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = window.getDecorView();
                // From API 21 these flags let the content lay out under the status bar, which the
                // window then draws itself in a transparent color.
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                // On API 19 and 20 the translucent-status flag is ORed into the current flags, so
                // flags set earlier stay.
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume posts a fresh message 0, delayed by 500 ms.
        handler.sendEmptyMessageDelayed(0,500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // onResume posts message 0 again, so any pending one is dropped while paused.
        handler.removeMessages(0);
    }
}
