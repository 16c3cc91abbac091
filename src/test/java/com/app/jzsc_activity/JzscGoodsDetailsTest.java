/*
 * Covers the goods details screen: the spec picker with its price and stock lookup, the quantity
 * stepper, reviews, favourites and the share poster. details opens a goods id and waits for its
 * title so that later steps see loaded data. pick taps one option inside a spec group of the
 * picker's nested lists. The favourite and poster tests also check the stub server's tables and
 * the public Pictures folder, not only the screen.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.resume;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilShows;
import static com.app.jzsc_activity.MallSupport.untilToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import stubserver.StubServer;

/** Goods details with the spec picker and reviews; favourites; the share poster. */
@RunWith(RobolectricTestRunner.class)
public class JzscGoodsDetailsTest {

    private static JzscGoodsDetailsActivity details(String id, String title) {
        JzscGoodsDetailsActivity a = start(JzscGoodsDetailsActivity.class, new Intent().putExtra("id", id));
        // The title is filled in once the details arrive, so waiting on it keeps later reads from
        // seeing empty views.
        until(() -> title.equals(text(a, R.id.tv_title)));
        return a;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Taps option pos of spec group group in the picker. */
    private static void pick(JzscGoodsDetailsActivity a, int group, int pos) {
        // Each row of rv_guige is one spec group that holds its own RecyclerView of options.
        RecyclerView options = (RecyclerView) rowOf((RecyclerView) a.findViewById(R.id.rv_guige), group).findViewById(R.id.rv);
        rowOf(options, pos).findViewById(R.id.click_item).performClick();
    }

    @Test
    public void detailsPickTheVariantsPriceAndStockAndShowReviews() {
        JzscGoodsDetailsActivity a = details("803", "锂电手电钻");
        // The banner counter starts at the first of two images.
        assertEquals("1/2", text(a, R.id.tv_banner_rightbottom));
        assertEquals("￥199.00", text(a, R.id.tv_sellprice));
        until(() -> count((RecyclerView) a.findViewById(R.id.rv_tuiJian)) == 2);

        a.findViewById(R.id.ll_guiGe).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_guiGePage).getVisibility());
        pick(a, 0, 1);
        // Each picked group adds "name:value " to the spec label, with a trailing space.
        assertEquals("套装:豪华版 ", text(a, R.id.tv_guiGe));
        pick(a, 1, 0);
        // There is no 12V deluxe kit: the stand-in finds no variant and the picker starts over.
        untilToast("规格选取失败,请重新选择");
        // The failed lookup also clears the spec label.
        assertEquals("", text(a, R.id.tv_guiGe));
        pick(a, 0, 1);
        pick(a, 1, 1);
        // 豪华版 with 20V resolves to the variant priced 299.00, with 10 in stock.
        until(() -> "￥299.00".equals(text(a, R.id.tv_sellprice2)));
        assertEquals("库存：10件", text(a, R.id.tv_kucun));
        assertEquals("套装:豪华版 电压:20V ", text(a, R.id.tv_guiGe));

        // The quantity starts at 1, so lowering it is refused; two raises then give 3.
        a.findViewById(R.id.iv_goodsNumber_jian).performClick();
        untilToast("不能再少了");
        a.findViewById(R.id.iv_goodsNumber_jia).performClick();
        a.findViewById(R.id.iv_goodsNumber_jia).performClick();
        assertEquals("3", text(a, R.id.tv_goodsNumber));

        JzscGoodsDetailsActivity reviewed = details("1", "多功能清洁剂");
        RecyclerView firstReview = (RecyclerView) reviewed.findViewById(R.id.rv_pingjia);
        until(() -> count(firstReview) == 1 && texts(rowOf(firstReview, 0)).contains("厨房油污一喷就掉"));
        // Opens the full review list, where the second review carries one image.
        reviewed.findViewById(R.id.ll_pingJia_all).performClick();
        JzscGoodsPingJiaListActivity all = next(reviewed, JzscGoodsPingJiaListActivity.class);
        RecyclerView reviews = (RecyclerView) all.findViewById(R.id.rv);
        until(() -> count(reviews) == 2 && texts(rowOf(reviews, 1)).contains("李阿姨"));
        assertEquals(1, count((RecyclerView) rowOf(reviews, 1).findViewById(R.id.rv)));
    }

    @Test
    public void favouriteIsToggledAndListed() {
        String user = login("851", "0.00");
        JzscGoodsDetailsActivity a = details("804", "十件套螺丝刀");
        // A tap adds the favourite, and a long tap on the same button opens the favourites list.
        a.findViewById(R.id.ll_love).performClick();
        until(() -> StubServer.start().db.first("shop_favourite", "user_id", user, "goods_id", "804") != null);

        a.findViewById(R.id.ll_love).performLongClick();
        JzscGoodsLoveListActivity list = next(a, JzscGoodsLoveListActivity.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        until(() -> count(rv) == 1 && texts(rowOf(rv, 0)).contains("十件套螺丝刀"));

        // A fresh details screen is opened so that the tap below starts from the reloaded
        // favourite state and removes the favourite.
        JzscGoodsDetailsActivity again = details("804", "十件套螺丝刀");
        again.findViewById(R.id.ll_love).performClick();
        until(() -> StubServer.start().db.first("shop_favourite", "user_id", user, "goods_id", "804") == null);
        untilShows(again, "取消收藏成功");
    }

    @Test
    public void sharePosterIsSavedToThePictures() {
        JzscGoodsDetailsActivity a = details("801", "除菌洗衣液2kg");
        a.findViewById(R.id.tv_share).performClick();
        JzscGoodsDetailsShareActivity share = next(a, JzscGoodsDetailsShareActivity.class);
        assertEquals("除菌洗衣液2kg", text(share, R.id.tv_goodsName));
        assertEquals("￥39.90", text(share, R.id.tv_goodsPrice));

        // Without the storage permission granted, the save tap starts an activity for a result
        // instead of writing the poster.
        share.findViewById(R.id.tv_save).performClick();
        assertNotNull(shadowOf(share).getNextStartedActivityForResult());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission granted and storage mounted, the poster is written as one non-empty
        // JPEG in the public Pictures folder.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        share.findViewById(R.id.tv_save).performClick();
        untilShows(share, "保存成功");
        File[] saved = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
    }

    @Test
    public void specPicksStillFindTheVariantAfterTheScreenComesBack() {
        // Coming back to the screen reloads the details; picking a spec in each group afterwards
        // must still look up that variant's price.
        JzscGoodsDetailsActivity a = details("803", "锂电手电钻");
        a.findViewById(R.id.ll_guiGe).performClick();
        pick(a, 0, 1);
        pick(a, 1, 1);
        until(() -> "￥299.00".equals(text(a, R.id.tv_sellprice2)));
        // Resuming reloads the details, which resets the price to the base 199.00 and clears the
        // picks, so the label shows only the new pick.
        resume(a);
        until(() -> "￥199.00".equals(text(a, R.id.tv_sellprice2)));
        pick(a, 0, 0);
        assertEquals("套装:标准版 ", text(a, R.id.tv_guiGe));
        pick(a, 1, 1);
        // 标准版 with 20V is the variant priced 239.00.
        until(() -> "￥239.00".equals(text(a, R.id.tv_sellprice2)));
        assertEquals("套装:标准版 电压:20V ", text(a, R.id.tv_guiGe));
    }
}
