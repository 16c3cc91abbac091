/*
 * Lets the user publish a second-hand house listing: fixed text fields, a chosen address, up to
 * five uploaded photos and any extension fields the server defines for the category id. The id
 * comes from the launching intent, and the extension-field list is fetched as the screen starts.
 * Each photo goes through a chain: storage permission, then camera permission, then a picker, then
 * compression, then an upload. An uploaded photo's returned URL is added to imgArrayList, which
 * the grid displays. On submit the fields are validated, the photo URLs are joined and the
 * extension values are merged into one map that is posted.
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
 * One activity handles the clicks on the photo button, the submit button and the address label,
 * and routes results back from the picker, the choice screen and the area screen.
 */
public class fabu_select_ok_ershoufang extends myBaseActivity implements View.OnClickListener {
    /**
     * Holds this activity; used wherever a Context is needed, including inside callbacks and the
     * grid adapter.
     */
    private Context context;

    private EditText et_name;
    private EditText et_phone;
    private EditText et_xiaoQu;
    private EditText et_mianJi;
    private EditText et_tingShi;
    private EditText et_zhuangXiu;
    private EditText et_shouJia;
    private EditText et_describe;
    private TextView tv_address;
    private ImageView iv;
    /**
     * Local path of the most recently picked photo after compression; submit sends it as a File
     * under "url".
     */
    private String imgLocalUrl = "";
    private ImgGridViewAdapter imgGridViewAdapter;

    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Server URLs of uploaded photos in upload order; both the grid and the comma-joined submit
     * value read it, and onClick caps it at five entries.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private String pageTitle;
    /**
     * Category id from the intent; it is sent as "cid" both when fetching extension fields and
     * when submitting.
     */
    private String id;

    /**
     * initData runs before initView, so id is already set when initView starts the extension-field
     * request; if id is empty that request is skipped.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_ershoufang);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("发布二手房");
        initData();
        initView();
    }

    /**
     * Binds the views and wires the click listeners, then fetches the extension fields last, once
     * rv has its layout manager, because the fetch callback attaches an adapter to rv.
     */
    private void initView() {

        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_xiaoQu = (EditText) findViewById(R.id.et_xiaoQu);
        et_mianJi = (EditText) findViewById(R.id.et_mianJi);
        et_tingShi = (EditText) findViewById(R.id.et_tingShi);
        et_zhuangXiu = (EditText) findViewById(R.id.et_zhuangXiu);
        et_shouJia = (EditText) findViewById(R.id.et_shouJia);
        et_describe = (EditText) findViewById(R.id.et_describe);

        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_address.setOnClickListener(this);


        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        rv = (RecyclerView) findViewById(R.id.rv);
        // Scrolling is turned off so the extension-field list sizes to its rows inside the page
        // instead of scrolling on its own.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager);

        getTuoZhanZiDuan();
    }

    RecyclerView rv;

    /**
     * Requests the extension fields for cid=id; the result fills mm_mydata and resets the parallel
     * content list before an adapter is built.
     */
    private void getTuoZhanZiDuan() {               //获取其拓展字段
        // With no id there is no request, so mm_mydata stays null and the submit check refuses to
        // post.
        if (TextUtils.isEmpty(id)) {
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean faBuSubmitMoYiListbean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A missing data array is treated as zero fields, so a category without extensions
                // can still be submitted.
                mm_mydata = faBuSubmitMoYiListbean.getData();
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<>();
                }

                // Gives each field one empty string, keeping kuoZhanZiDuanContent the same length
                // as mm_mydata, which the submit check indexes in step. For example, three fields
                // give ["", "", ""].
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }

                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // An error message that contains any of three keywords is taken to mean the
                // category has no extension fields, so the form proceeds with an empty list.
                if (errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")) {//该分类寻找过程中没找到子分类
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                } else {
                    // On any other failure mm_mydata is left as it was, which stays null on the
                    // first load, so submit keeps showing the loading message.
                    mmdialog.showError("获取扩展分类异常," + errorMsg);
                }

            }
        });


        Map<String, String> map = new HashMap<>();
        map.put("cid", id);

        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Null means the extension fields have not loaded or the request failed; an empty list means
     * the category has none.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * The user's value for each extension field, at the same index as mm_mydata; the adapter and
     * the choice result write into it.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();

    /**
     * Adds each extension value to the map that is passed in, keyed by the field's key, and
     * returns that same map, or returns null after showing a message when submission must stop.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map submitMap) {                     //提交检测拓展字段是否有内容

        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }

        // Every field is required; the first blank value, after trimming, stops the loop, so the
        // map may already hold the earlier fields when null is returned.
        for (int i = 0; i < mm_mydata.size(); i++) {
            String content = kuoZhanZiDuanContent.get(i);
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(i).getKey();
            if (key == null) {
                key = "";
            }
            // These keys are put after the fixed keys, so an extension key equal to a fixed key
            // such as "area" replaces its value.
            submitMap.put(key, content);
            LogUtils.print_e("发布提交拓展字段入参", key + "-" + content);
        }

        return submitMap;
    }

    private void kuoZhanZiDuanAdapterCreate() {

    }

    /**
     * Builds a new adapter over the current field list and content list; it is called again after
     * each fetch, so a later fetch replaces the rows.
     */
    private void kuoZhanCunZiDuanAdapterCreate() {


        FaBuSumbitCunKuoZhanZiDuanRvAdapter adapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(adapter);
        adapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> strlist, EditText et, int v_index, String etType) {
                // Remembers the tapped EditText and its row index so the result from the choice
                // screen can be written back to the same row.
                userExeChooseEt = et;
                userExeChooseVIndex = v_index;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", strlist);
                // Type "2" opens the choice screen in multiple-choice mode and asks it to reply
                // with result code 4871; type "1" asks for 4872. Other types pass neither extra.
                if (etType.equals("2")) {
                    intent.putExtra("isMultipleChoices", "1");
                    intent.putExtra("resultCode", "4871");
                } else if (etType.equals("1")) {
                    intent.putExtra("resultCode", "4872");
                }
                // Every extension-field choice uses request_code 4869; onActivityResult tells the
                // two modes apart by their result codes.
                startActivityForResult(intent, request_code);

            }
        });


    }

    /**
     * Reads the launch extras; with no category id it shows a message and closes the screen one
     * second later.
     */
    private void initData() {


        id = getIntent().getStringExtra("id");
        if (id == null) {
            id = "";
        }
        // The early return skips only the title update below; onCreate still goes on to initView.
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            // Finishing is posted one second later so the message is visible before the screen
            // closes.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }


        // An optional title from the intent replaces the default title that onCreate set.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }

    }

    @Override
    public void onClick(View v) {
        // The photo button opens the picker only while fewer than five photos exist, so with five
        // URLs already stored it shows the limit message instead.
        int i = v.getId();
        if (i == R.id.iv) {
            if (imgArrayList.size() >= 5) {
                mmdialog.showSuccess("最多可以添加5张图片");
                return;
            }
            photoSelect_before();
        } else if (i == R.id.tv_ok) {
            fabu_select_ok_ershoufang.this.submit();
        } else if (i == R.id.tv_address) {
            Intent intent = new Intent(context, UserArea1Activity.class);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Collects and trims every field, checks them, builds the request map, checks the extension
     * fields and posts the listing; any failed check shows a message and returns without sending.
     */
    private void submit() {
        String mm_et_name = et_name.getText().toString();
        String mm_et_phone = et_phone.getText().toString();
        String mm_et_xiaoQu = et_xiaoQu.getText().toString();
        String mm_et_mianJi = et_mianJi.getText().toString();
        String mm_et_tingShi = et_tingShi.getText().toString();

        String mm_et_zhuangXiu = et_zhuangXiu.getText().toString();
        String mm_et_shouJia = et_shouJia.getText().toString();
        String mm_et_describe = et_describe.getText().toString();
        String mm_tv_address = tv_address.getText().toString();


        //校验非空
        mm_et_name = mm_et_name.trim();
        mm_et_phone = mm_et_phone.trim();
        mm_et_xiaoQu = mm_et_xiaoQu.trim();
        mm_et_mianJi = mm_et_mianJi.trim();
        mm_et_tingShi = mm_et_tingShi.trim();
        mm_et_zhuangXiu = mm_et_zhuangXiu.trim();
        mm_et_shouJia = mm_et_shouJia.trim();
        mm_et_describe = mm_et_describe.trim();
        mm_tv_address = mm_tv_address.trim();



        // Starts true and becomes false if any field is blank or no photo has been uploaded, so
        // one message covers all missing input.
        boolean tih = true;
        if (TextUtils.isEmpty(mm_et_name)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_phone)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_xiaoQu)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_mianJi)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_tingShi)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_zhuangXiu)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_shouJia)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_et_describe)) {
            tih = false;
        }
        if (TextUtils.isEmpty(mm_tv_address)) {
            tih = false;
        }
        if (imgArrayList.size() == 0) {
            tih = false;
        }

        // The phone format is checked before the completeness flag, so its message takes priority
        // when the phone number fails.
        boolean isRight = myBaseActivity.checkTel(mm_et_phone);
        if (!isRight) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        if (!tih) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "二手车发布=" + result);

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    // A reply without "return_code" throws here, and the catch shows the same
                    // error as a non-success code.
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        // On success the photo list is cleared and the screen closes after one
                        // second, giving the message time to show.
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


        // The user id is read from shared preferences file "tcb", key "userId"; an empty value
        // stops the submit before any request.
        String mm_id = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(mm_id)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map map = new HashMap();
        map.put("cid", id);
        map.put("user_id", mm_id);
        map.put("user_name", mm_et_name);
        map.put("user_phone", mm_et_phone);

        // model_id is always sent as "0" for this form.
        map.put("model_id", "0");
        map.put("house", mm_et_xiaoQu);
        map.put("area", mm_et_mianJi);
        map.put("hall", mm_et_tingShi);
        map.put("decoration", mm_et_zhuangXiu);
        map.put("sell_price", mm_et_shouJia);
        map.put("describe", mm_et_describe);

        map.put("url", new File(imgLocalUrl));
        String imgurl0 = "";
        // Joins the photo URLs with commas and no trailing comma; for example
        // ["a.jpg","b.jpg","c.jpg"] becomes "a.jpg,b.jpg,c.jpg". The break on the last index stops
        // the comma from being added.
        for (int j = 0; j < imgArrayList.size(); j++) {
            if (j == imgArrayList.size() - 1) {
                imgurl0 += imgArrayList.get(j);
                break;
            }
            imgurl0 += (imgArrayList.get(j) + ",");
        }
        // upFildPath, which otherwise holds the last single upload URL, is overwritten here with
        // the joined list.
        upFildPath = imgurl0;
        map.put("imgurls", upFildPath);
        // The address label holds "province-city-district" as written in onActivityResult, so
        // index 2 is the district. For example, "A-B-C" sends "C" as region.
        map.put("region", mm_tv_address.split("-")[2]);


        // The extension values are merged last, after every fixed key is in place; a null result
        // means a message was already shown.
        Map rkMap = fabuSubmitTuoZhanZiDuanCheck(map);   //扩展字段判断,填写完整性验证
        if (rkMap == null) {
            return;
        }

        Log.e("debug", "招聘发布参数 " + id + "|" + mm_id + "|" + mm_et_name + "|" + mm_et_phone + "|" + mm_et_xiaoQu + "|" + mm_et_mianJi + "|" + mm_et_tingShi + "|" + mm_et_zhuangXiu
                + "|" + mm_et_shouJia + "|" + mm_et_describe + "|" + upFildPath);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuErShouFang(rkMap);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the permission result so PermissionUtil can call the listener that the photo
        // chain registered.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Asks for storage permission first and, once it is granted, moves on to the camera step; a
     * refusal only shows a message.
     */
    private void photoSelect_before() {//第一步-获取sdcard读写权限

        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            // The listener is set right after the request; the answer arrives later through
            // onRequestPermissionsResult.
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
     * Second step: once camera permission is granted the picker opens, because the picker also
     * offers taking a photo.
     */
    private void photoSelect_before2() {//第二步-获取相机权限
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

    public void select_ok(View v) {

    }

    private void getImg() {
        // Opens the picker for one image, with in-app capture; captured files are shared through
        // the provider whose authority is the package name plus ".fileprovider". The result
        // returns with REQUEST_CODE_CHOOSE.
        Matisse.from(fabu_select_ok_ershoufang.this)
                .choose(MimeType.ofImage())
                .countable(true)//复选框含有顺序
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

    /**
     * Row index and EditText of the extension field that opened the choice screen; both are set
     * just before it starts and read when it returns.
     */
    private int userExeChooseVIndex;
    private EditText userExeChooseEt;
    /**
     * Request code for the extension-field choice screen.
     */
    private static final int request_code = 4869;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result is used only when the user confirmed; a cancel leaves the photo list
        // unchanged.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {


            onImageResult(data);

        } else if (requestCode == request_code) {
            // Only the two result codes requested by the adapter listener update the row; the
            // chosen text goes to both the visible EditText and the content list that submit
            // reads.
            if (resultCode == 4871 || resultCode == 4872) {
                String str = data.getStringExtra("str");
                if (str == null) {
                    str = "";
                }
                str = str.trim();
                userExeChooseEt.setText(str);
                kuoZhanZiDuanContent.set(userExeChooseVIndex, str);
            }
        } else if (requestCode == 0) {//用户地址
            // Result code 1 carries the chosen area. Names come joined by underscores, such as
            // "A_B_C", and are shown as "A-B-C"; at least three parts are required.
            switch (resultCode) {
                case 1:
                    String areaIds = data.getStringExtra("areaId");
                    String areaNames = data.getStringExtra("areaName");
                    areaIds = areaIds.replace("_", ",");
                    String[] splitIds = areaNames.split("_");


                    tv_address.setText(splitIds[0] + "-" + splitIds[1] + "-" + splitIds[2]);
                    break;
                case 0:
                    break;
            }
        }
    }

    /**
     * Takes the first picked path (maxSelectable is 1), compresses it and starts the upload while
     * a loading dialog shows.
     */
    private void onImageResult(@Nullable Intent data) {
        List<Uri> imgAllUrl = Matisse.obtainResult(data);
        List<String> imgAllPath = Matisse.obtainPathResult(data);

        imgLocalUrl = imgAllPath.get(0);//得到sdcard地址

        // Cleared so a failed upload does not leave the previous photo's URL in upFildPath.
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);             //上传图片
    }


    /**
     * Server URL returned by the latest upload, or the joined URL list once submit has run.
     */
    String upFildPath;   //上传文件后的返回路径

    /**
     * Uploads one file as multipart part "file" with three fixed text fields, and on a usable URL
     * appends it to imgArrayList and refreshes the grid.
     */
    public void upload_pic(String imgAllPath) {
        LogUtils.print_e("文件上传", imgAllPath);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compressed cache file is deleted on both success and failure, since the
                // upload has finished using it.
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();

                FileUpResponseBean fileUpResponseBean = gson.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);

                String return_code = fileUpResponseBean.getReturn_code();
                // A missing or non-"success" code, or an empty URL below, resets the button image
                // to the placeholder and adds nothing to the list.
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) { //上传失败
                    String return_message = fileUpResponseBean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    if (return_message == null) {
                        return_message = "err";
                    }
                    mmdialog.showError(return_message);
                } else {
                    upFildPath = fileUpResponseBean.getData().getUrl();
                    if (TextUtils.isEmpty(upFildPath)) { //上传失败
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    } else {

                        mmdialog.showSuccess("上传成功");
                        // Only a non-empty returned URL is stored, so each grid cell has an image
                        // to load.
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();


                    }

                }
            }

            @Override
            public void onFault(String errorMsg) {
                // A network failure resets the photo button and reports the message, or "err" when
                // there is none.
                iv.setImageResource(R.mipmap.pai);
                if (errorMsg == null) {
                    errorMsg = "err";
                }
                mmdialog.showError(errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });


        File file = new File(imgAllPath);


        RequestBody requestBody0 = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody0);

        Map<String, RequestBody> map = new HashMap<>();

        // title, info and time are sent with fixed values alongside the file.
        RequestBody title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        map.put("title", title);
        map.put("info", info);
        map.put("time", time);

        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map, part);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Shows the uploaded photos straight from imgArrayList; getItem and getItemId are not used by
     * the rows.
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
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv = (SquareImageView) convertView.findViewById(R.id.iv);
                holder.v_bottom = convertView.findViewById(R.id.v_bottom);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The bottom divider shows only when more than four photos exist, and then only for
            // positions 0 to 3. For example, with five photos positions 0-3 show it and position 4
            // hides it; with four or fewer it is hidden everywhere.
            int page_select = 1;
            if (imgArrayList.size() <= 4) {
                page_select = 1;
            } else {
                page_select = 2;
            }
            if (page_select == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (page_select == 2) {
                if (position <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }


            // An empty URL shows the default image; otherwise the stored URL is expanded to a full
            // address and loaded at 200x200, with the default image on error.
            String netRestUrl = imgArrayList.get(position);


            if (TextUtils.isEmpty(netRestUrl)) {
                holder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                String pathUrl = myBaseActivity.netUrlAllPath(netRestUrl);

                Glide.with(context).load(pathUrl)
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(holder.iv);
            }


            return convertView;
        }



        /**
         * Caches the row's views in the tag so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            SquareImageView iv;
            View v_bottom;
        }
    }


}
