/*
 * Lets a logged-in user attach a health-certificate photo and submit it. Tapping the image view
 * checks storage and then camera permission before opening a single-image Matisse picker. The
 * chosen file is compressed and uploaded as multipart, and the returned server URL replaces the
 * contents of imgArrayList, which the grid adapter displays. Submitting joins the stored URLs with
 * commas and sends them with the saved user id, then finishes the activity one second after a
 * success reply.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.view.SquareImageView;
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
 *      我的健康卡
 */
public class JzUserMyHealthCardActivity extends myBaseActivity implements View.OnClickListener{

    /**
     * Tapping this view opens the permission check and picker flow, unless five URLs are already
     * held.
     */
    private View iv;
    private Context context;
    /**
     * Matched in onActivityResult to tell the Matisse result apart from other returns.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Server URLs of uploaded images. The adapter and submit both read this list. Each successful
     * upload clears it before adding, so an upload replaces the earlier image instead of adding to
     * it.
     */
    private List<String> imgArrayList = new ArrayList<String>();
    /**
     * Holds the picked file's path, then the path of the compressed copy that is actually
     * uploaded.
     */
    private String imgLocalUrl = "";
    /**
     * Holds the URL from the last upload, and is then overwritten in submit with the comma-joined
     * string that is sent.
     */
    String upFildPath;
    private ImgGridViewAdapter imgGridViewAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_user_my_healthcard);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("健康卡");

        initData();
        initView();
    }

    /**
     * The adapter reads imgArrayList directly, so each change to the list must be followed by
     * notifyDataSetChanged to redraw the grid.
     */
    private void initView() {
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);

        GridView gv = (GridView) findViewById(R.id.gv);

        imgGridViewAdapter = new ImgGridViewAdapter();

        gv.setAdapter(imgGridViewAdapter);
    }

    public void select_ok(View view){

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv:

                if(imgArrayList.size()>=5){
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }

                photoSelect_before();
                break;

            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * 提交
     */
    private void submit() {
        // Only emptiness matters, so the size is collapsed to a 0/1 flag.
        int imgListSize = imgArrayList.size() == 0 ? 0 : 1;
        if (imgListSize == 0) {
            mmdialog.showSuccess("您还有没有上传健康证照片");
            return;
        }

        // Built before the user check, but only used if a user id exists. A return_code of "1"
        // counts as success. Any other value shows "err".
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "招聘发布=" + result);
                try {
                    JSONObject rootJson = new JSONObject(result);
                    // getString throws JSONException when the key is absent, and the catch below
                    // then shows "err".
                    String return_code = rootJson.getString("return_code");
                    if (return_code == null || !return_code.equals("1")) {
                        mmdialog.showError("err");
                        return;
                    }
                    mmdialog.showSuccess("提交成功");
                    imgArrayList.clear();
                    imgGridViewAdapter.notifyDataSetChanged();
                    // Finishing is delayed by 1000 ms, so the success message stays on screen for
                    // that long before the activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    },1000);

                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });

        //提交
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);

        String imgPath = "";
        // Joins with commas and breaks at the last item so no trailing comma is left. For example,
        // ["u1","u2"] gives "u1,u2" and ["u1"] gives "u1".
        for (int i = 0; i < imgArrayList.size(); i++) {
            String imgItem = imgArrayList.get(i);
            if (i == imgArrayList.size() - 1) {
                imgPath += imgItem;
                break;
            }
            imgPath += imgItem + ",";
        }
        upFildPath = imgPath;
        map.put("certificate", upFildPath);

        Log.e("debug", "上传健康卡接口入参 |" + userId + "|" + upFildPath);
        // toSubscribe runs the request and sends its outcome to the listener built above.
        Observable observable = HttpMethods.getInstance().getHttpService().jz_userUpHealthCard(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Caches a grid cell's views in its tag, so recycled cells skip findViewById.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

    /**
     * The item count is the list size. getView indexes imgArrayList by position, so the list must
     * not shrink without a refresh.
     */
    private class ImgGridViewAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Inflates a cell only when no recycled view is given. Otherwise it reuses the holder
            // stored in the tag.
            if (convertView == null) {
                vh = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                vh.iv = (SquareImageView) convertView.findViewById(R.id.iv);
                vh.v_bottom = convertView.findViewById(R.id.v_bottom);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }

            //位置
            int i = 1;
            // v_bottom shows only when more than four images are held, and then only for positions
            // 0 to 3. For example, six images show it at 0 to 3 and hide it at 4 and 5. Four or
            // fewer images hide it everywhere.
            if (imgArrayList.size() <= 4) {
                i = 1;
            } else {
                i = 2;
            }
            if (i == 1) {
                vh.v_bottom.setVisibility(View.GONE);
            } else if (i == 2) {
                if (position <= 3) {
                    vh.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    vh.v_bottom.setVisibility(View.GONE);
                }
            }

            String a = imgArrayList.get(position);
            // An empty entry shows the default image. Any other entry is loaded by Glide at
            // 200x200, falling back to the default on error.
            if (TextUtils.isEmpty(a)) {
                vh.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context)
                        .load(netUrlAllPath(a))
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(vh.iv);
            }

            return convertView;
        }

    }














    /***************************************图片处理start**************************************************************************/

    /**
     * 选择文件,先检测SD卡读写权限
     */
    private void photoSelect_before() {
        // The permission chain is storage, then camera, then the picker. A refusal at either step
        // shows a message and stops the chain.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            //读写内存权限许可,需要检测拍照权限
            photoSelect_before2();
            return;
        }

        // The request result comes back through onRequestPermissionsResult, which hands it to
        // PermissionUtil so one of these callbacks runs.
        PermissionUtil.req(this, PermissionUtil.STORAGE);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                photoSelect_before2();
            }

            @Override
            public void onRefuse() {
                //申请 SD卡权限被禁止
                mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
            }
        });
    }

    /**
     * 检测拍照的权限
     */
    private void photoSelect_before2() {
        // Camera permission is checked because the picker is built with capture enabled.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            getImg();
            return;
        }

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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding, the listeners set in the permission steps would never be
        // called.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens an image-only picker with at most one selection and camera capture. The capture
        // file provider authority is the package name plus ".fileprovider". The result returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(JzUserMyHealthCardActivity.this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设
                .maxSelectable(1)//最大选择数量为1
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载方式
                .forResult(REQUEST_CODE_CHOOSE);//请求码
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK and is ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            //图片
            onImageResult(data);
        } else if (requestCode == 0) {
            // Only result code 1 carries the area extras read below.
            if (resultCode != 1) {
                return;
            }
            //地址选择返回
            String areaId = data.getStringExtra("areaId");
            String areaName = data.getStringExtra("areaName");
            areaId.replace("_", ",");
            areaName.split("_");
        }
    }

    private void onImageResult(Intent data) {
        List<Uri> uris = Matisse.obtainResult(data);
        List<String> paths = Matisse.obtainPathResult(data);

        // Only the first path is used, in line with maxSelectable(1).
        imgLocalUrl = paths.get(0);
        // The old upload URL is cleared and the loading dialog is shown before compression, which
        // runs on this thread.
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    /**
     * 上传图片到服务器
     *
     * @param path
     */
    public void upload_pic(String path) {
        LogUtils.print_e("文件上传", path);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compressed cache file is deleted first in both callbacks, whether the upload
                // succeeds or fails.
                BitmapUtils.deleteCacheFile();
                // This endpoint signals success with "success", unlike the "1" checked in submit.
                FileUpResponseBean data = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String _flag = data.getReturn_code();
                // An empty or non-"success" return_code shows the server's message, or "err" when
                // there is none.
                if (TextUtils.isEmpty(_flag) || !_flag.equals("success")) {
                    String reason = data.getReturn_message();
                    mmdialog.showError(reason == null ? "err" : reason);
                    return;
                }

                // A success reply without a URL is still treated as a failure.
                upFildPath = data.getData().getUrl();
                if (TextUtils.isEmpty(upFildPath)) {
                    mmdialog.showError("上传失败");
                    return;
                }
                // The list is cleared before adding, so after any successful upload it holds
                // exactly one URL.
                imgArrayList.clear();
                mmdialog.showSuccess("上传成功");
                imgArrayList.add(upFildPath);
                imgGridViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });
        // The file goes in a multipart part named "file", under its own file name.
        File file = new File(path);

        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        String title = "a1";
        String time = "a3";
        String info = "a2";

        // title, info and time are sent as fixed text parts next to the file.
        Map<String, RequestBody> mBody = new HashMap<>();
        mBody.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), title));
        mBody.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), info));
        mBody.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), time));

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(mBody, body);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /***************************************图片处理end**************************************************************************/


    private void initData() {

    }
}
