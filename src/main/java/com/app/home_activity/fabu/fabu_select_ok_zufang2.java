/*
 * Activity for posting a rental listing: it reads a category id from the launching intent, fetches
 * that category's extra fields and shows them as an input list, lets the user pick or shoot one
 * photo that is compressed and uploaded at once, tracks four appliance toggles, then checks every
 * input and posts all of it in one request. The extra-field definitions (mm_mydata) and the typed
 * answers (kuoZhanZiDuanContent) are two lists kept index for index. The server path of the photo
 * (upFildPath) is written by the upload callback and must be non-empty before submit proceeds.
 * onCreate must run initData before initView, because initView starts the field request that needs
 * id.
 */
package com.app.home_activity.fabu;

import android.app.Activity;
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

/**
 * Clicks on the photo and the confirm button go through onClick; the click_peiZhi methods take a
 * View argument, the signature Android needs for handlers named in a layout's onClick attribute,
 * and nothing in this class registers them.
 */
public class fabu_select_ok_zufang2 extends myBaseActivity implements View.OnClickListener{

    /**
     * Request code for the Matisse picker; onActivityResult acts on it only together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    private ImageView iv;
    private EditText et_name,et_phone,et_xiaoQu,et_mianJi,
            et_tingShi,et_zhuangXiu,et_zuJin,et_describe;

    private Context context;
    /**
     * Path of the chosen photo, replaced by the path of its compressed copy; submit sends it as a
     * File under "url".
     */
    private String imgLocalUrl = "";//图片的本地的路径
    /**
     * id is never null after initData; an empty id makes initData close the page and
     * getTuoZhanZiDuan skip its request.
     */
    private String id,pageTitle;

    /**
     * Stays null until the field request succeeds or fails with a recognised "no fields" message;
     * while null, fabuSubmitTuoZhanZiDuanCheck refuses to submit.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    RecyclerView rv;
    /**
     * Entry i holds the answer for mm_mydata entry i; the same list instance is handed to the
     * adapter and read at submit time.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();
    /**
     * Request code for SelectActivity; its result codes 4871 (multi-choice) and 4872 (single
     * choice) are the only ones accepted back.
     */
    private static final int request_code = 4869;
    /**
     * These two remember which field opened SelectActivity, so the chosen text goes back to that
     * EditText and to the same index in kuoZhanZiDuanContent.
     */
    private EditText userExeChooseEt;
    private int userExeChooseVIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initData, which looks up the title view and may replace
        // the fixed title just set below.
        setContentView(R.layout.fabu_select_ok_zufang);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("发布租房");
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
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        iv_peiZhi1 = (ImageView) findViewById(R.id.iv_peiZhi1);
        iv_peiZhi2 = (ImageView) findViewById(R.id.iv_peiZhi2);
        iv_peiZhi3 = (ImageView) findViewById(R.id.iv_peiZhi3);
        iv_peiZhi4 = (ImageView) findViewById(R.id.iv_peiZhi4);
        // Scrolling of the field list is switched off through the manager's own flag before any
        // adapter is attached.
        rv = findViewById(R.id.rv);
        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);
        rv.setLayoutManager(manager);

        // Called last, after rv has its layout manager, since both callbacks end by setting an
        // adapter on rv.
        getTuoZhanZiDuan();
    }

    private void getTuoZhanZiDuan() {
        // With no id no request is sent, so mm_mydata stays null and any submit attempt is
        // stopped.
        if(TextUtils.isEmpty(id))return;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean dataBean = null;
                dataBean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A missing data array counts as zero fields; the answer list is rebuilt with one
                // empty string per field, e.g. three fields give ["", "", ""], keeping the indices
                // aligned.
                mm_mydata = dataBean.getData();
                if(mm_mydata == null)mm_mydata = new ArrayList<>();
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // A fault whose message contains any of these words means the category has no
                // extra fields: an empty list lets submit go ahead with no added keys. Any other
                // fault leaves mm_mydata as it was, so on the first load submit stays blocked.
                if(errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")){
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                }else{
                    mmdialog.showError("获取扩展分类异常,"+errorMsg);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("cid",id);
        Observable observable =
                HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Copies each extra field's answer into map under the field's key and returns the same map;
     * returns null after showing a message if the fields are not loaded yet or any answer is
     * blank, and submit stops on null.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map map){
        if(mm_mydata == null){
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        for (int i = 0; i < mm_mydata.size(); i++) {
            String value = kuoZhanZiDuanContent.get(i);
            // Trimmed before the check, so an answer of only spaces counts as unfilled.
            value = value.trim();
            if(TextUtils.isEmpty(value)){
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(i).getKey();
            // A null key becomes ""; being a HashMap put, a later field with the same key, or a
            // key equal to a base key such as "cid", replaces the earlier value.
            if(key == null)key = "";
            map.put(key,value);
            LogUtils.print_e("发布提交拓展字段入参",key+"-"+value);
        }
        return map;
    }

    private void kuoZhanCunZiDuanAdapterCreate() {

        // A new adapter is built on every load, bound to the current field list and the shared
        // answer list.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter faBuSumbitCunKuoZhanZiDuanRvAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context,mm_mydata,kuoZhanZiDuanContent);
        rv.setAdapter(faBuSumbitCunKuoZhanZiDuanRvAdapter);
        faBuSumbitCunKuoZhanZiDuanRvAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> ar, EditText editText, int position, String key) {
                //跳入列表选择页面
                userExeChooseEt = editText;
                userExeChooseVIndex = position;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist",ar);
                // Key "2" opens the list as multi-choice with result code 4871 and key "1" as
                // single choice with 4872; any other key sends no result code extra.
                if(key.equals("2")){
                    intent.putExtra("isMultipleChoices","1");//是否多选
                    intent.putExtra("resultCode",4871+"");
                }else if(key.equals("1")){
                    intent.putExtra("resultCode",4872+"");
                }
                startActivityForResult(intent,request_code);
            }
        });
    }

    private void initData() {
        // Missing extra is treated as empty; the page then shows a message and closes after 1000
        // ms, and returns early so the title is left as set in onCreate.
        id = getIntent().getStringExtra("id");// 一级栏目id（租赁）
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
        pageTitle = getIntent().getStringExtra("pageTitle");// 一级栏目名
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                photoSelect_before();
                break;
            case R.id.tv_ok:
                submit();
                break;

        }
    }

    public void select_ok(View view) {
    }

    /**
     * Index 0 to 3 match the names joined in submit in the same order (air conditioner, fridge,
     * washing machine, water heater); 1 means present, and by default only the first is on.
     */
    private int[] peiZhiStatus = new int[]{1, 0, 0, 0}; // 0 无 1 有 默认 仅空调
    private ImageView iv_peiZhi1;
    /**
     * Flips the flag at index 0 and swaps the icon to match; the next three methods do the same
     * for indexes 1, 2 and 3.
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

    private ImageView iv_peiZhi2;
    public void click_peiZhi2(View view) {
        if (peiZhiStatus[1] == 0) {
            peiZhiStatus[1] = 1;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[1] = 0;
            iv_peiZhi2.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }

    }

    private ImageView iv_peiZhi3;
    public void click_peiZhi3(View view) {
        if (peiZhiStatus[2] == 0) {
            peiZhiStatus[2] = 1;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[2] = 0;
            iv_peiZhi3.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    private ImageView iv_peiZhi4;
    public void click_peiZhi4(View view) {
        if (peiZhiStatus[3] == 0) {
            peiZhiStatus[3] = 1;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_icon);
        } else {
            peiZhiStatus[3] = 0;
            iv_peiZhi4.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        }
    }

    private void submit() {
        // 验证
        String s_name = et_name.getText().toString();
        String s_phone = et_phone.getText().toString();
        String s_xiaoQu = et_xiaoQu.getText().toString();
        String s_mianJi = et_mianJi.getText().toString();
        String s_tingShi = et_tingShi.getText().toString();
        String s_zhuangXiu = et_zhuangXiu.getText().toString();
        String s_zuJin = et_zuJin.getText().toString();
        String s_describe = et_describe.getText().toString();


        // Trimming first means a field holding only spaces fails the empty check below.
        s_name= s_name.trim();
        s_phone= s_phone.trim();
        s_xiaoQu= s_xiaoQu.trim();
        s_mianJi= s_mianJi.trim();
        s_tingShi= s_tingShi.trim();
        s_zhuangXiu= s_zhuangXiu.trim();
        s_zuJin= s_zuJin.trim();
        s_describe= s_describe.trim();

        boolean b1 = true;

        if (TextUtils.isEmpty(s_name)) b1 = false;
        if (TextUtils.isEmpty(s_phone)) b1 = false;
        if (TextUtils.isEmpty(s_xiaoQu)) b1 = false;
        if (TextUtils.isEmpty(s_mianJi)) b1 = false;
        if (TextUtils.isEmpty(s_tingShi)) b1 = false;
        if (TextUtils.isEmpty(s_zhuangXiu)) b1 = false;
        if (TextUtils.isEmpty(s_zuJin)) b1 = false;
        if (TextUtils.isEmpty(s_describe)) b1 = false;
        // upFildPath is null before any upload and "" from the moment a new photo is picked until
        // its upload succeeds, so submitting during an upload is refused.
        if (TextUtils.isEmpty(upFildPath)) b1 = false;
        if (b1 == false) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        // Only a return_code of "success" counts as posted, after which the page closes in one
        // second; a reply without return_code throws JSONException and shows an error.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug","租房发布="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String return_code = jsonObject.getString("return_code");
                    if(return_code != null && return_code.equals("success")){
                        mmdialog.showSuccess("提交成功");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    }else{
                        mmdialog.showError("err");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg == null ? "err":errorMsg);
            }
        });

        // The user id is read from the "tcb" preferences; without it the request is not sent and
        // the user is told to log in again.
        String tokenId = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(tokenId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        String strPeiZHi = "";
        String[] arrStr = new String[]{
                "空调",
                "冰箱",
                "洗衣机",
                "热水器"
        };
        // Joins the names of the toggles that are on, each followed by a comma; e.g. {1,0,1,0}
        // builds "空调,洗衣机," before trimming.
        for (int i = 0; i < peiZhiStatus.length; i++) {
            if(peiZhiStatus[i] == 1){
                String a = arrStr[i];
                strPeiZHi = strPeiZHi + a + ",";
            }
        }
        // Drops the trailing comma; the guard is needed because with every toggle off the string
        // is empty and substring(0, -1) would throw.
        if(!TextUtils.isEmpty(strPeiZHi)){
            strPeiZHi = strPeiZHi.substring(0,strPeiZHi.length()-1);
        }
        // A raw Map is used because the values mix Strings with a File under "url".
        Map map = new HashMap();
        map.put("model_id","0");
        map.put("user_id", tokenId);
        map.put("user_name", s_name);
        map.put("user_phone", s_phone);
        map.put("cid", id);
        map.put("house", s_xiaoQu);
        map.put("area", s_mianJi);
        map.put("hall", s_tingShi);
        map.put("configuration", strPeiZHi);
        map.put("decoration", s_zhuangXiu);
        map.put("rent", s_zuJin);
        map.put("describe", s_describe);
        map.put("url", new File(imgLocalUrl));
        map.put("imgurls", upFildPath);

        // Extra-field answers are merged into the same map; null means a message was already
        // shown.
        map = fabuSubmitTuoZhanZiDuanCheck(map);
        if(map == null)return;

        Log.e("debug","租房发布参数 "+tokenId+"|"
                +s_name+"|"+s_phone+"|"+id+"|"
                +s_xiaoQu+"|"+s_mianJi+"|"
                +s_tingShi+"|"+strPeiZHi+"|"+s_zhuangXiu+"|"
                +s_zuJin+"|"+s_describe+"|"+upFildPath);


        Observable observable =
                HttpMethods.getInstance().getHttpService().tcbFaBuZuFang(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    //===================================图片上传的公共代码===========================================================================================
    private void photoSelect_before() {
        //先要 获得读写内存的权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            // Storage permission is checked first, camera second, and only then is the picker
            // opened.
            photoSelect_before2();
        } else {
            // The listener is set right after the request; the answer arrives later through
            // onRequestPermissionsResult, so it is in place before it is needed.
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

    private void photoSelect_before2() {
        //先要 获得照相机的权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            // 已允许
            getImg();
        } else {
            // Same pattern as for storage, replacing the listener that was set for the storage
            // request.
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            //没有获取照相机的权限
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    // 已允许
                    getImg();
                }

                @Override
                public void onRefuse() {
                    // 拒绝
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Results are handed to PermissionUtil so the listener set in photoSelect_before or
        // photoSelect_before2 can run.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 这里是必须要重写的
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Opens the Matisse picker for a single image, with camera capture stored through the
     * FileProvider authority packageName + ".fileprovider"; the result returns under
     * REQUEST_CODE_CHOOSE.
     */
    private void getImg() {
        //权限允许后的处理
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)//启用拍照功能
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
        // A photo pick is processed only when the user confirmed; cancelling leaves the current
        // photo and upFildPath as they were.
        if(requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK){

            onImageResult(data);
        }else if(requestCode == request_code && (resultCode == 4871|| resultCode == 4872)){
            // The chosen text is trimmed, shown in the field that opened the list and stored at
            // that field's index so the submit check sees it.
            String string = data.getStringExtra("str");
            if(string == null)string = "";
            string = string.trim();
            userExeChooseEt.setText(string);
            kuoZhanZiDuanContent.set(userExeChooseVIndex,string);
        }
    }

    /**
     * Server path of the uploaded photo as returned by upload_pic; submit sends it under "imgurls"
     * and will not proceed while it is empty.
     */
    String upFildPath;

    /**
     * Takes the first path, the only one since the picker allows one, clears upFildPath so the old
     * upload can't be submitted, shows a loading dialog, compresses the image and uploads the
     * compressed file.
     */
    private void onImageResult(Intent data) {
        List<Uri> mSelected;
        mSelected = Matisse.obtainResult(data);
        List<String> mSelectedTB = Matisse.obtainPathResult(data);
        imgLocalUrl = mSelectedTB.get(0);
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");

        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }


    private void kuoZhanZiDuanAdapterCreate() {
    }

    //===================================图片上传接口===========================================================================================
    private void send(String s) {

        String url = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        try {
            post(url, s);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void post(String url, String filePath) throws IOException {

        LogUtils.print_e("发布图片上传", filePath);
        String key = "file";
        File file = new File(filePath);

        RequestBody fileRequestBody = RequestBody.create(MediaType.parse("image/*"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart(key, String.valueOf(request_code), fileRequestBody)
                .build();

        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150, TimeUnit.SECONDS)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                LogUtils.print_e("文件上传", response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        });
    }

    private void up_file_okhttp(String path) {
        String url = HttpMethods.BASE_URL + HttpMethods.FILE_UP_URL_AFTER;
        OkHttpClient httpClient = new OkHttpClient();
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(path));
        RequestBody requestBody = new MultipartBody.Builder("-")
                .setType(MultipartBody.FORM)
                .addFormDataPart("headImg", "tcb.jpg", fileBody)
                .build();

        Request request = new Request.Builder()
                .post(requestBody)
                .url(url)
                .build();
        httpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                //网络请求失败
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


    //===================================图片上传retrofit===========================================================================================
    public void upload_pic(String filePath1) {
        LogUtils.print_e("文件上传", filePath1);

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result){
                // The compressed cache file is deleted on both the success and the fault path,
                // once the upload has finished.
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean fileUpResponseBean = new Gson().fromJson(result,FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调",result);
                String return_code = fileUpResponseBean.getReturn_code();
                // Success needs both return_code "success" and a non-empty url; an empty url still
                // counts as a failed upload and keeps submit blocked.
                if(!TextUtils.isEmpty(return_code) && return_code.equals("success")){
                    upFildPath = fileUpResponseBean.getData().getUrl();
                    if(TextUtils.isEmpty(upFildPath)){
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    }else{
                        mmdialog.showSuccess("上传成功");
                        Glide.with(context).load(netUrlAllPath(upFildPath)).into(iv);
                    }

                }else{
                    String return_message = fileUpResponseBean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message == null ? "err":return_message);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err":errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });

        File file = new File(filePath1);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The part name "file" and the file's own name are what the server receives for the image.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Map<String,RequestBody> map = new HashMap<>();
        //title
        map.put("title",RequestBody.create(MediaType.parse("multipart/form-data"),"a1"));
        //info
        map.put("info",RequestBody.create(MediaType.parse("multipart/form-data"),"a2"));
        //time
        map.put("time",RequestBody.create(MediaType.parse("multipart/form-data"),"a3"));

        Observable observable =
                HttpMethods.getInstance().getHttpService().mm_upload_pic(map, body);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
