/*
 * Binds twenty-four views of a service detail activity through Butter Knife. Each view is looked
 * up by resource id in a root view and stored in the matching activity field. No click listeners
 * are attached, so unbind only has to null the same twenty-four fields and mark the binding as
 * cleared. The lookups throw when an id is missing or a view has the wrong class, so the layout
 * must contain every id listed here.
 */
package com.app.jz2_activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cc_yizhibao.dd_ck.R;
import com.youth.banner.Banner;

public class ServiceDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it becomes null after unbind, and that null is how a second call is
     * detected.
     */
    private ServiceDetailsActivity target;

    @UiThread
    public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target) {
        // Searching from the decor view requires the activity's content to be set before this
        // constructor runs, or the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceDetailsActivity_ViewBinding(ServiceDetailsActivity target, View source) {
        this.target = target;

        // Each typed lookup finds the view and checks it against the given class; the quoted text
        // names the field in the error raised on failure.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
        target.tvBannerRightbottom = Utils.findRequiredViewAsType(source, R.id.tv_banner_rightbottom, "field 'tvBannerRightbottom'", TextView.class);
        target.iconVideoPlay = Utils.findRequiredViewAsType(source, R.id.icon_video_play, "field 'iconVideoPlay'", ImageView.class);
        target.tvSellprice = Utils.findRequiredViewAsType(source, R.id.tv_sellprice, "field 'tvSellprice'", TextView.class);
        // Bound as a plain View with no class check, as are ll_fuwu_more and the two
        // chanpinlist2translucent module views below, so these fields accept any view type in the
        // layout.
        target.ll_fuwushang_vote = Utils.findRequiredView(source, R.id.ll_fuwushang_vote, "field 'll_fuwushang_vote'");
        target.tv_tuijianpiao_number = Utils.findRequiredViewAsType(source, R.id.tv_tuijianpiao_number, "field 'tv_tuijianpiao_number'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
        target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
        target.tv_monthSale = Utils.findRequiredViewAsType(source, R.id.tv_monthSale, "field 'tv_monthSale'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.careText = Utils.findRequiredViewAsType(source, R.id.care_text, "field 'careText'", TextView.class);
        target.lookResume = Utils.findRequiredViewAsType(source, R.id.look_resume, "field 'lookResume'", LinearLayout.class);
        // Both RecyclerView fields are only located here; this binding sets no adapter or layout
        // manager on them.
        target.rvTuiJian = Utils.findRequiredViewAsType(source, R.id.rv_tuiJian, "field 'rvTuiJian'", RecyclerView.class);
        target.ll_fuwu_more = Utils.findRequiredView(source, R.id.ll_fuwu_more, "field 'll_fuwu_more'");
        target.llPingJiaAll = Utils.findRequiredViewAsType(source, R.id.ll_pingJia_all, "field 'llPingJiaAll'", LinearLayout.class);
        target.rvPingjia = Utils.findRequiredViewAsType(source, R.id.rv_pingjia, "field 'rvPingjia'", RecyclerView.class);
        target.tv_chat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tv_chat'", TextView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
        // The chanpinlist2translucent group of views is bound the same way as the rest: two
        // untyped views, one RecyclerView and two TextViews.
        target.chanpinlist2translucent_module = Utils.findRequiredView(source, R.id.chanpinlist2translucent_module, "field 'chanpinlist2translucent_module'");
        target.chanpinlist2translucent_list = Utils.findRequiredViewAsType(source, R.id.chanpinlist2translucent_list, "field 'chanpinlist2translucent_list'", RecyclerView.class);
        target.chanpinlist2translucent_bottom_module = Utils.findRequiredView(source, R.id.chanpinlist2translucent_bottom_module, "field 'chanpinlist2translucent_bottom_module'");
        target.chanpinlist2translucent_money = Utils.findRequiredViewAsType(source, R.id.chanpinlist2translucent_money, "field 'chanpinlist2translucent_money'", TextView.class);
        target.chanpinlist2translucent_buy = Utils.findRequiredViewAsType(source, R.id.chanpinlist2translucent_buy, "field 'chanpinlist2translucent_buy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceDetailsActivity target = this.target;
        // A binding can be cleared only once; the second call throws here before touching any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field releases the view tree from the activity; no listener cleanup is
        // needed because this binding never set one.
        target.banner = null;
        target.tvBannerRightbottom = null;
        target.iconVideoPlay = null;
        target.tvSellprice = null;
        target.ll_fuwushang_vote = null;
        target.tv_tuijianpiao_number = null;
        target.tvTitle = null;
        target.tvTag = null;
        target.tv_score = null;
        target.tv_monthSale = null;
        target.tv_address = null;
        target.careText = null;
        target.lookResume = null;
        target.rvTuiJian = null;
        target.ll_fuwu_more = null;
        target.llPingJiaAll = null;
        target.rvPingjia = null;
        target.tv_chat = null;
        target.tvBuy = null;
        target.chanpinlist2translucent_module = null;
        target.chanpinlist2translucent_list = null;
        target.chanpinlist2translucent_bottom_module = null;
        target.chanpinlist2translucent_money = null;
        target.chanpinlist2translucent_buy = null;
    }
}
