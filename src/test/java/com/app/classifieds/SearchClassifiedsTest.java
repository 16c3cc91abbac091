/*
 * Runs two keyword searches against a fresh StubServer. The first opens the search list directly
 * with its extras and checks it finds exactly one post. The second goes through the first-level
 * category chooser and follows each screen the app starts in turn.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.app.Settle;
import com.app.home_activity.homePage.HomeFirstClassChooseActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.jiadian.HomeJiaDianActivity;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A keyword finds the matching posts of the chosen first-level category only; shared appliances are searched as rental goods. */
@RunWith(RobolectricTestRunner.class)
public class SearchClassifiedsTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void keywordFindsMatchesInTheChosenCategory() {
        HomeSearchGoodsListActivity found = Ui.start(HomeSearchGoodsListActivity.class,
                "flag", "9", "cid", "16", "keyword", "华为", "firstLevelMenuName", "二手物");
        RecyclerView rv = found.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> Ui.texts(rv).contains("九成新华为手机"));
        // Once the match shows, the list must hold exactly one row.
        assertEquals(1, Ui.count(rv));

        HomeFirstClassChooseActivity choose = Ui.start(HomeFirstClassChooseActivity.class, "keyword", "洗衣机");
        RecyclerView classes = choose.findViewById(R.id.rv);
        Settle.until(() -> Ui.count(classes) == 10);
        Ui.tap(classes, 5);
        // Row 5 of the chooser leads to the search list, which in turn starts HomeJiaDianActivity.
        // Ui.next skips started intents that have no component and builds the next app screen.
        HomeSearchGoodsListActivity appliances = Ui.next(choose);
        HomeJiaDianActivity rentals = Ui.next(appliances);
        RecyclerView goods = rentals.findViewById(R.id.rv);
        // The rental list must reach two rows and show "小天鹅波轮洗衣机".
        Settle.until(() -> Ui.count(goods) == 2);
        Settle.until(() -> Ui.texts(goods).contains("小天鹅波轮洗衣机"));
    }
}
