/*
 * Shows a paged list of short videos in a pull-to-refresh RecyclerView and handles playback,
 * comment and share actions for its items. getDataList fetches one page at a time, using the
 * shared Page counter, and rvSetAdapter either refreshes the existing adapter or builds a new one
 * over dataList. Item taps open other screens for a result, and onActivityResult writes what they
 * return back into dataList and the views. Sharing runs as a chain: share opens a platform picker,
 * getInviteUrlData fetches the link details, and a share action reports back through
 * shareListener.
 */
package com.app.index_home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeXiaoShiPin3RvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.homePage.HomeVideoPingLunListActivity;
import com.app.home_activity.video.HomeShootingActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeXiaoShiPinListBean;
import com.data_bean.user.UserShareInfoBean;
import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.douyin_video.douyin_activity;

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
 * app首页的小视频的Fragment
 */

public class HomeIndexFragment2_smallVideo extends BaseFragment implements View.OnClickListener{

    /**
     * Set to the host activity in onCreateView; requests, toasts, intents and the share SDK all
     * use it.
     */
    private Context context=null;
    /**
     * Label and item index of the row whose comment list was opened last, kept so that the
     * returned comment count can be written back to that row.
     */
    private TextView activityJumpPinLunTv;
    private int activityJumpItemIndex;

    private RecyclerView rv;
    /**
     * Number of the page to request next. It is reset to 1 on refresh, raised before a load-more,
     * and lowered again when a load-more comes back empty or fails.
     */
    private int Page=1;
    private XRefreshView xRefreshView;
    private View mmView=null;

    /**
     * Must be set before onActivityCreated runs, because that is the only place the close button
     * is hidden.
     */
    private boolean isShowReturn=true;
    public void setShowReturn(boolean isShowReturn){this.isShowReturn=isShowReturn;}

    private int activityJumpVideoIndex;//activityJump跳转的
    private int activityJumpVideoCount;//activityJump跳转的


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout params come from the fragment container rather
        // than from the XML root.
        mmView = inflater.inflate(R.layout.activity_home_xiaoshipin_fragment, null);
        context = getActivity();

        // initData must run before initView2, because initView2 starts the first request and that
        // request reads type.
        initData();

        initView2();

        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        TextView common_title = (TextView) mmView.findViewById(R.id.common_title);
        common_title.setText("小视频");

        // Only a false value hides the close button. The view's own visibility is used otherwise.
        if(!isShowReturn){
            mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
        }

        // setStatusBar_view comes from BaseFragment and receives the fragment root view.
        setStatusBar_view(context, mmView);
    }

    private String type="";
    /**
     * Reads "type" from the host activity's intent, not from the fragment arguments. A missing or
     * empty extra becomes "", which later keeps the type parameter out of the request.
     */
    private void initData(){
        Intent intent=getActivity().getIntent();
        type = intent.getStringExtra("type");
        if(TextUtils.isEmpty(type)){//那么肯定是正常显示小视频的动作了，那么就默认为空了就好了
            type = "";
        }

    }


    private void initView2(){

        TextView common_title = (TextView) mmView.findViewById(R.id.common_title);
        common_title.setText("小视频");

        TextView guanli = (TextView) mmView.findViewById(R.id.guanli);
        guanli.setVisibility(View.GONE);
        guanli.setText("抖音");
        guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        initView_oldAdapter();
        //使用新的adapter
        initView_newAdapter();

        //跳转到拍摄视频页面
        View iv_shooting = mmView.findViewById(R.id.iv_shooting);
        iv_shooting.setOnClickListener(this);

        UMConfigure.setLogEnabled(true);
        // Runtime permission requests apply only from API 23 (M) up. Below that, install-time
        // grants cover the list and no request is made.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
            String[] mPermissionList = new String[] {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.SET_DEBUG_APP,
                    Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS};
            // The request goes through the host activity with code 123, so any result callback
            // reaches the activity rather than this fragment.
            ActivityCompat.requestPermissions(getActivity(), mPermissionList, 123);
        }
    }

    private void initView_oldAdapter(){
    }

    private void initView_newAdapter(){
        rv=(RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView=(XRefreshView) mmView.findViewById(R.id.xRefreshView);


        // Scrolling is turned off on the layout manager itself, so the list does not scroll
        // through it.
        NoScrollLinearLayoutManager manager=new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);


        // Pull-down refresh and pull-up load-more are both enabled. With auto load-more off, a new
        // page is requested only by an explicit pull.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A refresh always restarts from the first page, and the success handler then
                // clears dataList before adding results.
                Page=1;
                getDataList();

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The counter is raised before the request. For example, from 2 it sends page=3,
                // and the handlers lower it back to 2 if that page is empty or fails.
                Page++;
                getDataList();
            }
        });

        Page = 1;
        getDataList();
    }

    /**
     * 回到该页面的时候，可以初始化断点开始的视频！
     */
    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null until the first successful response, so resuming before any data has
        // arrived does nothing.
        if(adapter!=null){
            adapter.returnPageStartNotFinishVideo();
        }
    }

    /**
     * Sends the request for the current Page and merges the reply into dataList. Both refresh
     * indicators are stopped whether the call succeeds or fails.
     */
    private void getDataList(){

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();

                HomeXiaoShiPinListBean bean=new Gson().fromJson(result,HomeXiaoShiPinListBean.class);

                String is_show_toast="暂无数据";
                // On page 1 dataList is cleared before the new items are added, which is what
                // turns a refresh into a replace rather than an append.
                if(Page==1){
                    dataList.clear();
                    is_show_toast="暂无数据";
                }else{
                    is_show_toast="暂无更多";
                }
                boolean isEmpty=false;
                // A null list and an empty list are handled the same way. Only later pages show
                // the "暂无更多" toast, so an empty first page shows nothing.
                if(bean.getData()==null){
                    if(Page>1){
                        Toast.makeText(context, is_show_toast, Toast.LENGTH_SHORT).show();
                    }
                    isEmpty=true;
                }else if(bean.getData().size()==0){
                    if(Page>1){
                        Toast.makeText(context, is_show_toast, Toast.LENGTH_SHORT).show();
                    }
                    isEmpty=true;
                }else{
                    dataList.addAll(bean.getData());
                }

                // This runs even when nothing was added, so a refresh that returns an empty first
                // page still rebuilds the adapter over the cleared list.
                rvSetAdapter(dataList);
                // Because the counter is stepped back, the next load-more asks for the same page
                // again. An empty first page leaves Page at 0, so the next load-more requests page
                // 1.
                if(isEmpty){
                    Page--;
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A failed request also stops both indicators. A failed load-more steps Page back.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                if(Page>1){
                    Page--;
                }
                print.string("errorMsg="+errorMsg);
                // mmdialog is inherited from BaseFragment and shows the error text from the
                // request.
                mmdialog.showError(errorMsg);
            }
        });

        Map<String,Object> map=new HashMap<String,Object>();
        // page is sent as an Integer and pagesize as the string "10". user_id is read from the
        // "tcb" preferences and is added only when it is non-empty.
        map.put("page",Page);
        map.put("pagesize","10");
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(!TextUtils.isEmpty(userId)){
            map.put("user_id",userId);
        }

        if(!TextUtils.isEmpty(type)){
            map.put("type",type);
        }

        // toSubscribe routes the reply to the onSuccess or onFault callback above.
        Observable observable= HttpMethods.getInstance().getHttpService().tcbGetXiaoShiPin(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    public void get_mm_list_data() {
    }

    void mm_handle_adapter(List<HomeXiaoShiPinListBean.DataBean> list) {
    }

    /**
     * The callback for every share started by getInviteUrlData, showing a long toast for success,
     * error or cancel. Nothing is done when a share starts.
     */
    private UMShareListener shareListener = new UMShareListener() {

        //分享开始的回调
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(context, "成功了", Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, "失败", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, "取消", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the share SDK first, so its login and share flows can
        // finish before this fragment's own request codes are checked.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);

        //下面是观看评论列表跳转回来的评论数量
        if(requestCode == activityJumpRequestCode && resultCode == 1){
            if(data!=null){
                String activityJumpPinlun = data.getStringExtra("pinLunNumber");
                if(TextUtils.isEmpty(activityJumpPinlun)){
                    return;
                }
                activityJumpPinLunTv.setText("评论"+"("+activityJumpPinlun+")");
                // The index is checked against the current list size, because dataList may have
                // shrunk since the click, for example after a refresh.
                if(activityJumpItemIndex<=dataList.size()-1){
                    dataList.get(activityJumpItemIndex).setPinglun(activityJumpPinlun+"");
                }
            }
        }else if(requestCode == 2 && resultCode == 1){

            List<HomeXiaoShiPinListBean.DataBean> popDataList=(List<HomeXiaoShiPinListBean.DataBean>) data.getSerializableExtra("data");
            if(popDataList==null){
                popDataList=new ArrayList<HomeXiaoShiPinListBean.DataBean>();
            }
            if(popDataList.size()<=0){return;}

            dataList.clear();
            for(int i=0;i<popDataList.size();i++){
                dataList.add(popDataList.get(i));
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * Request code for the comment list screen. It has to stay different from 2, which is used for
     * the video player.
     */
    private int activityJumpRequestCode=4869;

    private List<HomeXiaoShiPinListBean.DataBean> dataList=new ArrayList<>();
    HomeXiaoShiPin3RvAdapter adapter=null;
    /**
     * list is always dataList in this fragment, so the adapter and the click handlers below share
     * the same list that getDataList and onActivityResult change.
     */
    private void rvSetAdapter(final List<HomeXiaoShiPinListBean.DataBean> list) {

        // Later pages keep the existing adapter, if there is one, and only notify it. Otherwise a
        // new adapter is built over dataList. The listeners below are attached again on every call either way.
        if(Page>1 && adapter!=null){
            adapter.notifyDataSetChanged();
        }else {
            adapter = new HomeXiaoShiPin3RvAdapter(context, list);
            rv.setAdapter(adapter);
        }

        adapter.setOnItemShareClickListener(new HomeXiaoShiPin3RvAdapter.OnItemShareClickListener() {
            @Override
            public void onItemShareClick(String videoUrl, String title, String img, String vlength) {
                share(videoUrl,title,img,vlength);
            }
        });

        adapter.setItemClickListener(new HomeXiaoShiPin3RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The size is read when the click happens, so it includes every page loaded so
                // far. itemCount and position are sent to the player as strings, along with the
                // list type.
                int itemCount=list.size();
                Intent intent = new Intent(context,douyin_activity.class);
                intent.putExtra("itemCount",""+itemCount);
                intent.putExtra("position",""+position);
                intent.putExtra("smallVideoType",type);
                startActivityForResult(intent,2);
            }

        });

        //点击评论
        adapter.setmItemPinLunClickListener(new HomeXiaoShiPin3RvAdapter.OnItemPinLunClickListener() {
            @Override
            public void onItemPinLunClick(String videoId,TextView tv,int index) {
                // Saved before the comment screen starts, because onActivityResult needs them to
                // know which row to update.
                activityJumpPinLunTv=tv;
                activityJumpItemIndex=index;
                Intent intent = new Intent(context, HomeVideoPingLunListActivity.class);
                intent.putExtra("video_id",videoId);
                startActivityForResult(intent,activityJumpRequestCode);
            }
        });


    }

    /**
     * The video details passed in are not used to build the shared link. The link comes from the
     * server in getInviteUrlData instead.
     */
    private void share(final String videoUrl,final String title,final String img, final String vlength){

        Intent intent=new Intent(context, ShareSelectPlatformActivity.class);

        // The picker listener is set statically on ShareSelectPlatformActivity before that screen
        // starts, so the picker calls back into this fragment's code.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int platformType) {
                // -1 means no platform was chosen. 0 selects WEIXIN, and any other value selects
                // WEIXIN_CIRCLE.
                if(platformType==-1){
                    return;
                }
                SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
                if(platformType==0){
                    platform = SHARE_MEDIA.WEIXIN;
                }else{
                    platform = SHARE_MEDIA.WEIXIN_CIRCLE;
                }

                getInviteUrlData(platform);
            }
        });


        startActivity(intent);
    }

    /**
     * 获得分享好友或朋友圈的信息(网络请求)
     * @param platform
     */
    private void getInviteUrlData(final SHARE_MEDIA platform){
        // Sharing requires a stored user id. Without one, the login screen opens and no request is
        // sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            Intent intent=new Intent(context, login.class);
            startActivity(intent);
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //开始渲染数据（请求到数据并转为json完毕）
                UserShareInfoBean userShareInfoBean=new Gson().fromJson(result,UserShareInfoBean.class);
                //开始分享页面的分享视图
                if(userShareInfoBean!=null && userShareInfoBean.getData()!=null && userShareInfoBean.getData().getUrl()!=null && !userShareInfoBean.getData().getUrl().equals("")){
                    // The share goes ahead only when the reply contains a non-empty url. A missing
                    // title or description is replaced with "" so the web media always gets a
                    // string.
                    String url=userShareInfoBean.getData().getUrl();
                    String logoImg=userShareInfoBean.getData().getLogo();
                    String title=userShareInfoBean.getData().getTitle();
                    String description=userShareInfoBean.getData().getDescription();

                    if(TextUtils.isEmpty(title)){
                        title="";
                    }
                    if(TextUtils.isEmpty(description)){
                        description="";
                    }
                    UMImage image2 =null;
                    // With no logo, the app icon resource is used as the thumbnail. Otherwise the
                    // logo path is made absolute with netUrlAllPath.
                    if(TextUtils.isEmpty(logoImg)){
                        image2 = new UMImage(context, R.mipmap.app_icon);
                    }else{
                        image2 = new UMImage(context, myBaseActivity.netUrlAllPath(logoImg));
                    }
                    UMWeb web = new UMWeb(url);
                    web.setTitle(title);
                    web.setThumb(image2);
                    web.setDescription(description);

                    // The share action is built on the host activity, and its outcome is reported
                    // through shareListener.
                    new ShareAction(getActivity()).setPlatform(platform)
                            .withText("同城帮手")
                            .withMedia(web)
                            .setCallback(shareListener).share();
                }else{
                    mmdialog.showError("获取数据失败,无法进行分享");
                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        Map<String,String> map=new HashMap<String, String>();

        map.put("user_id",userId);

        Observable observable= HttpMethods.getInstance().getHttpService().getShareInfo(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        // The fragment's own click handler, registered only on the shooting button. It opens the
        // video shooting screen without waiting for a result.
        int id = v.getId();
        if(id==R.id.iv_shooting){//跳转到拍摄视频页面
            Intent intent=new Intent(context, HomeShootingActivity.class);
            startActivity(intent);
        }
    }
}
