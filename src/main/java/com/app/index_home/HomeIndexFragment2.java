/*
 * Drives a screen that records a video with the system camera, uploads it, derives a thumbnail and
 * a duration, and then posts a titled, typed entry. A tap on the preview image first runs the
 * storage permission check, then the camera check, then paiShe. The capture result comes back with
 * code 4870 and feeds upload_pic with flag 0. A successful video upload stores the returned URL in
 * upFildPath and measures the local file into video_time. It also loads a frame from the remote
 * URL, which videoImgSaveLocal writes to a JPEG and sends through upload_pic with flag 1 to fill
 * upVideoImgPath. submit reads these fields with the title and the category chosen in
 * SelectActivity, so a video upload must succeed before a post is accepted, while duration and
 * thumbnail may stay empty.
 */
package com.app.index_home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.reglogin_activity.login;
import com.app.user_activity.SelectActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.MediaUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 首页主页2 拍摄视频界面
 *
 */
public class HomeIndexFragment2 extends BaseFragment implements View.OnClickListener {

    /**
     * Serves both as the button that starts capture and as the preview; it shows the thumbnail
     * after an upload and is reset to the paishe image whenever a video upload fails.
     */
    private ImageView iv_shiPin;

    private View mmView;
    private EditText et_title;// 标题
    /**
     * Holds the category label returned by SelectActivity; submit maps this text to the type
     * parameter.
     */
    private TextView tv_type;
    private View rl_type;
    /**
     * Assigned only in onActivityCreated, so paiShe, submit and the category click all depend on
     * that callback having run first.
     */
    private Context context;
    /**
     * Output file handed to the camera in paiShe and read back when the capture result arrives
     * with code 4870; it starts empty.
     */
    private String peiSheFilePath="";
    /**
     * Request code for the category picker; its reply is matched on this code together with result
     * code 4869, the same value passed to SelectActivity in the resultCode extra.
     */
    private static final int request_code = 4871;

    @Override
    public View onCreateView(LayoutInflater inflater,  @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.mm_home_fragment_2, null);
        // initView has to follow the inflate, because every lookup it makes searches inside
        // mmView.
        initView();
        return mmView;
    }

    private void initView() {
        iv_shiPin = mmView.findViewById(R.id.iv_shiPin);
        iv_shiPin.setOnClickListener(this);
        mmView.findViewById(R.id.tv_submit).setOnClickListener(this);
        et_title=mmView.findViewById(R.id.et_title);
         rl_type = mmView.findViewById(R.id.rl_type);
        rl_type.setOnClickListener(this);
        tv_type = mmView.findViewById(R.id.tv_type);

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        ((TextView)mmView.findViewById(R.id.common_title)).setText("拍摄视频");
        setStatusBar_view(context,mmView);
    }

    // 调用本地拍摄和视频相关 权限检查
    private void getLocalShiPinFile_before() {
        // Storage permission comes first, and the camera check runs only once storage is held or
        // granted, so capture needs both permissions.
        if (PermissionUtil.permissionWhetherAllowed(getActivity(), PermissionUtil.STORAGE)) {
            getLocalPaiSheFile_before2();
        }else{// 读写内存
            PermissionUtil.req(getActivity(), PermissionUtil.STORAGE);
            // The listener registered here receives the outcome that onRequestPermissionsResult
            // forwards to PermissionUtil.onResult.
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    getLocalPaiSheFile_before2();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding the result is what fires the listener registered in getLocalShiPinFile_before
        // or getLocalPaiSheFile_before2. Without it, neither onAgree nor onRefuse would run for
        // requests that are routed to this fragment.
        PermissionUtil.onResult(requestCode, grantResults);
    }


    // 获取本地视频文件
    private void getLocalShiPinFile() {
        // Opens the system picker limited to video types; the choice comes back with code 4869 to
        // the first branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("video/*");
        startActivityForResult(intent, 4869);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, so a cancelled picker or camera matches none of the branches
        // and nothing changes.
        if(requestCode==4869&&resultCode==-1&&data!=null){
            Uri uri = data.getData();
            // The content URI is turned into a file path by reading the MediaStore DATA column of
            // the first row, because upload_pic needs a real path to build a File.
            String[] proj = { MediaStore.Images.Media.DATA };
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null,  null, null);
            cursor.moveToFirst();
            String img_path = cursor.getString(cursor .getColumnIndex(proj[0]));
            // 如果之前拍过视频且上传了，请清空之前记录的视频时间和 路径和这次上传的视频缩略图路径
            upFildPath="";
            video_time="";
            upVideoImgPath="";
            mmdialog.showLoading("视频上传中..");
            upload_pic(img_path,0);

        }else if (requestCode == 4870&&resultCode==-1 ) {// 拍视频
            LogUtils.print_e("拍摄视频",peiSheFilePath);
            // Clearing all three fields before the upload means a failed upload leaves upFildPath
            // empty, so submit refuses. It also means a new video is never posted with the
            // previous one's duration or thumbnail.
            upFildPath="";
            video_time="";
            upVideoImgPath="";
            mmdialog.showLoading("视频上传中..");// 正在通讯，请等待
            upload_pic(peiSheFilePath, 0);// 文件上传 0是上传文件
        }else if(requestCode==request_code&&resultCode==4869){
            String s = data.getStringExtra("str");
            tv_type.setText(s);
        }
    }


    /**
     * Joins the base URL with the upload path and hands both to post; an IOException raised there
     * is only printed.
     */
    private void send(String img_path) {
        String urlAll=HttpMethods.BASE_URL+HttpMethods.FILE_UP_URL_AFTER;
        try {
            post(urlAll,img_path);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    public void post(String url, String filePath) throws IOException {
        LogUtils.print_e("本地文件路径",filePath);
        //定义上传Content-Type，我这里上传视频文件
        MediaType mediaType = MediaType.parse("video/*");
        File file= new File(filePath);
        RequestBody body = RequestBody.create(mediaType, file);
        RequestBody requestBody =
                new MultipartBody.Builder()
                        .setType(MultipartBody.FORM)
                        .addFormDataPart("file", "4869", body)
                        .build();
        Request request = new Request.Builder().url(url).post(requestBody).build();
        OkHttpClient client=new OkHttpClient.Builder()
                .connectTimeout(100, TimeUnit.SECONDS)
                .writeTimeout(150,TimeUnit.SECONDS)
                .build();
        // enqueue runs the call on OkHttp background threads, so the response body is read there
        // and any view work has to go through runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
            }

            @Override public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                LogUtils.print_e("文件上传",string);
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }
        });
    }


    /**
     * Targets the same endpoint as send, but with the part named headImg, file name tcb.mp4, an
     * application/octet-stream body and a boundary of a single dash. The outcome is only logged,
     * with a toast on failure.
     */
    private void up_file_okhttp(String img_path) {
        String urlAll=HttpMethods.BASE_URL+HttpMethods.FILE_UP_URL_AFTER;
        OkHttpClient client = new OkHttpClient();

        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), new File(img_path));
        RequestBody requestBody = new MultipartBody.Builder("-")
                .setType(MultipartBody.FORM)
                .addFormDataPart("headImg", "tcb.mp4", fileBody)
                .build();
        Request request = new Request.Builder()
                .post(requestBody)
                .url(urlAll).build();
        client.newCall(request).enqueue(new Callback() {
            @Override public void onFailure(Call call, IOException e) {
                Log.e("debug","volley_up_file_okhttp err:" + e.toString());
                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
            }
            @Override public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()){
                    Log.e("debug","volley_up_file_okhttp:" + response.body().string());
                }else {
                    Log.e("debug","volley_up_file_okhttp err");
                }
            }
        });
    }
/**
 *
 * 这是视频上传的多种方法之一 ，
 * */
    String upFildPath,video_time;
    /**
     * upFildPath holds the server path of the uploaded video and video_time its formatted length;
     * submit reads both together with this thumbnail URL.
     */
    String  upVideoImgPath;//上传视频的缩略图下载地址
    /**
     * Uploads one file, with flag deciding how the reply is read: 0 for the video itself and 1 for
     * its thumbnail. Flag 0 chains into the thumbnail work and the duration probe, while flag 1
     * only stores the URL, so for one capture the thumbnail upload always starts after the video
     * upload succeeds.
     */
    public void upload_pic(final String img_path,final int flag) {
        LogUtils.print_e("文件上传本地文件路径",img_path);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("文件上传成功回调",result);
                // For the thumbnail reply, return_code is not checked; only an empty URL counts as
                // failure, and success is announced 500 ms later.
                if(flag == 1){
                    FileUpResponseBean bean = (new Gson()).fromJson(result, FileUpResponseBean.class);
                    upVideoImgPath= bean.getData().getUrl();
                    if (TextUtils.isEmpty(upVideoImgPath) ){
                        mmdialog.showError("上传失败");
                        return;
                    }
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mmdialog.showSuccess("上传成功");
                        }
                    },500);
                        }else{
                            FileUpResponseBean bean = (new Gson()).fromJson(result, FileUpResponseBean.class);
                            String return_code = bean.getReturn_code();
                            // The video reply needs return_code success and a non-empty URL.
                            // Either failure restores the placeholder, and upFildPath stays empty
                            // from the clearing in onActivityResult.
                            if (!TextUtils.isEmpty(return_code) && (return_code.equals("success") )) {
                                upFildPath = bean.getData().getUrl();
                                if (TextUtils.isEmpty(upFildPath) ){
                                    mmdialog.showError("上传失败");
                                    iv_shiPin.setImageResource(R.mipmap.paishe);
                                    return;
                                }
                                mmdialog.showSuccess("上传成功");
                                // 获取视频缩略图
                                MediaUtils.OnLoadVideoImageListener onLoadVideoImageListener = new MediaUtils.OnLoadVideoImageListener() {
                                    @Override
                                    public void onLoadImage(final Bitmap bitmap) {
                                        // View work is posted to handler rather than done in the
                                        // callback. Saving and uploading the thumbnail start 500
                                        // ms after the preview is shown.
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                iv_shiPin.setImageBitmap(bitmap);
                                                handler.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        videoImgSaveLocal(bitmap);
                                                    }
                                                },500);
                                            }
                                        });
                                    }
                                };

                                // 图片路径一定要全路径，因为看到服务端拼接
                                MediaUtils.getImageForVideo(myBaseActivity.netUrlAllPath(upFildPath), onLoadVideoImageListener);
                                // 获取本地视频时间
                                MediaPlayer mediaPlayer = new MediaPlayer();
                                // The duration is taken from the local file, not from the uploaded
                                // copy. prepare is synchronous, and release in finally frees the
                                // player either way. On an IOException video_time stays empty,
                                // which submit accepts.
                                try {
                                    mediaPlayer.setDataSource(new File(img_path).getPath());
                                    mediaPlayer.prepare();
                                    // getDuration is in milliseconds, for example 115000, which
                                    // formatTime turns into 1:55.
                                    long duration = mediaPlayer.getDuration();//
                                    // 视频时间格式化 毫秒转 00:00
                                    video_time=formatTime(duration);
                                    LogUtils.print_e("本地视频的时间长度",""+video_time);
                                } catch (IOException e) {
                                    LogUtils.print_e("本地视频的时间长度",""+e.toString());
                                    e.printStackTrace();
                                } finally {
                                    mediaPlayer.release();
                                }

                        } else {
                            // Any return code other than success shows the server message, or err
                            // when that message is null.
                            String return_message = bean.getReturn_message();
                            iv_shiPin.setImageResource(R.mipmap.paishe);
                            mmdialog.showError(return_message != null ? return_message : "err");
                        }
                    }


                }
                @Override
                public void onFault(String errorMsg) {
                    // Only a failed video upload resets the preview; a failed thumbnail upload
                    // keeps the frame already shown.
                    if(flag == 0){
                        iv_shiPin.setImageResource(R.mipmap.paishe);
                    }
                    mmdialog.showError(errorMsg != null ? errorMsg : "err");
                    LogUtils.print_e("文件上传err",errorMsg);
                }
            });

            File file = new File(img_path);
            // The file part goes in under its own file name, and all parts are typed
            // multipart/form-data. The three text parts carry the fixed strings a1, a2 and a3.
            RequestBody photo = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            MultipartBody.Part  photo_file= MultipartBody.Part.createFormData("file",file.getName(), photo);

            Map<String,RequestBody> map= new HashMap<>();
            RequestBody a1 = RequestBody.create(MediaType.parse("multipart/form-data"),"a1");
            map.put("title",a1);
            RequestBody a2 = RequestBody.create(MediaType.parse("multipart/form-data"),"a2");
            map.put("info",a2);
            RequestBody a3 = RequestBody.create(MediaType.parse("multipart/form-data"),"a3");
            map.put("time",a3);
            // toSubscribe delivers the outcome to onSuccessAndFaultSub, whose listener above reads
            // it according to flag.
            Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic( map,photo_file);
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Formats milliseconds as minutes:seconds, taking whole minutes with no padding and no hour
     * rollover and the remaining seconds. For example, 115000 gives 1 and 55, so 1:55; 30000 gives
     * 0, written 00, so 00:30; 3780000 gives 63:00. Null yields an empty string, and -1 truncates
     * to zero minutes and zero seconds, giving 00:00.
     */
    public static String formatTime(Long ms) {
        if (ms == null) {
            return "";
        }
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        Integer dd = hh * 24;

        Long minute = ms / mi;
        Long second = (ms - minute * mi) / ss;

        StringBuffer sb = new StringBuffer();
        if(minute > 0){
            sb.append(minute+":");
        }else if (minute==0) {
            sb.append("00"+":");
        }

        if(second > 0) {
            sb.append(""+second);
        }else if (second ==0) {
            sb.append("00");
        }

        return TextUtils.isEmpty(sb.toString()) ? "" : sb.toString();
    }

    /**
     * Built with no Looper argument, so it runs on the thread that constructs the fragment.
     * handleMessage has no cases, and the class uses it only through post and postDelayed.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){

            }
        }
    };

    /**
     * 图片保存本地，后拼装成需要上传的地址
     */
    private void videoImgSaveLocal(Bitmap bitmap) {
        //路径
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcb";
        String filePath = null;
        // Writing needs mounted external storage; otherwise no thumbnail is uploaded and img_url
        // is later sent empty.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        } else {
            // 手机不支持存储图片
            mmdialog.showError("你的手机暂不支持存储图片,上传视频缩略图失败");
            return;
        }
        // Each call creates a new JPEG instead of overwriting an earlier one, unlike the fixed
        // path used for the captured video.
        String uuid = UUID.randomUUID().toString();
        String num = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
        try {
            // The JPEG lands in the "tcb" folder, named by the uuid and the random number.
            filePath = path + "/" + uuid + num + ".jpg";
            // The result of mkdirs is not checked, so a folder that cannot be made surfaces as the
            // FileOutputStream exception caught below.
            new File(path).mkdirs();
            File file = new File(filePath);
            FileOutputStream fos = null;
            fos = new FileOutputStream(file);
            // Compresses at quality 100, then flushes and closes the stream before upload_pic
            // opens the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            mmdialog.showLoading("视频缩略图上传中..");
            upload_pic(filePath,1);// 1是上传的视频缩略图

        } catch (Exception e) {
            e.printStackTrace();
            mmdialog.showError("上传视频缩略图失败");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_shiPin:
                getLocalShiPinFile_before();
                break;
            case R.id.rl_type:
                Intent intent = new Intent(context, SelectActivity.class);
                ArrayList<String> newList = new ArrayList<>();
                // The options are copied into an ArrayList, which is Serializable and can travel
                // as the strlist extra.
                for (int i = 0; i < videoTypes.length; i++) {
                    newList.add(videoTypes[i]);
                }
                intent.putExtra("strlist", newList);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code);
                break;
            case R.id.tv_submit:// 拍摄提交
                submit();
                break;
        }
    }

    /**
     * Order matters: submit maps index 0 to no type, index 1 to type 2, and any other label to
     * type 1.
     */
    private String[] videoTypes={"小视频","租房拍房","二手房拍房"};

    // 拍摄表单提交
    private void submit() {
        // A missing userId in the tcb preferences sends the user to login instead of posting.
        String user_id= SpUtil.spGet(context,"tcb","userId","");
        if (TextUtils.isEmpty(user_id)){
            startActivity(new Intent(context,login.class));
            return;
        }
        String shoot_title = et_title.getText().toString();
        String shoot_type = tv_type.getText().toString();
        String trim_shoot_title = shoot_title.trim();
        String trim_shoot_type = shoot_type.trim();
        // Checks run in the order title, category, video and stop at the first empty one. Title
        // and category are trimmed first, so input made only of whitespace counts as empty.
        if (TextUtils.isEmpty(trim_shoot_title)  ){
            mmdialog.showSuccess("标题不能为空");
            return;
        }
        if (TextUtils.isEmpty(trim_shoot_type)  ){
            mmdialog.showSuccess("类别不能为空");
            return;
        }
        if (TextUtils.isEmpty(upFildPath)  ){
            mmdialog.showSuccess("视频资源不能为空");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("拍摄",result);
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    String return_code = jsonObject.getString("return_code");
                    if (return_code != null && return_code.equals("success")){
                        mmdialog.showSuccess("发布成功");// 外面的dialog 关闭
                        // With upFildPath cleared, a repeated tap is refused until a new video is
                        // uploaded. The host activity then closes after one second.
                        upFildPath = null;
                        video_time="";
                        upVideoImgPath="";
                        et_title.setText("");// 置空
                        iv_shiPin.setImageResource(R.mipmap.paishe);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().finish();
                            }
                        },1000);
                        return;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reached when return_code is missing, the JSON fails to parse, or the code is not
                // success.
                mmdialog.showError( "err");
            }

            @Override
            public void onFault(String errorMsg) {
               mmdialog.showError( errorMsg);
                print.string("errorMsg="+errorMsg);
            }
        });


        Map<String, String> params = new HashMap<>();
        params.put("user_id",user_id);
        params.put("shoot_title",trim_shoot_title);
        params.put("video_url",upFildPath);
        // Duration and thumbnail are optional, and their fields start as null, so they are turned
        // into empty strings before going into the map.
        if (TextUtils.isEmpty(video_time) ){
            video_time="";
        }
        if (TextUtils.isEmpty(upVideoImgPath) ){
            upVideoImgPath="";
        }
        params.put("video_time",video_time);// 01:55
        params.put("img_url",upVideoImgPath);// 缩略图
        String shoot_type2="";
        // A label equal to videoTypes[1] sends type=2, videoTypes[2] or any other text sends
        // type=1, and videoTypes[0] leaves type out of the request.
        if (trim_shoot_type.equals(videoTypes[0])) {// 小视频
            shoot_type2="";
        }else if (trim_shoot_type.equals(videoTypes[1])) {// 2租房 1二手房
            shoot_type2="2";
        }else{
            shoot_type2="1";
        };

        if (!TextUtils.isEmpty(shoot_type2)){
            params.put("type", shoot_type2);
        }

        LogUtils.print_e("拍摄入参",user_id+" "+trim_shoot_title+" "+upFildPath+" "+video_time+" "+upVideoImgPath);
        Observable observable = HttpMethods.getInstance().getHttpService().paiShe(params);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }

    /**
     * Camera permission is the second step after storage; a refusal shows a message and capture
     * does not start.
     */
    private void getLocalPaiSheFile_before2() {
        if (PermissionUtil.permissionWhetherAllowed(getActivity(), PermissionUtil.CAMERA)) {
            paiShe();
        }else{
            PermissionUtil.req(getActivity(), PermissionUtil.CAMERA);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    paiShe();
                }
                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    // 相机拍摄
    private void paiShe() {
                // 调用系统相机
                Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

                // The video path is the tcb name plus .mp4 in the external storage root, so every
                // capture writes to the same file.
                String out_file_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tcb";
                String filePath = null;
                String uuid = UUID.randomUUID().toString();
                String num = String.valueOf(new Random().nextInt(Integer.MAX_VALUE));
                 filePath = out_file_path + ".mp4";
                 peiSheFilePath=filePath;
                 Uri videoUri;
                 // From API 24 a file URI passed to another app throws, so a FileProvider content
                 // URI under the package's fileprovider authority is used; older versions take the
                 // plain file URI.
                 if(Build.VERSION.SDK_INT >= 24){
                     videoUri = FileProvider.getUriForFile(getActivity(),
                             context.getPackageName() + ".fileprovider", new File(filePath));
                 }else{
                     videoUri = Uri.fromFile(new File(filePath));
                 }
                // Quality 0 asks the camera for low quality recording.
                intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, videoUri);
                intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 100);// 100秒
                // The camera reply returns with code 4870 to onActivityResult, which uploads
                // peiSheFilePath.
                startActivityForResult(intent, 4870);

    }


}
