/*
 * Shows one service provider's details screen. On start it needs a provider id from the intent and
 * a stored user id. It then fetches the provider's details and fills a picture banner, price,
 * score, a product list with plus and minus buttons, and up to five reviews. Quantity changes,
 * following, voting, the cart list, order creation and the chat lookup are each a separate
 * request: a string map subscribed through the shared HttpMethods instance, with success and fault
 * callbacks that update the views. The fields id, userId, is_love and car_id carry state between
 * these calls. Hiding the cart panel, returning from the more-products screen and a successful
 * vote each refetch the details, which rebuilds the lists and their listeners.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.PopWindowsAdapter;
import com.adapter.ServiceNameAdapter;
import com.adapter.details.Jz2FuwushangDetailsPingjiaRvAdapter;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.chat.Jz2ChatUserinfoByappointUseridBean;
import com.data_bean.details.Jz2FuwushangDetailsBean;
import com.data_bean.details.Jz2FuwushangDetailsCreateorderBean;
import com.data_bean.details.Jz2FuwushangDetailsFuwulist2Bean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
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
 * 服务商详情页面
 */

public class ServiceDetailsActivity extends myBaseActivity implements View.OnClickListener {
    /**
     * The views below are injected by ButterKnife.bind in onCreate, so none of them may be used
     * before that call.
     */
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.care_text)
    TextView careText;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_monthSale)
    TextView tv_monthSale;
    @BindView(R.id.tv_score)
    TextView tv_score;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_sellprice)
    TextView tvSellprice;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * Shows the banner position as current/total, e.g. "2/3". The details callback makes it
     * visible only when there are at least two pictures.
     */
    @BindView(R.id.tv_banner_rightbottom)
    TextView tvBannerRightbottom;
    @BindView(R.id.rv_pingjia)
    RecyclerView rvPingjia;
    @BindView(R.id.ll_pingJia_all)
    LinearLayout llPingJiaAll;
    @BindView(R.id.rv_tuiJian)
    RecyclerView rvTuiJian;
    @BindView(R.id.ll_fuwu_more)
    View ll_fuwu_more;
    @BindView(R.id.tv_buy)
    TextView tvBuy;
    /**
     * Shown only while the banner's current entry has type 1.
     */
    @BindView(R.id.icon_video_play)
    ImageView iconVideoPlay;
    @BindView(R.id.ll_fuwushang_vote)
    View ll_fuwushang_vote;
    @BindView(R.id.look_resume)
    LinearLayout lookResume;
    @BindView(R.id.tv_chat)
    TextView tv_chat;

    /**
     * Filled with the tj_ticket value from each details reply.
     */
    @BindView(R.id.tv_tuijianpiao_number)
    TextView tv_tuijianpiao_number;

    //list
    @BindView(R.id.chanpinlist2translucent_bottom_module)
    View chanpinlist2translucent_bottom_module;//列表弹出窗下面的模块
    /**
     * Lists the cart entries returned by lijixiadan, through pAdapter.
     */
    @BindView(R.id.chanpinlist2translucent_list)
    RecyclerView chanpinlist2translucent_list;
    /**
     * The overlay panel that holds the cart list. A click on it hides the panel and reloads the
     * details.
     */
    @BindView(R.id.chanpinlist2translucent_module)
    View chanpinlist2translucent_module;
    @BindView(R.id.chanpinlist2translucent_buy)
    TextView chanpinlist2translucent_buy;
    /**
     * Shows the cart total, prefixed with "￥ ".
     */
    @BindView(R.id.chanpinlist2translucent_money)
    TextView chanpinlist2translucent_money;
    /**
     * Created once in initListPopWindow and refilled with a new list each time the cart request
     * succeeds.
     */
    private PopWindowsAdapter pAdapter;

    /**
     * Read from the "tcb" preferences. Empty means no one is logged in, and every action that
     * needs it opens the login screen instead of sending a request.
     */
    private String userId = "";
    /**
     * Matched in onActivityResult to know that the more-products screen has returned.
     */
    private final int moreproductPageRequestCode = 0x00;
    /**
     * Set once from the "id" intent extra and sent as serverp_id in every request except the chat
     * user lookup.
     */
    private String id;//服务商id
    /**
     * Holds "0" or "1". It is overwritten by each details reply and by the follow callbacks, and
     * loveEntrance reads it to choose its branch.
     */
    private String is_love = "0";//是否关注 0=没有 1=已经关注
    /**
     * Filled only by a cart reply that has items, e.g. ids 7 and 9 give "7,9". createOrder refuses
     * to run while it is empty.
     */
    private String car_id;//产品的id逗号拼接起来

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        // Binding must come before initData, because initData and every callback use the injected
        // views.
        ButterKnife.bind(this);
        fullScreen(this);
        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            id = "";
        }
        // With no provider id, the screen stays open after the toast but sends no request and
        // keeps its layout defaults.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.toastShort(this, "服务商相关信息不存在无法获取服务商信息");
            return;
        }
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading it again here picks up a login made on a screen opened from this one, such as
        // the login screen started when userId was empty.
        userId = SpUtil.spGet(this, "tcb", "userId", "");
    }

    private void initData() {
        // Login is checked before any view setup. With no stored user id, the login screen opens
        // and this screen finishes, so no request is sent.
        userId = SpUtil.spGet(this, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, login.class));
            finish();
            return;
        }
        // The reviews list gets a non-scrolling layout manager, so it lays out inside the page
        // rather than scrolling on its own.
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rvPingjia.setLayoutManager(layoutManager);
        // Until the details arrive, the chat button only shows a loading message. The details
        // callback replaces this listener with one that opens the chat.
        tv_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mmdialog.showSuccess("数据加载中");
            }
        });
        // The buy button is not wired here; it gets this activity as its listener only after the
        // details have loaded.
        ll_fuwu_more.setOnClickListener(this);
        llPingJiaAll.setOnClickListener(this);
        ll_fuwushang_vote.setOnClickListener(this);
        // The details request runs asynchronously. The cart panel setup below therefore finishes
        // before any reply can arrive and call lijixiadan or use pAdapter.
        getFuwushangDetailsData();
        initListPopWindow();
    }

    @Override
    public void onClick(View v) {
        // Routes the clicks of the views that use this activity as their listener. tv_buy reaches
        // this point only after the details callback has attached it.
        switch (v.getId()) {
            case R.id.ll_pingJia_all:
                Intent intent2 = new Intent(ServiceDetailsActivity.this, Jz2FuwushangDetailsMorepingjiaActivity.class);
                intent2.putExtra("serverp_id", id);
                startActivity(intent2);
                break;
            case R.id.ll_fuwu_more:
                if (TextUtils.isEmpty(userId)) {
                    startActivity(new Intent(this, login.class));
                    return;
                }
                Intent intent = new Intent(ServiceDetailsActivity.this, Jz2FuwushangDetailsMoreproductActivity.class);
                intent.putExtra("serverp_id", id);
                // Started for a result, so that onActivityResult can refetch the details and, for
                // result code 1, open the cart panel.
                startActivityForResult(intent, moreproductPageRequestCode);
                break;
            case R.id.tv_buy:
                // Passes 0, so any fault from the cart request is shown as an error rather than
                // silently closing the panel.
                lijixiadan(0);
                break;
            case R.id.ll_fuwushang_vote://服务商被投票
                fuwushangVote();
                break;
            default:
                break;
        }
    }

    private void getFuwushangDetailsData() {
        // The reply is parsed with Gson. Every missing text becomes "", except is_resume and
        // is_love, which default to "0". Only then are the views filled, so the equals calls below
        // cannot meet null.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2FuwushangDetailsBean fuwushangDetailsBean = new Gson().fromJson(result, Jz2FuwushangDetailsBean.class);
                Jz2FuwushangDetailsBean.DataBean data = fuwushangDetailsBean.getData();
                if (data == null) {
                    ToastUtils.toastShort(ServiceDetailsActivity.this, "服务商详情信息不存在");
                    return;
                }
                List<Jz2FuwushangDetailsBean.DataBean.ImgsBean> imgs = data.getImgs();
                String cover_img = data.getCover_img();
                String minprice = data.getMinprice();
                String tj_ticket = data.getTj_ticket();
                String serverp_name = data.getServerp_name();
                String zxjd = data.getZxjd();
                double allscore = data.getAllscore();
                String monthsale = data.getMonthsale();
                String city = data.getCity();
                String area = data.getArea();
                String detail_video = data.getDetail_video();
                String is_resume = data.getIs_resume();
                final String user_id_fuwushang = data.getUser_id();
                // The shared follow flag takes the server's value on every fetch. This undoes any
                // local change made by the follow callbacks since the previous fetch.
                is_love = data.getFavorite();

                if (imgs == null) {
                    imgs = new ArrayList<>();
                }
                if (TextUtils.isEmpty(minprice)) {
                    minprice = "";
                }
                if (TextUtils.isEmpty(monthsale)) {
                    monthsale = "";
                }
                if (TextUtils.isEmpty(serverp_name)) {
                    serverp_name = "";
                }
                if (TextUtils.isEmpty(cover_img)) {
                    cover_img = "";
                }
                if (TextUtils.isEmpty(tj_ticket)) {
                    tj_ticket = "";
                }
                if (TextUtils.isEmpty(zxjd)) {
                    zxjd = "";
                }
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                if (TextUtils.isEmpty(area)) {
                    area = "";
                }
                if (TextUtils.isEmpty(detail_video)) {
                    detail_video = "";
                }
                if (TextUtils.isEmpty(is_resume)) {
                    is_resume = "0";
                }
                if (TextUtils.isEmpty(is_love)) {
                    is_love = "0";
                }

                // With no gallery pictures, the cover image becomes the only banner entry. With
                // neither, the banner is not set up at all.
                if (imgs.size() == 0 && !TextUtils.isEmpty(cover_img)) {
                    Jz2FuwushangDetailsBean.DataBean.ImgsBean imgsBean = new Jz2FuwushangDetailsBean.DataBean.ImgsBean();
                    imgsBean.setImg(cover_img);
                    imgs.add(imgsBean);
                }

                //图片轮播
                if (!(imgs.size() == 0)) {
                    // The counter starts at "1/N", e.g. "1/4" for four pictures. With a single
                    // picture, it keeps whatever visibility the layout gives it.
                    if (imgs.size() > 1) {
                        tvBannerRightbottom.setVisibility(View.VISIBLE);
                        tvBannerRightbottom.setText("1/" + imgs.size());
                    }
                    // Passes the provider's detail video URL along, because banner entries carry
                    // only a type and an image, not their own video link.
                    mmm_banner_flash(imgs, detail_video);
                }
                tvSellprice.setText(minprice);
                tv_tuijianpiao_number.setText(tj_ticket);
                tvTitle.setText(serverp_name);
                tvTag.setText(zxjd);
                // Concatenating a double gives its Java text form, e.g. a score of 5 shows as
                // "5.0".
                tv_score.setText(allscore + "");
                tv_monthSale.setText("月销：" + monthsale);
                // City and area are joined with no separator.
                tv_address.setText(city + area);
                if (is_love.equals("1")) {
                    careText.setText("已关注");
                } else {
                    careText.setText("＋关注");
                }
                if (is_resume.equals("1")) {
                    lookResume.setVisibility(View.VISIBLE);
                } else {
                    lookResume.setVisibility(View.GONE);
                }
                // The listener captures the provider's user id; jumpSeeJianliPage handles the
                // empty case.
                lookResume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpSeeJianliPage(user_id_fuwushang);
                    }
                });
                careText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });
                tvBuy.setOnClickListener(ServiceDetailsActivity.this);
                //服务商平台推荐的相关产品
                List<Jz2FuwushangDetailsBean.DataBean.ServerBean> dataList_tuiJian = data.getServer();
                if (dataList_tuiJian == null) {
                    dataList_tuiJian = new ArrayList<>();
                }
                // A new layout manager and adapter are created on each fetch, so every refetch
                // replaces the product list as a whole.
                NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(ServiceDetailsActivity.this);
                layoutManager.setScrollEnabled(false);
                rvTuiJian.setLayoutManager(layoutManager);
                ServiceNameAdapter serviceNameAdapter = new ServiceNameAdapter(ServiceDetailsActivity.this, dataList_tuiJian);
                rvTuiJian.setAdapter(serviceNameAdapter);
                // The anonymous listener below needs a final reference to the list that was passed
                // to the adapter.
                final List<Jz2FuwushangDetailsBean.DataBean.ServerBean> finalDataList_tuiJian = dataList_tuiJian;
                serviceNameAdapter.setItemJiajianClickListener(new ServiceNameAdapter.OnItemJiajianClickListener() {
                    @Override
                    public void onItemJiajianClick(int position, int number, int type, TextView textView) {
                        // The adapter position indexes the same list the adapter was built with.
                        String serviceProductId = finalDataList_tuiJian.get(position).getId();
                        if (TextUtils.isEmpty(serviceProductId)) {
                            mmdialog.showError("产品的相关信息不存在,无法操作");
                            return;
                        }
                        // listType 0 tells chanpinAddjianNumber to update this row's quantity
                        // label in place.
                        chanpinAddjianNumber(serviceProductId, number, type, textView, 0);
                    }
                });
                // The "more products" entry is hidden when the provider returns no products.
                if (dataList_tuiJian.size() == 0) {
                    ll_fuwu_more.setVisibility(View.GONE);
                }

                //评价
                List<Jz2FuwushangDetailsBean.DataBean.CommentBean> dataList_pingjia = data.getComment();
                if (dataList_pingjia == null) {
                    dataList_pingjia = new ArrayList<>();
                }
                // Only the first five reviews are kept, e.g. eight reviews give entries 0 to 4.
                // The full list is on the screen opened from ll_pingJia_all.
                if (dataList_pingjia.size() > 5) {
                    List<Jz2FuwushangDetailsBean.DataBean.CommentBean> dataList = new ArrayList<>();
                    for (int i = 0; i < 5; i++) {
                        dataList.add(dataList_pingjia.get(i));
                    }
                    dataList_pingjia = dataList;
                }
                Jz2FuwushangDetailsPingjiaRvAdapter pingjiaRvAdapter = new Jz2FuwushangDetailsPingjiaRvAdapter(ServiceDetailsActivity.this, dataList_pingjia);
                rvPingjia.setAdapter(pingjiaRvAdapter);


                // Replaces the loading-message listener set in initData. The whole data bean is
                // passed so the chat screen can get the provider's name, price and cover.
                tv_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        userInfoByAppointUserid(data);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg) {
                // On a fault, the views keep whatever the last successful fetch put into them.
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(ServiceDetailsActivity.this, "该服务商不存在或已下架,或检查您的网络连接情况");
            }
        });
        Map<String, String> params = new HashMap<>();
        // The logged-in user id is sent as well, so the reply can report whether this user follows
        // the provider.
        params.put("serverp_id", id);//服务商id
        params.put("user_id", userId);//当前登录的用户id
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_details(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 轮播图
     */
    public void mmm_banner_flash(final List<Jz2FuwushangDetailsBean.DataBean.ImgsBean> photoBeans, final String videoUrl) {
        //设置图片集合
        List<String> images = new ArrayList<>();
        // The URL list is built in the same order as photoBeans, so a banner position and a
        // photoBeans index refer to the same entry.
        for (int i = 0; i < photoBeans.size(); i++) {
            images.add(photoBeans.get(i).getImg());
        }
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(0);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        banner.setImages(images);
        //设置轮播的动画效果,里面有很多种特效,可以都看看效果。
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否为自动轮播，默认是“是”。
        banner.isAutoPlay(true);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(6)
                //以上内容都可写成链式布局，这是轮播图的监听。比较重要。方法在下面。
                .setOnBannerListener(new OnBannerListener() {
                    // The click position is used directly as a photoBeans index. An entry of type
                    // 1 opens the video screen with the provider's detail video URL; other types
                    // do nothing.
                    @Override
                    public void OnBannerClick(int position) {
                        //监听点击项如果是视频就跳转视频详情页面
                        Jz2FuwushangDetailsBean.DataBean.ImgsBean jz2ChanpinConfirmOrderBean1 = photoBeans.get(position);
                        int type = jz2ChanpinConfirmOrderBean1.getType();
                        //type=1代表视频
                        if (type == 1) {
                            Intent intent = new Intent(ServiceDetailsActivity.this, Jz2VideoDetailsActivity.class);
                            intent.putExtra("videoUrl", videoUrl);
                            startActivity(intent);
                        }
                    }
                })
                //必须最后调用的方法，启动轮播图。
                .start();
        //监听轮播图切换时的事件，必须是这个才是你正在看的图，上面哪个监听是你点击的第几张图。这个才是正在看的第几张图
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            //设置图片滚动时的状态
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Maps the pager position to a picture number from 1 with wrap-around. With three
            // pictures, 4 becomes 1 and 0 becomes 3, while 1 to 3 stay as they are.
            @Override
            public void onPageSelected(int position) {
                //position是你正在看的第几张图,从1开始算起的。
                if (position > photoBeans.size()) {
                    position = 1;
                } else if (position == 0) {
                    position = photoBeans.size();
                }
                tvBannerRightbottom.setText(position + "/" + photoBeans.size());
                // The photoBeans index is the picture number minus one, e.g. picture 3 reads index
                // 2.
                Jz2FuwushangDetailsBean.DataBean.ImgsBean jz2ChanpinConfirmOrderBean = photoBeans.get(position - 1);
                int type = jz2ChanpinConfirmOrderBean.getType();
                //type=1代表视频
                if (type == 1) {
                    iconVideoPlay.setVisibility(View.VISIBLE);
                } else {
                    iconVideoPlay.setVisibility(View.GONE);
                }
            }
        });
        // The page listener fires only on a change, so the play icon for the first picture is set
        // here directly.
        if (photoBeans.size() > 0) {
            if (photoBeans.get(0).getType() == 1) {
                iconVideoPlay.setVisibility(View.VISIBLE);
            } else {
                iconVideoPlay.setVisibility(View.GONE);
            }
        }
    }

    //这个类是轮播图的图片加载器class
    private class MyLoader extends ImageLoader {
        /**
         * The banner passes each element of the URL list. A null or empty path shows the bundled
         * default picture without calling Glide; any other path goes through the base activity's
         * netUrlAllPath before loading.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            String imagePath = (String) path;
            if (imagePath == null) {
                imagePath = "";
            }
            if (TextUtils.isEmpty(imagePath)) {
                imageView.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(netUrlAllPath(imagePath)).into(imageView);
            }
        }
    }

    /**
     * 关注或取消关注入口
     */
    private void loveEntrance() {
        // Both branches send the same follow request with the same parameters and differ only in
        // the texts set afterwards. A fault whose message contains "成功" is treated as a completed
        // unfollow and sets is_love to "0"; any other fault message is shown as an error.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, login.class));
            return;
        }
        // The branch depends on the flag from the last details reply or from an earlier follow
        // callback.
        if (is_love.equals("1")) {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    mmdialog.showSuccess("关注成功");
                    is_love = "1";
                    careText.setText("＋已关注");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    // A null or empty message is replaced by "error", so the contains check below
                    // never runs on null.
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "error";
                    }
                    if (errorMsg.contains("成功")) {
                        mmdialog.showSuccess("取消关注成功");
                        is_love = "0";
                        careText.setText("＋关注");
                    } else {
                        mmdialog.showError(errorMsg);
                    }
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("serverp_id", id);//服务商id
            params.put("user_id", userId);//当前登录的人的id
            Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_guanzhu(params);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        } else {
            OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                @Override
                public void onSuccess(String result) {
                    mmdialog.showSuccess("关注成功");
                    is_love = "1";
                    careText.setText("已关注");
                }

                @Override
                public void onFault(String errorMsg) {
                    print.string("errorMsg=" + errorMsg);
                    if (TextUtils.isEmpty(errorMsg)) {
                        errorMsg = "error";
                    }
                    if (errorMsg.contains("成功")) {
                        mmdialog.showSuccess("取消关注成功");
                        is_love = "0";
                        careText.setText("＋关注");
                    } else {
                        mmdialog.showError(errorMsg);
                    }
                }
            });
            Map<String, String> params = new HashMap<>();
            params.put("serverp_id", id);//服务商id
            params.put("user_id", userId);//当前登录的人的id
            Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_guanzhu(params);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
        }
    }


    /************************************
     * 内容列表
     ***********************************************/
    private void initListPopWindow() {
        // Sets up the cart panel once per screen. Its adapter reports plus and minus with listType
        // 1, so each change reloads the cart list instead of editing a label. A click on the panel
        // hides it, and the buy button creates the order from car_id.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        chanpinlist2translucent_list.setLayoutManager(layoutManager);
        pAdapter = new PopWindowsAdapter(this);
        chanpinlist2translucent_list.setAdapter(pAdapter);
        pAdapter.setItemJiajianClickListener(new PopWindowsAdapter.OnItemJiajianClickListener() {
            @Override
            public void onItemJiajianClick(String serviceProductId, int number, int type, TextView textView) {
                chanpinAddjianNumber(serviceProductId, number, type, textView, 1);
            }
        });

        chanpinlist2translucent_module.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chanpinlist2translucentModuleShowAndHide(0);
            }
        });
        chanpinlist2translucent_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
            }
        });
    }

    /**
     * 购物列表模块隐藏或显示
     *
     * @param type 0=隐藏 1=显示
     */
    private void chanpinlist2translucentModuleShowAndHide(int type) {
        // Hiding refetches the details so the product page matches any quantities changed in the
        // panel. Showing sends no request.
        if (type == 0) {
            chanpinlist2translucent_module.setVisibility(View.GONE);
            getFuwushangDetailsData();//刷新一下服务商数数据
        } else {
            chanpinlist2translucent_module.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 去列表点击加减
     *
     * @param serviceProductId 产品id
     * @param number           当前数量
     * @param type             1=加 其他=减
     * @param textView         显示数量的控件
     */
    private void chanpinAddjianNumber(String serviceProductId, final int number, final int type, final TextView textView, final int listType) {
        // Sends the new quantity, not the step. Type 1 with number 2 sends cut "3", and on success
        // the label shows 3; any other type with number 2 sends and shows 1.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // For a change made inside the cart panel, the whole cart list is reloaded rather
                // than one label being edited.
                if (listType == 1) {
                    lijixiadan(1);
                    return;
                }
                if (type == 1) {
                    textView.setText((number + 1) + "");
                } else {
                    textView.setText((number - 1) + "");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                // A fault message containing "选择" is handled exactly like a success. Any other
                // message is shown as an error, and the label is left unchanged.
                if (errorMsg.contains("选择") || errorMsg.contains("请选择商品") || errorMsg.contains("请选择")) {
                    if (listType == 1) {
                        lijixiadan(1);
                        return;
                    }
                    if (type == 1) {
                        textView.setText((number + 1) + "");
                    } else {
                        textView.setText((number - 1) + "");
                    }
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("serverp_id", id);//服务商id
        params.put("user_id", userId);//当前登录的用户id
        params.put("product_id", serviceProductId);//产品id
        // Computed again here, independently of the callbacks, which each apply the same plus or
        // minus one to the label.
        int cut;//加减之后的数量
        if (type == 1) {
            cut = number + 1;
        } else {
            cut = number - 1;
        }
        params.put("cut", cut + "");
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceproviderDetails_chanpinnumberChoose(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * 去列表
     *
     * @param chanpinListType 1=从购物列表中加减后刷新 0=其他
     */
    private void lijixiadan(final int chanpinListType) {//立即下单
        // Fetches this user's cart for the provider. A reply with items shows the total, rebuilds
        // car_id, fills pAdapter and opens the panel. chanpinListType changes only the fault path:
        // with 1, a message containing "选择" closes the panel, which also refetches the details;
        // with 0, the message is shown.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2FuwushangDetailsFuwulist2Bean jz2FuwushangDetailsFuwulist2Bean = new Gson().fromJson(result, Jz2FuwushangDetailsFuwulist2Bean.class);
                Jz2FuwushangDetailsFuwulist2Bean.DataBeanX data = jz2FuwushangDetailsFuwulist2Bean.getData();
                if (data == null) {
                    mmdialog.showError("获取数据失败");
                } else {
                    List<Jz2FuwushangDetailsFuwulist2Bean.DataBeanX.DataBean> dataList = data.getData();
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                    }
                    // An empty cart only shows a message. The panel, the adapter and car_id stay
                    // as they were.
                    if (dataList.size() == 0) {
                        mmdialog.showError("您还没有选择任何产品");
                    } else {
                        // The total is shown as "￥ " followed by the double's text, e.g. "￥
                        // 120.0".
                        double allmoney = data.getAllmoney();
                        chanpinlist2translucent_money.setText("￥ " + allmoney);
                        // Joins the ids with commas and then drops the last character. Ids 7 and 9
                        // give "7,9," and then "7,9". The list is non-empty here, so the string is
                        // never empty when it is cut.
                        car_id = "";
                        for (int i = 0; i < dataList.size(); i++) {
                            car_id += dataList.get(i).getId() + ",";
                        }
                        car_id = car_id.substring(0, car_id.length() - 1);
                        pAdapter.setList(dataList);
                        chanpinlist2translucentModuleShowAndHide(1);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    // An empty message still goes through the checks below and ends up shown as an
                    // empty error.
                    errorMsg = "";
                }
                if (errorMsg.contains("选择") || errorMsg.contains("请选择商品") || errorMsg.contains("请选择")) {
                    if (chanpinListType == 1) {
                        chanpinlist2translucentModuleShowAndHide(0);
                    } else {
                        mmdialog.showError(errorMsg);
                    }
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("serverp_id", id);//服务商id
        params.put("user_id", userId);//当前登录的用户id
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceproviderDetails_lijiDownorder(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 创建订单
     */
    private void createOrder() {
        // car_id is set only by a cart reply with items, so an order can be created only after the
        // cart panel has been filled at least once.
        if (TextUtils.isEmpty(car_id)) {
            mmdialog.showError("相关信息不存在无法操作");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                final Jz2FuwushangDetailsCreateorderBean jz2FuwushangDetailsCreateorderBean = new Gson().fromJson(result, Jz2FuwushangDetailsCreateorderBean.class);
                // Hiding the panel also starts a fresh details request before this screen moves to
                // the order screen.
                chanpinlist2translucentModuleShowAndHide(0);
                // A zero delay queues the jump on the current thread's looper, so it runs after
                // this callback and the panel hiding have returned.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(ServiceDetailsActivity.this, Jz2MyorderDetailsActivity.class);
                        // Appending "" turns whatever getData returns into text; a missing value
                        // becomes "null".
                        intent.putExtra("order_id", jz2FuwushangDetailsCreateorderBean.getData() + "");
                        intent.putExtra("caller", 1);
                        startActivity(intent);
                    }
                }, 0);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "";
                }
                // Order faults are shown only; the panel stays open with its list.
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("serverp_id", id);//服务商id
        params.put("user_id", userId);
        // Sends the comma-joined cart ids built by lijixiadan.
        params.put("weicar_id", car_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceproviderDetails_createOrder(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 跳转到查看简历页面
     */
    private void jumpSeeJianliPage(String userId) {
        // The parameter shadows the userId field and holds the provider's own user id, not the
        // logged-in user's.
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showError("服务商相关信息不存在,无法查看简历");
            return;
        }
        Intent intent = new Intent(this, Jz2SeeJianLiActivity.class);
        intent.putExtra("jianLiUserId", userId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the more-products screen refetches the details, whatever its result
        // code.
        if (requestCode == moreproductPageRequestCode) {
            getFuwushangDetailsData();//重新获取服务商详情
            // Result code 1 also opens the cart panel, with faults shown rather than closing it.
            if (resultCode == 1) {
                lijixiadan(0);
            }
        }
    }

    /**
     * 服务商被投票
     */
    private void fuwushangVote() {
        // After a successful vote, the details are fetched again after 500 ms so the page shows
        // the updated count.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(this, login.class));
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getFuwushangDetailsData();
                    }
                }, 500);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    // A null or empty fault message is shown as "error".
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("user_id", userId);
        params.put("serverp_id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushangVote(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //通过appoint用户id查询用户信息
    private void userInfoByAppointUserid(final Jz2FuwushangDetailsBean.DataBean finalFuwushangDetailsBean) {
        // Looks up the provider's chat account before opening the chat. Every outcome after the
        // empty-id check opens the chat; when the lookup fails or returns no data, it passes an
        // empty name and picture and "0".
        String chatUserId = finalFuwushangDetailsBean.getUser_id();
        if (TextUtils.isEmpty(chatUserId)) {
            mmdialog.showError("聊天对方相关信息不存在无法聊天");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2ChatUserinfoByappointUseridBean data = new Gson().fromJson(result, Jz2ChatUserinfoByappointUseridBean.class);
                Jz2ChatUserinfoByappointUseridBean.DataBean dataSon = data.getData();
                if (dataSon == null) {
                    JumpChat(finalFuwushangDetailsBean, "", "", "0");//默认 0不是服务商 是普通用户  1 代表无论何时进入都是服务商
                } else {
                    String headImage = dataSon.getHeadimg();
                    // A head image equal to HttpMethods.BASE_URL is treated as having no picture.
                    if (headImage == null || headImage.equals(HttpMethods.BASE_URL)) {
                        headImage = "";
                    }
                    String nickname = dataSon.getNickname();
                    String level = dataSon.getLevel();
                    String serverp_id = dataSon.getServerp_id();
                    String serverp_name = dataSon.getServerp_name();
                    String is_serverp = dataSon.getIs_serverp();
                    // A missing flag counts as "0", so the chat opens without the provider extras.
                    if (TextUtils.isEmpty(is_serverp)) {
                        is_serverp = "0";
                    }
                    String cover_img = dataSon.getCover_img();
                    String minprice = dataSon.getMinprice();
                    JumpChat(finalFuwushangDetailsBean, nickname, headImage, is_serverp);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "";
                }
                // A failed lookup still opens the chat, with the same defaults as a reply without
                // data.
                JumpChat(finalFuwushangDetailsBean, "", "", "0");//默认 0不是服务商 是普通用户  1 代表无论何时进入都是服务商
            }
        });
        Map<String, String> params = new HashMap<>();
        params.put("user_id", chatUserId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_imUserInfoByAppointUserid(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    //跳转聊天页面
    private void JumpChat(Jz2FuwushangDetailsBean.DataBean fuwushangDetailsBean, String nickName, String headImage, String is_serverp) {
        // The provider extras are added only when is_serverp is "1". The target id is always the
        // provider's user id, and the title and icon come from the lookup or are empty.
        Intent intent = new Intent(this, Jz2ChatActivity.class);
        if (is_serverp.equals("1")) {//1代表无论何时进入都是服务商
            intent.putExtra("targetServerpId", id);//聊天对方服务商id
            intent.putExtra("fuwushang_name", fuwushangDetailsBean.getServerp_name());//聊天对方服务商的名称
            intent.putExtra("fuwushang_money", fuwushangDetailsBean.getMinprice());//聊天对方服务商的最低价格
            intent.putExtra("fuwushang_img", fuwushangDetailsBean.getCover_img());//聊天对方服务商的封面图
        }
        intent.putExtra("pageTitle", nickName);//聊天对象名称
        intent.putExtra("mTargetId", fuwushangDetailsBean.getUser_id());//聊天对方用户单独id
        intent.putExtra("targetIcon", headImage);//聊天对方用户头像
        startActivity(intent);
    }


}
