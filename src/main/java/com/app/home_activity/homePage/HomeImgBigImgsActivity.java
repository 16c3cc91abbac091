/*
 * Shows a swipeable full-screen gallery of the images in the imgUrls extra, starting at the page
 * given by the position extra. initData inflates one single-image page per url up front, starts
 * each Glide load and collects the pages in views. ViewPagerAdapter only attaches and detaches
 * those prebuilt views. initView positions the pager and keeps a counter like 2/5 in step with the
 * selected page. Tapping any image or its background closes the screen.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeImgBigImgsActivity extends myBaseActivity {

    private Context context;
    private ArrayList<String> imgUrls;
    private int position;
    /**
     * Prebuilt pages, one per url in imgUrls order; the adapter's count and items come straight
     * from this list.
     */
    private List<View> views = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_imgbigimgs);
        context = this;
        fullScreen(this);
        initData();
        initView();
    }

    private void initData(){
        imgUrls = (ArrayList<String>) getIntent().getSerializableExtra("imgUrls");
        // position arrives as a string extra; Integer.parseInt throws NumberFormatException if it
        // is missing or not a number.
        position = Integer.parseInt(getIntent().getStringExtra("position"));
        if(imgUrls == null)imgUrls = new ArrayList<>();
        // With no urls the screen finishes, but initView still runs and the pager gets an empty
        // adapter.
        if(imgUrls.size() == 0){
            Toast.makeText(context,"图片组不存在无法查看",Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        for(int i=0;i<imgUrls.size();i++) {
            // Each page reuses the single-image layout, so iv and ll_all are looked up inside that
            // inflated view rather than in the activity.
            View view = View.inflate(context, R.layout.activity_home_imgbigimg, null);
            ImageView iv = (ImageView) view.findViewById(R.id.iv);
            View ll_all = view.findViewById(R.id.ll_all);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            ll_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            createNetImg(imgUrls.get(i),iv);
            views.add(view);
        }

    }
    private void initView(){
        ViewPager vp = (ViewPager)findViewById(R.id.vp);
        vp.setAdapter(new ViewPagerAdapter());
        // false skips the scroll animation, so the pager opens directly on the requested image.
        vp.setCurrentItem(position,false);
        TextView tv_alert = (TextView)findViewById(R.id.tv_alert);
        // The counter is one-based: position 0 with 3 urls shows 1/3.
        tv_alert.setText((position+1)+"/"+imgUrls.size());
        vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tv_alert.setText((position+1) + "/"+imgUrls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A single image needs no counter, so the counter is hidden.
        if(imgUrls.size() == 1)tv_alert.setVisibility(View.GONE);
    }





    private void createNetImg(String imgUrl,ImageView iv){
        if(TextUtils.isEmpty(imgUrl))return;
        Glide.with(context).load(netUrlAllPath(imgUrl)).into(iv);
    }

    class ViewPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view object is returned as the page key, which isViewFromObject then
            // matches by identity.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}
