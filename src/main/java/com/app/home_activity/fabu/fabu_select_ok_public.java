/*
 * Collects a rental listing and posts it to the server. The form has fixed text fields, four
 * amenity toggles, one uploaded photo and a set of server-defined extra fields. initData reads the
 * category id from the Intent before initView runs, because initView loads the extra fields for
 * that id and builds their RecyclerView rows from the response. The photo path runs through the
 * storage and camera permission checks, then the Matisse picker, compression and upload_pic, which
 * stores the server path in upFildPath. submit checks every field, merges in the extra-field
 * values and sends one request; it is blocked until both the extra-field load and the photo upload
 * have succeeded.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.fabu.FaBuSumbitCunKuoZhanZiDuanRvAdapter;
import com.app.user_activity.SelectActivity;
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
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

//租房发布
public class fabu_select_ok_public extends myBaseActivity implements View.OnClickListener {
    /**
     * Holds the activity itself; it is used for the adapter, Intents, SpUtil and Glide.
     */
    private Context context;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_xiaoQu;
    private EditText et_mianJi;
    private EditText et_tingShi;
    private EditText et_zhuangXiu;
    private EditText et_zuJin;
    private EditText et_describe;
    private ImageView iv;
    /**
     * Lists one row per extra field; its layout manager has scrolling turned off.
     */
    RecyclerView rv;
    /**
     * Server-relative path returned by upload_pic; submit refuses to send while it is null or
     * empty.
     */
    String upFildPath;
    //通过相册获取图片时 接收图片
    private final static int REQUEST_CODE_CHOOSE = 111;
    /**
     * Used as the request code for SelectActivity, and also as one of the two result codes
     * onActivityResult accepts from it.
     */
    private final static int request_code = 4869;//不要改
    /**
     * Local path of the picked photo, replaced by the compressed copy's path before upload; submit
     * wraps it in a File under "url".
     */
    private String imgLocalUrl = "";
    private ImageView iv_peiZhi1;
    private ImageView iv_peiZhi2;
    private ImageView iv_peiZhi3;
    private ImageView iv_peiZhi4;
    /**
     * One flag per amenity (1 checked, 0 not), in the same order as iv_peiZhi1..4 and as
     * peiZhiName in submit; only the first starts checked.
     */
    private int[] peiZhiStatus = {1, 0, 0, 0};
    /**
     * Category id from the Intent; it is sent as "cid" both when loading the extra fields and when
     * submitting.
     */
    private String id;
    /**
     * Stays null until the extra-field request answers; fabuSubmitTuoZhanZiDuanCheck refuses to
     * submit while it is null.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * Parallel to mm_mydata: entry i holds the user's value for field i. This same list object is
     * handed to the adapter, and onActivityResult writes into it by row index.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_public);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("发布");
        // initData must run first: getTuoZhanZiDuan in initView reads id, and with an empty id it
        // sends no request while the activity finishes after one second.
        initData();
        initView();
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        et_xiaoQu = findViewById(R.id.et_xiaoQu);
        et_mianJi = findViewById(R.id.et_mianJi);
        et_tingShi = findViewById(R.id.et_tingShi);
        et_zhuangXiu = findViewById(R.id.et_zhuangXiu);
        et_zuJin = findViewById(R.id.et_zuJin);
        et_describe = findViewById(R.id.et_describe);
        iv = findViewById(R.id.iv);
        iv.setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_ok)).setOnClickListener(this);
        iv_peiZhi1 = findViewById(R.id.iv_peiZhi1);
        iv_peiZhi2 = findViewById(R.id.iv_peiZhi2);
        iv_peiZhi3 = findViewById(R.id.iv_peiZhi3);
        iv_peiZhi4 = findViewById(R.id.iv_peiZhi4);
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);
        // Called after rv has its layout manager, because the response callback sets the adapter
        // on rv.
        getTuoZhanZiDuan();
    }

    private void getTuoZhanZiDuan() {
        // With no id no request is made, so mm_mydata stays null and submit stays blocked.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //  {"return_code":"success","data":[{"title":"身高","key":"height","type":"1"},{"title":"年收入","key":"salary","type":"1"},{"title":"工作","key":"hangye","type":"1"},{"title":"年龄","key":"age","type":"1"}]}
                //客户端主动去请求数据,这里的activity可能已经finish,回调崩溃,你可以自己进行处理
                FaBuSubmitCunKuoZhanZiDuanListbean listbean = new Gson().fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A missing "data" array is treated as no fields, so the loop below and the
                // adapter get an empty list rather than null.
                mm_mydata = listbean.getData();
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<>();
                }
                // Cleared and refilled so the sizes match mm_mydata; for example, four fields give
                // ["", "", "", ""], ready for set(index, value).
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault message containing any of these words is taken to mean the category has
                // no extra fields. The empty list lets submit go ahead. Any other fault leaves
                // mm_mydata as it was (null on the first load), which keeps submit blocked.
                if (errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")) {
                    //没有扩展字段
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                } else {
                    mmdialog.showError("获取扩展分类异常," + errorMsg);
                }
            }
        });
        Map params = new HashMap();
        params.put("cid", id);
        Observable faBuSubmit_getOutreachClass = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(params);
        HttpMethods.getInstance().toSubscribe(faBuSubmit_getOutreachClass, onSuccessAndFaultSub);
    }

    /**
     * Returns the same map with one entry per extra field added, or null after showing a message;
     * the caller must stop on null. For fields height and age holding " 180 " and "23", it adds
     * height=180 and age=23. A blank value returns null even if earlier keys were already put.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map params) {
        if (mm_mydata != null) {
        } else {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        for (int i = 0; i < mm_mydata.size(); i++) {
            // {"title":"身高","key":"height","type":"1"}
            String content = kuoZhanZiDuanContent.get(i);
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            } else {
                String key = mm_mydata.get(i).getKey();
                // A null key becomes "", so fields with null keys all write to the same "" entry
                // and the last one wins.
                if (key == null) {
                    key = "";
                }
                // These are put after the fixed parameters, so an extra-field key equal to a fixed
                // key such as "rent" replaces the fixed value.
                params.put(key, content);//内容
                LogUtils.print_e("发布提交拓展字段入参", key + "-" + content);//key-内容 如age-23
            }
        }
        return params;
    }

    /**
     * A new adapter is built on each call, with the current field list and the shared content
     * list, and its picker listener is attached again.
     */
    private void kuoZhanCunZiDuanAdapterCreate() {
        //{"data":[{"key":"height","title":"身高","type":"1"},{"key":"salary","title":"年收入","type":"1"},{"key":"hangye","title":"工作","type":"1"},{"key":"age","title":"年龄","type":"1"}],"return_code":"success"}
        FaBuSumbitCunKuoZhanZiDuanRvAdapter kuoZhanZiDuanRvAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(kuoZhanZiDuanRvAdapter);
        kuoZhanZiDuanRvAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> datas, EditText userGenderET, int v_index, String type) {
                // The target EditText and row index are kept in fields because the picked value
                // arrives later in onActivityResult.
                userExeChooseEt = userGenderET;
                userExeChooseVIndex = v_index;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", datas);
                // Type "2" asks SelectActivity for multiple choice and result code "4870", and
                // type "1" asks for "4869". Any other type sends neither extra.
                if (type.equals("2")) {
                    intent.putExtra("isMultipleChoices", "1");
                    intent.putExtra("resultCode", "4870");
                } else if (type.equals("1")) {
                    intent.putExtra("resultCode", "4869");
                }
                // The request code is request_code for every type; onActivityResult tells the
                // cases apart by the result code alone.
                startActivityForResult(intent, request_code);
            }
        });
    }

    private EditText userExeChooseEt;
    private int userExeChooseVIndex;

    private void getFaBuSubmitCunKuoZhanZiDuan() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //客户端主动去请求数据,这里的activity可能已经finish,回调崩溃,你可以自己进行处理
                LogUtils.print_e("发布提交存拓展字段调用");
                FaBuSubmitCunKuoZhanZiDuanListbean listbean = new Gson().fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                LogUtils.print_e("发布提交存拓展字段调用 bean构建完毕");
                List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mydata = listbean.getData();
                if (mydata == null) {
                    mydata = new ArrayList<>();
                }
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map params = new HashMap();
        params.put("cid", "3");
        Observable faBuSubmit_getOutreachClass = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(params);
        HttpMethods.getInstance().toSubscribe(faBuSubmit_getOutreachClass, onSuccessAndFaultSub);
    }

    private void initData() {
        // A missing extra is turned into "" so the equals check below cannot throw.
        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        // An empty id shows a message and schedules finish on the main thread after 1000 ms. The
        // return skips the title, but onCreate still goes on to initView.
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
        // A non-empty pageTitle replaces the default title set in onCreate.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the photo view and the submit button route through here; the amenity toggles are
        // separate public methods.
        switch (v.getId()) {
            //点击上传图片
            case R.id.iv:
                photoSelect_before();
                break;
            //点击发布
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    /**
     * Flips flag 0 between 0 and 1 and swaps the icon to match; submit reads only the flag.
     * click_peiZhi2 to 4 do the same for indexes 1 to 3.
     */
    public void click_peiZhi1(View v) {
        if (peiZhiStatus[0] == 0) {
            peiZhiStatus[0] = 1;
            iv_peiZhi1.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[0] = 0;
            iv_peiZhi1.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi2(View v) {
        if (peiZhiStatus[1] == 0) {
            peiZhiStatus[1] = 1;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[1] = 0;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi3(View v) {
        if (peiZhiStatus[2] == 0) {
            peiZhiStatus[2] = 1;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[2] = 0;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi4(View v) {
        if (peiZhiStatus[3] == 0) {
            peiZhiStatus[3] = 1;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[3] = 0;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    /**
     * Reads and trims every field, checks them, builds the parameter map, merges the extra fields
     * and posts it through tcbFaBuZuFang.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String house = et_xiaoQu.getText().toString();
        String area = et_mianJi.getText().toString();
        String hall = et_tingShi.getText().toString();
        String decoration = et_zhuangXiu.getText().toString();
        String rent = et_zuJin.getText().toString();
        String describe = et_describe.getText().toString();
        name = name.trim();
        phone = phone.trim();
        house = house.trim();
        area = area.trim();
        hall = hall.trim();
        decoration = decoration.trim();
        rent = rent.trim();
        describe = describe.trim();
        // All nine values must be non-empty, including upFildPath, so the photo must have finished
        // uploading; one shared message covers any gap.
        boolean is_all_filled = true;
        if (TextUtils.isEmpty(name)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(phone)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(house)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(area)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(hall)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(decoration)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(rent)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(describe)) {
            is_all_filled = false;
        }
        if (TextUtils.isEmpty(upFildPath)) {
            is_all_filled = false;
        }
        if (!is_all_filled) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        // The callback is built here but only subscribed at the end, after the user and
        // extra-field checks pass.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //{"return_code":"success"}
                Log.e("debug", "租房发布=" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    // Only a return_code of exactly "success" counts. A reply without that key
                    // throws JSONException and also shows "err".
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        // finish is delayed 1000 ms so the success message is visible before the
                        // activity closes.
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
        // Read from the "tcb" store with "" as the default; an empty result stops the submit
        // before any request.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        String configuration = "";
        String[] peiZhiName = new String[]{"空调", "冰箱", "洗衣机", "热水器"};
        // Joins the checked amenity names with commas. For flags {1, 0, 1, 0} the loop builds
        // "空调,洗衣机," and the trim below gives "空调,洗衣机". With nothing checked the value stays "".
        for (int i = 0; i < peiZhiStatus.length; i++) {
            if (peiZhiStatus[i] == 1) {
                configuration = configuration + peiZhiName[i] + ",";
            }
        }
        if (!TextUtils.isEmpty(configuration)) {
            configuration = configuration.substring(0, configuration.length() - 1);
        }
        Map params = new HashMap();
        params.put("model_id", "0");
        params.put("user_id", userId);
        params.put("user_name", name);
        params.put("user_phone", phone);
        params.put("cid", id);//栏目id
        params.put("house", house);
        params.put("area", area);
        params.put("hall", hall);
        params.put("configuration", configuration);
        params.put("decoration", decoration);
        params.put("rent", rent);
        params.put("describe", describe);
        // The local compressed file goes under "url" and the server path under "imgurls"; both
        // come from the last picked photo.
        File file = new File(imgLocalUrl);
        params.put("url", file);
        params.put("imgurls", upFildPath);
        // The returned map replaces params; null means a message was already shown, so nothing is
        // sent.
        params = fabuSubmitTuoZhanZiDuanCheck(params);
        if (params == null) {
            return;
        }
        Log.e("debug", "租房发布参数"
                + " " + userId
                + "|" + name
                + "|" + phone
                + "|" + id
                + "|" + house
                + "|" + area
                + "|" + hall
                + "|" + configuration
                + "|" + decoration
                + "|" + rent
                + "|" + describe
                + "|" + upFildPath
        );
        // The same map, fixed and extra fields together, goes to the rental submit endpoint.
        Observable tcbFaBu_zhushou_sub2_ok = HttpMethods.getInstance().getHttpService().tcbFaBuZuFang(params);
        HttpMethods.getInstance().toSubscribe(tcbFaBu_zhushou_sub2_ok, onSuccessAndFaultSub);
    }

    /**
     * Storage permission is checked first and camera second; each grant moves to the next step,
     * and a refusal only shows a message.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            // The listener is set right after the request; the answer reaches it through
            // PermissionUtil.onResult, called from onRequestPermissionsResult.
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
     * Reached only once storage is granted; camera permission is needed because the picker offers
     * capture.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the permission listeners would never be told the result.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    //获取图片
    private void getImg() {
        // Opens the picker for a single image with in-app capture enabled; the result returns to
        // onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)//true:选中后显示数字;false:选中后显示对号
                .showSingleMediaType(true)
                .capture(true)//选择照片时，是否显示拍照
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))//参数1 true表示拍照存放在私有目录下 参数2与 AndroidManifest中authorities值相同，用于适配7.0系统 必须设置
                .maxSelectable(1)//最大选择数量
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A photo result counts only with RESULT_OK; a cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {//相册
            onImageResult(data);
        } else if (requestCode == request_code && (resultCode == request_code || resultCode == 4870)) {
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            userExeChooseEt.setText(str);
            // The list, not the EditText, is what fabuSubmitTuoZhanZiDuanCheck reads, so both are
            // updated at the stored row index.
            kuoZhanZiDuanContent.set(userExeChooseVIndex, str);
        }
    }

    //相册返回
    private void onImageResult(Intent data_pictures) {
        // With maxSelectable(1) only the first path is used.
        ArrayList<Uri> list_uri;
        list_uri = (ArrayList<Uri>) Matisse.obtainResult(data_pictures);
        List<String> list_path = Matisse.obtainPathResult(data_pictures);
        imgLocalUrl = list_path.get(0);
        // Cleared before the upload starts, so submit stays blocked until the new upload returns a
        // path and an earlier path is never sent with a new photo.
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        // The compressed copy's path replaces the original, and that copy is what gets uploaded.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    private void send(String imgLocalUrl) {
        String url = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        try {
            post(url, imgLocalUrl);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void post(String url, String imgLocalUrl) throws IOException {
        LogUtils.print_e("发布图片上传", imgLocalUrl);
        File file = new File(imgLocalUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody1 = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", request_code + "", requestBody)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody1)
                .build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {//异步

            //耗时的操作  放在onReponse里面进行
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String string = response.body().string();
                LogUtils.print_e("文件上传", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(Call call, final IOException e) {
            }
        });
    }

    private void up_file_okhttp(String imgLocalUrl) {
        String url = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        OkHttpClient client = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream")
                , new File(imgLocalUrl));
        String filename = "tcb.jpg";
        RequestBody requestBody = new MultipartBody.Builder("-")
                .setType(MultipartBody.FORM)//表单类型
                .addFormDataPart("headImg", filename, fileBody)
                .build();
        Request request = new Request.Builder().post(requestBody).url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                Log.e("debug", "volley_up_file_okhttp err:" + e.toString());
                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String body = response.body().string();
                    Log.e("debug", "volley_up_file_okhttp:" + body);
                } else {
                    Log.e("debug", "volley_up_file_okhttp err");
                }
            }
        });
    }

    /**
     * Uploads one file as the multipart "file" part under its own name, along with three fixed
     * text parts. On success it stores the returned path in upFildPath and shows the image from
     * the server. On any failure it resets iv to the placeholder and leaves upFildPath empty.
     */
    public void upload_pic(String file_url) {
        LogUtils.print_e("文件上传", file_url);
        //第1步，定义请求成功的回调函数
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compression cache is cleared on both the success and the fault path once the
                // upload has answered.
                BitmapUtils.deleteCacheFile();
                //客户端主动去请求数据,这里的activity可能已经finish,回调崩溃,你可以自己进行处理
//            {"return_code":"error","return_message":"上传类型错误"}
                FileUpResponseBean bean;
                Gson gson = new Gson();
                bean = gson.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);

                String return_code = bean.getReturn_code();
                // A missing or non-"success" code shows the server's return_message, or "err" when
                // there is none.
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) {
                    String return_message = bean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message == null ? "err" : return_message);
                    return;
                }
                FileUpResponseBean.DataBean data = bean.getData();
                //{"return_code":"success","data":{"url":"upload/20171101/2c20321b4b8d1520202fdbbcbe23a4d0.jpg"}}
                upFildPath = data.getUrl();
                if (TextUtils.isEmpty(upFildPath)) {
                    mmdialog.showError("上传失败");
                    iv.setImageResource(R.mipmap.pai);
                } else {
                    mmdialog.showSuccess("上传成功");
                    // The relative path is joined to the server base by netUrlAllPath before Glide
                    // loads it.
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(upFildPath)).into(iv);//拼接全路径
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });
        //第2步，新建上传请求的网络接口实例
        File f = new File(file_url);
        // The part is named "file" and carries the compressed file's own name as its filename.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("file"//文件上传的后台，对应的接口参数是什么就填什么（一般都是file）
                , f.getName(), requestFile);
        Map params = new HashMap<String, RequestBody>();
        String title = "a1";
        params.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), title));
        String info = "a2";
        params.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), info));
        String time = "a3";
        params.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), time));

        // Sends the text parts and the file part in one multipart request; the result returns
        // through onSuccessAndFaultSub.
        Observable tcbFaBu_zhushou_sub2_ok = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, body);
        //第3步，开始订阅网络请求
        HttpMethods.getInstance().toSubscribe(tcbFaBu_zhushou_sub2_ok, onSuccessAndFaultSub);
    }

    private void kuoZhanZiDuanAdapterCreate() {
    }

    public void select_ok(View v) {
    }


}
