/*
 * Shows a service-provider certification form, fills it from a serializable bean passed in the
 * intent, and sends it to the server once every required item has an uploaded url. Cover,
 * detail-image and video picks each go through permission checks, then a picker, then
 * onActivityResult, which passes the chosen file to upload_pic along with its request code.
 * upload_pic sends the file as a multipart upload. On a success reply it stores the returned
 * relative url in the field that matches the request code: upFildPath, imgArrayList, netVideoUrl
 * or netVideoImgUrl. A video upload starts a second upload: the first frame is taken from the
 * uploaded video, saved as a JPEG and uploaded under its own code. submit reads those fields
 * together with the form views and sends them all in one request.
 */
package com.app.jz2_activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.Jz2HomeMenuListBean;
import com.data_bean.other.FileUpResponseBean;
import com.data_bean.user.Jz2ServiceproviderAuthenticationStateBean2;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.MediaUtils;
import com.utils.PermissionUtil;
import com.view.NoScrollGridView;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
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
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 服务商认证完成页面
 */
public class ServiceAuthenticationCompleteActivity extends myBaseActivity {

    /**
     * The views below are bound by ButterKnife.bind in onCreate, so they stay null until
     * setContentView and bind have both run.
     */
    @BindView(R.id.common_close)
    ImageView commonClose;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_function2)
    TextView tvFunction2;

    @BindView(R.id.tv_title_underline)
    TextView tvTitleUnderline;
    @BindView(R.id.tv_leftModule_rightText)
    TextView tvLeftModuleRightText;
    @BindView(R.id.activity_authentication_btn)
    Button activityAuthenticationBtn;

    @BindView(R.id.service_type)
    TextView serviceType;
    @BindView(R.id.service_name)
    EditText serviceName;
    @BindView(R.id.service_address)
    TextView serviceAddress;

    @BindView(R.id.cover_layout)
    RelativeLayout coverLayout;
    @BindView(R.id.gv)
    NoScrollGridView gv;
    @BindView(R.id.detail_layout)
    RelativeLayout detailLayout;
    @BindView(R.id.guanli)
    TextView guanli;
    @BindView(R.id.video_layout)
    RelativeLayout videoLayout;
    /**
     * initView sets this box from the bean's is_resume, and submit sends its state as is_resume
     * "1" or "0".
     */
    @BindView(R.id.checkBox)
    CheckBox checkBox;

    /**
     * Request codes used by startActivityForResult, Matisse and upload_pic, so each must stay
     * distinct. Codes 2, 3 and 4 also tell upload_pic which field the returned url fills. Code 5
     * is never used to start an activity; it only marks the upload of the video snapshot.
     */
    private static final int addressPageRequestCode = 0;//地址选择页面的请求码
    private final int serviceproviderTypePageRequestCode = 1;
    private final int detailsPageImgPageRequestCode = 2;
    private final int coverImgPageRequestCode = 3;
    private final int detailsPageVideoPageRequestCode = 4;
    private final int detailsPageVideoImgPageRequestCode = 5;

    @BindView(R.id.cover_pic)
    ImageView coverPic;
    @BindView(R.id.video_pic)
    ImageView videoPic;
    /**
     * Relative urls of the detail images, which the grid adapter reads through this field. A
     * successful upload appends to it and the delete icon removes from it. After initView it may
     * be the bean's own list object.
     */
    private List<String> imgArrayList = new ArrayList<>();
    /**
     * Bean from the launching intent. When it is null, initView shows an error, closes the page
     * after one second and never sets up the grid.
     */
    private Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean databean = null;
    /**
     * These three hold relative server paths. netUrlAllPath is applied for display and
     * netUrlHalfPath before submitting.
     */
    String upFildPath;//封面图地址
    String netVideoUrl;//视频地址
    String netVideoImgUrl;//视频首帧图地址
    private ImgGridViewAdapter imgGridViewAdapter;

    /**
     * Filled only by serviceproviderTypeGet. submit looks up the shown type name here to find its
     * id, so if the list was never fetched, the id taken from the bean is kept.
     */
    private List<Jz2HomeMenuListBean.DataBean> serviceproviderTypeList = new ArrayList<>();
    /**
     * Type id sent as serverp_type_id. It starts as the bean's value and submit replaces it when a
     * fetched type's name matches the shown type text.
     */
    private String fuwushangTypeIdStr = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_authentiaction_complete);
        // Binding must come before initView, which writes into the bound views, and initData must
        // run first because initView reads databean.
        ButterKnife.bind(this);
        commonTitle.setText("服务商认证");
        guanli.setText("");
        guanli.setVisibility(View.VISIBLE);
        guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        initData();
        initView();
    }

    private void initData() {
        // A missing "databean" extra leaves the field null, which initView treats as "provider
        // does not exist".
        databean = (Jz2ServiceproviderAuthenticationStateBean2.DataBeanX.DataBean) getIntent().getSerializableExtra("databean");
    }

    /**
     * With a bean whose id is non-empty, every text value falls back to "" and is_resume falls
     * back to "0", so the setText and equals calls below get non-null values. A bean with an empty
     * id skips this prefill but still gets the grid adapter.
     */
    private void initView() {
        if (databean != null) {
            if (!TextUtils.isEmpty(databean.getId())) {//说明是完善
                fuwushangTypeIdStr = databean.getServerp_type_id();
                String serverp_type = databean.getServerp_type();                //服务商类型（第一个tab名称）
                String serverp_name = databean.getServerp_name();                //服务商名称（服务商认证名称）
                String province = databean.getProvince();                //省
                String city = databean.getCity();                //市
                String area = databean.getArea();                //区
                String cover_img = databean.getCover_img();                //详情封面图地址
                String detail_video = databean.getDetail_video();                //详情视频
                String video_img = databean.getVideo_img();                //详情封面视频快照
                imgArrayList = databean.getDetail_img();                //服务商详情图片
                String is_resume = databean.getIs_resume();                //是否有简历

                if (TextUtils.isEmpty(serverp_type)) {
                    serverp_type = "";
                }
                if (TextUtils.isEmpty(serverp_name)) {
                    serverp_name = "";
                }
                if (TextUtils.isEmpty(province)) {
                    province = "";
                }
                if (TextUtils.isEmpty(city)) {
                    city = "";
                }
                if (TextUtils.isEmpty(area)) {
                    area = "";
                }
                if (TextUtils.isEmpty(cover_img)) {
                    cover_img = "";
                }
                if (TextUtils.isEmpty(detail_video)) {
                    detail_video = "";
                }
                if (TextUtils.isEmpty(video_img)) {
                    video_img = "";
                }
                if (imgArrayList == null) {
                    imgArrayList = new ArrayList<>();
                }
                if (TextUtils.isEmpty(is_resume)) {
                    is_resume = "0";
                }

                serviceType.setText(serverp_type);
                serviceName.setText(serverp_name);
                // The address is shown only when all three parts are present. For example,
                // province "A", city "B" and area "C" show "A-B-C"; if any part is empty the
                // address stays blank.
                if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
                    String address = province + "-" + city + "-" + area;
                    serviceAddress.setText(address);
                }
                upFildPath = cover_img;
                if (!TextUtils.isEmpty(cover_img)) {
                    Glide.with(this).load(netUrlAllPath(cover_img)).error(R.mipmap.jzsc_placeholder).into(coverPic);
                }

                netVideoUrl = detail_video;
                if (!TextUtils.isEmpty(detail_video)) {
                    netVideoImgUrl = video_img;
                    // A video counts only when it has a snapshot. A video without one is cleared,
                    // so submit asks the user to upload the video again.
                    if (TextUtils.isEmpty(video_img)) {
                        netVideoUrl = "";
                    } else {
                        Glide.with(this).load(netUrlAllPath(video_img)).error(R.mipmap.jzsc_placeholder).into(videoPic);
                    }
                }

                checkBox.setChecked(is_resume.equals("1"));

            }
        } else {
            mmdialog.showError("服务商信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            // Returning here leaves the grid without an adapter while the page is closing.
            return;
        }
        // The adapter reads imgArrayList through the field on every call, so it follows the list
        // that initView may have swapped in.
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);
    }

    /**
     * First step of the image chain: storage permission, then camera permission in
     * photoSelect_before2, then the picker with the same request code. When a permission is
     * missing, the listener registered with PermissionUtil continues the chain once the user
     * answers.
     */
    private void photoSelect_before(final int pageRequestCode) {
        if (!PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    photoSelect_before2(pageRequestCode);
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        } else {
            photoSelect_before2(pageRequestCode);
        }
    }

    /**
     * Camera permission is checked as well because the picker in getImg allows taking a photo.
     */
    private void photoSelect_before2(final int pageRequestCode) {
        if (!PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getImg(pageRequestCode);
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        } else {
            getImg(pageRequestCode);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes every permission result to PermissionUtil so the listener set by the permission
        // chains can receive it.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Handles taps on the bound views. The type tap fetches the type list first and opens the
     * chooser only after that request succeeds.
     */
    @OnClick({R.id.common_close, R.id.cover_layout, R.id.detail_layout, R.id.activity_authentication_btn, R.id.service_address, R.id.service_type, R.id.video_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_close:
                finish();
                break;
            case R.id.cover_layout://封面
                photoSelect_before(coverImgPageRequestCode);
                break;
            case R.id.detail_layout://详情
                int mm = imgArrayList.size();
                // Detail images are limited to nine: with nine already in the list, the picker is
                // not opened.
                if (mm >= 9) {
                    mmdialog.showSuccess("最多可以添加9张图片");
                    return;
                }
                photoSelect_before(detailsPageImgPageRequestCode);
                break;
            case R.id.service_address://地址
                Intent intent = new Intent(ServiceAuthenticationCompleteActivity.this, UserArea1Activity.class);
                startActivityForResult(intent, addressPageRequestCode);
                break;
            case R.id.service_type:
                serviceproviderTypeGet();
                break;
            case R.id.video_layout://视频
                videoSelect_before();
                break;
            case R.id.activity_authentication_btn:
                submit();
                break;
        }
    }

    /**
     * Fetches the provider types with an empty parameter map and keeps them for submit. It then
     * opens SelectActivity with their non-empty names and passes "4869" as the resultCode extra,
     * which matches the check in onActivityResult. submit matches types by name, so skipping empty
     * names does not put anything out of step. A failed request shows its message, or "error" when
     * the message is empty.
     */
    private void serviceproviderTypeGet() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Jz2HomeMenuListBean bean = new Gson().fromJson(result, Jz2HomeMenuListBean.class);
                serviceproviderTypeList = bean.getData();
                if (serviceproviderTypeList == null) {
                    serviceproviderTypeList = new ArrayList<>();
                }

                Intent intent = new Intent(ServiceAuthenticationCompleteActivity.this, SelectActivity.class);
                ArrayList<String> typeStrList = new ArrayList<>();
                for (int i = 0; i < serviceproviderTypeList.size(); i++) {
                    String name = serviceproviderTypeList.get(i).getName();
                    if (!TextUtils.isEmpty(name)) {
                        typeStrList.add(name);
                    }
                }
                intent.putExtra("strlist", typeStrList);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, serviceproviderTypePageRequestCode);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                String msg = "error";
                if (!TextUtils.isEmpty(errorMsg)) {
                    msg = errorMsg;
                }
                mmdialog.showError(msg);
            }
        };

        HashMap<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_home_menu(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    /**
     * Checks in this order: type and name, cover, at least one detail image, video, video
     * snapshot, the bean's serverp_id, and a type id that can be resolved. The first check that
     * fails shows its message and nothing is sent. The address is optional.
     */
    private void submit() {
        String strType = serviceType.getText().toString().trim();
        String strName = serviceName.getText().toString().trim();
        String strAddressM = serviceAddress.getText().toString().trim();
        if (TextUtils.isEmpty(strName) || TextUtils.isEmpty(strType)) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        if (TextUtils.isEmpty(upFildPath)) {
            mmdialog.showSuccess("您还没有上传封面图");
            return;
        }
        if (imgArrayList.size() == 0) {
            mmdialog.showSuccess("您还没有上传详情图片");
            return;
        }
        if (TextUtils.isEmpty(netVideoUrl)) {
            mmdialog.showSuccess("您还没有上传详情视频");
            return;
        }
        if (TextUtils.isEmpty(netVideoImgUrl)) {
            mmdialog.showSuccess("您上传的详情视频首帧无法获取,请重新上传视频");
            return;
        }

        final String serverp_id = databean.getServerp_id();
        if (TextUtils.isEmpty(serverp_id)) {
            mmdialog.showError("服务商相关信息不存在");
            return;
        }
        // The last entry whose name equals the shown type wins; with no match, the current id is
        // kept. For example, types [{id "7", name "X"}] with shown text "X" give id "7".
        for (int i = 0; i < serviceproviderTypeList.size(); i++) {
            String name = serviceproviderTypeList.get(i).getName();
            if (!TextUtils.isEmpty(name) && name.equals(strType)) {
                fuwushangTypeIdStr = serviceproviderTypeList.get(i).getId();
            }
        }
        if (TextUtils.isEmpty(fuwushangTypeIdStr)) {
            mmdialog.showError("您选择的服务商类别存在异常请重新选择");
            return;
        }
        final String idMm = databean.getId();//完善才有

        // On success the page shows a message and closes after one second. On failure it stays
        // open with the error text, or "error" when that text is empty.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务商认证完成页面", "完善信息=" + result);
                mmdialog.showSuccess("提交成功");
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
                String msg = "error";
                if (!TextUtils.isEmpty(errorMsg)) {
                    msg = errorMsg;
                }
                mmdialog.showError(msg);
            }
        };

        Map<String, String> map = new HashMap<>();
        map.put("serverp_id", serverp_id);
        map.put("serverp_type_id", fuwushangTypeIdStr);
        map.put("serverp_type", strType);
        map.put("serverp_name", strName);
        // The address shown as "P-C-A" (by initView or the address page) goes as its three parts.
        if (!TextUtils.isEmpty(strAddressM)) {
            map.put("province", strAddressM.split("-")[0]);
            map.put("city", strAddressM.split("-")[1]);
            map.put("area", strAddressM.split("-")[2]);
        }

        // Every stored url passes through netUrlHalfPath before it is sent.
        map.put("cover_img", netUrlHalfPath(upFildPath));
        // Joins the detail urls with commas and no trailing comma; for example, ["a","b","c"]
        // gives "a,b,c". An empty list never reaches this point because of the check above.
        String detailImgStr = "";
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                detailImgStr += netUrlHalfPath(imgArrayList.get(i));
            } else {
                detailImgStr += netUrlHalfPath(imgArrayList.get(i)) + ",";
            }
        }
        map.put("detail_img", detailImgStr);
        map.put("detail_video", netUrlHalfPath(netVideoUrl));
        String checkStr = checkBox.isChecked() ? "1" : "0";
        map.put("is_resume", checkStr);
        map.put("video_img", netUrlHalfPath(netVideoImgUrl));

        // id is sent only when the bean has one, the same condition initView uses to decide
        // whether to fill the form.
        if (!TextUtils.isEmpty(idMm)) {
            map.put("id", idMm);
        }
        LogUtils.print_e("服务商认证完成页面", "完善信息入参=" + map);

        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_complateinfo(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));

    }

    //视频上传 #startregion
    private void videoSelect_before() {
        // Video chain: storage permission, then STORAGE2 in videoSelect_before2, then the system
        // content picker. This chain does not ask for camera permission.
        if (!PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    videoSelect_before2();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读内存的权限,需要时您可以自行在设置中开启");
                }
            });
        } else {
            videoSelect_before2();
        }
    }

    /**
     * Second permission step; videoGet opens the picker only once this permission is granted.
     */
    private void videoSelect_before2() {
        if (!PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE2)) {
            PermissionUtil.req(this, PermissionUtil.STORAGE2);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    videoGet();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        } else {
            videoGet();
        }
    }

    /**
     * Lets any app that can open video content answer. The chosen Uri comes back to
     * onActivityResult under detailsPageVideoPageRequestCode.
     */
    private void videoGet() {
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); //"android.intent.action.GET_CONTENT"
        innerIntent.addCategory(Intent.CATEGORY_OPENABLE);
        innerIntent.setType("video/*");
        startActivityForResult(innerIntent, detailsPageVideoPageRequestCode);
    }

    /**
     * The field is created while the activity is built on the main thread, so runnables posted to
     * this handler run on the UI thread. upload_pic uses it to show the video frame and then save
     * it.
     */
    Handler handler_video = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Writes the frame as a full-quality JPEG in a folder on external storage, then uploads it
     * with detailsPageVideoImgPageRequestCode; success on that upload fills netVideoImgUrl. If
     * storage is not mounted or the write fails, the snapshot url stays empty and submit asks for
     * the video again.
     */
    private void videoImgSaveLocal(Bitmap bitmap) {
        String saveFilePathStart = Environment.getExternalStorageDirectory().getAbsolutePath() + "/yizhibao";
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
            mmdialog.showError("你的手机暂不支持存储图片,上传视频缩略图失败");
            return;
        }
        // A random UUID plus a random number keeps each saved frame from overwriting an earlier
        // one.
        String uuidStr = UUID.randomUUID().toString();
        String rnum = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));

        try {
            // The UUID and number name a file inside the "yizhibao" folder, e.g.
            // <root>/yizhibao/<uuid>123456.jpg.
            String saveFilePath = saveFilePathStart + "/" + uuidStr + rnum + ".jpg";
            // mkdirs creates the folder if it is missing. Its result is not checked, so a failure
            // here surfaces as an exception from FileOutputStream and is caught below.
            new File(saveFilePathStart).mkdirs();
            File f = new File(saveFilePath);
            FileOutputStream out = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

            mmdialog.showLoading("视频缩略图上传中..");
            upload_pic(saveFilePath, detailsPageVideoImgPageRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            mmdialog.showError("上传视频缩略图失败");
        }
    }

    //视频上传 #endregion


    private void getImg(final int pageRequestCode) {
        // Opens the picker for a single image, with in-app capture stored through the app's file
        // provider. The result returns to onActivityResult under the given request code, which is
        // later handed to upload_pic.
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
                .forResult(pageRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Address results count only with result code 1, and type results only with 4869; image
        // and video results need RESULT_OK. Area names arrive as "A_B_C" and are shown as "A-B-C",
        // which submit splits again.
        if (requestCode == addressPageRequestCode) {//地址选择的回调
            if (resultCode != 1) {
                return;
            } else {
                String areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                areaId = areaId.replace("_", ",");
                String[] strings = areaName.split("_");
                String province = strings[0];
                String city = strings[1];
                String area = strings[2];
                serviceAddress.setText(province + "-" + city + "-" + area);
            }
        } else if (requestCode == serviceproviderTypePageRequestCode) {
            if (resultCode == 4869) {
                String mm = data.getStringExtra("str");
                serviceType.setText(mm);
            }
        } else if (requestCode == detailsPageImgPageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                onImageResult(data, requestCode);
            }
        } else if (requestCode == coverImgPageRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                onImageResult(data, requestCode);
            }
        } else if (requestCode == detailsPageVideoPageRequestCode) {//视频上传 : 视频选择结果
            // upload_pic builds a File from a path, so a Uri that cannot be turned into a path
            // stops here with an error.
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    Uri uri = data.getData();
                    String path = getVideoPathFromURI(uri);
                    if (TextUtils.isEmpty(path)) {
                        mmdialog.showError("无法读取所选视频");
                        return;
                    }
                    mmdialog.showLoading("视频上传中..");
                    upload_pic(path, detailsPageVideoPageRequestCode);
                }
            }
        }
    }

    /**
     * Uses the first picked path (the picker allows only one), compresses it and uploads the
     * compressed copy. upload_pic clears the compression cache on both success and failure.
     */
    private void onImageResult(Intent data, int requestCode) {
        // 图片选择结果回调
        List<Uri> uriList = Matisse.obtainResult(data);
        List<String> pathList = Matisse.obtainPathResult(data);
        String path = pathList.get(0);
        mmdialog.showLoading("图片上传中..");
        String localPath_compress = BitmapUtils.compressImageUpload(path);//压缩图片 返回压缩后的本地地址
        upload_pic(localPath_compress, requestCode);
    }

    /**
     * Shows imgArrayList in the grid. Each cell loads its url at 200x200, or a default image when
     * the url is empty. Its delete icon removes that position from the list and refreshes the
     * grid.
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A recycled cell keeps its holder in the view tag, so findViewById runs only once per
            // cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.imageView = (SquareImageView) convertView.findViewById(R.id.iv);
                viewHolder.deleteView = convertView.findViewById(R.id.iv_del);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String static_url = imgArrayList.get(position);
            if (TextUtils.isEmpty(static_url)) {
                viewHolder.imageView.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(ServiceAuthenticationCompleteActivity.this)
                        .load(netUrlAllPath(static_url))
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(viewHolder.imageView);
            }
            viewHolder.deleteView.setVisibility(View.VISIBLE);
            // The listener is set again on every bind, so the captured position always matches the
            // row a recycled cell now shows.
            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    imgArrayList.remove(position);
                    imgGridViewAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    private class ViewHolder {
        SquareImageView imageView;
        View deleteView;
    }

    /**
     * Uploads one local file as the "file" part together with three fixed text parts. On a reply
     * whose return_code is "success" and whose url is non-empty, it stores that relative url in
     * the field chosen by pageRequestCode.
     */
    public void upload_pic(String localPath_compress, final int pageRequestCode) {
        OnSuccessAndFaultListener l = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BitmapUtils.deleteCacheFile();//删除压缩图片
                FileUpResponseBean jz2HomeUpFileBean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = jz2HomeUpFileBean.getReturn_code();
                // Only a return_code of "success" with a non-empty url counts as success. Any other
                // response shows "上传失败" and leaves all fields unchanged.
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    String upHalfUrl = jz2HomeUpFileBean.getData().getUrl();
                    if (TextUtils.isEmpty(upHalfUrl)) {
                        mmdialog.showError("上传失败");
                        return;
                    }
                    mmdialog.showSuccess("上传成功");
                    if (pageRequestCode == detailsPageImgPageRequestCode) {//详情图
                        imgArrayList.add(upHalfUrl);
                        imgGridViewAdapter.notifyDataSetChanged();
                    } else if (pageRequestCode == coverImgPageRequestCode) {//封面图
                        upFildPath = upHalfUrl;
                        Glide.with(ServiceAuthenticationCompleteActivity.this).load(netUrlAllPath(upHalfUrl)).error(R.mipmap.jzsc_placeholder).into(coverPic);

                    } else if (pageRequestCode == detailsPageVideoPageRequestCode) {//视频上传成功://获取视频首帧路径
                        // A new video clears the old snapshot url, so submit refuses to send until
                        // the new frame's upload succeeds.
                        netVideoUrl = upHalfUrl;
                        netVideoImgUrl = "";
                        // The frame is taken from the uploaded file's full url and shown on the UI
                        // thread. It is then saved and uploaded 500 ms later through
                        // handler_video.
                        MediaUtils.OnLoadVideoImageListener listener = new MediaUtils.OnLoadVideoImageListener() {
                            @Override
                            public void onLoadImage(final Bitmap bitmap) {
                                handler_video.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoPic.setImageBitmap(bitmap);

                                        handler_video.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                videoImgSaveLocal(bitmap);
                                            }
                                        }, 500);
                                    }
                                });
                            }
                        };
                        MediaUtils.getImageForVideo(netUrlAllPath(upHalfUrl), listener);//直接就是网络地址
                    } else if (pageRequestCode == detailsPageVideoImgPageRequestCode) {//视频快照上传成功
                        netVideoImgUrl = upHalfUrl;
                    }
                } else {
                    String return_message = jz2HomeUpFileBean.getReturn_message();
                    mmdialog.showError("上传失败");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        };
        File file = new File(localPath_compress);
        // The file body is sent with media type multipart/form-data under the part name "file",
        // using the local file name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part uploadFile = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> textMap = new HashMap<>();
        RequestBody a1 = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody a2 = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody a3 = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        textMap.put("title", a1);
        textMap.put("info", a2);
        textMap.put("time", a3);

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(textMap, uploadFile);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(l));
    }

    /**
     * A file Uri gives its own path. Otherwise the first column of the picker's row is taken as a
     * document id, and the part after the last
     * ':' is used as the MediaStore id, e.g. "video:1234" gives "1234". The file path is then read
     * from the DATA column of that video. If either query returns no cursor, the result is null.
     */
    public String getVideoPathFromURI(Uri originUri) {
        String result;
        if ("file".equals(originUri.getScheme())) return originUri.getPath();
        Cursor cursor = getContentResolver().query(originUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            cursor = getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Video.Media._ID + " = ? ", new String[]{document_id}, null);
            if (cursor != null) {
                // When the second query finds no row, moveToFirst is false and null is returned
                // instead of reading a column.
                result = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA)) : null;
                cursor.close();
                return result;
            }
        }
        return null;
    }


    /**
     * Same two-step lookup as getVideoPathFromURI, but against the images table, with no
     * file-scheme shortcut, and reading the DATA column of the first row directly.
     */
    public String getImagePathFromURI(Uri originUri) {
        String result;
        Cursor cursor = getContentResolver().query(originUri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            String document_id = cursor.getString(0);
            document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
            cursor.close();
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, MediaStore.Images.Media._ID + " = ? ", new String[]{document_id}, null);
            if (cursor != null) {
                cursor.moveToFirst();
                result = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                cursor.close();
                return result;
            }
        }
        return null;
    }

}
