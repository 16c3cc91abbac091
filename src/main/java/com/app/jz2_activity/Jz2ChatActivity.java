/*
 * Runs a one-to-one chat screen between the logged-in user and one target user, with an optional
 * header for a service provider. onCreate reads the Intent extras, then checks identity, builds
 * the views, attaches ImChatChatrecordAdapter and opens a WebSocket through WebSocketManager, in
 * that order. Each incoming text frame becomes text, image, video or audio rows in that adapter,
 * and the first frame after each connect first empties the list. Typed text and images picked with
 * Matisse (uploaded first, then sent as a URL) go out as JSON over the same socket. A second,
 * page-numbered history list (get_mm_list_data_handle and rvSetAdapter) fills the same
 * RecyclerView with its own adapter when it is called.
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
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.chat.ImChatChatrecordAdapter;
import com.adapter.chat.Jz2ChatChatrecordRvAdapter;
import com.app.home_activity.homePage.HomeImgBigImgsActivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.data_bean.im.AudioMsgBody;
import com.data_bean.im.ImageMsgBody;
import com.data_bean.im.Jz2ChatChatrecordListBean;
import com.data_bean.im.Message;
import com.data_bean.im.MessageBean;
import com.data_bean.im.MsgSendStatus;
import com.data_bean.im.MsgType;
import com.data_bean.im.TextMsgBody;
import com.data_bean.im.VideoMsgBody;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;
import com.utils.BitmapUtils;
import com.utils.FastJsonUtils;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.ToastUtils;
import com.utils.im.WebSocketManager;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.ByteString;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

/**
 * Implements View.OnClickListener itself, so the three bottom and header buttons registered in
 * initView all go through onClick.
 */
public class Jz2ChatActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private String pageTitle;
    private String targetServerpId;//服务商id
    private String fuwushang_name;//服务商名字
    private String fuwushang_money;//服务商价格
    private String fuwushang_img;//服务商图片
    private String targetIcon;//对方头像

    /**
     * Header row for the service provider; shown only when targetServerpId is non-empty.
     */
    private View ll_targetServerp_info;
    private EditText et_input;

    /**
     * Holds the rows built from WebSocket frames; created empty in imChatAdapterInit and filled
     * only by wsStatusListener.onMessage.
     */
    private ImChatChatrecordAdapter mAdapter;
    /**
     * Set from the stored userId only after initIdentityCheck passes, so it stays null on a screen
     * that closes early.
     */
    private String mSenderId;
    /**
     * Starts as "" and is replaced in initData; an empty value makes initIdentityCheck close the
     * screen.
     */
    private String mTargetId="";

    /**
     * Matched in onActivityResult to recognise the Matisse picker result.
     */
    private static final int imgChoosePageRequestCode = 0;

    /**
     * Created in imWebSocketInit and set to null in onDestroy; onResume and onDestroy both test it
     * for null, which covers screens that never reached imWebSocketInit.
     */
    private WsManager wsManager;
    private RecyclerView rv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_chat);
        context = this;
        // initData must run first, because initView reads pageTitle, mTargetId and the provider
        // fields it fills.
        initData();
        initView();
    }

    /**
     * Copies each Intent extra into its field, turning a missing or empty extra into "" so the
     * later setText, Glide and equals calls never receive null.
     */
    private void initData() {
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (TextUtils.isEmpty(pageTitle)) {
            pageTitle = "";
        }
        targetServerpId = getIntent().getStringExtra("targetServerpId");
        if (TextUtils.isEmpty(targetServerpId)) {
            targetServerpId = "";
        }
        fuwushang_name = getIntent().getStringExtra("fuwushang_name");
        if (TextUtils.isEmpty(fuwushang_name)) {
            fuwushang_name = "";
        }
        fuwushang_money = getIntent().getStringExtra("fuwushang_money");
        if (TextUtils.isEmpty(fuwushang_money)) {
            fuwushang_money = "";
        }
        fuwushang_img = getIntent().getStringExtra("fuwushang_img");
        if (TextUtils.isEmpty(fuwushang_img)) {
            fuwushang_img = "";
        }
        mTargetId = getIntent().getStringExtra("mTargetId");
        if (TextUtils.isEmpty(mTargetId)) {
            mTargetId = "";
        }
        targetIcon = getIntent().getStringExtra("targetIcon");
        if (TextUtils.isEmpty(targetIcon)) {
            targetIcon = "";
        }
    }

    /**
     * The title is set before the identity check, so even a screen that is about to close shows
     * it; after a failed check nothing else is bound and no socket is opened.
     */
    private void initView() {
        TextView tv_title = findViewById(R.id.common_title);
        tv_title.setText(TextUtils.isEmpty(pageTitle)?"聊天":pageTitle);
        if(!initIdentityCheck()) return;

        ImageView iv_fuwushang_img_temp = findViewById(R.id.iv_fuwushang_img);
        TextView tv_fuwushang_name = findViewById(R.id.tv_fuwushang_name);
        TextView tv_fuwushang_price = findViewById(R.id.tv_fuwushang_price);
        et_input = findViewById(R.id.et_input);
        ll_targetServerp_info = findViewById(R.id.ll_targetServerp_info);

        findViewById(R.id.tv_downorder).setOnClickListener(this);
        findViewById(R.id.iv_leftBottomImg).setOnClickListener(this);
        findViewById(R.id.tv_rightbottom_sendbtn).setOnClickListener(this);

        // With no provider id the whole header is hidden, and the name, price and image fields are
        // left unused.
        if(!TextUtils.isEmpty(targetServerpId)){
            ll_targetServerp_info.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(fuwushang_img)){
                // Loads the provider image at 200x200 only when a path was given; netUrlAllPath is
                // applied to the stored path first.
                Glide.with(this).load(netUrlAllPath(fuwushang_img)).override(200,200).into(iv_fuwushang_img_temp);
            }
            tv_fuwushang_name.setText(fuwushang_name);
            tv_fuwushang_price.setText(fuwushang_money);
        }else{
            ll_targetServerp_info.setVisibility(View.GONE);
        }
        rv = findViewById(R.id.rv);
        // Scrolling is turned on explicitly on the custom manager; rvSetAdapter later casts the
        // RecyclerView's manager back to this type.
        linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(true);
        rv.setLayoutManager(linearLayoutManager);
        // The adapter must exist before the socket starts, because onMessage writes into mAdapter
        // from the first frame on.
        imChatAdapterInit();
        imWebSocketInit();
    }

    /**
     * Returns true only when a userId is stored, a target id exists, and the two differ. Example:
     * userId "12" and mTargetId "12" shows the self-chat error and closes the screen a second
     * later, returning false.
     */
    private boolean initIdentityCheck() {
        String userId = SpUtil.spGet(this, "tcb","userId","");
        if(TextUtils.isEmpty(userId)){
            // No stored userId sends the user to the login screen and closes this one at once.
            startActivity(new Intent(this, login.class));
            finish();
            return false;
        }
        mSenderId = userId;
        if(TextUtils.isEmpty(mTargetId)){
            mmdialog.showError("对方相关信息不存在无法聊天");
            // The one-second delay keeps the error dialog visible before finish; the Handler is
            // created on the UI thread, so finish runs there too.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return false;
        }
        if(mSenderId.equals(mTargetId)){
            mmdialog.showError("不能和自己聊天哦!");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return false;
        }
        LogUtils.print_e(logKeyName,"targetServerpId="+targetServerpId+" mSenderId="+mSenderId+" mTargetId="+mTargetId);
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_downorder:
                Intent intent_serviceDetails = new Intent(context, com.app.jz2_activity.ServiceDetailsActivity.class);
                // Passes targetServerpId as "id", which may be "" when the header was hidden.
                intent_serviceDetails.putExtra("id",targetServerpId);
                startActivity(intent_serviceDetails);
                break;
            case R.id.iv_leftBottomImg:
                photoSelect_before();
                break;
            case R.id.tv_rightbottom_sendbtn:
                String sendText = et_input.getText().toString();
                // Only zero-length text is refused; text made only of spaces still passes.
                if (TextUtils.isEmpty(sendText)) {
                    ToastUtils.toastShort(context, "发送的消息不能为空");
                    return;
                } else {
                    sendTextMsg(sendText);
                }
                break;
        }
    }
    /**
     * 1-based page cursor for the history list; refreshListData resets it and moreListData
     * advances it.
     */
    private int Page = 1;

    private void refreshListData() {
        Page = 1;
        get_mm_list_data_net();
    }
    private void moreListData() {
        // Advances before loading; if that page turns out empty, get_mm_list_data_handle steps
        // Page back so the next attempt asks for the same page again.
        Page++;
        get_mm_list_data_net();
    }

    //////////// 下拉刷新上拉加载更多 ////////////
    private final String logKeyName="Jz2ChatActivity";
    public void get_mm_list_data_net() {
        get_mm_list_data_handle();
    }
    /**
     * Builds the JSON for the current page from inline string literals, parses it with Gson,
     * merges it into dataList and rebuilds the history adapter through rvSetAdapter.
     */
    public void get_mm_list_data_handle() {
        String res = "";

        if (Page == 1) {//准备数据
            // Page 1 gives six records, the first with is_showtime 1.
            res = "{\n" +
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
        } else if (Page == 2) {
            // Page 2 gives four records.
            res = "{\n" +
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
        } else {
            // Any other page value gives an empty data array, which leads into the no-more-data
            // branch below.
            res = "{\n" +
                    "    \"data\": [\n" +
                    "" +
                    "    ]\n" +
                    "}";
        }

        Gson gson = new Gson();
        // A missing "data" array parses to null and is replaced by an empty list, so it is treated
        // like an empty page.
        List<Jz2ChatChatrecordListBean.DataBean> list = gson.fromJson(res,Jz2ChatChatrecordListBean.class).getData();
        if (list == null) {
            list = new ArrayList<>();
        }

        // Only a first-page load discards earlier records; later pages add to what is already
        // there.
        if (Page == 1) {
            //清空数据
            dataList.clear();
        }

        // An empty page turns off loading more, rebuilds the list with no scroll target (-1) and
        // undoes the Page increment. Example: page 3 is empty, so Page goes from 3 back to 2.
        if (list.size() == 0) {
            //没数据
            isShowMorelistdata = false;
            rvSetAdapter(-1);
            Page--;
        } else {
            //有数据

            List<Jz2ChatChatrecordListBean.DataBean> tempList = new ArrayList<>();
            // Puts the new page in front of the records already shown, so older pages end up at
            // the top. Example: page 2 (4 records) on top of page 1 (6 records) gives 10 entries,
            // with the page-2 records at indices 0-3.
            for (int i = 0; i < dataList.size(); i++) {
                tempList.add(dataList.get(i));
            }
            dataList.clear();
            dataList.addAll(list);
            dataList.addAll(tempList);


            isShowMorelistdata = true;
            int scrollPosition = -1;
            // For later pages the target is the first record that was already shown (index 4 in
            // the example above), so the view stays where the user was. On page 1 it is the last
            // index (5), so the newest record is shown.
            if (Page > 1) {
                scrollPosition = list.size();
            } else {
                scrollPosition = dataList.size() - 1;
            }
            rvSetAdapter(scrollPosition);
        }
    }

    private NoScrollLinearLayoutManager linearLayoutManager;
    /**
     * Each call creates a fresh Jz2ChatChatrecordRvAdapter over dataList and sets it on rv,
     * replacing whatever adapter rv held. A position of -1 means "do not scroll".
     */
    private void rvSetAdapter(final int position) {

        Jz2ChatChatrecordRvAdapter adapter = new Jz2ChatChatrecordRvAdapter(context, dataList, isShowMorelistdata);
        rv.setAdapter(adapter);

        // The adapter's load-more item fetches the next page in the same way as scrolling to the
        // top does.
        adapter.setItemMorelistdataClickListener(new Jz2ChatChatrecordRvAdapter.OnItemMorelistdataClickListener() {
            @Override
            public void onItemMorelistdataClick(int itemPosition) {
                moreListData();
            }
        });

        if (position != -1) {
            // The cast depends on initView having installed a NoScrollLinearLayoutManager on rv.
            NoScrollLinearLayoutManager layoutManager = (NoScrollLinearLayoutManager) rv.getLayoutManager();
            rv.scrollToPosition(position);
            // Offset 0 puts the target item at the top edge, not just somewhere on screen.
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
        // The counter makes sure only one scroll listener is ever attached; without it each
        // rebuild would add another, and a single scroll to the top would request several pages.
        if (rvAddOnScrollListenerCount == 0) {
            rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView
                            .getLayoutManager();
                    //顶部加载更多
                    if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        if (isShowMorelistdata) {
                            moreListData();
                        }
                    }
                    if (linearLayoutManager.findLastCompletelyVisibleItemPosition() ==
                            (linearLayoutManager.getItemCount() - 1)) {
                    }
                }
            });
            rvAddOnScrollListenerCount++;
        }


    }

    /**
     * Counts how many times the scroll listener has been added, which keeps it at most one.
     */
    private int rvAddOnScrollListenerCount = 0;
    /**
     * Shared by get_mm_list_data_handle, which mutates it, and every adapter made in rvSetAdapter,
     * which reads it.
     */
    private List<Jz2ChatChatrecordListBean.DataBean> dataList = new ArrayList<>();
    /**
     * A boxed Boolean that is unboxed in the scroll listener; it starts false and is only ever
     * given true or false, so it is never null.
     */
    private Boolean isShowMorelistdata = false;

    private void xrvInit(){

    }

    //打开相册拍照
    private void photoSelect_before() {
        //判断一下权限在放行动作
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            // The request's outcome arrives through onRequestPermissionsResult, which hands it to
            // PermissionUtil.onResult.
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

    //在继续点击拍照
    private void photoSelect_before2() {
        // The camera check is needed because the picker below allows taking a photo
        // (capture(true)).
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            getImg();
        } else {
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the permission result would never reach PermissionUtil.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * 获取相册、相机图片
     */
    private void getImg() {
        // Opens Matisse for exactly one image with capture enabled. Captured photos go through the
        // FileProvider authority built from the package name plus ".fileprovider", which must
        // match a provider declared for the app; the result comes back with
        // imgChoosePageRequestCode.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true,
                                getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(imgChoosePageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results from other request codes are ignored.
        if (requestCode == imgChoosePageRequestCode && resultCode == RESULT_OK) {
            onImageResult(data);
        }
    }

    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        // With maxSelectable(1) a successful pick holds one path, read at index 0.
        String path = Matisse.obtainPathResult(data).get(0);
        // The loading dialog opened here is replaced by the showSuccess or showError call in
        // upload_pic's callbacks.
        mmdialog.showLoading("图片上传中..");
        // The compressed copy is what gets uploaded; both upload callbacks call
        // BitmapUtils.deleteCacheFile.
        String compressImagePath = BitmapUtils.compressImageUpload(path);

        upload_pic(compressImagePath);
    }

    /**
     * Sends the file as multipart part "file" together with three fixed text parts, then turns the
     * response into a chat image message on success.
     */
    public void upload_pic(String compressImagePath) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
            @Override
            public void onSuccess(String result) {
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean fileUpResponseBean = gson.fromJson(result,FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调",result);
                String return_code = fileUpResponseBean.getReturn_code();
                // Only a return_code of exactly "success" counts as success; an empty or other code
                // reports a failed upload.
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    // On a success code the response is expected to carry a data object; an empty
                    // URL in it still counts as a failed upload.
                    String file_url = fileUpResponseBean.getData().getUrl();
                    if (TextUtils.isEmpty(file_url)) {
                        mmdialog.showError("上传失败");
                    } else {
                        mmdialog.showSuccess("上传成功");
                        // The returned URL is passed through netUrlAllPath before it is sent, so
                        // the socket message carries the processed address.
                        file_url = netUrlAllPath(file_url);
                        sendImageMessage(file_url);
                    }
                } else {
                    mmdialog.showError("上传失败");
                }
            }
            @Override
            public void onFault(String errorMsg) {
                // A null error message is shown as "err".
                mmdialog.showError(errorMsg==null?"err":errorMsg);
                BitmapUtils.deleteCacheFile();
            }});

        File file = new File(compressImagePath);
        RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), photo);
        // The title, info and time parts carry the fixed values "a1", "a2" and "a3".
        Map<String,RequestBody> map = new HashMap<>();
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        map.put("title", description);
        RequestBody description2 = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        map.put("info", description2);
        RequestBody description3 = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        map.put("time", description3);
        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map,part);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void imChatAdapterInit() {
        // Starts empty; rows appear only when wsStatusListener.onMessage adds them.
        mAdapter = new ImChatChatrecordAdapter(this, new ArrayList<Message>());
        // The user's own avatar comes from shared preferences and the other side's from the
        // targetIcon extra.
        mAdapter.setIcon(SpUtil.spGet(context,"tcb","userHeadicon",""), targetIcon);
        rv.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping an image row opens the full-size viewer; tapping a video row opens the
                // video page; other row types do nothing.
                if(mAdapter.getItem(position).getMsgType()== MsgType.IMAGE){
                    String thumbUrl = ((ImageMsgBody)(mAdapter.getItem(position)).getBody()).getThumbUrl();
                    if(TextUtils.isEmpty(thumbUrl)){
                        ToastUtils.toastShort(context, "图片相关信息不存在无法查看原图");
                    }else {
                        List<String> dataList = new ArrayList<>();
                        // A thumbUrl with no "/" is treated as a bare file name and given a fixed
                        // base address; one containing "/" is used as is.
                        dataList.add(thumbUrl.contains("/")?thumbUrl:"http://img.chatapp.example/"+thumbUrl);
                        Intent intent = new Intent(context, HomeImgBigImgsActivity.class);
                        intent.putExtra("imgUrls", (ArrayList)dataList);
                        // The viewer receives its start index as the string "0", not an int.
                        intent.putExtra("position", "0");
                        startActivity(intent);
                    }
                }else if(mAdapter.getItem(position).getMsgType()== MsgType.VIDEO){
                    Intent intent = new Intent(Jz2ChatActivity.this, Jz2VideoDetailsActivity.class);
                    String videoUrl = ((VideoMsgBody)(mAdapter.getItem(position)).getBody()).getRemoteUrl();
                    if(TextUtils.isEmpty(videoUrl)){
                        ToastUtils.toastShort(context, "视频相关信息不存在无法查看视频");
                    }else {
                        // The video URL is passed through netUrlAllPath before it is handed on.
                        intent.putExtra("videoUrl", netUrlAllPath(videoUrl));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Counts text frames since the last startConnect; both imWebSocketInit and onResume reset it
     * to 0 before connecting.
     */
    private int wsManagerStartconnectOnmessageExeCount=0;

    private void imWebSocketInit() {
        // Connects for the current sender and target pair; mSenderId and mTargetId must already be
        // set by initIdentityCheck.
        wsManager = WebSocketManager.initWsManager(this, mSenderId, mTargetId, "7");
        wsManager.setWsStatusListener(wsStatusListener);
        wsManagerStartconnectOnmessageExeCount=0;
        wsManager.startConnect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects only a socket that exists and is down; resetting the counter makes the first
        // frame after reconnecting replace the list rather than add to it.
        if(wsManager!=null && !wsManager.isWsConnected()){
            LogUtils.print_e(logKeyName,"onResume wsManager.isWsConnected()==false");
            wsManagerStartconnectOnmessageExeCount=0;
            wsManager.startConnect();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the connection before the activity is torn down; setting wsManager to null makes
        // later null checks skip socket work.
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        super.onDestroy();
    }

    private WsStatusListener wsStatusListener = new WsStatusListener(){
        @Override
        public void onOpen(Response response) {
            super.onOpen(response);
        }

        // Each text frame is read as a JSON array of Message. For each entry, chatContent is
        // parsed as a MessageBean, whose messageType picks the row kind: 1 text, 2 image, 3 video,
        // 4 audio.
        @Override
        public void onMessage(final String text) {
            super.onMessage(text);
            wsManagerStartconnectOnmessageExeCount++;
            if(wsManagerStartconnectOnmessageExeCount==1){
                //连接后首次收到消息时清空列表中的旧记录
                for (int i = mAdapter.getItemCount()-1; i >= 0; i--) {
                    mAdapter.remove(i);
                }
            }

            Log.e("=============", text);

            List<Message> messages = FastJsonUtils.getObjectsList(text, Message.class);
            if(messages!=null&&messages.size()>0) {
                for (int i1 = 0; i1 < messages.size(); i1++) {
                    long chatTime = messages.get(i1).getCreateTime();
                    String chatContent = messages.get(i1).getChatContent();
                    String chatUserId = messages.get(i1).getUserId();
                    // Backslashes are stripped so escaped inner JSON can be parsed. Example:
                    // {\"messageType\":1} becomes {"messageType":1}. A null content becomes "" and
                    // the entry is skipped.
                    chatContent = chatContent == null ? "" : chatContent.replace("\\", "");
                    if (!TextUtils.isEmpty(chatContent)) {
                        Log.e("======= 2 ======", chatContent);
                        MessageBean messageBean = FastJsonUtils.parseObject(chatContent, MessageBean.class);
                        if (messageBean.getMessageType() == 1) {
                            Message element = null;
                            // Entries whose userId matches the logged-in user become sent rows;
                            // all others, including a null userId, become received rows.
                            if(TextUtils.equals(mSenderId,chatUserId)){
                                element = getBaseSendMessage(MsgType.TEXT);
                            }else{
                                element = getBaseReceiveMessage(MsgType.TEXT);
                            }
                            // A createTime of 0 keeps the current-time stamp set by the message
                            // builder.
                            if (chatTime != 0) {
                                element.setSentTime(chatTime);
                            }
                            // Replaces the builder's SENDING status, since these rows come from
                            // the server.
                            element.setSentStatus(MsgSendStatus.SENT);
                            TextMsgBody body = new TextMsgBody();
                            body.setMessage(messageBean.getMessageDesc());
                            element.setBody(body);
                            mAdapter.addData(element);
                            // Each added row scrolls the list to the newest entry.
                            rv.scrollToPosition(mAdapter.getItemCount() - 1);
                        } else if (messageBean.getMessageType() == 2) {
                            Message element = null;
                            if(TextUtils.equals(mSenderId,chatUserId)){
                                element = getBaseSendMessage(MsgType.IMAGE);
                            }else{
                                element = getBaseReceiveMessage(MsgType.IMAGE);
                            }
                            if (chatTime != 0) {
                                element.setSentTime(chatTime);
                            }
                            element.setSentStatus(MsgSendStatus.SENT);
                            ImageMsgBody body = new ImageMsgBody();
                            // The URL is stored as thumbUrl, which the item click handler reads to
                            // open the viewer.
                            body.setThumbUrl(messageBean.getUrl());
                            element.setBody(body);
                            mAdapter.addData(element);
                            rv.scrollToPosition(mAdapter.getItemCount() - 1);
                        } else if (messageBean.getMessageType() == 3) {
                            Message element = null;
                            if(TextUtils.equals(mSenderId,chatUserId)){
                                element = getBaseSendMessage(MsgType.VIDEO);
                            }else{
                                element = getBaseReceiveMessage(MsgType.VIDEO);
                            }
                            if (chatTime != 0) {
                                element.setSentTime(chatTime);
                            }
                            element.setSentStatus(MsgSendStatus.SENT);
                            VideoMsgBody body = new VideoMsgBody();
                            // For video, messageDesc is stored as the body's extra and url as the
                            // remote URL that the click handler opens.
                            body.setExtra(messageBean.getMessageDesc());
                            body.setRemoteUrl(messageBean.getUrl());
                            element.setBody(body);
                            mAdapter.addData(element);
                            rv.scrollToPosition(mAdapter.getItemCount() - 1);
                        } else if (messageBean.getMessageType() == 4) {
                            Message element = null;
                            if(TextUtils.equals(mSenderId,chatUserId)){
                                element = getBaseSendMessage(MsgType.AUDIO);
                            }else{
                                element = getBaseReceiveMessage(MsgType.AUDIO);
                            }
                            if (chatTime != 0) {
                                element.setSentTime(chatTime);
                            }
                            element.setSentStatus(MsgSendStatus.SENT);
                            AudioMsgBody body = new AudioMsgBody();
                            // For audio, the server URL goes into the body's local path and
                            // voiceTime becomes the duration.
                            body.setLocalPath(messageBean.getUrl());
                            body.setDuration(messageBean.getVoiceTime());
                            element.setBody(body);
                            mAdapter.addData(element);
                            rv.scrollToPosition(mAdapter.getItemCount() - 1);
                        } else if (messageBean.getMessageType() == 5
                                || messageBean.getMessageType() == 6
                                || messageBean.getMessageType() == 7
                                || messageBean.getMessageType() == 8
                                || messageBean.getMessageType() == 9
                                || messageBean.getMessageType() == 10
                        ) {

                        } else if (messageBean.getMessageType() == 11) {

                        }
                    }
                }

            }
        }

        @Override
        public void onMessage(ByteString bytes) {
            super.onMessage(bytes);
        }

        @Override
        public void onReconnect() {
            super.onReconnect();
        }

        @Override
        public void onClosing(int code, String reason) {
            super.onClosing(code, reason);
        }

        @Override
        public void onClosed(int code, String reason) {
            super.onClosed(code, reason);
        }

        @Override
        public void onFailure(Throwable t, Response response) {
            super.onFailure(t, response);
        }
    };

    /**
     * Builds a row from the user to the target, stamped with the current time and marked SENDING;
     * the parameter is the message type, whatever its name suggests.
     */
    private Message getBaseSendMessage(MsgType text) {
        Message message = new Message();
        message.setUuid("" + UUID.randomUUID());
        message.setSenderId(mSenderId);
        message.setTargetId(mTargetId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(MsgSendStatus.SENDING);
        message.setMsgType(text);
        return message;
    }
    /**
     * Same as getBaseSendMessage but with sender and target swapped, for rows from the other side.
     */
    private Message getBaseReceiveMessage(MsgType text) {
        Message message = new Message();
        message.setUuid("" + UUID.randomUUID());
        message.setSenderId(mTargetId);
        message.setTargetId(mSenderId);
        message.setSentTime(System.currentTimeMillis());
        message.setSentStatus(MsgSendStatus.SENDING);
        message.setMsgType(text);
        return message;
    }

    /**
     * Sends the text as messageType 1, putting it in both url and messageDesc. Nothing is added to
     * the list here; the list changes only in onMessage.
     */
    private void sendTextMsg(String text) {
        Map<String,Object> map = new HashMap<>();
        map.put("messageType",1);
        map.put("userId",1);
        map.put("productId",0);
        map.put("orderId",0);
        map.put("voiceTime",0);
        map.put("width",0);//宽度
        map.put("height",0);//高度
        map.put("url",text);
        map.put("messageDesc",text);
        map.put("userName",SpUtil.spGet(context, "tcb", "userName", ""));
        String baowenjson = FastJsonUtils.toJSONString(map);
        // Clears the box only after the socket has taken the text; otherwise the text is kept.
        if (wsManager.sendMessage(baowenjson)) {
            et_input.setText("");
        } else {
            ToastUtils.toastShort(context, "消息发送失败,请稍后重试");
        }
    }
    /**
     * Sends an already uploaded image as messageType 2 with width and height given as the strings
     * "200". A failed send only shows a toast; the upload is not undone.
     */
    private void sendImageMessage(String imageUrl) {
        Map<String,Object> map = new HashMap<>();
        map.put("messageType",2);
        map.put("userId",1);
        map.put("productId",0);
        map.put("orderId",0);
        map.put("voiceTime",0);
        map.put("width","200");
        map.put("height","200");
        map.put("url",imageUrl);
        map.put("messageDesc",imageUrl);
        map.put("userName",SpUtil.spGet(context, "tcb", "userName", ""));
        String baowenjson = FastJsonUtils.toJSONString(map);
        if (!wsManager.sendMessage(baowenjson)) {
            ToastUtils.toastShort(context, "消息发送失败,请稍后重试");
        }
    }
}
