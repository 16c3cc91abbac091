/*
 * Shows the personal-center page: on creation it binds the collection, publish, customer-service,
 * message and help entries, and loads the user's avatar, name and VIP label from the server. Each
 * onResume resets the collection counter and starts a fresh count. That count is tagged with
 * shouCangLoadId so replies from an earlier resume are dropped. Clicks either open another screen
 * directly or, for customer service, first fetch contact data, copy the WeChat id to the clipboard
 * and then open the contact screen. Every server call goes through HttpMethods with an
 * OnSuccessAndFaultSub whose callbacks update the views.
 */
package com.app.zufang;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.bangzhu;
import com.app.home_activity.wodefabu;
import com.app.index_home.BaseFragment;
import com.app.user_activity.UserMyCollectionActivity;
import com.app.user_activity.kefucc;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bean.UserMyCollectionListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserZhuanShuKeFuBean;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeIndexFragment5 extends BaseFragment implements View.OnClickListener{

    /**
     * Root view inflated in onCreateView; every findViewById in this class runs on it, so it must
     * be set before initView.
     */
    private View mmView;
    private Context context;

    private TextView tv_userName; //名字
    private TextView tv_userGrade;
    private TextView tv_shouCangNumber;
    private ImageView iv_userIcon;

    /**
     * Click targets only; ll_shouCang is bound to the view with id qianbao, which onClick treats
     * as the collection entry.
     */
    private View ll_shouCang, rl_myFaBu,rl_zhuanShuKeFu , rl_myMsg, rl_helpCenter;


    /**
     * Running total of collection entries for the current load; reset to 0 on each onResume and
     * increased by each successful reply.
     */
    private int shouCangNumber=0 ;
    /**
     * Generation counter for collection loads. Each onResume increments it and each request
     * captures its value, so a reply whose captured value no longer matches is ignored; e.g. a
     * reply started at 3 that arrives after the counter became 4 changes nothing.
     */
    private int shouCangLoadId=0 ;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.zufang_home_fragment_5,null);
        LogUtils.print_e("通用我的页面2","onCreateView");
        context = getActivity();
        // Bound here, before initView, because onResume writes to it and onResume runs after
        // onCreateView returns.
        tv_shouCangNumber = (TextView)mmView.findViewById(R.id.tv_shouCangNumber);
        //初始化视图
        initView();


        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /*初始化视图*/
    private void initView() {
        iv_userIcon = (ImageView)mmView.findViewById(R.id.iv_userIcon);
        ll_shouCang  = mmView.findViewById(R.id.qianbao);
        tv_userName = mmView.findViewById(R.id.tv_userName);
        tv_userGrade = mmView.findViewById(R.id.tv_userGrade);
        rl_myFaBu = mmView.findViewById(R.id.rl_myFaBu);
        rl_zhuanShuKeFu = mmView.findViewById(R.id.rl_zhuanShuKeFu);
        rl_myMsg = mmView.findViewById(R.id.rl_myMsg);
        rl_helpCenter = mmView.findViewById(R.id.rl_helpCenter);
        ll_shouCang.setOnClickListener(HomeIndexFragment5.this);
        rl_myFaBu.setOnClickListener(this);
        rl_zhuanShuKeFu.setOnClickListener(this);
        rl_myMsg.setOnClickListener(this);
        rl_helpCenter.setOnClickListener(this);


        // The profile request runs once per view creation; unlike the collection count it is not
        // refreshed in onResume.
        get_user_info();

    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.print_e("通用我的页面2","onResume");

        // Shows 0 straight away so the old total is not displayed while the new count loads; the
        // request below adds to shouCangNumber from zero.
        shouCangNumber = 0;
        // Bumping the counter invalidates any collection reply still in flight from a previous
        // resume.
        shouCangLoadId++;
        tv_shouCangNumber.setText(shouCangNumber+"");
        getShouCangDataList("0"); //收藏数据

    }

    @Override
    public void onClick(View view) {
        Intent intent ;
        switch (view.getId()){
            case R.id.qianbao: //收藏
                intent = new Intent(context, UserMyCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_myFaBu: //我的发布
                intent = new Intent(context, wodefabu.class);
                startActivity(intent);
                break;
            case R.id.rl_zhuanShuKeFu: //专属客服
                // No screen opens here directly; the contact screen is started only if the request
                // returns a WeChat id.
                getZhuanShuKeFuData();
                break;
            case R.id.rl_myMsg: //我的消息
                intent = new Intent(context, xiaoxi.class);
                startActivity(intent);
                break;

            case R.id.rl_helpCenter: //帮助
                intent = new Intent(context, bangzhu.class);
                startActivity(intent);
                break;
        }
    }


    /*获取专属客服数据*/
    private void getZhuanShuKeFuData() {
        //成功回调处理
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                UserZhuanShuKeFuBean bean = new Gson().fromJson(result, UserZhuanShuKeFuBean.class);
                // The WeChat id must be present and non-empty; a null bean or data, or a missing
                // or empty id, shows the error dialog instead.
                if(null!=bean && null!= bean.getData()
                        &&null!=bean.getData().getWeixin()
                        && !bean.getData().getWeixin().equals("")){

                    String weixin = bean.getData().getWeixin();
                    String mobile = bean.getData().getMobile();
                    // The contact screen always receives a string extra, empty when the server
                    // sent no mobile number.
                    if(null==mobile)mobile="";
                    ClipboardManager cmbwsn = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    // The id is placed on the clipboard before the contact screen is started.
                    cmbwsn.setText(weixin);

                    //跳转页面
                    Intent intent = new Intent(context, kefucc.class);
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);

                } else {
                    mmdialog.showError("数据请求失败");
                }
            }
            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        });

        //接口处理
        Map<String, String> map = new HashMap<>();
        // The request carries no parameters; the map is sent empty.
        Observable observable = HttpMethods.getInstance().getHttpService().getUserZhuanShuKeFuData(map);
        //数据处理，封装
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /*获取用户信息*/
    public void get_user_info(){
        //接口成功回调处理
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //数据解析
                user_info_bean userInfoBean = new Gson().fromJson(result, user_info_bean.class);
                // A null bean or data leaves the avatar, name and grade as they are, with no error
                // shown.
                if(null==userInfoBean || null==userInfoBean.getData()){
                    return;
                }

                String head_ico = userInfoBean.getData().getHead_ico();
                if(TextUtils.isEmpty(head_ico)){
                    // A null or empty avatar path uses the default face without any network load.
                    iv_userIcon.setImageResource(R.mipmap.defaultface); //加载图片
                }else{
                  //加载用户头像
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(head_ico))
                            .override(200, 200)
                            .bitmapTransform(new CropCircleTransformation(context))
                            .crossFade()
                            .error(R.mipmap.defaultface) //异常显示的图像
                            .into(iv_userIcon);
                }

                //名字
                String true_name = userInfoBean.getData().getTrue_name();
                tv_userName.setText(true_name);

                //vip
                String vip = userInfoBean.getData().getVip();
                // A missing vip value counts as "0", so only a non-empty value other than "0"
                // selects the member label; e.g. "1" and "2" both give 普通会员.
                if(TextUtils.isEmpty(vip)){
                    vip="0";
                }
                if(vip.equals("0")){ //是否是vip
                    tv_userGrade.setText("普通用户");
                }else{
                    tv_userGrade.setText("普通会员");
                }


            }
            @Override
            public void onFault(String errorMsg) {
                // Profile failures are only logged; the views keep their layout defaults.
                print.string("errorMsg=" + errorMsg);
            }
        });

        //接口处理
        Map<String, Object> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
        //数据处理，封装
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }



    /*获取收藏数据列表 */
    private void getShouCangDataList(final String is_shiFu) {
        // The user id comes from the "tcb" shared preferences; with none stored the count shows 0
        // and no request is sent.
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        // Captured before the request so both callbacks can tell whether a newer load has started
        // since.
        final int loadId = shouCangLoadId;
        if(TextUtils.isEmpty(userId)){
            tv_shouCangNumber.setText("0");
            return;
        }

        //成功回调处理
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //数据解析
                if(loadId != shouCangLoadId){
                    return;
                }
                UserMyCollectionListBean bean = new Gson().fromJson(result, UserMyCollectionListBean.class);
                if(bean!=null && bean.getData()!=null){
                    // Only the size of the returned list is added; with page 1 and pagesize 100
                    // the count covers just that one page.
                    shouCangNumber+=bean.getData().size();
                }

                // A "1" request chains into a "0" request and the total is shown only after the
                // last one; e.g. 3 entries from the first and 5 from the second display 8.
                if(is_shiFu.equals("1")){
                    getShouCangDataList("0");
                }else{
                    tv_shouCangNumber.setText(shouCangNumber+"");
                }

            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Same stale check as in onSuccess, so a fault from an old load cannot overwrite
                // the current number.
                if(loadId != shouCangLoadId){
                    return;
                }
                // A fault whose message contains 收藏 is handled like a success that added nothing:
                // the chain continues or the current total is shown. Any other fault shows 0.
                if(errorMsg.contains("收藏")){
                    if(is_shiFu.equals("1")){
                        getShouCangDataList("0");
                    }else{
                        tv_shouCangNumber.setText(shouCangNumber+"");
                    }
                }else{
                    tv_shouCangNumber.setText("0");
                }



            }
        });

        //接口处理
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", userId);
        map.put("page", 1+"");
        map.put("pagesize", 100+"");
        // Only the "1" variant sends type=1; the "0" variant omits the type parameter entirely.
        if(is_shiFu.equals("1")){
            map.put("type", "1");
        }
        Observable observable = HttpMethods.getInstance().getHttpService().getUserLoveList(map);
        //数据处理，封装
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }



}
