/*
 * Shows a swipeable guide of three full-screen images that leads into the main tab screen.
 * onCreate makes the window draw under the status bar, binds the enter area, and builds one
 * ImageView per image in initView. initData then attaches the pager adapter and page listener and
 * asks for runtime permissions. The enter area ll_all appears only on the last page; tapping it
 * records "gotoMain" in the "tcb" preferences, opens mm_TabHome and finishes. A static reference
 * to the live instance lets other code close the guide through finishSelf.
 */
package com.app.home_activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.app.index_home.mm_TabHome;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 新功能引导页
 */
public class GuideActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy; finishSelf and the permission checks both go
     * through it.
     */
    private static GuideActivity context;

    /**
     * One guide page per entry, so the last page index is the length minus one, which is 2 here.
     */
    private int[] imgResources = {R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    private List<ImageView> imageViewList = new ArrayList<ImageView>();
    private SharedPreferences sp;
    private ViewPager viewPager;
    private View ll_all;
    /**
     * When true, images keep the ImageView's default scaling instead of being stretched.
     */
    private boolean isTEST = false;// 为false时图片按FIT_XY拉伸充满

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        context = this;

        //去掉statusBar
        fullScreen(this);

        // The same "tcb" preferences file receives the "gotoMain" marker when the guide is left.
        sp = getSharedPreferences("tcb", MODE_PRIVATE);



        ll_all = findViewById(R.id.ll_all);
        ll_all.setOnClickListener(this);
        // initView must fill imageViewList before initData sets the adapter, since getCount and
        // instantiateItem read that list.
        initView();
        initData();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points to this instance, so a newer
        // guide created before this one is destroyed keeps its handle.
        if (context == this) {
            context = null;
        }
    }

    private void initData() {

        viewPager = (ViewPager) findViewById(R.id.vp);
        Adapter adapter = new Adapter();
        viewPager.setAdapter(adapter);
        // The pager also reports clicks to onClick, but only ll_all is handled there, so tapping
        // the pager itself does nothing.
        viewPager.setOnClickListener(this);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // 到最后一页的时候显示及进入主页按钮,不然就隐藏
                if (position == imageViewList.size() - 1) {
                    // With three images, selecting position 2 shows ll_all and moving back to
                    // position 1 hides it again.
                    ll_all.setVisibility(View.VISIBLE);

                    // The separate button stays hidden on every page, leaving ll_all as the only
                    // way in.
                    findViewById(R.id.button).setVisibility(View.GONE);
                } else {
                    ll_all.setVisibility(View.GONE);

                    findViewById(R.id.button).setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });


        //请求运行时权限
        locationPermissionsGets();

    }

    private void initView() {
        for (int i = 0; i < imgResources.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(imgResources[i]);
            if (!isTEST) {
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }
            imageViewList.add(imageView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_all:
                // 不是最后一页时不处理
                if (viewPager.getCurrentItem() != imageViewList.size() - 1) {
                    return;
                }

                // 记录当前设备已经进入过主页
                SharedPreferences.Editor edit = sp.edit();
                // Written with commit, which saves synchronously, so the marker is stored before
                // the activity finishes.
                edit.putString("gotoMain", "true");
                edit.commit();
                startActivity(new Intent(this, mm_TabHome.class));
                // Finishing removes the guide from the back stack, so Back from the main screen
                // does not return here.
                finish();
                break;
        }
    }

    /**
     * 结束自己
     */
    public static void finishSelf() {
        if (context != null) {
            context.finish();
        }
    }

    @Override
    public void fullScreen(Activity activity) {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = activity.getWindow();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //内容延伸到状态栏下,状态栏透明
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(0);
            } else {
                //透明状态栏
                WindowManager.LayoutParams attributes = window.getAttributes();
                // The flag is ORed into the existing flags so that window flags set earlier are
                // kept.
                attributes.flags = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | attributes.flags;
                window.setAttributes(attributes);
            }
        }
    }

    /**
     * viewpager的数据适配器
     */
    private class Adapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageViewList.size();
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Pages reuse the prebuilt ImageViews from imageViewList, so each view must be removed
            // in destroyItem before the container can add it again.
            container.addView(imageViewList.get(position));
            return imageViewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == object;
        }
    }

    /**
     * @describe 请求运行时权限<br/>
     */
    private void locationPermissionsGets() {
        {//该应用可使用此权限访问"任何"互联网络（service等）
            // INTERNET is asked for on its own and the rest are batched afterwards; both requests
            // use request code 2.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.INTERNET}, 2);
            }
        }

        {
            // Collects only permissions not yet granted, so the dialog asks for those alone;
            // nothing is requested when all of them are held.
            List<String> needed = new ArrayList<String>();
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.ACCESS_NETWORK_STATE);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.ACCESS_WIFI_STATE);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.CHANGE_WIFI_STATE);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.READ_PHONE_STATE);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.WAKE_LOCK);
            }

            if (ContextCompat.checkSelfPermission(context, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED) {
                needed.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
            }

            if (!needed.isEmpty()) {
                ActivityCompat.requestPermissions(context, needed.toArray(new String[needed.size()]), 2);
            }
        }
    }


}
