/*
 * Binds the views of a service authentication form to its activity through Butter Knife. The
 * constructor looks up seventeen required views by resource id and stores each one in the
 * activity's field. It also attaches a debounced click listener to seven of those views, and each
 * listener forwards the click to the activity's single onViewClicked method. The seven clickable
 * views are kept in this object as well, so that unbind can detach their listeners later. unbind
 * must run only once: afterwards the activity's view fields are null, and a second call throws.
 */
package com.app.jz2_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cc_yizhibao.dd_ck.R;
import com.view.NoScrollGridView;

public class ServiceAuthenticationCompleteActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled here; unbind sets this to null, and that null is how a
     * repeated unbind is detected.
     */
    private ServiceAuthenticationCompleteActivity target;

    /**
     * Clickable views are held only so unbind can remove their listeners; each is assigned in the
     * constructor and cleared in unbind.
     */
    private View view7f0800c6;
    private View view7f0803eb;
    private View view7f0803e7;
    private View view7f0800cf;
    private View view7f0800dd;
    private View view7f0805c8;
    private View view7f080053;

    @UiThread
    public ServiceAuthenticationCompleteActivity_ViewBinding(ServiceAuthenticationCompleteActivity target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set; otherwise each required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener below captures it; source is the root view
     * searched for every id.
     */
    @UiThread
    public ServiceAuthenticationCompleteActivity_ViewBinding(final ServiceAuthenticationCompleteActivity target, View source) {
        this.target = target;

        View view;
        // Clickable views are first found untyped so the same reference can be cast into the field
        // and also stored for unbind; the description string only names the field and handler in
        // the error thrown when the id is missing.
        view = Utils.findRequiredView(source, R.id.common_close, "field 'commonClose' and method 'onViewClicked'");
        target.commonClose = Utils.castView(view, R.id.common_close, "field 'commonClose'", ImageView.class);
        view7f0800c6 = view;
        // The debouncing listener suppresses a rapid second click, and every listener passes the
        // clicked view to onViewClicked so the one handler can tell the seven sources apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Non-clickable views are found and type-checked in one step; a view of the wrong class
        // makes the lookup fail with an error naming the field.
        target.tvLeftModuleRightText = Utils.findRequiredViewAsType(source, R.id.tv_leftModule_rightText, "field 'tvLeftModuleRightText'", TextView.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", TextView.class);
        target.tvFunction2 = Utils.findRequiredViewAsType(source, R.id.tv_function2, "field 'tvFunction2'", TextView.class);
        target.guanli = Utils.findRequiredViewAsType(source, R.id.guanli, "field 'guanli'", TextView.class);
        target.tvTitleUnderline = Utils.findRequiredViewAsType(source, R.id.tv_title_underline, "field 'tvTitleUnderline'", TextView.class);
        view = Utils.findRequiredView(source, R.id.service_type, "field 'serviceType' and method 'onViewClicked'");
        target.serviceType = Utils.castView(view, R.id.service_type, "field 'serviceType'", TextView.class);
        view7f0803eb = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // service_name is an editable text field and gets no listener, so no reference to it is
        // kept here.
        target.serviceName = Utils.findRequiredViewAsType(source, R.id.service_name, "field 'serviceName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.service_address, "field 'serviceAddress' and method 'onViewClicked'");
        target.serviceAddress = Utils.castView(view, R.id.service_address, "field 'serviceAddress'", TextView.class);
        view7f0803e7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.coverPic = Utils.findRequiredViewAsType(source, R.id.cover_pic, "field 'coverPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.cover_layout, "field 'coverLayout' and method 'onViewClicked'");
        target.coverLayout = Utils.castView(view, R.id.cover_layout, "field 'coverLayout'", RelativeLayout.class);
        view7f0800cf = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.detail_layout, "field 'detailLayout' and method 'onViewClicked'");
        target.detailLayout = Utils.castView(view, R.id.detail_layout, "field 'detailLayout'", RelativeLayout.class);
        view7f0800dd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // gv is bound without a listener, like every other non-clickable field, so unbind only
        // needs to null it.
        target.gv = Utils.findRequiredViewAsType(source, R.id.gv, "field 'gv'", NoScrollGridView.class);
        target.videoPic = Utils.findRequiredViewAsType(source, R.id.video_pic, "field 'videoPic'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout' and method 'onViewClicked'");
        target.videoLayout = Utils.castView(view, R.id.video_layout, "field 'videoLayout'", RelativeLayout.class);
        view7f0805c8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
        // Seventh and last clickable view; its reference goes into view7f080053 so unbind can
        // detach the listener.
        view = Utils.findRequiredView(source, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn' and method 'onViewClicked'");
        target.activityAuthenticationBtn = Utils.castView(view, R.id.activity_authentication_btn, "field 'activityAuthenticationBtn'", Button.class);
        view7f080053 = view;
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
        ServiceAuthenticationCompleteActivity target = this.target;
        // Reading and clearing target first makes a second unbind fail here instead of running the
        // cleanup again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping all seventeen field references means the activity no longer holds the views
        // after unbinding.
        target.commonClose = null;
        target.tvLeftModuleRightText = null;
        target.commonTitle = null;
        target.tvFunction2 = null;
        target.guanli = null;
        target.tvTitleUnderline = null;
        target.serviceType = null;
        target.serviceName = null;
        target.serviceAddress = null;
        target.coverPic = null;
        target.coverLayout = null;
        target.detailLayout = null;
        target.gv = null;
        target.videoPic = null;
        target.videoLayout = null;
        target.checkBox = null;
        target.activityAuthenticationBtn = null;

        // Each listener captured the activity, so removing it keeps a view that outlives the
        // activity from keeping the activity reachable; nulling the stored view then drops this
        // object's own reference.
        view7f0800c6.setOnClickListener(null);
        view7f0800c6 = null;
        view7f0803eb.setOnClickListener(null);
        view7f0803eb = null;
        view7f0803e7.setOnClickListener(null);
        view7f0803e7 = null;
        view7f0800cf.setOnClickListener(null);
        view7f0800cf = null;
        view7f0800dd.setOnClickListener(null);
        view7f0800dd = null;
        view7f0805c8.setOnClickListener(null);
        view7f0805c8 = null;
        view7f080053.setOnClickListener(null);
        view7f080053 = null;
    }
}
