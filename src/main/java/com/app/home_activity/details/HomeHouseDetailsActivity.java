/*
 * Shows the detail page for one housing listing whose "id" and "is_rent" come from the launching
 * intent. getData picks the response model from is_rent: "0" goes through getData2 and shows
 * sell_price, any other value is parsed as HomeFangZuDetailsBean and shows rent. Both paths call
 * getInfoDetails with the same id and fill the text views, banner, key/value grid and image list.
 * A Handler countdown reloads the data every 60 seconds until onDestroy. The is_favorite field is
 * shared by the load callbacks and the favorite toggle, and sharing runs through a storage
 * permission check, a view snapshot, a platform picker and a share-link request.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.data_bean.homePage.HomeFang2DetailsBean;
import com.data_bean.homePage.HomeFangZuDetailsBean;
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
 * 房租 房产类型的详情页面
 */
public class HomeHouseDetailsActivity extends myBaseActivity implements View.OnClickListener {
    /**
     * Holds this activity; it is used for Glide, the adapters, SpUtil and intents, and
     * userCalPhone casts it back to Activity.
     */
    private Context context;
    private String head_icon;
    /**
     * Listing key from the "id" extra, never null after initData; it is sent as "id" to
     * getInfoDetails and as "gid" to loveAdd/loveDel.
     */
    private String id;
    private TextView tv_refresh;
    private TextView tv_title;
    private TextView tv_label1;
    private TextView tv_label2;
    private TextView tv_money;
    private TextView tv_unitMoney;
    private TextView tv_roomHall;
    private TextView tv_area;
    private TextView tv_direction;
    private TextView tv_louCeng;
    private TextView tv_dianTi;
    private TextView tv_louXing;
    private TextView tv_zhuangXiu;
    private TextView tv_type;
    private TextView tv_chanQuan;
    private TextView tv_nianDai;
    private TextView tv_gongNuan;
    private TextView tv_userName;
    private TextView tv_callTel;
    private TextView tv_love;
    private TextView tv_description;
    private RecyclerView rv_details_img;
    private View ll_share;
    /**
     * "0" routes loading to getData2, any other non-empty value to the rent branch of getData;
     * initData turns a null extra into "".
     */
    private String is_rent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_house_details);
        context = this;
        TextView contentTitle = (TextView) findViewById(R.id.common_title);
        contentTitle.setText("详情页");
        // initData must run first, because initView ends by calling getData, which reads id and
        // is_rent.
        initData();
        initView();
    }

    private void initData() {
        //首页传递过来的id
        id = getIntent().getStringExtra("id");
        // The null default lets the TextUtils checks and the request map work with a string in
        // every case.
        if (id == null) id = "";
        head_icon = getIntent().getStringExtra("head_icon");
        if (head_icon == null) head_icon = "";

        // With no id, finish is posted 1000 ms later so the error dialog stays visible for about a
        // second; the return skips the is_rent check.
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


        //首页传递过来的是否出租标识
        is_rent = getIntent().getStringExtra("is_rent");
        if (is_rent == null) is_rent = "";

        // Same handling as for id: an empty is_rent shows the error and closes the page after 1000
        // ms.
        if (TextUtils.isEmpty(is_rent)) {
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


    /**
     * Seconds left before the next automatic reload; the handler counts it down once per message
     * and shows it in tv_refresh.
     */
    private int nextRefreshDataTimeLong = 60;
    /**
     * Only what == 0 drives the countdown; each message decrements, reloads at zero, redraws the
     * label and posts the next message one second later.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                nextRefreshDataTimeLong--;
                // Worked case: starting at 60, the sixtieth tick brings it to 0, getData runs and
                // the value resets to 60, so the label shows "00:60更新" on that tick.
                if (nextRefreshDataTimeLong == 0) {
                    getData();//自动重新请求一次接口
                    nextRefreshDataTimeLong = 60;
                }
                // The number is not zero-padded, so 9 seconds displays as "00:9更新".
                tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
                // Re-posting from inside the handler keeps the loop alive; it stops only when
                // onDestroy removes the pending messages.
                handler.sendEmptyMessageDelayed(0, 1000);
            }
        }
    };

    private ImageView iv_userIcon;

    /**
     * Binds every view, installs placeholder click handlers, starts the countdown, runs the first
     * load and then asks for permissions.
     */
    private void initView() {
        TextView rightTv = (TextView) findViewById(R.id.guanli);
        rightTv.setText("分享");
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);
        tv_refresh = (TextView) findViewById(R.id.tv_refresh);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_label1 = (TextView) findViewById(R.id.tv_label1);
        tv_label2 = (TextView) findViewById(R.id.tv_label2);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_roomHall = (TextView) findViewById(R.id.tv_roomHall);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_unitMoney = (TextView) findViewById(R.id.tv_unitMoney);
        tv_direction = (TextView) findViewById(R.id.tv_direction);
        tv_louCeng = (TextView) findViewById(R.id.tv_louCeng);
        tv_dianTi = (TextView) findViewById(R.id.tv_dianTi);
        tv_louXing = (TextView) findViewById(R.id.tv_louXing);
        tv_zhuangXiu = (TextView) findViewById(R.id.tv_zhuangXiu);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_chanQuan = (TextView) findViewById(R.id.tv_chanQuan);
        tv_nianDai = (TextView) findViewById(R.id.tv_nianDai);
        tv_gongNuan = (TextView) findViewById(R.id.tv_gongNuan);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);
        tv_userName = (TextView) findViewById(R.id.tv_userName);
        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_description = (TextView) findViewById(R.id.tv_description);
        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        // The image list uses a linear manager with scrolling switched off; rv_info below gets a
        // two-column grid that is likewise not scrollable.
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(manager);


        ll_share = findViewById(R.id.ll_share);//分享的区域布局 id

        // Placeholder handlers only show a loading message; a successful load replaces both, and
        // by then is_favorite has been set to a non-null value that loveEntrance relies on.
        tv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });
        tv_love.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        //开始刷新数据 计时
        nextRefreshDataTimeLong = 60;
        tv_refresh.setText("00:" + nextRefreshDataTimeLong + "更新");
        handler.sendEmptyMessageDelayed(0, 1000);


        rv_info = (RecyclerView) findViewById(R.id.rv_info);
        NoScrollGridLayoutManager manager3 = new NoScrollGridLayoutManager(context, 2);
        manager3.setScrollEnabled(false);
        rv_info.setLayoutManager(manager3);


        // First load; every later reload is triggered by the handler countdown.
        getData();


        findViewById(R.id.iv_share).setOnClickListener(this);

        /*开始进行电话的操作使用 权限 */
        call();
        UMConfigure.setLogEnabled(true);//设置是否输出debug日志
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This request uses code 123, and its results are forwarded to PermissionUtil in
            // onRequestPermissionsResult like every other request.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without removing the messages the countdown would keep posting itself and calling
        // getData after the page has closed.
        handler.removeCallbacksAndMessages(null);//页面关闭后停止刷新计时
    }




    /*创建轮播图*/
    private void createBanner(List<HomeFangZuDetailsBean.DataBean.PhotoBean> photo) {

        // Empty img entries are skipped and the others are expanded with netUrlAllPath; for
        // example, three photos with one empty img give a two-image banner rotating every 3000 ms.
        Banner banner = (Banner) findViewById(R.id.banner);
        //放图片地址的集合
        List<String> list = new ArrayList<>();
        //遍历出图片的地址放到集合中去,交给banner
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img)) {
                String netUrlAllPath = myBaseActivity.netUrlAllPath(img);
                list.add(netUrlAllPath);
            }
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).start();
    }

    // 使用图片加载器
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context,
                                 Object path, ImageView imageView) {
            // The cast holds because setImages is always given a List<String> of full URLs.
            Glide.with(context).load((String) path).into(imageView);
        }
    }


    /**
     * Same banner setup as createBanner, written again for the HomeFang2DetailsBean photo type
     * used by getData2.
     */
    private void createBanner2(List<HomeFang2DetailsBean.DataBean.PhotoBean> photo) {

        Banner banner = (Banner) findViewById(R.id.banner);
        //放图片地址的集合
        List<String> list = new ArrayList<>();
        //遍历出图片的地址放到集合中去,交给banner
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img)) {
                String netUrlAllPath = myBaseActivity.netUrlAllPath(img);
                list.add(netUrlAllPath);
            }
        }
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置图片加载器
        banner.setImageLoader(new HomeHouseDetailsActivity.MyLoader());
        //设置图片集合
        banner.setImages(list);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则默认自动）
        banner.isAutoPlay(true);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER).start();
    }

//创建轮播图-----------end


    private RecyclerView rv_info;
    /**
     * "1" means favorited; it is set from each load response, defaulted to "0" when null, and
     * flipped by loveEntrance only after the server reports success.
     */
    private String is_favorite;


    /**
     * 请求详情数据, is_rent 为 "0" 时走 getData2
     */
    public void getData() {
        if ("0".equals(is_rent)) {
            getData2();
            return;
        }
        // The callback parses into HomeFangZuDetailsBean, writes all views and replaces the click
        // handlers and adapters on every successful load, including the timed reloads.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                Gson gson = new Gson();
                HomeFangZuDetailsBean homeCheDetailsBean = gson.fromJson(result, HomeFangZuDetailsBean.class);
                HomeFangZuDetailsBean.DataBean data = homeCheDetailsBean.getData();
                // With no data object the error is shown and the views keep whatever an earlier
                // load put there.
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }

                // The banner is rebuilt only when photos exist, so a later response with no photos
                // leaves the earlier images in place.
                if (data.getPhoto() != null && data.getPhoto().size() > 0) {
                    createBanner(data.getPhoto());
                }

                String title = data.getName();//标题title
                String user_name = data.getUser_name();//发布人
                String userPhone = data.getUser_phone();//用户电话
                String house = data.getHouse();

                String area = data.getArea();//面积

                String hall = data.getHall();//厅室


                String configuration = data.getConfiguration();
                String decoration = data.getDecoration();//装修

                String rent = data.getRent();//租金
                String describe = data.getDescribe();//描述
                String category_name = data.getCategory_name();//标签
                String buy_num = data.getBuy_num();//购买数量
                is_favorite = data.getIs_favorite();//是否被收藏过:0 否 1是

                List<HomeFangZuDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();//图片的集合
                //赋值
                if (TextUtils.isEmpty(house)) house = "";
                if (TextUtils.isEmpty(hall)) hall = "";
                if (TextUtils.isEmpty(describe)) describe = "";

                tv_title.setText(house+"   "+hall+"   "+describe);//赋值
                if (TextUtils.isEmpty(decoration)) {
                    tv_label1.setVisibility(View.GONE);
                } else {
                    tv_label1.setVisibility(View.VISIBLE);
                    tv_label1.setText(decoration);
                }

                // describe was already normalised to "", so a blank description hides the second
                // label instead of showing an empty one.
                if (TextUtils.isEmpty(describe)) {
                    tv_label2.setVisibility(View.GONE);
                } else {
                    tv_label2.setVisibility(View.VISIBLE);
                    tv_label2.setText(describe);
                }

                // A blank rent is shown as "￥未知".
                if (TextUtils.isEmpty(rent)) rent = "未知";
                tv_money.setText("￥" + rent);//金额
                // hall was set to "" above, so a blank hall still counts as empty here: the room
                // field shows "厅室未知" while the title uses the empty string.
                if (TextUtils.isEmpty(hall)) hall = "厅室未知";
                tv_roomHall.setText( hall);//室厅
                if (TextUtils.isEmpty(area)) area = "面积未知";
                tv_area.setText(area+"");//面积

                if (TextUtils.isEmpty(decoration)) decoration = "未知";
                tv_zhuangXiu.setText(decoration);//装修情况


                // With no avatar path the default face is set directly; otherwise Glide loads the
                // full URL and falls back to the same image on error.
                String head_ico = data.getHead_ico();
                if (TextUtils.isEmpty(head_ico)) {
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                } else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(head_ico)).error(R.mipmap.defaultface).into(iv_userIcon);
                }
                tv_userName.setText(TextUtils.isEmpty(user_name) ? "" : user_name);//用户名称

                // The handler captures this response's userPhone and replaces the placeholder, so
                // each reload binds the latest number.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        userCalPhone(userPhone);
                    }
                });

                // Null becomes "0", so equals never meets null; any value other than "1" shows
                // "收藏".
                if (is_favorite == null) is_favorite = "0";
                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loveEntrance();
                    }
                });

                tv_description.setText(TextUtils.isEmpty(describe) ? "" : describe);//描述信息


                // Each extend key/val pair is copied into the adapter's own bean type; a null list
                // gives an empty grid, and every load sets a new adapter.
                List<HomeFangZuDetailsBean.DataBean.ExtendBean> extend = data.getExtend();
                if (extend == null) extend = new ArrayList<>();
                List<DetailsBasicInfoListBean.ExtendBean> infoList = new ArrayList<>();
                for (int i = 0; i < extend.size(); i++) {
                    String key = extend.get(i).getKey();
                    String val = extend.get(i).getVal();
                    DetailsBasicInfoListBean.ExtendBean bean = new DetailsBasicInfoListBean.ExtendBean();
                    bean.setKey(key);
                    bean.setVal(val);
                    infoList.add(bean);
                }
                DetailsBasicInfoRvAdapter infoRvAdapter = new DetailsBasicInfoRvAdapter(context, infoList);
                rv_info.setAdapter(infoRvAdapter);

                //创建详情图片的适配器
                createDetailsImgAdapter(photo);
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are only logged: the views stay as they were and the countdown reloads
                // again within 60 seconds.
                print.string("errorMsg=" + errorMsg);
            }
        });
        // The request carries only the listing id.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Same flow as the rent branch of getData, but the response is parsed as HomeFang2DetailsBean
     * and the price comes from sell_price; the request goes to the same getInfoDetails endpoint
     * with the same id.
     */
    public void getData2() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                HomeFang2DetailsBean homeFang2DetailsBean = new Gson().fromJson(result, HomeFang2DetailsBean.class);
                HomeFang2DetailsBean.DataBean data = homeFang2DetailsBean.getData();
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }

                // As in getData, the banner is only replaced when this response has photos.
                if (data.getPhoto() != null && data.getPhoto().size() > 0) {
                    createBanner2(data.getPhoto());
                }

                String title = data.getName();//标题title
                String user_name = data.getUser_name();//发布人
                String userPhone = data.getUser_phone();//用户电话
                String house = data.getHouse();

                String area = data.getArea();//面积

                String hall = data.getHall();//厅室


                String decoration = data.getDecoration();//装修

                String sell_price = data.getSell_price();//售价
                String describe = data.getDescribe();//描述
                String category_name = data.getCategory_name();//标签
                String buy_num = data.getBuy_num();//购买数量
                is_favorite = data.getIs_favorite();//是否被收藏过:0 否 1是

                List<HomeFang2DetailsBean.DataBean.PhotoBean> photo = data.getPhoto();
                //赋值
                if (TextUtils.isEmpty(house)) house = "";
                if (TextUtils.isEmpty(hall)) hall = "";
                if (TextUtils.isEmpty(describe)) describe = "";

                tv_title.setText(house+"   "+hall+"   "+describe);//赋值
                if (TextUtils.isEmpty(decoration)) {
                    tv_label1.setVisibility(View.GONE);
                } else {
                    tv_label1.setVisibility(View.VISIBLE);
                    tv_label1.setText(decoration);
                }

                if (TextUtils.isEmpty(describe)) {
                    tv_label2.setVisibility(View.GONE);
                } else {
                    tv_label2.setVisibility(View.VISIBLE);
                    tv_label2.setText(describe);
                }

                // A blank sell_price is shown as "￥未知".
                if (TextUtils.isEmpty(sell_price)) sell_price = "未知";
                tv_money.setText("￥" + sell_price);//金额
                // hall was already normalised to "" above, so this fallback applies whenever the
                // server sent no hall.
                if (TextUtils.isEmpty(hall)) hall = "厅室未知";
                tv_roomHall.setText( hall);//厅室
                if (TextUtils.isEmpty(area)) area = "面积未知";
                tv_area.setText(area+"");//面积

                if (TextUtils.isEmpty(decoration)) decoration = "未知";
                tv_zhuangXiu.setText(decoration);//装修情况


                String head_ico = data.getHead_ico();
                if (TextUtils.isEmpty(head_ico)) {
                    iv_userIcon.setImageResource(R.mipmap.defaultface);
                } else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(head_ico)).error(R.mipmap.defaultface).into(iv_userIcon);
                }
                tv_userName.setText(TextUtils.isEmpty(user_name) ? "" : user_name);//用户名称

                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        userCalPhone(userPhone);
                    }
                });

                if (is_favorite == null) is_favorite = "0";
                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loveEntrance();
                    }
                });

                tv_description.setText(TextUtils.isEmpty(describe) ? "" : describe);//描述信息


                List<HomeFang2DetailsBean.DataBean.ExtendBean> extend = data.getExtend();
                if (extend == null) extend = new ArrayList<>();
                List<DetailsBasicInfoListBean.ExtendBean> infoList = new ArrayList<>();
                for (int i = 0; i < extend.size(); i++) {
                    String key = extend.get(i).getKey();
                    String val = extend.get(i).getVal();
                    DetailsBasicInfoListBean.ExtendBean bean = new DetailsBasicInfoListBean.ExtendBean();
                    bean.setKey(key);
                    bean.setVal(val);
                    infoList.add(bean);
                }
                DetailsBasicInfoRvAdapter infoRvAdapter = new DetailsBasicInfoRvAdapter(context, infoList);
                rv_info.setAdapter(infoRvAdapter);

                //创建详情图片的适配器
                createDetailsImgAdapter2(photo);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View view) {
        // The title-bar "分享" text and the iv_share icon both start the same share flow.
        switch (view.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
        }
    }


    /**
     * 开始进行电话的操作使用 权限
     */
    private void call() {
        // Returns at once when the PHONE group is already granted; the empty callbacks mean the
        // answer only matters later, when userCalPhone checks again.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) return;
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
        // Forwarding the result lets PermissionUtil call the listener set by call() or
        // photoSelect_before().
        PermissionUtil.onResult(requestCode, grantResults);
    }

    //分享有关的操作
    //分享的回调函数
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(HomeHouseDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(HomeHouseDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(HomeHouseDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };


    /**
     * Needs a logged-in user, read from the "tcb" preferences under "userId"; without one the
     * login page opens and nothing is sent.
     */
    private void loveEntrance() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        // The branch follows the local is_favorite, which is changed only in onSuccess, so a
        // failed call leaves both the flag and the label unchanged and shows errorMsg.
        if (is_favorite.equals("1")) {
            //1取消收藏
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
            // The favorite endpoints take the listing id under the key "gid", not "id".
            map.put("gid", id);
            Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            //0收藏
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
     * 详情图片展示信息的recycleView
     */
    private void createDetailsImgAdapter(List<HomeFangZuDetailsBean.DataBean.PhotoBean> photo) {
        // A null list becomes empty, giving an empty adapter; the raw img values are passed on
        // without the netUrlAllPath expansion the banner applies.
        if (photo == null) photo = new ArrayList<>();
        //放图片地址的集合
        List<String> list = new ArrayList<>();
        //遍历出图片的地址放到集合中去,交给适配器
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img)) list.add(img);
        }

        HomeCheDetailsImgRvAdapter checDetailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, list);
        rv_details_img.setAdapter(checDetailsImgRvAdapter);
    }

    /**
     * 详情图片展示信息的recycleView
     */
    private void createDetailsImgAdapter2(List<HomeFang2DetailsBean.DataBean.PhotoBean> photo) {
        // Same as createDetailsImgAdapter, for the HomeFang2DetailsBean photo type.
        if (photo == null) photo = new ArrayList<>();
        //放图片地址的集合
        List<String> list = new ArrayList<>();
        //遍历出图片的地址放到集合中去,交给适配器
        for (int i = 0; i < photo.size(); i++) {
            String img = photo.get(i).getImg();
            if (!TextUtils.isEmpty(img)) list.add(img);
        }

        HomeCheDetailsImgRvAdapter checDetailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, list);
        rv_details_img.setAdapter(checDetailsImgRvAdapter);
    }


    /*先检查存储权限,再进行分享*/
    private void photoSelect_before() {
        //1.先检查权限 6.0以上
        //2.如果允许,进行分享
        //3.如果没有权限,请求权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            // With storage already granted the share starts at once; otherwise it continues from
            // onAgree after the user answers the request.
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

        //把分享区域的布局转成图片
        String path = null;
        // viewConversionBitmap turns the ll_share layout into an image and returns a path; an
        // empty result or "error" is treated as a failed snapshot and stops the share.
        path = PictureUtils.viewConversionBitmap(ll_share);
        if (path.equals("") || path.equals("error")) {//根本不是图片
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The listener is registered before the picker opens: index -1 ends without a request, 0
        // selects SHARE_MEDIA.WEIXIN and any other index WEIXIN_CIRCLE, so index 1 gives
        // WEIXIN_CIRCLE.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int index) {
                if (index == -1) return;
                SHARE_MEDIA share_media = index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                getInviteUrlData(share_media);//开始请求获取链接 进行分享

            }
        });
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results to UMShareAPI lets the share SDK finish the share it started and report
        // to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 获取分享链接并分享
     */
    private void getInviteUrlData(final SHARE_MEDIA share_media) {
        // Sharing also needs a logged-in user, whose id is sent as "user_id" to getShareInfo.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserShareInfoBean userShareInfoBean = gson.fromJson(result, UserShareInfoBean.class);
                // The share needs a non-empty url; a missing bean, data object or url shows an
                // error and shares nothing.
                if (userShareInfoBean == null || userShareInfoBean.getData() == null || userShareInfoBean.getData().getUrl() == null || userShareInfoBean.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }


                //分享三大内容
                String url = userShareInfoBean.getData().getUrl();
                String logo = userShareInfoBean.getData().getLogo();
                String title = userShareInfoBean.getData().getTitle();
                String description = userShareInfoBean.getData().getDescription();


                title = TextUtils.isEmpty(title) ? "" : title;
                description = TextUtils.isEmpty(description) ? "" : description;
                // Without a logo the app icon resource becomes the thumbnail; otherwise the logo
                // path is expanded to a full URL.
                UMImage image = TextUtils.isEmpty(logo) ? new UMImage(context, R.mipmap.app_icon) : new UMImage(context, netUrlAllPath(logo));
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(description);//描述
                // The link is shared with its title, thumbnail and description to the chosen
                // platform, and the outcome is reported to shareListener.
                new ShareAction(HomeHouseDetailsActivity.this).setPlatform(share_media)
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
        map.put("user_id", userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * 拨打电话
     *
     * @param phone 拨打的电话
     */
    private void userCalPhone(String phone) {
        // An empty phone only shows a message and opens nothing.
        if (TextUtils.isEmpty(phone)) {
            mmdialog.showSuccess("卖家的联系方式不存在");
            return;
        }

        // Two checks must pass: the PHONE group through PermissionUtil, then CALL_PHONE directly,
        // and the method returns silently if the second fails; phone "123" opens ACTION_DIAL with
        // "tel:123".
        if (PermissionUtil.permissionWhetherAllowed(((Activity) context), PermissionUtil.PHONE)) {
            Intent phoneIntent = new Intent();
            phoneIntent.setAction(Intent.ACTION_DIAL);
            phoneIntent.setData(Uri.parse("tel:" + phone));
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(phoneIntent);

        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }
}
