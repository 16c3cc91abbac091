/*
 * Click listener that passes every click to the fragment's createSearch_jumpChooseActivity, which
 * opens the chooser or finishes the host.
 */
package com.app.qiche;

import android.view.View;

class JumpChooseClickListener implements View.OnClickListener {
    HomeIndexFragment1 homeIndexFragment1;

    public JumpChooseClickListener(HomeIndexFragment1 homeIndexFragment1) {
        this.homeIndexFragment1 = homeIndexFragment1;
    }

    @Override
    public void onClick(View v) {
        homeIndexFragment1.createSearch_jumpChooseActivity();
    }
}
