/*
 * Connects the six @BindView fields of ServiceTypeListActivity to views in its layout and clears
 * them on unbind. The one-argument constructor searches the activity's decor view. Each field is
 * looked up through Utils.findRequiredViewAsType, which receives a description of the field for
 * its error message. unbind drops the target reference before nulling the fields, so a second call
 * throws IllegalStateException.
 */
package com.app.jz2_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc_yizhibao.dd_ck.R;

public class ServiceTypeListActivity_ViewBinding implements Unbinder {
  private ServiceTypeListActivity target;

  @UiThread
  public ServiceTypeListActivity_ViewBinding(ServiceTypeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceTypeListActivity_ViewBinding(ServiceTypeListActivity target, View source) {
    this.target = target;

    // Each id must exist in the layout and match the field's type, because these are the
    // required-view lookups.
    target.commonClose = Utils.findRequiredViewAsType(source, R.id.common_close, "field 'commonClose'", ImageView.class);
    target.tvLeftModuleRightText = Utils.findRequiredViewAsType(source, R.id.tv_leftModule_rightText, "field 'tvLeftModuleRightText'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
    target.guanli = Utils.findRequiredViewAsType(source, R.id.guanli, "field 'guanli'", TextView.class);
    target.tvTitleUnderline = Utils.findRequiredViewAsType(source, R.id.tv_title_underline, "field 'tvTitleUnderline'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceTypeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonClose = null;
    target.tvLeftModuleRightText = null;
    target.commonTitle = null;
    target.tvFunction2 = null;
    target.guanli = null;
    target.tvTitleUnderline = null;
  }
}
