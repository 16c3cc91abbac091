/*
 * Shows a home-decoration category page: an image carousel, two stacked lists fetched from the
 * same list endpoint (type "1" in rv1, paged type "2" in rv2), and a horizontal designer strip.
 * The category comes from the host activity's intent extras "id", "flag" and "p_id", which the
 * fetches, the search and the navigation all read. Pull-to-refresh and onResume reset Page to 1
 * and refetch both lists. Load-more raises Page and fetches only rv2, appending into dataList.
 * Each reply rebuilds the target list's adapter. Search, the "more" rows and detail taps start
 * other activities, and a result code 1 from the company list leads into
 * createSearch_jumpChooseActivity.
 */
package com.app.jiazhuang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.adapter.banner.HomeInnerPageBannerAdapter;
import com.adapter.homePage.HomeFang2JingJiRenRvAdapter;
import com.adapter.homePage.HomeJiaZhuangRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.home_activity.home.HomeJiaZhuangListActivity;
import com.app.home_activity.homePage.HomeFangAgentActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWu2ListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaZhuangListBean;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.utils.NoScrollLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class HomeIndexFragment1 extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View mmView;
    private RecyclerView rv1;
    private XRefreshView xRefreshView;
    /**
     * Current page of the rv2 list, where 1 is the first page. Load-more raises it, and it steps
     * back when a page comes back empty or the request fails.
     */
    private int Page = 1;
    /**
     * Accumulated rv2 rows across pages. It is cleared when page 1 is fetched again and is handed
     * to a new adapter after every reply.
     */
    private List<HomeJiaZhuangListBean.DataBean> dataList = new ArrayList<>();
    private RecyclerView rv2;
    private RecyclerView rv_jingJiRen;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent and kept in mmView, because every later view lookup in this
        // fragment goes through it.
        mmView = inflater.inflate(R.layout.jiazhuang_home_fragment_1, null);
        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setStatusBar_view(context, mmView);
    }

    /**
     * Wires the carousel, both vertical lists, the refresh control, search, buttons and the
     * designer strip. The rv1 and rv2 data itself is loaded from onResume and from refresh.
     */
    private void initView() {
        mmm_banner_flash();

        rv1 = (RecyclerView) mmView.findViewById(R.id.rv1);

        NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(context);
        manager.setScrollEnabled(false);//设置是否可以滑动
        rv1.setLayoutManager(manager);

        rv2 = (RecyclerView) mmView.findViewById(R.id.rv2);
        NoScrollLinearLayoutManager manager1 = new NoScrollLinearLayoutManager(context);
        manager1.setScrollEnabled(false);
        rv2.setLayoutManager(manager1);

        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        // Refresh resets to page 1 and refetches both lists, while load more only advances and
        // fetches the rv2 list.
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                //全体数据清空
                dataList.clear();
                // Redraws rv2 right after the clear, before the network reply arrives. It is
                // guarded because rv2 has no adapter until its first reply.
                if (rv2.getAdapter() != null) rv2.getAdapter().notifyDataSetChanged();
                Page = 1;
                getDataList();
                getDataList2();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // Page is raised before the request, and getDataList2 steps it back if that page
                // turns out empty or fails.
                Page++;
                getDataList2();
            }
        });
        mmView.findViewById(R.id.ll_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().finish();
            }
        });
        createSearch();
        mmView.findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {//点击消息
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);
            }
        });
        mmView.findViewById(R.id.rl_company1more).setOnClickListener(this);
        mmView.findViewById(R.id.rl_company2more).setOnClickListener(this);
        mmView.findViewById(R.id.rl_designerMore).setOnClickListener(this);
        rv_jingJiRen = (RecyclerView) mmView.findViewById(R.id.rv_jingJiRen);
        // The designer strip is fetched once here, not on refresh or resume.
        getJingJiRenData();
    }

    /**
     * Loads a fixed first page of ten type "1" entries for the intent's category into rv1. This
     * list is not paged.
     */
    private void getDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped because this reply may end a pull refresh that also
                // started getDataList2.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeJiaZhuangListBean jiaZhuangListBean = new Gson().fromJson(result, HomeJiaZhuangListBean.class);
                List<HomeJiaZhuangListBean.DataBean> list = jiaZhuangListBean.getData();
                // A null data field becomes an empty list, so rv1 is still given an adapter.
                if (jiaZhuangListBean.getData() == null) list = new ArrayList<>();
                rvSetAdapter(list, rv1);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        String id = getActivity().getIntent().getStringExtra("id");
        Map map = new HashMap();
        map.put("page", "1");
        map.put("pagesize", "10");
        map.put("cid", id);
        map.put("type", "1");
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Creates a fresh adapter on every call. The click handler reads from the same list object
     * passed here, so the tapped position indexes into it.
     */
    private void rvSetAdapter(final List<HomeJiaZhuangListBean.DataBean> list, final RecyclerView rv) {
        HomeJiaZhuangRvAdapter rvAdapter = new HomeJiaZhuangRvAdapter(context, list);
        rv.setAdapter(rvAdapter);
        rvAdapter.setItemClickListener(new HomeJiaZhuangRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                String goodsId = list.get(position).getGoods_id();
                // Entries without a goods id show an error dialog instead of opening a detail
                // page.
                if (TextUtils.isEmpty(goodsId)) {
                    mmdialog.showError("详情信息不存在,去别处逛逛吧");
                } else {
                    Intent intent = new Intent(context, HomeJiaZhuangDetailsActivity.class);
                    intent.putExtra("id", goodsId);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Loads page Page (ten per page, type "2") for the category and appends it into dataList for
     * rv2.
     */
    private void getDataList2() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeJiaZhuangListBean jiaZhuangListBean = new Gson().fromJson(result, HomeJiaZhuangListBean.class);
                // Page 1 replaces the list, so a refresh does not duplicate rows already shown.
                if (Page == 1) dataList.clear();

                // 没有返回数据时页码回退
                String hintStr =Page == 1 ? "暂无数据" : "暂无更多";
                // Null and empty data are handled alike: a toast appears only past page 1, then
                // Page steps back. Example: load more moves Page from 2 to 3, page 3 comes back
                // empty, 暂无更多 is shown and Page returns to 2, so the next load more asks for page
                // 3 again.
                if (jiaZhuangListBean.getData() == null) {
                    if (Page > 1) Toast.makeText(context, hintStr, Toast.LENGTH_SHORT).show();
                    Page =Page - 1;
                } else if (jiaZhuangListBean.getData().size() == 0) {
                    if (Page > 1) Toast.makeText(context, hintStr, Toast.LENGTH_SHORT).show();
                    Page = Page -1;
                } else {
                    dataList.addAll(jiaZhuangListBean.getData());
                }
                // The adapter is rebuilt even when nothing was added, so rv2 always reflects the
                // current dataList.
                rvSetAdapter(dataList, rv2);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // Page steps back only when above 1, so a failed load more is retried on the same
                // page next time.
                if (Page > 1) Page = Page - 1;
            }
        });

        String id = getActivity().getIntent().getStringExtra("id");
        Map map = new HashMap();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", id);
        map.put("type", "2");
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Every return to the fragment, including the first display, restarts both lists from page 1.
     */
    public void onResume() {
        super.onResume();
        Page = 1;
        getDataList();
        getDataList2();
    }

    private void createSearch() {
        final EditText et_search = (EditText) mmView.findViewById(R.id.et_search);
        createSearch2(et_search);
    }

    /**
     * Package-visible so the click listener classes can call it. When the intent's p_id differs
     * from its id, the host activity is closed. Only when they match is the category chooser
     * started, with all three extras passed on and nulls turned into empty strings.
     */
    final void createSearch_jumpChooseActivity() {
        Intent intent = new Intent(context, HomeSecondaryClassChooseActivity.class);
        String menuIndex = getActivity().getIntent().getStringExtra("flag");
        String categoryId = getActivity().getIntent().getStringExtra("id");
        String p_id = getActivity().getIntent().getStringExtra("p_id");
        if (menuIndex == null) menuIndex = "";
        if (categoryId == null) categoryId = "";
        if (p_id == null) p_id = "";
        intent.putExtra("flag", menuIndex);
        intent.putExtra("id", categoryId);
        intent.putExtra("p_id", p_id);
        if (!p_id.equals(categoryId)) {
            getActivity().finish();
        } else {
            startActivity(intent);
        }
    }

    private void createSearch2(final EditText et_search) {
        // Only Enter on key down starts a search and returns true. Every other key returns false.
        et_search.setOnKeyListener(new View.OnKeyListener() {//监听键盘回车键
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((KeyEvent.KEYCODE_ENTER == keyCode) && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyWord = et_search.getText().toString().trim();
                    String menuIndex = getActivity().getIntent().getStringExtra("flag");
                    String categoryId = getActivity().getIntent().getStringExtra("id");
                    if (menuIndex == null) menuIndex = "";
                    if (categoryId == null) categoryId = "";
                    int flagInt = -1;
                    // A flag that does not parse as an integer leaves flagInt at -1, which fails
                    // the range check below.
                    try {
                        flagInt = Integer.valueOf(menuIndex);
                    } catch (Exception ignored) {
                    }
                    // Search needs a non-empty flag, a non-empty category and a flag from 0 to 9.
                    // For example, flag "3" with id "12" passes, while flag "10" or "abc" shows
                    // the error dialog.
                    if (menuIndex.equals("") || categoryId.equals("") || flagInt < 0 || flagInt > 9) {
                        mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                    } else {
                        Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
                        intent.putExtra("flag", menuIndex + "");
                        intent.putExtra("cid", categoryId + "");
                        intent.putExtra("keyword", keyWord + "");
                        // The title comes from the static name array of the index_home class with
                        // the same name. A flag beyond that array's last index gives an empty
                        // title instead of an out-of-bounds read.
                        String firstLevelMenuTitle = flagInt > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" : com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[flagInt];
                        intent.putExtra("firstLevelMenuName", firstLevelMenuTitle);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Dispatches the three "more" rows. The company rows open the list with type "1" or "2", and
     * the designer row opens the agent page with isDesigner set.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_company1more:
                companyMoreActivityJump("1");
                break;
            case R.id.rl_company2more:
                companyMoreActivityJump("2");
                break;
            case R.id.rl_designerMore:
                Intent intent = new Intent(getActivity(), HomeFangAgentActivity.class);
                intent.putExtra("pageTitle", "设计师更多");
                intent.putExtra("type", "1");
                intent.putExtra("isDesigner", "true");
                startActivity(intent);
                break;
        }
    }

    /**
     * Needs a non-empty category id from the host intent. The list is started for request code 1,
     * which onActivityResult checks.
     */
    private void companyMoreActivityJump(String type) {
        String categoryId = getActivity().getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(categoryId)) {
            mmdialog.showError("该类型不存在,请检查您的网络情况");
        } else {
            Intent intent = new Intent(context, HomeJiaZhuangListActivity.class);
            intent.putExtra("id", "" + categoryId);
            intent.putExtra("type", type);
            intent.putExtra("is_search_response", "1");
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 with result code 1 leads on to the chooser-or-close step.
        if (requestCode == 1 && resultCode == 1) {
            createSearch_jumpChooseActivity();
        }
    }

    /**
     * Sets up the BannerLayout carousel with its adapter, and tapping an item does nothing.
     */
    public void mmm_banner_flash2() {
        HomeInnerPageBannerAdapter adapter = new HomeInnerPageBannerAdapter(context, 4);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        BannerLayout recycler = (BannerLayout) mmView.findViewById(R.id.recycler_mmc);
        recycler.setAdapter(adapter);
    }

    //广告位图文轮播
    private Banner banner;
    private ArrayList<String> list_path = new ArrayList<>();

    /**
     * Loads three fixed image paths into the Banner and starts it cycling every 3000 ms. list_path
     * is cleared first, so a repeat call does not add duplicates.
     */
    public void mmm_banner_flash() {
        list_path.clear();
        list_path.add("http://static-news.17house.com/news/portal/201702/21/165057uf4jc8aqsfqwqwq6.jpg");
        list_path.add("http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0721/085dbfadb9a5db329fbec5e6fc096633.jpg");

        list_path.add("http://img.zx123.cn/Resources/zx123cn/uploadfile/2017/0216/20170216162708_53255.jpg");
        banner = (Banner) mmView.findViewById(R.id.banner);
        banner.setBannerStyle(1);//设置banner样式
        banner.setImageLoader(new MyLoader());//设置图片加载器
        banner.setImages(list_path);//设置图片集合
        banner.setBannerAnimation(Transformer.Default);//设置banner动画效果
        banner.setDelayTime(3000);//设置轮播时间
        banner.isAutoPlay(true); //设置是否自动轮播（不想自动轮播的设置为false）
        banner.setIndicatorGravity(6).start();//设置指示器位置（当banner模式中有指示器时）
    }

    /**
     * Null or empty paths show the default mipmap. Any other path is expanded through
     * myBaseActivity.netUrlAllPath and loaded with Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String uri = (String) path;
            if (uri == null) uri = "";
            if (TextUtils.isEmpty(uri)) {
                imageView.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(myBaseActivity.netUrlAllPath(uri)).into(imageView);
            }
        }
    }

    /**
     * Requests the first three type "1" designer entries. Failures are only logged, which leaves
     * the strip without an adapter.
     */
    private void getJingJiRenData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeTongChengFuWu2ListBean jingJiRenListBean = new Gson().fromJson(result, HomeTongChengFuWu2ListBean.class);
                jingJiRenUiCreate(jingJiRenListBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map map = new HashMap();
        map.put("page", "1");
        map.put("pagesize", "3");
        map.put("type", "1");
        Observable observable = HttpMethods.getInstance().getHttpService().designerList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Null input becomes an empty list. The strip is a one-row horizontal
     * StaggeredGridLayoutManager, and tapping a designer does nothing.
     */
    private void jingJiRenUiCreate(List<HomeTongChengFuWu2ListBean.DataBean> jingJiRens) {
        List<HomeTongChengFuWu2ListBean.DataBean> list = jingJiRens;
        if (jingJiRens == null) list = new ArrayList<>();
        HomeFang2JingJiRenRvAdapter adapter = new HomeFang2JingJiRenRvAdapter(getActivity(), list, true);
        rv_jingJiRen.setAdapter(adapter);
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rv_jingJiRen.setLayoutManager(layoutManager);
        adapter.setItemClickListener(new HomeFang2JingJiRenRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }
}
