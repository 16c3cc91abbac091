/*
 * Shows one provider's detail page: it reads an id from the launching intent, loads the profile
 * from the server, and fills the avatar, name, category, description and photo list. It also lists
 * ratings parsed from an embedded JSON string, and lets the user call, toggle a favourite, open a
 * message page or share. The call, favourite and comment buttons show a wait message until getData
 * succeeds and rebinds them. The is_favorite field links the server reply, the label on tv_love
 * and the add/remove requests. Sharing goes through a storage-permission check, a view capture, a
 * platform chooser, a share-info request and the Umeng ShareAction.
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
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeShiFuDetailsPingLunRvAdapter;
import com.adapter.homePage.HomeCheDetailsImgRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.app.user_activity.liuyan;
import com.base.myBaseActivity;
import com.bean.HomeShiFuDetailsPingLunListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeShiFuDetailsBean;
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

/**
 * 首页师傅详情页
 */
public class HomeShiFuDetailsActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private ImageView iv_img;
    private TextView tv_userName;
    private RatingBar rb_score;
    private TextView tv_score;
    private TextView tv_score2, tv_userDescription, tv_successRate, tv_money, tv_love, tv_pinLun, tv_callTel;
    private TextView tv_description;
    private RecyclerView recyclerView;
    private RecyclerView rv_details_img;
    /**
     * Favourite flag as a string, where "1" means already favourited and anything else does not.
     * It stays null until getData succeeds, which then sets it to at least "0".
     */
    private String is_favorite;
    /**
     * Neither is null after initData, since a missing extra becomes "". id is sent both as the
     * detail key and as gid for favourite requests.
     */
    private String id, head_icon;
    /**
     * The view that share() captures as an image before the platform chooser opens.
     */
    private View ll_share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shifu_details);
        context = HomeShiFuDetailsActivity.this;
        TextView tv_title = findViewById(R.id.common_title);
        tv_title.setText("详情页");
        // initData must run first because initView ends by calling getData, which sends id in its
        // request.
        initData();
        initView();
    }

    /**
     * Reads the intent extras. With no id it shows an error and closes the page 1000 ms later,
     * while onCreate still goes on into initView.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        head_icon = getIntent().getStringExtra("head_icon");
        if (head_icon == null) {
            head_icon = "";
        }
        // A missing extra and an empty one both end here, since a null was already replaced by "".
        if (TextUtils.isEmpty(id)) {
            mmdialog.showError("详情信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
    }

    private void initView() {
        TextView tv_right = findViewById(R.id.guanli);
        tv_right.setText("分享");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setOnClickListener(this);
        recyclerView = findViewById(R.id.rv);
        // Scrolling is turned off for the rating list, and again below for the photo list.
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        recyclerView.setLayoutManager(manager);


        iv_img = findViewById(R.id.iv_img);
        tv_userName = findViewById(R.id.tv_userName);
        rb_score = findViewById(R.id.rb_score);
        tv_score = findViewById(R.id.tv_score);
        tv_score2 = findViewById(R.id.tv_score2);
        tv_userDescription = findViewById(R.id.tv_userDescription);
        tv_successRate = findViewById(R.id.tv_successRate);
        tv_money = findViewById(R.id.tv_money);
        tv_love = findViewById(R.id.tv_love);
        tv_pinLun = findViewById(R.id.tv_pinLun);
        tv_callTel = findViewById(R.id.tv_callTel);

        tv_description = findViewById(R.id.tv_description);

        rv_details_img = findViewById(R.id.rv_details_img);
        NoScrollLinearLayoutManager manager2 = new NoScrollLinearLayoutManager(context);
        manager2.setScrollEnabled(false);
        rv_details_img.setLayoutManager(manager2);

        ll_share = findViewById(R.id.ll_share);


        // Placeholder handlers for the period before the detail reply arrives. getData swaps in
        // the real actions, so the favourite toggle never runs while is_favorite is still null.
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

        tv_pinLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });




        // The detail request and the local rating list are independent; the rating list fills at
        // once while the detail reply arrives later.
        getData();

        getPinLunDataList();

        findViewById(R.id.iv_share).setOnClickListener(this);

        // Asks for the phone permission group up front if it is not granted yet. The result is
        // routed through onRequestPermissionsResult.
        call();


        UMConfigure.setLogEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS};
            ActivityCompat.requestPermissions(HomeShiFuDetailsActivity.this, mPermissionList, 123);
        }
    }




    /**
     * Builds the rating list from a JSON literal with a data array of img, name, time, score and
     * content entries. Gson maps it into the list bean, and the entries go to the rating adapter.
     */
    private void getPinLunDataList() {
        String pinLunData = "{\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"img\": \"\",\n" +
                "            \"name\": \"张三石\",\n" +
                "            \"time\": \"2019-01-01\",\n" +
                "            \"score\": 5,\n" +
                "            \"content\": \"好评\"\n" +
                "        }, {\n" +
                "            \"img\": \"\",\n" +
                "            \"name\": \"张三\",\n" +
                "            \"time\": \"2019-03-02\",\n" +
                "            \"score\": 4,\n" +
                "            \"content\": \"好\"\n" +
                "        },{\n" +
                "            \"img\": \"\",\n" +
                "            \"name\": \"某某某\",\n" +
                "            \"time\": \"2019-04-01\",\n" +
                "            \"score\": 2,\n" +
                "            \"content\": \"该用户未评价任何内容\"\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        Gson gson = new Gson();
        HomeShiFuDetailsPingLunListBean bean = gson.fromJson(pinLunData, HomeShiFuDetailsPingLunListBean.class);
        List<HomeShiFuDetailsPingLunListBean.DataBean> data = bean.getData();
        rvSetAdapter(data);

    }

    /**
     * A fresh adapter is set each time it is called. The item click handler is registered but has
     * an empty body.
     */
    private void rvSetAdapter(List<HomeShiFuDetailsPingLunListBean.DataBean> list) {

        HomeShiFuDetailsPingLunRvAdapter adapter = new HomeShiFuDetailsPingLunRvAdapter(context, list);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HomeShiFuDetailsPingLunRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
            }
        });
    }


    /**
     * Keeps only non-empty photo paths, expanded through netUrlAllPath. For example, three photos
     * with one empty img give a two-image banner that pages every 3000 ms.
     */
    private void createBanner(List<HomeShiFuDetailsBean.DataBean.PhotoBean> data) {
        Banner banner = findViewById(R.id.banner);
        List<String> images = new ArrayList<>();
        for (int n = 0; n < data.size(); n++) {
            String path = data.get(n).getImg();
            if (!TextUtils.isEmpty(path)) {
                images.add(netUrlAllPath(path));
            }
        }
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(images);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();
    }


    /**
     * Banner image loader: each path is cast to String and loaded by Glide into the banner's
     * ImageView.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            Glide.with(context).load((String) path).into(imageView);
        }
    }


    /**
     * Fetches the detail record for id. On success it fills the views and replaces the placeholder
     * click handlers; on failure it only prints the message, so the placeholders stay active.
     */
    public void getData() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                Gson gson = new Gson();
                HomeShiFuDetailsBean bean = gson.fromJson(result, HomeShiFuDetailsBean.class);
                HomeShiFuDetailsBean.DataBean data = bean.getData();
                // A reply without a data object shows the error message and leaves every field and
                // handler untouched.
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                } else {

                    String head_ico = data.getHead_ico();
                    // An empty avatar path uses the default image. Otherwise Glide loads the
                    // expanded URL and falls back to the same default if the load fails.
                    if (TextUtils.isEmpty(head_ico)) {
                        iv_img.setImageResource(R.mipmap.mmdefault);
                    } else {
                        Glide.with(context)
                                .load(netUrlAllPath(head_ico))
                                .error(R.mipmap.mmdefault)
                                .into(iv_img);
                    }

                    // Captured as final so the call handler below dials the number from this
                    // reply.
                    final String mobile = data.getMobile();



                    data.getName();
                    data.getTitle();
                    data.getAddress();
                    String describe = data.getDescribe();
                    data.getBuy_num();
                    is_favorite = data.getIs_favorite();


                    List<HomeShiFuDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();


                    String username = data.getUsername();
                    String category_name = data.getCategory_name();


                    tv_userName.setText(TextUtils.isEmpty(username) ? "" : username);
                    tv_userDescription.setText(TextUtils.isEmpty(category_name) ? "" : category_name);

                    // userCalPhone itself handles an empty number, so no check is needed here.
                    tv_callTel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCalPhone(mobile);
                        }
                    });
                    // A missing flag counts as not favourited, so the equals calls here and in
                    // loveEntrance never meet null.
                    if (is_favorite == null){
                        is_favorite = "0";
                    }
                    tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                    tv_love.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loveEntrance();
                        }
                    });


                    tv_pinLun.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            startActivity(new Intent(context, liuyan.class));
                        }
                    });

                    tv_description.setText(TextUtils.isEmpty(describe) ? "" : describe);

                    // The photo list is passed as received; createDetailsImgAdapter copes with
                    // null.
                    createDetailsImgAdapter(photo);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

            }
        };
        // The detail endpoint takes the single parameter id. With an empty id it is still sent,
        // before the delayed finish closes the page.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().getInfoDetails(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }


    /**
     * The title-bar text and the share icon both start the same share flow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.guanli:
            case R.id.iv_share:
                photoSelect_before();
                break;
        }
    }

    private void call() {
        boolean isAllowed = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE);
        if (isAllowed) {

        } else {
            PermissionUtil.req(HomeShiFuDetailsActivity.this, PermissionUtil.PHONE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {//同意后做的操作

                }

                @Override
                public void onRefuse() {//拒绝后做的操作

                }
            });
        }
    }

    /**
     * Passes every permission result, including the request code 123 from initView, to
     * PermissionUtil so that its registered listener can be told.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * With no number it only shows a message. With the phone permission group granted and
     * CALL_PHONE granted, it opens the dialer with a tel: URI for the number; when CALL_PHONE is
     * not granted it returns silently.
     */
    private void userCalPhone(String tel) {
        if (TextUtils.isEmpty(tel)) {
            mmdialog.showSuccess("联系方式不存在");
            return;
        }

        boolean isAllowed = PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE);
        if (isAllowed) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.DIAL");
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
     * Needs a stored user id. Without one it opens the login page and changes nothing; otherwise
     * the current flag decides whether to remove or add.
     */
    private void loveEntrance() {
        // An empty default means "not logged in", read from the same preference file and key that
        // getInviteUrlData uses.
        String tcb_id = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(tcb_id)) {
            Intent intent = new Intent(context,login.class);
            startActivity(intent);
            return;
        }
        
        // Only the exact string "1" counts as favourited; "0" or any other value leads to an add
        // request.
        if (is_favorite.equals("1")){
            love_del();
        }
        else {
            love_add();
        }
    }



    /**
     * 取消收藏
     */
    private void love_del() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("取消收藏",result);
                mmdialog.showSuccess("取消收藏成功");
                // The flag and the label change together only on success, so the next tap sends
                // the opposite request. On failure both stay as they were.
                is_favorite = "0";
                tv_love.setText("收藏");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        // The favourite endpoints take the provider id under the key gid, not id.
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().loveDel(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    /**
     * 收藏
     */
    private void love_add() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("收藏",result);
                mmdialog.showSuccess("收藏成功");
                // Mirror of love_del: after success the next loveEntrance call goes to love_del.
                is_favorite = "1";
                tv_love.setText("已收藏");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().loveAdd(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }



    /**
     * Null becomes an empty list, so the adapter is always set. Empty img entries are skipped, and
     * unlike the banner, paths are passed to the adapter without netUrlAllPath.
     */
    private void createDetailsImgAdapter(List<HomeShiFuDetailsBean.DataBean.PhotoBean> details_img_list) {
        if (details_img_list == null) {
            details_img_list = new ArrayList<>();
        }
        List<String> list = new ArrayList<>();
        for (int n = 0; n < details_img_list.size(); n++) {
            String img = details_img_list.get(n).getImg();
            if (!TextUtils.isEmpty(img)) {
                list.add(img);
            }
        }
        HomeCheDetailsImgRvAdapter adapter = new HomeCheDetailsImgRvAdapter(context, list);
        rv_details_img.setAdapter(adapter);
    }





    /**
     * Sharing needs the storage permission group. If it is already granted, sharing starts at
     * once; otherwise it is requested, and the listener starts sharing on consent or shows a
     * message on refusal.
     */
    private void photoSelect_before() {
        boolean isAllowed = PermissionUtil.permissionWhetherAllowed(HomeShiFuDetailsActivity.this, PermissionUtil.STORAGE);
        if (isAllowed) {
            share();
        } else {
            PermissionUtil.req(HomeShiFuDetailsActivity.this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {//同意后做的操作
                    share();
                }

                @Override
                public void onRefuse() {//拒绝后做的操作
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    /**
     * Captures ll_share to an image file first. An empty result or the string "error" stops the
     * flow with a message; otherwise it registers the chooser callback and then opens the chooser.
     */
    private void share() {
        String filePath = PictureUtils.viewConversionBitmap(ll_share);
        // Both failure markers are plain string comparisons, so filePath must not be null here.
        if (filePath.equals("") || filePath.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
        } else {
            Intent intent1 = new Intent(context, ShareSelectPlatformActivity.class);
            ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
                @Override
                public void onSelectPlatformListener(int which) {
                    if (which == -1){

                    }
                    else {
                        // Choice 0 maps to WeChat and every other non-negative value to WeChat
                        // Moments; for example, which = 1 gives WEIXIN_CIRCLE. The value -1 leads
                        // to no share.
                        SHARE_MEDIA platform = which == 0?SHARE_MEDIA.WEIXIN:SHARE_MEDIA.WEIXIN_CIRCLE;
                        getInviteUrlData(platform);
                    }
                }
            });
            startActivity(intent1);
        }

    }



    /**
     * Passes activity results to the Umeng share API so that a finished share can reach
     * shareListener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Receives the outcome of the ShareAction built in getInviteUrlData and shows a long toast for
     * success, error or cancel; start does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeShiFuDetailsActivity.this, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeShiFuDetailsActivity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeShiFuDetailsActivity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Shares a link built from the user's own share info, not from this provider's record, so the
     * user must be logged in. Without a stored user id it opens the login page and sends no
     * request.
     */
    private void getInviteUrlData(final SHARE_MEDIA platform) {

        String userId = SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            startActivity(new Intent(context,login.class));
            return;
        }
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                UserShareInfoBean bean = gson.fromJson(result, UserShareInfoBean.class);
                if (bean == null) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }
                // The four checks show the same error, so a null bean, missing data, a null url or
                // an empty url all end the flow the same way.
                if (bean.getData() == null) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }
                if (bean.getData().getUrl() == null) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }
                if (bean.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                }
                String url = bean.getData().getUrl();
                String logo = bean.getData().getLogo();
                String title = bean.getData().getTitle();
                String description = bean.getData().getDescription();
                title = TextUtils.isEmpty(title) ? "" : title;
                description = TextUtils.isEmpty(description) ? "" : description;

                // An empty logo falls back to the bundled app icon; otherwise the remote logo URL
                // is expanded first. Title and description have already become "" in place of
                // null.
                UMImage thumb;
                if (TextUtils.isEmpty(logo)) {
                    thumb = new UMImage(context, R.mipmap.app_icon);
                } else {
                    thumb = new UMImage(context, netUrlAllPath(logo));
                }
                UMWeb web = new UMWeb(url);
                web.setTitle(title);//标题
                web.setThumb(thumb);  //缩略图
                web.setDescription(description);//描述

                // Shares to the platform chosen in share(), with a fixed text and the web card
                // built above, and reports back through shareListener.
                new ShareAction(HomeShiFuDetailsActivity.this).setPlatform(platform)
                        .withText("同城帮手")
                        .withMedia(web)
                        .setCallback(shareListener).share();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };

        Map<String,String> map = new HashMap<>();
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getShareInfo(map);
        HttpMethods.getInstance().toSubscribe(observable,new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }





}
