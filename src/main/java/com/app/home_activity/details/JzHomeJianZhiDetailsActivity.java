/*
 * Shows the details of a part-time job, picked by a job id in the launching intent, and lets the
 * user call the poster, favorite or unfavorite the job, sign up and share. onCreate checks the id,
 * then initView binds the views and installs placeholder click handlers. Each onResume calls
 * getData, whose success callback fills the views and swaps in the real handlers for calling and
 * favoriting. The favorite state lives in is_favorite: getData sets it and loveEntrance flips it
 * after each successful request. Sign-up and favoriting need a stored user id and otherwise open
 * the login screen; sharing goes through a platform-picker activity and the share SDK.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeZhaoPinDetailsBean;
import com.data_bean.user.JzHomeJianZhiDetailsBean;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.youth.banner.Banner;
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
 * 首页兼职详情
 */
public class JzHomeJianZhiDetailsActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Holds this activity, so the anonymous listeners and callbacks below can reach it as a
     * Context or cast it to Activity.
     */
    private Context context;
    /**
     * Paired fields such as tv_title and tv_title2 are two views that always get the same text in
     * getData, so both copies must be updated together.
     */
    private TextView tv_title;
    private TextView tv_title2;
    private TextView tv_label1;
    private TextView tv_label1_2;
    private TextView tv_money;
    private TextView tv_money2;
    private ImageView iv_userIcon;
    private TextView tv_userName;
    private TextView tv_userName2;
    private TextView tv_description;
    private RecyclerView rv_details_img;
    private TextView tv_specificAddress;
    private TextView tv_specificAddress2;
    private TextView tv_sex;
    private TextView tv_sex2;
    private TextView tv_age;
    private TextView tv_age2;
    private TextView tv_jianZhiDate;
    private TextView tv_jianZhiDate2;
    private TextView tv_workContent;
    private TextView tv_workTime;
    private TextView tv_workTime2;
    private TextView tv_workYaoQiu;
    private TextView tv_workDaiYu;
    /**
     * Overlay that confirms a sign-up: tv_iWantToSignUp shows it and a tap on its backdrop hides
     * it.
     */
    private View rl_signUpConfirmPage;
    private View tv_callTel;
    private TextView tv_love;
    private View ll_love;
    /**
     * Job id from the intent; initData turns null into "", and every request sends it as job_id.
     */
    private String id;
    /**
     * Favorite flag as text, "1" meaning favorited; getData sets it to "0" when the server sends
     * nothing, so it is non-null by the time the real favorite handler can run.
     */
    private String is_favorite;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_jianzhi_details);
        context=this;
        // Local variable for the shared title bar, separate from the tv_title field that initView
        // binds to the job-name view.
        TextView tv_title = findViewById(R.id.common_title);//标题
        tv_title.setText("兼职详情");

        // initData runs before initView; its early return only ends initData, so the views are
        // still bound while the delayed finish is pending.
        initData();

        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        if (id==null){
            id="";
        }

        // With no id there is nothing to load, so an error is shown and the screen closes one
        // second (1000 ms) later, leaving time to read the message.
        if (TextUtils.isEmpty(id)){
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }
    }

    private void initView() {
        TextView guanli = findViewById(R.id.guanli);
        guanli.setText("分享");
        guanli.setVisibility(View.VISIBLE);
        guanli.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_title2 = findViewById(R.id.tv_title2);
        tv_label1 = findViewById(R.id.tv_label1);
        tv_label1_2 = findViewById(R.id.tv_label1_2);
        tv_money = findViewById(R.id.tv_money);
        tv_money2 = findViewById(R.id.tv_money2);
        iv_userIcon = findViewById(R.id.iv_userIcon);
        tv_userName = findViewById(R.id.tv_userName);
        tv_userName2 = findViewById(R.id.tv_userName2);
        tv_description = findViewById(R.id.tv_description);
        rv_details_img = findViewById(R.id.rv_details_img);
        // Scrolling is turned off, so the image list takes its full height and scrolls with the
        // page instead of by itself.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(noScrollLinearLayoutManager);
        tv_specificAddress = findViewById(R.id.tv_specificAddress);
        tv_specificAddress2 = findViewById(R.id.tv_specificAddress2);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sex2 = findViewById(R.id.tv_sex2);
        tv_age = findViewById(R.id.tv_age);
        tv_age2 = findViewById(R.id.tv_age2);
        tv_jianZhiDate = findViewById(R.id.tv_jianZhiDate);
        tv_jianZhiDate2 = findViewById(R.id.tv_jianZhiDate2);
        tv_workContent = findViewById(R.id.tv_workContent);
        tv_workTime = findViewById(R.id.tv_workTime);
        tv_workTime2 = findViewById(R.id.tv_workTime2);
        tv_workYaoQiu = findViewById(R.id.tv_workYaoQiu);
        tv_workDaiYu = findViewById(R.id.tv_workDaiYu);
        tv_callTel = findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        ll_love = findViewById(R.id.ll_love);


        findViewById(R.id.tv_confirmationSignUp).setOnClickListener(this);

        // Placeholder until getData succeeds, so a tap before the phone number arrives only shows
        // a loading notice.
        tv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_iWantToSignUp).setOnClickListener(this);
        rl_signUpConfirmPage = findViewById(R.id.rl_signUpConfirmPage);
        // The overlay's backdrop is clickable so that tapping outside the white panel closes it.
        findViewById(R.id.rl_signUpConfirmPage).setOnClickListener(this);
        // The white panel gets a listener that does nothing in onClick, which makes it consume
        // taps, so taps inside the panel do not reach the backdrop and close the overlay.
        findViewById(R.id.ll_signUpConfirmPageWhiteModule).setOnClickListener(this);

        // Asks for the phone permission up front, so that userCalPhone can dial later.
        call();
        //-----------分享--------
        UMConfigure.setLogEnabled(true);
        // Runtime permissions exist only from API 23 on; the results come back through
        // onRequestPermissionsResult with request code 123.
        if (Build.VERSION.SDK_INT >= 23){
            ActivityCompat.requestPermissions(this,new String[]{"android.permission.WRITE_EXTERNAL_STORAGE","android.permission.ACCESS_FINE_LOCATION"
                    ,"android.permission.CALL_PHONE","android.permission.READ_LOGS","android.permission.READ_PHONE_STATE"
                    ,"android.permission.READ_EXTERNAL_STORAGE","android.permission.SET_DEBUG_APP","android.permission.SYSTEM_ALERT_WINDOW"
                    ,"android.permission.WRITE_APN_SETTINGS"},123);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reset to the placeholder on every resume because getData is about to reload; the success
        // callback then installs the real favorite handler, so a tap in between cannot act on
        // stale or missing state.
        ll_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        getData();
    }

    /**
     * Fills the carousel with each non-empty image path, expanded to a full URL by netUrlAllPath;
     * the path strings become the objects MyLoader receives.
     */
    private void createBanner(List<HomeZhaoPinDetailsBean.DataBean.PhotoBean> photoListData) {
        Banner banner = (Banner) findViewById(R.id.banner);
        // step1:创建数据
        List<String> data = new ArrayList<>();

        for (int i = 0; i < photoListData.size(); i++) {
            String url = photoListData.get(i).getImg();
            if (!TextUtils.isEmpty(url)){//为空或null的不添加
                data.add(myBaseActivity.netUrlAllPath(url));
            }
        }

        banner.setBannerStyle(1);  //设置图片加载样式
        banner.setImageLoader(new MyLoader());   //设置图片加载器
        banner.setImages(data);          //设置图片集合
        banner.setBannerAnimation(Transformer.Default);  //设置动画
        // Each slide stays 3000 ms, that is 3 seconds, before the carousel advances.
        banner.setDelayTime(3000);  //设置轮播时间
        banner.isAutoPlay(true);  //设置自动轮播
        banner.setIndicatorGravity(6)//设置指示器位置（当banner模式中有指示器时）
                .start();//方法最后调用 开始轮播
    }

    /**
     * Description: 网络数据访问
     */
    public void getData() {
        //创建订阅者
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                // Empty or missing fields from the server are replaced below with "" (is_fav with
                // "0"), so the string work that follows never meets null.
                final Gson gson = new Gson();
                JzHomeJianZhiDetailsBean detailsBean = gson.fromJson(result, JzHomeJianZhiDetailsBean.class);
                JzHomeJianZhiDetailsBean.DataBean dataBean = detailsBean.getData();
                // A reply without a data object counts as a failure; the server's return_message
                // is shown, or a generic network message if that is empty too.
                if (dataBean == null){
                    String returnMessage = detailsBean.getReturn_message();
                    if (TextUtils.isEmpty(returnMessage)){
                        returnMessage = "详情信息获取失败,请检查您的网络情况";
                    }

                    mmdialog.showError(returnMessage);
                    return;
                }

                String name = dataBean.getName();//职位
                String sex = dataBean.getSex();//性别
                String age = dataBean.getAge();//年龄
                String price = dataBean.getPrice();//薪资
                String work_date = dataBean.getWork_date();//工作日期
                String work_time = dataBean.getWork_time();//工作时间
                String education = dataBean.getEducation();//学历
                String nums = dataBean.getNums();//招聘人数
                String content = dataBean.getContent();//职位描述
                String unit = dataBean.getUnit();//薪资单位
                String address = dataBean.getAddress();//具体地址
                String require = dataBean.getRequire();//职位要求
                String welfare = dataBean.getWelfare();//待遇福利
                String province = dataBean.getProvince();//省
                String city = dataBean.getCity();//市
                String area = dataBean.getArea();//区
                String head_ico = dataBean.getHead_ico();//头像
                String user_name = dataBean.getUser_name();//用户名
                is_favorite = dataBean.getIs_fav();//收藏状态
                String mobile = dataBean.getMobile();//电话

                if (TextUtils.isEmpty(name)){
                    name = "";
                }if (TextUtils.isEmpty(sex)){
                    sex = "";
                }if (TextUtils.isEmpty(age)){
                    age = "";
                }if (TextUtils.isEmpty(price)){
                    price = "";
                }price=price.replace("元","");
                if (TextUtils.isEmpty(work_date)){
                    work_date = "";
                }if (TextUtils.isEmpty(work_time)){
                    work_time = "";
                }if (TextUtils.isEmpty(education)){
                    education = "";
                }if (TextUtils.isEmpty(nums)){
                    nums = "";
                }if (TextUtils.isEmpty(content)){
                    content = "";
                }if (TextUtils.isEmpty(unit)){
                    unit = "";
                }if (TextUtils.isEmpty(address)){
                    address = "";
                }if (TextUtils.isEmpty(require)){
                    require = "";
                }if (TextUtils.isEmpty(welfare)){
                    welfare = "";
                }if (TextUtils.isEmpty(province)){
                    province = "";
                }if (TextUtils.isEmpty(city)){
                    city = "";
                }if (TextUtils.isEmpty(area)){
                    area = "";
                }if (TextUtils.isEmpty(user_name)){
                    user_name = "";
                }if (TextUtils.isEmpty(is_favorite)){
                    is_favorite = "0";
                }



                tv_title.setText(name);
                tv_title2.setText(name);
                // Without an avatar path the default face is shown; otherwise Glide loads the full
                // URL and falls back to the same image on error.
                if (TextUtils.isEmpty(head_ico)){
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                }else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(head_ico)).error(R.mipmap.defaultface).into(iv_userIcon);
                }
                tv_userName.setText(user_name);
                tv_userName2.setText(user_name);
                tv_label1.setText("学历"+education);
                tv_label1_2.setText("学历"+education);
                tv_money.setText(price+"元/"+unit);
                tv_money2.setText(price+"元/"+unit);
                tv_specificAddress.setText(province+city+area+address);
                tv_specificAddress2.setText(province+city+area+address);
                tv_sex.setText(sexIdToSexStr(sex));
                tv_sex2.setText(sexIdToSexStr(sex));
                // Adds 岁 unless the text already has it or says 不限: "18-25" becomes "18-25岁",
                // "20岁" stays, "不限" becomes "年龄不限", and an empty age becomes just "岁".
                if (!age.contains("不限")&&!age.contains("岁")) {
                    age += "岁";
                }if (age.equals("不限")){
                    age = "年龄"+age;
                }
                tv_age.setText(age);
                tv_age2.setText(age);
                tv_jianZhiDate.setText(work_date);
                tv_jianZhiDate2.setText(work_date);
                tv_workContent.setText(content);
                tv_workTime.setText(work_time);
                tv_workTime2.setText(work_time);
                tv_workYaoQiu.setText(require);
                tv_workDaiYu.setText(welfare);

                // Copied into a final local so the anonymous click listener can capture the
                // number.
                final String finalMobile = mobile;
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(finalMobile);
                    }
                });

                // Label follows is_favorite, which was defaulted to "0" above, so equals is never
                // called on null.
                tv_love.setText(is_favorite.equals("1")?"已收藏":"收藏");
                ll_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are logged and shown as returned; the placeholder handlers stay, so
                // calling and favoriting stay unavailable until a later resume succeeds.
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        // job_id is always sent; user_id only when a user id is stored under "tcb"/"userId".
        Map<String,String> map = new HashMap<String,String>();
        map.put("job_id",id);
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (!TextUtils.isEmpty(userId)){
            map.put("user_id",userId);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiDetails(map);
        // The request is built as an Observable by the shared HttpMethods instance and subscribed
        // with the callbacks above, which receive the raw response string.
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Description: 图片加载类
     */
    private class MyLoader extends ImageLoader {
        /**
         * Receives each path string that createBanner put into the banner list and loads it into
         * the slide's ImageView with Glide.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片
            Glide.with(context).load((String) path).into(imageView);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This case has no break or return, so a tap on the title-bar 分享 button falls through
            // to the share case.
            case R.id.guanli: {//分享
            }
            case R.id.iv_share:
                share();
                return;
            case R.id.tv_iWantToSignUp://报名
                rl_signUpConfirmPage.setVisibility(View.VISIBLE);
                return;
            case R.id.rl_signUpConfirmPage:
                rl_signUpConfirmPage.setVisibility(View.GONE);
                return;
            case R.id.tv_confirmationSignUp:
                confirmationSignUp();
                return;
            // The white panel of the sign-up overlay ends up here, so its taps are consumed
            // without effect.
            default:
                return;
        }
    }

    /**
     * 请求拨打电话权限
     */
    private void call() {
        // Nothing to do when the phone permission is already allowed; otherwise it is requested
        // through PermissionUtil with listeners that ignore the outcome.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
            return;
        }

        PermissionUtil.req(this, PermissionUtil.PHONE);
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result, including the batch request made in initView, on to
        // PermissionUtil so that its pending request can finish.
        PermissionUtil.onResult(requestCode, grantResults);
    }


    //根据电话拨号
    private void userCalPhone(String tel) {
        // A job without a number shows a notice instead of opening the dialer.
        if (TextUtils.isEmpty(tel)){
            mmdialog.showSuccess("联系方式不存在");
            return;
        }

        // Dialing needs both PermissionUtil's phone group and CALL_PHONE; if the first is missing
        // the user gets a notice, and if only CALL_PHONE is missing it returns without a message.
        if (PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE)) {
            Intent intent = new Intent();
            // ACTION_DIAL opens the dialer with the number filled in and does not start the call
            // itself.
            intent.setAction(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" + tel));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }


    /**
     * 收藏
     */
    private void loveEntrance() {
        // Favoriting needs a logged-in user; without a stored user id the login screen opens and
        // no request is sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            context.startActivity(new Intent(context,login.class));
            return;
        }

        LogUtils.print_e("收藏功能入参","job_id="+id+",user_id="+userId);

        // Chooses the request from the current flag: "1" sends the unfavorite request, any other
        // value the favorite request.
        if (is_favorite.equals("1")){//取消收藏
            //创建订阅者
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏",result);
                    mmdialog.showSuccess("取消收藏成功");

                    // The flag and label change only after the server confirms, so a failed
                    // request leaves both as they were and the next tap repeats the same action.
                    is_favorite="0";
                    tv_love.setText("收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });


            Map<String,String> map = new HashMap<String,String>();
            map.put("job_id",id);
            map.put("user_id",userId);
            Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiLoveNo(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }else {
            //创建订阅者
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏",result);
                    mmdialog.showSuccess("收藏成功");

                    is_favorite="1";
                    tv_love.setText("已收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });


            Map<String,String> map = new HashMap<String,String>();
            map.put("job_id",id);
            map.put("user_id",userId);
            Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiLove(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    /**
     * 创建详情图片适配器
     */
    private void createDetailsImgAdapter(List<HomeZhaoPinDetailsBean.DataBean.PhotoBean> photoListData) {
        // A null list is treated as empty, so the adapter always gets a list.
        if (photoListData == null) {
            photoListData = new ArrayList<>();
        }
        List<String> DetailsImgData = new ArrayList<>();
        for (int i = 0; i < photoListData.size(); i++) {
            String picStr = photoListData.get(i).getImg();
            // Empty paths are skipped; the rest go to the adapter as received, whereas
            // createBanner expands them with netUrlAllPath.
            if (!TextUtils.isEmpty(picStr)){
                DetailsImgData.add(picStr);
            }
        }
        HomeCheDetailsImgRvAdapter homeFindWorkAdapter = new HomeCheDetailsImgRvAdapter(context, DetailsImgData);
        rv_details_img.setAdapter(homeFindWorkAdapter);
    }


    //-----------分享---->>>>>>>>>>>>>>>>>>>>>>>>>>>--------

    /**
     * 分享
     */
    private void share() {
        Intent selectPlatformIntent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is registered on ShareSelectPlatformActivity before that activity starts,
        // so it is in place when the user picks a platform.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int requestCode) {
                // -1 means no platform was chosen, so nothing is shared.
                if (requestCode==-1){
                    return;
                }

                SHARE_MEDIA platform;
                // Code 0 shares to WEIXIN; 1 and any other code share to WEIXIN_CIRCLE.
                switch (requestCode){
                    case 0:
                        platform = SHARE_MEDIA.WEIXIN;
                        break;
                    case 1:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                        break;
                    default:
                        platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                }

                String imageUrl = "";
                BitmapFactory.decodeFile(imageUrl);
                // The shared image is the app icon from resources and is also set as its own
                // thumbnail.
                UMImage thumb =  new UMImage(context, R.mipmap.app_icon);
                thumb.setThumb(thumb);

                // The share carries fixed text and the icon, not the job's details, and reports
                // its outcome to shareListener.
                new ShareAction((Activity) context).setPlatform(platform)//传入平台
                        .withText("易职宝")//分享内容
                        .withMedia(thumb)
                        .setCallback(shareListener).share();
            }
        });
        startActivity(selectPlatformIntent);
    }
    /**
     * 自定义分享的监听
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(JzHomeJianZhiDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(JzHomeJianZhiDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(JzHomeJianZhiDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the share SDK so it can finish a share that returns through
        // another app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    //分享<<<<<<<<<<<<<<<<<-------END--------


    /**
     * 将服务器情况id转为具体性别
     */
    private String sexIdToSexStr(String idStr){

        // Maps a numeric code from the server to the label at that index in
        // jz_fabu_select_ok_jianzhi.sexs; unary plus leaves the index unchanged.
        int id=0;
        try {
            id = Integer.valueOf(idStr);
            // Text that is not a number, or an index outside the array, throws and is caught, so
            // idStr stays as the raw server text.
            idStr = jz_fabu_select_ok_jianzhi.sexs[+id];
        } catch (Exception e) {
        }

        // The label at index 0 gets 男女 put in front of it.
        if (idStr.equals(jz_fabu_select_ok_jianzhi.sexs[0])){
            idStr="男女"+jz_fabu_select_ok_jianzhi.sexs[0];
        }

        // Any two-character text that contains 限 loses that character, so "不限" becomes "不".
        if (idStr.length()==2&&idStr.contains("限")){
            idStr=idStr.replace("限","");
        }
        return idStr;
    }

    /**
     * 确认报名
     */
    private void confirmationSignUp() {
        // Sign-up needs a logged-in user; without a stored user id the login screen opens and no
        // request is sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            context.startActivity(new Intent(context,login.class));
            return;
        }
        //创建订阅者
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职详情报名确认",result);

                mmdialog.showSuccess("报名成功");

                // After a successful sign-up the success message shows for one second (1000 ms)
                // before the screen closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        Map<String,String> map = new HashMap<String,String>();
        map.put("job_id",id);
        map.put("user_id",userId);
        // Sends job_id and user_id; on failure the server's message is shown and the screen stays
        // open.
        Observable observable = HttpMethods.getInstance().getHttpService().jz_homeJianZhiSignUp(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
