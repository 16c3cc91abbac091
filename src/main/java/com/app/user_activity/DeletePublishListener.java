/*
 * Handles the reply to a delete request made from xiaoxi_Fragment. On success it posts the success
 * message, after 1000 ms when goodsId is non-empty and at once otherwise, and reloads the list
 * from page 1. On failure it shows the error through the fragment's dialog.
 */
package com.app.user_activity;

import android.os.Handler;
import android.text.TextUtils;

import com.utils.LogUtils;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

class DeletePublishListener implements OnSuccessAndFaultListener {

    final xiaoxi_Fragment fragment;
    final String goodsId;

    DeletePublishListener(xiaoxi_Fragment fragment, String goodsId) {
        this.fragment = fragment;
        this.goodsId = goodsId;
    }

    @Override
    public void onSuccess(String json) {
        LogUtils.print_e("删除发布", json);
        int DelayMillis = 0;
        if (!TextUtils.isEmpty(goodsId)) {
            DelayMillis = 1000;
        }
        new Handler().postDelayed(new DeletePublishSuccessRunnable(DeletePublishListener.this), DelayMillis);

        // Setting Page to 1 makes getDataList clear dataList before it adds the new reply.
        fragment.Page = 1;
        fragment.getDataList();
    }

    @Override
    public void onFault(String errorMsg) {
        //请求失败后的错误信息
        print.string("errorMsg=" + errorMsg);
        fragment.mmdialog.showError(errorMsg);
    }
}
