/*
 * Exercises the refund and review flows of a paid order end to end. Each test logs in a funded
 * user and creates a paid order through the support calls. It then drives the details, refund
 * form, order list and review screens, checking the stub server's tables after each submit. photo
 * is shared by the refund form and the review form; it feeds one image back as the picker's result
 * and waits for that image to appear in the form's grid. tab finds an order list tab's
 * RecyclerView by the state stored in each fragment's arguments.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.address;
import static com.app.jzsc_activity.MallSupport.call;
import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.paidOrder;
import static com.app.jzsc_activity.MallSupport.raw;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.ship;
import static com.app.jzsc_activity.MallSupport.shown;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import stubserver.StubServer;

/** Request a refund, edit it and cancel it; review the goods of a received order. */
@RunWith(RobolectricTestRunner.class)
public class JzscAfterSaleTest {

    /** Picks a photo through the picker stand-in and waits until it is uploaded. */
    private static void photo(Activity a) throws Exception {
        // Both permissions are granted first, so tapping the photo button goes straight to the
        // content picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        a.findViewById(R.id.iv).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The picked file is a temporary copy of a seed image, so the upload reads a real PNG and
        // the seed file is left untouched.
        File f = File.createTempFile("photo", ".png");
        Files.copy(new File("stubs/server/seed/upload/mall/g802.png").toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // Delivers the temporary file's URI as the picker's OK result; the wait below passes once
        // the grid holds exactly one image.
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
        GridView gv = (GridView) a.findViewById(R.id.gv);
        until(() -> gv.getAdapter().getCount() == 1);
    }

    private static RecyclerView tab(JzscOrderListActivity a, String state) {
        // A tab's fragment can exist before its view does, so the wait checks both the fragment's
        // state argument and a non-null view.
        until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                if (f instanceof JzscOrderListFragment && f.getView() != null
                        && state.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState())) {
                    return true;
                }
            }
            return false;
        });
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof JzscOrderListFragment && state.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState())) {
                return (RecyclerView) f.getView().findViewById(R.id.rv);
            }
        }
        // Reached only if no matching fragment is found after the wait has passed.
        return null;
    }

    @Test
    public void refundIsFiledWithAPhotoThenEditedAndCancelled() throws Exception {
        String user = login("858", "100.00");
        String paid = paidOrder(user, address(user, "郑一"), "801", 1);

        // State 2 together with the order id opens the details of a paid order that has not
        // shipped.
        JzscOrderDetials2Activity details = start(JzscOrderDetials2Activity.class, new Intent().putExtra("state", "2").putExtra("id", paid));
        // The details are ready once the payable total is filled in.
        until(() -> "45.90".equals(((TextView) details.findViewById(R.id.tv_accountsPayable)).getText().toString()));
        details.findViewById(R.id.tv_shenQingTuiKuan).performClick();
        JzscApplyRefundActivity apply = next(details, JzscApplyRefundActivity.class);
        // The refund form shows the same amount with the trailing zero dropped, 45.9.
        assertEquals("45.9", ((TextView) apply.findViewById(R.id.tv_tuikuan_money)).getText().toString());
        // Submitting with nothing filled in is refused with the missing-information prompt.
        apply.findViewById(R.id.tv_ok).performClick();
        untilShows(apply, "您还有相关信息未填写");

        photo(apply);
        // These goods-state and reason choices are stored as goods_status 0 and reason 不想要了, as
        // asserted below; the typed note is stored as content.
        apply.findViewById(R.id.ll_huowu_status2).performClick();
        apply.findViewById(R.id.ll_tuikuan_yuanyin6).performClick();
        ((TextView) apply.findViewById(R.id.et_tuikuan_shuoming)).setText("买多了");
        apply.findViewById(R.id.tv_ok).performClick();
        untilShows(apply, "提交成功");
        until(apply::isFinishing);
        Map<String, Object> refund = StubServer.start().db.first("shop_refund", "user_id", user);
        // Status 0 marks a newly filed refund; an img_list holding an upload/ path shows the photo
        // was uploaded with it.
        assertEquals("0 45.90 不想要了 0", refund.get("status") + " " + refund.get("amount") + " " + refund.get("reason") + " " + refund.get("goods_status"));
        assertTrue(String.valueOf(refund.get("img_list")).startsWith("upload/"));

        // default_postion 5 opens the after-sales tab, whose row shows the refund as 退款中.
        JzscOrderListActivity afterSales = start(JzscOrderListActivity.class, new Intent().putExtra("default_postion", "5"));
        RecyclerView rv = tab(afterSales, "5");
        until(() -> count(rv) == 1 && texts(rowOf(rv, 0)).contains("退款中"));
        rowOf(rv, 0).findViewById(R.id.click_item).performClick();
        JzscOrderDetials2Activity detail = next(afterSales, JzscOrderDetials2Activity.class);
        until(() -> "￥45.90".equals(((TextView) detail.findViewById(R.id.tv_tuikuan_money)).getText().toString()));
        // A pending refund offers only the revoke and edit buttons in its details.
        assertEquals("tv_bottomBtn_chexiao_shenqing tv_bottomBtn_update_shenqing", shown(detail.getWindow().getDecorView(), MallSupport.DETAILS_BUTTONS));
        detail.findViewById(R.id.tv_bottomBtn_update_shenqing).performClick();
        JzscApplyRefundActivity edit = next(detail, JzscApplyRefundActivity.class);
        // The edit form is filled from the stored refund: the note and the one uploaded photo.
        assertEquals("买多了", ((TextView) edit.findViewById(R.id.et_tuikuan_shuoming)).getText().toString());
        assertEquals(1, ((GridView) edit.findViewById(R.id.gv)).getAdapter().getCount());
        ((TextView) edit.findViewById(R.id.et_tuikuan_shuoming)).setText("买多了一瓶");
        edit.findViewById(R.id.tv_ok).performClick();
        // Reads content from the refund map fetched earlier rather than querying the table again.
        until(() -> "买多了一瓶".equals(refund.get("content")));

        // Revoking from the list row removes the refund, so both the list and this user's
        // shop_refund rows become empty.
        rowOf(rv, 0).findViewById(R.id.tv_revoke_apply).performClick();
        until(() -> count(rv) == 0);
        assertTrue(StubServer.start().db.find("shop_refund", "user_id", user).isEmpty());
    }

    @Test
    public void reviewOfAReceivedOrderShowsUnderTheGoods() throws Exception {
        String user = login("859", "100.00");
        String paid = paidOrder(user, address(user, "王二"), "804", 1);
        // Shipping and then confirming receipt through the API moves the order into the to-review
        // tab, state 4.
        ship(paid);
        call(user, "shopapi.order_status", "order_id=" + paid + "&op=confirm");

        JzscOrderListActivity toReview = start(JzscOrderListActivity.class, new Intent().putExtra("default_postion", "4"));
        RecyclerView rv = tab(toReview, "4");
        rowOf(rv, 0).findViewById(R.id.click_item).performClick();
        JzscOrderDetials2Activity details = next(toReview, JzscOrderDetials2Activity.class);
        RecyclerView goods = (RecyclerView) details.findViewById(R.id.rv_goods);
        // Reviews are filed per goods line, from the button on that line in the order details.
        rowOf(goods, 0).findViewById(R.id.tv_pingjia_goods).performClick();
        JzscOrderFaBiaoPingJiaActivity review = next(details, JzscOrderFaBiaoPingJiaActivity.class);
        assertEquals("十件套螺丝刀", ((TextView) review.findViewById(R.id.tv_goodsName)).getText().toString());
        ((TextView) review.findViewById(R.id.et_pingjia)).setText("刀头很硬，好用");
        review.findViewById(R.id.tv_ok).performClick();
        // Text alone is refused; the form also needs a photo.
        untilShows(review, "您还有相关信息未填写");
        photo(review);
        review.findViewById(R.id.tv_ok).performClick();
        untilShows(review, "提交成功");
        until(review::isFinishing);

        // A review is keyed by the order_goods line id, so a second comment_add for the same line
        // is rejected.
        String lineId = String.valueOf(StubServer.start().db.first("order_goods", "order_id", paid).get("id"));
        assertEquals("不能重复评论", raw(user, "index.php?controller=shopapi&action=comment_add&id=" + lineId + "&contents=again&point=5").optString("return_message"));

        // The review then shows on the goods page with the reviewer's name and one image in its
        // nested list.
        JzscGoodsDetailsActivity screwdrivers = start(JzscGoodsDetailsActivity.class, new Intent().putExtra("id", "804"));
        RecyclerView reviews = (RecyclerView) screwdrivers.findViewById(R.id.rv_pingjia);
        until(() -> count(reviews) == 1 && texts(rowOf(reviews, 0)).contains("刀头很硬，好用") && texts(rowOf(reviews, 0)).contains("测试859"));
        assertEquals(1, count((RecyclerView) rowOf(reviews, 0).findViewById(R.id.rv)));
    }
}
