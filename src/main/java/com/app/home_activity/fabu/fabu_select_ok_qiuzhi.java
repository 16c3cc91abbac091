/*
 * Runs a screen where a user fills in a job-seeking post (name, phone, region, sex, education,
 * age, position, salary and description), attaches uploaded images and answers extra fields
 * fetched from the server for the category id, then posts it all as one form map. onCreate reads
 * the id and title from the Intent, binds the views and requests the extra field definitions; the
 * field list mm_mydata and the parallel answer list kuoZhanZiDuanContent are shared with the
 * RecyclerView adapter and updated in onActivityResult. Adding an image checks storage and then
 * camera permission, opens Matisse, compresses the chosen file and uploads it, and each returned
 * server URL is appended to imgArrayList, which feeds the GridView. Choices made in other screens
 * come back through onActivityResult, routed by request code and result code, and submit
 * validates, merges and posts the whole form.
 */
package com.app.home_activity.fabu;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.fabu.FaBuSumbitCunKuoZhanZiDuanRvAdapter;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuSubmitCunKuoZhanZiDuanListbean;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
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
 * 发布信息提交求职
 */
public class fabu_select_ok_qiuzhi extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Category id from the Intent, sent as "cid" both when loading extra fields and when
     * submitting; it is set to "" when the extra is missing.
     */
    private String id;
    private String pageTitle;
    private ImageView iv;

    /**
     * Local path of the most recently picked image, replaced by the compressed copy's path before
     * upload; submit sends it as a File under "url".
     */
    private String imgLocalUrl = "";
    /**
     * Holds the URL returned by the latest upload, then is overwritten in submit with the
     * comma-joined list of all uploaded URLs.
     */
    String upFildPath;
    private static final int REQUEST_CODE_CHOOSE = 111;//图片选择
    private EditText et_name;
    private EditText et_phone;
    private TextView et_address;
    private TextView tv_sex;
    private TextView tv_xueLi;
    private EditText et_age;
    private EditText et_zhiWei;
    private EditText et_xinZi;
    private EditText et_describe;
    /**
     * Server URLs of uploaded images in upload order; the GridView adapter reads it directly, and
     * the click handler refuses a new pick once it holds 5.
     */
    private List<String> imgArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_qiuzhi);
        context = this;
        TextView tv = findViewById(R.id.common_title);
        tv.setText("发布求职");
        initData();
        initView();
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_address = findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        tv_xueLi = findViewById(R.id.tv_xueLi);
        tv_xueLi.setOnClickListener(this);
        et_age = findViewById(R.id.et_age);
        et_zhiWei = findViewById(R.id.et_zhiWei);
        et_xinZi = findViewById(R.id.et_xinZi);
        et_describe = findViewById(R.id.et_describe);

        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
        TextView tv_ok = findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        GridView gv = findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        rv = findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);//不要滑动效果
        rv.setLayoutManager(linearLayoutManager);

        // Called last so rv already has its layout manager when the response callback sets the
        // adapter on it.
        getTuoZhanZiDuan();
    }

    /**
     * Loads the extra field definitions for the category; on success it fills kuoZhanZiDuanContent
     * with one empty string per field so that answer i always lines up with mm_mydata entry i,
     * then builds the list adapter.
     */
    private void getTuoZhanZiDuan() {
        // An empty id skips the request and leaves mm_mydata null, so submit would refuse;
        // initData has already scheduled the screen to close in that case.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean myJsonBean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                mm_mydata = myJsonBean.getData();
                // A response without data becomes an empty list, so the loop below and the adapter
                // see zero fields instead of null.
                if (mm_mydata == null) mm_mydata = new ArrayList<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean>();
                // Cleared before refilling so a repeated response cannot leave extra answer slots
                // beyond the new field count.
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault message containing any of these words is treated as "this category has
                // no extra fields": empty lists let submit go ahead; any other fault leaves
                // mm_mydata as it was, which blocks submit while it is still null.
                if (errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")) {
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                } else {
                    mmdialog.showError("获取扩展分类异常," + errorMsg);
                }
            }
        });
        Map params = new HashMap<String, String>();
        params.put("cid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    // 单选
    private EditText userExeChooseEt;
    /**
     * Together with userExeChooseEt, records which extra-field editor opened the selector, so the
     * chosen text can be written back to that EditText and to the same index in
     * kuoZhanZiDuanContent.
     */
    private int userExeChooseVIndex;

    //拓展字段
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * Answers for the extra fields, index-aligned with mm_mydata; this same list object is handed
     * to the adapter.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();

    RecyclerView rv;


    //拓展字段
    private Map fabuSubmitTuoZhanZiDuanCheck(Map params) {
        // A null list means the definitions have not arrived (or failed with an unrecognised
        // error); returning null makes submit stop.
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        // Each extra field is required: the first answer that is empty after trimming aborts with
        // a message. For example, with answers "3年" and " ", the second fails, and the map is
        // returned only when every answer is filled.
        for (int i = 0; i < mm_mydata.size(); i++) {
            String etVal = kuoZhanZiDuanContent.get(i);
            etVal = etVal.trim();
            if (TextUtils.isEmpty(etVal)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(i).getKey();
            // A field without a key is stored under "", so several keyless fields would overwrite
            // each other in the map.
            if (key == null) key = "";
            params.put(key, etVal);
            LogUtils.print_e("发布提交拓展字段入参", key + "-" + etVal);
        }
        return params;
    }

    /**
     * Builds a new adapter over the current field and answer lists; when an item asks for a
     * selector, its option list goes to SelectActivity.
     */
    private void kuoZhanCunZiDuanAdapterCreate() {
        FaBuSumbitCunKuoZhanZiDuanRvAdapter kuoZhanZiDuanAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(kuoZhanZiDuanAdapter);
        kuoZhanZiDuanAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> mm_showlist, EditText et, int vIndex, String isMultipleChoices) {
                userExeChooseEt = et;
                userExeChooseVIndex = vIndex;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", mm_showlist);

                // "2" opens the selector in multi-choice mode with result code 4871, and "1" asks
                // for 4872; any other value sends no resultCode extra. Both use request_code, so
                // onActivityResult tells them apart only by result code.
                if (isMultipleChoices.equals("2")) {
                    intent.putExtra("isMultipleChoices", "1");
                    intent.putExtra("resultCode", 4871 + "");
                } else if (isMultipleChoices.equals("1")) {
                    intent.putExtra("resultCode", 4872 + "");
                }
                startActivityForResult(intent, request_code);
            }
        });

    }

    private void kuoZhanZiDuanAdapterCreate() {
    }

    /**
     * Shared request code for the sex, education and extra-field selectors; onActivityResult
     * expects the returned result code to match the "resultCode" extra sent with each request.
     */
    private static final int request_code = 4869;

    private void initData() {
        // A missing or empty id shows a message and closes the screen after one second; the early
        // return skips the title override, but onCreate still goes on to initView.
        id = getIntent().getStringExtra("id");
        if (id == null) id = "";
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        pageTitle = getIntent().getStringExtra("pageTitle");
        // A non-empty pageTitle from the Intent replaces the default title set in onCreate.
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView tv = findViewById(R.id.common_title);
            tv.setText(pageTitle);
        }

    }


    public void select_ok(View v) {
    }


    @Override
    public void onClick(View v) {
        // Address opens the area picker with request code 0; sex and education open SelectActivity
        // with fixed option lists; the image button and submit button start the upload and post
        // flows.
        switch (v.getId()) {
            case R.id.et_address:
                Intent intent = new Intent(context, UserArea1Activity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_sex:
                intent = new Intent(context, SelectActivity.class);
                List<String> mm_showlist = new ArrayList<>();
                mm_showlist.add("男");
                mm_showlist.add("女");
                intent.putExtra("strlist", (ArrayList<String>) mm_showlist);
                intent.putExtra("resultCode", 4869 + "");
                startActivityForResult(intent, request_code);
                break;
            case R.id.tv_xueLi:
                intent = new Intent(context, SelectActivity.class);
                List<String> mm_showlist_xueli = new ArrayList<>();
                mm_showlist_xueli.add("中专");
                mm_showlist_xueli.add("大专");
                mm_showlist_xueli.add("本科");
                mm_showlist_xueli.add("研究生");
                mm_showlist_xueli.add("博士");
                mm_showlist_xueli.add("无");
                intent.putExtra("strlist", (ArrayList<String>) mm_showlist_xueli);
                intent.putExtra("resultCode", 4870 + "");
                startActivityForResult(intent, request_code);
                break;
            case R.id.iv:
                // Checked before picking because each pick adds at most one image (maxSelectable
                // is 1), so the count can reach 5 but not exceed it.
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


    /**
     * Collects and trims every form field, checks them, then builds the request map, adds the
     * extra-field answers and posts it.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String address = et_address.getText().toString();
        String age = et_age.getText().toString();
        String zhiWei = et_zhiWei.getText().toString();
        String xinZi = et_xinZi.getText().toString();
        String describe = et_describe.getText().toString();
        String sex = tv_sex.getText().toString();
        String xueLi = tv_xueLi.getText().toString();
        name = name.trim();
        phone = phone.trim();
        address = address.trim();
        age = age.trim();
        zhiWei = zhiWei.trim();
        xinZi = xinZi.trim();
        describe = describe.trim();
        sex = sex.trim();
        xueLi = xueLi.trim();
        // Empty checks are gathered into one flag so a single message covers all missing fields;
        // at least one uploaded image is also required.
        boolean checkRight = true;
        if (TextUtils.isEmpty(name)) checkRight = false;
        if (TextUtils.isEmpty(phone)) checkRight = false;
        if (TextUtils.isEmpty(address)) checkRight = false;
        if (TextUtils.isEmpty(age)) checkRight = false;
        if (TextUtils.isEmpty(zhiWei)) checkRight = false;
        if (TextUtils.isEmpty(xinZi)) checkRight = false;
        if (TextUtils.isEmpty(describe)) checkRight = false;
        if (TextUtils.isEmpty(sex)) checkRight = false;
        if (TextUtils.isEmpty(xueLi)) checkRight = false;
        if (imgArrayList.size() == 0) checkRight = false;
        // The phone format is checked first, so a bad number is reported even when other fields
        // are empty as well.
        if (!myBaseActivity.checkTel(phone)) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }

        if (!checkRight) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "求职发布=" + result);
                try {
                    JSONObject jo = new JSONObject(result);
                    String return_code = jo.getString("return_code");
                    // Only return_code "success" clears the image list, refreshes the grid and
                    // closes the screen after one second; a missing return_code throws
                    // JSONException and lands in the catch.
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();

                        new Handler().postDelayed(new Runnable() {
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
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
            }
        });
        // The user id comes from the "tcb" preferences; without it nothing is sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        // Raw map holding String values plus one File under "url".
        Map params = new HashMap<String, String>();
        params.put("model_id", "0");
        params.put("cid", id);
        params.put("user_id", userId);
        params.put("user_name", name);
        params.put("user_phone", phone);
        params.put("sex", sex);
        params.put("age", age);
        params.put("job", zhiWei);
        params.put("salary", xinZi);
        params.put("address", address);
        params.put("describe", describe);
        params.put("url", new File(imgLocalUrl));

        String upFaileUrl = "";
        // Joins the URLs with commas and no trailing comma: ["a.jpg","b.jpg","c.jpg"] gives
        // "a.jpg,b.jpg,c.jpg"; the last element appends without a comma and breaks.
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                upFaileUrl += imgArrayList.get(i);
                break;
            }
            upFaileUrl += imgArrayList.get(i) + ",";
        }
        upFildPath = upFaileUrl;
        params.put("imgurls", upFildPath);
        params.put("education", xueLi);

        // Extra-field answers are merged after the base fields, so an extra key equal to a base
        // key such as "age" overwrites the base value; null means validation failed and the
        // message was already shown.
        params = fabuSubmitTuoZhanZiDuanCheck(params);
        if (params == null) return;

        Log.e("debug", id + "|"
                + userId + "|"
                + name + "|"
                + phone + "|"
                + sex + "|"
                + age + "|"
                + zhiWei + "|"
                + xinZi + "|"
                + address + "|"
                + describe + "|"
                + upFildPath);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuQiuZhi(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //图片选择,先检查读写权限
    private void photoSelect_before() {
        // Storage permission is checked first and then camera permission in photoSelect_before2;
        // only when both are granted does getImg open the picker.
        if (PermissionUtil.permissionWhetherAllowed(fabu_select_ok_qiuzhi.this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            PermissionUtil.req(fabu_select_ok_qiuzhi.this, PermissionUtil.STORAGE);
            // The listener is registered right after the request; the result reaches
            // PermissionUtil through onRequestPermissionsResult below, which is how onAgree or
            // onRefuse is expected to fire.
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

    //选择检查相机权限
    private void photoSelect_before2() {
        boolean xiangJi = PermissionUtil.permissionWhetherAllowed(fabu_select_ok_qiuzhi.this, PermissionUtil.CAMERA);
        if (xiangJi) {
            getImg();
        } else {
            PermissionUtil.req(fabu_select_ok_qiuzhi.this, PermissionUtil.CAMERA);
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
        // Forwards the grant results so the listener registered in photoSelect_before or
        // photoSelect_before2 can respond.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens Matisse for a single image with camera capture enabled; the capture authority is
        // the package name plus ".fileprovider", so it must match a FileProvider declared in the
        // manifest. The result comes back under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage()) // 选择 mime 的类型
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1) // 图片选择的最多数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        } else if (requestCode == 0) {
            // The area picker is handled only with result code 1; areaName is split on "_" and its
            // first three parts are concatenated, so "A_B_C" shows as "ABC".
            if (resultCode == 1) {
                String areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                areaId = areaId.replace("_", ",");
                String[] areaNameSplit = areaName.split("_");
                et_address.setText(areaNameSplit[0] + areaNameSplit[1] + areaNameSplit[2]);
            }
        } else if (requestCode == request_code
                && resultCode == 4869) {
            String str = data.getStringExtra("str");
            tv_sex.setText(str);
        } else if (requestCode == request_code
                && resultCode == 4870) {
            String str = data.getStringExtra("str");
            tv_xueLi.setText(str);
        } else if (requestCode == request_code
                && (resultCode == 4871 || resultCode == 4872)) {
            // A null choice becomes "", is trimmed, and is written to both the remembered EditText
            // and the answer slot at the remembered index, which fabuSubmitTuoZhanZiDuanCheck
            // later reads.
            String str = data.getStringExtra("str");
            if (str == null) str = "";
            str = str.trim();
            userExeChooseEt.setText(str);
            kuoZhanZiDuanContent.set(userExeChooseVIndex, str);
        }
    }

    /**
     * 获取本地图片
     */
    private void onImageResult(Intent data) {
        // Only the first path is used, matching maxSelectable(1); the file is compressed before
        // upload, and the loading message stays up until an upload callback shows the outcome.
        List<Uri> mm_mUris = Matisse.obtainResult(data);
        List<String> mm_mPaths = Matisse.obtainPathResult(data);
        imgLocalUrl = mm_mPaths.get(0);
        upFildPath = "";

        mmdialog.showLoading("图片上传中..");
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }


    /**
     * Uploads one file as the multipart part "file" plus three fixed text fields; success requires
     * return_code "success" and a non-empty URL, which is then appended to imgArrayList. Every
     * failure path resets iv to the pai placeholder.
     */
    public void upload_pic(String url) {
        LogUtils.print_e("文件上传", url);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(final String result) {
                // The compressed cache file is removed on both success and fault, once the upload
                // has finished with it.
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean myJsonBean = gson.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = myJsonBean.getReturn_code();
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) {
                    final String return_message = myJsonBean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message == null ? "err" : return_message);
                    return;
                }
                upFildPath = myJsonBean.getData().getUrl();
                if (TextUtils.isEmpty(upFildPath)) {
                    mmdialog.showError("上传失败");
                    iv.setImageResource(R.mipmap.pai);
                    return;
                }
                mmdialog.showSuccess("上传成功");

                imgArrayList.add(upFildPath);
                imgGridViewAdapter.notifyDataSetChanged();


            }

            @Override
            public void onFault(final String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });

        File file = new File(url);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        params.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        params.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));
        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, body);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private ImgGridViewAdapter imgGridViewAdapter;

    /**
     * Shows imgArrayList in the GridView; getItem and getItemId are not used by this screen, so
     * they return placeholders.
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
        public View getView(final int position, View v, ViewGroup parent) {
            ViewHolder holder;

            if (v == null) {
                holder = new ViewHolder();
                v = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv = v.findViewById(R.id.iv);
                holder.v_bottom = v.findViewById(R.id.v_bottom);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            // With up to 4 images the bottom spacer is hidden in every cell; with 5 images
            // positions 0 to 3 show it and position 4 hides it, so only the first row gets the
            // spacer (assuming four columns).
            int mm_ColumnType = 1;//分类标签类型
            if (imgArrayList.size() <= 4) mm_ColumnType = 1;
            else mm_ColumnType = 2;
            if (mm_ColumnType == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (mm_ColumnType == 2) {
                if (position <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }
            // An empty URL shows the default image; otherwise Glide loads the full URL from
            // netUrlAllPath at 200×200, falling back to the same default on error.
            String url = imgArrayList.get(position);
            if (TextUtils.isEmpty(url))
                holder.iv.setImageResource(R.mipmap.mmdefault);
            else {
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(url))
                        .override(200, 200)
                        .crossFade()//渐变
                        .error(R.mipmap.mmdefault)
                        .into(holder.iv);
            }

            return v;
        }
    }

    /**
     * Cached per cell through the view tag, so recycled cells skip findViewById.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }
}
