/*
 * Publishes an agent entry: it reads a category id from the launching intent, collects name,
 * phone, sex, address, a star rating and one uploaded image, and assembles them into a submission
 * map. Image picking chains a storage check, then a camera check, then the Matisse picker,
 * compression and a multipart upload; the returned URL goes into imgArrayList, which the grid
 * adapter displays. Sex and extension-field answers come back from SelectActivity under one
 * request code and are told apart by result codes 4870, 4871 and 4872. The extension-field code
 * keeps mm_mydata and kuoZhanZiDuanContent index-aligned, so entry i of one always pairs with
 * entry i of the other.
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
import android.widget.RatingBar;
import android.widget.TextView;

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
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

public class fabu_select_ok_jingjiren extends myBaseActivity implements View.OnClickListener {
    private Context context;
    private CustomDatePicker customDatePicker;
    private TextView tv_sex;
    private EditText et_name;
    private EditText et_phone;
    private EditText et_address;
    private RatingBar rb_score;
    private ImageView iv;
    /**
     * Request code for every SelectActivity launch, both sex and extension fields;
     * onActivityResult uses the result code to tell which caller answered.
     */
    private static final int request_code = 4869;
    /**
     * Request code for the Matisse picker; onActivityResult handles it only together with
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Local path of the last picked image; onImageResult replaces it with the compressed file's
     * path before uploading, and submit wraps it in a File under "url".
     */
    private String imgLocalUrl = "";
    /**
     * Server URLs returned by successful uploads and the grid adapter's data source; the onClick
     * guard refuses a new pick once it holds one entry, and submit treats an empty list as a
     * missing field.
     */
    private List<String> imgArrayList = new ArrayList<>();
    private ImgGridViewAdapter imgGridViewAdapter;
    private String id;
    private String pageTitle;
    RecyclerView rv;

    /**
     * Shared scratch value: holds the URL returned by an upload, then submit overwrites it with
     * the comma-joined imgArrayList.
     */
    String upFildPath;
    /**
     * Stays null until the extension fields load; fabuSubmitTuoZhanZiDuanCheck reads null as
     * "still loading" and blocks submission, while an empty list means there are no fields to
     * fill.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;

    /**
     * Index i holds the answer for mm_mydata entry i; each load resets it to one empty string per
     * field, and onActivityResult writes the chosen values.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();//扩展字段内容
    /**
     * Set by the item click listener before SelectActivity starts, so the returned value lands on
     * the right row.
     */
    private int userExeChooseVIndex;//扩展字段 用户上一次选中的位置
    private EditText userExeChooseEt;//扩展字段 用户上一次编辑的EditText

    /**
     * setContentView must run before initData, because initData may look up common_title to apply
     * pageTitle over the default title set here.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_jingjiren);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("发布经纪人");

        // When the id is missing, initData only schedules finish() and returns, so initView still
        // binds the views for the one second before the activity closes.
        initData();
        initView();
    }

    private void initView() {
        et_name = findViewById(R.id.et_name);
        et_phone = findViewById(R.id.et_phone);
        tv_sex = findViewById(R.id.tv_sex);
        tv_sex.setOnClickListener(this);
        et_address = findViewById(R.id.et_address);
        rb_score = findViewById(R.id.rb_score);
        iv = findViewById(R.id.iv);//图片选择
        iv.setOnClickListener(this);
        TextView tv_ok = findViewById(R.id.tv_ok);//提交
        tv_ok.setOnClickListener(this);

        GridView gv = findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);
    }

    /**
     * Loads the extension fields for category id. On success it rebuilds both aligned lists and
     * the adapter. For example, three fields give kuoZhanZiDuanContent = ["", "", ""]. An empty id
     * skips the request, so mm_mydata stays null.
     */
    private void getTuoZhanZiDuan() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        //获取扩展字段
        OnSuccessAndFaultSub httpResultListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean b = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A response without data leaves getData() null, so an empty list replaces it and
                // the check that follows treats it as "no fields".
                mm_mydata = b.getData();
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<>();
                }
                kuoZhanZiDuanContent.clear();
                for (int a = 0; a < mm_mydata.size(); a++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault whose message contains any of these three substrings counts as "no
                // fields", so submission is not blocked; any other fault shows an error and leaves
                // mm_mydata unchanged.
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
        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, httpResultListener);
    }

    /**
     * Returns null, after showing a message, when fields are still loading or any answer is blank
     * after trimming. Otherwise it adds each trimmed answer under its field key and returns the
     * same map it was given. For example, keys "a" and "b" with answers " x " and "y" add a=x and
     * b=y.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map map) {
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        for (int a = 0; a < mm_mydata.size(); a++) {
            String con = kuoZhanZiDuanContent.get(a);
            con = con.trim();
            if (TextUtils.isEmpty(con)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String mainKey = mm_mydata.get(a).getKey();//获得主key
            // A null key becomes "", so several fields with null keys all write to the same map
            // entry, and the last one wins.
            if (mainKey == null) mainKey = "";
            map.put(mainKey, con);
            LogUtils.print_e("发布提交拓展字段入参", mainKey + "-" + con);
        }
        return map;
    }

    /**
     * The adapter receives kuoZhanZiDuanContent itself, so values written into that list by
     * onActivityResult are the ones the check later reads.
     */
    private void kuoZhanCunZiDuanAdapterCreate() {
        FaBuSumbitCunKuoZhanZiDuanRvAdapter a = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(a);

        a.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> strList, EditText et, int viewIndex, String setContentStr) {
                userExeChooseEt = et;
                userExeChooseVIndex = viewIndex;
                Intent intent = new Intent(context, SelectActivity.class);
                intent.putExtra("strlist", strList);
                if (setContentStr.equals("2")) {
                    intent.putExtra("isMultipleChoices", "1");//1 多选
                    intent.putExtra("resultCode", "4871");
                } else if (setContentStr.equals("1")) {
                    intent.putExtra("resultCode", "4872");
                }
                startActivityForResult(intent, request_code);
            }
        });
    }


    /**
     * A missing id is normalised to "" and handled like an empty one: a message is shown and
     * finish() is posted one second later, so the message stays visible before the activity
     * closes.
     */
    private void initData() {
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
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView common_title = findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only one image is allowed, matching maxSelectable(1) in getImg.
            case R.id.iv://图片选择
                if (imgArrayList.size() >= 1) {
                    mmdialog.showSuccess("最多可以添加1张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.tv_sex:
                // Offers two fixed sex options; the chosen one returns with result code 4870 and
                // is written to tv_sex.
                Intent intent = new Intent(context, SelectActivity.class);
                ArrayList<String> list = new ArrayList<>();
                list.add("男");
                list.add("女");
                intent.putExtra("strlist", list);
                intent.putExtra("resultCode", "4870");
                startActivityForResult(intent, request_code);
                break;
        }

    }

    /**
     * 可选时间从1900年开始到当前时间
     */
    private void initDatePicker() {
        String endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        String beginTime = "1900-01-01 00:00";

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Cuts everything from the first space, so a "yyyy-MM-dd HH:mm" value becomes
                // "yyyy-MM-dd"; a value without a space is kept whole.
                int a = time.indexOf(" ");
                if (a != -1) {
                    time = time.substring(0, a);
                }
            }
        }, beginTime, endTime);
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker.show("" + endTime);
    }

    /**
     * Trims and validates the form, then assembles the request map and logs it. checkTel runs
     * before the completeness flag is read, so a phone-format message takes precedence over the
     * missing-field message.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String sex = tv_sex.getText().toString();
        String address = et_address.getText().toString();
        name = name.trim();
        phone = phone.trim();
        sex = sex.trim();
        address = address.trim();
        boolean x = true;
        if (TextUtils.isEmpty(name)) {
            x = false;
        }
        if (TextUtils.isEmpty(phone)) {
            x = false;
        }
        if (TextUtils.isEmpty(sex)) {
            x = false;
        }
        if (TextUtils.isEmpty(address)) {
            x = false;
        }
        if (imgArrayList.size() == 0) {
            x = false;
        }
        if (checkTel(phone) == false) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        if (x == false) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        // The cast truncates the rating, so 3.5 stars becomes grade 3.
        int f = (int) rb_score.getRating();


        new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "经纪人/设计师发布=" + result);
                // getString throws JSONException when return_code is absent, and the catch shows
                // the same "err" message as a non-success code.
                try {
                    JSONObject jo = new JSONObject(result);
                    String return_code = jo.getString("return_code");
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        // On success the image list is cleared and the grid refreshed before
                        // finish() is posted one second later, so the result message stays visible
                        // first.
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
            }
        });
        // The user id comes from the "tcb" preferences with "" as the default; an empty value
        // stops the submission before the map is built.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }


        Map map = new HashMap<>();
        map.put("cid", id);
        map.put("user_id", userId);
        map.put("user_name", name);
        map.put("user_phone", phone);
        map.put("sex", sex);
        map.put("address", address);
        map.put("grade", f);
        map.put("model_id", "0");
        map.put("url", new File(imgLocalUrl));
        upFildPath = "";
        // Joins the URLs with commas and no trailing separator: ["u1", "u2"] gives "u1,u2", and a
        // single entry gives just "u1".
        for (int a = 0; a < imgArrayList.size(); a++) {
            if (a == imgArrayList.size() - 1) {
                upFildPath += imgArrayList.get(a);
            } else {
                upFildPath += imgArrayList.get(a) + ",";
            }
        }
        map.put("imgurls", upFildPath);

        Log.e("debug", id + "|" + userId + "|" + name + "|" + phone + "|" + address + "|" + sex + "|" + f + "|" + upFildPath);

        mmdialog.showSuccess("开发中");
    }

    /**
     * Storage permission is checked first, then photoSelect_before2 checks the camera, and only
     * then does getImg open the picker; a refusal at either step stops the chain with a message.
     */
    private void photoSelect_before() {
        boolean a = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE);
        if (!a) {
            PermissionUtil.req(this, PermissionUtil.STORAGE);
            // The listener is registered after req because the answer arrives later, through
            // onRequestPermissionsResult and PermissionUtil.onResult.
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                public void onAgree() {
                    photoSelect_before2();
                }

                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                    return;//拒绝
                }
            });
        } else {
            photoSelect_before2();
        }
    }

    private void photoSelect_before2() {
        boolean a = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA);
        if (a == false) {
            PermissionUtil.req(this, PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                public void onAgree() {
                    getImg();
                }

                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                    return;
                }
            });
        } else {
            getImg();
        }
    }

    /**
     * Forwards the grant results to PermissionUtil, which is how the listeners registered in the
     * photoSelect methods receive their callbacks.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * Opens an images-only picker limited to one item and locked to portrait; camera capture
     * writes through the FileProvider authority built from the package name plus ".fileprovider".
     */
    private void getImg() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)//打开相机
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    //选定
    public void select_ok(View view) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the picker returns a result other than RESULT_OK, so nothing is uploaded.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        }
        // Extension-field answers update the remembered EditText and the same index in
        // kuoZhanZiDuanContent, keeping what is on screen and what is submitted in step.
        if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)) {
            String s = data.getStringExtra("str");
            if (s == null) s = "";
            s = s.trim();
            userExeChooseEt.setText(s);
            kuoZhanZiDuanContent.set(userExeChooseVIndex, s);

        } else if (requestCode == request_code && resultCode == 4870) {
            String s = data.getStringExtra("str");
            if (s == null) s = "";
            s = s.trim();
            tv_sex.setText(s);
        }
    }

    /**
     * Only the first path is used, consistent with the one-item limit; the loading dialog opens
     * before compression, and the upload callbacks replace it.
     */
    private void onImageResult(Intent data) {
        List<Uri> uriList = Matisse.obtainResult(data);
        List<String> pathList = Matisse.obtainPathResult(data);
        imgLocalUrl = pathList.get(0);
        upFildPath = "";

        mmdialog.showLoading("图片上传中..");
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    /**
     * Sends the file as multipart part "file" with three fixed text fields. On success with a
     * non-empty URL, the URL is appended to imgArrayList and the grid refreshed. Every failure
     * path resets iv to the placeholder image instead.
     */
    public void upload_pic(String imgLocalUrl) {

        LogUtils.print_e("文件上传", imgLocalUrl);
        OnSuccessAndFaultSub httpResultListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            public void onSuccess(String data) {
                // The compressed cache file is deleted on both success and fault, once the upload
                // has finished with it.
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean b = gson.fromJson(data, FileUpResponseBean.class);

                LogUtils.print_e("文件上传成功回调", data);
                String return_code = b.getReturn_code();
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    upFildPath = b.getData().getUrl();
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    } else {
                        mmdialog.showSuccess("上传成功");
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();
                    }
                } else {
                    String msg = b.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    if (msg == null) msg = "err";
                    mmdialog.showError(msg);
                }
            }

            public void onFault(String err) {
                iv.setImageResource(R.mipmap.pai);
                if (err == null) err = "err";
                mmdialog.showError(err);
                LogUtils.print_e("文件上传err", err);
                BitmapUtils.deleteCacheFile();
            }
        });
        // The path passed in is the compressed copy produced by BitmapUtils.compressImageUpload.
        File file = new File(imgLocalUrl);
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        map.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        map.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));
        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map, part);//调用上传接口
        HttpMethods.getInstance().toSubscribe(observable, httpResultListener);
    }


    /**
     * Caches the row's views in the view tag, so recycled rows skip findViewById.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

    //图片选择Adapter
    private class ImgGridViewAdapter extends BaseAdapter {

        /**
         * The grid shows exactly one cell per uploaded URL; getItem and getItemId return
         * placeholders because nothing reads them.
         */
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

        /**
         * A recycled view is reused through its tag, and a new one is inflated only when view is
         * null.
         */
        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv = view.findViewById(R.id.iv);
                holder.v_bottom = view.findViewById(R.id.v_bottom);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // With four or fewer images every bottom strip is hidden; with five or more, positions
            // 0 to 3 show it and later positions hide it. For example, six images show the strip
            // on cells 0 to 3 and hide it on cells 4 and 5.
            int state = 1;//单独模式
            if (imgArrayList.size() <= 4) {
                state = 1;//单独模式
            } else {
                state = 2;//交替模式
            }
            if (state == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (state == 2) {
                if (i <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }

            String url = imgArrayList.get(i);

            // An empty URL shows the default image directly; otherwise Glide loads the full URL
            // built by netUrlAllPath at 200x200 and falls back to the same default image on error.
            if (TextUtils.isEmpty(url)) {
                holder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(netUrlAllPath(url)).override(200, 200).crossFade().error(R.mipmap.mmdefault).into(holder.iv);
            }
            return view;
        }
    }

    private void kuoZhanZiDuanAdapterCreate() {
    }


}
