package com.app.jiadian;

import android.view.View;

/**
 * Forwards a click to createSearch_jumpChooseActivity, which may finish the host activity.
 */
class SearchJumpClickListener implements View.OnClickListener {

    final HomeIndexFragment1 HomeIndexFragment1;

    SearchJumpClickListener(HomeIndexFragment1 HomeIndexFragment1) {
        this.HomeIndexFragment1 = HomeIndexFragment1;
    }

    @Override
    public void onClick(View v) {
        HomeIndexFragment1.createSearch_jumpChooseActivity();
    }
}
