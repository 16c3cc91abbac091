/*
 * Click listener that behaves like ChooseJumpClickListener: each click calls
 * createSearch_jumpChooseActivity on the activity it holds.
 */
package com.app.home_activity;

import android.view.View;

class ChooseJumpClickListener2 implements View.OnClickListener {

    private final HomeErShouWuPinActivity activity;

    ChooseJumpClickListener2(HomeErShouWuPinActivity homeErShouWuPinActivity) {
        this.activity = homeErShouWuPinActivity;
    }

    @Override
    public void onClick(View view) {
        activity.createSearch_jumpChooseActivity();
    }
}
