/*
 * Publishes a local service listing for the publish type id passed in the intent. The screen loads
 * that type's extra fields from the server and shows them in a RecyclerView, keeping the typed
 * values in a list whose indexes match the field list. Each picked image is compressed and
 * uploaded at once, and the returned server paths are collected into a grid. The address comes
 * from a location screen. On submit, the fixed fields are checked, the image paths are joined, the
 * extra fields are validated and merged, and the whole map is posted.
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
import com.app.home_activity.HomeSelectDingWeiActivity;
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
 * 同城服务发布
 *
 */
public class fabu_select_ok_tongchengfuwu extends myBaseActivity implements View.OnClickListener{
    
    /**
     * Refreshed after each successful upload and after a successful submit clears the image list.
     */
    private ImgGridViewAdapter imgGridViewAdapter;

    private ImageView iv;

    private Context context;

    private EditText et_phone;
    private TextView et_address;
    private EditText et_title;
    private EditText et_describe;

    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Path of the most recently picked image after compression; submit also sends it as a File
     * under "url".
     */
    private String imgLocalUrl = "";
    /**
     * Server paths from successful uploads, in upload order; its size enforces the five-image cap,
     * drives the grid and becomes "imgurls".
     */
    private List<String> imgArrayList = new ArrayList<>();
    /**
     * Server path of the latest upload; cleared on each new pick and overwritten in submit with
     * the joined path list.
     */
    String upFildPath;//图片上传完成后服务器路径  
    /**
     * Publish type id from the intent, normalised to "" when absent; an empty id stops the
     * extra-field request.
     */
    private String id;//发布类型id
    private  String pageTitle;
    RecyclerView rv;//拓展字段
    /**
     * Null until the extra-field request answers with data or a recognised "no fields" fault;
     * submit refuses to post while it is null.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * User values for the extra fields, index-aligned with mm_mydata; the same list object is
     * handed to the adapter and also updated by selector results.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_tongchengfuwu);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("发布同城服务");
        // initData must run before initView, because getTuoZhanZiDuan (reached from initView)
        // reads id and skips the request when it is empty.
        initData();
        initView();
    }



    private void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (TextView) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_title = (EditText) findViewById(R.id.et_title);
        et_describe = (EditText) findViewById(R.id.et_describe);

        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        rv = (RecyclerView) findViewById(R.id.rv);

        //不可滚动布局
        NoScrollLinearLayoutManager mylm = new NoScrollLinearLayoutManager(context);
        mylm.setScrollEnabled(false);
        rv.setLayoutManager(mylm);

        // Called only after rv has its layout manager, since the success callback installs rv's
        // adapter.
        getTuoZhanZiDuan();
        }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        // This local id is the clicked view's id and shadows the publish type field inside this
        // method.
        int id = view.getId();
        switch (id) {
            case R.id.iv:
                // Only successful uploads are counted, so a failed upload does not use up one of
                // the five slots.
                if(imgArrayList.size() >=5){
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.et_address:
                Intent intent2 = new Intent(context, HomeSelectDingWeiActivity.class);
                // Request code 1 is matched in onActivityResult, which reads "address_detailed"
                // from the returned intent.
                startActivityForResult(intent2, 1);
                break;
        }
    }



    /**
     * 获取扩展分类
     */
    private void getTuoZhanZiDuan() {
        // With no id, mm_mydata stays null, so submit keeps showing the loading message and never
        // posts.
        if( TextUtils.isEmpty(id) )return;
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FaBuSubmitCunKuoZhanZiDuanListbean bean = new Gson().fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A missing data list is treated as zero fields, so submit then adds no extra
                // entries.
                mm_mydata = bean.getData();
               if(  mm_mydata == null) {
                   mm_mydata = new ArrayList<>();
               }
               kuoZhanZiDuanContent.clear();
                // Adds one empty slot per field, e.g. 3 fields give ["","",""], so validation and
                // selector writes can index by field position.
                for (int i = 0; i < mm_mydata.size(); i++) {  kuoZhanZiDuanContent.add(""); }
               kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A fault whose text contains any of these three words is treated as "no extra
                // fields" and yields an empty list; any other fault leaves mm_mydata unchanged
                // (null on the first load), which keeps submit blocked.
                if(errorMsg.contains("暂无" )|| errorMsg.contains("扩展")|| errorMsg.contains("字段")){
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata  = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                }else {
                    mmdialog.showError("获取扩展分类异常,"+errorMsg);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
    /**
     * 校验拓展字段并加入提交参数
     */
    private Map fabuSubmitTuoZhanZiDuanCheck( Map map ){
        // Null means the extra fields have not loaded yet.
        if(mm_mydata == null ){
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        // Values are trimmed, and any blank value aborts the whole submit with null; an empty
        // field list returns the map unchanged.
        for (int i = 0; i < mm_mydata.size(); i++) {
            String content = kuoZhanZiDuanContent.get(i);
            content = content.trim();//去掉两头空格,
            if(TextUtils.isEmpty(content)){
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key = mm_mydata.get(i).getKey();
            // A field without a key is posted under the empty key.
            if(key == null ) key ="";
            map.put(key, content);
            LogUtils.print_e("发布提交拓展字段入参", key+"-"+content);
        }
        // Returns the same map it was given, with one entry added per extra field.
        return map;
    }
    /**
     * The field that opened the selector and its index are remembered so the returned choice can
     * be written back to both the EditText and the content list.
     */
    private EditText userExeChooseEt;//点击的edittext
    private int userExeChooseVIndex;//点击的item index
    private void kuoZhanCunZiDuanAdapterCreate(){
        // A new adapter is built each time field data arrives, and it shares kuoZhanZiDuanContent
        // by reference.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter faBuSumbitCunKuoZhanZiDuanRvAdapter =
                new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata ,kuoZhanZiDuanContent   );
        rv.setAdapter(faBuSumbitCunKuoZhanZiDuanRvAdapter);
        faBuSumbitCunKuoZhanZiDuanRvAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick( ArrayList<String> strlist , EditText editText, int v_index , String value_type) {
                userExeChooseEt = editText;
                userExeChooseVIndex = v_index;
                Intent intent  =  new Intent(context, SelectActivity.class);
                intent.putExtra("strlist",strlist);
                // Type "2" asks the selector for multiple choices and result code 4871, and type
                // "1" asks for 4872; other types add neither extra.
                if( value_type.equals("2") ){
                    intent.putExtra("isMultipleChoices","1");
                    intent.putExtra("resultCode","4871");
                }else if( value_type.equals("1") ){
                    intent.putExtra("resultCode","4872");
                }
                // Every selector launch uses request_code; onActivityResult then accepts only
                // result codes 4871 or 4872.
                startActivityForResult(intent,request_code);
            }
        });
    }
    private static final int request_code = 4869;

    private void kuoZhanZiDuanAdapterCreate(){
    }

    /**
     * 获取传过来的数据
     */
    private void initData() {
        // When there is no id, the page shows a message and finishes after 1000 ms, and the custom
        // title is never applied.
        id = getIntent().getStringExtra("id");
        if(id == null ) id = "";
        if( id.equals("")){
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }
        // An optional pageTitle replaces the fixed title set in onCreate.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if(! TextUtils.isEmpty(pageTitle) )
            ((TextView) findViewById(R.id.common_title)).setText(pageTitle);
    }





    /**
     * 提交
     */
    private void submit() {
        String phone = et_phone.getText().toString();
        String address = et_address.getText().toString();
        String title = et_title.getText().toString();
        String describe = et_describe.getText().toString();
        String phone2 = phone.trim();
        String address2 = address.trim();
        String title2 = title.trim();
        String describe2 = describe.trim();
        // The phone format check runs before the missing-field flag, so a phone that fails
        // checkTel shows the format message even when other fields are blank too.
        boolean bl = true;//表示 信息都填写正确
        if (TextUtils.isEmpty(phone2)) bl = false;
        if (TextUtils.isEmpty(address2)) bl = false;
        if (TextUtils.isEmpty(title2)) bl = false;
        if (TextUtils.isEmpty(describe2)) bl = false;
        // At least one uploaded image is required.
        if(imgArrayList.size() == 0) bl = false;
        boolean ms = myBaseActivity.checkTel(phone2);
        if (!ms) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }
        if (!bl) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }
        // Only return_code "success" counts as published; the image list is then cleared and the
        // page closes after 1000 ms.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug","同城服务发布="+result);
                try {
                    JSONObject jsb = new JSONObject(result);
                    // getString throws when the key is missing; that is caught below and shown as
                    // a generic error.
                    String return_code = jsb.getString("return_code");
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },1000);
                    } else {
                        mmdialog.showError( "err");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError( "err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg );
            }
        });
        // The user id is read from the "tcb" preferences; without it nothing is posted.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }

        Map<String ,Object> map  = new HashMap<>();
        map.put("user_id",userId);
        map.put("publish_pid", id);
        map.put("user_phone", phone2);
        map.put("specific_address", address2);// 所在地区
        map.put("user_name", title2);
        map.put("describe",describe2);
        // The map mixes String values with a File value under "url", which is why it is typed
        // Map<String, Object>.
        map.put("model_id","0");
        map.put("url", new File(imgLocalUrl));
        String upFildPath_imgurls = "";
        // Paths are joined with commas and no trailing comma, e.g. ["p1","p2","p3"] gives
        // "p1,p2,p3"; the list is never empty here because submit already returned on an empty
        // list.
        for (int i = 0; i <imgArrayList.size() ; i++) {
            if(i == imgArrayList.size()-1){
                upFildPath_imgurls += imgArrayList.get(i);
                break;
            }
            upFildPath_imgurls += imgArrayList.get(i) + ",";
        }
        upFildPath = upFildPath_imgurls;
        map.put("imgurls",upFildPath);
        //添加拓展字段
        map = fabuSubmitTuoZhanZiDuanCheck(map);
        if(map == null ) return;//不提交
        Log.e("debug","同城服务发布参数 "+userId+"|"+id+"||"+phone2
                +"|"+address2+"|"+title2+"|"+describe2+"|"+upFildPath_imgurls);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuTongChengFuWu( map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    public void select_ok(View view) {

    }



    /**
     * 拍摄前弹窗
     */
    private void photoSelect_before() {
        // Storage permission comes first, then camera, then the picker; each step either continues
        // directly or requests the permission and continues from the listener.
        if (! PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.STORAGE))    {
            PermissionUtil.req(this,PermissionUtil.STORAGE);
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
        } else {
            photoSelect_before2();
        }
    }
    private void photoSelect_before2() {
        if (! PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.CAMERA)) {
            PermissionUtil.req(this,PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new  PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getImg();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        } else {
            getImg();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to PermissionUtil, so the agree or refuse listener registered in the
        // photo steps can be told the outcome.
        PermissionUtil.onResult(requestCode,grantResults);
    }

    private void getImg() {
        // Opens the picker for exactly one image, with camera capture through the package's
        // ".fileprovider" authority; the result returns under REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(
                        new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(
                        getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an accepted pick is handled here; a cancelled pick matches none of the branches
        // below.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);//图片选择回调
            return;
        } else if( requestCode == 0 ){
            switch (resultCode ){
                case 1 :
                    String avid = data.getStringExtra("areaId");
                    String avname = data.getStringExtra("areaName");
                    avid = avid.replace("_",",");
                    String[] avNames = avname.split("_");
                    et_address.setText(avNames[0]+avNames[1]+avNames[2]);
                    break;
            }
        }  else if( requestCode == 1 ){
            // A location result with result code 1 fills the address; latitude and longitude are
            // only logged.
            switch (resultCode){
                case 1:
                    String address = data.getStringExtra("address_detailed");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    LogUtils.print_e("百度地图与定位",address);
                    LogUtils.print_e("百度地图与定位","经纬度="+latitude+":"+longitude);
                    et_address.setText(address);
                    break;
            }
        }else if( requestCode == request_code ){
            switch (resultCode){
                case 4871: case 4872:
                    // A missing choice becomes an empty string and is trimmed, then written to
                    // both the remembered field and its slot in the content list.
                    String value = data.getStringExtra("str");
                    if( value == null ) value = "";
                    value = value.trim();
                    userExeChooseEt.setText(value);
                    kuoZhanZiDuanContent.set(userExeChooseVIndex,value);
                    break;
            }
        }


    }


    /**
     * 图片选择回调
     */
    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        // Only the first path is used, which matches maxSelectable(1).
        List<String> strings = Matisse.obtainPathResult(data);
        imgLocalUrl = strings.get(0);
        // Cleared so that a path from a previous upload is not mistaken for this one.
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        // The compressed copy is what gets uploaded and later sent as "url".
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }


    /**
     * 上传图片
     */
    public void upload_pic(String imgUrl) {
        LogUtils.print_e("文件上传",imgUrl);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The compression cache is deleted on both success and fault.
                BitmapUtils.deleteCacheFile();//删除多余的缓存文件
                FileUpResponseBean fileUpResponseBean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调",result);
                String return_code = fileUpResponseBean.getReturn_code();
                // On a non-success code the picker button goes back to its placeholder image and
                // the server message is shown.
                if( TextUtils.isEmpty(return_code) || !return_code.equals("success") ){
                    String return_message = fileUpResponseBean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError( return_message == null ? "err" : return_message );
                    return;
                }
                FileUpResponseBean.DataBean data = fileUpResponseBean.getData();
                upFildPath = data.getUrl();
                // A successful response without a URL is still treated as a failed upload, so
                // nothing is added to the list.
                if (TextUtils.isEmpty(upFildPath)) {
                    mmdialog.showError( "上传失败");
                    iv.setImageResource(R.mipmap.pai);
                } else {
                    mmdialog.showSuccess("上传成功");
                    imgArrayList.add(upFildPath);
                    imgGridViewAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg );
                LogUtils.print_e("文件上传err",errorMsg);
                BitmapUtils.deleteCacheFile();//删除多余的缓存文件
            }
        });
        // The image is sent as the multipart part "file" under its own file name.
        File file = new File(imgUrl);
        // 创建 RequestBody，用于封装构建RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part 的 key 为 "file"，filename 是文件名
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // Three more text parts, "title", "info" and "time", are sent with fixed values next to
        // the file.
        Map<String, RequestBody> map = new HashMap<String, RequestBody>();
        String a1 ="a1";
        RequestBody body1 = RequestBody.create(MediaType.parse("multipart/form-data"), a1);
        String a2 = "a2";
        RequestBody body2 = RequestBody.create(MediaType.parse("multipart/form-data"), a2);
        String a3 = "a3";
        RequestBody body3 = RequestBody.create(MediaType.parse("multipart/form-data"), a3);
        map.put("title", body1);
        map.put("info", body2);
        map.put("time", body3);
        Observable observable = HttpMethods.getInstance().getHttpService().
                mm_upload_pic(map, body);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }







    /**
     *  设置图片
     */
    private class ImgGridViewAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // One cell per uploaded server path.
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
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // The holder is created once per inflated view and reused through the view tag.
            if(convertView == null ){
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item,null);
                viewHolder.iv = (SquareImageView) convertView.findViewById(R.id.iv);
                viewHolder.v_bottom = convertView.findViewById(R.id.v_bottom);
                convertView.setTag(viewHolder);
            }else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            int imgSizeTAG;
            // v_bottom is shown only when there are five images, and only on cells 0–3; e.g. with
            // 5 images cell 4 hides it, and with 4 or fewer every cell hides it. Both branches set
            // visibility because recycled views keep their old state.
            if(imgArrayList.size() <=4 ){
                imgSizeTAG= 1;//图片张数<=4
            }else {
                imgSizeTAG = 2;//此时图片张数为5张
            }
            if(imgSizeTAG == 1){
                viewHolder.v_bottom.setVisibility(View.GONE);
            }else if(imgSizeTAG == 2){
                if( position <= 3 ){
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }
            // An empty path shows the default image; otherwise the full URL from netUrlAllPath is
            // loaded at 200×200, with the default image on error.
            String imgPath = imgArrayList.get(position);
            if( TextUtils.isEmpty(imgPath) ){
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            }else {
                Glide.with(context).load( myBaseActivity.netUrlAllPath(imgPath))
                        .override(200,200).crossFade()
                        .error(R.mipmap.mmdefault).into(viewHolder.iv);
            }
            return convertView;
        }
    }
    /**
     * Views held per grid cell so getView avoids repeated findViewById calls.
     */
    private class ViewHolder{
        View v_bottom;
        SquareImageView iv;
    }

}
