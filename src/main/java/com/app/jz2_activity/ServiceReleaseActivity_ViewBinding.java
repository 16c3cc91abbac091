/*
 * Connects ServiceReleaseActivity to its layout. The constructor finds each required view under
 * the source view, casts it into the activity's fields, and attaches debounced click listeners
 * that call onViewClicked for the four clickable views. Those four views are also kept here so
 * unbind can detach their listeners. unbind clears every field and works once; a second call
 * throws.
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
import com.view.NoScrollGridView;

public class ServiceReleaseActivity_ViewBinding implements Unbinder {
  private ServiceReleaseActivity target;

  /**
   * The four view fields hold the clickable views so unbind can remove their listeners; each one
   * is assigned from one clickable id in the constructor.
   */
  private View view2131230918;

  private View view2131231723;

  private View view2131230941;

  private View view2131230803;

  @UiThread
  public ServiceReleaseActivity_ViewBinding(ServiceReleaseActivity target) {
    // Searches from the activity's decor view, so the layout must already be set; onCreate calls
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceReleaseActivity_ViewBinding(final ServiceReleaseActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field and method in this description when
    // the id is absent.
    view = Utils.findRequiredView(source, R.id.common_close, "field 'commonClose' and method 'onViewClicked'");
    target.commonClose = Utils.castView(view, R.id.common_close, "field 'commonClose'", ImageView.class);
    view2131230918 = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in one step.
    target.tvLeftModuleRightText = Utils.findRequiredViewAsType(source, R.id.tv_leftModule_rightText, "field 'tvLeftModuleRightText'", TextView.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
    target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
    target.guanli = Utils.findRequiredViewAsType(source, R.id.guanli, "field 'guanli'", TextView.class);
    target.tvTitleUnderline = Utils.findRequiredViewAsType(source, R.id.tv_title_underline, "field 'tvTitleUnderline'", TextView.class);
    target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", EditText.class);
    target.servicePrice = Utils.findRequiredViewAsType(source, R.id.service_price, "field 'servicePrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.service_type, "field 'serviceType' and method 'onViewClicked'");
    target.serviceType = Utils.castView(view, R.id.service_type, "field 'serviceType'", TextView.class);
    view2131231723 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.serviceIntroduce = Utils.findRequiredViewAsType(source, R.id.service_introduce, "field 'serviceIntroduce'", EditText.class);
    view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
    target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
    view2131230941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
    target.iv_goodsImg = Utils.findRequiredViewAsType(source, R.id.iv_goodsImg, "field 'iv_goodsImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn' and method 'onViewClicked'");
    target.activityAuthenticationBtn = Utils.castView(view, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn'", Button.class);
    view2131230803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceReleaseActivity target = this.target;
    // target is cleared right after this check, so a second unbind hits the check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the bound views.
    target.commonClose = null;
    target.tvLeftModuleRightText = null;
    target.commonTitle = null;
    target.tvFunction2 = null;
    target.guanli = null;
    target.tvTitleUnderline = null;
    target.serviceName = null;
    target.servicePrice = null;
    target.serviceType = null;
    target.serviceIntroduce = null;
    target.detailLayout = null;
    target.gv = null;
    target.iv_goodsImg = null;
    target.activityAuthenticationBtn = null;

    // Each listener is removed before its view reference is dropped, so the views no longer call
    // back into the activity.
    view2131230918.setOnClickListener(null);
    view2131230918 = null;
    view2131231723.setOnClickListener(null);
    view2131231723 = null;
    view2131230941.setOnClickListener(null);
    view2131230941 = null;
    view2131230803.setOnClickListener(null);
    view2131230803 = null;
  }
}
