/*
 * Shows the details of one item fetched by the "id" intent extra, and lets the user call the
 * seller, toggle a favorite and share a link. onCreate reads the extras, binds the views with
 * placeholder click handlers, starts a once-per-second countdown on the handler that re-runs
 * getData every 60 seconds, and sends the first request. Each getData reply fills the banner,
 * texts and image list, and swaps in the real call and favorite handlers. is_favorite is the state
 * shared between that reply and loveEntrance. Sharing runs photoSelect_before, then share, then
 * the ShareSelectPlatformActivity choice, then getInviteUrlData and finally ShareAction, with
 * permission answers routed through PermissionUtil.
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

import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.data_bean.homePage.HomeWuPin2DetailsBean;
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

/**
 * The activity is the click listener only for the two share controls; every other view gets its
 * own anonymous listener.
 */
public class HomeWuPin2DetailsActivity extends myBaseActivity implements View.OnClickListener{

    /**
     * Set to this activity in onCreate before initData and initView, which both rely on it for
     * views, Glide and intents.
     */
    private Context context;
    /**
     * Both extras are normalised to "" in initData, so later code never sees null; id is sent as
     * "id" to the detail request and as "gid" to the favorite requests.
     */
    private String id,head_icon;//显示该界面的数据的id号
    /**
     * Holds "1" or "0" as returned by the detail reply or flipped by a favorite call; getData
     * replaces null with "0" before loveEntrance can be reached.
     */
    private String is_favorite;

    /**
     * Seconds left until the next automatic reload; counts 60 down to 0, then resets to 60.
     */
    private int nextRefreshDataTimeLong = 60;
    private TextView tv_refresh;    //下一次刷新页面数据掩耳盗铃的时间
    /**
     * Created during activity construction, so it runs on the main thread and may touch views
     * directly. Each what==0 message re-posts itself one second later, which keeps the countdown
     * alive until onDestroy clears the queue.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0){
                nextRefreshDataTimeLong--;
                // When the count reaches 0 the page reloads and the count restarts. Tracing from
                // 60: after one tick the label reads "00:59"; on the 60th tick getData runs and
                // the label shows "00:60" again.
                if (nextRefreshDataTimeLong == 0){
                    getData(null);
                    nextRefreshDataTimeLong = 60;
                }
                tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
                handler.sendEmptyMessageDelayed(0,1000);
            }
        }
    };

    private TextView tv_title;  //商品标题
    private TextView tv_label1; //标签1
    private TextView tv_label2; //标签2
    private TextView tv_money;  //降后价
    private TextView tv_topCardTime;    //上牌时间
    private TextView tv_hasDrivenDistance;  //已行驶里程
    private TextView tv_nianJianTime;   //年检时间
    private TextView tv_qiangJianTime;  //强检时间
    private TextView tv_displacementAndVariableSpeed;   //排量/变速箱
    private TextView tv_carColor;    //车身颜色
    private TextView tv_carNature;   //车的性质
    private TextView tv_startType;   //启动方式
    private TextView tv_carSkylight; //车天窗
    private TextView tv_address;    //商家地点
    private TextView tv_userName;   //提供展示数据人的名字
    private ImageView iv_userIcon; //提供展示数据人的头像
    private TextView tv_faBuTime;   //帖子曝光时间
    private TextView tv_callTel;    //拨打电话
    private TextView tv_love;       //收藏
    private TextView tv_description; //帖子描述
    private RecyclerView rv_details_img;    //详细的大图
    private TextView tv_description2;   //帖子描述
    /**
     * The view captured as an image in share(); it must be laid out before the share button is
     * usable.
     */
    private View ll_share;

    //商品参数 TAG
    private RecyclerView rv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_wupin2_details);
        context = this;
        ((TextView)findViewById(R.id.common_title)).setText("详情页");
        // initData runs first so that id is set before initView calls getData.
        initData();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Removes every pending message and callback on this handler, ending the countdown loop so
        // getData is no longer triggered after the page closes.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id == null){
            id = "";
        }
        head_icon = getIntent().getStringExtra("head_icon");
        if (head_icon == null){
            head_icon = "";
        }
        // An empty id counts as bad input: an error is shown and the page finishes one second
        // later through a separate Handler that onDestroy does not clear.
        if (TextUtils.isEmpty(id)){
            //id为空则表示数据异常
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable(){
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
    }

    private void initView() {
        // The title bar's "guanli" view is reused as a share button and routed to onClick together
        // with iv_share.
        TextView tv = (TextView)findViewById(R.id.guanli);
        tv.setText("分享");
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);

        tv_refresh = (TextView)findViewById(R.id.tv_refresh);

        tv_title = (TextView)findViewById(R.id.tv_title);
        tv_label1 = (TextView)findViewById(R.id.tv_label1);
        tv_label2 = (TextView)findViewById(R.id.tv_label2);
        tv_money = (TextView)findViewById(R.id.tv_money);
        tv_topCardTime = (TextView)findViewById(R.id.tv_topCardTime);
        tv_hasDrivenDistance = (TextView)findViewById(R.id.tv_hasDrivenDistance);
        tv_nianJianTime = (TextView)findViewById(R.id.tv_nianJianTime);
        tv_qiangJianTime = (TextView)findViewById(R.id.tv_qiangJianTime);
        tv_displacementAndVariableSpeed = (TextView)findViewById(R.id.tv_displacementAndVariableSpeed);
        tv_carColor = (TextView)findViewById(R.id.tv_carColor);
        tv_carNature = (TextView)findViewById(R.id.tv_carNature);
        tv_startType = (TextView)findViewById(R.id.tv_startType);
        tv_carSkylight = (TextView)findViewById(R.id.tv_carSkylight);
        tv_address = (TextView)findViewById(R.id.tv_address);
        tv_userName = (TextView)findViewById(R.id.tv_userName);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        tv_faBuTime = (TextView)findViewById(R.id.tv_faBuTime);
        tv_callTel = (TextView)findViewById(R.id.tv_callTel);
        tv_love = (TextView)findViewById(R.id.tv_love);
        tv_description = (TextView)findViewById(R.id.tv_description);
        rv_details_img = (RecyclerView)findViewById(R.id.rv_details_img);
        // Scrolling is switched off on the image list, as it is on the info grid below.
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(linearLayoutManager);
        tv_description2 = (TextView)findViewById(R.id.tv_description2);
        ll_share = findViewById(R.id.ll_share);


        // These first handlers only show a wait message. getData replaces both once data arrives,
        // which keeps loveEntrance from running while is_favorite is still null.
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


        // The countdown label is set right away and the first tick is posted before the first
        // request, so it counts from the moment the page opens.
        nextRefreshDataTimeLong = 60;
        tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
        handler.sendEmptyMessageDelayed(0,1000);

        rv_info = (RecyclerView)findViewById(R.id.rv_info);
        NoScrollGridLayoutManager gridLayoutManager = new NoScrollGridLayoutManager(context,2);
        gridLayoutManager.setScrollEnabled(false);
        rv_info.setLayoutManager(gridLayoutManager);

        getData(null);

        findViewById(R.id.iv_share).setOnClickListener(this);

        // Asks for the phone permission through PermissionUtil if it is not already granted; the
        // broader request below uses request code 123.
        call();

        UMConfigure.setLogEnabled(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }

    /**
     * Builds full URLs with netUrlAllPath, skipping empty entries. For three photos where the
     * second has an empty img, the banner shows two pages. It auto-plays with a 3000 ms delay.
     * Every reload calls this again on the same Banner view.
     */
    private void createBanner(List<HomeWuPin2DetailsBean.DataBean.PhotoBean> banner_img_list) {
        Banner banner = (Banner) findViewById(R.id.banner);
        List<String> imgList = new ArrayList<>();
        for (int i = 0;i < banner_img_list.size(); i++){
            String img = banner_img_list.get(i).getImg();
            if (!TextUtils.isEmpty(img)){
                imgList.add(netUrlAllPath(img));
            }
        }
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(imgList);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则没有轮播）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6).start();
    }
    /**
     * Glide loader for the banner; the cast to String holds because createBanner only passes
     * String URLs.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }



    /**
     * Requests the detail for id and fills the page from the reply. It is called from initView,
     * from the countdown every 60 seconds, and from getPinPaiList.
     */
    public void getData(final List<HomeChePinPaiListBean.DataBean> carBrandList){
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(final String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                LogUtils.print_e("二手物品详情",result);
                HomeWuPin2DetailsBean homeWuPin2DetailsBean = new Gson().fromJson(result,HomeWuPin2DetailsBean.class);
                LogUtils.print_e("二手物品详情","bean构建完毕");
                HomeWuPin2DetailsBean.DataBean dataBean = homeWuPin2DetailsBean.getData();
                // A reply with no data object leaves the earlier content and placeholder handlers
                // as they were and only shows an error.
                if (dataBean == null){
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                }else {
                    if (dataBean.getPhoto() != null && dataBean.getPhoto().size() > 0){
                        createBanner(dataBean.getPhoto());//绑定头部滚动条
                    }

                    String username = dataBean.getName();
                    final String userPhone = dataBean.getPhone();
                    String category_name = dataBean.getCategory_name();
                    dataBean.getBuy_num();  //购买次数
                    is_favorite = dataBean.getIs_favorite();    //是否收藏
                    List<HomeWuPin2DetailsBean.DataBean.PhotoBean> img_list = dataBean.getPhoto();
                    String address = dataBean.getAddress(); //商铺地点
                    String good_name = dataBean.getGood_name(); //商品
                    String original_price = dataBean.getOriginal_price();   //原价
                    String sell_price = dataBean.getSell_price();       //降后价
                    String describe = dataBean.getDescribe();   //商家描述


                    // Empty or null fields become "", so the setText calls below never receive
                    // null.
                    if (TextUtils.isEmpty(username)){
                        username = "";
                    }
                    if (TextUtils.isEmpty(good_name)){
                        good_name = "";
                    }
                    if (TextUtils.isEmpty(address)){
                        address = "";
                    }
                    if (TextUtils.isEmpty(original_price)){
                        original_price = "";
                    }
                    if (TextUtils.isEmpty(sell_price)){
                        sell_price = "";
                    }

                    if (TextUtils.isEmpty(describe)){
                        describe = "";
                    }
                    if (TextUtils.isEmpty(category_name)){
                        category_name = "";
                    }

                    tv_title.setText(good_name);   //商品

                    // The category label is hidden when no category name came back.
                    if (TextUtils.isEmpty(category_name)){
                        tv_label1.setVisibility(View.GONE);
                    }else {
                        tv_label1.setText(category_name);    //类别
                        tv_label1.setVisibility(View.VISIBLE);
                    }
                    // This view shows sell_price under an original-price prefix, with a
                    // strike-through line. For example, sell_price "88" shows "原价￥88", and an
                    // empty sell_price shows "原价￥--".
                    tv_topCardTime.setText(TextUtils.isEmpty(sell_price) ? "原价￥--" : ("原价￥" + sell_price));     //原价
                    // The strike-through flag is ORed onto the existing paint flags, so the other
                    // flags are kept and repeated reloads leave it set once.
                    tv_topCardTime.getPaint().setFlags(tv_topCardTime.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线

                    // tv_money shows original_price, or "未知" when it is empty. For example, "100"
                    // becomes "￥100".
                    original_price = TextUtils.isEmpty(original_price)?"未知":original_price;   //降后价(一般为原价,有降价信息的时候不显示)
                    tv_money.setText("￥" + original_price);
                    // label2 ends up hidden in both branches; its text is set only when a sell
                    // price exists.
                    if (TextUtils.isEmpty(sell_price)){
                        tv_label2.setVisibility(View.GONE);
                    }else {
                        tv_label2.setVisibility(View.GONE);
                        tv_label2.setText("原价￥" + sell_price);     //原价
                    }

                    // An empty avatar uses the default face; otherwise Glide loads the full URL
                    // and falls back to the same image on error.
                    if (TextUtils.isEmpty(dataBean.getHead_ico())){
                        iv_userIcon.setImageResource(R.mipmap.defaultface);
                    }else {
                        Glide.with(context).load(netUrlAllPath(dataBean.getHead_ico())).error(R.mipmap.defaultface).into(iv_userIcon);
                    }

                    tv_userName.setText(username);
                    tv_address.setText(TextUtils.isEmpty(address)?"":address);   //商家地址
                    tv_faBuTime.setText(""); //暂无发布时间

                    // Replaces the placeholder handler. Each reload captures the phone number from
                    // its own reply, so a tap always dials the number from the latest reply.
                    tv_callTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCalPhone(userPhone);
                        }
                    });

                    // is_favorite is given a default before the favorite handler is installed, so
                    // the equals("1") checks here and in loveEntrance do not meet null.
                    if (is_favorite == null){
                        is_favorite = "0";
                    }
                    tv_love.setText(is_favorite.equals("1")?"已收藏":"收藏");    //收藏和已收藏与is_favorite状态有关
                    tv_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loveEntrance();
                        }
                    });

                    tv_description.setText(describe);
                    // tv_description always gets the text; the second description view is shown
                    // only when the text is non-empty.
                    if (TextUtils.isEmpty(describe)){
                        tv_description2.setVisibility(View.GONE);
                    }else {
                        tv_description2.setText(describe);
                        tv_description2.setVisibility(View.VISIBLE);
                    }
                    // The detail list receives the photo list that also fed the banner; a null
                    // list yields an empty adapter.
                    createDetailsImgAdapter(img_list);
                }
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError("详情信息获取失败,请检查您的网络情况");
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id",id);   //	商品ID
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        // Both share controls lead to the storage check before sharing; other ids fall through
        // without action.
        switch (v.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
        }

    }

    /**
     * Returns at once if the phone permission is held. Otherwise it asks for it with empty
     * callbacks, so the answer only matters later, when userCalPhone checks the permission again.
     */
    private void call() {
        boolean allowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (allowed) {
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
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions
            , @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results to PermissionUtil, so the listener registered
        // in call() or photoSelect_before() can react.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * 用户拨打电话
     */
    private void userCalPhone(String userPhone) {
        // An empty or missing number shows a message and opens nothing.
        if (TextUtils.isEmpty(userPhone)){
            mmdialog.showSuccess("卖家的联系方式不存在");
            return;
        }
        // With the PHONE permission group granted, this builds a DIAL intent with a "tel:" URI. It
        // then also requires CALL_PHONE and returns silently if that single permission is not
        // granted.
        boolean isPermis = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (isPermis) {
            //用户已同意
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
            intent.setData(Uri.parse("tel:" + userPhone));

            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            //用户不同意
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    /**
     * 收藏和取消收藏入口
     */
    private void loveEntrance() {
        // An empty stored userId counts as logged out and opens the login screen instead of
        // sending a request.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
        } else {
            // "1" sends loveDel, and anything else sends loveAdd, both keyed by "gid" = id. Only a
            // success flips is_favorite and the label; a fault shows the server message and leaves
            // the state unchanged.
            if (is_favorite.equals("1")) {
                //取消收藏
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
                map.put("gid", id);    //	商品ID
                Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);
                HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

            } else {
                //加入收藏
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
                map.put("gid", id);    //	商品ID
                Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(map);
                HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
            }
        }
    }

    /**
     * Keeps only non-empty image strings and passes them as received to a new adapter, which
     * replaces the previous one on each reload.
     */
    private void createDetailsImgAdapter(List<HomeWuPin2DetailsBean.DataBean.PhotoBean> img_url_list) {
        if (img_url_list == null) {
            img_url_list = new ArrayList<>();
        }
        List<String> imgList = new ArrayList<>();
        for (int i = 0;i < img_url_list.size();i++){
            String img_url = img_url_list.get(i).getImg();
            if (!TextUtils.isEmpty(img_url)){
                imgList.add(img_url);
            }
        }
        HomeCheDetailsImgRvAdapter homeCheDetailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, imgList);

        rv_details_img.setAdapter(homeCheDetailsImgRvAdapter);
    }

    /**
     * 分享前检查读写存储的权限
     */
    private void photoSelect_before() {
        // Sharing needs the storage permission first. If it is already held, share() runs at once;
        // otherwise share() runs only from the onAgree callback after the user grants it.
        boolean allowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE);
        if (allowed) {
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


    private void share() {
        //获取view bitmap对象
        String path = PictureUtils.viewConversionBitmap(ll_share);
        if (path.equals("") || path.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is registered before the chooser starts so the chooser can report back. -1
        // means nothing was chosen, 0 maps to SHARE_MEDIA.WEIXIN, and any other index maps to
        // SHARE_MEDIA.WEIXIN_CIRCLE.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int index) {
                if (index == -1){
                    return;
                }
                SHARE_MEDIA media = index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                getInviteUrlData(media);
            }
        });
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(HomeWuPin2DetailsActivity.this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Requires a logged-in user, then fetches share info keyed only by user_id. The shared link,
     * title and logo come from that reply, not from this item.
     */
    private void getInviteUrlData(final SHARE_MEDIA share_media) {
        String userId = SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            startActivity(new Intent(context,login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserShareInfoBean userShareInfoBean = new Gson().fromJson(result,UserShareInfoBean.class);
                // Sharing goes ahead only when the reply parses and carries a non-empty url;
                // otherwise an error is shown.
                if (userShareInfoBean != null && userShareInfoBean.getData() != null && userShareInfoBean.getData().getUrl() != null && !userShareInfoBean.getData().getUrl().equals("")){
                    String url = userShareInfoBean.getData().getUrl();
                    String logo = userShareInfoBean.getData().getLogo();
                    String title = userShareInfoBean.getData().getTitle();
                    String description = userShareInfoBean.getData().getDescription();

                    if (TextUtils.isEmpty(title)){
                        title = "";
                    }
                    if (TextUtils.isEmpty(description)){
                        description = "";
                    }
                    UMImage thumb;
                    // Without a logo the app icon becomes the thumbnail; otherwise the logo is
                    // turned into a full URL.
                    if (TextUtils.isEmpty(logo)){
                        thumb = new UMImage(HomeWuPin2DetailsActivity.this, R.mipmap.app_icon);
                    }else {
                        thumb = new UMImage(HomeWuPin2DetailsActivity.this, netUrlAllPath(logo));
                    }

                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);//标题
                    web.setThumb(thumb);  //缩略图
                    web.setDescription(description);//描述

                    // Hands the web link to the chosen platform; its outcome arrives through
                    // shareListener.
                    new ShareAction(HomeWuPin2DetailsActivity.this).setPlatform(share_media)
                            .withText("同城帮手")
                            .withMedia(web)
                            .setCallback(shareListener)
                            .share();
                }else {
                    mmdialog.showError("获取数据失败,无法进行分享");
                }
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("user_id",userId);    //	用户ID
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Reports each share outcome with a long toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeWuPin2DetailsActivity.this,"成功了",Toast.LENGTH_LONG).show();

        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeWuPin2DetailsActivity.this,"失败",Toast.LENGTH_LONG).show();
        }
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeWuPin2DetailsActivity.this,"取消",Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Fetches the brand list with an empty parameter map, replaces a null list with an empty one,
     * and passes it to getData, which then reloads the details.
     */
    private void getPinPaiList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeChePinPaiListBean homeChePinPaiListBean = new Gson().fromJson(result, HomeChePinPaiListBean.class);
                List<HomeChePinPaiListBean.DataBean> dataBeanList = homeChePinPaiListBean.getData();
                if (dataBeanList == null) {
                    dataBeanList = new ArrayList<>();
                }
                dataBeanList.size();
                getData(dataBeanList);
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().getHomeChePinPaiList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
