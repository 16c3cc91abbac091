/*
 * Handles the server reply that lists payment types for a rental order. It parses the reply with
 * Gson into the activity's rentalBillSubmit_payTypeList and opens SelectActivity with the
 * non-empty names. The request code 4869 and the "resultCode" extra "4870" match the branch of
 * gongxiangjiadian_chuzu.onActivityResult that maps the chosen name back to its id and starts
 * payment.
 */
package com.app.home_activity;

import android.content.Intent;
import android.text.TextUtils;

import com.app.user_activity.SelectActivity;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

class PayTypeListCallback implements OnSuccessAndFaultListener {
    final gongxiangjiadian_chuzu activity;

    PayTypeListCallback(gongxiangjiadian_chuzu activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String result) {
        LogUtils.print_e("共享商品出租单支付类型", result);


        RentalBillSubmit_payTypeListBean rentalBillSubmit_payTypeListBean = new Gson().fromJson(result, RentalBillSubmit_payTypeListBean.class);
        activity.rentalBillSubmit_payTypeList = rentalBillSubmit_payTypeListBean.getData();
        if (activity.rentalBillSubmit_payTypeList == null) {
            // A null data list becomes an empty one, so the loop below and the later name lookup
            // in onActivityResult never iterate over null.
            activity.rentalBillSubmit_payTypeList = new ArrayList<RentalBillSubmit_payTypeListBean.DataBean>();
        }

        Intent intent = new Intent(activity.context, SelectActivity.class);
        List<String> strlist = new ArrayList<String>();
        // Blank names are skipped, so picker positions can differ from list positions; the choice
        // is matched back by name, not by index.
        for (int i = 0; i < activity.rentalBillSubmit_payTypeList.size(); i++) {
            String name = activity.rentalBillSubmit_payTypeList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                strlist.add(name);
            }
        }
        intent.putExtra("strlist", (Serializable) strlist);
        intent.putExtra("resultCode", "4870");
        activity.startActivityForResult(intent, 4869);

    }

    @Override
    public void onFault(String errorMsg) {
        print.string("errorMsg=" + errorMsg);
        // A failed request only shows the error in the activity's dialog and opens no picker.
        activity.mmdialog.showError(errorMsg);
    }
}
