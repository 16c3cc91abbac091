/*
 * Wires ServiceAuthenticationActivity's view fields and click handling to its layout, then
 * releases them again. The constructor finds each required view by id under a root view, casts it
 * to the field's type and assigns it to the activity. The close, address, front, back and submit
 * views get debouncing listeners that all call onViewClicked with the clicked view. unbind clears
 * every field and listener and may run once only.
 */
package com.app.jz2_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cc_yizhibao.dd_ck.R;

public class ServiceAuthenticationActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind finds null and throws.
   */
  private ServiceAuthenticationActivity target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View commonCloseView;
  private View serviceAddressView;
  private View frontLayoutView;
  private View backLayoutView;
  private View activityAuthenticationBtnView;

  @UiThread
  public ServiceAuthenticationActivity_ViewBinding(ServiceAuthenticationActivity target) {
    // With no root given, views are looked up under the activity's window decor view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceAuthenticationActivity_ViewBinding(final ServiceAuthenticationActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field and method if the id is not in the
    // layout.
    view = Utils.findRequiredView(source, R.id.common_close, "field 'commonClose' and method 'onViewClicked'");
    target.commonClose = Utils.castView(view, R.id.common_close, "field 'commonClose'", ImageView.class);
    commonCloseView = view;
    // A debouncing listener suppresses rapid repeated clicks before it forwards the view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLeftModuleRightText = Utils.findRequiredViewAsType(source, R.id.tv_leftModule_rightText, "field 'tvLeftModuleRightText'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
    target.guanli = Utils.findRequiredViewAsType(source, R.id.guanli, "field 'guanli'", TextView.class);
    target.tvTitleUnderline = Utils.findRequiredViewAsType(source, R.id.tv_title_underline, "field 'tvTitleUnderline'", TextView.class);
    target.realName = Utils.findRequiredViewAsType(source, R.id.real_name, "field 'realName'", EditText.class);
    target.realId = Utils.findRequiredViewAsType(source, R.id.real_id, "field 'realId'", EditText.class);
    target.realPhone = Utils.findRequiredViewAsType(source, R.id.real_phone, "field 'realPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_address, "field 'serviceAddress' and method 'onViewClicked'");
    target.serviceAddress = Utils.castView(view, R.id.service_address, "field 'serviceAddress'", TextView.class);
    serviceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realPic = Utils.findRequiredViewAsType(source, R.id.real_pic, "field 'realPic'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.front_layout, "field 'frontLayout' and method 'onViewClicked'");
    target.frontLayout = Utils.castView(view, R.id.front_layout, "field 'frontLayout'", RelativeLayout.class);
    frontLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.realPicBack = Utils.findRequiredViewAsType(source, R.id.real_pic_back, "field 'realPicBack'", ImageView.class);
    // back_layout is wired to the same handler, and onViewClicked then chooses what to do by view
    // id.
    view = Utils.findRequiredView(source, R.id.back_layout, "field 'backLayout' and method 'onViewClicked'");
    target.backLayout = Utils.castView(view, R.id.back_layout, "field 'backLayout'", RelativeLayout.class);
    backLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn' and method 'onViewClicked'");
    target.activityAuthenticationBtn = Utils.castView(view, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn'", Button.class);
    activityAuthenticationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.round_img = Utils.findRequiredViewAsType(source, R.id.round_img, "field 'round_img'", ImageView.class);
    target.id_icon = Utils.findRequiredViewAsType(source, R.id.id_icon, "field 'id_icon'", ImageView.class);
    target.id_text = Utils.findRequiredViewAsType(source, R.id.id_text, "field 'id_text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceAuthenticationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a failure later in unbind still blocks a second
    // call.
    this.target = null;

    target.commonClose = null;
    target.tvLeftModuleRightText = null;
    target.commonTitle = null;
    target.tvFunction2 = null;
    target.guanli = null;
    target.tvTitleUnderline = null;
    target.realName = null;
    target.realId = null;
    target.realPhone = null;
    target.serviceAddress = null;
    target.realPic = null;
    target.frontLayout = null;
    target.realPicBack = null;
    target.backLayout = null;
    target.activityAuthenticationBtn = null;
    target.round_img = null;
    target.id_icon = null;
    target.id_text = null;

    // Removing each listener drops its reference to the activity once the bindings are released.
    commonCloseView.setOnClickListener(null);
    commonCloseView = null;
    serviceAddressView.setOnClickListener(null);
    serviceAddressView = null;
    frontLayoutView.setOnClickListener(null);
    frontLayoutView = null;
    backLayoutView.setOnClickListener(null);
    backLayoutView = null;
    activityAuthenticationBtnView.setOnClickListener(null);
    activityAuthenticationBtnView = null;
  }
}
