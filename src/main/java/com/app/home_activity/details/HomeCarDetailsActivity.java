/*
 * Shows the detail page for one listing. The id comes from the launching intent. The page first
 * loads the brand list, then the listing itself, and fills a photo banner, text labels, a
 * two-column key/value grid and a photo list. The brand list must come first because getData maps
 * the listing's brand id to a brand name with it. A Handler countdown repeats this two-step load
 * every 60 seconds until onDestroy clears its messages. The call, favourite and share buttons act
 * on the phone, is_favorite and id set by the last load. Sharing saves a view to an image file,
 * lets another activity pick a WeChat target and passes the image to the Umeng share SDK.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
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
import android.widget.Toast;

import com.adapter.details.DetailsBasicInfoRvAdapter;
import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.details.DetailsBasicInfoListBean;
import com.data_bean.homePage.HomeCarDetailsBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.data_bean.user.UserShareInfoBean;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.PictureUtils;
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

public class HomeCarDetailsActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Listing id sent as "id" in the details request and as "gid" in the favourite requests;
     * initData turns a missing extra into "".
     */
    private String id;
    private String head_icon;
    private RecyclerView rv_details_img;
    private ImageView iv_userIcon;
    private TextView tv_label1;
    private TextView tv_label2;
    private TextView tv_topCardTime;
    private TextView tv_money;
    private RecyclerView rv_info;
    private View ll_share;
    private TextView tv_hasDrivenDistance;
    private TextView tv_callTel;
    private TextView tv_love;
    private TextView tv_userName;
    private TextView tv_description;
    private TextView tv_nianJianTime;
    private TextView tv_qiangJianTime;
    private TextView tv_displacementAndVariableSpeed;
    private TextView tv_carColor;
    private TextView tv_carNature;
    private TextView tv_startType;
    private TextView tv_carSkylight;
    private TextView tv_title;
    private TextView tv_faBuTime;
    /**
     * "1" means favourited, any other value means not; it is set only when details arrive, which
     * is why the placeholder tap handlers exist until then.
     */
    private String is_favorite;
    private TextView tv_refresh;
    /**
     * Seconds left before the next reload, shown in tv_refresh as "00:" followed by this number.
     */
    private int nextRefreshDataTimeLong = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_car_details);
        context = this;
        TextView tv = findViewById(R.id.common_title);
        tv.setText("详情页");
        initData();
        initView();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // Null extras become "" so the emptiness check and the later map entries never see null.
        if (id == null) id = "";
        head_icon = getIntent().getStringExtra("head_icon");
        if (head_icon == null) head_icon = "";

        // The finish is delayed 1000 ms so the error dialog can be seen. The return only leaves
        // initData: onCreate still goes on to initView, which starts the countdown and the first
        // load before the page closes.
        if (TextUtils.isEmpty(id)) {
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

    }

    private void initView() {
        // The title bar's guanli view is reused as a text "分享" button; it and iv_share both go to
        // onClick and start the same share flow.
        TextView guanli = findViewById(R.id.guanli);
        guanli.setText("分享");
        guanli.setVisibility(View.VISIBLE);
        guanli.setOnClickListener(this);

        tv_refresh = findViewById(R.id.tv_refresh);
        tv_title = findViewById(R.id.tv_title);
        tv_label1 = findViewById(R.id.tv_label1);
        tv_label2 = findViewById(R.id.tv_label2);
        tv_money = findViewById(R.id.tv_money);
        tv_topCardTime = findViewById(R.id.tv_topCardTime);
        tv_hasDrivenDistance = findViewById(R.id.tv_hasDrivenDistance);
        tv_nianJianTime = findViewById(R.id.tv_nianJianTime);
        tv_qiangJianTime = findViewById(R.id.tv_qiangJianTime);
        tv_displacementAndVariableSpeed = findViewById(R.id.tv_displacementAndVariableSpeed);
        tv_carColor = findViewById(R.id.tv_carColor);
        tv_carNature = findViewById(R.id.tv_carNature);
        tv_startType = findViewById(R.id.tv_startType);
        tv_carSkylight = findViewById(R.id.tv_carSkylight);
        iv_userIcon = findViewById(R.id.iv_userIcon);
        tv_userName = findViewById(R.id.tv_userName);
        tv_faBuTime = findViewById(R.id.tv_faBuTime);
        tv_callTel = findViewById(R.id.tv_callTel);
        tv_love = findViewById(R.id.tv_love);
        tv_description = findViewById(R.id.tv_description);


        rv_details_img = findViewById(R.id.rv_details_img);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        layoutManager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(layoutManager);


        ll_share = findViewById(R.id.ll_share);

        // Placeholder handlers for taps made before details have loaded; getData swaps in the real
        // call and favourite handlers once a reply arrives.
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

        // The first tick comes 1000 ms later and drops the value to 59. After 60 ticks it reaches
        // 0, getPinPaiList reloads and the value goes back to 60.
        nextRefreshDataTimeLong = 60;
        tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
        handler.sendEmptyMessageDelayed(0, 1000);

        rv_info = findViewById(R.id.rv_info);
        // Two columns, so the key/value pairs built in getData are laid out two to a row.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 2);
        gridLayoutManager.setScrollEnabled(false);
        rv_info.setLayoutManager(gridLayoutManager);

        // Starts the first load: the brand list, whose success callback then requests the listing
        // details.
        getPinPaiList();

        findViewById(R.id.iv_share).setOnClickListener(this);
        // Asks for the phone permission up front, so that a later tap on tv_callTel can pass its
        // permission checks.
        call();
        /**
         *
         * 友盟分享-----------------------
         *
         * */
        UMConfigure.setLogEnabled(true);
        //获取SD卡、位置、电话等权限
        if (Build.VERSION.SDK_INT >= 23) {
            // Asked in one batch with request code 123 on Android 6.0 and later; the answer
            // arrives in onRequestPermissionsResult.
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }

    //创建轮播图
    private void createBanner(List<HomeCarDetailsBean.DataBean.PhotoBean> photo) {
        // Entries with an empty img are skipped, and the rest become full URLs through
        // netUrlAllPath. The banner then shows them one after another, 3000 ms each.
        Banner banner = findViewById(R.id.banner);

        List<String> listUrl = new ArrayList<>();
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img)) listUrl.add(netUrlAllPath(img));
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(listUrl);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置指示器位置并启动
        banner.setIndicatorGravity(6).start();
    }

    /**
     * Banner image loader: every path the banner passes comes from the String list built in
     * createBanner, so the cast to String holds.
     */
    private class MyLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide是支持gif图的加载的
            String mPath = (String) path;
            Glide.with(context).load(mPath)
                    .into(imageView);
        }
    }

    /**
     * Runs only from getPinPaiList's success callback, which always passes a non-null list,
     * possibly empty. It requests the listing by id and fills the page from the reply.
     */
    public void getData(List<HomeChePinPaiListBean.DataBean> listPinPai) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                Gson gson = new Gson();
                HomeCarDetailsBean bean = gson.fromJson(result, HomeCarDetailsBean.class);

                // With no data object the page keeps whatever an earlier load showed, and only the
                // error dialog appears.
                HomeCarDetailsBean.DataBean data = bean.getData();
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }

                List<HomeCarDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();
                //创建轮播图
                if (photo != null && photo.size() > 0) createBanner(photo);

                //----------------------------------------------------------------------------
                String city_name = data.getName();
                // province_name holds the user name and fills tv_userName; city_name holds getName
                // and fills tv_description.
                String province_name = data.getUser_name();
                String userPhone = data.getUser_phone();
                String car_price = data.getCar_price();
                String configuration = data.getConfiguration();
                String displacement = data.getDisplacement();
                String get_time = data.getGet_time();
                String car_brand = data.getCar_brand();
                String grears_type = data.getGrears_type();
                // These three getters run, but their values are never used.
                data.getTitle();
                data.getCategory_name();
                data.getBuy_num();
                is_favorite = data.getIs_favorite();


                List<HomeCarDetailsBean.DataBean.PhotoBean> photoList = data.getPhoto();

                //按品牌Id查找车品牌名称
                if (car_brand == null) car_brand = "";
                // Linear scan in which the first matching brand_id wins. For example, car_brand
                // "7" against entries with ids "3" and "7" gives the second entry's name; with no
                // match the title stays "".
                String brand_Name = "";
                for (int i = 0; i < listPinPai.size(); i++) {
                    String brand_name = listPinPai.get(i).getBrand_name();

                    String brand_id = listPinPai.get(i).getBrand_id();
                    if (TextUtils.isEmpty(brand_id)) brand_id = "";
                    if (TextUtils.isEmpty(brand_name)) brand_name = "";

                    if (car_brand.equals(brand_id)) {
                        //车品牌名称
                        brand_Name = brand_name;
                        break;
                    }
                }

                tv_title.setText(brand_Name);

                if (get_time == null) get_time = "";
                // Needs at least 10 characters. Characters 0–3 give the year and 5–6 the month, so
                // a value shaped "YYYY-MM-DD" shows "YYYY年" and "YYYY年MM月上牌".
                if (TextUtils.isEmpty(get_time) || get_time.length() < 10) {
                    tv_label1.setText("？？年");
                    tv_topCardTime.setText("上牌时间无");
                } else {
                    tv_label1.setText(get_time.substring(0, 4) + "年");
                    tv_topCardTime.setText(get_time.substring(0, 4) + "年" + get_time.substring(5, 7) + "月上牌");
                }

                // An empty or missing price shows as "￥未知".
                if (TextUtils.isEmpty(car_price)) car_price = "未知";
                tv_money.setText("￥" + car_price);


                //排量/变速器
                if (displacement == null) displacement = "未知";
                if (grears_type == null) grears_type = "未知";
                // Each null half becomes "未知", so a reply missing both fields shows "未知/未知". An
                // empty string is kept as it is.
                tv_displacementAndVariableSpeed.setText(displacement + "/" + grears_type);

                // The configuration label is hidden when empty and shown again on a later reload
                // that has one, since every reload sets its visibility.
                if (TextUtils.isEmpty(configuration)) {
                    tv_label2.setVisibility(View.GONE);
                } else {
                    tv_label2.setVisibility(View.VISIBLE);
                    tv_label2.setText(configuration);
                }


                if (TextUtils.isEmpty(data.getHead_ico())) {
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                } else {
                    // A failed image load falls back to the same default face shown when no
                    // head_ico is sent.
                    Glide.with(context)
                            .load(netUrlAllPath(data.getHead_ico()))
                            .error(R.mipmap.defaultface)
                            .into(iv_userIcon);
                }
                tv_userName.setText(TextUtils.isEmpty(province_name) ? "" : province_name);

                // Replaces the placeholder handler with one bound to this reply's phone number;
                // each reload binds the newest number.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(userPhone);
                    }
                });


                // Null becomes "0" so that the equals call here and in loveEntrance always has a
                // receiver.
                if (is_favorite == null) is_favorite = "0";

                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");

                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });

                tv_description.setText(TextUtils.isEmpty(city_name) ? "" : city_name);

                List<HomeCarDetailsBean.DataBean.ExtendBean> extendList = data.getExtend();
                if (extendList == null) extendList = new ArrayList<>();
                List<DetailsBasicInfoListBean.ExtendBean> extendListDt = new ArrayList<>();
                // Copies each pair into the adapter's own bean type, keeping order and leaving
                // null keys or values as they are.
                for (int i = 0; i < extendList.size(); i++) {
                    String key = extendList.get(i).getKey();
                    String val = extendList.get(i).getVal();
                    DetailsBasicInfoListBean.ExtendBean extendBeanDt = new DetailsBasicInfoListBean.ExtendBean();
                    extendBeanDt.setKey(key);
                    extendBeanDt.setVal(val);
                    extendListDt.add(extendBeanDt);
                }
                DetailsBasicInfoRvAdapter detailsBasicInfoRvAdapter = new DetailsBasicInfoRvAdapter(context, extendListDt);
                rv_info.setAdapter(detailsBasicInfoRvAdapter);

                //---------------------------------------------
                createDetailsImgAdapter(photoList);
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only logged; the page keeps its earlier content, and the countdown
                // will try again.
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {
        // The title-bar text button and the share icon share one path, which first makes sure
        // storage access is granted.
        switch (v.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
        }
    }

    //---------------- 拨打电话------------------
    private void call() {
        // Asks for the phone permission only when it is missing; the result callbacks do nothing,
        // so the outcome only matters when userCalPhone checks again.
        if (!PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {
            PermissionUtil.req(this, PermissionUtil.PHONE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                }

                @Override
                public void onRefuse() {
                }
            });
            return;
        }
    }

    // 权限申请结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes each permission result on to PermissionUtil, which calls the listener most
        // recently set with setOnResultListener.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * An empty number stops here with a notice, so an empty "tel:" URI is never built.
     */
    private void userCalPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            mmdialog.showSuccess("卖家的联系方式不存在");
            return;
        }
        boolean isAllow = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (isAllow) {
            Intent intent = new Intent();

            // ACTION_DIAL opens the dialer with the number filled in; the user still has to press
            // call.
            intent.setAction(Intent.ACTION_DIAL);

            //设置数据

            Uri data = Uri.parse("tel:" + phone);

            intent.setData(data);
            // A second check for CALL_PHONE; when it is not granted the method returns without a
            // message.
            int checkCallPhonePermission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE);
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }
    //收藏入口

    private void loveEntrance() {
        // The user id is read from the "tcb" preferences; without one the user is sent to login
        // and nothing is toggled.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        // Toggles from the current state: "1" sends loveDel, anything else sends loveAdd, both
        // keyed by "gid" with the listing id.
        if (is_favorite.equals("1")) {
            //是收藏状态:走取消收藏逻辑
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");
                    // State and label change only on server success; on failure both stay
                    // unchanged and the error text is shown.
                    is_favorite = "0";
                    tv_love.setText("收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });

            Map<String, String> map = new HashMap<>();
            map.put("gid", id);

            Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);

            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            //不是收藏状态:走添加收藏逻辑
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏", result);
                    mmdialog.showSuccess("收藏成功");
                    // Mirrors the removal branch: only a successful add marks the listing as
                    // favourited.
                    is_favorite = "1";
                    tv_love.setText("已收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });


            Map<String, String> map = new HashMap<>();
            map.put("gid", id);

            Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(map);


            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }


    /**
     * Unlike createBanner, the non-empty img strings go to the adapter unchanged, without
     * netUrlAllPath.
     */
    private void createDetailsImgAdapter(List<HomeCarDetailsBean.DataBean.PhotoBean> photoList) {
        if (photoList == null) photoList = new ArrayList<>();

        List<String> listUrl = new ArrayList<>();

        for (int i = 0; i < photoList.size(); i++) {
            String img = photoList.get(i).getImg();
            if (!TextUtils.isEmpty(img)) listUrl.add(img);
        }
        HomeCheDetailsImgRvAdapter homeCheDetailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, listUrl);
        rv_details_img.setAdapter(homeCheDetailsImgRvAdapter);


    }

    //---------------- 申请权限------------------

    /**
     * 读写权限的申请
     */
    private void photoSelect_before() {
        //条件一:有读写权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            share();
            return;
        }

        // With storage not yet granted, the listener set here runs share after the user agrees, or
        // shows a notice after a refusal.
        PermissionUtil.req(this, PermissionUtil.STORAGE);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                share();
            }

            @Override
            public void onRefuse() {
                mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
            }
        });
    }


    /**
     * Renders ll_share to an image file through PictureUtils and receives its path; "" or "error"
     * means no file was written, so nothing is shared.
     */
    private void share() {
        String localImgUrl = PictureUtils.viewConversionBitmap(ll_share);
        if (localImgUrl.equals("") || localImgUrl.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        //发起分享
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is stored statically on the picker activity and is set before startActivity
        // so it is in place when the user chooses.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int isWhereWx) {
                // -1 means no platform was chosen; 0 means a WeChat friend, and any other value
                // means WeChat Moments.
                if (isWhereWx == -1) return;

                SHARE_MEDIA whereWx;//0微信好友,其他为微信朋友圈
                if (isWhereWx == 0) {
                    whereWx = SHARE_MEDIA.WEIXIN;
                } else {
                    whereWx = SHARE_MEDIA.WEIXIN_CIRCLE;
                }

                //友盟分享:分享本地截图
                UMImage image = new UMImage(context, BitmapFactory.decodeFile(localImgUrl));

                // The saved screenshot also serves as its own thumbnail; the result of the share
                // goes to shareListener.
                image.setThumb(image);
                new ShareAction(HomeCarDetailsActivity.this)
                        .setPlatform(whereWx)
                        .withText("同城帮手")
                        .withMedia(image)
                        .setCallback(shareListener)
                        .share();
            }
        });

        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng SDK gets results from the platform app this way; it needs them to call
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Removes all pending countdown messages, so the reschedule loop stops and no reload
        // starts after the page is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 分享回调
     */
    private UMShareListener shareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Each share result only shows a toast; nothing on the page changes.
            Toast.makeText(HomeCarDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }


        /**
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeCarDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        /**
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeCarDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    // 每秒倒计时一次,到0时重新加载数据
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 drives the countdown; each run schedules the next one.
            if (msg.what == 0) {
                nextRefreshDataTimeLong--;
                // At zero the two-step load restarts and the count resets, so the label reads
                // "00:60" for that one second.
                if (nextRefreshDataTimeLong == 0) {
                    getPinPaiList();
                    nextRefreshDataTimeLong = 60;
                }

                tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");

                // Reschedules itself every second until onDestroy removes it.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };


    /**
     * Fetches the user's share info and shares it as a web link, without the page screenshot; a
     * logged-out user is sent to login.
     */
    private void getInviteUrlData(SHARE_MEDIA whereWx) {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {

            @Override
            public void onSuccess(String shareInfo) {
                Gson gson = new Gson();
                UserShareInfoBean uD = gson.fromJson(shareInfo, UserShareInfoBean.class);

                // A missing body, data object or url, or an empty url, stops the share with an
                // error; the logo, title and description may be missing.
                if (uD == null || uD.getData() == null || uD.getData().getUrl() == null || uD.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }

                String url = uD.getData().getUrl();
                String logo = uD.getData().getLogo();
                String title = uD.getData().getTitle();
                String description = uD.getData().getDescription();


                UMImage image;
                // With no logo the app icon is the thumbnail; otherwise the logo path becomes a
                // full URL through netUrlAllPath.
                if (TextUtils.isEmpty(logo)) {
                    image = new UMImage(context, R.mipmap.app_icon);//本地图标
                } else {
                    image = new UMImage(context, netUrlAllPath(logo));//网络图片
                }

                // Empty or null title and description become "", so the link is always given a
                // string.
                if (TextUtils.isEmpty(description)) description = "";
                if (TextUtils.isEmpty(title)) title = "";

                // 创建链接
                UMWeb web = new UMWeb(url);


                // 设置缩略图
                web.setThumb(image);
                // 设置描述
                web.setDescription(description);
                // 设置标题
                web.setTitle(title);

                new ShareAction(HomeCarDetailsActivity.this)
                        .setPlatform(whereWx)
                        .withText("同城帮手")
                        .withMedia(web)
                        .setCallback(shareListener)
                        .share();


            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        Map<String, String> map = new HashMap<>();
        // The share info is looked up by user id, not by listing id.
        map.put("user_id", userId);

        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);


        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * First step of every load. It sends an empty parameter map and passes the brand list to
     * getData, which then requests the listing.
     */
    private void getPinPaiList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeChePinPaiListBean bean = gson.fromJson(result, HomeChePinPaiListBean.class);
                List<HomeChePinPaiListBean.DataBean> list = bean.getData();

                // A reply without data still goes on to the details request; the brand lookup then
                // finds nothing and the title is blank.
                if (list == null) list = new ArrayList<>();

                getData(list);
            }

            @Override
            public void onFault(String errorMsg) {
                // When the brand request fails, getData is not called, so the listing is not
                // requested until the next countdown reload.
                print.string("errorMsg=" + errorMsg);
            }
        });


        HashMap<String, String> map = new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService().getHomeChePinPaiList(map);


        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
