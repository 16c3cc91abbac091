/*
 * Lets a user review one ordered item. It reads the order id, item name and image from the
 * launching Intent, then collects text, a star rating and up to five uploaded photos and posts
 * them as one review. Adding a photo runs a chain: the storage permission check, then the camera
 * check, then a Matisse picker for one image. The picked image is compressed and uploaded, and
 * each returned server URL is appended to imgArrayList, which the grid adapter renders. submit()
 * joins that list with commas, sends it with the text and rating, and closes the screen shortly
 * after a success reply.
 */
package com.app.jzsc_activity;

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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.utils.ToastUtils;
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

public class JzscOrderFaBiaoPingJiaActivity extends myBaseActivity implements View.OnClickListener {

    /**
     * Request code that ties the Matisse picker launched in getImg to the branch in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Order id from the Intent; initData turns null into "", and initView closes the screen when
     * it is empty.
     */
    private String id;
    private String goods_name;
    private String goods_img;
    private Context context;
    private RatingBar rb_score2;
    private EditText et_pingjia;



    //文件上传 start
    private String imgLocalUrl = "";
    /**
     * Shared by three steps: onImageResult clears it, a successful upload sets it to the returned
     * URL, and submit overwrites it with the comma-joined list.
     */
    String upFildPath;
   private ImageView iv; //文件上传
    /**
     * Server URLs of uploaded photos, in upload order. The adapter draws from it, submit requires
     * at least one, and onClick stops adding once it holds 5.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private GridView gv;
private ImgGridViewAdapter imgGridViewAdapter;
    private String pageTitle;
    //文件上传 end

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_order_fabupingjia);
        context = this;

        // Default title; initData, which runs next, replaces it when the Intent carries a
        // pageTitle.
        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("发表评价");

        // initData must run first, since initView reads the id and goods fields it fills.
        initData();
        initView();
    }

    private void initView() {
        // id is "" rather than null here because initData normalizes it. Without an order id there
        // is nothing to review, so the screen finishes before any views are wired.
        if (TextUtils.isEmpty(id)){
            ToastUtils.toastShort(context, "订单相关信息不存在,无法评价商品");
            this.finish();
            return;
        }
        iv = (ImageView) findViewById(R.id.iv);
        et_pingjia = (EditText) findViewById(R.id.et_pingjia);
        iv.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

        rb_score2 = (RatingBar) findViewById(R.id.rb_score2);
        TextView tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        ImageView iv_goodsImg = (ImageView) findViewById(R.id.iv_goodsImg);
        tv_goodsName.setText(goods_name);
        if (!TextUtils.isEmpty(goods_img)){
            // netUrlAllPath turns the stored image path into a loadable URL; the image is loaded
            // at 200 by 200, with a default picture on error.
            Glide.with(context).load(myBaseActivity.netUrlAllPath(goods_img)).override(200, 200).error(R.mipmap.mmdefault).into(iv_goodsImg);
        }


        gv = (GridView)findViewById(R.id.gv);
        //初始化Adapter并填充GridView
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);




    }

    private void initData() {

        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)){
            TextView tv_title = (TextView) findViewById(R.id.common_title);
            tv_title.setText(pageTitle);
        }

        id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)){
            id = "";
        }

        goods_name = getIntent().getStringExtra("goods_name");
        if (TextUtils.isEmpty(goods_name)){
            goods_name = "";
        }

        goods_img = getIntent().getStringExtra("goods_img");
        if (TextUtils.isEmpty(goods_img)){
            goods_img = "";
        }


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv:

                //限制数量
                if (imgArrayList.size() >= 5) {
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

    private void submit() {
        String trim = et_pingjia.getText().toString().trim();
        // Both a non-blank trimmed text and at least one uploaded photo are required; e.g. text "
        // " trims to "" and blocks submission.
        boolean canSubmit = TextUtils.isEmpty(trim) ? false : true ;
        if (imgArrayList.size() == 0) {
            canSubmit = false ;
        }

        if (!canSubmit) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "订单发布评价=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");

                    // Only return_code "success" counts. Any other value, or a reply without that
                    // key (JSONException), shows a generic error.
                    if (return_code != null && return_code.equals("success")) {

                        mmdialog.showSuccess("提交成功");
                        // Clears the photos and refreshes the grid, then closes the screen one
                        // second later so the success message stays visible meanwhile.
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        } , 1000);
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
                // Any transport or server fault is reported as a possible duplicate review or a
                // network problem.
                mmdialog.showError("不能重复评论或检查您的网络情况");
            }
        }
        );
        // The user id is read from the "tcb" shared preferences. An empty value stops submission
        // before any request is sent, though the id itself is not put in params.
        String userId = SpUtil.spGet(this, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showError("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        // 评价图片, 多个以逗号隔开
        String _imgList = "";
        // Joins URLs without a trailing comma: ["a.jpg", "b.jpg", "c.jpg"] becomes
        // "a.jpg,b.jpg,c.jpg", because the last index gets no separator.
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                _imgList = _imgList + imgArrayList.get(i);
            } else {
                _imgList = _imgList + imgArrayList.get(i) + ",";
            }
        }
        upFildPath = _imgList;
        params.put("_imgList", upFildPath);
        params.put("contents", trim);
        // The cast drops fractions, so a rating of 3.5 is sent as "3".
        params.put("point", ((int)rb_score2.getRating())+"");
        LogUtils.print_e("兼职订单发表评价页面入参", new Gson().toJson(params));

        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_fabu_pinglun(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


    }

    /**
     * Storage permission comes first. The camera check in photoSelect_before2 runs only once
     * storage is held or granted, and a refusal ends the chain with a message.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();

        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            // The listener is set after the request is issued; the outcome reaches it through
            // onRequestPermissionsResult below.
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
    /**
     * Second link of the chain: with camera permission the picker opens, otherwise the permission
     * is requested and the picker opens on agreement.
     */
    private void photoSelect_before2() {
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
    /**
     * 权限申请结果的回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes each result to PermissionUtil so the listener registered in the two photoSelect
        // methods can react.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens the picker for images only, with in-picker photo capture stored through the app's
        // fileprovider authority, at most one selection and portrait orientation, and returns
        // under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled pickers (any resultCode other than RESULT_OK) and other request codes are
        // ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {

            onImageResult(data);
        }

    }

    private void onImageResult(Intent data) {
        List<Uri> selectedPhotoPath = Matisse.obtainResult(data);
        List<String> stringArrayListExtra = Matisse.obtainPathResult(data);

        // Index 0 is the sole pick because getImg limits selection to one.
        imgLocalUrl = stringArrayListExtra.get(0);
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        // The compressed copy, not the original, is uploaded; the upload callbacks delete the
        // cache afterwards on both success and fault.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
}

    /**
     * Renders imgArrayList as square thumbnails, one per uploaded URL.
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
        public View getView(int i, View view2, ViewGroup viewGroup) {

            ViewHolder viewHolder = null;
            // Reuses recycled rows: a new row is inflated, and its views cached in a ViewHolder
            // tag, only when no view is passed in.
            if (view2 == null) {
                viewHolder = new ViewHolder();
                // 使用ViewHolder加速
                view2 = View.inflate(JzscOrderFaBiaoPingJiaActivity.this.getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) view2.findViewById(R.id.iv);
                viewHolder.v_bottom = view2.findViewById(R.id.v_bottom);
                view2.setTag(viewHolder);

            } else {

                viewHolder = (ViewHolder) view2.getTag();
            }


            int imgType = 1;

            // With up to 4 photos every bottom view is hidden. With 5, positions 0 to 3 show it
            // and position 4 hides it, so a five-photo grid shows it under the first four.
            if (imgArrayList.size() <= 4) {
                imgType = 1;
            } else {
                imgType = 2;
            }
            if (imgType == 1) {
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (imgType == 2) {
                if (i <= 3) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }

            String imgUrl = imgArrayList.get(i);
            if (TextUtils.isEmpty(imgUrl)) {
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // Items are server URLs from the upload reply, made loadable by netUrlAllPath.
                Glide.with(context).load(myBaseActivity.netUrlAllPath(imgUrl)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(viewHolder.iv);
            }


            return view2;
        }

    }

    //文件上传start
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

    /**
     * 文件上传
     *
     * @param jsonString 待上传文件的本地路径
     */
    public void upload_pic(String jsonString) {

        LogUtils.print_e("文件上传", jsonString);

        // Fixed values sent as the title and info form parts, alongside "a3" as time.
        String title = "a1";
        String info = "a2";

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BitmapUtils.deleteCacheFile();

                // Parses the reply into FileUpResponseBean; the URL is read from its data object
                // only when return_code is "success".
                FileUpResponseBean fileUpResponseBean = new Gson().fromJson(result, FileUpResponseBean.class);

                LogUtils.print_e("文件上传成功回调", result);
                String return_code = fileUpResponseBean.getReturn_code();

                // The upload service reports success as "success", like the review submit.
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    upFildPath = fileUpResponseBean.getData().getUrl();

                    if (!TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showSuccess("上传成功");
                        // A non-empty URL is appended and the grid redrawn, so the photo becomes
                        // part of the next submit.
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();
                    } else {
                        mmdialog.showError("上传失败");
                        // On each failure path the add button goes back to its add-image icon.
                        iv.setImageResource(R.mipmap.jzsc_addimgicon);
                        return;
                    }


                } else {
                    // Shows the server's return_message, or "err" when it is absent.
                    String return_msg = fileUpResponseBean.getReturn_message();

                    iv.setImageResource(R.mipmap.jzsc_addimgicon);
                    mmdialog.showError(return_msg == null ? "err" : return_msg);
                    return;
                }


            }

            @Override
            public void onFault(String errorMsg) {

                iv.setImageResource(R.mipmap.jzsc_addimgicon);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                // Removes the compressed cache file on failure too, as the success path does.
                BitmapUtils.deleteCacheFile();
            }
        }
        );


        // The file is sent as the multipart part named "file" under its own file name, with the
        // three text fields as separate parts.
        File file = new File(jsonString);
        RequestBody file_body = RequestBody.create(MediaType.parse("multipart/form-data"), file);//表单类型
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), file_body);

        Map<String, RequestBody> params = new HashMap<>();
//另一个参数title
        params.put("title",
                RequestBody.create(MediaType.parse("multipart/form-data"), title));
        params.put("info",
                RequestBody.create(MediaType.parse("multipart/form-data"), info));
        params.put("time",
                RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, part);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }
//文件上传 end
}
