/*
 * Forwards every click to the given fragment's createSearch_jumpChooseActivity, which either opens
 * the chooser or finishes the host.
 */
package com.app.zufang;

import android.view.View;

 class SearchJumpClickListener implements View.OnClickListener {
    HomeIndexFragment1 outer;

    SearchJumpClickListener(HomeIndexFragment1 fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        outer.createSearch_jumpChooseActivity();
    }
}
