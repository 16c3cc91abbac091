/*
 * Handles the response of a share-info request. It builds a web card from the returned URL, title,
 * description and logo, and shares it to the chosen platform on behalf of the fragment.
 */
package com.app.index_home;

import android.text.TextUtils;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserShareInfoBean;
import com.google.gson.Gson;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import zalreno.OnSuccessAndFaultListener;

import zsapp.myTools.print;

/**
 * Uses the fragment's package-visible context, mmdialog and shareListener, so it must be given a
 * fragment whose view has been created.
 */
class ShareInfoListener implements OnSuccessAndFaultListener {

    /**
     * 被持有的fragment
     */
    final HomeIndexFragment2_jzBianMin fragment;
    /**
     * 当前要分享的平台(对微信朋友圈和微信好友的区别)
     */
    final SHARE_MEDIA shareMedia;

    ShareInfoListener(HomeIndexFragment2_jzBianMin fragment, SHARE_MEDIA shareMedia) {
        this.fragment = fragment;
        this.shareMedia = shareMedia;
    }

    @Override
    public void onSuccess(String result) {
        UserShareInfoBean userShareInfoBean = new Gson().fromJson(result, UserShareInfoBean.class);
        // A null bean, null data, or a null or empty URL shows an error, and nothing is shared.
        if (userShareInfoBean == null || userShareInfoBean.getData() == null ||
                userShareInfoBean.getData().getUrl() == null || userShareInfoBean.getData().getUrl().equals("")) {
            fragment.mmdialog.showError("获取数据失败,无法进行分享");
            return;
        }
        String url = userShareInfoBean.getData().getUrl();
        String logo = userShareInfoBean.getData().getLogo();
        String title = userShareInfoBean.getData().getTitle();
        String content = userShareInfoBean.getData().getDescription();

        // A missing title or description is replaced with "" before being set on the card.
        title = TextUtils.isEmpty(title) ? "" : title;
        content = TextUtils.isEmpty(content) ? "" : content;
        // An empty logo falls back to the app_icon resource. Otherwise the logo path is expanded
        // to a full URL.
        UMImage umImage = TextUtils.isEmpty(logo) ? new UMImage(fragment.context, R.mipmap.app_icon) : new UMImage(fragment.context, myBaseActivity.netUrlAllPath(logo));
        UMWeb umWeb = new UMWeb(url);
        umWeb.setTitle(title);
        umWeb.setThumb(umImage);
        umWeb.setDescription(content);
        // Runs from the fragment's activity, and outcome toasts come from the fragment's shared
        // listener.
        new ShareAction(fragment.getActivity()).setPlatform(shareMedia)
                .withText("易职宝")
                .withMedia(umWeb)
                .setCallback(fragment.shareListener)
                .share();
    }

    @Override
    public void onFault(String errorMsg) {
        print.string("errorMsg=" + errorMsg);
        // The server message is shown in the fragment's dialog as given.
        fragment.mmdialog.showError(errorMsg);
    }
}
