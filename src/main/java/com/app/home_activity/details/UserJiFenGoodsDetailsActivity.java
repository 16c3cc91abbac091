/*
 * Shows one points-mall item: it takes an id and an optional item bean from the launching Intent,
 * fills the page from the bean if one was passed, or else asks the server for it, and lets the
 * user favourite, share or redeem the item. The choice between the two loading paths rests on
 * dataBean, so initData must run before initView. The favourite and share buttons call server
 * endpoints through HttpMethods and update the page only in success callbacks. Sharing first
 * checks storage permission, then renders ll_share to an image, lets a picker screen choose WeChat
 * or Moments, and finally fetches share info and hands it to the Umeng ShareAction.
 */
package com.app.home_activity.details;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.app.user_activity.jifenshangcheng.UserJiFenGoodsDuiHuanActivity;
import com.base.myBaseActivity;
import com.bean.UserJiFenShangChengListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserShareInfoBean;
import com.google.gson.Gson;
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

/*
* 用户积分商城商品详情页面
* */
public class UserJiFenGoodsDetailsActivity extends myBaseActivity implements View.OnClickListener {
    /**
     * Holds this Activity; the permission helpers cast it back to Activity, so it must stay an
     * Activity instance.
     */
    private Context context;
    private View ll_share;
    private TextView tv_refresh;
    private TextView tv_title;
    private TextView tv_label1;
    private TextView tv_money;
    private TextView tv_userName;
    private ImageView iv_userIcon;
    private TextView tv_callTel;
    private TextView tv_love;
    private TextView tv_description;
    private RecyclerView rv_details_img;
    private RecyclerView rv_info;
    /**
     * "1" means favourited. Only getData's success callback sets it, turning null into "0", and
     * loveEntrance is wired to tv_love only after that, so its equals call does not see null.
     */
    private String is_favorite;//是否被收藏

    /**
     * Item id from the Intent, turned into "" when absent; getData and submit both do nothing when
     * it is empty.
     */
    private String id;
    /**
     * Either the bean passed as the "data" extra or the first entry that getData loads; initView
     * chooses the loading path by whether it is null.
     */
    private UserJiFenShangChengListBean.ReturnMessageBean dataBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_jifengoods_details);

        context = this;
        TextView tv_commonTitle = (TextView) findViewById(R.id.common_title);
        tv_commonTitle.setText("详情页");

        // Order matters: initView reads id and dataBean, which initData fills in.
        initData();
        initView();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }

        // May be null when the caller passed only an id; initView then falls back to getData.
        dataBean = (UserJiFenShangChengListBean.ReturnMessageBean) getIntent().getSerializableExtra("data");

        LogUtils.print_e("积分商品详情商品id=" + id);
        // An empty id shows an error and closes the page after 1000 ms; initView still runs in
        // that time, and getData returns at once for the empty id.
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
        TextView tv_guanli = (TextView) findViewById(R.id.guanli);
        tv_guanli.setText("分享");
        // The title-bar share entry is hidden, so sharing starts from iv_share, which leads to the
        // same handler.
        tv_guanli.setVisibility(View.GONE);
        tv_guanli.setOnClickListener(this);

        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        // Layout managers with scrolling turned off let these lists grow to full height inside the
        // page instead of scrolling on their own.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager1 = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager1.setScrollEnabled(false);
        rv_details_img.setLayoutManager(noScrollLinearLayoutManager1);

        ll_share = findViewById(R.id.ll_share);

        // These placeholder listeners only show a "loading" message; getData's success callback
        // replaces them with the real dial and favourite actions.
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

        // The countdown starts at 60 seconds, shown as "00:60更新".
        nextRefreshDataTimeLong = 60;
        tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");

        rv_info = (RecyclerView) findViewById(R.id.rv_info);
        // Two columns, also without scrolling.
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context, 2);
        gridLayoutManager.setScrollEnabled(false);
        rv_info.setLayoutManager(gridLayoutManager);

        // A passed-in bean is rendered directly, with its images; without one the server is asked.
        if (dataBean == null) {
            getData();
        } else {
            getDataNotInterface();
        }

        findViewById(R.id.iv_share).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    /**
     * Seconds left before the next automatic reload; the handler below counts it down.
     */
    private int nextRefreshDataTimeLong = 60;

    /**
     * Each what==0 message lowers the countdown by one and posts the next message after 1000 ms,
     * so once started it keeps ticking every second. When it reaches 0 it reloads and resets to
     * 60: the tick from 1 goes to 0, calls getData and shows "00:60更新". The number is not
     * zero-padded, so 5 shows as "00:5更新".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                nextRefreshDataTimeLong--;
                if (nextRefreshDataTimeLong == 0) {
                    getData();
                    nextRefreshDataTimeLong = 60;
                }
                tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    /**
     * Builds the callback that parses the reply and fills the title, category, price and favourite
     * state; it does not touch the banner or the detail images.
     */
    public void getData() {
        if (TextUtils.isEmpty(id)) {
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("积分商品详情", result);

                Gson gson = new Gson();
                UserJiFenShangChengListBean bean = gson.fromJson(result, UserJiFenShangChengListBean.class);
                // Only the first entry of return_message is used; an empty list leaves dataBean
                // null, which the next check reports as a failure.
                dataBean = bean.getReturn_message().isEmpty() ? null : bean.getReturn_message().get(0);

                if (dataBean == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }
                String title = dataBean.getName();
                String group_id = dataBean.getCategory_name();
                is_favorite = dataBean.getIs_favorite();
                String price_format = dataBean.getSell_price();

                // TextUtils.isEmpty treats null and "" alike, so each field ends up a non-null
                // string before it is shown.
                if (TextUtils.isEmpty(title)) {
                    title = "";
                }

                if (TextUtils.isEmpty(price_format)) {
                    price_format = "";
                }

                if (TextUtils.isEmpty(group_id)) {
                    group_id = "";
                }


                tv_title.setText(title);
                // With no category name the label keeps whatever text it had before.
                if (!TextUtils.isEmpty(group_id)) {
                    tv_label1.setText(group_id);
                }

                tv_money.setText(price_format + "积分");
                // Replaces the placeholder listener; userCalPhone gets an empty number here, so it
                // shows "联系方式不存在" and opens no dialer.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone("");
                    }
                });

                if (is_favorite == null) {
                    is_favorite = "0";
                }

                // Any value other than "1", including the "0" default set above, shows the "收藏"
                // (favourite) state.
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
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("???", id);
    }

    /**
     * Renders straight from the passed bean with no network call; dataBean must be non-null, which
     * initView makes sure of before calling this.
     */
    public void getDataNotInterface() {
        String title = dataBean.getName();
        String price_format = dataBean.getSell_price();
        String nums = dataBean.getStore_nums();
        String sale = dataBean.getSale();

        if (TextUtils.isEmpty(title)) {
            title = "";
        }

        if (TextUtils.isEmpty(price_format)) {
            price_format = "";
        }

        if (TextUtils.isEmpty(nums)) {
            nums = "";
        }
        if (TextUtils.isEmpty(sale)) {
            sale = "";
        }
        tv_title.setText(title);
        tv_money.setText(price_format + "积分");
        // Empty fields still leave their labels, e.g. nums "10" and sale "" give "库存量:10 兑换量:".
        tv_label1.setText("库存量:" + nums + " 兑换量:" + sale);

        // The label is hidden only when both stock and sold counts are empty.
        if (nums.equals("") && sale.equals("")) {
            tv_label1.setVisibility(View.GONE);
        }

        String goodsImgUrl = dataBean.getImg();
        if (goodsImgUrl == null) {
            goodsImgUrl = "";
        }

        // The bean has a single image, so both the banner and the detail list get a one-item list;
        // with no image neither is set up.
        if (!TextUtils.isEmpty(goodsImgUrl)) {
            List<String> goodsImgUrlList = new ArrayList<>();
            goodsImgUrlList.add(goodsImgUrl);
            createBanner2(goodsImgUrlList);
            createDetailsImgAdapter2(goodsImgUrlList);
        }
    }

    /**
     * Skips empty entries and turns each remaining path into a full URL with netUrlAllPath before
     * handing the list to the banner, which plays automatically every 3000 ms.
     */
    private void createBanner2(List<String> picList) {
        Banner banner = (Banner) findViewById(R.id.banner);

        //添加前缀
        List<Object> imageUrls = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            String pic = picList.get(i);
            if (!TextUtils.isEmpty(pic)) {
                imageUrls.add(myBaseActivity.netUrlAllPath(pic));
            }
        }

        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(imageUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播，默认为true
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6)
                .start();
    }

    private void createBanner() {
    }

    //Banner循环轮播图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Treats null as an empty list and drops empty entries. Unlike the banner, the paths go to the
     * adapter without the netUrlAllPath prefix.
     */
    private void createDetailsImgAdapter2(List<String> picList) {

        if (picList == null) {
            picList = new ArrayList<>();
        }
        List<String> picList2 = new ArrayList<>();
        for (int i = 0; i < picList.size(); i++) {
            String pic = picList.get(i);
            if (!TextUtils.isEmpty(pic)) {
                picList2.add(pic);
            }
        }

        HomeCheDetailsImgRvAdapter adapter = new HomeCheDetailsImgRvAdapter(context, picList2);
        rv_details_img.setAdapter(adapter);
    }

    private void createDetailsImgAdapter() {
    }

    @Override
    public void onClick(View v) {
        // The title-bar share entry and the share icon share one path; tv_ok starts redemption.
        switch (v.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Returns at once when phone permission is already granted; otherwise it requests it, and both
     * result callbacks are empty.
     */
    private void call() {
        //运行时权限
        boolean isAllowed = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (isAllowed) {
            return;
        }
        PermissionUtil.req((Activity) context, PermissionUtil.PHONE);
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
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call; an empty
     * number stops with a message instead.
     */
    private void userCalPhone(String contractTel) {
        if (TextUtils.isEmpty(contractTel)) {
            mmdialog.showSuccess("联系方式不存在");
            return;
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + contractTel);
        intent.setData(data);
        context.startActivity(intent);
    }

    /**
     * A missing stored userId (prefs "tcb", key "userId") sends the user to login instead.
     * Otherwise it calls loveDel or loveAdd with gid set to the item id, depending on is_favorite.
     * Local state and the button text change only in onSuccess, so a failed request leaves the
     * toggle as it was.
     */
    private void loveEntrance() {
        String usetID = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(usetID)) {
            Intent intent = new Intent(context, login.class);
            startActivity(intent);
            return;
        }
        if (is_favorite.equals("1")) {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");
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
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏", result);
                    mmdialog.showSuccess("收藏成功");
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
     * Storage permission is needed because share writes a picture of ll_share to a file; if
     * permission must be asked, share runs from onAgree, and refusal only shows a message.
     */
    private void photoSelect_before() {
        //运行时权限
        boolean isAllowed = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.STORAGE);
        if (isAllowed) {
            share();
            return;
        }
        PermissionUtil.req((Activity) context, PermissionUtil.STORAGE);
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

    private void share() {
        // The call returns the image path, or "" or "error" when rendering or saving failed;
        // either value stops the share.
        String imgAbsolutePath = PictureUtils.viewConversionBitmap(ll_share);
        if (imgAbsolutePath.equals("") || imgAbsolutePath.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }

        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is set statically before the picker starts; -1 means nothing was picked, 0
        // picks WeChat and any other position picks WeChat Moments.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int platformPosition) {
                if (platformPosition == -1) {
                    return;
                }

                SHARE_MEDIA share_media;
                if (platformPosition == 0) {
                    share_media = SHARE_MEDIA.WEIXIN;
                } else {
                    share_media = SHARE_MEDIA.WEIXIN_CIRCLE;
                }

                getInviteUrlData(share_media);
            }
        });
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Umeng needs this activity result to finish the share flow and report back through
        // shareListener.
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows a short toast for success, failure or cancel of the Umeng share; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(UserJiFenGoodsDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(UserJiFenGoodsDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(UserJiFenGoodsDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Needs a logged-in user, since the share info is asked for by user_id; without one it opens
     * login and returns.
     */
    private void getInviteUrlData(final SHARE_MEDIA share_media) {

        String user_Id = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(user_Id)) {
            Intent intent = new Intent(context, login.class);
            startActivity(intent);
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                UserShareInfoBean shareInfoBean = gson.fromJson(result, UserShareInfoBean.class);

                // A reply without a non-empty URL cannot be shared, so it stops here; title and
                // description may be empty.
                if (shareInfoBean == null || shareInfoBean.getData() == null || shareInfoBean.getData().getUrl() == null || shareInfoBean.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }

                String url = shareInfoBean.getData().getUrl();

                String imgUrl = shareInfoBean.getData().getLogo();
                String title = shareInfoBean.getData().getTitle();
                String contentText = shareInfoBean.getData().getDescription();

                if (TextUtils.isEmpty(title)) {
                    title = "";
                }
                if (TextUtils.isEmpty(contentText)) {
                    contentText = "";
                }
                UMImage image;
                // Without a logo URL the app icon is used as the thumbnail; otherwise the logo
                // path is turned into a full URL.
                if (TextUtils.isEmpty(imgUrl)) {
                    image = new UMImage(context, R.mipmap.app_icon);
                } else {
                    image = new UMImage(context, myBaseActivity.netUrlAllPath(imgUrl));
                }
                //各平台分享(包含缩略图)
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(contentText);//描述

                // Shares the web link, with its title, thumbnail and description, to the picked
                // platform; shareListener gets the result.
                new ShareAction(UserJiFenGoodsDetailsActivity.this).setPlatform(share_media)
                        .withText("同城帮手")
                        .withMedia(web)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_Id);
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Opens the redemption page with the id, name, price in points and image from dataBean; it
     * returns quietly on an empty id and shows an error when dataBean is null.
     */
    private void submit() {

        if (TextUtils.isEmpty(id)) {
            return;
        }

        Intent intent = new Intent(context, UserJiFenGoodsDuiHuanActivity.class);
        intent.putExtra("id", id);
        if (dataBean == null) {
            mmdialog.showError("商品相关信息不存在,无法进行兑换");
            return;
        }
        intent.putExtra("goodsName", dataBean.getName());
        intent.putExtra("goodsScore", dataBean.getSell_price());
        intent.putExtra("goodsIcon", dataBean.getImg());
        startActivity(intent);
    }
}
