/*
 * Walks a logged-in user through adding goods to the cart from the details screen and then
 * managing the cart screen. It checks the stub server's shop_cart and shop_favourite rows
 * alongside the on-screen total. inCart reads the stored quantity of one item, and total reads the
 * total label of the cart screen.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.call;
import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.login;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.until;
import static com.app.jzsc_activity.MallSupport.untilToast;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import stubserver.Db;
import stubserver.StubServer;

/** Add goods to the cart and manage it: quantities, selection, favourite and delete. */
@RunWith(RobolectricTestRunner.class)
public class JzscCartTest {

    private static int inCart(String user, String item) {
        Map<String, Object> c = StubServer.start().db.first("shop_cart", "user_id", user, "item_id", item);
        // A missing cart row counts as a quantity of 0.
        return c == null ? 0 : Db.num(c.get("count"));
    }

    private static String total(JzscShopingCarActivity a) {
        return ((TextView) a.findViewById(R.id.tv_totalMoney)).getText().toString();
    }

    @Test
    public void cartKeepsQuantitiesAndTotalsOfTheCheckedLines() {
        String user = login("852", "0.00");
        JzscGoodsDetailsActivity mop = start(JzscGoodsDetailsActivity.class, new Intent().putExtra("id", "805"));
        until(() -> "免手洗平板拖把".equals(((TextView) mop.findViewById(R.id.tv_title)).getText().toString()));
        // The quantity starts at 1 and is raised to 3 before the second add tap, which is more
        // than the stock allows, so nothing is stored.
        mop.findViewById(R.id.tv_addCar).performClick();
        mop.findViewById(R.id.iv_goodsNumber_jia).performClick();
        mop.findViewById(R.id.iv_goodsNumber_jia).performClick();
        mop.findViewById(R.id.tv_addCar).performClick();
        // Only 2 mops are in stock.
        untilToast("添加失败");
        assertEquals(0, inCart(user, "805"));

        JzscGoodsDetailsActivity soap = start(JzscGoodsDetailsActivity.class, new Intent().putExtra("id", "801"));
        until(() -> "除菌洗衣液2kg".equals(((TextView) soap.findViewById(R.id.tv_title)).getText().toString()));
        // Two taps on the add button with the quantity left at 1 store one unit.
        soap.findViewById(R.id.tv_addCar).performClick();
        soap.findViewById(R.id.tv_addCar).performClick();
        untilToast("添加成功");
        assertEquals(1, inCart(user, "801"));
        // Adds one unit of product 8021, a variant with a colour spec, through the API so that the
        // cart has two lines.
        call(user, "shopapi.joinCart2", "goods_id=8021&goods_num=1&type=product");

        soap.findViewById(R.id.ll_car).performClick();
        JzscShopingCarActivity cart = next(soap, JzscShopingCarActivity.class);
        RecyclerView rv = (RecyclerView) cart.findViewById(R.id.rv);
        until(() -> count(rv) == 2);
        // The total of 54.9 is 39.9 for the detergent plus 15.0 for the product line, with both
        // lines checked.
        assertEquals("54.9", total(cart));
        assertEquals("颜色:白色", ((TextView) rowOf(rv, 1).findViewById(R.id.tv_guiGe)).getText().toString());

        rowOf(rv, 0).findViewById(R.id.iv_goodsNumber_jia).performClick();
        // The total changes at once to 2 × 39.9 + 15.0 = 94.8, while the stored quantity changes
        // only after the server call.
        assertEquals("94.8", total(cart));
        until(() -> inCart(user, "801") == 2);
        rowOf(rv, 1).findViewById(R.id.iv_check_icon).performClick();
        // Unchecking the product line leaves 2 × 39.9 = 79.8.
        assertEquals("79.8", total(cart));

        cart.findViewById(R.id.tv_manage).performClick();
        assertEquals("完成", ((TextView) cart.findViewById(R.id.tv_manage)).getText().toString());
        // In manage mode the favourite and delete buttons act only on the checked line, so 8021
        // stays in the cart.
        cart.findViewById(R.id.tv_addlove).performClick();
        until(() -> StubServer.start().db.first("shop_favourite", "user_id", user, "goods_id", "801") != null);
        cart.findViewById(R.id.tv_del).performClick();
        until(() -> inCart(user, "801") == 0 && count(rv) == 1);
        assertEquals(1, inCart(user, "8021"));
    }
}
