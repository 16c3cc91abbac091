/*
 * Lets a user post a second-hand item for sale. It collects contact details, item fields, an area
 * chosen on another screen, up to five photos and a set of category-specific extension fields.
 * Each photo is picked with Matisse, compressed and uploaded on its own. The returned server URL
 * is added to imgArrayList, and the grid adapter draws from that list. The extension fields are
 * fetched by the category id, and their answers are kept in kuoZhanZiDuanContent at the same index
 * as each field in mm_mydata. On submit, the form is checked, the image URLs are joined, the
 * extension answers are merged in, and one request is sent.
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

public class fabu_select_ok_ershouwupin extends myBaseActivity implements View.OnClickListener{
    /**
     * Local path of the most recently picked photo, replaced by the compressed copy's path before
     * upload; submit also sends it as a File under "url".
     */
    private String imgLocalUrl="";
    /**
     * Server URLs of uploaded photos in upload order; the grid adapter counts and draws from it,
     * onClick caps it at five, and submit requires at least one.
     */
    private List<String> imgArrayList=new ArrayList<>();
    private ImageView iv;
    private String pageTitle;
    private Context context;
    private ImgGridViewAdapter imgGridViewAdapter;
    private EditText et_name;
    private EditText et_phone;
    private TextView et_address;
    private EditText et_good_name;
    private EditText et_original_price;
    private EditText et_sell_price;
    private EditText et_describe;

    /**
     * Set from the "id" extra, or "" when the extra is missing; it gates the extension-field
     * request and is sent as "cid".
     */
    private String id;//分类id
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_ershouwupin);
        context=this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("发布二手物品");
        // initData must run before initView, because initView fetches extension fields using the
        // id that initData reads; a non-empty pageTitle extra replaces the title set just above.
        initData();
        initView();
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_address = (TextView) findViewById(R.id.et_address);
        et_address.setOnClickListener(this);
        et_good_name = (EditText) findViewById(R.id.et_good_name);
        et_original_price = (EditText) findViewById(R.id.et_original_price);
        et_sell_price = (EditText) findViewById(R.id.et_sell_price);
        et_describe = (EditText) findViewById(R.id.et_describe);



        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);

        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);


        GridView lv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        lv.setAdapter(imgGridViewAdapter);

        //扩展字段部分
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);
        rv.setLayoutManager(linearLayoutManager);

        //获取扩展字段数据
        getTuoZhanZiDuan();

    }

    RecyclerView rv;
    private void getTuoZhanZiDuan() {
        // With no id the request is skipped and mm_mydata stays null, so a later submit stops in
        // fabuSubmitTuoZhanZiDuanCheck with the loading message.
        if(TextUtils.isEmpty(id)){
            return;
        }
        //获取拓展字段请求
        OnSuccessAndFaultSub m_onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean mFaBuSubmitCunKuoZhanZiDuanListbean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A null data list is treated as empty; each field then gets an empty answer slot
                // at its own index, and the adapter is given the same list object so its edits
                // land in it.
                mm_mydata = mFaBuSubmitCunKuoZhanZiDuanListbean.getData();
                if(mm_mydata==null){
                    mm_mydata=new ArrayList<>();
                }
                kuoZhanZiDuanContent.clear();
                for(int i=0;i<mm_mydata.size();i++){
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // A fault whose message mentions any of these words is taken to mean the category
                // has no extension fields: both lists become empty, so the submit check passes
                // while adding nothing. Any other fault only shows an error.
                if(errorMsg.contains("暂无")||errorMsg.contains("扩展")
                        ||errorMsg.contains("字段")){
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata=new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                }else{
                    mmdialog.showError("获取扩展分类异常,"+errorMsg);
                }
            }
        });

        //http
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        Observable m_Observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(m_Observable, m_onSuccessAndFaultSub);
    }
    /**
     * Copies every extension answer into main_map under its field key and returns that map; it
     * returns null after showing a message if the fields are not loaded or any trimmed answer is
     * empty.
     */
    private Map fabuSubmitTuoZhanZiDuanCheck(Map main_map) {
        if(mm_mydata==null){
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }
        for(int i=0;i<mm_mydata.size();i++){
            // Relies on kuoZhanZiDuanContent having one entry per field, which the load callbacks
            // set up before the adapter is created.
            String temp_content=kuoZhanZiDuanContent.get(i);
            temp_content=temp_content.trim();
            if(TextUtils.isEmpty(temp_content)){
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String temp_key=mm_mydata.get(i).getKey();
            // A null key is sent as ""; because this is a map put, a repeated key keeps only the
            // later answer, and a key equal to a base field such as "name" replaces that field's
            // value.
            if(temp_key==null){
                temp_key="";
            }

            main_map.put(temp_key,temp_content);
            LogUtils.print_e("发布提交拓展字段入参",temp_key+"-"+temp_content);
        }
        return main_map;
    }
    /**
     * Null means the field definitions have not arrived yet; an empty list means the category has
     * none.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata=null;
    private void kuoZhanCunZiDuanAdapterCreate() {
        FaBuSumbitCunKuoZhanZiDuanRvAdapter m_adapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context,mm_mydata,kuoZhanZiDuanContent);
        rv.setAdapter(m_adapter);
        // Choice-type rows do not edit text directly: the row's EditText and index are remembered,
        // and SelectActivity is started with the options and request_code.
        m_adapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(ArrayList<String> strlist,EditText et,int vindex,String type) {
                //strlist为复选传入
                userExeChooseEt=et;//具体对象
                userExeChooseVIndex=vindex;//更改的
                Intent intent = new Intent(context,SelectActivity.class);
                intent.putExtra("strlist", strlist);
                // Type "2" asks for multiple choice and result code 4871, and type "1" asks for
                // result code 4872; any other type sends no result code.
                if(type.equals("2")){
                    intent.putExtra("isMultipleChoices", "1");
                    intent.putExtra("resultCode", "4871");
                }else if(type.equals("1")){
                    intent.putExtra("resultCode", "4872");
                }
                startActivityForResult(intent,request_code);
            }
        });
    }
    /**
     * These hold the row being answered while SelectActivity is open, so onActivityResult knows
     * which view and which answer slot to update.
     */
    private EditText userExeChooseEt;
    private int userExeChooseVIndex;

    private void kuoZhanZiDuanAdapterCreate() {
    }
    /**
     * Answers to the extension fields, index-aligned with mm_mydata and shared with the row
     * adapter.
     */
    List<String> kuoZhanZiDuanContent=new ArrayList<>();
    private void initData() {
        id = getIntent().getStringExtra("id");
        if(id==null){
            id="";
        }
        // With no category the page shows a message and closes after 1000 ms; the early return
        // also skips the pageTitle override.
        if(id.equals("")){
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            },1000);
            return;
        }
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv:
                // The photo count limit is checked here, before any permission request or picker
                // launch.
                if(imgArrayList.size()>=5){
                    mmdialog.showSuccess("最多可以添加5张图片");
                }else{
                    photoSelect_before();//拍照or选图片
                }
                break;
            case R.id.tv_ok:
                submit();
                break;
            case R.id.et_address:
                // The area result returns with request code 0 and result code 1; onActivityResult
                // fills the address text from it.
                startActivityForResult(new Intent(context,UserArea1Activity.class),0);
                break;
        }
    }

    //提交1 判空
    private void submit() {
        final String name_s=et_name.getText().toString();
        final String phone_s=et_phone.getText().toString();
        final String address_s=et_address.getText().toString();
        final String good_name_s=et_good_name.getText().toString();
        final String original_price_s=et_original_price.getText().toString();
        final String sell_price_s=et_sell_price.getText().toString();
        final String describe_s=et_describe.getText().toString();

        final String name=name_s.trim();
        final String phone=phone_s.trim();
        final String address=address_s.trim();
        final String good_name=good_name_s.trim();
        final String original_price=original_price_s.trim();
        final String sell_price=sell_price_s.trim();
        final String describe=describe_s.trim();

        // Every field is checked before reporting, so one message covers all blanks; an empty
        // photo list also counts as missing.
        boolean flag=true;
        if(TextUtils.isEmpty(name)){
            flag=false;
        }
        if(TextUtils.isEmpty(phone)){
            flag=false;
        }
        if(TextUtils.isEmpty(address)){
            flag=false;
        }
        if(TextUtils.isEmpty(good_name)){
            flag=false;
        }
        if(TextUtils.isEmpty(original_price)){
            flag=false;
        }
        if(TextUtils.isEmpty(sell_price)){
            flag=false;
        }
        if(TextUtils.isEmpty(describe)){
            flag=false;
        }
        if(imgArrayList.size()==0){
            flag=false;
        }
        // The phone format check runs before the missing-field message, so a bad or blank number
        // is reported as a format error first.
        if(!myBaseActivity.checkTel(phone)){
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return ;
        }
        if(!flag){
            mmdialog.showSuccess("您还有相关信息未填写");
            return ;
        }

        //网络请求 提交
        OnSuccessAndFaultSub m_onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug","二手物品发布="+result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    if(return_code!=null&&return_code.equals("success")){
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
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
                // Failures are printed and shown; the form and images stay as they were.
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg==null?"err":errorMsg);
            }
        });
        //http
        Map<String, Object> map = new HashMap<>();
        map.put("name",name);
        map.put("phone",phone);
        map.put("address",address);
        map.put("good_name",good_name);
        map.put("original_price",original_price);
        map.put("sell_price",sell_price);
        map.put("describe",describe);

        map.put("url", new File(imgLocalUrl));

        // Joins the URLs with commas and no trailing comma, e.g. ["a","b","c"] gives "a,b,c" and a
        // single URL gives "a".
        String tempup = "";
        for (int j = 0; j < imgArrayList.size(); j++) {
            if(j==imgArrayList.size()-1){
                tempup += imgArrayList.get(j);
                break;
            }
            tempup += imgArrayList.get(j) + ",";
        }
        // upFildPath is reused here: it held the last single upload URL and now holds the joined
        // list sent as "imgurls".
        upFildPath = tempup;

        map.put("imgurls",upFildPath);

        map.put("cid",id);
        map.put("model_id","0");


        // The user id is read after the map is built; when it is missing, no request is made.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if(TextUtils.isEmpty(userId)){
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return ;
        }
        map.put("user_id",userId);
        //添加拓展字段部分
        Map mm_map = fabuSubmitTuoZhanZiDuanCheck(map);
        if(mm_map==null){//拓展字段校验未通过
            return;
        }

        Observable mm_Observable = HttpMethods.getInstance().getHttpService().tcbFaBuErShouWuPin(mm_map);
        HttpMethods.getInstance().toSubscribe(mm_Observable, m_onSuccessAndFaultSub);
    }


    private void photoSelect_before() {
        //存储
        if(PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.STORAGE)){
            photoSelect_before2();
        }else{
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
        }
    }

    private void photoSelect_before2() {
        //相机
        if(PermissionUtil.permissionWhetherAllowed(this,PermissionUtil.CAMERA)){
            getImg();
        }else{
            PermissionUtil.req(this,PermissionUtil.CAMERA);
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
        // Forwards permission results to PermissionUtil, which calls the listener registered by
        // the last req call.
        PermissionUtil.onResult(requestCode,grantResults);
    }


    private void getImg() {
        // Opens the Matisse picker for one image, with camera capture through the app's file
        // provider; the result returns with REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())//只显示图片
                .countable(true)//有序选择图片
                .showSingleMediaType(true)
                .capture(true)//使用相机
                .captureStrategy(
                        new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))//参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                .maxSelectable(1)//最大选择数量为1
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))//图片显示表格的大小
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                .thumbnailScale(0.85f)//缩放比例
                .imageEngine(new GlideEngine())//图片加载引擎
                .forResult(REQUEST_CODE_CHOOSE);
    }



    private final static int REQUEST_CODE_CHOOSE=111;
    private final static int request_code = 4869;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Three results are handled: the photo picker (RESULT_OK only), the area screen (request
        // 0), and the option picker (request 4869 with 4871 or 4872).
        if(requestCode==REQUEST_CODE_CHOOSE&&resultCode==RESULT_OK){
            onImageResult(data);
        }else if (requestCode == 0) {
            switch (resultCode) {
                case 1://区域,街道
                    String areaid = data.getStringExtra("areaId");
                    String areaName = data.getStringExtra("areaName");
                    areaid = areaid.replace("_",",");
                    //再次拆分
                    String[] split = areaName.split("_");

                    String provinceName = split[0];
                    String cityName = split[1];
                    String quName = split[2];
                    et_address.setText(provinceName+cityName+quName);
                    break;
            }
        }else if(requestCode == 4869 && (resultCode == 4871||resultCode == 4872)){
            //选择器
            String str = data.getStringExtra("str");
            if(str==null){
                str="";
            }
            str = str.trim();
            userExeChooseEt.setText(str);
            kuoZhanZiDuanContent.set(userExeChooseVIndex,str);
        }
    }
    //处理选图结果,压缩后上传
    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> path = Matisse.obtainPathResult(data);
        // Only the first path is used, matching maxSelectable(1).
        imgLocalUrl = path.get(0);
        upFildPath="";
        // The loading dialog stays up until the upload callback replaces it with a success or
        // error message.
        mmdialog.showLoading("图片上传中..");

        // The compressed copy is uploaded instead of the original, and the cache is cleared in
        // both upload callbacks.
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);

    }
    public void upload_pic(String path) {
        LogUtils.print_e("文件上传",path);
        //文件上传http
        //rxjava
        OnSuccessAndFaultSub m_onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                //删除缓存图片
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean mFileUpResponseBean = gson.fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调",result);

                String return_code = mFileUpResponseBean.getReturn_code();
                if(!TextUtils.isEmpty(return_code)&&return_code.equals("success")){
                    // Only a non-empty URL is added to imgArrayList; an empty one counts as a
                    // failure and resets the camera button's image.
                    upFildPath = mFileUpResponseBean.getData().getUrl();
                    if(TextUtils.isEmpty(upFildPath)){
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                    }else{
                        mmdialog.showSuccess("上传成功");
                        imgArrayList.add(upFildPath);
                        imgGridViewAdapter.notifyDataSetChanged();
                    }
                }else{
                    // A rejection with no message is shown as "err".
                    String return_message = mFileUpResponseBean.getReturn_message();
                    if(return_message==null){
                        return_message="err";
                    }
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(return_message);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                //这里上传失败
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg==null?"err":errorMsg);
                LogUtils.print_e("文件上传err",errorMsg);
                //删除缓存图片
                BitmapUtils.deleteCacheFile();
            }
        });


        File file = new File(path);

        // The photo goes in a multipart part named "file", using the file's own name.
        RequestBody imgFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), imgFile);
        //添加参数字段的方法
        Map<String, RequestBody> requestMap = new HashMap<>();
        // Three fixed text fields are sent alongside the file in each upload.
        requestMap.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        requestMap.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        requestMap.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));
        //http
        Observable mm_Observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(requestMap, filePart);
        HttpMethods.getInstance().toSubscribe(mm_Observable, m_onSuccessAndFaultSub);
    }
    /**
     * Last uploaded image URL; submit then overwrites it with the comma-joined list of all
     * uploaded URLs.
     */
    String upFildPath;
    public void select_ok(View v) {
    }
    private class ImgGridViewAdapter extends BaseAdapter{


        @Override
        public int getCount() {
            // One grid cell per uploaded URL; notifyDataSetChanged is called after each add and
            // after the clear on a successful submit.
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
            ViewHolder holder;
            View v;
            // Recycled cells reuse the ViewHolder stored in the tag; new cells inflate the item
            // layout and store one.
            if(convertView==null){
                holder=new ViewHolder();
                v = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv= (SquareImageView) v.findViewById(R.id.iv);
                holder.v_bottom = v.findViewById(R.id.v_bottom);
                v.setTag(holder);
            }else{
                v=convertView;
                holder= (ViewHolder) v.getTag();
            }

            // The bottom view appears only when more than four photos exist, and then only on
            // positions 0 to 3. With five photos, cells 0 to 3 show it and cell 4 hides it; with
            // four or fewer, all cells hide it.
            int is = 1;//1代表不超过4张 2代表多于4张
            if(imgArrayList.size()<=4){
                is=1;
            }else{
                is=2;
            }
            if(is==1){//不用显示
                holder.v_bottom.setVisibility(View.GONE);
            }else if(is==2){
                if(position<=3){
                    holder.v_bottom.setVisibility(View.VISIBLE);
                }else{
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }
            String path = imgArrayList.get(position);
            // An empty URL shows the default image; other URLs are expanded with netUrlAllPath and
            // loaded at 200x200, using the same default on error.
            if(TextUtils.isEmpty(path)){
                holder.iv.setImageResource(R.mipmap.mmdefault);
            }else{
                    Glide.with(context)
                            .load(myBaseActivity.netUrlAllPath(path))
                            .override(200,200)
                            .crossFade()
                            .error(R.mipmap.mmdefault)//失败占位图
                            .into(holder.iv);
            }
            return v;
        }
    }
    private class ViewHolder{
        SquareImageView iv;
        View v_bottom;
    }
}
