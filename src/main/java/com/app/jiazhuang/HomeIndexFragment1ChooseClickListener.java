/*
 * Click listener that holds a HomeIndexFragment1 and, on each click, calls its
 * createSearch_jumpChooseActivity to open the chooser or close the host.
 */
package com.app.jiazhuang;

import android.view.View;

class HomeIndexFragment1ChooseClickListener implements View.OnClickListener {
    final HomeIndexFragment1 fragment;

    HomeIndexFragment1ChooseClickListener(HomeIndexFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createSearch_jumpChooseActivity();
    }
}
