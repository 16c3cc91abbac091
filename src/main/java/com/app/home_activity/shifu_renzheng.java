/*
 * Runs a worker certification form that, once complete, is sent to the server. On start it reads
 * the "cid" extra and asks the server whether the stored user is already certified or pending;
 * either answer, a missing "cid" or a missing login closes the screen after one second. The
 * service type is picked from a server-supplied list in SelectActivity, and the address from a map
 * picker. One photo is chosen through Matisse, compressed, uploaded, and its returned URL shown in
 * the grid. Submit checks every field, maps the chosen type name back to its server id through the
 * cached list, and posts everything.
 */
package com.app.home_activity;

import android.content.Context;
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
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.user_activity.SelectActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.data_bean.user.AuthorizationServiceTypeListBean;
import com.data_bean.user.MyIsRenZheng;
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
 * 师傅认证
 */
public class shifu_renzheng extends myBaseActivity implements View.OnClickListener {

    /**
     * Filled only by the location picker result (request code 1); when no location was picked they
     * are sent as empty strings.
     */
    private String longitude, latitude;
    /**
     * Category id from the launching intent, sent unchanged as "cid" on submit; never null after
     * initData.
     */
    private String cid;
    /**
     * Holds the URL of the most recent upload, then is overwritten on submit with the comma-joined
     * list of all uploaded URLs.
     */
    String upFildPath;
    /**
     * Request code for the Matisse picker, matched together with RESULT_OK in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Used both as the request code for SelectActivity and as the result code it must return, so
     * onActivityResult checks both against this value.
     */
    private static final int request_code = 4869;

    private Context context;
    private ImageView iv;//拍照或从相册读取
    private String imgLocalUrl = "";//本地上传的图片路径
    /**
     * Grows only when an upload succeeds; its size blocks a second photo in onClick and must be at
     * least one for submit to go ahead.
     */
    private List<String> imgArrayList = new ArrayList<>();//显示和传输给后台的图片路径  图片相对路径集合
    private EditText et_name, et_tel, et_idCard;
    private TextView tv_address, tv_serviceType;
    private EditText et_workExperience;
    private ImgGridViewAdapter imgGridViewAdapter;
    /**
     * Replaced by each serviceType() response; submit can resolve the typed name to an id only
     * after this has been filled at least once in this activity instance.
     */
    private List<AuthorizationServiceTypeListBean.DataBean> serviceTypes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before initView looks up any view.
        setContentView(R.layout.shifu_renzheng);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("师傅认证");
        // initData runs first so an empty "cid" already has its delayed finish queued before the
        // status request starts.
        initData();
        initView();
    }

    private void initData() {
        cid = getIntent().getStringExtra("cid");
        // A null extra becomes "", so the check below and the "cid" value sent on submit never see
        // null.
        if (TextUtils.isEmpty(cid)) {
            cid = "";
        }

        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("选择认证类型失败,无法进行认证,请检查您的网络情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    private void initView() {
        // Starts the asynchronous status request before the views are bound; its reply arrives
        // later on the callback, after all lookups below are done.
        isRenZheng();
        findViewById(R.id.tv_authentication).setOnClickListener(this);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_idCard = (EditText) findViewById(R.id.et_idCard);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        tv_serviceType = (TextView) findViewById(R.id.tv_serviceType);
        tv_serviceType.setOnClickListener(this);
        et_workExperience = (EditText) findViewById(R.id.et_workExperience);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);

        GridView gridView = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        // The adapter reads imgArrayList directly, so the grid refreshes whenever
        // notifyDataSetChanged is called after an upload.
        gridView.setAdapter(imgGridViewAdapter);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_authentication:
                authenticationSubmit();
                break;
            case R.id.iv:
                // Caps the form at one photo, the same limit as maxSelectable(1) in getImg.
                if (imgArrayList.size() >= 1) {
                    mmdialog.showSuccess("最多可以添加1张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_address:
                Intent mintent = new Intent(context, HomeSelectDingWeiActivity.class);
                // Request code 1 routes the returned address and coordinates to the third branch
                // of onActivityResult.
                startActivityForResult(mintent, 1);
                break;
            case R.id.tv_serviceType:
                serviceType();
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Splits the area name on "_" and joins the first three parts, e.g. "A_B_C" shows as
        // "ABC"; fewer than three parts would throw ArrayIndexOutOfBoundsException.
        if (requestCode == 0) {
            if (resultCode == 1) {
                String areaid = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                String areaid_ = areaid.replace("_", ",");

                String[] split = areaName.split("_");
                tv_address.setText(split[0] + split[1] + split[2]);

            }
        } else if (requestCode == request_code) {
            if (resultCode == request_code) {
                // SelectActivity returns the chosen type name as "str"; only the text is kept, and
                // the id is looked up later on submit.
                String mServiceType = data.getStringExtra("str");
                tv_serviceType.setText(mServiceType);
            }
        } else if (requestCode == 1) {
            if (resultCode == 1) {
                String address = data.getStringExtra("address_detailed");
                latitude = data.getStringExtra("latitude");
                // Coordinates arrive as strings and are stored as they are for the submit request.
                longitude = data.getStringExtra("longitude");
                LogUtils.print_e("百度地图与定位", address);
                LogUtils.print_e("百度地图与定位", "经纬度=" + latitude + ":" + longitude);
                tv_address.setText(address);
            }
        } else if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        }
    }


    private void isRenZheng() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("师傅认证", result);
                // Only an isauth of "1" (certified) or "2" (pending) closes the screen; a null
                // data object, an empty value (treated as "0") or any other value leaves the form
                // open.
                MyIsRenZheng bean = new Gson().fromJson(result, MyIsRenZheng.class);
                if (bean.getData() == null) {
                    return;
                }
                String isauth = bean.getData().getIsauth();
                if (TextUtils.isEmpty(isauth)) {
                    isauth = "0";
                }
                if (isauth.equals("1")) {
                    mmdialog.showSuccess("已认证");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                } else if (isauth.equals("2")) {
                    mmdialog.showSuccess("待审核中,请等待后台审核");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        };
        // With no stored userId the request is skipped and the screen closes after one second.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("user_id", userId);
        // The result reaches onSuccessAndFaultListener through OnSuccessAndFaultSub, as with every
        // request in this class.
        Observable observable = HttpMethods.getInstance().getHttpService().isRenZheng(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    //师傅认证
    private void authenticationSubmit() {
        // Reads all fields, trims them, and stops with a single message if any is blank or no
        // photo has been uploaded.
        String name = et_name.getText().toString();
        String tel = et_tel.getText().toString();
        String idCard = et_idCard.getText().toString();
        String address = tv_address.getText().toString();
        String serviceType = tv_serviceType.getText().toString();
        String workExperience = et_workExperience.getText().toString();

        String name_en = name.trim();
        String tel_en = tel.trim();
        String idCard_en = idCard.trim();
        String address_en = address.trim();
        String serviceType_en = serviceType.trim();
        String workExperience_en = workExperience.trim();

        // Each check only clears the flag, so every field is checked and one shared message is
        // shown for any gap.
        boolean isAdd = true;
        if (TextUtils.isEmpty(name_en)) {
            isAdd = false;
        }
        if (TextUtils.isEmpty(tel_en)) {
            isAdd = false;
        }
        if (TextUtils.isEmpty(idCard_en)) {
            isAdd = false;
        }
        if (TextUtils.isEmpty(address_en)) {
            isAdd = false;
        }

        if (TextUtils.isEmpty(serviceType_en)) {
            isAdd = false;
        }
        if (TextUtils.isEmpty(workExperience_en)) {
            isAdd = false;
        }

        if (imgArrayList.size() == 0) {
            isAdd = false;
        }

        if (!isAdd) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("师傅认证", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    // Only a return_code of "success" counts as accepted; the screen stays open
                    // afterwards, and a response that is not JSON shows "err".
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                    } else {
                        String return_message = jsonObject.getString("return_message");
                        mmdialog.showError((TextUtils.isEmpty(return_message) ? "err" : return_message));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        };

        // Checked again here because the stored userId can be gone after the status check at
        // startup.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        // Raw Map because service_type is put as an int while the other values are strings.
        Map map = new HashMap<>();
        map.put("user_id", userId);
        map.put("id_card", idCard_en);
        map.put("master_address", address_en);
        //先得到服务器的数据类型
        int service_type = -1;

        // Compares the trimmed text of tv_serviceType with each cached typename; a null typename
        // becomes "" so it can still be compared.
        for (int i = 0; i < serviceTypes.size(); i++) {
            String typename = serviceTypes.get(i).getTypename();
            if (typename == null) {
                typename = "";
            }
            if (typename.equals(serviceType_en)) {
                // Ids are parsed as integers; an id that is not numeric throws
                // NumberFormatException here.
                service_type = Integer.parseInt(serviceTypes.get(i).getId());
                break;
            }
        }

        //再使用数据类型去查询，如果可以查询到，那么表示有这个数据类型，不能查询到那么表示这个数据类型服务器没有
        if (service_type == -1) {
            // Reached when serviceTypes is empty or no name matches, e.g. if the list changed
            // after the user picked.
            mmdialog.showError("服务类型选择异常请检查您的网络情况并重新选择");
            return;
        }

        map.put("service_type", service_type);
        map.put("work_experience", workExperience_en);
        map.put("master_name", name_en);
        map.put("master_phone", tel_en);
        // Empty strings stand in for coordinates that were never picked.
        map.put("longitude", (TextUtils.isEmpty(longitude) ? "" : longitude));
        map.put("latitude", (TextUtils.isEmpty(latitude) ? "" : latitude));
        map.put("cid", cid);
        //拼接图片地址
        String mImgPath = "";
        // Joins the URLs with commas and no trailing comma: ["a"] gives "a", ["a","b"] gives
        // "a,b".
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                mImgPath += imgArrayList.get(i);
                break;
            }
            mImgPath += imgArrayList.get(i) + ",";
        }
        upFildPath = mImgPath;
        map.put("imgurl", upFildPath);
        LogUtils.print_e("师傅认证参数", userId + " " + idCard_en + " " + address_en + " " + service_type + " " + workExperience_en + " " + name_en + " " + tel_en + " " + longitude + " " + latitude + " " + cid);

        Observable observable = HttpMethods.getInstance().getHttpService().shiFuAuthentication(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }


    /**
     * Fetches the type list with an empty parameter map, caches it in serviceTypes, then opens
     * SelectActivity with the type names.
     */
    private void serviceType() {
        //1.请求数据
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("服务类型", result);
                AuthorizationServiceTypeListBean bean = new Gson().fromJson(result, AuthorizationServiceTypeListBean.class);
                // A missing data array becomes an empty list, so SelectActivity gets an empty list
                // instead of this method failing.
                serviceTypes = bean.getData();
                if (serviceTypes == null) {
                    serviceTypes = new ArrayList<>();
                }

                //跳转到列表
                Intent intent = new Intent(context, SelectActivity.class);
                List<String> typenames = new ArrayList<>();
                for (int i = 0; i < serviceTypes.size(); i++) {
                    String typename = serviceTypes.get(i).getTypename();
                    // Null or empty names become "", so each entry in typenames keeps the same
                    // position as its entry in serviceTypes.
                    if (TextUtils.isEmpty(typename)) {
                        typename = "";
                    }
                    typenames.add(typename);
                }
                intent.putExtra("strlist", (ArrayList<String>) typenames);
                // Passed as a string; SelectActivity is expected to return it as the result code
                // that onActivityResult compares with request_code.
                intent.putExtra("resultCode", request_code + "");
                startActivityForResult(intent, request_code);
            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg);
                print.string("errorMsg=" + errorMsg);
            }
        };
        Map<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().authenticationServiceTypeList(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    //检查读取 权限之前
    private void photoSelect_before() {
        // Storage permission is checked first; the camera check in photoSelect_before2 runs only
        // after storage is granted.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            // The listener is registered after req is called and fires from
            // PermissionUtil.onResult, which onRequestPermissionsResult calls.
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


    //检查相机权限之前
    private void photoSelect_before2() {
        // Second stage: the picker opens only when the camera permission is granted too, because
        // capture is enabled in getImg.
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
        // Passes every permission result to PermissionUtil, the only path by which the listeners
        // set in the two photo methods receive an answer.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens the picker for images only, limited to one selection, with camera capture through
        // this app's ".fileprovider" authority; the result returns under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())//图片格式
                .countable(true)//true显示数字
                .showSingleMediaType(true)//如果选取的是图片,就只显示图片,如果选取的是视频, 就只显示视频
                .capture(/* 必须参数--> */true) //开启拍照功能
                .captureStrategy(new CaptureStrategy(/* 必须参数--> */true, context.getPackageName() + ".fileprovider"))//拍照功能需要android 7.0兼容
                .maxSelectable(1)//图片选取的最大数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //拿到返回直
    private void onImageResult(Intent data) {
        // Only the first file path is used, which matches the one-item limit of the picker.
        List<Uri> uriList = Matisse.obtainResult(data);
        List<String> filePathList = Matisse.obtainPathResult(data);
        imgLocalUrl = filePathList.get(0);
        // Cleared so a failed upload leaves no earlier URL in upFildPath.
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        // The path is replaced by the compressed copy, which is the file actually uploaded.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }


    /**
     * Sends the file as multipart part "file", with fixed text fields "title", "info" and "time",
     * and adds the returned URL to the list on success.
     */
    public void upload_pic(String imgLocalUrl) {
        LogUtils.print_e("文件上传", imgLocalUrl);
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compressed cache is deleted as soon as a reply arrives, whether or not the
                // upload worked; onFault does the same.
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean bean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = bean.getReturn_code();
                // A missing or non-"success" code resets the image button to its placeholder and
                // shows the server message, or "err" when there is none.
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) {
                    String return_message = bean.getReturn_message();
                    //上传失败
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message == null ? "err" : return_message);
                } else {
                    //上传成功
                    upFildPath = bean.getData().getUrl();
                    // Success with an empty URL is treated as failure, so imgArrayList never holds
                    // an empty entry from an upload.
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    } else {
                        mmdialog.showSuccess("上传成功");
                        // Adding the URL and then notifying the adapter makes the grid show the
                        // new image.
                        imgArrayList.add(upFildPath);//更新数据
                        imgGridViewAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError((errorMsg == null ? "err" : errorMsg));
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        };
        File file = new File(imgLocalUrl);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part uses the original file name from the compressed path.
        MultipartBody.Part mPart = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Map<String, RequestBody> fileUpMap__ = new HashMap<>();
        fileUpMap__.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        fileUpMap__.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        fileUpMap__.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(fileUpMap__, mPart);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }


    //适配器
    private class ImgGridViewAdapter extends BaseAdapter {
        /**
         * Item count follows imgArrayList, so the grid always shows exactly the uploaded URLs.
         */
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
            View view;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) view.findViewById(R.id.iv);
                viewHolder.v_bottom = view.findViewById(R.id.v_bottom);
                //缓存视图
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }

            //设置数据
            int imgListSpSize = 0;
            // With four images or fewer every v_bottom is hidden; with more, positions 0 to 3 show
            // it. For example, six images show it on 0 to 3 and hide it on 4 and 5.
            if (imgArrayList.size() <= 4) {
                imgListSpSize = 1;
            } else {
                imgListSpSize = 2;
            }

            //隐藏其他
            if (imgListSpSize == 1) {
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (imgListSpSize == 2) {
                if (position <= 3) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }
            String imgUrl = imgArrayList.get(position);
            if (TextUtils.isEmpty(imgUrl)) {
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // The stored relative path goes through netUrlAllPath before loading; the image is
                // resized to 200×200, and a failed load shows mmdefault.
                Glide.with(context).load(netUrlAllPath(imgUrl)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(viewHolder.iv);
            }
            return view;
        }
    }

    /**
     * Caches the two child views of an inflated grid cell, stored as the view's tag.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

}
