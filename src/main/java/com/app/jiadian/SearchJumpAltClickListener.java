package com.app.jiadian;

import android.view.View;

/**
 * Forwards a click to createSearch_jumpChooseActivity, which may finish the host activity.
 */
class SearchJumpAltClickListener implements View.OnClickListener {

    final HomeIndexFragment1 HomeIndexFragment1;

    SearchJumpAltClickListener(HomeIndexFragment1 HomeIndexFragment1) {
        this.HomeIndexFragment1 = HomeIndexFragment1;
    }

    @Override
    public void onClick(View v) {
        HomeIndexFragment1.createSearch_jumpChooseActivity();
    }
}
