/*
 * Lets the user write a post with text, up to five photos and at most one video, uploads each file
 * as soon as it is picked, then submits the text together with the returned URLs. A tap on the add
 * tile opens a file-type chooser. Its result passes through storage and camera permission checks
 * to a Matisse picker. Picked images are compressed and uploaded, while a picked video is
 * uploaded, a frame is taken from it, saved as a JPEG and uploaded as its thumbnail. Two parallel
 * lists, imgArrayList and imgTypeArrayList, hold the URL and kind of each grid entry and are
 * shared by the grid adapter, the upload callbacks and submit. A video always sits at index 0, and
 * its URL entry stays empty until its thumbnail upload finishes, which blocks submission.
 */
package com.app.home_activity.fabu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.app.jz2_activity.Jz2BianminfabuFiletypeChoiceActtivity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.MediaUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Activity that drives the whole picking, uploading and submitting flow and receives its own
 * click, permission and activity results.
 */
public class jz_fabu_select_ok_bianmin extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private EditText et_describe;
    /**
     * Server URL of each grid entry, kept parallel to imgTypeArrayList, so both lists must be
     * added to and removed from at the same index. A video entry holds its thumbnail URL here, or
     * an empty string while that thumbnail is still being produced or uploaded.
     */
    private List<String> imgArrayList = new ArrayList<String>();
    /**
     * Kind of the entry at the same index: "0" for an image and "1" for a video. Only index 0 is
     * ever set to "1", so callers check just the first element to learn whether a video is
     * present.
     */
    private List<String> imgTypeArrayList = new ArrayList<String>();
    private ImgGridViewAdapter imgGridViewAdapter;

    /**
     * Request codes passed to startActivityForResult and Matisse.forResult and matched in
     * onActivityResult, so the three values must stay distinct.
     */
    private final int imgGetPageRequestCode = 0;
    private final int filetypeChoosePageRequestCode = 1;
    private final int videoGetPageRequestCode = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up the layout, clears the centre title, labels the left header text, and wires the
        // add tile, the submit button and the grid adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_fabu_select_ok_bianmin);
        context = this;
        TextView title = findViewById(R.id.common_title);
        title.setText("");
        TextView tv_leftModule_rightText = findViewById(R.id.tv_leftModule_rightText);
        tv_leftModule_rightText.setText("便民发布");
        initData();
        initView();
    }

    private void initData() {

    }

    private void initView() {
        et_describe = findViewById(R.id.et_describe);

        View iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
        View tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        GridView gridView = findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gridView.setAdapter(imgGridViewAdapter);
    }

    @Override
    public void onClick(View view) {
        // The add tile opens the chooser, and the submit button runs submit.
        switch (view.getId()) {
            case R.id.iv://照片
                // The value depends on the grid: 0 when it is empty, 2 when index 0 is a video,
                // and 1 when it holds only images.
                int selectType;//0照片,1视频,2都可以
                if (imgArrayList.size() == 0) {
                    selectType = 0;
                } else {
                    String imgType = imgTypeArrayList.get(0);//0照片,1视频
                    if (imgType.equals("1")) {//有视频
                        selectType = 2;
                    } else {
                        selectType = 1;
                    }
                }
                // The chooser answers with result code 1 or 2, which onActivityResult turns into
                // the photo or the video picking flow.
                Intent intent = new Intent(context, Jz2BianminfabuFiletypeChoiceActtivity.class);
                intent.putExtra("type", selectType);//0照片,1视频,2都可以
                startActivityForResult(intent, filetypeChoosePageRequestCode);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Trims the text and refuses an empty description before any login check or network call.
     */
    private void submit() {
        String content = et_describe.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            new_getPageInfo(content);
        } else {
            mmdialog.showSuccess("您还有相关信息未填写");
        }
    }

    /**
     * Builds the form from the text and the two parallel lists and sends it. On a return_code of
     * "1" it shows a success message and closes the screen a second later. Any other code, a JSON
     * parse error or a transport fault shows an error instead.
     */
    private void new_getPageInfo(String content) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "便民发布=" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    // Only the string "1" counts as success, so a missing or different code falls
                    // through to the error dialog.
                    if (return_code != null && return_code.equals("1")) {
                        mmdialog.showSuccess("提交成功");
                        // The one-second delay leaves the success dialog on screen before finish
                        // closes the activity.
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        mmdialog.showError("err");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg != null ? errorMsg : "err");
            }
        });
        {
            // With no stored user id, the login screen is opened and nothing is sent. The user has
            // to submit again after logging in.
            String user_id = SpUtil.spGet(context, "tcb", "userId", "");
            if (!TextUtils.isEmpty(user_id)) {

            } else {
                startActivity(new Intent(context, login.class));
                return;
            }

            // Fields sent: user_id and content always; video and video_img only when a video entry
            // exists; imgs only when at least one image exists; address only when a city is
            // stored.
            Map map = new HashMap<>();
            map.put("user_id", user_id);
            map.put("content", content);
            String imgs = "";
            // Images are joined with commas in grid order. For [video thumb, a, b], the loop gives
            // video_img=thumb and imgs="a,b". The last index is always an image whenever images
            // exist, because a video can only be at index 0, so no trailing comma is left.
            for (int i = 0; i < imgArrayList.size(); i++) {
                String imgUrl = imgArrayList.get(i);
                String type = imgTypeArrayList.get(i);//0照片,1视频
                if (type.equals("1")) {//是视频
                    // An empty URL on the video entry means the thumbnail is still pending, so
                    // submission stops here and the user is asked to wait.
                    if (TextUtils.isEmpty(imgUrl)) {
                        mmdialog.showError("视频缩略图上传中,请稍后");
                        return;
                    }
                    // The video URL comes from the separate videoNetPath field set when the video
                    // upload succeeded, not from the list.
                    map.put("video", videoNetPath);
                    map.put("video_img", imgUrl);
                } else {//是图片
                    if (i == imgArrayList.size() - 1) {//最后一个
                        imgs += imgUrl;
                    } else {
                        imgs += imgUrl + ",";
                    }
                }
            }
            if (!TextUtils.isEmpty(imgs)) {
                map.put("imgs", imgs);
            }

            // The city stored under "locCity" is sent as the address when present.
            String locCity = SpUtil.spGet(context, "tcb", "locCity", "");
            if (!TextUtils.isEmpty(locCity)) {
                map.put("address", locCity);
            }
            Log.e("debug", "便民发布参数=" + new Gson().toJson(map));
            // The request runs through the shared HttpMethods service, and its outcome reaches the
            // OnSuccessAndFaultSub built above.
            Observable observable_mm_getCommentList = HttpMethods.getInstance().getHttpService().jz_homeBianMinFaBu(map);
            HttpMethods.getInstance().toSubscribe(observable_mm_getCommentList, onSuccessAndFaultSub);
        }
    }


    /**
     * Renders one square tile per entry of imgArrayList, reading the kind from imgTypeArrayList at
     * the same position.
     */
    private class ImgGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return imgArrayList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            ViewHolder holder;
            // Standard view-holder reuse: inflate and cache child views once, then read them back
            // from the tag on recycled rows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv = (SquareImageView) convertView.findViewById(R.id.iv);
                holder.v_bottom = convertView.findViewById(R.id.v_bottom);
                holder.iv_del = convertView.findViewById(R.id.iv_del);
                holder.icon_video_play = convertView.findViewById(R.id.icon_video_play);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            //vType 1一排4个 2一排5个
            int vType;
            // With up to four entries there is a single row and no bottom spacer. With five or
            // six, positions 0–3 form the first row and get the spacer, while later positions do
            // not.
            if (imgArrayList.size() <= 4) {
                vType = 1;
            } else {
                vType = 2;
            }

            if (vType == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (vType == 2) {
                if (position <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }

            String shopImgPath = imgArrayList.get(position);
            // An empty URL is the video placeholder before its thumbnail is uploaded, so the
            // default image is shown.
            if (TextUtils.isEmpty(shopImgPath)) {
                holder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // Stored URLs are turned into full addresses by netUrlAllPath, scaled to 200×200
                // for the grid, and fall back to the default image on a load error.
                Glide.with(context)
                        .load(netUrlAllPath(shopImgPath))
                        .override(200, 200)//多余图片剪裁
                        .crossFade()
                        .error(R.mipmap.mmdefault).into(holder.iv);
            }

            holder.iv_del.setVisibility(View.VISIBLE);
            holder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both lists lose the same index so they stay aligned. Removing a video entry
                    // at index 0 also lets the next entry decide the video check.
                    imgArrayList.remove(position);
                    imgTypeArrayList.remove(position);
                    imgGridViewAdapter.notifyDataSetChanged();
                }
            });

            String imgType = imgTypeArrayList.get(position);//0照片,1视频
            // The play icon marks the video entry so it stands apart from images, which all share
            // the same tile layout.
            if (imgType.equals("1")) {//是视频
                holder.icon_video_play.setVisibility(View.VISIBLE);
            } else {
                holder.icon_video_play.setVisibility(View.GONE);
            }

            return convertView;
        }

        private class ViewHolder {
            SquareImageView iv;
            View v_bottom;
            View iv_del;
            View icon_video_play;
        }
    }

    /**
     * Most images allowed in a post. It is used by getFile to cap how many the picker lets the
     * user choose.
     */
    private int picChooseNumber = 5;
    /**
     * Compressed local paths of a multi-image pick, uploaded in order by upload_pic2 and reset on
     * each new batch.
     */
    private List<String> imgLocalUrls = new ArrayList<String>();

    /**
     * First of two permission steps for photos: storage, then camera, then the image picker. Each
     * denial ends the flow with a message.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();//第一步
        } else {
            // The listener set here is what receives the answer once onRequestPermissionsResult
            // passes the result to PermissionUtil.onResult.
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    photoSelect_before2();//第一步
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    /**
     * Camera permission is asked because the image picker offers in-app capture.
     */
    private void photoSelect_before2() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            getFile(0);
        } else {
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getFile(0);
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
        // Forwards every permission result to PermissionUtil, which calls the listener registered
        // by whichever step made the request.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        //由各自的页面完成回调
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * type 0 opens an image picker with capture enabled, and any other value opens a single-video
     * picker. Each uses its own request code so onActivityResult can route the result.
     */
    private void getFile(int type) {//0照片,1视频
        Set<MimeType> mimeType;
        int req = 0;//请求码
        if (type == 0) {
            mimeType = MimeType.ofImage();
            req = imgGetPageRequestCode;
        } else {
            mimeType = MimeType.ofVideo();
            req = videoGetPageRequestCode;
        }
        // Videos stay at 1. For images the limit is the free space out of picChooseNumber, and a
        // video entry is added back because it does not count. For example, video plus two images
        // gives 5−3+1=3, and three images with no video gives 5−3=2.
        int maxSelectable = 1;
        if (type == 0) {
            if (picChooseNumber > 1) {
                if (imgArrayList.size() > 0) {
                    String imgType = imgTypeArrayList.get(0);//0照片,1视频
                    if (imgType.equals("1")) {//有视频
                        maxSelectable = picChooseNumber - imgArrayList.size() + 1;//加1是为了把视频也计算进去
                    } else {
                        maxSelectable = picChooseNumber - imgArrayList.size();
                    }
                } else {
                    maxSelectable = picChooseNumber - imgArrayList.size();
                }
            }
        }

        // showSingleMediaType keeps images and videos from being mixed in one pick, and countable
        // numbers the selection in picking order.
        SelectionCreator selectionCreator = Matisse.from(this)
                .choose(mimeType)
                .countable(true)//有序选择图片 123456...
                .showSingleMediaType(true)//不可视频图片一起选了
                .maxSelectable(maxSelectable)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine());
        // Capture writes photos through the app's ".fileprovider" authority, which must match the
        // provider declared for this package.
        if (type == 0) {
            selectionCreator.capture(true)
                    .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"));
        }
        selectionCreator.forResult(req);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Picker results are used only on RESULT_OK. The chooser result is routed by its own
        // result code rather than RESULT_OK.
        if (requestCode == imgGetPageRequestCode && resultCode == RESULT_OK) {//照片
            onImageResult(data);
        } else if (requestCode == filetypeChoosePageRequestCode) {//选择照片,拍照,录像
            // Result code 1 starts photo picking and 2 starts video picking, after the count
            // checks below.
            if (resultCode == 1) {//照片或拍照
                if (imgArrayList.size() > 0) {
                    String imgType = imgTypeArrayList.get(0);//0照片,1视频
                    if (imgType.equals("1")) {//有视频
                        // A video entry does not count toward the five images, so with a video
                        // present the limit is six entries. Video plus five images (six entries)
                        // is refused, while five images alone are refused at five.
                        if (imgArrayList.size() >= 6) {
                            mmdialog.showSuccess("最多可以添加5张图片");
                            return;
                        }
                    } else {
                        if (imgArrayList.size() >= 5) {
                            mmdialog.showSuccess("最多可以添加5张图片");
                            return;
                        }
                    }
                } else {
                    if (imgArrayList.size() >= 5) {
                        mmdialog.showSuccess("最多可以添加5张图片");
                        return;
                    }
                }

                photoSelect_before();
            } else if (resultCode == 2) {//录像
                videoSelect_before();
            }
        } else if (requestCode == videoGetPageRequestCode && resultCode == RESULT_OK) {//视频(单个)
            onVideoResult(data);
        }
    }

    /**
     * A single pick is compressed and uploaded directly. Several picks are all compressed first
     * and then uploaded one after another by upload_pic2, which shows progress as done/total.
     */
    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> pathList = Matisse.obtainPathResult(data);
        if (pathList.size() == 1) {
            String oldPath = pathList.get(0);
            mmdialog.showLoading("图片上传中..");
            String currentPhotoPath = BitmapUtils.compressImageUpload(oldPath);//压缩上传
            upload_pic(currentPhotoPath, 0);
        } else {
            // The old batch is cleared so the counter and the path list describe only this pick.
            imgLocalUrls.clear();

            for (int i = 0; i < pathList.size(); i++) {
                String oldPath = pathList.get(i);
                String currentPhotoPath = BitmapUtils.compressImageUpload(oldPath);//压缩上传
                imgLocalUrls.add(currentPhotoPath);
            }
            // The counter is reset before the first call because upload_pic2 uses it both as the
            // next index and as the number already sent.
            upload_pic2_count = 0;
            mmdialog.showLoading("图片上传中..,请勿执行其他操作(" + upload_pic2_count + "/" + imgLocalUrls.size() + ")");
            upload_pic2();
        }
    }


    /**
     * Video flow permission steps: STORAGE, then STORAGE2, then the video picker. A denial at
     * either step shows a message and stops.
     */
    private void videoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            videoSelect_before2();//第二步
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    videoSelect_before2();//第二步
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读取内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    private void videoSelect_before2() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE2)) {
            getFile(1);
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE2);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getFile(1);
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了写入内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    /**
     * Server URL of the uploaded video, read by the submit step as the "video" field. A later
     * video upload overwrites it.
     */
    private String videoNetPath;

    /**
     * Only the first path is used, since the video picker allows one item. The file is uploaded as
     * is, without compression.
     */
    private void onVideoResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> pathList = Matisse.obtainPathResult(data);
        String oldPath = pathList.get(0);
        String currentPhotoPath = oldPath;//视频不压缩
        mmdialog.showLoading("视频上传中..");
        upload_pic(currentPhotoPath, 1);
    }

    /**
     * Created while the activity is built, so it is bound to that thread's looper. The bitmap
     * callback posts its work here so the file save and the thumbnail upload run on that thread.
     */
    private Handler handler_video = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Writes the video frame as a JPEG under the external storage directory and uploads it as type
     * 2. A missing mount or any exception shows an error and leaves the video entry without a
     * thumbnail.
     */
    private void videoImgSaveLocal(Bitmap bitmap) {
        String fileDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yizhibao";//图片存放目录
        // Saving needs mounted external storage. Without it the method returns before any file is
        // made.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        } else {
            mmdialog.showError("你的手机暂不支持存储图片,上传视频缩略图失败");
            return;
        }
        // A random UUID plus a random int gives each thumbnail its own file name, so earlier saves
        // are not overwritten.
        String fileName = UUID.randomUUID().toString();//文件名
        Random random = new Random();
        fileName += String.valueOf(random.nextInt(Integer.MAX_VALUE));//文件名
        try {
            String fileAllPath = fileDirPath + "/" + fileName + ".jpg";
            // Creates the directory on first use. The call does nothing if it already exists.
            new File(fileDirPath).mkdirs();
            File file = new File(fileAllPath);
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // Quality 100 keeps the frame at full JPEG quality. The finally block closes the
                // stream even when compress or flush throws.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                fileOutputStream.close();
            }

            // The upload runs only after the file has been written and closed, so the full JPEG is
            // sent.
            mmdialog.showLoading("视频缩略图上传中..");
            upload_pic(fileAllPath, 2);
        } catch (Exception e) {
            e.printStackTrace();
            mmdialog.showError("上传视频缩略图失败");
        }
    }

    /**
     * 上传图片
     *
     * @param currentPhotoPath
     * @param type             0图片 1视频  2视频缩略图
     */
    public void upload_pic(final String currentPhotoPath, final int type) {
        // Uploads one file and acts on its type: 0 appends an image entry, 1 stores the video URL,
        // puts a placeholder at index 0 and starts thumbnail extraction, and 2 puts the thumbnail
        // URL into that placeholder.
        LogUtils.print_e("文件上传", currentPhotoPath);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Compressed temporary files are removed on success here and on a fault below, so
                // each single upload cleans up after itself.
                BitmapUtils.deleteCacheFile();

                FileUpResponseBean responseBean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);

                String returnCode = responseBean.getReturn_code();
                // Only return_code "success" with a non-empty URL changes the grid. Anything else shows
                // the server message, or "err" if there is none.
                if (!TextUtils.isEmpty(returnCode) && returnCode.equals("success")) {
                    // A success code with an empty URL is treated as a failure and leaves the
                    // lists unchanged.
                    String url = responseBean.getData().getUrl();
                    if (TextUtils.isEmpty(url)) {
                        mmdialog.showError("上传失败");
                        return;
                    }
                    Handler handler = new Handler();
                    // For a thumbnail the success message waits one second, and other types show
                    // it at once.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mmdialog.showSuccess("上传成功");
                        }
                    }, type == 2 ? 1000 : 0);

                    if (type == 0) {//图片
                        imgArrayList.add(url);
                        imgTypeArrayList.add("0");
                        imgGridViewAdapter.notifyDataSetChanged();
                    } else if (type == 1) {//视频
                        // The frame is taken from the uploaded remote URL, and its callback leads
                        // to videoImgSaveLocal and then a type-2 upload.
                        videoNetPath = url;
                        MediaUtils.OnLoadVideoImageListener onLoadVideoImageListener = new MediaUtils.OnLoadVideoImageListener() {
                            @Override
                            public void onLoadImage(final Bitmap bitmap) {
                                handler_video.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        handler_video.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoImgSaveLocal(bitmap);
                                            }
                                        }, 0);
                                    }
                                });
                            }
                        };
                        MediaUtils.getImageForVideo(myBaseActivity.netUrlAllPath(url), onLoadVideoImageListener);

                        // If index 0 is already a video, its entry is cleared to a placeholder, so
                        // there is still one video. Otherwise a new video entry is put in front of
                        // the images.
                        if (imgArrayList.size() > 0) {
                            String imgType = imgTypeArrayList.get(0);//0照片,1视频
                            if (imgType.equals("1")) {//有视频
                                imgArrayList.set(0, "");
                            } else {
                                imgArrayList.add(0, "");
                                imgTypeArrayList.add(0, "1");
                            }
                        } else {
                            imgArrayList.add(0, "");
                            imgTypeArrayList.add(0, "1");
                        }
                        imgGridViewAdapter.notifyDataSetChanged();
                    } else if (type == 2) {//视频缩略图
                        if (imgArrayList.size() > 0) {
                            String imgType = imgTypeArrayList.get(0);//0照片,1视频
                            if (imgType.equals("1")) {//有视频
                                imgArrayList.set(0, url);
                                imgGridViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } else {
                    // The server's return_message is shown when present, otherwise "err".
                    String returnMsg = responseBean.getReturn_message();
                    mmdialog.showError(returnMsg != null ? returnMsg : "err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg != null ? errorMsg : "err");
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });
        // The file goes up as the multipart part "file" under its local name, along with three
        // fixed text fields named title, info and time.
        File file = new File(currentPhotoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestBody_title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody requestBody_info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody requestBody_time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        params.put("title", requestBody_title);
        params.put("info", requestBody_info);
        params.put("time", requestBody_time);

        Observable observable_mm_upload_pic = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, partFile);
        HttpMethods.getInstance().toSubscribe(observable_mm_upload_pic, onSuccessAndFaultSub);
    }

    /**
     * Number of batch uploads already started. It serves as the next index into imgLocalUrls and
     * as the 1-based number in progress and failure messages.
     */
    private int upload_pic2_count = 0;

    /**
     * Uploads imgLocalUrls one at a time. Each callback, success or failure, calls this method
     * again, so a failed file is skipped and the batch always moves on to the end.
     */
    public void upload_pic2() {
        // Stops once every path has been sent. With three paths the calls use indices 0, 1 and 2,
        // then the count reaches 3, which is more than 2, and the batch ends. Temporary files are
        // deleted only here, after the whole batch.
        if (upload_pic2_count > imgLocalUrls.size() - 1) {
            mmdialog.showSuccess("图片上传完成");
            BitmapUtils.deleteCacheFile();
            return;
        }
        final String currentPhotoPath = imgLocalUrls.get(upload_pic2_count);
        LogUtils.print_e("文件上传", currentPhotoPath);
        // The counter is raised before the request, so the callbacks below see the 1-based number
        // of the file just sent.
        upload_pic2_count++;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                FileUpResponseBean responseBean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);

                String returnCode = responseBean.getReturn_code();
                if (!TextUtils.isEmpty(returnCode) && returnCode.equals("success")) {
                    String url = responseBean.getData().getUrl();
                    // An empty URL counts as a failure for this file. No entry is added and the
                    // next file is started.
                    if (TextUtils.isEmpty(url)) {
                        mmdialog.showLoading("第" + upload_pic2_count + "张图片上传失败");
                        upload_pic2();
                        return;
                    }
                    mmdialog.showLoading("图片上传中..,请勿执行其他操作(" + upload_pic2_count + "/" + imgLocalUrls.size() + ")");

                    // Each successful image is appended at once, so the grid fills while later
                    // files are still uploading.
                    imgArrayList.add(url);
                    imgTypeArrayList.add("0");
                    imgGridViewAdapter.notifyDataSetChanged();
                    upload_pic2();
                } else {
                    String returnMsg = responseBean.getReturn_message();
                    mmdialog.showLoading("第" + upload_pic2_count + "张图片上传失败" + (returnMsg != null ? (":" + returnMsg) : ""));
                    upload_pic2();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failures are shown with showLoading rather than an error dialog, so the progress
                // dialog stays up while the next file uploads.
                mmdialog.showLoading("第" + upload_pic2_count + "张图片上传失败" + (errorMsg != null ? (":" + errorMsg) : ""));

                LogUtils.print_e("文件上传err", errorMsg);
                upload_pic2();
            }
        });
        File file = new File(currentPhotoPath);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part partFile = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Map<String, RequestBody> params = new HashMap<>();
        RequestBody requestBody_title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody requestBody_info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody requestBody_time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        params.put("title", requestBody_title);
        params.put("info", requestBody_info);
        params.put("time", requestBody_time);

        Observable observable_mm_upload_pic = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, partFile);
        HttpMethods.getInstance().toSubscribe(observable_mm_upload_pic, onSuccessAndFaultSub);
    }

}
