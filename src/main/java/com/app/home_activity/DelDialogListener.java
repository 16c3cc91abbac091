/*
 * Dialog click listener that passes every click to the activity's del with the stored goods id; a
 * null or empty id makes del delete all checked rows instead.
 */
package com.app.home_activity;

import android.content.DialogInterface;

class DelDialogListener implements DialogInterface.OnClickListener {
    private final wodefabu activity;
    private final String goodsId;

    DelDialogListener(wodefabu activity, String goodsId) {
        this.activity = activity;
        this.goodsId = goodsId;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.del(goodsId);
    }
}
