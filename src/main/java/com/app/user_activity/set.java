/*
 * Lets the user edit their profile: it loads the avatar, name, phone, sex and birthday from the
 * server and sends each edited field back as its own update request. Every edit path ends in
 * updateUserInfo, which posts one key/value pair together with the user id stored in shared
 * preferences under "tcb"/"userId". Edits come from the name field's Enter key, the save button, a
 * sex picker activity, a date picker and an avatar flow. The avatar flow chains a storage check, a
 * camera check, a Matisse pick, compression, a multipart upload and then an updateUserInfo call
 * with the returned URL. Network calls go through HttpMethods.toSubscribe, and their
 * OnSuccessAndFaultSub callbacks update the views or show dialogs.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.reglogin_activity.login;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.data_bean.user_info_bean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

/**
 * A single onClick switch routes taps on the sex row, the birthday row, the save button and the
 * avatar image.
 */
public class set extends myBaseActivity implements View.OnClickListener {

    /**
     * Avatar view, loaded on startup and loaded again after a successful head_ico update.
     */
    private ImageView mm_img_view;

    /**
     * Request code for the Matisse picker; onActivityResult acts on it only when the result is
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Request code for the sex picker. It is also passed to SelectActivity as the "resultCode"
     * extra, and onActivityResult expects this same number back as the result code instead of
     * RESULT_OK.
     */
    private static final int request_code = 4869;

    private Context context;
    private TextView et_tel;
    private EditText et_userName;
    /**
     * Options listed in SelectActivity; the server may instead return sex as "1" or "2", which
     * getUserInfoData maps onto these two labels in order.
     */
    private String[] sexs = {"男", "女"};
    private TextView tv_sex;
    private TextView tv_dateOfBirth;
    private CustomDatePicker customDatePicker;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initView looks up any view by id.
        setContentView(R.layout.set);
        // Kept so the anonymous callbacks can reach this activity for Glide, preferences and
        // intents.
        context = this;

        TextView textView = (TextView) findViewById(R.id.common_title);
        textView.setText("编辑");

        initView();
    }


    /**
     * Binds the views and click listeners, then starts the profile request that fills them.
     */
    private void initView() {

        tv_sex = (TextView) findViewById(R.id.tv_sex);
        findViewById(R.id.rl_sex).setOnClickListener(this);


        mm_img_view = (ImageView) findViewById(R.id.mmface);
        mm_img_view.setOnClickListener(this);

        et_userName = (EditText) findViewById(R.id.mmxingming);
        et_tel = (TextView) findViewById(R.id.mmtel);
        findViewById(R.id.rl_dateOfBirth).setOnClickListener(this);
        tv_dateOfBirth = (TextView) findViewById(R.id.tv_dateOfBirth);

        findViewById(R.id.tv_save).setOnClickListener(this);

        etEnterListener();

        getUserInfoData();
    }

    /**
     * Lets the Enter key submit the name. Only ACTION_DOWN sends, so one press gives one request,
     * and the matching ACTION_UP falls through to false. A blank name shows an error instead of
     * sending, and the key is consumed in both cases.
     */
    private void etEnterListener() {

        et_userName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if (KeyEvent.KEYCODE_ENTER == keyCode) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        String trim = et_userName.getText().toString().trim();
                        if (TextUtils.isEmpty(trim)) {
                            mmdialog.showError("修改信息不能为空");
                            return true;
                        }
                        updateUserInfo("true_name",trim);
                        return true;
                    }
                }

                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Requests the profile for the stored user id and fills the views when it arrives. If no id is
     * stored, the request still goes out with an empty user_id.
     */
    private void getUserInfoData() {

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("个人资料", result);

                Gson gson = new Gson();
                // The parsed bean's getData() is used directly by every read below.
                user_info_bean user_info_bean = gson.fromJson(result, com.data_bean.user_info_bean.class);

                String head_ico = user_info_bean.getData().getHead_ico();

                // An empty avatar path sets the default image first, but the Glide load below
                // still runs; its error() image covers a load that fails.
                if (TextUtils.isEmpty(head_ico)) {
                    mm_img_view.setImageResource(R.mipmap.defaultface);
                }

                // Loads the avatar at 200x200 with a circular crop.
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath
                                (head_ico))
                        .override(200, 200)
                        .bitmapTransform(new CropCircleTransformation(context))
                        .crossFade()
                        .error(R.mipmap.defaultface)
                        .into(mm_img_view);

                String true_name = user_info_bean.getData().getTrue_name();
                String mobile = user_info_bean.getData().getMobile();
                String sex = user_info_bean.getData().getSex();
                String birthday = user_info_bean.getData().getBirthday();

                // Null fields become empty strings so that the equals checks and setText calls
                // below never receive null.
                if (true_name == null) {
                    true_name = "";
                }

                if (mobile == null) {
                    mobile = "";
                }
                if (sex == null) {
                    sex = "";
                }
                if (birthday == null) {
                    birthday = "";
                }

                // Any value other than the two labels or "1"/"2" is blanked: for example "0" shows
                // an empty sex field, "1" becomes the first label and "2" the second.
                if (!sex.equals("男") &&
                        !sex.equals("女") &&
                        !sex.equals("1") &&
                        !sex.equals("2")) {
                    sex = "";
                }

                if (sex.equals("1")) {
                    sex = "男";
                } else if (sex.equals("2")) {
                    sex = "女";
                }

                et_userName.setText(true_name);
                et_tel.setText(mobile);
                tv_sex.setText(sex);
                tv_dateOfBirth.setText(birthday);

            }

            @Override
            public void onFault(String errorMsg) {

                print.string("errorMsg=" + errorMsg);

                // A fault message containing that login word is treated as an expired session. The
                // code clears the saved cookie string and the three "tcb" entries, then after 1000
                // ms opens the login screen and finishes this one, which leaves the dialog time to
                // show.
                if (errorMsg.contains("登录")) {
                    mmdialog.showSuccess("请重新登录");
                    SharePreferencesUtils.setString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
                    SpUtil.spSave(context, "tcb", "userId", "");
                    SpUtil.spSave(context, "tcb", "userName", "");
                    SpUtil.spSave(context, "tcb", "userHeadicon", "");

                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(context, login.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 1000);
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });

        String trim = SpUtil.spGet(context, "tcb", "userId", "");

        Map<String, Object> map = new HashMap<>();
        map.put("user_id", trim);
        Observable cc_get_user_info = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
        HttpMethods.getInstance().toSubscribe(cc_get_user_info, onSuccessAndFaultSub);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_sex:
                Intent intent = new Intent(context, SelectActivity.class);
                // Copies the options into an ArrayList so they can be passed as the "strlist"
                // extra.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < sexs.length; i++) {
                    list.add(sexs[i]);
                }
                intent.putExtra("strlist", list);
                intent.putExtra("resultCode", request_code + "");
                startActivityForResult(intent, request_code);

                break;
            case R.id.rl_dateOfBirth:
                initDatePicker();
                break;
            case R.id.tv_save:
                userInfoSave();
                break;
            case R.id.mmface:
                photoSelect_before();
                break;
            default:
        }
    }

    /**
     * Builds a new picker on every tap, with a range from "1900-01-01 00:00" to the current
     * minute, and passes the current time to show. Hours and minutes are hidden and scrolling
     * loops.
     */
    private void initDatePicker() {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());

        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns "yyyy-MM-dd HH:mm", and cutting at the first space sends only
                // the date: "1990-05-12 00:00" becomes "1990-05-12". Text without a space is sent
                // unchanged.
                int i = time.indexOf(" ");
                if (i != -1) {
                    time = time.substring(0, i);
                }
                updateUserInfo("birthday", time);
            }
        }, "1900-01-01 00:00", now); // 初始化日期格式请用：yyyy-MM-dd HH:mm，否则不能正常运行

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动

        customDatePicker.show(now + ""); // 时间选择器


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The image picker must return RESULT_OK. The sex picker must return 4869 as its result
        // code, and its chosen label is read from the "str" extra and sent as the new sex.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        } else if (requestCode == request_code && resultCode == request_code) {
            String str = data.getStringExtra("str");
            updateUserInfo("sex", str);
        }
    }

    /**
     * Sends one field change, where keyName is "true_name", "sex", "birthday" or "head_ico". On
     * success only sex, birthday and head_ico are written back to views; the name needs nothing
     * because it is already in the EditText. With no stored user id it stops before any request.
     */
    private void updateUserInfo(final String keyName, final String value) {

        LogUtils.print_e("个人资料修改入参" + keyName + " " + value);


        String trim = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(trim)) {
            mmdialog.showSuccess("修改失败,用户信息不存在,请重新登录");
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("个人资料修改", result);
                mmdialog.showSuccess("修改成功");


                if (keyName.equals("sex")) {
                    tv_sex.setText(value);
                } else if (keyName.equals("birthday")) {
                    tv_dateOfBirth.setText(value);
                } else if (keyName.equals("head_ico")) {
                    Glide.with(context)
                            .load(myBaseActivity.netUrlAllPath
                                    (value))
                            .error(R.mipmap.defaultface)
                            .into((ImageView) findViewById(R.id.mmface));
                }
            }

            @Override
            public void onFault(String errorMsg) {
                LogUtils.print_e("个人资料修改异常", errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        // The request carries only the user id and the single changed field. For sex the value is
        // the label text, not "1"/"2".
        Map<String, String> map = new HashMap<>();
        map.put("user_id", trim);
        map.put(keyName, value);
        Observable cc_get_user_info = HttpMethods.getInstance().getHttpService().jz_userInfoUpdate(map);
        HttpMethods.getInstance().toSubscribe(cc_get_user_info, onSuccessAndFaultSub);
    }


    /**
     * The storage permission comes first, then photoSelect_before2 checks the camera; a refusal at
     * either step ends the flow with a message. The listener is registered after the request is
     * made and is run through PermissionUtil.onResult from onRequestPermissionsResult.
     */
    private void photoSelect_before() {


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


    /**
     * The second step of the avatar flow: with camera permission, or once it is granted, it opens
     * the picker.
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

    /**
     * This is where grant results reach PermissionUtil.onResult, which drives the agree/refuse
     * listeners set by the two permission steps.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);

    }

    /**
     * Opens Matisse for one image with camera capture enabled, portrait orientation and Glide
     * thumbnails. The choice comes back to onActivityResult under REQUEST_CODE_CHOOSE.
     */
    private void getImg() {
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)//开启拍照功能

                .captureStrategy(new CaptureStrategy(true, "com.cc_yizhibao.dd_ck.fileprovider"))


                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())




                .forResult(REQUEST_CODE_CHOOSE);
    }


    private void onImageResult(Intent data) {

        List<Uri> selected = Matisse.obtainResult(data);

        List<String> mSelectPath = Matisse.obtainPathResult(data);

        // Uses the first selected path, since maxSelectable(1) allows only one. Compression runs
        // before the upload, and the path it returns is what gets sent.
        String filePath = mSelectPath.get(0);

        mmdialog.showLoading("图片上传中..");

        String s = BitmapUtils.compressImageUpload(filePath);

        upload_pic(s);
    }


    /**
     * 上传图片服务器  okhttp
     */
    public void upload_pic(String filePath) {

        // Uploads the file as the multipart part "file" along with three fixed text parts. On
        // success it passes the returned URL to updateUserInfo("head_ico", ...), so the avatar
        // changes only after both requests succeed.
        LogUtils.print_e("文件上传", filePath);

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // The cached compressed file is deleted once any response arrives, whether the
                // server accepted the upload or not; onFault deletes it too.
                BitmapUtils.deleteCacheFile();
                Gson gson = new Gson();
                FileUpResponseBean fileUpResponseBean = gson.fromJson(result, FileUpResponseBean.class);

                LogUtils.print_e("文件上传成功回调", result);

                String return_code = fileUpResponseBean.getReturn_code();

                // Only a return_code of exactly "success" counts as success; anything else shows
                // the server message, or "err" when it has none.
                if (TextUtils.isEmpty(return_code) || !return_code.equals("success")) {
                    String return_message = fileUpResponseBean.getReturn_message();
                    mmdialog.showError(return_message == null ? "err" : return_message);
                    return;
                }

                // Even with a "success" code, an empty URL is reported as a failed upload and no
                // profile update is sent.
                String url = fileUpResponseBean.getData().getUrl();

                if (TextUtils.isEmpty(url)) {
                    mmdialog.showError("上传失败");
                    return;
                }

                updateUserInfo("head_ico", url);

            }

            @Override
            public void onFault(String errorMsg) {
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);
                BitmapUtils.deleteCacheFile();
            }
        });


        // The file part and all the text parts are sent with the multipart/form-data media type.
        File file = new File(filePath);
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("multipart/form-data"), file);

        MultipartBody.Part body =

                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        Map<String, RequestBody> map = new HashMap<>();
        map.put("title", RequestBody.create(
                MediaType.parse("multipart/form-data"), "a1"));
        map.put("info", RequestBody.create(
                MediaType.parse("multipart/form-data"), "a2"));
        map.put("time", RequestBody.create(
                MediaType.parse("multipart/form-data"), "a3"));


        Observable mm_upload_pic = HttpMethods.getInstance().getHttpService().
                mm_upload_pic(map, body);
        HttpMethods.getInstance().toSubscribe(mm_upload_pic, onSuccessAndFaultSub);
    }


    /**
     * Requires exactly six characters, so for example "12345" is rejected with an error. Without a
     * stored user id it opens the login screen but leaves this one open. On success it reloads the
     * whole profile with getUserInfoData.
     */
    private void setPayPwd(String title) {

        if (title.length() != 6) {
            mmdialog.showError("支付密码需要设置成6位");
            return;
        }

        String trim = SpUtil.spGet(context, "tcb", "userId", "");

        if (TextUtils.isEmpty(trim)) {
            Intent intent = new Intent(context, login.class);
            startActivity(intent);
            return;
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                LogUtils.print_e("设置支付密码", result);

                mmdialog.showSuccess("修改成功");
                getUserInfoData();
            }

            @Override
            public void onFault(String errorMsg) {

                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });


        // The password goes under the key "tpossword" next to the user id.
        Map<String, String> map = new HashMap<>();
        map.put("user_id", trim);
        map.put("tpossword", title);
        Observable blt_bind_user = HttpMethods.getInstance().getHttpService().
                setPayPwd(map);
        HttpMethods.getInstance().toSubscribe(blt_bind_user, onSuccessAndFaultSub);
    }


    /**
     * The save button path: it trims the name, rejects an empty one and sends the same true_name
     * update as the Enter key.
     */
    private void userInfoSave() {
        String trim = et_userName.getText().toString().trim();

        if (TextUtils.isEmpty(trim)) {
            mmdialog.showError("昵称不能为空");
            return;
        }
        updateUserInfo("true_name", trim);
    }

}
