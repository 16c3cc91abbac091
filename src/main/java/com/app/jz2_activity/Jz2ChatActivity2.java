/*
 * Chat screen for one service provider: it reads the provider's id, name, price and image from
 * intent extras and shows them in a header. Below that, a RecyclerView lists chat records and
 * loads older pages upward. initView leaves the screen when the provider id is empty or no user is
 * logged in, before it sets up the list. Paging runs from refreshListData or moreListData into
 * get_mm_list_data_handle, which shares Page, dataList and isShowMorelistdata with rvSetAdapter
 * and its scroll listener. The image button checks storage and then camera permission before it
 * opens the Matisse picker, whose result returns through onActivityResult.
 */
package com.app.jz2_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.chat.Jz2ChatChatrecordRvAdapter;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.im.Jz2ChatChatrecordListBean;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.util.ArrayList;
import java.util.List;

public class Jz2ChatActivity2 extends myBaseActivity implements View.OnClickListener {

    private Context context;

    // intent data start
    private String pageTitle;
    /**
     * Service provider id; initView leaves the screen when it is empty, and the order button
     * passes it on as id.
     */
    private String serverp_id;
    private String fuwushang_name;
    private String fuwushang_money;
    private String fuwushang_img;
    // intent data finish
    private RecyclerView rv;

    private String customerUserId = "";
    /**
     * Filled from the tcb preferences in initView; an empty value means no user is logged in.
     */
    private String userId = "";
    //=====================================================================
    private int Page = 1;
    /**
     * All loaded records, with the oldest page first; each new page is inserted in front of what
     * is already here.
     */
    private List<Jz2ChatChatrecordListBean.DataBean> dataList = new ArrayList<>();
    /**
     * True while more pages may exist; it is passed to each adapter and gates the load that
     * scrolling to the top triggers.
     */
    private Boolean isShowMorelistdata = false;
    /**
     * Counts the scroll listeners attached to rv, so rvSetAdapter adds only the first one.
     */
    private int rvAddOnScrollListenerCount = 0;
    //=====================================================================
    // 相册回调码
    private static final int imgChoosePageRequestCode = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_chat);
        context = this;
        initData();
        initView();
    }


    /**
     * Each extra becomes "" when it is missing, so later code can test for emptiness without null
     * checks.
     */
    private void initData() {
        {
            pageTitle = getIntent().getStringExtra("pageTitle");
            pageTitle = TextUtils.isEmpty(pageTitle) ? "" : pageTitle;
        }
        //=====================================================================
        {
            serverp_id = getIntent().getStringExtra("serverp_id");
            serverp_id = TextUtils.isEmpty(serverp_id) ? "" : serverp_id;
        }
        {
            fuwushang_name = getIntent().getStringExtra("fuwushang_name");
            fuwushang_name = TextUtils.isEmpty(fuwushang_name) ? "" : fuwushang_name;
        }
        {
            fuwushang_money = getIntent().getStringExtra("fuwushang_money");
            fuwushang_money = TextUtils.isEmpty(fuwushang_money) ? "" : fuwushang_money;
        }
        {
            fuwushang_img = getIntent().getStringExtra("fuwushang_img");
            fuwushang_img = TextUtils.isEmpty(fuwushang_img) ? "" : fuwushang_img;
        }
        //=====================================================================
        {
            customerUserId = getIntent().getStringExtra("customerUserId");
            customerUserId = TextUtils.isEmpty(customerUserId) ? "" : customerUserId;
        }
        //=====================================================================
    }

    private void initView() {
        {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(TextUtils.isEmpty(pageTitle) ? "聊天" : pageTitle);
        }

        {
            // Without a provider id the error stays on screen for one second before finish runs;
            // the return skips the login check and the list setup in the meantime.
            if(TextUtils.isEmpty(serverp_id)){
                mmdialog.showError("服务商相关信息不存在无法聊天");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },1000);
                return;
            }

            userId = SpUtil.spGet(this, "tcb", "userId", "");
            // With no user logged in, the login screen opens and this chat closes, so coming back
            // from login does not return here.
            if (TextUtils.isEmpty(userId)) {
                startActivity(new Intent(this, login.class));
                finish();
                return;
            }
        }
        //=====================================================================
        {
            ImageView iv_fuwushang_img = (ImageView) findViewById(R.id.iv_fuwushang_img);
            TextView tv_fuwushang_name = (TextView) findViewById(R.id.tv_fuwushang_name);
            TextView tv_fuwushang_price = (TextView) findViewById(R.id.tv_fuwushang_price);
            findViewById(R.id.tv_downorder).setOnClickListener(this);
            findViewById(R.id.iv_leftBottomImg).setOnClickListener(this);
            findViewById(R.id.tv_rightbottom_sendbtn).setOnClickListener(this);
            // Glide is asked to load only when an image path exists; the path goes through
            // netUrlAllPath first and the image is sized to 200 by 200 pixels.
            if(!TextUtils.isEmpty(fuwushang_img)){
                Glide.with(this).load(netUrlAllPath(fuwushang_img)).override(200,200).into(iv_fuwushang_img);
            }
            tv_fuwushang_name.setText(fuwushang_name);
            tv_fuwushang_price.setText(fuwushang_money);
        }
        //=====================================================================
        {
            rv = (RecyclerView) findViewById(R.id.rv);
            {
                // This field is set here, but rvSetAdapter reads the manager back from rv when it
                // needs to scroll.
                linearLayoutManager = new NoScrollLinearLayoutManager(context);
                // 允许滑动
                linearLayoutManager.setScrollEnabled(true);
                rv.setLayoutManager(linearLayoutManager);
            }
            // The first page loads as soon as the views are ready; it replaces dataList and
            // scrolls to the last record.
            refreshListData();
        }
    }

    // 事件模块 区域 ---------------------------------------------------------------------
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_leftBottomImg:
                photoSelect_before();
                break;
            // The order button opens ServiceDetailsActivity for the same provider id.
            case R.id.tv_downorder:
                Intent computer = new Intent(context, ServiceDetailsActivity.class);
                computer.putExtra("id",serverp_id);
                startActivity(computer);
                break;
        }
    }
    // 逻辑模块 区域 ---------------------------------------------------------------------
    private NoScrollLinearLayoutManager linearLayoutManager;
    /**
     * Starts again from page 1; the handler clears dataList for that page.
     */
    private void refreshListData() {
        Page = 1;
        get_mm_list_data_net();
    }

    /**
     * Asks for the next older page; if that page comes back empty, get_mm_list_data_handle
     * restores Page.
     */
    private void moreListData() {
        Page = Page + 1;
        get_mm_list_data_net();
    }

    // 请求区域
    public void get_mm_list_data_net() {
        // Hands straight over to the handler, which reads Page to choose what to load.
        get_mm_list_data_handle();
    }

    // 处理模块
    public void get_mm_list_data_handle() {
        {
            // The records come from JSON text chosen by Page: page 1 gives six records, page 2
            // gives four, and any later page gives an empty data array.
            String json = "";
            if(Page == 1) {
                json = "{\n" +
                        "    \"data\": [\n" +
                        "        {\n" +
                        "            \"is_showtime\": 1,\n" +
                        "            \"user_id\": 0,\n" +
                        "            \"content\": \"你好\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 0,\n" +
                        "            \"content\": \"你好\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"你好\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"\",\n" +
                        "            \"img\": \"http://1.png\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"\",\n" +
                        "            \"img\": \"http://1.png\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"\",\n" +
                        "            \"img\": \"http://1.png\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";
            }else if(Page == 2) {
                json = "{\n" +
                        "    \"data\": [\n" +
                        "        {\n" +
                        "            \"is_showtime\": 1,\n" +
                        "            \"user_id\": 0,\n" +
                        "            \"content\": \"你好...\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 0,\n" +
                        "            \"content\": \"你好...\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"你好...\",\n" +
                        "            \"img\": \"\"\n" +
                        "        },\n" +
                        "        {\n" +
                        "            \"is_showtime\": 0,\n" +
                        "            \"user_id\": 1,\n" +
                        "            \"content\": \"\",\n" +
                        "            \"img\": \"http://2\"\n" +
                        "        }\n" +
                        "    ]\n" +
                        "}";
            }else{
                json = "{\n" +
                        "    \"data\": []\n" +
                        "}";
            }
            Gson gson = new Gson();
            Jz2ChatChatrecordListBean cc_jiazhuang_vip_project_bean = gson.fromJson(json, Jz2ChatChatrecordListBean.class);

            List<Jz2ChatChatrecordListBean.DataBean> listBean = cc_jiazhuang_vip_project_bean.getData();
            // A missing data array is treated as an empty page.
            listBean = listBean == null ? new ArrayList<Jz2ChatChatrecordListBean.DataBean>() : listBean;
            if(Page == 1){
                // Only page 1 wipes the earlier records; later pages are merged with what is
                // already loaded.
                dataList.clear();
            }
            // An empty page ends paging: the flag stops further loads, the adapter is rebuilt with
            // no scroll target, and Page falls back to the last page that had records. For
            // example, when page 3 is empty, Page goes from 3 back to 2.
            if (listBean.size() == 0) {
                isShowMorelistdata = false;
                rvSetAdapter(-1);
                Page = Page - 1;
            } else {
                List<Jz2ChatChatrecordListBean.DataBean> temp = new ArrayList<>();
                /**
                 * listdata的数据来源是          154,153,
                 * 上一次加载的原始dataList数据来源是  152,151,150
                 *
                 * 原始dataList数据逻辑操作是 list.clear();
                 * list.addAll(listdata);list.addAll(第一次的list);
                 * 第一次list数据来源是     152,151,150
                 *
                 * 现在我第一个调用clear方法到第2个addAll方法第2参数传递
                 * 原始数据自然也就没了,存储到临时用来存储,俩addAll方法使用
                 * 它即可
                 *
                 * 可以看到原始数据包括是 第一次加载的数据集
                 * 也包括已经加载的数据集的,所以我不用对它进行+=条件判断*/
                for(int i=0;i<dataList.size();i++){
                    temp.add(dataList.get(i));
                }
                dataList.clear();
                // New records go first and the older list follows. For example, six records from
                // page 1 plus four from page 2 give ten, with the four from page 2 at positions 0
                // to 3.
                dataList.addAll(listBean);
                dataList.addAll(temp);

                isShowMorelistdata = true;
                /**
                 * 第一次加载: 我们from 151 to 150
                 *
                 * 第2次加载: 我们from 154 to 153
                 * 所以列表第二次刷新后151位置在上,我们需
                 * 要rv.scrollToPosition(这个listBean.size());*/
                rvSetAdapter(Page > 1 ? listBean.size() : (dataList.size()) - 1);
            }
        }
    }

    // 界面模块
    private void rvSetAdapter(int moreListPosition) {
        // A fresh adapter is built on every load with the whole dataList and the current
        // isShowMorelistdata, replacing the one before.
        Jz2ChatChatrecordRvAdapter rvAdapter = new Jz2ChatChatrecordRvAdapter(context, dataList,isShowMorelistdata);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemMorelistdataClickListener(new Jz2ChatChatrecordRvAdapter.OnItemMorelistdataClickListener() {
            @Override
            public void onItemMorelistdataClick(int position) {
                // The adapter's load-more item moves to the next older page, the same way that
                // scrolling to the top does.
                moreListData();
            }
        });
        // 移动到指定位置
        if (moreListPosition != -1) {
            {
                NoScrollLinearLayoutManager linearLayoutManager; // 获取recyclerView的布局管理器
                linearLayoutManager = (NoScrollLinearLayoutManager) rv.getLayoutManager();
                // Runs only when the target is not -1, the value used for an empty page.
                // scrollToPositionWithOffset with offset 0 then aligns the target record with the
                // top edge of rv.
                rv.scrollToPosition(moreListPosition);
                linearLayoutManager.scrollToPositionWithOffset(moreListPosition,0);
            }
        }
        // rv outlives each adapter, so the listener is attached only once; attaching it on every
        // rebuild would stack listeners and load several pages for one scroll.
        if (rvAddOnScrollListenerCount == 0) {
            //列表滚动监听
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    int top = manager.findFirstCompletelyVisibleItemPosition();
                    // Reaching a fully visible first record loads the next older page, but only
                    // while isShowMorelistdata is true.
                    if (top == 0 && isShowMorelistdata){
                        moreListData();
                    }
                    int end = manager.findLastCompletelyVisibleItemPosition();
                    int total = manager.getItemCount();

                }
            });
            rvAddOnScrollListenerCount++;
        }

    }

    // 相册选择
    // 相册选择。。。
    private void photoSelect_before(){
        // Storage permission is checked first, and only once it is granted does the camera check
        // run.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            // 动态申请
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    photoSelect_before2();
                }
                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }
    private void photoSelect_before2(){
        // Camera permission is requested as well because the picker is set up with capture(true),
        // which offers taking a photo.
        if(PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)){
            getImg();
        }else{
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getImg();
                }
                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }
    /**
     * Every permission result goes to PermissionUtil.onResult, which is how the requests made
     * through PermissionUtil.req in this class get their grant results.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);
    }
    private void getImg() {
        // Opens Matisse for a single image with camera capture. Captured photos go through the
        // FileProvider authority made of the package name plus ".fileprovider", which must match
        // the provider the app declares. The pick returns to onActivityResult under
        // imgChoosePageRequestCode.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(imgChoosePageRequestCode);
    }

    private void onImageResult(Intent data) {
        List<Uri>  result = Matisse.obtainResult(data);
        // maxSelectable(1) allows at most one image, so the first path is the chosen one.
        String path =  Matisse.obtainPathResult(data).get(0);
    }

    // 回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the picker is handled; a cancelled pick or any other
        // request code is ignored.
        if (requestCode == imgChoosePageRequestCode && resultCode == RESULT_OK) {
            onImageResult(data);
        }
    }
}
