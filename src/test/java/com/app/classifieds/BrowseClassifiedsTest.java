/*
 * Walks two category flows against the StubServer. A housing shell's menu leads to a post list
 * whose price sort is toggled, and a service category list leads to its workers. Each step waits
 * through Settle.until, since lists fill only after answers arrive on other threads.
 */
package com.app.classifieds;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;

import com.app.Settle;
import com.app.fang2.fang_TabHome;
import com.app.home_activity.HomeTongChengFuWu2Activity;
import com.app.home_activity.home.HomeFang2ListActivity;
import com.app.user_activity.shangwufuwu2;
import com.cc_yizhibao.dd_ck.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** A shell's categories lead to the category's posts, sorted on request; service categories lead to their workers. */
@RunWith(RobolectricTestRunner.class)
public class BrowseClassifiedsTest {

    @Before
    public void startServer() {
        StubServer.start();
    }

    @Test
    public void houseShellListsTheCategorysPostsAndSortsThemByPrice() {
        fang_TabHome home = Ui.start(fang_TabHome.class, "id", "3", "p_id", "3", "flag", "2");
        RecyclerView menu = home.findViewById(R.id.rv_Menu);
        Settle.until(() -> Ui.count(menu) == 2);
        Settle.until(() -> Ui.texts(menu).contains("住宅"));
        Ui.tap(menu, 0);
        HomeFang2ListActivity list = Ui.next(home);
        RecyclerView rv = list.findViewById(R.id.rv);
        Settle.until(() -> Ui.count(rv) == 2);
        list.findViewById(R.id.ll_screen_module_new_label3).performClick();
        // The first tap on this sort label puts the ￥320 post first. Checking getChildCount() == 2
        // makes sure both rows are bound before the first row is read.
        Settle.until(() -> rv.getChildCount() == 2 && Ui.texts(rv.getChildAt(0)).contains("￥320"));
        list.findViewById(R.id.ll_screen_module_new_label3).performClick();
        // A second tap on the same label puts ￥260 first, so with two posts the order flips.
        Settle.until(() -> rv.getChildCount() == 2 && Ui.texts(rv.getChildAt(0)).contains("￥260"));
    }

    @Test
    public void serviceCategoryListsOnlyItsApprovedWorkers() {
        shangwufuwu2 classes = Ui.start(shangwufuwu2.class, "p_id", "2", "flag", "home", "flag2", "tongCheng");
        RecyclerView rv = classes.findViewById(R.id.rv);
        Settle.until(() -> Ui.count(rv) == 3);
        Ui.tap(rv, 1);
        HomeTongChengFuWu2Activity workers = Ui.next(classes);
        RecyclerView list = workers.findViewById(R.id.mm_recyclerview);
        Settle.until(() -> Ui.texts(list).contains("工号：M0001"));
        // The category at position 1 is one of three, and only one worker is expected in its list.
        assertEquals(1, Ui.count(list));
    }
}
