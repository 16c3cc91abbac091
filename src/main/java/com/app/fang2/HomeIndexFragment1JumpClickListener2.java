/*
 * Click listener that, like the other jump listener, hands every tap to
 * createSearch_jumpChooseActivity on the fragment it holds.
 */
package com.app.fang2;

import android.view.View;

class HomeIndexFragment1JumpClickListener2 implements View.OnClickListener {
    final HomeIndexFragment1 owner;
    HomeIndexFragment1JumpClickListener2(HomeIndexFragment1 owner) {
        this.owner = owner;
    }
    @Override public void onClick(View v) {
        owner.createSearch_jumpChooseActivity();
    }
}
