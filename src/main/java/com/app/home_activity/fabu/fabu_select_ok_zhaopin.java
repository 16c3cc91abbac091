/*
 * Builds a form screen for posting a job ad, made of fixed text fields, an address picker, up to
 * five uploaded images and a list of extra fields loaded from the server for the category id
 * passed in the intent. onCreate reads the intent in initData, then binds views in initView, which
 * also starts loading the extra fields. Each picked image is compressed and uploaded right away,
 * and the URL the server returns is added to imgArrayList, which the grid shows. On submit, the
 * fixed fields, the comma-joined image URLs and one key-value pair per extra field go into a
 * single map that is posted to the server. The screen finishes one second after a success reply.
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
 * Listens for clicks on the image button, the submit button and the address field. Request code 0
 * goes to the area picker, REQUEST_CODE_CHOOSE to the image picker and request_code to
 * SelectActivity, and onActivityResult tells the replies apart by these codes.
 */
public class fabu_select_ok_zhaopin extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private EditText et_companyName;
    private EditText et_position;
    private EditText et_salary;
    private EditText et_work_experience;
    private EditText et_tel;
    private EditText et_specificAddress;
    private TextView et_address;
    private EditText et_educational_background;
    private ImageView iv;

    /**
     * Local path of the most recently picked image, after compression has replaced it in
     * onImageResult.
     */
    private String imgLocalUrl = "";
    String upFildPath;//服务器中的图片路径
    /**
     * Request code that onActivityResult checks to route the image picker's reply to
     * onImageResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Server URLs of uploaded images, in upload order. Its size caps uploads at five, decides the
     * grid layout, and at least one entry is required to submit.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private ImgGridViewAdapter imgGridViewAdapter;
    private String id;
    private EditText et_describe;
    private String pageTitle;
    RecyclerView rv;
    /**
     * Stays null until the extra-field request answers, and fabuSubmitTuoZhanZiDuanCheck reads
     * null as still loading.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;//拓展字段情况
    /**
     * Runs parallel to mm_mydata: entry m holds the text for field m, and each entry starts as ""
     * when the list is built.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();//拓展字段信息文本
    /**
     * The EditText and list index of the extra field whose choice list is open, saved so the
     * SelectActivity reply can be written back to both.
     */
    private EditText userExeChooseEt;
    private int userExeChooseVIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData must run before initView, because getTuoZhanZiDuan in initView needs the id
        // that initData reads.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_zhaopin);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("发布招聘");
        initData();
        initView();
    }

    /**
     * Binds every field and listener. It must run before any click or result arrives, because the
     * handlers use these fields without null checks.
     */
    private void initView() {
        et_companyName = (EditText) findViewById(R.id.et_companyName);
        et_position = (EditText) findViewById(R.id.et_position);
        et_address = (TextView) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_salary = (EditText) findViewById(R.id.et_salary);
        et_work_experience = (EditText) findViewById(R.id.et_work_experience);
        et_educational_background = (EditText) findViewById(R.id.et_educational_background);
        et_describe = (EditText) findViewById(R.id.et_describe);
        iv = (ImageView) findViewById(R.id.iv);
        et_tel = (EditText) findViewById(R.id.et_tel);
        et_specificAddress = (EditText) findViewById(R.id.et_specificAddress);
        iv.setOnClickListener(this);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);
        rv = (RecyclerView) findViewById(R.id.rv);
        // Scrolling is turned off on the extra-field list, so it lays out as part of the page.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager01 = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager01.setScrollEnabled(false);
        rv.setLayoutManager(noScrollLinearLayoutManager01);
        // Starts the extra-field request once rv exists, since the success callback sets an
        // adapter on it.
        getTuoZhanZiDuan();
    }

    private void getTuoZhanZiDuan() {
        // With no category id nothing is requested, so mm_mydata stays null and any submit stops
        // at the loading message.
        if (TextUtils.isEmpty(id)) return;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean faBuSubmitCunKuoZhanZiDuanListbean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A reply with no data list is turned into an empty list, so a category without
                // extra fields can still be submitted.
                mm_mydata = faBuSubmitCunKuoZhanZiDuanListbean.getData();
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<>();
                }
                // Rebuilds the content list with one empty string per field, keeping both lists
                // the same length for the index loop at submit time. For example, 3 fields give
                // ["", "", ""].
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Fault messages containing any of these three words are treated as "this category
                // has no extra fields": both lists are set empty and submit can go on. Any other
                // fault leaves mm_mydata null, so submit stays blocked.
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
        // The server looks up the extra fields by the category id, sent as cid.
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Adds one entry per extra field to the submit map, keyed by the field's key and valued by its
     * trimmed text. It returns null, after showing a message, if loading is not done or any field
     * is blank, and submit then stops.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map map) {
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        // The loop runs over mm_mydata.size() and reads the same index from kuoZhanZiDuanContent,
        // which relies on both lists having the same length.
        for (int m = 0; m < mm_mydata.size(); m++) {
            String content = kuoZhanZiDuanContent.get(m);
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            } else {
                // A null key is stored as an empty-string key. The content is trimmed before it is
                // stored, so " x " is sent as "x".
                String key = mm_mydata.get(m).getKey();
                if (key == null) {
                    key = "";
                }
                map.put(key, content);
                LogUtils.print_e("发布提交拓展字段入参", key + "-" + content);
            }
        }
        return map;
    }

    /**
     * Gives the adapter the same list objects this activity holds, and sets the listener that
     * opens SelectActivity when a choice-type field is tapped.
     */
    private void kuoZhanCunZiDuanAdapterCreate() {
        FaBuSumbitCunKuoZhanZiDuanRvAdapter faBuSumbitCunKuoZhanZiDuanRvAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(faBuSumbitCunKuoZhanZiDuanRvAdapter);
        faBuSumbitCunKuoZhanZiDuanRvAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> strList, EditText view, int position, String systemtype) {
                // The EditText and position are saved before leaving the screen, because the reply
                // in onActivityResult carries only the chosen text.
                userExeChooseEt = view;
                userExeChooseVIndex = position;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", strList);
                // Type "2" asks for multiple choices and sends result code 4871. Type "1" sends
                // 4872. Any other type sends neither extra.
                if (systemtype.equals("2")) {
                    //多选
                    intent.putExtra("isMultipleChoices", "1");
                    intent.putExtra("resultCode", "4871");
                } else if(systemtype.equals("1")){
                    //单选
                    intent.putExtra("resultCode", "4872");
                }
                // All choice lists share request_code. The result code, 4871 or 4872, is what
                // onActivityResult checks.
                startActivityForResult(intent, request_code);
            }
        });
    }

    private void kuoZhanZiDuanAdapterCreate() {

    }

    /**
     * Reads the category id and an optional page title from the intent.
     */
    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id==null){
            id = "";
        }
        // With a missing or empty id, a message is shown and finish is posted for one second
        // later. initView still runs after this in onCreate, but no extra-field request is made.
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            };
            handler.postDelayed(runnable,1000);
            return;
        }
        pageTitle = getIntent().getStringExtra("pageTitle");
        // A non-empty pageTitle replaces the default title set in onCreate.
        if (!TextUtils.isEmpty(pageTitle)){
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                //addImage
                if (imgArrayList.size()>=5){
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_ok:
                //提交信息
                submit();
                break;
            case R.id.et_address:
                //选择地址
                startActivityForResult(new Intent(context, UserArea1Activity.class), 0);
                break;
        }
    }

    /**
     * Trims and checks every field, builds the request map and posts it. A wrong-looking phone
     * number is reported before blank fields, because checkTel runs before the bl_yes check.
     */
    private void submit() {
        String companyName = et_companyName.getText().toString();
        String positionName = et_position.getText().toString();
        String address = et_address.getText().toString();
        String salary = et_salary.getText().toString();
        String work_experience = et_work_experience.getText().toString();
        String educational_background = et_educational_background.getText().toString();
        String describe = et_describe.getText().toString();
        String tel = et_tel.getText().toString();
        String specificAddress = et_specificAddress.getText().toString();
        companyName = companyName.trim();
        positionName = positionName.trim();
        address = address.trim();
        salary = salary.trim();
        work_experience = work_experience.trim();
        educational_background = educational_background.trim();
        describe = describe.trim();
        tel = tel.trim();
        specificAddress = specificAddress.trim();
        // Every blank field and an empty image list clear one flag, so the user gets a single "not
        // filled in" message instead of one per field.
        boolean bl_yes = true;
        if (TextUtils.isEmpty(companyName)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(positionName)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(address)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(salary)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(work_experience)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(educational_background)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(describe)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(tel)) {
            bl_yes = false;
        }
        if (TextUtils.isEmpty(specificAddress)) {
            bl_yes = false;
        }
        if (imgArrayList.size() == 0) {
            bl_yes = false;
        }
        if(!myBaseActivity.checkTel(tel)){
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        if (!bl_yes) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        // A success needs a JSON body whose return_code is "success". A missing key makes
        // getString throw JSONException, which is caught and shown as "err".
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "招聘发布=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        // The image list and grid are cleared before the delayed finish, so
                        // nothing from this post stays on screen during the one-second wait.
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();

                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        };
                        handler.postDelayed(runnable,1000);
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
                // A null fault message becomes "err" so the dialog always gets text.
                if (errorMsg == null) {
                    errorMsg = "err";
                }
                mmdialog.showError(errorMsg);
            }
        });
        // The user id comes from the "tcb" preferences file, and without it the post is not sent.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map map = new HashMap();
        map.put("p_id", id);
        map.put("user_id", userId);
        map.put("education", educational_background);
        map.put("salary", salary);
        map.put("model_id", "0");
        map.put("company", companyName);
        map.put("job", positionName);
        map.put("work_experience", work_experience);
        map.put("describe", describe);
        map.put("mobile", tel);
        map.put("address", address);
        map.put("imgs", new File(imgLocalUrl));
        //发布多图
        String img = "";
        // Joins the image URLs with commas and no trailing comma. For example, ["a","b","c"]
        // becomes "a" then "a,b," and the last pass appends "c" and breaks, giving "a,b,c".
        for (int a = 0; a < imgArrayList.size(); a++) {
            if (a == imgArrayList.size() - 1) {
                img = img + imgArrayList.get(a);
                break;
            }
            img = img + imgArrayList.get(a) + ",";
        }
        // upFildPath is reused here: it no longer holds the last single upload but the whole
        // joined list.
        upFildPath = img;

        map.put("imgurls", upFildPath);
        map.put("address2", specificAddress);
        //处理拓展字段
        map = fabuSubmitTuoZhanZiDuanCheck(map);
        if (map == null){
            return;
        }
        Log.e("debug", "招聘发布参数 " + id + "|" + userId + "|" + educational_background + "|" + salary + "|" + companyName + "|" +
                positionName + "|" + work_experience + "|" + address + "|" + img + "|" + specificAddress + "|" + describe);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuZhaoPin(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    public void select_ok(View view) {

    }

    /**
     * Asks for storage permission first, then camera permission in photoSelect_before2, and opens
     * the picker only after both are granted. A refusal at either step shows a message and stops.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
            // The listener is set right after the request. It fires when
            // onRequestPermissionsResult passes the result to PermissionUtil.onResult.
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

        // Passing the result to PermissionUtil is what runs the onAgree or onRefuse callbacks set
        // in the photoSelect methods.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Opens the Matisse picker for images only, with camera capture through the app's file
        // provider, in portrait, one image per pick. The reply comes back under
        // REQUEST_CODE_CHOOSE.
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

    /**
     * Request code shared by every SelectActivity launch from the extra-field list.
     */
    private final static int request_code = 4869;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image branch runs only on RESULT_OK, so a cancelled pick changes nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        } else if (requestCode == 0) {
            if (resultCode == 1) {
                String adcode1 = data.getStringExtra("areaId");
                String result1 = data.getStringExtra("areaName");
                adcode1 = adcode1.replace("_", ",");
                // The area name comes as parts split by underscores, and the first three are shown
                // joined by dashes. For example, "A_B_C" is shown as "A-B-C".
                String[] arrCnName = result1.split("_");
                et_address.setText(arrCnName[0] + "-" + arrCnName[1] + "-" + arrCnName[2]);
            }
        }else if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)){
            String str = data.getStringExtra("str");
            if (str == null){
                str = "";
            }
            str = str.trim();
            userExeChooseEt.setText(str);
            // The chosen text is written both to the visible EditText and to the content list at
            // the saved index, which is what fabuSubmitTuoZhanZiDuanCheck reads at submit time.
            kuoZhanZiDuanContent.set(userExeChooseVIndex,str);
        }
    }

    private void onImageResult(Intent data) {
        List<Uri> selectDataList = Matisse.obtainResult(data);
        List<String> imgList = Matisse.obtainPathResult(data);
        // Only the first path is used, which matches the picker's one-image limit.
        imgLocalUrl = imgList.get(0);
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        // The compressed copy's path replaces the picked path, and this copy is what gets
        // uploaded.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    /**
     * Uploads one file as the multipart part "file" along with three fixed text fields. On
     * success, the URL the server returns is appended to imgArrayList and the grid is refreshed.
     */
    public void upload_pic(String photopath) {
        LogUtils.print_e("文件上传", photopath);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compression cache is cleared on both success and fault, so a failed upload
                // does not leave the compressed copy behind.
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean fileUpResponseBean = gson.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = fileUpResponseBean.getReturn_code();
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    // The URL is read from the reply's data object. An empty URL counts as a
                    // failure even when return_code is "success".
                    upFildPath = fileUpResponseBean.getData().getUrl();
                    if (!TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showSuccess("上传成功");
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();

                    } else {
                        mmdialog.showError("上传失败");
                        // On any failure the add-image button is reset to its default picture, and
                        // imgArrayList is not changed.
                        iv.setImageResource(R.mipmap.pai);
                    }
                } else {
                    String return_message = fileUpResponseBean.getReturn_message();
                    if (return_message == null) {
                        return_message = "err";
                    }
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                if (errorMsg == null) {
                    errorMsg = "err";
                }
                mmdialog.showError(errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });
        // The file is read from the compressed path and sent with a generic multipart media type.
        File file = new File(photopath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        Map<String, RequestBody> map = new HashMap<>();
        map.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        map.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        map.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));
        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map, filePart);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Shows imgArrayList in the grid, one cell per uploaded URL. Cells are reused through the
     * ViewHolder kept in each view's tag.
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
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) view.findViewById(R.id.iv);
                viewHolder.v_bottom = view.findViewById(R.id.v_bottom);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // With four or fewer images every bottom view is hidden. With five, cells 0 to 3 show
            // it and cell 4 hides it.
            int viewType = 1;
            if (imgArrayList.size() <= 4) {
                viewType = 1;
            } else {
                viewType = 2;
            }
            if (viewType == 1) {
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (viewType == 2) {
                if (i <= 3) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }
            // An empty URL gets the default picture. Otherwise the URL is made into a full path by
            // netUrlAllPath and loaded at 200 by 200, with the same default picture used on error.
            String url = imgArrayList.get(i);
            if (TextUtils.isEmpty(url)) {
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(url))
                        .override(200,200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(viewHolder.iv);
            }

            return view;
        }
    }

    /**
     * Holds the image view and bottom view of one grid cell, so findViewById runs only when a cell
     * is first inflated.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }


}
