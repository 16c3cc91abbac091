/*
 * Builds the user's invite QR code and shares it as an image. It fetches the invite URL for the
 * userId stored in preferences and keeps it in inviteUrl. It turns that URL into a full address
 * with netUrlAllPath and encodes it as a 300x300 QR bitmap with ZXing. The bitmap is cropped to a
 * centred 227-pixel square and shown in iv_erWeiMa. The title-bar button reads that image back as
 * a bitmap, so sharing works only after the QR code has been displayed. It then opens
 * ShareSelectPlatformActivity, whose static listener sends the image through Umeng's ShareAction
 * to the chosen platform. Results are reported by toasts from shareListener. onActivityResult
 * passes every activity result on to UMShareAPI.
 */
package com.app.home_activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.user_activity.ShareSelectPlatformActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserInviteUrlBean;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.utils.PictureUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class yaoqinghaoyou extends myBaseActivity implements View.OnClickListener{

    private Context context;

    private ImageView iv_erWeiMa;
    /**
     * Empty until a successful response stores the URL. getQRCode reads this field, not a
     * parameter.
     */
    private String inviteUrl = ""; //邀请链接


    // 定义生成的二维码的宽和高
    private static final int QRCODEWIDTH = 300, QRCODEHEIGHT = 300;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yaoqinghaoyou);

        context = this;
        //公共标题bar
        TextView tv = (TextView) findViewById(R.id.common_title);
        tv.setText("邀请好友");

        // The shared title bar's guanli button is reused here as the share trigger and made
        // visible; its clicks reach onClick below.
        TextView guanli = (TextView) findViewById(R.id.guanli);
        guanli.setText("分享海报");
        findViewById(R.id.guanli).setVisibility(View.VISIBLE);
        findViewById(R.id.guanli).setOnClickListener(this);


        initView();
    }

    private void initView() {
        iv_erWeiMa = (ImageView) findViewById(R.id.iv_erWeiMa);

        // The URL request is started before the permission request below, so the two run
        // independently.
        getInviteUrlData();

        //开启友盟日志
        UMConfigure.setLogEnabled(true);

        // On API 23 and above a batch of permissions is requested with request code 123. The
        // request is asynchronous and does not block the QR code flow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.CALL_PHONE, Manifest.permission.READ_LOGS, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.SET_DEBUG_APP, Manifest.permission.SYSTEM_ALERT_WINDOW, Manifest.permission.WRITE_APN_SETTINGS}, 123);
        }

    }

    // 获取邀请好友的url
    private void getInviteUrlData() {

        String userId = SpUtil.spGet(context, "tcb", "userId", "");

        // Without a stored userId no request is made; a dialog is shown and the screen finishes
        // after one second.
        if (!TextUtils.isEmpty(userId)){

            //网络请求回调接口-----------------------------------------------------------------------------
            OnSuccessAndFaultSub onSuccessAndFaultSub  = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){
                @Override
                public void  onSuccess(String result){

                    //到这里就代表网络访问成功了------------------------------------------------------------------

                    //使用Gson
                    UserInviteUrlBean homeRecommendBean = new Gson().fromJson(result, UserInviteUrlBean.class);
                    // A missing bean, missing data, or a null or empty URL all stop here with a
                    // dialog. No QR code is drawn in that case, so a later share attempt finds no
                    // image and refuses.
                    if (homeRecommendBean == null || homeRecommendBean.getData() == null
                            || homeRecommendBean.getData().getUrl() == null
                            || homeRecommendBean.getData().getUrl().equals("")){
                        mmdialog.showSuccess("获取数据失败,无法生成二维码");
                        return;
                    }

                    // The URL is stored in the field before getQRCode runs, because getQRCode
                    // reads inviteUrl directly.
                    inviteUrl = homeRecommendBean.getData().getUrl();

                    //获取二维码图片
                    getQRCode(new View(context));


                    //请求成功--------------------------------------------------------------------------------------------------------------------------
                }

                //数据请求失败 其他原因错误
                @Override
                public void onFault(String errorMsg) {
                    //请求失败----------------------------------------------------------------------------------------
                    print.string("errorMsg="+errorMsg);

                    // The failure message is shown to the user as-is, and the image stays empty.
                    mmdialog.showError(errorMsg);



                }
            });
            //网络请求回调接口-------------------------------------------------------------------------------------------------------------

            //1、键值设置网络请求的参数-------------------------------------------------------------------------------------------------------------
            Map<String , String> map = new HashMap<>();
            map.put("user_id" , userId);
            //2、键值设置网络请求的参数-------------------------------------------------------------------------------------------------------------
            Observable observable = HttpMethods.getInstance().getHttpService().getUserInviteUrlData(map);

            //网络请求数据-------------------------------------------------------------------------------
            HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);


        }else {

            mmdialog.showSuccess("您还没有登录");
            //关闭当前界面
            new android.os.Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }

    }

    //获取这个邀请的http链接的二维码生成图片
    public void getQRCode(View inflate) {

        // The stored URL is passed through the base class's netUrlAllPath first. A null or empty
        // result leaves the image unchanged.
        String qrString = myBaseActivity.netUrlAllPath(inviteUrl);

        if (qrString == null || TextUtils.isEmpty(qrString))
            return;

        // 获取手机分辨率的dpi
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        int densityDpi = metric.densityDpi;

        //生成二维码图片
        Bitmap logo = createQRCode(qrString);

        //从中心裁剪二维码
        logo = imageCrop(logo, 227);

        // The 300x300 code is cropped to its centre. With a 300x300 bitmap the offsets are (300 -
        // 227) / 2 = 36 on each axis, giving a 227x227 square.
        iv_erWeiMa.setImageBitmap(logo);


    }

    /**
     * Returns null when encoding throws, since both exceptions are only printed.
     */
    public Bitmap createQRCode(String url) {

        Bitmap bitmap = null;
        BitMatrix matrix = null;

        try {
            // The URL's bytes in the default charset are reread as ISO-8859-1, which maps each
            // byte to one character. With the matching CHARACTER_SET hint, the writer puts those
            // same bytes into the QR code.
            url = new String(url.getBytes(), "ISO-8859-1");
            Hashtable<EncodeHintType, Object> hashtable = new Hashtable<EncodeHintType, Object>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");
            QRCodeWriter writer = new QRCodeWriter();
            matrix = writer.encode(url, BarcodeFormat.QR_CODE, QRCODEWIDTH, QRCODEHEIGHT, hashtable);
            int width = matrix.getWidth();
            int height = matrix.getHeight();
            // Pixels are stored row by row at index y * width + x. For width 300, module (x=5,
            // y=2) lands at 605. Set modules become black and all others white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            // ARGB_8888 gives a full-colour bitmap of the matrix's own size, and setPixels copies
            // the whole array with a stride equal to the width.
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 从图片中心裁剪出正方形
     *
     * @param source 原始图片
     * @param radius 裁剪的边长，超过图片尺寸时取较短的一边
     * @return 裁剪后图片
     */
    public static Bitmap imageCrop(Bitmap source, int radius) {
        int width = source.getWidth();
        int height = source.getHeight();

        // The side shrinks only when the source is too small for it. Example: a 200x150 source
        // with radius 227 gives radius 150 and offsets (25, 0); a 300x200 source gives radius 200
        // and offsets (50, 0). When both sides fit, radius is kept and the offsets centre the
        // square.
        if (width < radius || height < radius) {
            if (width > height) {
                radius = height;
            } else {
                radius = width;
            }
        }

        // A null matrix with filtering off copies a plain pixel subset, with no scaling.
        return Bitmap.createBitmap(source, (width - radius) / 2, (height - radius) / 2, radius, radius, null, Boolean.FALSE);
    }



    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.guanli:

                share();

                break;

        }
    }

    private void share() {

        Bitmap bitmap = null;
        try {
            // The QR image is read back from the view, not kept from getQRCode. Any exception in
            // the conversion is swallowed and leaves bitmap null.
            Drawable drawable = iv_erWeiMa.getDrawable();
            bitmap = PictureUtils.drawableConversionBitmap(drawable);
        }catch (Exception e){
        }

        // A null bitmap means no QR code is on screen yet, so a dialog is shown and the platform
        // picker is never opened.
        if (bitmap == null){
            mmdialog.showSuccess("未生成二维码无法分享,请检查您的网络情况");
            return;
        }

        Intent intent = new Intent(context , ShareSelectPlatformActivity.class);
        // A final copy is needed so the anonymous listener can capture the bitmap.
        final Bitmap finalBitmap = bitmap;
        // The listener is registered on a static hook before the picker starts, so it is in place
        // when the picker reports a choice.
        ShareSelectPlatformActivity.setOnSelectPlatformListener(new ShareSelectPlatformActivity.OnSelectPlatformListener() {
            @Override
            public void onSelectPlatformListener(int selectPlatform) {
                // A value of -1 means no platform was chosen, and nothing is shared.
                if (selectPlatform == -1){
                    return;
                }
                //微信好友 WEIXIN    微信圈 WEIXIN_CIRCLE
                SHARE_MEDIA share_media = selectPlatform == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE;

                UMImage image = new UMImage(context , finalBitmap);

                // The same UMImage serves as its own thumbnail.
                image.setThumb(image);

                // The share is launched from this activity, with fixed text and the QR image, and
                // its outcome is reported to shareListener.
                new ShareAction(yaoqinghaoyou.this).setPlatform(share_media)//传入平台
                        .withText("同城帮手")//分享内容
                        .withMedia(image)
                        .setCallback(shareListener)//回调监听器
                        .share();
            }
        });

        startActivity(intent);

    }

    /**
     * onStart does nothing; result, error and cancel each show a long toast.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            //分享开始的回调
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(yaoqinghaoyou.this,"成功了",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(yaoqinghaoyou.this,"失败",Toast.LENGTH_LONG).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(yaoqinghaoyou.this,"取消",Toast.LENGTH_LONG).show();

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result, whatever its request code, is forwarded to UMShareAPI for the share flow
        // started by ShareAction.
        super.onActivityResult(requestCode, resultCode, data);
        /**
         * 将结果转交给友盟分享
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
