/*
 * ButterKnife view binding for MyServicesActivity. Its constructors find each view by id under a
 * root view and assign it to the matching activity field, and unbind sets those fields back to
 * null.
 */
package com.app.jz2_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc_yizhibao.dd_ck.R;

public class MyServicesActivity_ViewBinding implements Unbinder {
  private MyServicesActivity target;

  @UiThread
  public MyServicesActivity_ViewBinding(MyServicesActivity target) {
    // The one-argument form uses the activity's decor view as the root, so the ids are searched in
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyServicesActivity_ViewBinding(MyServicesActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not the given class, and the
    // quoted field name appears in that error message.
    target.commonClose = Utils.findRequiredViewAsType(source, R.id.common_close, "field 'commonClose'", ImageView.class);
    target.tvLeftModuleRightText = Utils.findRequiredViewAsType(source, R.id.tv_leftModule_rightText, "field 'tvLeftModuleRightText'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
    target.guanli = Utils.findRequiredViewAsType(source, R.id.guanli, "field 'guanli'", TextView.class);
    target.tvTitleUnderline = Utils.findRequiredViewAsType(source, R.id.tv_title_underline, "field 'tvTitleUnderline'", TextView.class);
    target.releaseService = Utils.findRequiredViewAsType(source, R.id.release_service, "field 'releaseService'", Button.class);
    target.btn_bottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom, "field 'btn_bottom'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServicesActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonClose = null;
    target.tvLeftModuleRightText = null;
    target.commonTitle = null;
    target.tvFunction2 = null;
    target.guanli = null;
    target.tvTitleUnderline = null;
    target.releaseService = null;
    target.btn_bottom = null;
  }
}
