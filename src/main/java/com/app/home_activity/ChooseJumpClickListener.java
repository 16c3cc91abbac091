/*
 * Click listener that forwards each click to createSearch_jumpChooseActivity, which opens the
 * choose page or finishes the activity.
 */
package com.app.home_activity;

import android.view.View;

class ChooseJumpClickListener implements View.OnClickListener {

    private final HomeErShouWuPinActivity activity;

    ChooseJumpClickListener(HomeErShouWuPinActivity homeErShouWuPinActivity) {
        this.activity = homeErShouWuPinActivity;
    }

    @Override
    public void onClick(View view) {
        activity.createSearch_jumpChooseActivity();
    }
}
