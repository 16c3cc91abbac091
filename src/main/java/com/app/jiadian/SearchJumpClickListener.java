package com.app.jiadian;

import android.view.View;

/**
 * Forwards a click to createSearch_jumpChooseActivity, which may finish the host activity.
 */
class SearchJumpClickListener implements View.OnClickListener {

    final HomeIndexFragment1 fragment;

    SearchJumpClickListener(HomeIndexFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createSearch_jumpChooseActivity();
    }
}
