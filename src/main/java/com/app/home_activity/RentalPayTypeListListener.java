/*
 * Handles the reply to a payment-type list request for a gongxiangjiadian_xuzu screen and writes
 * into that screen's fields. On success the JSON fills the owner's rentalBillSubmit_payTypeList,
 * which is never left null. The non-empty names are then passed in list order to SelectActivity
 * under request code 4869. Its resultCode extra "4870" is what the owner's onActivityResult
 * matches to map a chosen name back to its id. Failures are shown in the owner's dialog.
 */
package com.app.home_activity;

import android.content.Intent;
import android.text.TextUtils;

import com.app.user_activity.SelectActivity;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import java.util.ArrayList;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

class RentalPayTypeListListener implements OnSuccessAndFaultListener {
    /**
     * The owner screen, whose fields are read and overwritten here.
     */
    final gongxiangjiadian_xuzu activity;

    RentalPayTypeListListener(gongxiangjiadian_xuzu owner) {
        activity = owner;
    }

    @Override
    public void onSuccess(String str) {
        LogUtils.print_e("共享商品续租单支付类型", str);

        RentalBillSubmit_payTypeListBean rentalBillSubmit_payTypeListBean = new Gson()
                .fromJson(str, RentalBillSubmit_payTypeListBean.class);
        activity.rentalBillSubmit_payTypeList = rentalBillSubmit_payTypeListBean.getData();
        if (activity.rentalBillSubmit_payTypeList == null)
            activity.rentalBillSubmit_payTypeList = new ArrayList<>();

        Intent intent = new Intent(activity.context, SelectActivity.class);
        ArrayList<String> strlist = new ArrayList<>();
        for (int i = 0; i < activity.rentalBillSubmit_payTypeList.size(); i++) {
            String name = activity.rentalBillSubmit_payTypeList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                strlist.add(name);
            }
        }
        intent.putExtra("strlist", strlist);
        intent.putExtra("resultCode", "4870");
        activity.startActivityForResult(intent, 4869);
    }

    @Override
    public void onFault(String str) {
        print.string("errorMsg=" + str);
        activity.mmdialog.showError(str);
    }
}
