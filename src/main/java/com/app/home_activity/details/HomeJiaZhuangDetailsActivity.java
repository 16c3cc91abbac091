/*
 * An Android detail screen for one listing, identified by the "id" intent extra. onCreate runs
 * initData and then initView. initView binds the views, starts a 60-second countdown on the
 * handler and sends the first getInfoDetails request. Each successful reply fills the banner, the
 * labels, the avatar, the key/value grid and the image list. It also replaces the placeholder
 * click listeners on the call and favorite buttons. The favorite state lives in is_favorite and is
 * shared between the reply handler and loveEntrance. Sharing goes through a storage-permission
 * check, then a snapshot of ll_share, then a platform chooser activity, then a share-info request,
 * and finally an Umeng ShareAction.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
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
import com.data_bean.homePage.HomeJiaZhuangDetailsBean;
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

public class HomeJiaZhuangDetailsActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * The activity itself, set in onCreate before anything else runs. It is used for Glide, the
     * adapters, the intents and the permission checks.
     */
    private Context context;
    /**
     * Never null after initData, since a missing extra becomes "". It is sent as "id" when loading
     * details and as "gid" when adding or removing a favorite.
     */
    private String id;
    private TextView tv_title, tv_label1, tv_label2, tv_money, tv_topCardTime, tv_hasDrivenDistance, tv_address, tv_userName, tv_faBuTime, tv_callTel, tv_love, tv_description, tv_description2;
    private ImageView iv_userIcon;
    private RecyclerView rv_info, rv_details_img;
    private View ll_share;
    private TextView tv_refresh;
    /**
     * Seconds left before the next automatic reload. It counts down once per tick and goes back to
     * 60 whenever it reaches 0.
     */
    private int nextRefreshDataTimeLong=60;
    /**
     * Built on the thread that creates the activity. Message 0 is one countdown tick that reposts
     * itself, so the loop runs until onDestroy clears the queue.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    nextRefreshDataTimeLong--;
                    // Trace: when the value is 1 it drops to 0, getData fires, and the counter
                    // resets to 60, so the label reads "00:60更新" again.
                    if(nextRefreshDataTimeLong==0){
                        getData();
                        nextRefreshDataTimeLong=60;
                    }
                    tv_refresh.setText("00:"+nextRefreshDataTimeLong+"更新");
                    // The tick reposts itself here; without this line the countdown would stop
                    // after one step and no further reloads would happen.
                    sendEmptyMessageDelayed(0,1000);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because initView ends in getData, which reads id.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_jiazhuang_details);
        context = this;
        TextView tv_title_ = (TextView) findViewById(R.id.common_title);
        tv_title_.setText("详情页");
        initData();
        initView();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        // A null extra becomes "", so the map and the later string checks always get a real
        // string.
        if (id == null) id = "";
        // The return only leaves initData; onCreate still goes on to initView, and the page closes
        // one second after the error shows.
        if (TextUtils.isEmpty(id)) {
            mmdialog.showError("详情信息不存在");
            // The delay leaves the error dialog on screen for a moment before finish closes the
            // page.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
    }

    /**
     * Binds every view, installs placeholder listeners and starts the refresh countdown. It then
     * fires the first load and asks for permissions, both through call() and, on API 23 and above,
     * through one batch request with code 123.
     */
    private void initView() {
        // The title bar's right-hand text is reused as a second share button; it and iv_share both
        // end up in onClick.
        TextView tv = findViewById(R.id.guanli);
        tv.setText("分享");
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);
        tv_refresh = findViewById(R.id.tv_refresh);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_label2 = (TextView) findViewById(R.id.tv_label2);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_topCardTime = (TextView) findViewById(R.id.tv_topCardTime);
        tv_hasDrivenDistance = (TextView) findViewById(R.id.tv_hasDrivenDistance);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        tv_faBuTime = (TextView) findViewById(R.id.tv_faBuTime);
        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        final NoScrollLinearLayoutManager lm = new NoScrollLinearLayoutManager(context);
        // Scrolling is switched off on the list itself, so it does not scroll on its own.
        lm.setScrollEnabled(false);
        rv_details_img.setLayoutManager(lm);
        tv_description2 = (TextView) findViewById(R.id.tv_description2);
        ll_share = findViewById(R.id.ll_share);
        // Until a reply arrives, the phone number and favorite state are unknown, so both buttons
        // only show a loading notice. getData's success path replaces these listeners.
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
        // The label shows the full 60 right away, and the first tick arrives 1000 ms later.
        nextRefreshDataTimeLong=60;
        tv_refresh.setText("00:"+nextRefreshDataTimeLong+"更新");
        handler.sendEmptyMessageDelayed(0,1000);
        rv_info = (RecyclerView) findViewById(R.id.rv_info);
        // Two columns are used for the key/value pairs filled in getData.
        NoScrollGridLayoutManager gm = new NoScrollGridLayoutManager(context, 2);
        gm.setScrollEnabled(false);
        rv_info.setLayoutManager(gm);
        // Every view that the reply handler touches is already bound at this point, so the
        // asynchronous reply can fill them.
        getData();
        findViewById(R.id.iv_share).setOnClickListener(this);

        call();
        UMConfigure.setLogEnabled(true);
        // Runtime permission requests only exist from API 23. On older versions the manifest grant
        // applies and nothing is requested.
        if (Build.VERSION.SDK_INT >= 23) {
            String[] mPermissionList = new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(this, mPermissionList, 123);
        }
    }


    /**
     * Banner's image loader. path is always one of the String URLs built in createBanner, which is
     * why the cast holds.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Called only with a non-empty photo list. Entries with an empty image path are skipped, and
     * the rest are turned into full URLs with netUrlAllPath. Because getData runs every 60
     * seconds, the banner gets a new image list and is started again on each successful refresh.
     */
    private void createBanner(List<HomeJiaZhuangDetailsBean.DataBean.PhotoBean> photo) {
        Banner banner = (Banner) findViewById(R.id.banner);
        List<String> imagesPath = new ArrayList<>();
        for (int i = 0; i < photo.size(); i++) {
            String srcImgPath =photo.get(i).getImg();
            if (!TextUtils.isEmpty(srcImgPath)) {
                String imgUrl = myBaseActivity.netUrlAllPath(srcImgPath);
                imagesPath.add(imgUrl);
            }
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(imagesPath);
        banner.setBannerAnimation(Transformer.Default);
        // Slides change every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();
    }

    /**
     * Sends {"id": id} through getInfoDetails and renders the reply. It runs once from initView
     * and again each time the countdown reaches zero, so every refresh rebuilds all adapters and
     * listeners.
     */
    public void getData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                LogUtils.print_e("家装详情", result);
                // The raw JSON is parsed with Gson into the detail bean; the fields below are read
                // from its data part.
                HomeJiaZhuangDetailsBean bd = new Gson().fromJson(result, HomeJiaZhuangDetailsBean.class);
                HomeJiaZhuangDetailsBean.DataBean data = bd.getData();
                // A reply with no data part shows an error and leaves whatever the previous reply
                // displayed.
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }
                List<HomeJiaZhuangDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();
                // With no photos, createBanner is skipped and the banner keeps its earlier images,
                // if any.
                if (photo != null && photo.size()>0) createBanner(photo);
                String title = data.getTitle();
                String user_name = data.getUser_name();
                final String userPhone = data.getPhone();
                String address = data.getAddress();
                String category_name = data.getCategory_name();
                // Each refresh overwrites the favorite state with the server's value, so a local
                // toggle is replaced by whatever the server reports next.
                is_favorite = data.getIs_favorite();
                List<HomeJiaZhuangDetailsBean.DataBean.ExtendBean> extend = data.getExtend();
                List<HomeJiaZhuangDetailsBean.DataBean.PhotoBean> photo2 = data.getPhoto();
                String describe = data.getDescribe();

                // TextUtils.isEmpty is true for null as well, so these lines turn nulls into ""
                // before any setText call.
                if (TextUtils.isEmpty(title)) title = "";
                if (TextUtils.isEmpty(user_name)) user_name = "";
                if (TextUtils.isEmpty(address)) address = "";
                if (TextUtils.isEmpty(describe)) describe = "";
                if (TextUtils.isEmpty(category_name)) category_name = "";

                tv_title.setText(title);
                // The category label is shown only when there is a category name.
                if (TextUtils.isEmpty(category_name)) {
                    tv_label1.setVisibility(View.GONE);
                } else {
                    tv_label1.setVisibility(View.VISIBLE);
                    tv_label1.setText(category_name);
                }

                // Price and top-card time are always shown as "--". The strike-through flag is
                // OR-ed into the existing paint flags, so repeated refreshes keep the other flags
                // as they are.
                tv_topCardTime.setText("--");
                tv_topCardTime.getPaint().setFlags(tv_topCardTime.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                tv_money.setText("--");
                //设置标签
                if (TextUtils.isEmpty("--")) {
                    tv_label2.setVisibility(View.GONE);
                } else {
                    tv_label2.setVisibility(View.GONE);
                    tv_label2.setText(("--"));
                }
                // With no avatar path the default face is shown. Otherwise Glide loads the full
                // URL and falls back to the same default image on error.
                if (TextUtils.isEmpty(data.getHead_ico()))
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                else
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(data.getHead_ico()))
                            .error(R.mipmap.defaultface).into(iv_userIcon);
                tv_userName.setText(user_name);
                tv_address.setText(address);

                // The phone number is captured per reply, so the button dials the number from the
                // latest successful load.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(userPhone);
                    }
                });
                // A missing value counts as not favorited, so the equals calls here and in
                // loveEntrance never see null; only "1" means favorited.
                if (is_favorite == null) is_favorite = "0";
                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                // This listener is installed only after is_favorite has been normalized, so
                // loveEntrance always runs with a non-null value.
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });

                tv_description.setText(describe);
                // tv_description2 gets the text but stays hidden in both branches; only
                // tv_description is visible.
                if (TextUtils.isEmpty(describe))
                    tv_description2.setVisibility(View.GONE);
                else {
                    tv_description2.setText(describe);
                    tv_description2.setVisibility(View.GONE);
                }
                // Each server key/value pair is copied into the bean type that
                // DetailsBasicInfoRvAdapter takes, and a null list gives an empty grid.
                if (extend == null) extend = new ArrayList<>();
                List<DetailsBasicInfoListBean.ExtendBean> extend2 = new ArrayList<>();
                for (int i = 0; i < extend.size(); i++) {
                    String key = extend.get(i).getKey();
                    String val = extend.get(i).getVal();
                    DetailsBasicInfoListBean.ExtendBean d = new DetailsBasicInfoListBean.ExtendBean();
                    d.setKey(key);
                    d.setVal(val);
                    extend2.add(d);
                }
                DetailsBasicInfoRvAdapter adapter = new DetailsBasicInfoRvAdapter(context, extend2);
                rv_info.setAdapter(adapter);

                // The same photo data also feeds the vertical image list; createDetailsImgAdapter
                // handles null itself.
                createDetailsImgAdapter(photo2);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        //创建参数集合,传递参数
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        //创建被观察者对象
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);
        //将三者进行绑定
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {
        // Both share entry points lead to the same storage-permission gate.
        switch (v.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
        }
    }

    /**
     * Asks for the phone permission up front if it is missing. Both callbacks are empty, because
     * userCalPhone checks the permission again at the time of the call.
     */
    private void call() {
        boolean whetherAllowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (whetherAllowed) return;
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the request code and grant results to PermissionUtil, so the listener registered
        // through setOnResultListener can react.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * An empty number shows a notice. With the PHONE group allowed, it opens the dialer with a
     * "tel:" URI; for example, "12345" becomes "tel:12345". Otherwise it explains how to enable
     * the permission.
     */
    private void userCalPhone(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            mmdialog.showSuccess("公司联系方式不存在");
            return;
        }
        boolean whetherAllowed = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (whetherAllowed) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);// android.intent.action.DIAL
            Uri data = Uri.parse("tel:" + phoneNum);
            intent.setData(data);
            // If CALL_PHONE is not granted at this moment, the method returns quietly, with no
            // dialer and no message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    /**
     * "1" means favorited and anything else means not. It is null only until the first successful
     * reply, and no path before that reads it.
     */
    private String is_favorite;

    /**
     * Without a stored userId in the "tcb" preferences it opens login and stops. Otherwise it
     * sends loveDel when favorited and loveAdd when not, both with gid=id. is_favorite changes
     * only in the success callbacks, so a second tap before the reply sends the same request
     * again.
     */
    private void loveEntrance() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }

        if (is_favorite.equals("1")) {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");
                    // The local state and the label flip together; the next refresh then replaces
                    // both with the server's value.
                    is_favorite = "0";
                    tv_love.setText("收藏");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });
            //创建参数集合,传递参数
            Map<String, String> map = new HashMap<>();
            map.put("gid", id);
            //创建被观察者对象
            Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);
            //将三者进行绑定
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
            //创建参数集合,传递参数
            Map<String, String> map = new HashMap<>();
            map.put("gid", id);
            //创建被观察者对象
            Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(map);
            //将三者进行绑定
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }

    /**
     * Keeps only the non-empty image paths and passes them to the adapter as received, without
     * netUrlAllPath, unlike the banner. A null list yields an empty adapter.
     */
    private void createDetailsImgAdapter(List<HomeJiaZhuangDetailsBean.DataBean.PhotoBean> photo) {
        if (photo == null) photo = new ArrayList<>();
        List<String> photo2 = new ArrayList<>();
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img))
                photo2.add(img);
        }
        HomeCheDetailsImgRvAdapter adapter = new HomeCheDetailsImgRvAdapter(context, photo2);
        rv_details_img.setAdapter(adapter);

    }



    /**
     * Sharing writes a snapshot image, so storage access comes first. If it is already granted,
     * sharing starts at once; otherwise it starts from onAgree after the user allows it.
     */
    private void photoSelect_before() {
        boolean b = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE);
        if (b) {
            share();
            return;
        }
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
     * ll_share is rendered to a bitmap through PictureUtils, and "" or "error" as the result means
     * it could not be saved. The platform listener is set on the chooser class before the chooser
     * starts: -1 means no choice, 0 means a WeChat chat, and any other value means WeChat Moments.
     */
    private void share() {
        String localImgUrl = PictureUtils.viewConversionBitmap(ll_share);
        if (localImgUrl.equals("")||localImgUrl.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int sValue) {
                if (sValue == -1) return;
                SHARE_MEDIA share_media = sValue == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                getInviteUrlData(share_media);
            }
        });
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the result to UMShareAPI so Umeng can deliver its share callbacks to
        // shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Clears every pending tick; without this the countdown would keep reloading data after
        // the page has closed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Feedback for the ShareAction in getInviteUrlData: a toast for success, error or cancel, and
     * nothing on start.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeJiaZhuangDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeJiaZhuangDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeJiaZhuangDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();

        }
    };

    /**
     * Requires a stored userId, opening login otherwise, and requests share info with user_id. The
     * shared link, title and description come from that reply, not from this listing.
     */
    private void getInviteUrlData(final SHARE_MEDIA share_media) {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserShareInfoBean bean = new Gson().fromJson(result, UserShareInfoBean.class);
                // Any missing level, or an empty url, stops the share with an error, since UMWeb
                // needs a link.
                if (bean == null || bean.getData() == null || bean.getData().getUrl() == null || bean.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }
                String url = bean.getData().getUrl();
                String logo = bean.getData().getLogo();
                String title = bean.getData().getTitle();
                String description = bean.getData().getDescription();
                if (TextUtils.isEmpty(title)) title = "";
                if (TextUtils.isEmpty(description)) description = "";
                // With no logo, the bundled app icon is used as the thumbnail; otherwise the logo
                // is turned into a full URL.
                UMImage image = TextUtils.isEmpty(logo) ? new UMImage(context, R.mipmap.app_icon) : new UMImage(context, netUrlAllPath(logo));
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(description);//描述
                // The chosen platform, the fixed text, the web card and shareListener all go into
                // one ShareAction; results come back through onActivityResult.
                new ShareAction(HomeJiaZhuangDetailsActivity.this).setPlatform(share_media).
                        withText("同城帮手").withMedia(web).setCallback(shareListener).share();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        //创建参数集合,传递参数
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        //创建被观察者对象
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);
        //将三者进行绑定
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


}
