/*
 * Click listener that holds a HomeIndexFragment1 and, on each click, calls its
 * createSearch_jumpChooseActivity, which either opens the chooser or closes the host.
 */
package com.app.jiazhuang;

import android.view.View;

class HomeIndexFragment1ChooseClickListener2 implements View.OnClickListener {
    final HomeIndexFragment1 fragment;

    HomeIndexFragment1ChooseClickListener2(HomeIndexFragment1 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.createSearch_jumpChooseActivity();
    }
}
