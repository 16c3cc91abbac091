/*
 * Shows the detail page for one listing picked by the "id" and "type" intent extras, fetching it
 * from the server and filling the title, labels, avatar, description and image list. onCreate
 * reads the extras, then initView binds the views, starts a one-second countdown on the handler
 * that fetches the details again every 60 ticks, asks for the phone permission if needed and
 * issues the first fetch. getData takes the job-seeker path for type "1" and the posting path for
 * type "2". Both paths call getInfoDetails with the same id and differ only in the bean they parse
 * and the fields they show. The fetched is_favorite flag is shared with loveEntrance, which flips
 * it through loveAdd or loveDel, and the call button dials the phone number captured from the
 * latest reply.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeQiuZhiDetailsBean;
import com.data_bean.homePage.HomeZhaoPinDetailsBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 招聘与求职的详情页
 */

public class HomeJobDetailsActivity extends myBaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate. userCalPhone casts it to Activity, so it must stay an
     * Activity.
     */
    private Context context;

    private TextView tv_refresh;
    private TextView tv_title;
    private TextView tv_money;
    private TextView tv_company;
    private ImageView iv_userIcon;
    private TextView tv_userName;
    private TextView tv_callTel;
    private TextView tv_description;
    private RecyclerView rv_details_img;
    private TextView tv_jobDescription;
    private TextView tv_description2;
    private TextView tv_specificAddress;
    private TextView tv_love;
    private TextView tv_label1;

    /**
     * Read from the intent in initData, with null turned into an empty string. id is sent as "id"
     * when fetching and as "gid" when changing the favorite. type selects both the layout and the
     * fetch path.
     */
    private String id;
    private String type;
    private String head_icon;
    /**
     * Holds "0" or "1" after a successful fetch, with a null from the server turned into "0".
     * loveEntrance reads it and its callbacks rewrite it. loveEntrance is only reachable through
     * the tv_love listener that a successful fetch installs, so the flag is never null when it is
     * read.
     */
    private String is_favorite;

    /**
     * Seconds left before the next automatic fetch. It counts down from 60 and is shown in
     * tv_refresh.
     */
    private int nextRefreshDataTimeLong = 60;
        /**
         * Drives the refresh countdown. Each message 0 lowers the counter by one; when it reaches
         * 0, the details are fetched again and the counter is reset to 60 before the label is
         * redrawn, so the label never shows 0. The handler then posts the next message one second
         * later, so the loop runs until onDestroy clears it. The number is not padded: with 5
         * seconds left the label reads "00:5更新".
         */
        Handler handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 0){
                    nextRefreshDataTimeLong--;
                    if (nextRefreshDataTimeLong == 0){
                        getData();
                        nextRefreshDataTimeLong = 60;
                    }
                    tv_refresh.setText("00:"+nextRefreshDataTimeLong+"更新");
                    handler.sendEmptyMessageDelayed(0,1000);
                }

            }
        };

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_home_job_details);
            context = this;
            ((TextView)findViewById(R.id.common_title)).setText("详情页");
            // initData runs before initView so that type is non-null when initView and getData
            // compare it. An empty id or type still falls through to initView, where getData
            // matches neither branch and fetches nothing while the page closes.
            initData();
            initView();
        }

        @Override
        protected void onDestroy() {
            // Removes every pending message, which stops the self-reposting countdown. Without
            // this, the loop would keep calling getData after the page is gone.
            handler.removeCallbacksAndMessages(null);
            super.onDestroy();
        }

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id==null)id = "";
        head_icon = getIntent().getStringExtra("head_icon");
        if (head_icon==null) head_icon = "";
        type = getIntent().getStringExtra("type");
        if (type==null) type = "";
        // With a missing id or type, an error is shown and the page finishes one second later.
        // initView still runs in the meantime.
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(type)){
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
        }
    }

    private void initView() {
        TextView tv_share = (TextView) findViewById(R.id.guanli);
        tv_share.setText("分享");
        // The title-bar share button is hidden but is still routed to share() through onClick. The
        // visible share entry is iv_share.
        tv_share.setVisibility(View.GONE);
        tv_share.setOnClickListener(this);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_money = (TextView) findViewById(R.id.tv_money);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        NoScrollLinearLayoutManager llm = new NoScrollLinearLayoutManager(context);
        llm.setScrollEnabled(false);
        rv_details_img.setLayoutManager(llm);

        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_jobDescription = (TextView) findViewById(R.id.tv_jobDescription);
        tv_description2 = (TextView) findViewById(R.id.tv_description2);
        tv_specificAddress = (TextView) findViewById(R.id.tv_specificAddress);

        // These are placeholder listeners until a fetch succeeds. onSuccess replaces them with the
        // dial and favorite actions, so a tap before data arrives only shows a wait message.
        tv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        tv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });
            // Only postings (type "2") show the favorite button, its divider and the address line.
            // The fetch may hide the address line again when both address parts are empty.
            if (type.equals("2")){
                tv_love.setVisibility(View.VISIBLE);
                findViewById(R.id.v_love_bottom).setVisibility(View.VISIBLE);
            }else {
                tv_love.setVisibility(View.GONE);
                findViewById(R.id.v_love_bottom).setVisibility(View.GONE);
            }

            if (type.equals("2")){
                tv_specificAddress.setVisibility(View.VISIBLE);
            }else {
                tv_specificAddress.setVisibility(View.GONE);
            }

            // Starts the countdown. The first fetch is issued further down, and the handler
            // triggers a new one every 60 seconds after that.
            nextRefreshDataTimeLong = 60;
            tv_refresh.setText("00:"+nextRefreshDataTimeLong+"更新");
            handler.sendEmptyMessageDelayed(0,1000);

        rv_info = (RecyclerView) findViewById(R.id.rv_info);
        // Two-column grid with its own scrolling turned off, like rv_details_img above.
        NoScrollGridLayoutManager glm = new NoScrollGridLayoutManager(context,2);
        glm.setScrollEnabled(false);
        rv_info.setLayoutManager(glm);

        //获取详情数据
        getData();

        //分享
        findViewById(R.id.iv_share).setOnClickListener(this);
        // Asks for the phone permission when the page opens so the call button can dial later. If
        // the permission is already granted, nothing is requested.
        call();
    }

    /**
     * Builds the image carousel from the photo entries with non-empty paths, each turned into a
     * full URL by netUrlAllPath. It auto-plays every 3000 ms with a centered circle indicator, and
     * MyLoader loads each URL. A list containing only empty paths gives the banner no images.
     */
    private void createBanner(List<HomeZhaoPinDetailsBean.DataBean.PhotoBean> bannerData){
        Banner banner = (Banner) findViewById(R.id.banner);
        ArrayList<String> banner_images = new ArrayList<>();
        for (int i = 0; i < bannerData.size(); i++) {
            String img = bannerData.get(i).getImg();
            if (!TextUtils.isEmpty(img)){
                banner_images.add(netUrlAllPath(img));
            }
        }
        //设置banner样式和图片加载器
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(banner_images);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔并开启自动轮播
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).start();
    }

    /**
     * Dispatches on type. "1" hides the company line and the image-text module, relabels the
     * description heading and delegates to getData_qiuZhi. "2" fetches the posting here. Any other
     * type, including the empty one set for a missing extra, does nothing. The method runs at
     * start and on each countdown expiry, so each reply overwrites the views and listeners from
     * the one before.
     */
    public void getData() {
        if (type.equals("1")){
            tv_company.setVisibility(View.GONE);
            findViewById(R.id.ll_imgTextDetailsModule).setVisibility(View.GONE);
            tv_jobDescription.setText("个人描述");
            //求职
            getData_qiuZhi();
            return;
        }
        if (type.equals("2")){
            tv_jobDescription.setText("职位描述");
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    // A reply that comes after the page has closed is dropped: Glide refuses a
                    // destroyed activity.
                    if (isDestroyed()) return;
                    HomeZhaoPinDetailsBean bean = new Gson().fromJson(result, HomeZhaoPinDetailsBean.class);
                    HomeZhaoPinDetailsBean.DataBean data = bean.getData();
                    // A reply without data shows the server's return_message, or a network hint
                    // when that message is empty, and leaves the views unchanged.
                    if (data == null){
                        String return_message = bean.getReturn_message();
                        if (TextUtils.isEmpty(return_message)){
                            return_message = "详情信息获取失败,请检查您的网络情况";
                        }
                        mmdialog.showError(return_message);
                        return;
                    }
                    data.getName();
                    String category_name = data.getCategory_name();//描述
                    is_favorite = data.getIs_favorite();//是否收藏（0：否 1：是）
                    List<HomeZhaoPinDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();//详情图片
                    String company = data.getCompany();//公司名称
                    String title = data.getJob();//职位名称
                    String area = data.getAddress();//区域
                    String money = data.getSalary();//薪资
                    String workExperience = data.getWork_experience();//工作经验
                    String education = data.getEducation();//学历
                    String callPhone = data.getMobile();//联系电话
                    String specificAddress1 = data.getAddress2();//具体地址描述
                    String specificAddress2 = data.getDescribe();//职位描述
                    tv_company.setText(TextUtils.isEmpty(company)?"":company);
                    tv_title.setText(TextUtils.isEmpty(title)?"":title);
                    // Null parts become empty strings so the label never shows "null". With
                    // experience "A" and education "B", it reads "经验: A| 学历: B".
                    workExperience = workExperience==null?"":workExperience;
                    education = education==null?"":education;
                    tv_label1.setText("经验: "+workExperience+"| 学历: "+education);
                    tv_money.setText(TextUtils.isEmpty(money)?"":money);
                    if (TextUtils.isEmpty(specificAddress2)){
                        tv_description2.setVisibility(View.GONE);
                    }else {
                        tv_description2.setVisibility(View.VISIBLE);
                        tv_description2.setText(specificAddress2);
                    }

                    //用户头像
                    if (TextUtils.isEmpty(data.getHead_ico())){
                        iv_userIcon.setImageResource(R.mipmap.defaultface);
                    }else {
                        Glide.with(context).load(myBaseActivity.netUrlAllPath(data.getHead_ico())).error(R.mipmap.defaultface).into(iv_userIcon);
                    }

                    //用户名称
                    tv_userName.setText(TextUtils.isEmpty(company)?"":company);
                    //拨打电话
                    tv_callTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCalPhone(callPhone);
                        }
                    });

                    // A missing flag counts as not favorited, so loveEntrance can compare it
                    // without a null check.
                    if (is_favorite == null){
                        is_favorite = "0";
                    }
                    tv_love.setText(is_favorite.equals("1")?"已收藏":"收藏");
                    tv_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loveEntrance();
                        }
                    });

                    //设置描述
                    tv_description.setText(TextUtils.isEmpty(category_name)?"":category_name);

                    //地址
                    if (TextUtils.isEmpty(area)){
                        area = "";
                    }
                    if (TextUtils.isEmpty(specificAddress1)){
                        specificAddress1 = "";
                    }
                    // The two parts are joined with a space. With area "A" and no detail, the line
                    // reads "A ". The line is hidden only when both parts are empty.
                    tv_specificAddress.setText(area+" "+specificAddress1);
                    if (area.equals("")&&specificAddress1.equals("")){
                        tv_specificAddress.setVisibility(View.GONE);
                    }

                    //显示详情图片
                    createDetailsImgAdapter(photo);
                }

                @Override
                public void onFault(String errorMsg) {
                    // Failures are only logged. The page keeps what it already showed, and the
                    // countdown tries again on its next expiry.
                    print.string("errorMsg="+errorMsg);
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("id",id);
            Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(params);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    /**
     * Calls the same getInfoDetails endpoint with the same id but parses the reply as a job-seeker
     * bean. The title is the sought job, the label combines sex, age and education, the salary is
     * prefixed as expected pay, and the name line shows the user's own name. Unlike the posting
     * path, it sets no description text, address or detail images.
     */
    public void getData_qiuZhi() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                HomeQiuZhiDetailsBean bean = new Gson().fromJson(result, HomeQiuZhiDetailsBean.class);
                HomeQiuZhiDetailsBean.DataBean data = bean.getData();
                if (data == null){
                    String return_message = bean.getReturn_message();
                    if (TextUtils.isEmpty(return_message)){
                        return_message = "详情信息获取失败,请检查您的网络情况";
                    }
                    mmdialog.showError(return_message);
                    return;
                }
                data.getName();
                data.getCategory_name();
                is_favorite = data.getIs_favorite();//是否收藏（0：否 1：是）
                data.getPhoto();
                String name = data.getJob();//求职职位
                String money = data.getSalary();//期望薪资
                String sex = data.getSex();//性别
                String age = data.getAge();//年龄
                String education = data.getEducation();//学历
                String callPhone = data.getUser_phone();//用户的电话
                String describe = data.getDescribe();//描述
                String userName = data.getUser_name();//用户名
                tv_title.setText(TextUtils.isEmpty(name)?"":name);
                sex = sex == null?"":sex;
                age = age == null?"":age;
                education = education==null?"":education;
                // With sex "M", age "30" and education "B", the label reads "性别: M| 年龄: 30| 学历:B".
                tv_label1.setText("性别: "+sex+"| 年龄: "+age+"| 学历:"+education);
                // An empty salary still shows the prefix "期望薪资 : ".
                tv_money.setText("期望薪资 : "+(TextUtils.isEmpty(money)?"":money));
                if (TextUtils.isEmpty(describe)){
                    tv_description2.setVisibility(View.GONE);
                }else {
                    tv_description2.setVisibility(View.VISIBLE);
                    tv_description2.setText(describe);
                }

                //用户头像
                if (TextUtils.isEmpty(data.getHead_ico())){
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                }else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(data.getHead_ico())).error(R.mipmap.defaultface).into(iv_userIcon);
                }
                //用户名称
                tv_userName.setText(TextUtils.isEmpty(userName)?"":userName);
                //拨打电话
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dials the user's own phone field here, where the posting path uses the
                        // mobile field.
                        userCalPhone(callPhone);
                    }
                });

                if (is_favorite == null){
                    is_favorite = "0";
                }
                tv_love.setText(is_favorite.equals("1")?"已收藏":"收藏");
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("id",id);
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {
            // Both the hidden title-bar button and iv_share open the share picker.
            switch (v.getId()){
                case R.id.guanli:
                    share();
                    break;
                case R.id.iv_share:
                    share();
                    break;
            }
    }

    /**
     * 检查拨打电话权限
     */
    private void call(){
        // Returns at once when PermissionUtil already reports the phone permission as allowed.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE))return;
        // The agree and refuse callbacks do nothing, so the outcome is only checked again when the
        // user taps the call button.
        PermissionUtil.req(this,PermissionUtil.PHONE);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {

            }

            @Override
            public void onRefuse() {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to PermissionUtil.onResult, pairing with the
        // PermissionUtil.req call in call().
        PermissionUtil.onResult(requestCode,grantResults);
    }

    /**
     * 拨打电话
     */
    private void userCalPhone(String callPhone){
        // An empty number stops here with a message, so no dial screen opens.
        if (TextUtils.isEmpty(callPhone)){
            mmdialog.showSuccess("卖家的联系方式不存在");
            return;
        }
        // The dial intent is built only when PermissionUtil reports the phone permission. It is
        // then started only if CALL_PHONE is granted; otherwise the method returns silently. When
        // PermissionUtil reports no permission, the user is told it was refused and can be enabled
        // in settings.
        if (PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE)){
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);
            // ACTION_DIAL with a tel: URI opens the dialer with the number filled in.
            intent.setData(Uri.parse("tel:"+callPhone));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        }else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    /**
     * 收藏的入口
     */
    private void loveEntrance() {
        // A missing userId in the "tcb" preferences means the user is not logged in, so the login
        // screen opens instead and nothing is sent.
        if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))){
            startActivity(new Intent(context, login.class));
            return;
        }
        // Toggles based on the last known flag: "1" sends loveDel and anything else sends loveAdd,
        // both with the item id as "gid". The flag and button text change only in onSuccess, so a
        // failed request leaves them as they were and shows the error text.
        if (is_favorite.equals("1")){
            //已收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏",result);
                    mmdialog.showSuccess("取消收藏成功");
                    is_favorite = "0";
                    tv_love.setText("收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg="+errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("gid",id);
            Observable observable = HttpMethods.getInstance().getHttpService().loveDel(params);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }else {
            //未收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏",result);
                    mmdialog.showSuccess("收藏成功");
                    is_favorite = "1";
                    tv_love.setText("已收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg="+errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("gid",id);
            Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(params);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    /**
     * Set up in initView as a two-column grid.
     */
    private RecyclerView rv_info;
    /**
     * A null photo list counts as empty. Entries with empty paths are dropped, and the rest go to
     * the adapter as given, replacing any adapter from an earlier refresh.
     */
    private void createDetailsImgAdapter(List<HomeZhaoPinDetailsBean.DataBean.PhotoBean> photoDatas){
        if (photoDatas == null){
            photoDatas = new ArrayList<>();
        }
        List<String> rvDatas = new ArrayList<>();
        for (int i = 0; i < photoDatas.size(); i++) {
            String img = photoDatas.get(i).getImg();
            if (!TextUtils.isEmpty(img)){
                rvDatas.add(img);
            }
        }
        HomeCheDetailsImgRvAdapter rvAdapter = new HomeCheDetailsImgRvAdapter(context,rvDatas);
        rv_details_img.setAdapter(rvAdapter);
    }

    /**
     * Applies the same filtering as createDetailsImgAdapter to job-seeker photo entries.
     */
    private void createDetailsImgAdapter_qiuZhi(List<HomeQiuZhiDetailsBean.DataBean.PhotoBean> photoDatas){
        if (photoDatas == null){
            photoDatas = new ArrayList<>();
        }
        List<String> rvDatas = new ArrayList<>();
        for (int i = 0; i < photoDatas.size(); i++) {
            String img = photoDatas.get(i).getImg();
            if (!TextUtils.isEmpty(img)){
                rvDatas.add(img);
            }
        }
        HomeCheDetailsImgRvAdapter rvAdapter = new HomeCheDetailsImgRvAdapter(context,rvDatas);
        rv_details_img.setAdapter(rvAdapter);
    }

    /**
     * 分享
     */
    private void share() {
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The selection listener is registered on ShareSelectPlatformActivity before that screen
        // starts. A platform of -1 is ignored, and any other choice only shows a pending message,
        // so nothing is shared yet.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int platform) {

                if (platform == -1){
                    return;
                }
                mmdialog.showSuccess("功能审核中..");

            }
        });
        startActivity(intent);

    }


    private class MyLoader extends ImageLoader{

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The cast holds for the banner's list, which contains only the URL strings built in
            // createBanner.
            Glide.with(context).load((String) path).into(imageView);
        }
    }
}
