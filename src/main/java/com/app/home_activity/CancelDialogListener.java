/*
 * Dialog click listener with an empty click handler; it stores the activity it is given but never
 * reads it.
 */
package com.app.home_activity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    private final wodefabu activity;

    CancelDialogListener(wodefabu activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}
