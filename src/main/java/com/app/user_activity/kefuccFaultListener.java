/*
 * Callback for requests made from kefucc: onSuccess ignores the result, while onFault logs the
 * message and shows it in the activity's mmdialog.
 */
package com.app.user_activity;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

class kefuccFaultListener implements OnSuccessAndFaultListener {
    final kefucc my_Activity;

    kefuccFaultListener(kefucc my_Activity) {
        this.my_Activity = my_Activity;
    }

    @Override
    public void onSuccess(String result) {
    }

    @Override
    public void onFault(String errorMsg) {
        print.string("errorMsg=" + errorMsg);
        my_Activity.mmdialog.showError(errorMsg);
    }
}
