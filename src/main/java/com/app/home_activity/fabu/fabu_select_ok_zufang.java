/*
 * Runs a screen for publishing a rental listing: it collects text fields, a region, a
 * configuration choice, up to five uploaded images and a server-defined set of extra fields, then
 * posts them in one request. On start it reads the category id from the intent and loads the
 * extra-field definitions for it, keeping their typed values in kuoZhanZiDuanContent at matching
 * indices. Images pass storage and camera permission checks, a single-image Matisse pick,
 * compression and an immediate upload whose returned URL joins imgArrayList. Choice screens answer
 * through onActivityResult, where the result code decides which view or extra field receives the
 * text, and submit validates, merges the extra fields and sends everything.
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
import android.widget.Toast;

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

//发布租房

public class fabu_select_ok_zufang extends myBaseActivity implements View.OnClickListener {
    private Context context;
    /**
     * Category id from the intent. It is sent as "cid" both when loading the extra fields and when
     * submitting, and it is normalised to "" when missing so the emptiness checks work.
     */
    private String id;
    private TextView tv_address;
    private EditText et_name, et_phone, et_xiaoQu, et_mianJi, et_tingShi, et_zhuangXiu, et_zuJin, et_describe;
    private ImageView iv;
    /**
     * Path of the most recently picked image after compression; submit sends it as a File under
     * "url".
     */
    private String imgLocalUrl = "";
    /**
     * One flag per configuration toggle (1 checked, 0 not), indexed 0..3 to match iv_peiZhi1..4;
     * the first starts checked.
     */
    private int[] peiZhiStatus = {1, 0, 0, 0};
    private ImageView iv_peiZhi1, iv_peiZhi2, iv_peiZhi3, iv_peiZhi4;
    /**
     * Server URLs returned by upload_pic, in upload order. The grid shows them, onClick refuses
     * new picks once there are 5, and submit joins them with commas.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private TextView tv_configuration;
    private ImgGridViewAdapter imgGridViewAdapter;
    /**
     * Set when a select-type extra field is tapped, so onActivityResult knows which EditText shows
     * the chosen text.
     */
    private EditText userExeChooseEt;
    /**
     * Index into kuoZhanZiDuanContent of that same tapped extra field; it is only meaningful after
     * onItemEtClick has run.
     */
    private int userExeChooseVIndex;
    /**
     * Request code shared by every SelectActivity launch; the returned result code (4871, 4872 or
     * 4873) tells the cases apart.
     */
    private final static int request_code = 4869;

    RecyclerView rv;
    /**
     * Extra-field definitions from the server. It stays null until the request answers, and submit
     * treats null as "still loading"; an empty list means there are no extra fields.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * Values typed or chosen for each extra field, always the same size as mm_mydata once loaded.
     * The same list is handed to the adapter, so edits made there land here directly.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();

    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default title is set before initData, so a non-empty pageTitle extra replaces it.
        setContentView(R.layout.fabu_select_ok_zufang);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("发布租房");
        // initData must run first because initView ends by loading extra fields for the id it
        // sets. If id is missing, initView still runs but getTuoZhanZiDuan returns at once.
        initData();
        initView();
    }


    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_xiaoQu = (EditText) findViewById(R.id.et_xiaoQu);
        et_mianJi = (EditText) findViewById(R.id.et_mianJi);
        et_tingShi = (EditText) findViewById(R.id.et_tingShi);
        et_zhuangXiu = (EditText) findViewById(R.id.et_zhuangXiu);
        et_zuJin = (EditText) findViewById(R.id.et_zuJin);
        et_describe = (EditText) findViewById(R.id.et_describe);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        (findViewById(R.id.tv_ok)).setOnClickListener(this);
        tv_configuration = (TextView) findViewById(R.id.tv_configuration);
        tv_configuration.setOnClickListener(this);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);
        iv_peiZhi1 = (ImageView) findViewById(R.id.iv_peiZhi1);
        iv_peiZhi2 = (ImageView) findViewById(R.id.iv_peiZhi2);
        iv_peiZhi3 = (ImageView) findViewById(R.id.iv_peiZhi3);
        iv_peiZhi4 = (ImageView) findViewById(R.id.iv_peiZhi4);
        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);
        //扩展字段展示视图
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager mynslm = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off so the list lays out at full height inside the outer scrolling
        // layout.
        mynslm.setScrollEnabled(false);//使得Rv和scrollview适配
        rv.setLayoutManager(mynslm);
        //获取扩展字段
        getTuoZhanZiDuan();
    }

    /**
     * 请求扩展信息
     */
    private void getTuoZhanZiDuan() {
        // With no category id nothing is requested, and mm_mydata stays null, which later blocks
        // submit.
        if (TextUtils.isEmpty(id)) return;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FaBuSubmitCunKuoZhanZiDuanListbean emilistienity = new Gson().fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                mm_mydata = emilistienity.getData();
                // A missing data array is treated as zero extra fields, so submit can proceed.
                if (mm_mydata == null) mm_mydata = new ArrayList<>();

                //初始化扩展属性value值size
                kuoZhanZiDuanContent.clear();
                // One empty slot per field keeps the indices of values and definitions aligned;
                // for 3 definitions the list becomes ["", "", ""].
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failure message containing any of these words is read as "this category has no
                // extra fields", giving an empty list instead of an error. Any other failure
                // leaves mm_mydata unchanged, so submit keeps refusing.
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

        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 向上传参数里加扩展参数
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map<String, Object> map) {
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        for (int i = 0; i < mm_mydata.size(); i++) {
            String content = kuoZhanZiDuanContent.get(i);
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(i).getKey();
            // A definition with no key is still sent, under the empty key.
            key = key == null ? "" : key;
            //加入拓展字段
            map.put(key, content);
            LogUtils.print_e("发布提交拓展字段入参", key + "-" + content);
        }
        return map;
    }

    /**
     * 创建扩展字段适配器
     */
    private void kuoZhanCunZiDuanAdapterCreate() {
        // The adapter receives the shared value list, so text entered in a row is stored in
        // kuoZhanZiDuanContent without extra copying.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter myadapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(myadapter);
        myadapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> arr, EditText et, int index, String type) {
                // Remembers the target row before leaving for SelectActivity; the chosen text is
                // written back to both the EditText and the value list in onActivityResult.
                userExeChooseEt = et;
                userExeChooseVIndex = index;
                Intent mintent = new Intent(context, SelectActivity.class);
                mintent.putExtra("strlist", arr);
                // Type "2" opens a multi-choice list tagged 4871 and type "1" a single-choice list
                // tagged 4872; any other type sends neither extra. onActivityResult only accepts
                // 4871 and 4872 for these rows.
                if (type.equals("2")) {
                    mintent.putExtra("isMultipleChoices", "1");
                    mintent.putExtra("resultCode", "4871");//队列标志
                } else if (type.equals("1")) {
                    mintent.putExtra("resultCode", "4872");//队列标志
                }
                startActivityForResult(mintent, request_code);
            }
        });
    }

    private void kuoZhanZiDuanAdapterCreate() {
    }

    private void initData() {
        id = getIntent().getStringExtra("id");
        id = id == null ? "" : id;
        // With no id the screen cannot load or submit anything, so it shows a message and closes
        // after one second; the return skips reading the title.
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
        }
    }

    public void select_ok(View view) {
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The region picker reports back with request code 0, and onActivityResult formats the
            // answer into tv_address.
            case R.id.tv_address:
                Intent intent2 = new Intent(context, UserArea1Activity.class);//城市选择
                startActivityForResult(intent2, 0);
                break;
            case R.id.tv_configuration:
                // The fixed configuration options open SelectActivity in multi-choice mode, tagged
                // 4873 so the result goes into tv_configuration.
                Intent mintent = new Intent(context, SelectActivity.class);
                ArrayList<String> arr = new ArrayList<>();
                arr.add("空调");
                arr.add("冰箱");
                arr.add("洗衣机");
                arr.add("热水器");
                mintent.putExtra("strlist", arr);
                mintent.putExtra("isMultipleChoices", "1");
                mintent.putExtra("resultCode", "4873");
                startActivityForResult(mintent, request_code);
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.iv://多图选择
                // Each pick adds at most one image, so this check caps the list at 5 uploads.
                if (imgArrayList.size() >= 5) {
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }
                photoSelect_before();
                break;
        }
    }

    /**
     * Toggles the first configuration flag and swaps its icon to match; the three methods below do
     * the same for flags 2 to 4.
     */
    public void click_peiZhi1(View view) {
        if (peiZhiStatus[0] == 0) {
            peiZhiStatus[0] = 1;
            iv_peiZhi1.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[0] = 0;
            iv_peiZhi1.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi2(View view) {
        if (peiZhiStatus[1] == 0) {
            peiZhiStatus[1] = 1;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[1] = 0;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi3(View view) {
        if (peiZhiStatus[2] == 0) {
            peiZhiStatus[2] = 1;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[2] = 0;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    public void click_peiZhi4(View view) {
        if (peiZhiStatus[3] == 0) {
            peiZhiStatus[3] = 1;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[3] = 0;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    /**
     * Reads and trims all inputs, checks them, builds the parameter map, adds the extra fields and
     * posts the listing. On a "success" return_code it clears the images and closes after one
     * second; other answers show an error and keep the form.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String xiaoQu = et_xiaoQu.getText().toString();
        String mianJi = et_mianJi.getText().toString();
        String tingShi = et_tingShi.getText().toString();
        String zhuangXiu = et_zhuangXiu.getText().toString();
        String zuJin = et_zuJin.getText().toString();
        String describe = et_describe.getText().toString();
        // Despite its name this holds the configuration text chosen from the 4873 list, sent as
        // "configuration"; address2 is the region text from tv_address.
        String address = tv_configuration.getText().toString();
        String address2 = tv_address.getText().toString();

        name = name.trim();
        phone = phone.trim();
        xiaoQu = xiaoQu.trim();
        mianJi = mianJi.trim();
        tingShi = tingShi.trim();
        zhuangXiu = zhuangXiu.trim();
        zuJin = zuJin.trim();
        describe = describe.trim();
        address = address.trim();
        address2 = address2.trim();

        boolean canOk = true;
        if (TextUtils.isEmpty(name)) canOk = false;
        if (TextUtils.isEmpty(phone)) canOk = false;
        if (TextUtils.isEmpty(xiaoQu)) canOk = false;
        if (TextUtils.isEmpty(mianJi)) canOk = false;
        if (TextUtils.isEmpty(tingShi)) canOk = false;
        if (TextUtils.isEmpty(zhuangXiu)) canOk = false;
        if (TextUtils.isEmpty(zuJin)) canOk = false;
        if (TextUtils.isEmpty(describe)) canOk = false;
        if (TextUtils.isEmpty(address)) canOk = false;
        if (TextUtils.isEmpty(address2)) canOk = false;

        // At least one uploaded image is required.
        if (imgArrayList.size() == 0) canOk = false;

        // The phone format is checked before the missing-fields message, so a blank phone gets the
        // format message if checkTel rejects an empty string.
        if (!checkTel(phone)) {//检查手机号的合法性
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }

        if (!canOk) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        //提交信息
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "租房发布=" + result);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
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

        // The user id is read through SpUtil with "" as the default; without it nothing is sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("model_id", "0");
        params.put("user_id", userId);
        params.put("user_name", name);
        params.put("user_phone", phone);
        params.put("cid", id);
        params.put("house", xiaoQu);
        params.put("area", mianJi);
        params.put("hall", tingShi);
        params.put("configuration", address);
        params.put("decoration", zhuangXiu);
        params.put("rent", zuJin);
        params.put("describe", describe);

        //上传参数，图片，多图 + 配置
        params.put("url", new File(imgLocalUrl));
        String imgurls = "";
        // Joins the URLs with commas and no trailing comma, so ["a", "b", "c"] gives "a,b,c".
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                imgurls += imgArrayList.get(i);
                break;
            }
            imgurls += imgArrayList.get(i) + ",";
        }
        // This overwrites the single URL left by the last upload with the joined list.
        upFildPath = imgurls;//拼接字符串
        params.put("imgurls", upFildPath);
        // Takes the third dash-separated part of the region text. onActivityResult writes it as
        // "A-B-C", so the region sent is "C"; before a region is picked, tv_address must still
        // yield at least three parts or indexing fails, though the empty check above stops a blank
        // value first.
        params.put("region", address2.split("-")[2]);

        //向上传参数里加扩展参数
        params = fabuSubmitTuoZhanZiDuanCheck(params);
        if (params == null) return;

        Log.e("debug", "租房发布参数 " + userId + "|" + name + "|" + phone + "|" + id + "|" + xiaoQu + "|" + mianJi + "|" + tingShi + "|" + address + "|" + zhuangXiu + "|" + zuJin + "|" + describe + "|" + upFildPath);

        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .tcbFaBuZuFang(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Storage permission is handled first and camera second; each step continues to the next only
     * when granted, so the picker opens only after both are allowed.
     */
    private void photoSelect_before() {
        boolean allowed = PermissionUtil.permissionWhetherAllowed(fabu_select_ok_zufang.this, PermissionUtil.STORAGE);
        if (allowed) {
            photoSelect_before2();
        } else {
            // The request is asynchronous: its answer comes back later through
            // onRequestPermissionsResult, which forwards to PermissionUtil.onResult and so reaches
            // the listener set just below.
            PermissionUtil.req(fabu_select_ok_zufang.this, PermissionUtil.STORAGE);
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

    private void photoSelect_before2() {
        boolean allowed2 = PermissionUtil.permissionWhetherAllowed(fabu_select_ok_zufang.this, PermissionUtil.CAMERA);
        if (allowed2) {
            getImg();
        } else {
            PermissionUtil.req(fabu_select_ok_zufang.this, PermissionUtil.CAMERA);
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
        // Passes every permission answer on to PermissionUtil so the pending listener from
        // photoSelect_before or photoSelect_before2 fires.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens a picker for images only, with a camera capture option that saves through the
        // FileProvider authority packageName + ".fileprovider". At most one image can be picked,
        // and the result arrives in onActivityResult under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)

                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName()+".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    private static final int REQUEST_CODE_CHOOSE = 111;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled image pick fails the RESULT_OK test and is ignored.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);

        } else if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)) {//可以复用
            // Reached only with request_code and result 4871 or 4872, so userExeChooseEt and
            // userExeChooseVIndex were set by the extra-field tap that started this screen.
            String str = data.getStringExtra("str");
            str = str == null ? "" : str;
            str = str.trim();

            userExeChooseEt.setText(str);//点击改变
            // Writing into the shared list is what submit later reads; setting the EditText alone
            // would only change what is shown.
            kuoZhanZiDuanContent.set(userExeChooseVIndex, str);

        } else if (requestCode == request_code && (resultCode == 4873)) {
            String str = data.getStringExtra("str");
            str = str == null ? "" : str;
            str = str.trim();
            tv_configuration.setText(str);
        } else if (requestCode == 0) {//选择地址
            switch (resultCode) {
                case 1:
                    String areaId = data.getStringExtra("areaId");
                    String areaName = data.getStringExtra("areaName");
                    areaId = areaId.replace("_", ",");
                    String[] split = areaName.split("_");
                    tv_address.setText(split[0] + "-" + split[1] + "-" + split[2]);
                    break;
                default:
            }
            return;
        }

    }

    /**
     * Set to "" when an upload starts, then to the URL returned by the upload, and finally to the
     * comma-joined list in submit.
     */
    String upFildPath;

    private void onImageResult(Intent data) {
        List<Uri> uriList = Matisse.obtainResult(data);
        List<String> mSelectList_pathStringlist = Matisse.obtainPathResult(data);
        // Only the first path is used; getImg limits the pick to one image.
        imgLocalUrl = mSelectList_pathStringlist.get(0);

        upFildPath = "";//初始化位空值

        mmdialog.showLoading("图片上传中..");
        // The compressed file replaces the picked path, so both the upload and the "url" parameter
        // use the compressed copy.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);//图片待压缩

        //上传方式3
        upload_pic(imgLocalUrl);
    }

//方式1

    private void send(String filePath) {
        // Builds the upload address from the two HttpMethods constants and sends filePath with
        // post, logging any IOException instead of passing it on.
        String requestURL = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        try {
            post(requestURL, filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the file as a multipart form with one part named "file" whose file name is "4869",
     * using a client with 100 s connect and 150 s write timeouts. The call is asynchronous, and
     * the reply body is only logged.
     */
    public void post(String url, String filePath) throws IOException {
        LogUtils.print_e("发布图片上传", filePath);
        File file = new File(filePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", "4869", fileBody)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();

        //多个用一个okhttp,直接配置这个
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();
        client.newCall(request).enqueue(new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp callback thread; any work on views has to go
                // through runOnUiThread.
                String string = response.body().string();
                LogUtils.print_e("文件上传", string);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });

    }


    //方式2
    private void up_file_okhttp(String filePath) {
        // Sends the file as application/octet-stream in a multipart form part named "headImg" with
        // file name "tcb.jpg", using the boundary "-". The outcome is only logged, with a toast on
        // failure.
        final String url = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        final OkHttpClient client = new OkHttpClient();
        final MediaType MEDIA_TYPE_OCTET_STREAM = MediaType.parse("application/octet-stream");

        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_OCTET_STREAM, new File(filePath));

        RequestBody multiBody = new MultipartBody.Builder("-")
                .setType(MultipartBody.FORM)
                .addFormDataPart("headImg", "tcb.jpg", requestBody)
                .build();

        Request request = new Request.Builder()
                .post(multiBody)
                .url(url)
                .build();

        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e("debug", "volley_up_file_okhttp err:" + e.toString());
                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    Log.e("debug", "volley_up_file_okhttp:" + response.body().string());
                } else {
                    Log.e("debug", "volley_up_file_okhttp err");
                }
            }
        });
    }

    //方式3
    public void upload_pic(final String filePath) {
        // Uploads the compressed image through the Retrofit-style service as the "file" part plus
        // three fixed text parts "title", "info" and "time". On success the returned URL is added
        // to imgArrayList and the grid refreshes; on any failure the pick button image is reset.
        LogUtils.print_e("文件上传", filePath);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //删除缓存
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean fileUpResponseBean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = fileUpResponseBean.getReturn_code();
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    upFildPath = fileUpResponseBean.getData().getUrl();
                    // A "success" reply without a URL still counts as a failed upload, so nothing
                    // is added to the list.
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                        return;
                    }
                    {
                        mmdialog.showSuccess("上传成功");

                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    String return_message = fileUpResponseBean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message == null ? "err" : return_message);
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

        //创建 RequestBody，用于封装 构建RequestBody
        File file = new File(filePath);
        // The file is opened when the request body is written, so filePath must still exist when
        // the observable runs; the cache is deleted only inside the callbacks.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        //MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        Map<String, RequestBody> params = new HashMap<>();
        params.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        params.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        params.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));

        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .mm_upload_pic(params, body);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Grid over imgArrayList with one square thumbnail per uploaded URL; it reuses rows through
     * ViewHolder tags.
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
        public View getView(int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) view.findViewById(R.id.iv);
                viewHolder.v_bottom = view.findViewById(R.id.v_bottom);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }


            // Up to 4 images fit in one row, so no bottom spacer is shown. With 5, positions 0 to
            // 3 form the first row and show the spacer while position 4 does not.
            int pos = imgArrayList.size() <= 4 ? 1 : 2;
            if (pos == 1) {//只有一排
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (pos == 2) {//两排,第一排=4个
                if (position <= 3) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }

            String url = imgArrayList.get(position);
            // An empty URL shows the default image instead of calling Glide; other URLs are
            // expanded by netUrlAllPath and loaded at 200x200, falling back to the same default on
            // error.
            if (TextUtils.isEmpty(url)) {
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(netUrlAllPath(url))
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault).into(viewHolder.iv);
            }
            return view;
        }
    }

    /**
     * Holds the thumbnail and bottom spacer for one grid cell, stored as the cell view's tag.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

}
