/*
 * Runs a list screen with five filter tabs whose drop-down panels (quyu, jiage, fangxing, more,
 * paixu) replace one another, above a pull-to-refresh RecyclerView. onCreate binds the tab views
 * in initView1 and sets up the list and its refresh listener in initView2; onResume and every
 * refresh or load-more call getDataList. getDataList parses a fixed JSON string with Gson, adds
 * its items to dataList, moves the Page counter and rebuilds the adapter. hide resets every tab
 * before the tab handler highlights its own.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.HomeDaiJiaRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.base.myBaseActivity;
import com.bean.HomeDaiJiaListBean;
import com.cc_yizhibao.dd_ck.R;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class HomeDaiJiaActivity extends myBaseActivity {

    private TextView quyu_text;
    private ImageView quyu_img;
    private TextView jiage_text;
    private ImageView jiage_img;
    private TextView fangxing_text;
    private ImageView fangxing_img;
    private TextView gengduo_text;
    private ImageView gengduo_img;
    private ImageView paixu_img;
    private LinearLayout quyu;
    private LinearLayout jiage;
    private LinearLayout fangxing;
    private LinearLayout more;
    private LinearLayout paixu;
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    private Context context;
    /**
     * One-based page counter: load-more raises it and an empty page lowers it again, so it ends on
     * the last page that returned items.
     */
    private int Page = 1;
    /**
     * Holds the items of every loaded page; the same list is passed to each new adapter.
     */
    private List<HomeDaiJiaListBean.DataBean> dataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_daijia);
        context = this;
        // initView1 must run first, because hide and the tab handlers use the views it binds.
        initView1();
        initView2();
    }

    private void initView2() {
        rv = ((RecyclerView) findViewById(R.id.rv));
        xRefreshView = ((XRefreshView) findViewById(R.id.xRefreshView));
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // The RecyclerView's own scrolling is switched off through this layout manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // A pull-down clears the items and restarts from the first page.
                dataList.clear();
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                Page++;
                getDataList();
            }
        });
    }

    private void getDataList() {
        // Both indicators are stopped before any parsing, since the data is read in the same call.
        xRefreshView.stopRefresh();
        xRefreshView.stopLoadMore();
        Gson gson = new Gson();
        // Fixed JSON with two entries, each with a name and an is_shoucang flag.
        String s = "{\n" +
                "    \"data\": [\n" +
                "        {\n" +
                "            \"name\": \"李师傅\",\n" +
                "            \"is_shoucang\": 0\n" +
                "        }, {\n" +
                "            \"name\": \"张师傅\",\n" +
                "            \"is_shoucang\": 1\n" +
                "        }\n" +
                "    ]\n" +
                "}";
        HomeDaiJiaListBean daiJiaListBean = gson.fromJson(s, HomeDaiJiaListBean.class);
        String Tint = "暂无更多";
        // Clearing on page 1 stops onResume from adding the same items twice; the message also
        // changes for an empty first page.
        if (Page == 1) {
            dataList.clear();
            Tint = "暂无数据";
        }
        // E.g. a load-more on page 2 with no data shows the message and sets Page back to 1, so
        // the next load-more asks for page 2 again.
        if (daiJiaListBean.getData() == null) {
            Toast.makeText(context, Tint, Toast.LENGTH_SHORT).show();
            Page--;
        } else if (daiJiaListBean.getData().size() == 0) {
            Toast.makeText(context, Tint, Toast.LENGTH_SHORT).show();
            Page--;
        } else {
            dataList.addAll(daiJiaListBean.getData());
        }
        // A new adapter is built on every load instead of updating the existing one.
        rvSetAdapter(dataList);
    }

    private void rvSetAdapter(List<HomeDaiJiaListBean.DataBean> list) {
        HomeDaiJiaRvAdapter adapter = new HomeDaiJiaRvAdapter(context, list);
        rv.setAdapter(adapter);
        // Item clicks are received but nothing is done with them.
        adapter.setItemClickListener(new HomeDaiJiaRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {


            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load comes from here and then repeats each
        // time the screen returns to the front.
        Page = 1;
        getDataList();
    }

    /**
     * Collapses all five panels, resets every tab text to sccc02 and its arrow to xia_san, resets
     * the sort icon to pxixu, and then shows only the panel with the given id.
     */
    void hide(int id) {
        //全部隐藏
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);

        quyu_text.setTextColor(getResources().getColor(R.color.sccc02));
        quyu_img.setImageResource(R.mipmap.xia_san);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc02));
        jiage_img.setImageResource(R.mipmap.xia_san);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc02));
        fangxing_img.setImageResource(R.mipmap.xia_san);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc02));
        gengduo_img.setImageResource(R.mipmap.xia_san);
        paixu_img.setImageResource(R.mipmap.pxixu);

        //显示触发的
        findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * Each tab handler calls hide first and then marks its own tab with sccc01 and xia_san_2, so
     * only one tab stays highlighted.
     */
    public void quyu(View v) {
        hide(R.id.quyu);
        quyu_text.setTextColor(getResources().getColor(R.color.sccc01));
        quyu_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void jiage(View v) {
        hide(R.id.jiage);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc01));
        jiage_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void fangxing(View v) {
        hide(R.id.fangxing);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc01));
        fangxing_img.setImageResource(R.mipmap.xia_san_2);
    }

    public void gengduo(View v) {
        hide(R.id.more);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc01));
        gengduo_img.setImageResource(R.mipmap.xia_san_2);
    }

    /**
     * The sort tab has no text view, so only its icon is switched.
     */
    public void paixu(View v) {
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }

    private void initView1() {
        quyu_text = ((TextView) findViewById(R.id.quyu_text));
        quyu_img = ((ImageView) findViewById(R.id.quyu_img));
        jiage_text = ((TextView) findViewById(R.id.jiage_text));
        jiage_img = ((ImageView) findViewById(R.id.jiage_img));
        fangxing_text = ((TextView) findViewById(R.id.fangxing_text));
        fangxing_img = ((ImageView) findViewById(R.id.fangxing_img));
        gengduo_text = ((TextView) findViewById(R.id.gengduo_text));
        gengduo_img = ((ImageView) findViewById(R.id.gengduo_img));
        paixu_img = ((ImageView) findViewById(R.id.paixu_img));
        quyu = ((LinearLayout) findViewById(R.id.quyu));
        jiage = ((LinearLayout) findViewById(R.id.jiage));
        fangxing = ((LinearLayout) findViewById(R.id.fangxing));
        paixu = ((LinearLayout) findViewById(R.id.paixu));
        more = ((LinearLayout) findViewById(R.id.more));
    }

    /**
     * Unlike hide, this closes every panel but leaves the tab colors and icons as they are.
     */
    public void hiden_mmmmm(View v) {
        //全部隐藏
        quyu.setVisibility(View.GONE);
        jiage.setVisibility(View.GONE);
        fangxing.setVisibility(View.GONE);
        more.setVisibility(View.GONE);
        paixu.setVisibility(View.GONE);
    }
}
