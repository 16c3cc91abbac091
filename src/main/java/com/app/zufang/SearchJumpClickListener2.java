/*
 * Same forwarding as SearchJumpClickListener: any click calls createSearch_jumpChooseActivity on
 * the fragment it was given.
 */
package com.app.zufang;

import android.view.View;

class SearchJumpClickListener2 implements View.OnClickListener {
    HomeIndexFragment1 outer;

    SearchJumpClickListener2(HomeIndexFragment1 fragment) {
        outer = fragment;
    }

    @Override
    public void onClick(View v) {
        outer.createSearch_jumpChooseActivity();
    }
}
