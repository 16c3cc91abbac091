/*
 * Checks category browsing and keyword search on the shopping screens, with no login. The category
 * test moves from the two-pane category screen into the tabbed category details, where page
 * locates each tab by the category id kept in its fragment's arguments; it then toggles the price
 * sort. The search test finds the search box in the home screen's shopping fragment and submits
 * with the Enter key.
 */
package com.app.jzsc_activity;

import static com.app.jzsc_activity.MallSupport.count;
import static com.app.jzsc_activity.MallSupport.next;
import static com.app.jzsc_activity.MallSupport.rowOf;
import static com.app.jzsc_activity.MallSupport.start;
import static com.app.jzsc_activity.MallSupport.texts;
import static com.app.jzsc_activity.MallSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.index_home.mm_TabHome;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Browse goods by category and sort them; search goods by keyword. */
@RunWith(RobolectricTestRunner.class)
public class JzscBrowseTest {

    @Test
    public void categoryShowsItsGoodsAndSubcategoriesSortedByPrice() {
        JzscClassActivity classes = start(JzscClassActivity.class, new Intent());
        RecyclerView left = (RecyclerView) classes.findViewById(R.id.lv_search);
        RecyclerView right = (RecyclerView) classes.findViewById(R.id.rv_searchGrid);
        // Once both lists load, there are two top categories on the left and three subcategory
        // tiles on the right.
        until(() -> count(left) == 2 && count(right) == 3);
        // Choosing the second category replaces the tiles and the title above them.
        rowOf(left, 1).performClick();
        until(() -> count(right) == 3 && texts(rowOf(right, 2)).contains("电动工具"));
        assertEquals("五金工具", ((TextView) classes.findViewById(R.id.tv_rightlist_toptitle)).getText().toString());

        rowOf(right, 0).findViewById(R.id.ll_searchItem).performClick();
        JzscClassDetailsActivity details = next(classes, JzscClassDetailsActivity.class);
        // A tab's page is usable only once its fragment has a view, so the test waits for page to
        // return non-null.
        until(() -> page(details, "2") != null);
        View page = page(details, "2");
        RecyclerView goods = (RecyclerView) page.findViewById(R.id.rv);
        // 五金工具 with its subcategories: the toolbox, the screwdriver set and the drill.
        until(() -> count(goods) == 3);
        // The first tap on the price tab puts the drill first and the screwdriver set last; a
        // second tap reverses that order.
        page.findViewById(R.id.ll_tab3).performClick();
        until(() -> count(goods) == 3 && texts(rowOf(goods, 0)).contains("锂电手电钻") && texts(rowOf(goods, 2)).contains("十件套螺丝刀"));
        page.findViewById(R.id.ll_tab3).performClick();
        until(() -> texts(rowOf(goods, 0)).contains("十件套螺丝刀"));

        ((android.support.v4.view.ViewPager) details.findViewById(R.id.viewpage_vp)).setCurrentItem(2);
        until(() -> page(details, "6") != null);
        RecyclerView drills = (RecyclerView) page(details, "6").findViewById(R.id.rv);
        until(() -> count(drills) == 1 && texts(rowOf(drills, 0)).contains("锂电手电钻"));
    }

    /** The page of the category's tab. */
    private static View page(JzscClassDetailsActivity a, String cid) {
        // Returns null while no fragment for this category exists or while its view is not yet
        // created.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof JzscClassDetialsFragment && cid.equals(((tablayout_bean) f.getArguments().getSerializable("data_bean")).getState()) && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    @Test
    public void searchBoxOpensTheGoodsOfTheKeyword() {
        mm_TabHome home = start(mm_TabHome.class, new Intent().putExtra("select", 3));
        EditText search = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.app.index_home.HomeIndexFragment3_jzsc) {
                search = (EditText) f.getView().findViewById(R.id.et_search);
            }
        }
        // A query made only of spaces counts as empty and is refused with a toast, and no goods
        // list opens.
        search.setText("   ");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

        search.setText("工具");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Enter with a real keyword opens the goods list, titled with that keyword.
        JzscGoodsListActivity list = next(home, JzscGoodsListActivity.class);
        assertEquals("工具", ((TextView) list.findViewById(R.id.common_title)).getText().toString());
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.rv);
        // 家用工具箱, 十件套螺丝刀 and 锂电手电钻 have 工具 in their keywords.
        until(() -> count(rv) == 3);
        // The three rows are joined so the check holds in whatever order they are listed.
        String all = texts(rowOf(rv, 0)) + texts(rowOf(rv, 1)) + texts(rowOf(rv, 2));
        assertTrue(all, all.contains("家用工具箱") && all.contains("十件套螺丝刀") && all.contains("锂电手电钻"));
    }
}
