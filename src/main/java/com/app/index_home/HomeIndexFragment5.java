/*
 * Builds and drives the user's profile page. Each time the page resumes, it checks the stored
 * userId. When it is empty, every view is reset to logged-out defaults. Otherwise two server
 * requests run: one fills the avatar, name, balance and credit score, and one fills the
 * provider-only parts (recommendation tickets, level icon, fans, experience bar). All clicks go
 * through one listener, which sends logged-out users to the login screen. Provider entries first
 * ask the server for the authentication state and then pick a screen. Changing the avatar follows
 * a fixed chain: storage permission, camera permission, the Matisse picker, onImageResult,
 * compression, multipart upload and a fresh get_user_info.
 */
package com.app.index_home;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.app.home_activity.bangzhu;
import com.app.jz2_activity.Jz2FuwushangorderListActivity;
import com.app.jz2_activity.Jz2MycouponListActivity;
import com.app.jz2_activity.Jz2MyguanzhuListActivity;
import com.app.jz2_activity.Jz2MyorderListActivity;
import com.app.jz2_activity.Jz2SigninActivtiy;
import com.app.jz2_activity.Jz2TuijianticketExplainActivity;
import com.app.jz2_activity.MyServicesActivity;
import com.app.jz2_activity.ServiceAuthenticationActivity;
import com.app.jz2_activity.ServiceAuthenticationCompleteActivity;
import com.app.jzsc_activity.JzscOrderListActivity;
import com.app.jzsc_activity.JzscReceivingAddressList2Activity;
import com.app.jzsc_activity.JzscShopingCarActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.JzUserCreditScoreActivity;
import com.app.user_activity.JzUserMyHealthCardActivity;
import com.app.user_activity.JzUserMyJianLiActivity;
import com.app.user_activity.JzUserSetActivity;
import com.app.user_activity.kefucc;
import com.app.user_activity.wodecaifu;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.IconUpResponseBean;
import com.data_bean.user.Jz2IsServerpBean;
import com.data_bean.user.Jz2ServiceproviderAuthenticationStateBean;
import com.data_bean.user.Jz2ServiceproviderAuthenticationStateBean2;
import com.data_bean.user.UserJiFenDetailsListBean;
import com.data_bean.user.UserMemberLevelBean;
import com.data_bean.user.UserWealthBean;
import com.data_bean.user.UserYuEDetailsListBean;
import com.data_bean.user.UserZhuanShuKeFuBean;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeIndexFragment5 extends BaseFragment {
    /**
     * Request code handed to Matisse in getImg. The picker result comes back to the activity under
     * this code, and its intent has to be passed on to onImageResult for the upload to happen.
     */
    public static final int REQUEST_CODE_CHOOSE = 111;

    /**
     * Root of the inflated layout. Every findViewById in this fragment goes through it, so it must
     * be set before initView and before the listeners are wired in onActivityCreated.
     */
    private View mmView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, inflate returns the layout's own root and ignores its layout_*
        // attributes. The framework attaches the returned view itself.
        mmView = inflater.inflate(R.layout.mm_home_fragment_5,null);
        // Must run after inflation because it reads every cached view from mmView.
        initView();
        return mmView;
    }

    /**
     * Host activity, assigned in onActivityCreated. It is used for SpUtil reads, Glide and
     * intents, all of which run in onResume or later, when it is already set.
     */
    private Context context;

    /**
     * Balance and credit-score texts. They are written by the logged-out reset in onResume, by
     * get_user_info and by getMyWealthData.
     */
    private TextView tv_money,tv_xinYongScore;

    /**
     * Recommendation ticket count. Written only by the logged-out reset and by isServerp.
     */
    private TextView tv_tuijianpiao_number;

    /**
     * Level badge. Hidden when logged out, when the provider data is missing, and for level 0.
     */
    private ImageView iv_grade_icon;

    /**
     * Fans block. Shown only when the server reports a non-zero is_serverp.
     */
    private View ll_fansNumberModule;

    private TextView tv_fansnumber;

    /**
     * "My posts" block. It follows the same visibility rule as the fans block.
     */
    private View ll_myFabuModule;

    //经验条
    private ProgressBar pb_experienceBar;

    /**
     * Caches the views that both the logged-out reset and the server callbacks overwrite, so those
     * paths do not look them up again.
     */
    private void initView(){
        //金额
        tv_money = mmView.findViewById(R.id.tv_money);
        //信用分
        tv_xinYongScore = mmView.findViewById(R.id.tv_xinYongScore);
        //推荐票数量
        tv_tuijianpiao_number = mmView.findViewById(R.id.tv_tuijianpiao_number);

        //等级图标
        iv_grade_icon = mmView.findViewById(R.id.iv_grade_icon);

        //粉丝数模块
        ll_fansNumberModule = mmView.findViewById(R.id.ll_fansNumberModule);

        //粉丝数量
        tv_fansnumber = mmView.findViewById(R.id.tv_fansnumber);

        //我的发布模块
        ll_myFabuModule = mmView.findViewById(R.id.ll_myFabuModule);

        //经验条
        pb_experienceBar = mmView.findViewById(R.id.pb_experienceBar);
    }

    /**
     * Runs before onResume, so context and the click handlers are ready before any data request or
     * tap.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // One listener instance serves every clickable view below. It tells them apart by view id
        // and checks the login state on every tap.
        MainActivityOnClickListener clickListener = new MainActivityOnClickListener();
        mmView.findViewById(R.id.click_login).setOnClickListener(clickListener);
        mmView.findViewById(R.id.set).setOnClickListener(clickListener);
        mmView.findViewById(R.id.bangzhu).setOnClickListener(clickListener);
        mmView.findViewById(R.id.wodecaifu).setOnClickListener(clickListener);

        //我的收藏
        mmView.findViewById(R.id.ll_myCollection).setOnClickListener(clickListener);
        //信用
        mmView.findViewById(R.id.ll_xinYong).setOnClickListener(clickListener);

        //我的健康卡
        mmView.findViewById(R.id.ll_myHealthCard).setOnClickListener(clickListener);

        //实名认证
        mmView.findViewById(R.id.ll_realNameAuthentication).setOnClickListener(clickListener);

        //我要招聘(服务商订单)
        mmView.findViewById(R.id.ll_myZhaoPin).setOnClickListener(clickListener);

        //我的兼职(我的接单)
        mmView.findViewById(R.id.ll_myJianZhi).setOnClickListener(clickListener);

        //我的简历
        mmView.findViewById(R.id.ll_myJianLi).setOnClickListener(clickListener);

        //订单模块  全部
        mmView.findViewById(R.id.ll_order_all).setOnClickListener(clickListener);

        //待付款
        mmView.findViewById(R.id.ll_order1).setOnClickListener(clickListener);

        //待发货
        mmView.findViewById(R.id.ll_order2).setOnClickListener(clickListener);

        //待收货
        mmView.findViewById(R.id.ll_order3).setOnClickListener(clickListener);

        //待评价
        mmView.findViewById(R.id.ll_order4).setOnClickListener(clickListener);

        //售后
        mmView.findViewById(R.id.ll_order5).setOnClickListener(clickListener);

        //购物车
        mmView.findViewById(R.id.ll_shoppingCart).setOnClickListener(clickListener);

        //收货地址管理
        mmView.findViewById(R.id.ll_receivingGoodsAddressManage).setOnClickListener(clickListener);

        //签到
        mmView.findViewById(R.id.tv_signin).setOnClickListener(clickListener);

        //我的优惠券
        mmView.findViewById(R.id.ll_myYouhuiquan).setOnClickListener(clickListener);

        //我的发布
        mmView.findViewById(R.id.ll_myFabu).setOnClickListener(clickListener);

        //推荐票说明
        mmView.findViewById(R.id.iv_tuijianticket_explain).setOnClickListener(clickListener);
    }

    /**
     * Runs on every return to this page, so the data is fetched again after coming back from the
     * login, settings or upload screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        //更新数据
        if (SpUtil.spGet(context,"tcb","userId","").isEmpty()){
            //如果没有id  没有登录，不获取用户信息
            //设置默认的界面效果
            ((ImageView)mmView.findViewById(R.id.mmface)).setImageResource(R.mipmap.defaultface);

            ((TextView)mmView.findViewById(R.id.mmxingming)).setText("点击登录");
            // Removes the avatar tap so a logged-out user cannot start the upload chain. The else
            // branch attaches it again on the next resume after login.
            mmView.findViewById(R.id.mmface).setOnClickListener(null);

            //金额置空
            tv_money.setText("0");
            //信用分置空
            tv_xinYongScore.setText("0");

            //推荐票置空
            tv_tuijianpiao_number.setText("0");

            //粉丝数量置空
            tv_fansnumber.setText("0");

            //等级图标不显示
            iv_grade_icon.setVisibility(View.GONE);

            //粉丝数模块隐藏
            ll_fansNumberModule.setVisibility(View.GONE);

            //我的发布模块隐藏
            ll_myFabuModule.setVisibility(View.GONE);

            //经验条置为0
            pb_experienceBar.setProgress(0);
        }else {
            // A logged-out resume clears this handler, so it is set again on each logged-in
            // resume.
            mmView.findViewById(R.id.mmface).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First step of the avatar change: the storage permission check, which then
                    // leads to the camera check and the picker.
                    photoSelect_before();
                }
            });

            // The two requests are independent and may answer in either order. They write to
            // separate views, so the result does not depend on which finishes first.
            get_user_info();
            isServerp();
        }
    }
    /*获取会员资料*/
    public void get_user_info(){
        // On success the raw JSON is parsed with Gson. A null bean or a missing data object ends
        // the callback early, so the views keep whatever they showed before.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                user_info_bean dataBean = new Gson().fromJson(result,user_info_bean.class);
                if (dataBean==null || dataBean.getData()==null){
                    return;
                }

                /*会员头像*/
                ImageView mmface= (ImageView)mmView.findViewById(R.id.mmface);
                String Head_ico=dataBean.getData().getHead_ico();
                // An empty head_ico shows the bundled default face. Otherwise the relative path is
                // expanded by netUrlAllPath and loaded at 200x200 with a circular crop, falling
                // back to the default face on error.
                if (TextUtils.isEmpty(Head_ico)) {
                    mmface.setImageResource(R.mipmap.defaultface);
                }else {
                    Glide.with(context)
                            .load(myBaseActivity.netUrlAllPath(Head_ico))
                            .override(200,200)
                            .bitmapTransform(new CropCircleTransformation(context))
                            .crossFade()
                            .error(R.mipmap.defaultface)
                            .into(mmface);
                }
                /*会员名称*/
                TextView mmxingming= (TextView)mmView.findViewById(R.id.mmxingming);
                // The name shown here is the same value that is saved below as userName.
                mmxingming.setText(dataBean.getData().getTrue_name());
                /*保存持久化数据*/
                //userId
                String userId = dataBean.getData().getUser_id();
                userId = userId==null?"":userId;
                // This overwrites the stored login id with the server's value. A null user_id is
                // saved as an empty string, so the next onResume would treat the user as logged
                // out.
                SpUtil.spSave(context,"tcb","userId",userId);
                //userName
                String userName = dataBean.getData().getTrue_name();
                userName = TextUtils.isEmpty(userName)?"":userName;
                // Name and avatar path are stored under the same "tcb" group as userId. Empty or
                // null values are saved as "".
                SpUtil.spSave(context,"tcb","userName",userName);
                //userHeadicon
                String userHeadicon = dataBean.getData().getHead_ico();
                userHeadicon = TextUtils.isEmpty(userHeadicon)?"":userHeadicon;
                SpUtil.spSave(context,"tcb","userHeadicon",userHeadicon);

                //用户余额
                String balance = dataBean.getData().getBalance();
                // An empty balance shows as blank text here. The logged-out reset shows "0"
                // instead.
                balance = TextUtils.isEmpty(balance)?"":balance;
                tv_money.setText(balance);

                //用户信用分
                String credit = dataBean.getData().getCredit();
                credit = TextUtils.isEmpty(credit)?"":credit;
                tv_xinYongScore.setText(credit);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        Map<String, Object> map = new HashMap<>();
        // The stored userId is sent as read. The caller only reaches this method from a logged-in
        // resume or after a successful upload.
        map.put("user_id", SpUtil.spGet(context, "tcb", "userId", ""));
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //判断是否是服务商
    private void isServerp(){
        // Fetches provider status, tickets, level, fans and experience. Success with no data and
        // most faults both fall back to the logged-out look for these views.
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2IsServerpBean bean = new Gson().fromJson(result,Jz2IsServerpBean.class);
                Jz2IsServerpBean.DataBean databean = bean.getData();
                // A missing data object resets exactly the same six views as the logged-out branch
                // of onResume.
                if (databean==null){
                    //数据为空
                    //粉丝数模块隐藏
                    ll_fansNumberModule.setVisibility(View.GONE);

                    //我的发布模块隐藏
                    ll_myFabuModule.setVisibility(View.GONE);

                    //推荐票置为0
                    tv_tuijianpiao_number.setText("0");

                    //等级图标隐藏
                    iv_grade_icon.setVisibility(View.GONE);

                    //粉丝数量置为0
                    tv_fansnumber.setText("0");

                    //经验条置为0
                    pb_experienceBar.setProgress(0);

                    return;
                }

                //数据不为空
                //判断是否是服务商
                if (databean.getIs_serverp()==0){
                    //不是服务商
                    //粉丝数模块隐藏
                    ll_fansNumberModule.setVisibility(View.GONE);

                    //我的发布模块隐藏
                    ll_myFabuModule.setVisibility(View.GONE);
                }else {
                    //是服务商
                    //粉丝数模块显示
                    ll_fansNumberModule.setVisibility(View.VISIBLE);

                    //我的发布模块显示
                    ll_myFabuModule.setVisibility(View.VISIBLE);
                }

                //推荐票数量（服务商才有的）
                String tj_piao = databean.getTj_piao();
                tj_piao = TextUtils.isEmpty(tj_piao)?"":tj_piao;
                tv_tuijianpiao_number.setText(tj_piao);

                //等级(服务商才有的)
                int level = databean.getLevel();
                // The badge is made visible before the switch, so only case 0 hides it again.
                iv_grade_icon.setVisibility(View.VISIBLE);
                // Levels 1 to 9 each map to their own icon, and 0 hides the badge. Any other
                // value, such as 12 or -1, falls to default and shows the level-9 icon.
                switch (level){
                    case 1:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade1icon);
                        break;
                    case 2:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade2icon);
                        break;
                    case 3:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade3icon);
                        break;
                    case 4:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade4icon);
                        break;
                    case 5:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade5icon);
                        break;
                    case 6:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade6icon);
                        break;
                    case 7:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade7icon);
                        break;
                    case 8:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade8icon);
                        break;
                    case 9:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade9icon);
                        break;
                    case 0:
                        iv_grade_icon.setVisibility(View.GONE);
                        break;
                    default:
                        iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade9icon);
                        break;
                }

                //粉丝数量（服务商才有的）
                int fansNumber = databean.getFans();
                // Fans is an int turned into text, so 0 shows "0".
                tv_fansnumber.setText(fansNumber+"");

                //经验百分比（服务商才有的）
                double experience = databean.getExp();
                // The experience value is treated as a fraction and scaled by 100, with the cast
                // truncating. For example, 0.456 becomes 45.6, then 45, which fills 45% of a bar
                // whose max is 100, the ProgressBar default.
                int experience_progress = (int) (experience*100d);
                pb_experienceBar.setProgress(experience_progress);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

                // A null or empty message becomes "error" so that the equals check below cannot
                // throw.
                errorMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                // For this one domain-resolution message the callback returns without touching the
                // views, so the previous values stay on screen. Every other fault resets the
                // provider views.
                if (errorMsg.equals("域名解析失败")){
                    return;
                }

                //粉丝数模块隐藏
                ll_fansNumberModule.setVisibility(View.GONE);

                //我的发布模块隐藏
                ll_myFabuModule.setVisibility(View.GONE);

                //推荐票置为0
                tv_tuijianpiao_number.setText("0");

                //等级图标隐藏
                iv_grade_icon.setVisibility(View.GONE);

                //粉丝数量置为0
                tv_fansnumber.setText("0");

                //经验条置为0
                pb_experienceBar.setProgress(0);
            }
        });

        Map<String,String> map = new HashMap<>();
        map.put("user_id",SpUtil.spGet(context,"tcb","userId",""));
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_isFuwushang(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //获取专属客服信息
    private void getZhuanShuKeFuData(){
        // Success needs a non-empty weixin value. Anything less shows an error dialog and opens
        // nothing.
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserZhuanShuKeFuBean bean = new Gson().fromJson(result,UserZhuanShuKeFuBean.class);

                if (bean==null || bean.getData()==null || bean.getData().getWeixin()==null || bean.getData().getWeixin().equals("")){
                    //数据异常
                    mmdialog.showError("数据请求失败");
                    return;
                }

                //微信账号
                String weixin = bean.getData().getWeixin();

                String tel = bean.getData().getMobile();
                // A missing mobile number is passed on as an empty extra rather than null.
                tel = tel==null?"":tel;

                //将微信号拷到剪切板
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                // The weixin account is put on the clipboard before kefucc opens, so it is already
                // there when that screen shows.
                cmb.setText(weixin);

                Intent intent = new Intent(context,kefucc.class);
                intent.putExtra("mobile",tel);
                startActivity(intent);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });

        // The request carries no parameters, not even user_id.
        HashMap<String,String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().getUserZhuanShuKeFuData(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //获取我的财务数据
    private void getMyWealthData(){
        // When the stored userId is empty, the method returns without sending the request.
        String userId = SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            return;
        }
        //2.发送获取我的财务数据的请求
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("我的财富",result);
                UserWealthBean bean = new Gson().fromJson(result,UserWealthBean.class);

                if (bean==null){
                    return;
                }

                if (bean.getData()==null){
                    return;
                }

                //设置财务数据
                //用户余额 账户余额
                String balance = bean.getData().getBalance();
                // An empty balance shows "0.0" here, whereas get_user_info shows blank text for
                // the same case.
                balance = TextUtils.isEmpty(balance)?"0.0":balance;
                tv_money.setText(balance);

                //信用分
                tv_xinYongScore.setText("信用分");
                LogUtils.print_e("我的财富控件构建完毕");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        //3.传入参数
        Map<String,String> map = new HashMap<>();
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMyWealthData(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //获取会员余额明细
    private void getMyYuEDetailsListData(){
        // When logged out, a dialog is shown, a Runnable is posted 1000 ms later and the method
        // returns without sending the request.
        String userId = SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            },1000);
            return;
        }

        //2.创建订阅者
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("余额明细列表",result);

                UserYuEDetailsListBean bean = new Gson().fromJson(result,UserYuEDetailsListBean.class);
                bean.getData();
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });

        //3.传递参数
        Map<String,String> map = new HashMap<>();
        // Sends a page value, pagesize 10 and user_id. On success the raw list is logged and
        // parsed, and no view is updated.
        map.put("page","??");
        map.put("pagesize","10");
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMyYuEDetailsListData(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //获取会员积分明细
    private void getMyJiFenDetailsListData(){
        // Same login gate as the balance-detail method: a dialog, a delayed Runnable and no
        // request when userId is empty.
        String userId = SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                }
            },1000);
            return;
        }

        //2.创建订阅者
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("积分明细列表",result);

                UserJiFenDetailsListBean bean = new Gson().fromJson(result,UserJiFenDetailsListBean.class);
                bean.getData();
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });

        //3.传递参数
        Map<String,String> map = new HashMap<>();
        // Same paging parameters as the balance-detail request, sent to the points-detail
        // endpoint.
        map.put("page","??");
        map.put("pagesize","10");
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMyJiFenDetailsListData(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //获取会员等级
    private void getMemberLevel(){
        //2.发送获取会员等级的请求
        OnSuccessAndFaultSub subscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                // Reads vipname into a local when it is present. No view of this fragment is
                // changed by the response.
                UserMemberLevelBean bean = new Gson().fromJson(result,UserMemberLevelBean.class);
                UserMemberLevelBean.DataBean data = bean.getData();
                if (data!=null){
                    //不为空
                    if (!TextUtils.isEmpty(data.getVipname())){
                        //用户等级不为空
                        String userLevel = data.getVipname();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        //3.创建传递的参数
        Map<String,String> map = new HashMap<>();
        String userId = SpUtil.spGet(context,"tcb","userId","");
        // The login check happens after the subscriber is built, but the request is still skipped
        // when userId is empty.
        if (TextUtils.isEmpty(userId)){
            //未登录
            return;
        }

        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().getMemberLevel(map);
        HttpMethods.getInstance().toSubscribe(observable,subscriber);
    }

//———————————————————————————————————————————以下是头像更改—————————————————————————————————————————————————————

    private void photoSelect_before(){
        //判断是否允许读写内存
        if (PermissionUtil.permissionWhetherAllowed(getActivity(),PermissionUtil.STORAGE)){
            //允许了读写内存权限接着获取相机
            photoSelect_before2();
        }else {
            //未允许读写内存权限
            PermissionUtil.req(getActivity(),PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    //允许
                    //接着获取相机
                    photoSelect_before2();
                }

                @Override
                public void onRefuse() {
                    // A refusal ends the chain here, and the picker never opens.
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    /**
     * Second link of the chain, reached right away when storage is already allowed or from the
     * storage onAgree callback.
     */
    private void photoSelect_before2(){
        //判断是否允许相机权限
        if (PermissionUtil.permissionWhetherAllowed(getActivity(),PermissionUtil.CAMERA)){
            //允许了相机权限接着选择图片
            getImg();
        }else {
            //未允许相机权限
            PermissionUtil.req(getActivity(),PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    //允许
                    //接着选择图片
                    getImg();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    //权限请求回调（所有权限的回调都写在这里）
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards every permission result to PermissionUtil, which invokes the listener
        // registered in the photoSelect steps.
        PermissionUtil.onResult(requestCode,grantResults);
    }

    private void getImg(){
        // The picker is started from the host activity, so its result arrives there under
        // REQUEST_CODE_CHOOSE. It allows images only, a single choice and in-app camera capture
        // saved through the given FileProvider authority.
        Matisse.from(getActivity())
                .choose(MimeType.ofImage())
                .countable(true)//显示第几个照片
                .showSingleMediaType(true)//禁用掉另一个类型
                .capture(true)//允许从相机中拍照
                .captureStrategy(new CaptureStrategy(true,"com.cc_yizhibao.dd_ck.fileprovider"))//设置保存拍照图片的路径
                .maxSelectable(1)//设置可选择的照片数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//指定align girdview
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//强制竖着放
                .thumbnailScale(0.85f)//设置缩略图大小
                .imageEngine(new GlideEngine())//设置加载图片的引擎
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选择了头像返回的数据
    public void onImageResult(Intent data){
        // Reads both URIs and file paths from the picker result. Only the first path is used,
        // since maxSelectable(1) limits the result to one image.
        List<Uri> uris = Matisse.obtainResult(data);
        List<String> paths = Matisse.obtainPathResult(data);
        String mImgPath = paths.get(0);
        //压缩后上传
        mmdialog.showLoading("图片上传中..");
        // The image is compressed first, and the path BitmapUtils returns is what gets uploaded.
        // The loading dialog stays up until the upload callbacks replace it.
        upload_pic(BitmapUtils.compressImageUpload(mImgPath));
    }

    /*上传头像*/
    public void upload_pic(String uri){
        LogUtils.print_e("文件上传",uri);
        // Success means the parsed return_code equals "success", which shows a message and
        // refetches the user info so the new avatar appears. Cache files are deleted after
        // success, after a rejected upload and after a fault.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //成功了
                IconUpResponseBean responseBean = new Gson().fromJson(result, IconUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调",result);

                String returnCode = responseBean.getReturn_code();
                if (!TextUtils.isEmpty(returnCode) && returnCode.equals("success")){
                    //成功了
                    mmdialog.showSuccess("修改成功");

                    //重新获取用户资料
                    get_user_info();
                }else {
                    //失败了
                    mmdialog.showError("修改失败");
                }

                //删除缓存文件
                BitmapUtils.deleteCacheFile();
            }

            @Override
            public void onFault(String errorMsg) {
                //失败了
                mmdialog.showError(errorMsg==null?"err":errorMsg);

                LogUtils.print_e("文件上传err",errorMsg);

                //删除缓存文件
                BitmapUtils.deleteCacheFile();
            }
        });



        //创建上传文件对象
        File imgFile = new File(uri);
        // The whole file becomes the body of the part named "userIcoFile", keeping the file's own
        // name.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imgFile);
        MultipartBody.Part file = MultipartBody.Part.createFormData("userIcoFile", imgFile.getName(), requestBody);

        //创建附加数据对象
        Map<String, RequestBody> map = new HashMap<>();
        String title = "a1";//创建的标题
        title = TextUtils.isEmpty(title) ? "" : title;
        map.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), title));

        String info = "a2";//创建的简介
        info = TextUtils.isEmpty(info) ? "" : info;
        map.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), info));

        String time = "a3";//创建的时间
        time = TextUtils.isEmpty(time) ? "" : time;
        map.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), time));

        // The text parts map and the file part are passed separately to the multipart upload
        // endpoint.
        Observable observable = HttpMethods.getInstance().getHttpService().userIconUpdate(map,file);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //获取服务商认证状态
    private void serviceproviderAuthenticationStateGet(){
        //2.发送获取服务商认证状态的请求
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务商认证认证状态",result);
                Jz2ServiceproviderAuthenticationStateBean.DataBean dataBean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean.class).getData();

                if (dataBean==null){
                    mmdialog.showError("数据获取失败");
                    return;
                }

                //服务商认证状态code  int
                int code = dataBean.getChecked();

                // Code 1 opens the completed-authentication screen with the nested data bean as an
                // extra. An empty bean is passed when the nested data is null.
                if (code==1){//审核通过
                    Intent intent = new Intent(context,ServiceAuthenticationCompleteActivity.class);
                    Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean tempdatabean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean2.class).getData().getData();
                    if (tempdatabean==null){
                        tempdatabean = new Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean();
                    }
                    intent.putExtra("databean",tempdatabean);
                    startActivity(intent);
                }else if (code==-1 || code==0 || code==2){
                    Intent intent = new Intent(context,ServiceAuthenticationActivity.class);
                    intent.putExtra("authenticationState",code);
                    if (code!=-1){
                        Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean tempdatabean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean2.class).getData().getData();
                        if (tempdatabean==null){
                            tempdatabean = new Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean();
                        }
                        intent.putExtra("real_name",tempdatabean.getSname());
                        intent.putExtra("idnumber",tempdatabean.getIdcard());
                        intent.putExtra("tel",tempdatabean.getMobile());
                        intent.putExtra("card_img",tempdatabean.getCard_img());
                        intent.putExtra("serverp_id",tempdatabean.getServerp_id());
                        intent.putExtra("province",tempdatabean.getProvince());
                        intent.putExtra("city",tempdatabean.getCity());
                        intent.putExtra("area",tempdatabean.getArea());
                    }
                    startActivity(intent);
                }else {
                    mmdialog.showError("认证状态未知");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Fault messages are shown in a dialog, with null or empty replaced by "error".
                errorMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                mmdialog.showSuccess(errorMsg);
            }
        });

        //3.创建传递的参数
        Map<String,String> map = new HashMap<>();
        // Reads userId through getActivity(), the same object that context holds once
        // onActivityCreated has run.
        String userId = SpUtil.spGet(getActivity(),"tcb","userId","");
        map.put("user_id",userId);
        LogUtils.print_e("服务商认证认证状态",new Gson().toJson(map));
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_authenticationState(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //跳转我的发布页面
    private void JumpMyFubuPage(){
        //2.发送获取服务商认证状态的请求
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务商认证认证状态",result);
                Jz2ServiceproviderAuthenticationStateBean.DataBean dataBean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean.class).getData();

                if (dataBean==null){
                    mmdialog.showError("服务商数据获取失败");
                    return;
                }

                //服务商认证状态code  int
                int code = dataBean.getChecked();

                if (code==1){//审核通过
                    //跳转到我的服务
                    Intent intent = new Intent(context,MyServicesActivity.class);
                    Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean tempdatabean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean2.class).getData().getData();
                    if (tempdatabean==null){
                        tempdatabean = new Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean();
                    }
                    intent.putExtra("serverp_id",tempdatabean.getServerp_id());
                    intent.putExtra("is_serverp_up",tempdatabean.getIs_up());
                    startActivity(intent);
                }else if (code==-1 || code==0 || code==2){
                    mmdialog.showSuccess("您的服务商不是审核通过状态");
                }else {
                    mmdialog.showError("服务商状态未知");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                mmdialog.showSuccess(errorMsg);
            }
        });

        //3.创建传递的参数
        Map<String,String> map = new HashMap<>();
        String userId = SpUtil.spGet(getActivity(),"tcb","userId","");
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_authenticationState(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    //跳转到服务商订单页面
    private void JumpFuwushangOrderPage(){
        //2.发送获取服务商认证状态的请求
        OnSuccessAndFaultSub sub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务商认证认证状态",result);
                Jz2ServiceproviderAuthenticationStateBean.DataBean dataBean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean.class).getData();

                if (dataBean==null){
                    mmdialog.showError("服务商数据获取失败");
                    return;
                }

                //服务商认证状态code  int
                int code = dataBean.getChecked();

                if (code==1){//审核通过
                    //跳转到服务商订单
                    Intent intent = new Intent(context,Jz2FuwushangorderListActivity.class);
                    Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean tempdatabean = new Gson().fromJson(result,Jz2ServiceproviderAuthenticationStateBean2.class).getData().getData();
                    if (tempdatabean==null){
                        tempdatabean = new Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean();
                    }
                    intent.putExtra("serverp_id",tempdatabean.getServerp_id());
                    startActivity(intent);
                }else if (code==-1 || code==0 || code==2){
                    mmdialog.showSuccess("您的服务商不是审核通过状态");
                }else {
                    mmdialog.showError("服务商状态未知");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg)?"error":errorMsg;
                mmdialog.showSuccess(errorMsg);
            }
        });

        //3.创建传递的参数
        Map<String,String> map = new HashMap<>();
        String userId = SpUtil.spGet(getActivity(),"tcb","userId","");
        map.put("user_id",userId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_authenticationState(map);
        HttpMethods.getInstance().toSubscribe(observable,sub);
    }

    /**
     * Every tap first re-reads the stored userId. When it is empty, the tapped view is ignored and
     * the login screen opens. Three entries (posts, real-name authentication and hiring) query the
     * server before navigating, and the others open their screen directly.
     */
    class MainActivityOnClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            String userId = SpUtil.spGet(context,"tcb","userId","");
            // This gate runs before the switch, so the click_login view, which has no case of its
            // own, opens login only for logged-out users and does nothing otherwise.
            if (userId.isEmpty()){
                startActivity(new Intent(context, login.class));//登录页面
            }else {
                switch (v.getId()){
                    case R.id.bangzhu:
                        startActivity(new Intent(context, bangzhu.class));//帮助
                        break;
                    case R.id.set:
                        startActivity(new Intent(context, JzUserSetActivity.class));//设置
                        break;
                    case R.id.wodecaifu:
                        startActivity(new Intent(context, wodecaifu.class));//我的财富
                        break;

                    case R.id.ll_myFabu://我的发布
                        JumpMyFubuPage();
                        break;

                    case R.id.ll_myCollection://我的收藏
                        startActivity(new Intent(context, Jz2MyguanzhuListActivity.class));
                        break;

                    case R.id.ll_xinYong://信用
                        startActivity(new Intent(context, JzUserCreditScoreActivity.class));
                        break;

                    case R.id.ll_myHealthCard://我的健康卡
                        startActivity(new Intent(context, JzUserMyHealthCardActivity.class));
                        break;

                    case R.id.ll_realNameAuthentication://实名认证
                        serviceproviderAuthenticationStateGet();
                        break;

                    case R.id.ll_myZhaoPin://我要招聘
                        JumpFuwushangOrderPage();
                        break;

                    case R.id.ll_myJianZhi://我的兼职
                        startActivity(new Intent(context, Jz2MyorderListActivity.class));
                        break;

                    case R.id.ll_myJianLi://我的简历
                        startActivity(new Intent(context, JzUserMyJianLiActivity.class));
                        break;

                    case R.id.ll_order_all://全部订单
                        Intent intent = new Intent(context, JzscOrderListActivity.class);
                        // The order tabs differ only in this string extra, from "0" for all orders
                        // to "5" for after-sales, which the order list receives under the key
                        // default_postion.
                        intent.putExtra("default_postion","0");
                        startActivity(intent);
                        break;

                    case R.id.ll_order1://待付款
                        Intent intent1 = new Intent(context, JzscOrderListActivity.class);
                        intent1.putExtra("default_postion","1");
                        startActivity(intent1);
                        break;

                    case R.id.ll_order2:
                        Intent intent2 = new Intent(context, JzscOrderListActivity.class);
                        intent2.putExtra("default_postion","2");
                        startActivity(intent2);
                        break;

                    case R.id.ll_order3:
                        Intent intent3 = new Intent(context, JzscOrderListActivity.class);
                        intent3.putExtra("default_postion","3");
                        startActivity(intent3);
                        break;

                    case R.id.ll_order4:
                        Intent intent4 = new Intent(context, JzscOrderListActivity.class);
                        intent4.putExtra("default_postion","4");
                        startActivity(intent4);
                        break;

                    case R.id.ll_order5://售后
                        Intent intent5 = new Intent(context, JzscOrderListActivity.class);
                        intent5.putExtra("default_postion","5");
                        startActivity(intent5);
                        break;

                    case R.id.ll_shoppingCart://购物车
                        Intent intent6 = new Intent(context, JzscShopingCarActivity.class);
                        startActivity(intent6);
                        break;

                    case R.id.ll_receivingGoodsAddressManage://收货地址管理
                        Intent intent7 = new Intent(context, JzscReceivingAddressList2Activity.class);
                        startActivity(intent7);
                        break;

                    case R.id.tv_signin://签到
                        Intent intent8 = new Intent(context, Jz2SigninActivtiy.class);
                        startActivity(intent8);
                        break;

                    case R.id.ll_myYouhuiquan://优惠券
                        Intent intentYHQ = new Intent(context, Jz2MycouponListActivity.class);
                        startActivity(intentYHQ);
                        break;

                    case R.id.iv_tuijianticket_explain://推荐票说明
                        Intent tuijianticket_explain_Intent = new Intent(context, Jz2TuijianticketExplainActivity.class);
                        startActivity(tuijianticket_explain_Intent);
                        break;
                }
            }
        }
    }
}
