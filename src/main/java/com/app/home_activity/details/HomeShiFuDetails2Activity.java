/*
 * Shows the detail page for one provider, looked up by the id passed in the intent. initData turns
 * the intent extras into string flags, which must be read before initView uses them to choose
 * which blocks are visible. initView binds every view and installs placeholder click handlers,
 * then getData fetches the details. The success callback fills the views and swaps in real
 * handlers for calling, favoriting, rating and viewing more comments. is_favorite is shared
 * between that callback and loveEntrance, which flips it after each favorite or unfavorite reply.
 * Sharing checks storage permission, renders ll_share to a file, opens a platform chooser, fetches
 * share info and posts through the Umeng ShareAction.
 */
package com.app.home_activity.details;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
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
import com.app.home_activity.homePage.HomeShiFuDetailsPingLunMoreActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.bean.HomeShiFuDetailsPingLunListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeShiFuDetails2Bean;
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
 * 设计师详情页面
 */
public class HomeShiFuDetails2Activity extends myBaseActivity implements View.OnClickListener {

    /**
     * The activity itself, used as the Context for Glide, adapters and intents.
     */
    private Context context;
    /**
     * Detail id from the intent, or "" when absent; sent as "id" when loading, "gid" when
     * favoriting and "seller_id" when rating.
     */
    private String id;
    /**
     * "1" marks a designer: the distance is hidden, the description row is shown and that row
     * shows an address that can be copied.
     */
    private String isDesigner;
    /**
     * "1" switches to the alternate layout, which hides the evaluation block and fills the second
     * store-info block.
     */
    private String isJiaZhuangDetailsStyle;
    private TextView tv_pinLun;
    /**
     * Favorite state as text; only "1" counts as favorited, and loveEntrance picks add or delete
     * from it.
     */
    private String is_favorite;
    private TextView tv_love;
    private ImageView iv_img;
    private TextView tv_userName;
    private ImageView iv_userIcon;
    private TextView tv_score;
    private TextView tv_userDescription;
    private TextView tv_callTel;
    private RecyclerView rv_details_img;
    private TextView tv_userName2;
    private TextView tv_successRate;
    private TextView tv_money;
    private TextView tv_address;
    private TextView tv_callTel2;
    private TextView tv_love2;
    private TextView tv_score2;
    private RecyclerView recyclerView;
    private TextView tv_distance;
    private TextView tv_description;
    /**
     * Distance text from the intent, shown as "距离<value>km"; defaults to "0".
     */
    private String distance;
    /**
     * Container that share() renders into an image before the platform chooser opens.
     */
    private View ll_share;
    /**
     * Only read when isDesigner is "1": "0" hides the favorite button, any other value shows the
     * comment button.
     */
    private String isDesignerTypeDesigner;
    private RatingBar rb_score;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_shifu_details2);
        // Kept in a field so the anonymous listeners and network callbacks below can build intents
        // and adapters with it.
        context = this;
        TextView titleTV = (TextView) findViewById(R.id.common_title);
        titleTV.setText("详情页");

        // Must run before initView, which branches on isDesigner, isDesignerTypeDesigner and
        // isJiaZhuangDetailsStyle and would fail on a null flag.
        initData();

        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Normalising null to "" keeps the later isEmpty checks and map.put calls working.
        if (id == null) id = "";

        distance = intent.getStringExtra("distance");
        // Every optional extra falls back to "0", so each equals("1") test in initView and getData
        // compares against a non-null string.
        if (TextUtils.isEmpty(distance)) distance = "0";

        isDesigner = intent.getStringExtra("isDesigner");
        if (TextUtils.isEmpty(isDesigner)) isDesigner = "0";

        isDesignerTypeDesigner = intent.getStringExtra("isDesignerTypeDesigner");
        if (TextUtils.isEmpty(isDesignerTypeDesigner)) isDesignerTypeDesigner = "0";

        isJiaZhuangDetailsStyle = intent.getStringExtra("isJiaZhuangDetailsStyle");
        if (TextUtils.isEmpty(isJiaZhuangDetailsStyle)) isJiaZhuangDetailsStyle = "0";

        // With no id, the error is shown and the activity finishes 1000 ms later, so the message
        // is visible before the page closes.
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

        TextView guanli = (TextView) findViewById(R.id.guanli);
        // The title-bar view is reused as a share button; its clicks reach onClick, which routes
        // to photoSelect_before.
        guanli.setText("分享");
        guanli.setVisibility(View.VISIBLE);
        guanli.setOnClickListener(this);


        //评论
        recyclerView = (RecyclerView) findViewById(R.id.rv);
        // Scrolling is turned off on this manager so the comment list does not scroll on its own;
        // the detail image list below gets the same setup.
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        recyclerView.setLayoutManager(linearLayoutManager);


        iv_img = (ImageView) findViewById(R.id.iv_img);
        iv_userIcon = (ImageView) findViewById(R.id.iv_userIcon);

        tv_userName = (TextView) findViewById(R.id.tv_userName);

        tv_userName2 = (TextView) findViewById(R.id.tv_userName2);

        tv_address = (TextView) findViewById(R.id.tv_address);

        rb_score = (RatingBar) findViewById(R.id.rb_score);
        tv_score = (TextView) findViewById(R.id.tv_score);

        tv_score2 = (TextView) findViewById(R.id.tv_score2);

        tv_userDescription = (TextView) findViewById(R.id.tv_userDescription);

        tv_successRate = (TextView) findViewById(R.id.tv_successRate);
        tv_money = (TextView) findViewById(R.id.tv_money);

        tv_love = (TextView) findViewById(R.id.tv_love);
        tv_love2 = (TextView) findViewById(R.id.tv_love2);

        tv_pinLun = (TextView) findViewById(R.id.tv_pinLun);

        tv_callTel = (TextView) findViewById(R.id.tv_callTel);
        tv_callTel2 = (TextView) findViewById(R.id.tv_callTel2);

        tv_description = (TextView) findViewById(R.id.tv_description);

        rv_details_img = (RecyclerView) findViewById(R.id.rv_details_img);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv_details_img.setLayoutManager(manager);

        tv_distance = (TextView) findViewById(R.id.tv_distance);

        ll_share = findViewById(R.id.ll_share);
        mmmpj = findViewById(R.id.mmmpj);
        mmmpj.setOnClickListener(this);
        tv_evaluateSubmit = (TextView) findViewById(R.id.tv_evaluateSubmit);
        // Placeholder handler: until getData succeeds, tapping submit only shows a "loading, try
        // later" message, and onSuccess replaces it with the real submit.
        tv_evaluateSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });
        rb_score2 = (RatingBar) findViewById(R.id.rb_score2);

        // The call, favorite, comment and more-comments buttons get the same placeholder; each is
        // reassigned in onSuccess once the phone number, favorite state and job number are known.
        tv_callTel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });
        tv_callTel2.setOnClickListener(new View.OnClickListener() {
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
        tv_love2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        // 是设计师时: 类型为0隐藏收藏按钮, 否则显示评论按钮
        if (isDesigner.equals("1")) {
            if (isDesignerTypeDesigner.equals("0")) {
                tv_love.setVisibility(View.GONE);
            } else {
                tv_pinLun.setVisibility(View.VISIBLE);
            }

            // For designers the distance keeps its space in the layout (INVISIBLE, not GONE).
            tv_distance.setVisibility(View.INVISIBLE);

            findViewById(R.id.ll_userDescription).setVisibility(View.VISIBLE);
        }

        tv_pinLun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        findViewById(R.id.ll_pingLunMore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中,请稍后再试");
            }
        });

        // Alternate style: the evaluation block, the first call module, the distance and the first
        // score are removed, and store block 2 is shown, which onSuccess fills only under this
        // same flag.
        if (isJiaZhuangDetailsStyle.equals("1")) {
            View ll_evaluationModule = findViewById(R.id.ll_evaluationModule);
            View ll_storeInfo2Module = findViewById(R.id.ll_storeInfo2Module);
            View ll_callTelFunctionModule1 = findViewById(R.id.ll_callTelFunctionModule1);

            ll_evaluationModule.setVisibility(View.GONE);
            ll_storeInfo2Module.setVisibility(View.VISIBLE);
            ll_callTelFunctionModule1.setVisibility(View.GONE);
            tv_distance.setVisibility(View.GONE);

            rb_score.setVisibility(View.GONE);
            tv_score.setVisibility(View.GONE);

        }

        // The request is asynchronous, so the placeholder handlers above stay active until its
        // reply arrives.
        getData();
        findViewById(R.id.iv_share).setOnClickListener(this);
        // Asks for phone permission up front so that userCalPhone finds it already granted when a
        // call button is tapped.
        call();
        //设置debug模式
        UMConfigure.setLogEnabled(true);
        // On Android 6.0 and later a batch of runtime permissions is requested with code 123; the
        // results arrive in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE,
                    Manifest.permission.READ_LOGS,
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW,
                    Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }
    }

    /**
     * Hands the converted comment list to rvSetAdapter; an empty list yields an empty adapter.
     */
    private void getPinLunDataList(List<HomeShiFuDetailsPingLunListBean.DataBean> data) {
        rvSetAdapter(data);
    }

    /**
     * A new adapter replaces the old one on each call, and its item-click handler does nothing.
     */
    private void rvSetAdapter(final List<HomeShiFuDetailsPingLunListBean.DataBean> data) {
        HomeShiFuDetailsPingLunRvAdapter adapter = new HomeShiFuDetailsPingLunRvAdapter(context, data);
        recyclerView.setAdapter(adapter);
        adapter.setItemClickListener(new HomeShiFuDetailsPingLunRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }


    /**
     * Collects the photo URLs that are not empty, expanded to full paths by netUrlAllPath, then
     * starts an auto-playing banner that moves on every 3000 ms and draws each image through
     * MyLoader.
     */
    private void createBanner(List<HomeShiFuDetailsBean.DataBean.PhotoBean> data) {
        Banner banner = (Banner) findViewById(R.id.banner);

        List<String> list = new ArrayList<>();

        String imgUrl;
        for (int i = 0; i < data.size(); i++) {
            imgUrl = data.get(i).getImg();
            if (!TextUtils.isEmpty(imgUrl)) list.add(netUrlAllPath(imgUrl));
        }


        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();
    }

    /**
     * GEt 获取设计师详情
     */
    public void getData() {
        //rxjava2+retrofit2 step1
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A reply that comes after the page has closed is dropped: Glide refuses a
                // destroyed activity.
                if (isDestroyed()) return;
                //rxjava2+retrofit2 step3
                Gson gson = new Gson();
                // Reply body is parsed with Gson; when it has no data block, the same network
                // error as onFault is shown and the placeholder handlers remain.
                HomeShiFuDetails2Bean detailsBean = gson.fromJson(result, HomeShiFuDetails2Bean.class);
                HomeShiFuDetails2Bean.DataBean data = detailsBean.getData();
                if (data == null) {
                    mmdialog.showError("详情信息获取失败,请检查您的网络情况");
                    return;
                }

                // The head icon is reused for three things: the large image, the icon in store
                // block 2, and the only entry in the detail image list.
                String userIcon = data.getHead_ico();

                if (TextUtils.isEmpty(userIcon)) {
                    iv_img.setImageResource(R.mipmap.mmdefault);
                } else {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(userIcon)).error(R.mipmap.mmdefault).into(iv_img);
                }

                String userName = data.getSeller_name();
                final String userPhone = data.getMobile();
                String job_no = data.getSeller_no();
                // String concatenation turns the favorite value into text; only the exact text "1"
                // marks the item as favorited in the labels and in loveEntrance.
                is_favorite = "" + data.getIs_fav();
                String score = data.getGrade();
                String address = data.getAddress();

                tv_userName.setText(TextUtils.isEmpty(userName) ? "" : userName);
                // By default the description row shows the job number; for designers the next
                // block replaces it with the address and makes a tap copy it.
                tv_userDescription.setText("工号：" + (TextUtils.isEmpty(job_no) ? "" : job_no));

                if (isDesigner.equals("1")) {
                    tv_userDescription.setText(TextUtils.isEmpty(address) ? "" : address);
                    tv_userDescription.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String copyText = tv_userDescription.getText().toString();
                            textCopy(copyText, "", "地址复制成功!");
                        }
                    });
                }

                // Example: distance "2.5" shows "距离2.5km"; with no extra it shows "距离0km".
                tv_distance.setText("距离" + distance + "km");
                // Replaces the placeholder; the phone number is captured as a final local, so taps
                // dial the number from this reply.
                tv_callTel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userCalPhone(userPhone);
                    }
                });
                if (is_favorite == null) is_favorite = "0";
                tv_love.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                // Favorite taps now go to loveEntrance, which reads is_favorite at tap time rather
                // than the value from this reply.
                tv_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });

                // The comment button now opens the rating panel, and submit sends the bar's value
                // for this page's id.
                tv_pinLun.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mmmpj.setVisibility(View.VISIBLE);
                    }
                });
                tv_evaluateSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        evaluateSubmit(id);
                    }
                });


                String skillDescription = "";

                tv_description.setText(TextUtils.isEmpty(skillDescription) ? "" : skillDescription);


                // Grade text becomes an int clamped to at most 5: "4" gives 4 and "4.0", "7" gives
                // 5 and "5.0", while text Integer.valueOf cannot parse, such as "4.5", stays 0.
                if (score == null) score = "";
                int scoreInt = 0;
                try {
                    scoreInt = Integer.valueOf(score);
                } catch (Exception e) {
                }
                if (scoreInt > 5) scoreInt = 5;
                rb_score.setRating(new Float("" + scoreInt));
                tv_score.setText(scoreInt + ".0");
                tv_score2.setText(scoreInt + ".0");

                // Alternate style only: store block 2 gets the same icon (falling back to
                // defaultface), name, call and favorite handlers and address as the main block.
                if (isJiaZhuangDetailsStyle.equals("1")) {
                    if (TextUtils.isEmpty(userIcon)) {
                        iv_userIcon.setImageResource(R.mipmap.defaultface);
                    } else {
                        Glide.with(context).load(myBaseActivity.netUrlAllPath(userIcon)).error(R.mipmap.defaultface).into(iv_userIcon);
                    }

                    tv_userName2.setText(TextUtils.isEmpty(userName) ? "" : userName);
                    tv_callTel2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            userCalPhone(userPhone);
                        }
                    });
                    tv_love2.setText(is_favorite.equals("1") ? "已收藏" : "收藏");
                    tv_love2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loveEntrance();
                        }
                    });
                    tv_address.setText(TextUtils.isEmpty(address) ? "" : address);
                }

                // Each non-null server comment is copied field by field into the bean type the
                // comment adapter takes; a missing list becomes empty, so the adapter is still
                // set.
                List<HomeShiFuDetails2Bean.DataBean.CommentsBean> data1 = data.getComments();
                if (data1 == null) data1 = new ArrayList<>();
                List<HomeShiFuDetailsPingLunListBean.DataBean> list = new ArrayList<>();
                for (int i = 0; i < data1.size(); i++) {
                    if (data1.get(i) == null) continue;
                    HomeShiFuDetailsPingLunListBean.DataBean bean = new HomeShiFuDetailsPingLunListBean.DataBean();

                    bean.setContent(data1.get(i).getContent());
                    bean.setGrade(data1.get(i).getGrade());

                    bean.setTime(data1.get(i).getTime());

                    bean.setUser_id(data1.get(i).getUser_id());
                    bean.setUser_name(data1.get(i).getUser_name());
                    bean.setImg(data1.get(i).getImg());
                    list.add(bean);
                }

                getPinLunDataList(list);

                if (data.getPaper_img() != null) {
                    data.getPaper_img().toString();
                }

                // The detail image list holds at most the head icon path, passed as received and
                // not through netUrlAllPath.
                List<String> detailsImg = new ArrayList<>();
                if (!TextUtils.isEmpty(userIcon)) detailsImg.add(userIcon);
                HomeCheDetailsImgRvAdapter detailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, detailsImg);
                rv_details_img.setAdapter(detailsImgRvAdapter);

                // More comments opens the comment list keyed by seller_no; with no job number a
                // message is shown instead.
                final String finalJob_no = job_no == null ? "" : job_no;
                findViewById(R.id.ll_pingLunMore).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(finalJob_no)) {
                            mmdialog.showSuccess("师傅相关信息不存在无法查看更多评论");
                            return;
                        }
                        Intent intent = new Intent(context, HomeShiFuDetailsPingLunMoreActivity.class);
                        intent.putExtra("seller_no", finalJob_no);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // Failure is logged and reported with the same message as a reply with no data.
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError("详情信息获取失败,请检查您的网络情况");
            }
        });

        // The only request parameter is the detail id; toSubscribe subscribes and routes the reply
        // to the listener above.
        Map<String, String> map = new HashMap<>();
        map.put("id", id);

        Observable ob = HttpMethods.getInstance().getHttpService().getShiFuDetails(map);

        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View view) {
        // Both the title-bar share text and iv_share start the share flow; mmmpj, also registered
        // with this listener, matches neither id, so its taps do nothing here.
        int id1 = view.getId();
        if (id1 == R.id.guanli || id1 == R.id.iv_share) {
            photoSelect_before();
        }
    }

    private void call() {
        // Returns at once if phone permission is already granted; otherwise it requests it, and
        // both result handlers are empty because userCalPhone checks again at dial time.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) return;

        //需要先获取权限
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
        // Grant results go on to PermissionUtil.onResult, the path by which the PermissionUtil
        // requests in call and photoSelect_before report back.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //执行权限结果回调
        PermissionUtil.onResult(requestCode, grantResults);
    }


    /**
     * Dials only when the number is not empty and both permission checks pass; example: "12345"
     * becomes the URI "tel:12345" for ACTION_DIAL.
     */
    private void userCalPhone(String s) {
        if (TextUtils.isEmpty(s)) {
            mmdialog.showSuccess("联系方式不存在");
            return;
        }
        if (PermissionUtil.permissionWhetherAllowed((Activity) context, PermissionUtil.PHONE)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DIAL);

            intent.setData(Uri.parse("tel:" + s));
            // Second check against CALL_PHONE through ActivityCompat; if it is not granted the
            // method returns without a message.
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            context.startActivity(intent);
        } else {
            mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");
        }
    }

    /**
     * Banner image loader; it casts the path to String, which holds because createBanner passes a
     * list of strings.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide
            Glide.with(context).load((String) path).into(imageView);
        }
    }

    /**
     * Logged-out users are sent to login; otherwise is_favorite chooses loveDel or loveAdd for
     * gid=id and type=1. A successful reply flips is_favorite and both labels, so the next tap
     * takes the other branch; a failure leaves the state unchanged.
     */
    private void loveEntrance() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, login.class);
            startActivity(intent);
            return;
        }
        if (is_favorite.equals("1")) {
            //取消收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("取消收藏", result);
                    mmdialog.showSuccess("取消收藏成功");

                    is_favorite = "0";
                    tv_love.setText("收藏");
                    tv_love2.setText("收藏");

                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });

            Map<String, String> map = new HashMap<>();
            map.put("gid", id);
            map.put("type", "1");
            Observable ob = HttpMethods.getInstance().getHttpService().loveDel(map);

            HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
        } else {
            //收藏
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    LogUtils.print_e("收藏", result);
                    mmdialog.showSuccess("收藏成功");

                    is_favorite = "1";
                    tv_love.setText("已收藏");
                    tv_love2.setText("已收藏");

                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    mmdialog.showError(errorMsg);
                }
            });

            Map<String, String> map = new HashMap<>();
            map.put("gid", id);
            map.put("type", "1"); //type为1 表示师傅

            LogUtils.print_e("师傅收藏", "gid=" + id + "&type=1");
            Observable ob = HttpMethods.getInstance().getHttpService().loveAdd(map);

            HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
        }
    }

    // 详情图片 适配器
    private void createDetailsImgAdapter(List<HomeShiFuDetailsBean.DataBean.PhotoBean> data) {

        if (data == null) {
            data = new ArrayList<>();
        }
        String imgString;
        List<String> detailsImg = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            imgString = data.get(i).getImg();
            if (!TextUtils.isEmpty(imgString)) detailsImg.add(imgString);
        }
        HomeCheDetailsImgRvAdapter detailsImgRvAdapter = new HomeCheDetailsImgRvAdapter(context, detailsImg);
        rv_details_img.setAdapter(detailsImgRvAdapter);
    }

    /**
     * Sharing needs storage permission: if granted, share runs at once; otherwise it is requested,
     * and onAgree shares while onRefuse explains how to enable it in settings.
     */
    private void photoSelect_before() {

        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            share();
            return;
        }

        //需要先获取权限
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

    //分享功能
    private void share() {
        //生成分享图
        String paths = PictureUtils.viewConversionBitmap(ll_share);
        // The helper's result is treated as a failure when it is "" or "error", and then sharing
        // stops with a storage message.
        if (paths.equals("") || paths.equals("error")) {
            mmdialog.showSuccess("您的手机可能没有存储权限,无法进行分享");
            return;
        }
        //进入页面选择分享平台
        Intent intent = new Intent(context, ShareSelectPlatformActivity.class);
        // The chooser's listener is set before the chooser starts: -1 cancels, 0 picks
        // SHARE_MEDIA.WEIXIN, and any other value picks WEIXIN_CIRCLE; the choice then starts the
        // share-info request.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int type) {
                if (type == -1) return;
                SHARE_MEDIA platform = type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;
                getInviteUrlData(platform);
            }
        });
        startActivity(intent);
    }

    //分享管理
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(HomeShiFuDetails2Activity.this, "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(HomeShiFuDetails2Activity.this, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(HomeShiFuDetails2Activity.this, "取消", Toast.LENGTH_LONG).show();
        }
    };

    //分享回调方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results to UMShareAPI so the share SDK can complete a share started by
        // getInviteUrlData and report to shareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    //分享链接
    private void getInviteUrlData(final SHARE_MEDIA platform) {
        final String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(user_id)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        //rxjava2+retrofit2 step1
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //rxjava2+retrofit2 step3
                Gson gson = new Gson();
                UserShareInfoBean userShareInfo = gson.fromJson(result, UserShareInfoBean.class);

                // A share needs a non-empty url; a missing reply, data block or url aborts with an
                // error message.
                if (userShareInfo == null || userShareInfo.getData() == null || userShareInfo.getData().getUrl() == null || userShareInfo.getData().getUrl().equals("")) {
                    mmdialog.showError("获取数据失败,无法进行分享");
                    return;
                } else {
                    String webpageUrl = userShareInfo.getData().getUrl();
                    String logo = userShareInfo.getData().getLogo();
                    String title = userShareInfo.getData().getTitle();
                    String description = userShareInfo.getData().getDescription();

                    title = TextUtils.isEmpty(title) ? "" : title;
                    description = TextUtils.isEmpty(description) ? "" : description;

                    // Thumbnail is the server logo expanded by netUrlAllPath, or the app icon when
                    // no logo is sent; an empty title or description becomes "".
                    UMImage image = TextUtils.isEmpty(logo) ? new UMImage(context, R.mipmap.app_icon) : new UMImage(context, netUrlAllPath(logo));
                    UMWeb web = new UMWeb(webpageUrl);
                    web.setTitle(title);//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription(description);//描述
                    new ShareAction(HomeShiFuDetails2Activity.this)
                            .setPlatform(platform)
                            .withText("同城帮手")   //分享内容
                            .withMedia(web)
                            .setCallback(shareListener)//回调监听器
                            .share();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);

        Observable ob = HttpMethods.getInstance().getHttpService().getShareInfo(map);

        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
    }

    /**
     * Rating panel: opened by the comment button after loading, closed by quxiao or by a
     * successful rating submit.
     */
    private View mmmpj;
    private TextView tv_evaluateSubmit;
    private RatingBar rb_score2;

    //取消
    public void quxiao(View view) {
        mmmpj.setVisibility(View.GONE);
    }

    /**
     * Requires a logged-in user and a non-empty id, then posts the rating bar value as star, along
     * with seller_id and user_id; success hides the panel, failure shows the server message.
     */
    private void evaluateSubmit(final String id) {
        final String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(user_id)) {
            startActivity(new Intent(context, login.class));
            return;
        }

        if (TextUtils.isEmpty(id)) {
            mmdialog.showError("设计师相关信息不存在,无法进行评分,请检查您的网络情况");
            return;
        }

        // The float rating is cut to an int, so 3.5 stars are sent as "3".
        int rating = (int) rb_score2.getRating();
        LogUtils.print_e("设计师评分提交入参", rating + "|" + id);

        //rxjava2+retrofit2 step1
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //rxjava2+retrofit2 step3
                LogUtils.print_e("设计师评分提交", result);
                mmdialog.showSuccess("评分成功");
                findViewById(R.id.mmmpj).setVisibility(View.GONE);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("star", rating + "");
        map.put("seller_id", id);
        map.put("user_id", user_id);

        Observable ob = HttpMethods.getInstance().getHttpService().pingFenSheJiShi(map);

        HttpMethods.getInstance().toSubscribe(ob, onSuccessAndFaultSub);
    }

    //文本复制
    private void textCopy(String copyText, String errText, String sucText) {
        if (TextUtils.isEmpty(copyText)) {
            if (!TextUtils.isEmpty(errText)) mmdialog.showError(errText);
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(copyText);
        if (!TextUtils.isEmpty(sucText)) mmdialog.showSuccess(sucText);
    }

}
