/*
 * Builds a shareable goods card from the intent extras goodsName, goodsImgUrl and goodsPrice, and
 * saves that card as an image. save_click first checks storage permission and asks for it when it
 * is missing. PermissionUtil receives the grant results through onRequestPermissionsResult and
 * then calls onAgree or onRefuse. saveImg turns the ll_share view into a bitmap through
 * PictureUtils and reports the outcome from the string that comes back.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;
import com.utils.PictureUtils;

/**
 * 竞装商城的商品详情的图片分享
 */
public class JzscGoodsDetailsShareActivity extends myBaseActivity {


    private Context context;
    private String goodsName;
    private String goodsImgUrl;
    private String goodsPrice;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_goods_detailsshare);
        context = this;
        // Hides the status bar for this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initData();
        initView();
    }


    private void initData() {
        goodsName = getIntent().getStringExtra("goodsName");
        goodsImgUrl = getIntent().getStringExtra("goodsImgUrl");
        goodsPrice = getIntent().getStringExtra("goodsPrice");


        // A missing or empty extra becomes "", so the views never receive null; a missing price,
        // for example, shows just "￥".
        goodsName = TextUtils.isEmpty(goodsName) ? "" : goodsName;
        goodsImgUrl = TextUtils.isEmpty(goodsImgUrl) ? "" : goodsImgUrl;
        Log.e("debug666", goodsImgUrl);
        goodsPrice = TextUtils.isEmpty(goodsPrice) ? "" : goodsPrice;
    }


    private void initView() {
        ImageView iv_goodsImg = (ImageView) findViewById(R.id.iv_goodsImg);
        TextView tv_goodsName = (TextView) findViewById(R.id.tv_goodsName);
        TextView tv_goodsPrice = (TextView) findViewById(R.id.tv_goodsPrice);
        // The container view that saveImg captures as the saved image.
        ll_share = findViewById(R.id.ll_share);


        // The image is loaded only when a URL was given; the path is passed through netUrlAllPath
        // before loading.
        if (!TextUtils.isEmpty(goodsImgUrl)) {
            Glide.with(context).load(myBaseActivity.netUrlAllPath(goodsImgUrl)).into(iv_goodsImg);
        }
        tv_goodsName.setText(goodsName);
        tv_goodsPrice.setText("￥" + goodsPrice);
    }


    private View ll_share;

    /**
     * 保存图片
     *
     * @param view
     */
    public void save_click(View view) {
        saveImg_before();
    }


    private void saveImg_before() {

        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE2)) {
            saveImg();
        } else {
            PermissionUtil.req(this, PermissionUtil.STORAGE2);
            // The listener is registered after the request; its callbacks run once
            // onRequestPermissionsResult forwards the grant results.
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    saveImg();
                }

                @Override
                public void onRefuse() {
                    mmdialog.showSuccess("您取消了写入内存的权限,需要时您可以自行在设置中开启");
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results to PermissionUtil, which chooses between the onAgree and onRefuse
        // callbacks.
        PermissionUtil.onResult(requestCode, grantResults);
    }

    /**
     * 保存图片
     */
    private void saveImg() {

        //View的内容转Bitmap
        String msg = PictureUtils.viewConversionBitmap(ll_share, context);
        // The returned string decides the outcome: "" reports that storage cannot be read or
        // written, "error" reports a storage failure, and any other value counts as saved.
        if (msg.equals("")) {
            mmdialog.showError("内存无法读写");
        } else if (msg.equals("error")) {
            mmdialog.showError("存储异常");
        } else {
            mmdialog.showSuccess("保存成功");
        }
    }


}
