/*
 * Lets a provider publish a new product or edit an existing one; the launching intent supplies a
 * provider id and, for edits, a product record that pre-fills the form. Tapping the image area
 * runs a storage-then-camera permission chain into a one-image picker, whose pick is compressed
 * and uploaded, and the server path that comes back is kept in upFildPath. Tapping the type field
 * fetches type names and opens a selection screen whose reply fills the type text. Submit requires
 * every field plus upFildPath, checks that the price parses as a number, and posts one map that
 * gains an id entry only when editing.
 */
package com.app.jz2_activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.user_activity.SelectActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.data_bean.user.Jz2MyFabuListBean;
import com.data_bean.user.Jz2ProductTypeListBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.view.NoScrollGridView;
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

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 类:服务发布
 */
public class ServiceReleaseActivity extends myBaseActivity {
    @BindView(R.id.common_close)
    ImageView commonClose;
    @BindView(R.id.tv_leftModule_rightText)
    TextView tvLeftModuleRightText;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_function2)
    TextView tvFunction2;
    @BindView(R.id.guanli)
    TextView guanli;
    @BindView(R.id.tv_title_underline)
    TextView tvTitleUnderline;
    @BindView(R.id.service_name)
    EditText serviceName;
    @BindView(R.id.service_price)
    EditText servicePrice;
    @BindView(R.id.service_type)
    TextView serviceType;
    @BindView(R.id.service_introduce)
    EditText serviceIntroduce;
    @BindView(R.id.detail_layout)
    RelativeLayout detailLayout;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.iv_goodsImg)
    ImageView iv_goodsImg;
    @BindView(R.id.activity_authentication_btn)
    Button activityAuthenticationBtn;

    /**
     * Provider id from the launching intent. When it is missing or empty, onCreate shows an error
     * and finishes the screen one second later, and submit sends it with every request.
     */
    private String serverp_id;
    /**
     * Product being edited, or null when a new product is being published. It chooses the title
     * and button text, supplies the form values, and its id is added to the submit map.
     */
    private Jz2MyFabuListBean.DataBean dataBean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_release);
        ButterKnife.bind(this);

        // The adapter is attached before the provider id check, so the grid has one even on the
        // early-return path.
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        serverp_id = getIntent().getStringExtra("serverp_id");
        if (TextUtils.isEmpty(serverp_id)) {
            mmdialog.showError("服务商信息不存在");
            // The delay leaves the error visible for one second before closing, and the return
            // skips initView, so no form is filled.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        // May be absent; initView and submit both treat null as the publish case.
        dataBean = (Jz2MyFabuListBean.DataBean) getIntent().getSerializableExtra("dataBean");


        initView();
    }

    private void initView() {
        commonTitle.setText(dataBean == null ? "发布产品" : "修改产品");
        activityAuthenticationBtn.setText(dataBean == null ? "发布产品" : "修改产品");
        if (dataBean != null) {
            String product_name = dataBean.getProduct_name();
            String product_price = dataBean.getProduct_price();
            String product_type = dataBean.getProduct_type();
            String product_desc = dataBean.getProduct_desc();
            String product_img = dataBean.getProduct_img();
            String maxsales = dataBean.getMaxsales();

            // Each missing or empty value becomes an empty string, so the form shows blanks
            // instead of stale text.
            if (TextUtils.isEmpty(product_name)) {
                product_name = "";
            }

            if (TextUtils.isEmpty(product_price)) {
                product_price = "";
            }

            if (TextUtils.isEmpty(product_type)) {
                product_type = "";
            }

            if (TextUtils.isEmpty(product_desc)) {
                product_desc = "";
            }

            if (TextUtils.isEmpty(product_img)) {
                product_img = "";
            }

            if (TextUtils.isEmpty(maxsales)) {
                maxsales = "";
            }

            serviceName.setText(product_name);
            serviceIntroduce.setText(product_desc);
            serviceType.setText(product_type);
            servicePrice.setText(product_price);

            // Seeding upFildPath with the stored image lets an edit be submitted without a new
            // upload. When the record has no image, the path stays empty and submit refuses until
            // an upload succeeds.
            upFildPath = product_img;
            if (!TextUtils.isEmpty(product_img)) {
                // netUrlAllPath turns the stored path into a loadable address. A failed load shows
                // the placeholder.
                Glide.with(this)
                        .load(netUrlAllPath(product_img))
                        .error(R.mipmap.jzsc_placeholder)
                        .into(iv_goodsImg);
            }
        }

    }

    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;

    /**
     * First link of the permission chain: storage must be granted before photoSelect_before2
     * checks the camera. When the permission has to be requested, the registered listener
     * continues the chain only if the user agrees.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {//有
            photoSelect_before2();
        } else {//没有，申请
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

    /**
     * Second link: the camera is needed because the picker is opened with capture enabled.
     */
    private void photoSelect_before2() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {//有
            getImg();
        } else {//没有，申请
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
        // Hands every permission answer to PermissionUtil so the listener registered by the chain
        // methods can react.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Opens the Matisse picker limited to one image. Camera captures are stored through the file
     * provider authority built from this app's package name plus ".fileprovider", and the result
     * returns to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void getImg() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, getPackageName() + ".fileprovider"))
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
        // A pick is handled only when confirmed with RESULT_OK; a cancelled pick does nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        } else if (requestCode == 0 && resultCode == Integer.parseInt("4869")) {
            String str = data.getStringExtra("str");
            serviceType.setText(str);
        }
    }

    /**
     * Only the first path is used, which matches maxSelectable(1). The loading dialog opens before
     * compression, so it covers both compressing and uploading until an upload callback shows its
     * outcome.
     */
    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> images = Matisse.obtainPathResult(data);
        mmdialog.showLoading("图片上传中..");
        String compressImageUpload_path = BitmapUtils.compressImageUpload(images.get(0));
        upload_pic(compressImageUpload_path);
    }

    /**
     * Sends the file as the multipart part "file" together with three fixed text parts, title,
     * info and time, and parses the response into FileUpResponseBean.
     */
    public void upload_pic(String pic_path) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compressed cache file is deleted on both success and fault.
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean bean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = bean.getReturn_code();

                // Success needs return_code to be exactly "success". Any other value, including null,
                // shows the upload error and keeps the previous upFildPath.
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    String url = bean.getData().getUrl();

                    // An empty url counts as a failure. It returns before upFildPath is touched,
                    // so the previous image path is kept.
                    if (TextUtils.isEmpty(url)) {
                        mmdialog.showError("上传失败");
                        return;
                    } else {
                        Glide.with(ServiceReleaseActivity.this)
                                .load(netUrlAllPath(url))
                                .error(R.mipmap.jzsc_placeholder)
                                .into(iv_goodsImg);
                        mmdialog.showSuccess("上传成功");
                    }

                    // Reached only with a non-empty url, so a successful upload replaces any path
                    // seeded from the edited record.
                    upFildPath = url;

                } else {
                    String return_message = bean.getReturn_message();
                    mmdialog.showError("上传失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A null fault message falls back to "err" so the dialog always has text.
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });

        File file = new File(pic_path);

        // The file body and each text field are all sent with the multipart/form-data media type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody requestBody_title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody requestBody_info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody requestBody_time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        map.put("title", requestBody_title);
        map.put("info", requestBody_info);
        map.put("time", requestBody_time);

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map, part);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * One handler for the four clickable views; the annotation decides which ids reach it and the
     * switch routes each one.
     */
    @OnClick({R.id.common_close, R.id.activity_authentication_btn, R.id.detail_layout, R.id.service_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_close:
                finish();
                break;
            case R.id.activity_authentication_btn:
                submit();
                break;
            case R.id.service_type:
                chanpinTypeListGet();
                break;
            case R.id.detail_layout:
                photoSelect_before();
                break;
        }
    }

    /**
     * Server path of the product image. It is set by initView for edits and by a successful
     * upload, must be non-empty for submit, and is sent through netUrlHalfPath.
     */
    String upFildPath;

    //服务发布接口
    private void submit() {
        String name = serviceName.getText().toString();
        String price = servicePrice.getText().toString();
        String type = serviceType.getText().toString();
        String introduce = serviceIntroduce.getText().toString();
        // The nested checks stop at the first empty field. isInput stays true only when name,
        // price, type, introduce and upFildPath are all non-empty.
        boolean isInput = !TextUtils.isEmpty(name);
        if (isInput) {
            if (TextUtils.isEmpty(price)) {
                isInput = false;
            } else {
                if (TextUtils.isEmpty(type)) {
                    isInput = false;
                } else {
                    if (TextUtils.isEmpty(introduce)) {
                        isInput = false;
                    } else {
                        if (TextUtils.isEmpty(upFildPath)) {
                            isInput = false;
                        }
                    }
                }
            }
        }

        if (!isInput) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        try {
            // The parse only validates; the value is discarded and the original text is sent. For
            // example "12.5" passes, while "12,5" or "abc" throws and stops submit with a format
            // message.
            double aDouble = Double.valueOf(price);
        } catch (Exception e) {
            mmdialog.showSuccess("价格输入格式有误");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // After success the screen closes one second later, which leaves the message
                // visible.
                mmdialog.showSuccess("成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An empty fault message is replaced by "error".
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                } else {
                    // When editing, a fault message containing the failure word is shown as a
                    // no-changes notice instead; a new publish shows the server text unchanged.
                    if (dataBean != null && errorMsg.contains("失败")) {
                        errorMsg = "您还没有进行任何修改";
                    }
                }
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("serverp_id", serverp_id);
        map.put("product_name", name);
        map.put("product_price", price);
        map.put("product_type", type);
        map.put("product_desc", introduce);
        // The stored path goes through netUrlHalfPath before sending, while displays use
        // netUrlAllPath.
        map.put("product_img", netUrlHalfPath(upFildPath));

        // Publish and edit call the same endpoint and differ only by the id entry. An edit whose
        // record has no id stops here, and no request is sent.
        if (dataBean != null) {//是修改
            String id = dataBean.getId();
            if (TextUtils.isEmpty(id)) {
                mmdialog.showError("产品相关信息不存在无法修改");
                return;
            }
            map.put("id", id);
        }

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_productadd(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Fetches the product type list with an empty parameter map, then opens SelectActivity with
     * the non-empty names.
     */
    private void chanpinTypeListGet() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2ProductTypeListBean jz2ProductTypeListBean = new Gson().fromJson(result, Jz2ProductTypeListBean.class);
                List<Jz2ProductTypeListBean.DataBean> data = jz2ProductTypeListBean.getData();
                // A null list is treated as empty, and an empty list shows an error instead of
                // opening the selection screen.
                if (data == null) {
                    data = new ArrayList<>();
                }
                if (data.size() == 0) {
                    mmdialog.showError("不存在产品类型");
                    return;
                }

                Intent intent = new Intent(ServiceReleaseActivity.this, SelectActivity.class);
                ArrayList<String> strlist = new ArrayList<>();
                // Blank names are skipped, so strlist can be shorter than data. For example, three
                // types with one empty name give two entries.
                for (int i = 0; i < data.size(); i++) {
                    String name = data.get(i).getName();
                    if (!TextUtils.isEmpty(name)){
                        strlist.add(name);
                    }
                }
                intent.putExtra("strlist", strlist);
                // Sent as text; onActivityResult accepts the result code equal to this number
                // parsed from the same text.
                intent.putExtra("resultCode", "4869");
                // Request code 0 is the value onActivityResult checks for the type selection
                // reply.
                startActivityForResult(intent, 0);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });

        HashMap<String, String> stringStringHashMap = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_productTypeList(stringStringHashMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    private ImgGridViewAdapter imgGridViewAdapter;
    /**
     * Image paths shown by the grid; an empty entry shows the default image.
     */
    private List<String> imgArrayList = new ArrayList<>();

    /**
     * Adapter whose row count follows imgArrayList. getItem returns null and getItemId returns 0,
     * so rows are identified only by position.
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
            ViewHolder viewHolder;
            View inflate2;
            // A new row is inflated only when no recycled view is offered; otherwise the recycled
            // view's holder is reused.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                inflate2 = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) inflate2.findViewById(R.id.iv);
                viewHolder.v_bottom = inflate2.findViewById(R.id.v_bottom);
                inflate2.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
                inflate2 = convertView;
            }

            //全部item的数量
            int allItemsNumber = imgArrayList.size();
            //前几个item显示底部分隔线
            int temp = 4;
            //当前展示模式
            int currentModel = 2;

            // With four or fewer items, no divider is shown; with more, only positions 0 to 3 show
            // one. For 6 items, positions 0–3 are VISIBLE and 4–5 are GONE; for 3 items, every
            // divider is GONE.
            if (allItemsNumber <= temp) currentModel = 1;

            if (currentModel == 1) {
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (currentModel == 2) {
                if (position <= temp - 1) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }

            // An empty path shows the default image without a network load.
            String imgUrl = imgArrayList.get(position);
            if (TextUtils.isEmpty(imgUrl)) {
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // Loads the full address as a 200 by 200 center-cropped thumbnail with a
                // cross-fade, and falls back to the default image on error.
                Glide.with(ServiceReleaseActivity.this)
                        .load(netUrlAllPath(imgUrl))
                        .centerCrop()
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(viewHolder.iv);
            }
            return inflate2;
        }

        /**
         * Caches the row's image and divider so recycled rows skip findViewById.
         */
        private class ViewHolder {
            SquareImageView iv;
            View v_bottom;
        }
    }
}
