/*
 * Runs a home-improvement publish form that collects contact name, phone, address, title,
 * description, a category, up to five uploaded images and server-defined extension fields, then
 * posts them all as one map. onCreate reads the category id in initData before initView, and
 * initView uses that id to fetch the extension field definitions and bind them to the
 * RecyclerView. Picking an image passes through a storage permission check, then a camera
 * permission check, the Matisse picker, compression and upload, and each successfully returned URL
 * is appended to imgArrayList, which backs the grid. Category and extension-field choices come
 * back from SelectActivity through onActivityResult, told apart by request and result codes;
 * submit validates, joins the image URLs, merges the extension values and sends.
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
import com.data_bean.home.HomeClassListBean;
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

//家装发布
public class fabu_select_ok_jiazhuang extends myBaseActivity implements View.OnClickListener {

    /**
     * Category id from the launching intent, normalised to "" when missing. It is sent as "cid"
     * for the extension-field lookup and on submit, and as the class id for the category list;
     * onClick shadows it with a local, hence this.id there.
     */
    private String id;
    private Context context;
    private ImgGridViewAdapter imgGridViewAdapter;
    RecyclerView rv;
    private EditText et_name, et_phone;
    private TextView et_address, tv_type;
    private EditText et_title, et_describe;
    private ImageView iv;
    /**
     * Path of the latest picked image, replaced by the compressed copy's path before upload; empty
     * until the first pick.
     */
    private String imgLocalUrl = "";

    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Server URLs of uploaded images in upload order; the grid adapter reads this list directly,
     * onClick caps it at five and submit requires at least one.
     */
    private List<String> imgArrayList = new ArrayList<>();

    /**
     * Extension field definitions; null until the fetch answers, which the submit check reads as
     * "still loading". An empty list means the category has no extension fields.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * User values for the extension fields, matched to mm_mydata by index and kept the same size,
     * e.g. three fields give ["", "", ""] until filled.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_jiazhuang);
        // context must be set here, before initData and initView, because both use it.
        context = this;

        TextView toptitle = (TextView) findViewById(R.id.common_title);
        toptitle.setText("发布家装");
        // initData has to run first: getTuoZhanZiDuan, called from initView, reads id and does
        // nothing when it is empty.
        initData();
        initView();
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (TextView) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_type.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_describe = (EditText) findViewById(R.id.et_describe);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);

        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);


        // 扩展字段
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is turned off so the field list sizes within the page instead of scrolling on
        // its own.
        linearLayoutManager.setScrollEnabled(false);//禁止滑动
        rv.setLayoutManager(linearLayoutManager);
        getTuoZhanZiDuan();
    }

    private void getTuoZhanZiDuan() {
        // With no id the activity is already finishing; skipping the request leaves mm_mydata
        // null, so submit stays blocked.
        if (TextUtils.isEmpty(id)) return;
        OnSuccessAndFaultListener mm_onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean mm_bean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                mm_mydata = mm_bean.getData();

                // A response without data becomes an empty list so the loop below and the adapter
                // still work.
                if (mm_mydata == null) mm_mydata = new ArrayList<>();

                // One empty slot per field keeps kuoZhanZiDuanContent the same length as
                // mm_mydata, so the index lookups in the submit check and in onActivityResult stay
                // in range.
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }

                kuoZhanCunZiDuanAdapterCreate();// rv展示
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // Faults containing these words count as "no extension fields" and yield an empty
                // list, so submit can go ahead with no extra keys. Any other fault leaves
                // mm_mydata unchanged, null on first load, which keeps submit blocked.
                if (errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")) {
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();// rv展示
                } else {
                    mmdialog.showError("获取扩展分类异常,"+errorMsg);
                }
            }
        };


        Map<String, String> mm_map = new HashMap<>();
        mm_map.put("cid", id);
        Observable mm_observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(mm_map);
        HttpMethods.getInstance().toSubscribe(mm_observable, new OnSuccessAndFaultSub(mm_onSuccessAndFaultListener));
    }

    // 拓展字段检查并获取
    private Map fabuSubmitTuoZhanZiDuanCheck(Map mm_hashMap) {
        // Still null means the field fetch has not answered or failed with a real error.
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }

        // Fields are checked in order and the first blank one aborts the whole submit. Each value
        // goes into the shared map under its key, a null key becomes "", and a key equal to a base
        // field such as "title" replaces that value.
        for (int mm_i = 0; mm_i < mm_mydata.size(); mm_i++) {
            String content = kuoZhanZiDuanContent.get(mm_i);
            content = content.trim();
            if (TextUtils.isEmpty(content)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(mm_i).getKey();
            if (key == null) key = "";
            mm_hashMap.put(key, content);
            LogUtils.print_e("发布提交拓展字段入参", key + "-" + content);
        }

        return mm_hashMap;
    }

    private void kuoZhanZiDuanAdapterCreate() {
    }

    private void kuoZhanCunZiDuanAdapterCreate() {
        // The adapter gets mm_mydata and kuoZhanZiDuanContent; the listener below handles fields
        // whose value is picked from a list instead of typed.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter adapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(adapter);
        adapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> arrayList, EditText et, int position, String type) {
                // The field's EditText and position are kept so onActivityResult can write the
                // chosen value back to both the view and the content list.
                userExeChooseEt = et;
                userExeChooseVIndex = position;

                Intent ft = new Intent(context, SelectActivity.class);
                ft.putExtra("strlist", arrayList);
                // Type "2" opens multi-select with result code "4871", type "1" opens
                // single-select with "4872"; any other type adds no result code. All of them use
                // request_code.
                if (type.equals("2")) {
                    ft.putExtra("isMultipleChoices", "1");// 多选
                    ft.putExtra("resultCode", "4871");
                } else if (type.equals("1")) {// 单选
                    ft.putExtra("resultCode", "4872");
                }
                startActivityForResult(ft, request_code);
            }
        });
    }


    /**
     * Set only when a list-backed extension field opens its picker, and read when that picker
     * returns.
     */
    private EditText userExeChooseEt;
    private int userExeChooseVIndex;

    private void initData() {
        id = getIntent().getStringExtra("id");
        if (id == null) id = "";
        // A missing id shows a message and finishes after 1000 ms; initView still runs in the
        // meantime.
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            // An optional "pageTitle" extra replaces the fixed title set in onCreate.
            pageTitle = getIntent().getStringExtra("pageTitle");
            if (!TextUtils.isEmpty(pageTitle)) {
                TextView commonTitle = (TextView) findViewById(R.id.common_title);
                commonTitle.setText(pageTitle);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // This local shadows the id field, so the category branch has to pass this.id.
        int id = v.getId();
        if (id == R.id.et_address) {// 地址
            // The address picker uses request code 0; its result is used only when the result code
            // is 1.
            startActivityForResult(new Intent(context, UserArea1Activity.class), 0);
        } else if (id == R.id.tv_type) {// 分类
            Intent intent = new Intent(context, SelectActivity.class);
            // With the flag true the category names come from the server, and SelectActivity
            // starts only after that fetch succeeds; otherwise the fixed two-name list is offered
            // at once.
            if (isTypeUseLevel3ClassData) {
                getLevel3ClassData(this.id, intent);
                return;
            } else {
                ArrayList<String> strlist = new ArrayList<>();
                strlist.add(typeStrs[0]);
                strlist.add(typeStrs[1]);
                intent.putExtra("strlist", strlist);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code);
            }
        } else if (id == R.id.iv) {// 图片
            // Each pick uploads one image, so this check keeps the grid at five images at most.
            if (imgArrayList.size() >= 5) {
                mmdialog.showSuccess("最多可以添加5张图片");
                return;
            }
            photoSelect_before();
        } else if (id == R.id.tv_ok) {// 提交
            submit();
        }
    }

    /**
     * Shared by the category picker and the extension-field pickers; onActivityResult tells them
     * apart by result code.
     */
    private static final int request_code = 4869;
    /**
     * Fixed category names used when isTypeUseLevel3ClassData is false; submit maps the first to
     * type 1 and anything else to type 2.
     */
    private String[] typeStrs = {"家装公司", "装饰材料公司"};
    // 选择第三个类别分类来发布
    // type从大后台获取
    boolean isTypeUseLevel3ClassData = true;
    private List<HomeClassListBean.DataBean> level3ClassDataList = new ArrayList<>();
    private String pageTitle;
    /**
     * Holds the last uploaded URL, and during submit the comma-joined list of all image URLs.
     */
    String upFildPath;

    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String address = et_address.getText().toString();
        String title = et_title.getText().toString();
        String describe = et_describe.getText().toString();
        String type = tv_type.getText().toString();

        name = name.trim();
        phone = phone.trim();
        address = address.trim();
        title = title.trim();
        describe = describe.trim();
        type = type.trim();

        // Blank fields only set a flag, and the phone format check runs before the missing-field
        // message, so a phone rejected by checkTel gets its own message even when other fields are
        // blank too.
        boolean isAllOk = true;
        if (TextUtils.isEmpty(name)) isAllOk = false;
        if (TextUtils.isEmpty(phone)) isAllOk = false;
        if (TextUtils.isEmpty(address)) isAllOk = false;
        if (TextUtils.isEmpty(title)) isAllOk = false;
        if (TextUtils.isEmpty(describe)) isAllOk = false;
        if (TextUtils.isEmpty(type)) isAllOk = false;
        if (imgArrayList.size() == 0) isAllOk = false;
        if (!myBaseActivity.checkTel(phone)) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        if (!isAllOk) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }


        OnSuccessAndFaultListener mm_onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "家装发布=" + result);
                try {
                    JSONObject object = new JSONObject(result);
                    String return_code = object.getString("return_code");
                    if (return_code == null) return_code = "";

                    // On success the image list is cleared and the activity closes after 1000 ms.
                    if (return_code.equals("success")) {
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
                    mmdialog.showError("err");
                    e.printStackTrace();
                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
            }
        };

        // The user id comes from the "tcb" preferences under "userId"; an empty value stops the
        // submit with a re-login message.
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        String user_name = name;
        String user_phone = phone;
        if (TextUtils.isEmpty(user_id)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }

        Map mm_map = new HashMap<>();
        mm_map.put("model_id", "0");
        mm_map.put("cid", id);// 栏目类别id
        mm_map.put("user_phone", user_phone);
        mm_map.put("title", title);
        mm_map.put("describe", describe);
        mm_map.put("url", new File(imgLocalUrl));

        String imgurls = "";
        // The URLs are joined with commas and no trailing comma, e.g. ["a.jpg","b.jpg","c.jpg"]
        // gives "a.jpg,b.jpg,c.jpg", and a single URL gives no comma.
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                imgurls += imgArrayList.get(i);
                break;
            }
            imgurls += imgArrayList.get(i) + ",";
        }

        upFildPath = imgurls;
        mm_map.put("imgurls", upFildPath);


        // With the flag true the chosen category name is sent as is; otherwise it becomes "1" for
        // typeStrs[0] and "2" for anything else, e.g. "装饰材料公司" gives "2".
        int typeID = 1;
        if (!type.equals(typeStrs[0])) typeID = 2;
        String typeIdStr = typeID + "";
        mm_map.put("type", (isTypeUseLevel3ClassData) ? type : typeIdStr);


        mm_map.put("user_id", user_id);
        mm_map.put("user_name", user_name);
        mm_map.put("address", address);

        // Extension values are added last; null means a blank or still-loading field and a message
        // has already been shown.
        mm_map = fabuSubmitTuoZhanZiDuanCheck(mm_map);// 判断拓展字字段信息
        if (mm_map == null) return;


        Log.e("debug",
                id + "|" +
                        user_phone + "|" +
                        title + "|" +
                        describe + "|" +
                        upFildPath + "|" +
                        type + "|" +
                        user_id + "|" +
                        user_name + "|" +
                        address
        );
        Observable mm_observable = HttpMethods.getInstance().getHttpService().tcbFaBuJiaZhuang(mm_map);
        HttpMethods.getInstance().toSubscribe(mm_observable, new OnSuccessAndFaultSub(mm_onSuccessAndFaultListener));
    }

    private void photoSelect_before() {

        // Storage permission is checked first and, once granted, camera permission is checked
        // next; a request continues in the listener only when the user agrees.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
        } else {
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
        // Passes the result on so PermissionUtil can call the listener registered above.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    private void getImg() {
        // Images only, camera capture through the app's fileprovider authority, and one selection
        // per pick, so each pick leads to a single upload.
        Matisse.from(fabu_select_ok_jiazhuang.this)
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) { // 选取图片
            onImageResult(data);
        } else if (requestCode == 0) {// 地址
            // The address picker returns areaName as parts joined by "_"; the first three are
            // joined with no separator, e.g. "A_B_C" gives "ABC", so at least three parts are
            // expected.
            if (resultCode != 1) return;
            String areaid = data.getStringExtra("areaId");
            String areaname = data.getStringExtra("areaName");
            areaid = areaid.replace("_", ",");
            String[] as = areaname.split("_");
            String areaInfo = as[0] + "" + as[1] + "" + as[2];
            et_address.setText(areaInfo);
        } else if (requestCode == request_code && resultCode == request_code) {// 类别
            String str = data.getStringExtra("str");
            tv_type.setText(str);
        } else if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)) {// 用户选了拓展字段值
            String str = data.getStringExtra("str");
            if (str == null) str = "";
            str = str.trim();
            userExeChooseEt.setText(str);
            kuoZhanZiDuanContent.set(userExeChooseVIndex, str);
        }
    }


    private void onImageResult(Intent data) {
        final List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> mSelectedPaths = new ArrayList<>(Matisse.obtainPathResult(data));
        // Only the first selected path is used, which matches the picker's single selection.
        imgLocalUrl = mSelectedPaths.get(0);
        // Cleared so a failed upload cannot leave an earlier URL behind.
        upFildPath = "";// 重置

        String uploadinfo = "图片上传中..";
        mmdialog.showLoading(uploadinfo);
        // The compressed copy is what gets uploaded; both upload callbacks delete the cache file
        // afterwards.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }


    // 文件上传
    public void upload_pic(String imgUrlPath) {
        LogUtils.print_e("文件上传", imgUrlPath);
        OnSuccessAndFaultListener mm_onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean bean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = bean.getReturn_code();
                // A missing or non-"success" return code counts as failure and resets the pick
                // button image to its placeholder.
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) {
                    String return_message = bean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError((return_message == null) ? "err" : return_message);
                } else {
                    // Only a non-empty URL is added to the list and shown in the grid; an empty
                    // one is treated as a failed upload.
                    upFildPath = bean.getData().getUrl();
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    } else {
                        mmdialog.showSuccess("上传成功");
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        };

        // The image goes as multipart part "file", together with three fixed text parts.
        File file = new File(imgUrlPath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePartBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        Map<String, RequestBody> map = new HashMap<>();
        RequestBody title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
        RequestBody info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
        RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
        map.put("title", title);
        map.put("info", info);
        map.put("time", time);
        Observable mm_observable = HttpMethods.getInstance().getHttpService()
                .mm_upload_pic(map, filePartBody);
        HttpMethods.getInstance().toSubscribe(mm_observable, new OnSuccessAndFaultSub(mm_onSuccessAndFaultListener));
    }


    /**
     * Holds one grid cell's views, stored on the cell with setTag so recycled cells skip
     * findViewById.
     */
    private class ViewHolder {
        SquareImageView iv;
        View v_bottom;
    }

    private class ImgGridViewAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One cell per uploaded image URL.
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
            View view = null;
            ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                viewHolder.iv = (SquareImageView) view.findViewById(R.id.iv);
                viewHolder.v_bottom = view.findViewById(R.id.v_bottom);
                view.setTag(viewHolder);
            } else {
                view = convertView;
                viewHolder = (ViewHolder) view.getTag();
            }


            // With four or fewer images every bottom view is hidden; with five, cells 0 to 3 show
            // it and cell 4 hides it.
            int index = (imgArrayList.size() <= 4) ? 1 : 2;
            if (index == 1) {
                viewHolder.v_bottom.setVisibility(View.GONE);
            } else if (index == 2) {// 根据条目抹角
                if (position <= 3) {
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                } else
                    viewHolder.v_bottom.setVisibility(View.GONE);
            }

            // An empty URL shows the default image; otherwise the full URL from netUrlAllPath
            // loads at 200x200, with the same default on error.
            String photoImgUrlStr = imgArrayList.get(position);
            if (TextUtils.isEmpty(photoImgUrlStr))
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            else
                Glide.with(context)
                        .load(netUrlAllPath(photoImgUrlStr))
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(viewHolder.iv);
            return view;
        }
    }

    // 类别
    private void getLevel3ClassData(String home_class_id, Intent intent) {
        // With no class id no request is made and the picker does not open.
        if (TextUtils.isEmpty(home_class_id)) return;

        OnSuccessAndFaultListener mm_onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                HomeClassListBean classListBean = gson.fromJson(result, HomeClassListBean.class);
                // Null entries and blank names are skipped, so positions in strlist need not match
                // positions in level3ClassDataList.
                level3ClassDataList = classListBean.getData();
                if (level3ClassDataList == null) level3ClassDataList = new ArrayList<>();

                ArrayList<String> strlist = new ArrayList<>();
                for (int i = 0; i < level3ClassDataList.size(); i++) {
                    HomeClassListBean.DataBean dataBean = level3ClassDataList.get(i);
                    if (dataBean == null) continue;
                    String name = dataBean.getName();
                    if (TextUtils.isEmpty(name)) continue;
                    strlist.add(name);
                }

                // SelectActivity is started only here, after the list arrives; its choice returns
                // through the request_code branch of onActivityResult.
                intent.putExtra("strlist", strlist);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        };


        Map<String, String> mm_map = new HashMap<>();
        mm_map.put("id", home_class_id);
        Observable mm_observable = HttpMethods.getInstance().getHttpService().tcbGetClass(mm_map);
        HttpMethods.getInstance().toSubscribe(mm_observable, new OnSuccessAndFaultSub(mm_onSuccessAndFaultListener));
    }

    public void select_ok(View view) {
    }
}
