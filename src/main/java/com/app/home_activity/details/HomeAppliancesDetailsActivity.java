/*
 * Shows the details of one shared appliance and lets the user rent, favourite or share it.
 * onCreate reads the product id and a list-item bean from the Intent, then binds the views. It
 * asks the server for full details by id, and if that request fails it fills the page from the
 * list-item bean instead. Either path rewires the contact and favourite buttons and sets the
 * shared is_favorite flag, which loveEntrance then flips through add or remove requests. Sharing
 * runs in order: storage permission, a snapshot of ll_share, a platform picker, a share-info
 * request, and finally the share SDK.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.home_activity.gongxiangjiadian_chuzu;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaDianDetailsBean;
import com.data_bean.homePage.HomeJiaDianListbean;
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

public class HomeAppliancesDetailsActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Empty string when the Intent carries no "id"; it is sent as "gid" in the detail and
     * favourite requests and as "id" to the rental page.
     */
    private String id;//共享产品id
    /**
     * Holds "1" when favourited; any other value counts as not favourited. Both data paths turn
     * null into "0" before any click can reach loveEntrance.
     */
    private String is_favorite;//是否收藏的标识
    /**
     * List-item bean passed as the "data" extra; getData_notInterface falls back to it when the
     * detail request fails.
     */
    private HomeJiaDianListbean.DataBean bean;
    //控件
    private TextView tv_title, tv_label1, tv_label2, tv_money, tv_money2, tv_userName, tv_address, tv_userDescription, tv_callTel, tv_love, tv_description;
    private RecyclerView rv_details_img;//详情图片
    private WebView webView;
    private View ll_share;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_appliances_details);
        // Kept so the anonymous listeners and callbacks below can build Intents, Toasts and
        // preferences without an outer-class reference.
        context = this;

        TextView title = (TextView) findViewById(R.id.common_title);
        title.setText("详情页");

        // initData must run before initView, because initView's getData reads id right away.
        initData();
        initView();
    }

    private void initData() {
        // A missing extra becomes "" so the TextUtils check below and the later "gid" parameter
        // never see null.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        bean = (HomeJiaDianListbean.DataBean) getIntent().getSerializableExtra("data");

        // The activity closes one second later. The return only leaves initData, so onCreate still
        // goes on into initView during that second.
        if (TextUtils.isEmpty(id) || bean == null) {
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
        TextView jia = (TextView) findViewById(R.id.guanli);
        jia.setText("分享");
        jia.setVisibility(View.VISIBLE);
        jia.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_label2 = (TextView) findViewById(R.id.tv_label2);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_userDescription = (TextView) findViewById(R.id.tv_userDescription);
        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_description = (TextView) findViewById(R.id.tv_description);

        //详情图片
        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        // Vertical scrolling is turned off so that, presumably, the list sits inside the page's
        // outer scroll and does not scroll on its own.
        NoScrollLinearLayoutManager mLayoutManager = new NoScrollLinearLayoutManager(context);
        mLayoutManager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(mLayoutManager);

        webView = (WebView) findViewById(R.id.webView);

        ll_share = findViewById(R.id.ll_share);

        // These placeholder listeners only show a please-wait message. getData or
        // getData_notInterface replaces them once data is bound, so loveEntrance never runs while
        // is_favorite is still null.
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


        //获取数据
        getData();
        //分享
        findViewById(R.id.iv_share).setOnClickListener(this);

        // Requests the phone permission up front. The batch request below uses request code 123,
        // and both results arrive through onRequestPermissionsResult.
        call();

        //友盟
        UMConfigure.setLogEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//高版本权限申请
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS,}, 123);
        }
    }


    /**
     * Builds the auto-playing carousel from server photo entries. Entries with an empty img are
     * skipped, and the rest go through netUrlAllPath before display.
     */
    private void createBanner(List<HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean> photoList) {
        Banner banner = (Banner) findViewById(R.id.banner);
        List<String> photoList2 = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean bean = photoList.get(i);
            String url = bean.getImg();
            if (TextUtils.isEmpty(url)) continue;
            photoList2.add(myBaseActivity.netUrlAllPath(url));
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(photoList2);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6).start();
    }

    /**
     * Same carousel setup as createBanner, but it takes plain image paths from the list-item bean.
     */
    private void createBanner_str(List<String> photoList) {
        Banner banner = (Banner) findViewById(R.id.banner);
        List<String> photoList2 = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String url = photoList.get(i);
            if (TextUtils.isEmpty(url)) continue;
            photoList2.add(myBaseActivity.netUrlAllPath(url));
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(photoList2);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6).start();
    }

    //banner 图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context)
                    .load((String) path)
                    .into(imageView);
        }
    }

    /**
     * 获取详情信息,如果有网络请求的话,使用这个方法
     */
    public void getData() {
        // On success it parses HomeJiaDianDetailsBean and binds every view. On fault it falls back
        // to getData_notInterface. A response without return_message shows an error and does not
        // fall back.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeJiaDianDetailsBean bean = new Gson().fromJson(result, HomeJiaDianDetailsBean.class);
                HomeJiaDianDetailsBean.ReturnMessageBean bean2 = bean.getReturn_message();
                if (bean2 == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }
                List<HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean> photoList = bean2.getPhoto();
                // The banner is only built when photos exist; otherwise it keeps whatever the
                // layout gives it.
                if (photoList != null && photoList.size() > 0) {
                    createBanner(photoList);
                }
                // Values read inside the click listeners below are final so the anonymous classes
                // can capture them.
                final String name = bean2.getName();
                final String username = bean2.getUsername();
                final String userPhone = bean2.getMobile();
                String address = bean2.getAddress();
                final String content = bean2.getDescription();
                final String categoryName = bean2.getCategory_name();
                is_favorite = bean2.getIs_favorite();
                final List<HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean> list_photo = bean2.getPhoto();
                final String sell_price = bean2.getSell_price();//出租价格
                final String market_price = bean2.getMarket_price();//市场价格
                String body = bean2.getContent();
                // Null body, store_nums and sale become "" so the replace calls and the visibility
                // checks below cannot hit null.
                if (body == null) {
                    body = "";
                }
                String store_nums = bean2.getStore_nums();//储存量
                if (store_nums == null) {
                    store_nums = "";
                }
                String sale = bean2.getSale();//销量
                if (sale == null) {
                    sale = "";
                }

                tv_title.setText(TextUtils.isEmpty(name) ? "" : name);

                // A label is hidden when its value is empty. For example, store_nums "5" shows
                // label1 as "储存量5", and sale "" hides label2.
                if (TextUtils.isEmpty(store_nums)) {
                    tv_label1.setVisibility(View.GONE);
                } else {
                    tv_label1.setText("储存量" + store_nums);
                    tv_label1.setVisibility(View.VISIBLE);
                }

                if (TextUtils.isEmpty(sale)) {
                    tv_label2.setVisibility(View.GONE);
                } else {
                    tv_label2.setText("销量" + sale);
                    tv_label2.setVisibility(View.VISIBLE);
                }

                // Rental price goes in tv_money2 and the deposit, taken from market_price, goes in
                // tv_money. For example, sell_price "30" shows "￥30出租" and market_price "200"
                // shows "押金200".
                tv_money2.setText("￥" + (TextUtils.isEmpty(sell_price) ? "" : sell_price) + "出租");

                tv_money.setText("押金" + (TextUtils.isEmpty(market_price) ? "" : market_price));

                tv_userName.setText(TextUtils.isEmpty(username) ? "" : username);

                tv_address.setText(TextUtils.isEmpty(address) ? "未知地址" : address);

                tv_userDescription.setText(TextUtils.isEmpty(categoryName) ? "" : categoryName);


                // Replaces the placeholder listener. The captured values go to userCalPhone, which
                // opens the rental page.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(userPhone, sell_price, name, market_price);
                    }
                });

                // Normalised before equals is called here and in loveEntrance.
                if (is_favorite == null) {
                    is_favorite = "0";
                }
                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });
                tv_description.setText("");

                //图片宽度自适应,相对路径补全为完整地址
                webView.getSettings().setJavaScriptEnabled(true);
                LogUtils.print_e("家电详情h5", body);
                // Adds an inline style to every img tag. For example, "<img src=a.png>" becomes
                // "<img style='max-width:100%;height:auto;margin-right:0%' src=a.png>", so wide
                // images shrink to the WebView width.
                body=body.replace("<img","<img style='max-width:100%;height:auto;margin-right:0%'");
                // Paths starting at /upload/ are relative to the server. Prefixing BASE_URL lets
                // them load, because the page is loaded without a base address.
                body=body.replace("/upload/",HttpMethods.BASE_URL+"/upload/");
                // Loaded as UTF-8 HTML; a null base URL is why the /upload/ paths above had to be
                // made absolute.
                webView.loadDataWithBaseURL(null, body + "", "text/html", "UTF-8", null);


            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Network or server fault: the page is drawn from the Intent bean instead of being
                // left blank.
                getData_notInterface();
            }
        });


        //创建model
        Map<String, String> params = new HashMap<>();
        params.put("gid", id);
        //封装在http工具类中的接口方法,返回一个封装好的的Observable
        Observable observable = HttpMethods.getInstance().getHttpService().getGongXiangGoodsDetails(params);
        //使用http工具类中的方法加载数据,并且设置弹出,根据实际情况进行设置
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * 获取详情信息,如果没有网络请求的话,使用这个方法
     */
    public void getData_notInterface() {
        // Only reachable after a fault; with no Intent bean there is nothing to display.
        if (bean == null) {
            mmdialog.showError("详情信息获取失败,请检查您的网络情况");
            return;
        }

        String img = bean.getImg();
        List<String> imgList = new ArrayList<>();
        // The list item has at most one image, so the banner gets a single-entry list or is not
        // built at all.
        if (!TextUtils.isEmpty(img)) {
            imgList.add(img);
            createBanner_str(imgList);
        }
        final String name = bean.getName();
        final String sell_price = bean.getSell_price();//出租价格
        final String market_price = bean.getMarket_price();//市场价格
        final String category_name = bean.getCategory_name();
        LogUtils.print_e("家电详情", "category_name=" + category_name);
        is_favorite = bean.getIs_favorite();

        tv_title.setText(TextUtils.isEmpty(name) ? "" : name);

        // This path has no stock or sales data, so label1 shows the category and label2 shows the
        // deposit. Each label is hidden when its value is empty.
        if (TextUtils.isEmpty(category_name)) {
            tv_label1.setVisibility(View.GONE);
        } else {
            tv_label1.setText(category_name);
            tv_label1.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(market_price)) {
            tv_label2.setVisibility(View.GONE);
        } else {
            tv_label2.setText("押金" + market_price);
            tv_label2.setVisibility(View.VISIBLE);
        }

        // The rental price goes into tv_money here, while the server path puts it in tv_money2.
        // tv_money2 keeps its layout text.
        tv_money.setText("￥" + (TextUtils.isEmpty(sell_price) ? "" : sell_price) + "出租");

        tv_userName.setText("");

        tv_address.setText("未知地址");

        tv_userDescription.setText(TextUtils.isEmpty(category_name) ? "" : category_name);


        // No phone number is known on this path, so "" is captured. userCalPhone does not pass the
        // phone on either way.
        tv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userCalPhone("", sell_price, name, market_price);
            }
        });

        // Same normalisation as the server path, so loveEntrance can call equals without a null
        // check.
        if (is_favorite == null) {
            is_favorite = "0";
        }
        tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
        tv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loveEntrance();
            }
        });
        tv_description.setText("");
    }


    @Override
    public void onClick(View view) {
        // Both the title-bar "分享" text and the share icon lead to the same permission-checked
        // share flow.
        switch (view.getId()) {
            default:
                break;
            case R.id.guanli://分享
            case R.id.iv_share://分享
                photoSelect_before();
                break;
        }
    }


    /**
     * When the phone permission is missing, it requests it and registers a listener that does
     * nothing on either answer.
     */
    private void call() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {//已经授予了
        } else {//没有授予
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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to PermissionUtil so the listener registered by call or
        // photoSelect_before can react. The batch with request code 123 comes through here as
        // well.
        PermissionUtil.onResult(requestCode, grantResults);
    }


    /**
     * 点击联系按钮,跳转到租赁下单页
     *
     * @param userPhone
     */
    private void userCalPhone(String userPhone, String sell_price, String name, String market_price) {
        // Contact opens the rental-order page with the price, name and deposit. userPhone is not
        // passed on.
        jumpSharingGoodsRentalBill(sell_price, name, market_price);
    }

    /**
     * 处理收藏的入口
     */
    private void loveEntrance() {
        // Not logged in means no userId is stored under the "tcb" preferences. The user goes to
        // login and no request is made.
        if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {//没有登录
            startActivity(new Intent(context, login.class));
            return;
        }
        // The local flag and label change only in onSuccess, so a failed request leaves the button
        // as it was.
        if (is_favorite.equals("1")) {//已收藏,进行取消收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");
                    // Updating is_favorite here means the next tap sends the opposite request,
                    // loveAdd.
                    is_favorite = "0";
                    tv_love.setText("收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });


            //创建model
            Map<String, String> params = new HashMap<>();
            params.put("gid", id);

            //封装在http工具类中的接口方法,返回一个封装好的的Observable
            Observable observable = HttpMethods.getInstance().getHttpService().loveDel(params);
            //使用http工具类中的方法加载数据,并且设置弹出,根据实际情况进行设置
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


        } else {//未收藏,进行收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏", result);
                    mmdialog.showSuccess("收藏成功");
                    // Mirror of the remove branch: the next tap after this succeeds sends loveDel.
                    is_favorite = "1";
                    tv_love.setText("已收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });


            //创建model
            Map<String, String> params = new HashMap<>();
            params.put("gid", id);

            //封装在http工具类中的接口方法,返回一个封装好的的Observable
            Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(params);
            //使用http工具类中的方法加载数据,并且设置弹出,根据实际情况进行设置
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


        }
    }

    //创建图片的adapter
    private void createDetailsImgAdapter(List<HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean> photoList) {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        List<String> photoList_url = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            HomeJiaDianDetailsBean.ReturnMessageBean.PhotoBean bean = photoList.get(i);
            String url = bean.getImg();
            if (TextUtils.isEmpty(url)) continue;
            photoList_url.add(url);
        }
        HomeCheDetailsImgRvAdapter adapter = new HomeCheDetailsImgRvAdapter(context, photoList_url);
        rv_details_img.setAdapter(adapter);
    }

    //创建图片的adapter
    private void createDetailsImgAdapter_str(List<String> photoList) {
        if (photoList == null) {
            photoList = new ArrayList<>();
        }
        List<String> photoList_url = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            String url = photoList.get(i);
            if (TextUtils.isEmpty(url)) continue;
            photoList_url.add(url);
        }
        HomeCheDetailsImgRvAdapter adapter = new HomeCheDetailsImgRvAdapter(context, photoList_url);
        rv_details_img.setAdapter(adapter);
    }


    /**
     * 检查存储权限,有权限后进行分享
     */
    private void photoSelect_before() {
        // Sharing first writes a bitmap of ll_share to storage, so storage permission is needed
        // before share runs.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {//已经授予了
            share();
        } else {//没有授予
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    share();
                }

                @Override
                public void onRefuse() {
                    // Declining only shows this notice, and sharing stops.
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    private void share() {
        // The returned path is checked only for the failure markers "" and "error" before the
        // platform picker opens.
        String filePath = PictureUtils.viewConversionBitmap(ll_share);
        if (filePath.equals("") || filePath.equals("error")) {//设计保存失败
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is registered on the class before the picker starts, so it is in place when
        // the picker reports the user's choice.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int item) {
                // -1 means no platform was chosen. 0 picks chat friends and any other value picks
                // moments; for example, item 1 gives WEIXIN_CIRCLE.
                if (item == -1) return;
                SHARE_MEDIA platformName = SHARE_MEDIA.WEIXIN;
                if (item == 0) {//微信好友
                    platformName = SHARE_MEDIA.WEIXIN;
                } else {//朋友圈
                    platformName = SHARE_MEDIA.WEIXIN_CIRCLE;
                }
                getInviteUrlData(platformName);

            }
        });
        startActivity(intent);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so it can finish the share and call shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

    }


    //请求获取邀请码数据,结果成功后执行分享
    private void getInviteUrlData(final SHARE_MEDIA share_media) {
        // The share-info request is keyed by user_id, so a logged-out user is sent to login
        // instead.
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserShareInfoBean bean = new Gson().fromJson(result, UserShareInfoBean.class);
                // Sharing goes ahead only with a non-empty url. Title and description fall back to
                // "", and the thumbnail falls back to the bundled app icon when logo is empty.
                if (bean != null && bean.getData() != null && bean.getData().getUrl() != null && !bean.getData().getUrl().equals("")) {

                    String url = bean.getData().getUrl();
                    String logo = bean.getData().getLogo();
                    String title = bean.getData().getTitle();
                    String description = bean.getData().getDescription();

                    if (TextUtils.isEmpty(title)) {
                        title = "";
                    }
                    if (TextUtils.isEmpty(description)) {
                        description = "";
                    }
                    UMImage image;
                    if (TextUtils.isEmpty(logo)) {
                        image = new UMImage(context, R.mipmap.app_icon);//资源文件
                    } else {
                        // Relative logo paths are expanded by netUrlAllPath, the same way banner
                        // images are.
                        image = new UMImage(context, myBaseActivity.netUrlAllPath(logo));//网络图片
                    }


                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(description);//描述
                    // Opens the chosen platform directly. The outcome comes back through
                    // onActivityResult to shareListener.
                    new ShareAction(HomeAppliancesDetailsActivity.this).setPlatform(share_media)
                            .withText("同城帮手")
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                } else {
                    mmdialog.showError("获取数据失败,无法进行分享");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        //创建model
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);

        //封装在http工具类中的接口方法,返回一个封装好的的Observable
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(params);
        //使用http工具类中的方法加载数据,并且设置弹出,根据实际情况进行设置
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


    }


    /**
     * Reports the share outcome with a long Toast. Nothing happens on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeAppliancesDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeAppliancesDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeAppliancesDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * 跳转到共享家电
     *
     * @param sell_price
     * @param name
     * @param market_price
     */
    private void jumpSharingGoodsRentalBill(String sell_price, String name, String market_price) {
        // Checked again here because the contact button works without a login check.
        if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))) {//没有登录
            startActivity(new Intent(context, login.class));
            return;
        }
        // No product id means the rental page would have nothing to order, so nothing opens.
        if (TextUtils.isEmpty(id)) return;
        Intent intent = new Intent(context, gongxiangjiadian_chuzu.class);
        intent.putExtra("id", id);
        // sell_price goes to the rental page as "rent" and market_price as "deposit", matching the
        // "出租" and "押金" labels on this page.
        intent.putExtra("rent", sell_price);
        intent.putExtra("deposit", market_price);
        intent.putExtra("goodsName", name);
        startActivity(intent);
    }


}
