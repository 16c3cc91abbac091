/*
 * Builds the first housing home page: onCreateView inflates the layout and initView wires up the
 * banner, the menu grid, the second-hand list, the short-video row, the agent row, the search box
 * and the navigation taps. Menu, video and agent data are fetched once per view creation, while
 * the second-hand list is fetched again on every onResume. Each request goes through
 * HttpMethods.toSubscribe with a listener whose onSuccess parses the JSON with Gson and sets a
 * fresh adapter, and whose onFault only logs. Menu taps, the search box and the room-source link
 * read extras such as id, flag and p_id from the host activity's intent and pass them on to the
 * next screen.
 */
package com.app.fang2;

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

import com.adapter.banner.HomeInnerPageBannerAdapter;
import com.adapter.homeErShou.HomeErShouCheRvAdapter;
import com.adapter.homeErShou.HomeErShouFangRvAdapter;
import com.adapter.homeErShou.HomeErShouWuRvAdapter;
import com.adapter.homePage.HomeFang2JingJiRenRvAdapter;
import com.adapter.homePage.HomeFang2MenuRvAdapter;
import com.adapter.homePage.HomeZuFangXiaoShiPinRvAdapter;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.home.HomeFang2ListActivity;
import com.app.home_activity.homePage.HomeFangAgentActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.home_activity.video.HomeXiaoShiPinContainFragmentActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWu2ListBean;
import com.bean.homeErShou.HomeErShouCheListBean;
import com.bean.homeErShou.HomeErShouFangListBean;
import com.bean.homeErShou.HomeErShouWuListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.data_bean.homePage.HomeZuFangXiaoShiPinListBean;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.douyin_video.douyin_activity;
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

/**
 * 房源主页一
 */

public class HomeIndexFragment1 extends BaseFragment implements View.OnClickListener {

    /**
     * Root view inflated in onCreateView; every findViewById in this class goes through it, so
     * nothing here may run before inflation.
     */
    private View mmView;
    /**
     * Host activity, assigned in onActivityCreated; click handlers, adapters and the second-hand
     * list's layout manager use it.
     */
    private Context context;
    /**
     * The menu, second-hand, short-video and agent lists are found in initView and get their
     * adapters only when their request returns.
     */
    private RecyclerView rv_menu;
    private RecyclerView rv_erShou;
    private RecyclerView rv_xiaoShiPin;
    private RecyclerView rv_jingJiRen;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the container's layout params are not applied to the
        // root; the fragment attaches the returned view itself.
        mmView = inflater.inflate(R.layout.fang_home_fragment_1, null);
        // Runs before the view is returned, so the requests started in initView are already in
        // flight when the view is shown.
        initView();
        return mmView;
    }

    private void initView() {
        mmm_banner_flash();

        rv_menu = (RecyclerView) mmView.findViewById(R.id.rv_Menu);
        // Five columns with scrolling turned off, so the menu grid does not scroll on its own.
        NoScrollGridLayoutManager mLayoutManager = new NoScrollGridLayoutManager(getActivity(), 5);
        mLayoutManager.setScrollEnabled(false);
        rv_menu.setLayoutManager(mLayoutManager);
        getMenuData();

        rv_erShou = (RecyclerView) mmView.findViewById(R.id.rv_erShou);
        // Scrolling is also turned off here; the adapter is set later in getErShouDataList.
        NoScrollLinearLayoutManager mLayoutManager2 = new NoScrollLinearLayoutManager(context);
        mLayoutManager2.setScrollEnabled(false);
        rv_erShou.setLayoutManager(mLayoutManager2);

        // The back area finishes the host activity rather than popping a fragment.
        mmView.findViewById(R.id.ll_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        createSearch();
        mmView.findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                xiaoxi.JumpMe((Activity) context);
            }
        });

        // The layout manager for this row is set in xiaoShiPinUiCreate together with the adapter,
        // once the data arrives.
        rv_xiaoShiPin = (RecyclerView) mmView.findViewById(R.id.rv_xiaoShiPin);
        getXiaoShiPinData();

        rv_jingJiRen = (RecyclerView) mmView.findViewById(R.id.rv_jingJiRen);
        getJingJiRenData();

        // Opens the video container with type "1", the same type value that getXiaoShiPinData
        // sends.
        mmView.findViewById(R.id.rl_xiaoShiPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeXiaoShiPinContainFragmentActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);
            }
        });

        // Both rows are handled in this fragment's onClick switch.
        mmView.findViewById(R.id.rl_roomSourceInformation).setOnClickListener(this);
        mmView.findViewById(R.id.rl_fangAgentMore).setOnClickListener(this);
    }

    /**
     * 获取菜单
     */
    private void getMenuData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeClassListBean mBaseBean = new Gson().fromJson(result, HomeClassListBean.class);
                menuUiCreate(mBaseBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        // The category id comes from the host activity's intent and is sent as the request's id
        // parameter.
        String id = getActivity().getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", id);
        final Observable observable = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 菜单UI处理
     */
    private void menuUiCreate(List<HomeClassListBean.DataBean> list1) {
        // A null data list becomes an empty list, so the adapter and the click handler index the
        // same list.
        final List<HomeClassListBean.DataBean> dataBeans = list1 == null ? new ArrayList<HomeClassListBean.DataBean>() : list1;
        HomeFang2MenuRvAdapter adapter = new HomeFang2MenuRvAdapter(getActivity(), dataBeans);
        rv_menu.setAdapter(adapter);
        adapter.setItemClickListener(new HomeFang2MenuRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item without an id shows a dialog and opens nothing.
                String id = dataBeans.get(position).getId();
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("分类信息不存在,请检查您的网络情况");
                    return;
                }
                Intent intent = new Intent(getActivity(), HomeFang2ListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Runs on first show and on every return, so the second-hand list is fetched again each time
     * and its adapter replaced.
     */
    @Override
    public void onResume() {
        super.onResume();
        getErShouDataList();
    }

    /**
     * 获取二手数据
     */
    private void getErShouDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                final String cid = "3";
                if ("3".equals(cid)) {
                    // The nested data.data list is copied only when both levels exist and the list
                    // is not empty, so missing fields give an empty list instead of a null one.
                    HomeErShouFangListBean mBaseBean = new Gson().fromJson(result, HomeErShouFangListBean.class);
                    final List<HomeErShouFangListBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                    if (mBaseBean.getData() != null
                            && mBaseBean.getData().getData() != null
                            && mBaseBean.getData().getData().size() > 0) {
                        dataBeanList.addAll(mBaseBean.getData().getData());
                    }
                    HomeErShouFangRvAdapter adapter = new HomeErShouFangRvAdapter(context, dataBeanList);
                    rv_erShou.setAdapter(adapter);
                    adapter.setItemClickListener(new HomeErShouFangRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // goods_id is required; the detail screen gets it as id, along with
                            // is_rent "0" and the item's head icon.
                            String goods_id = dataBeanList.get(position).getGoods_id();
                            if (TextUtils.isEmpty(goods_id)) {
                                mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                                return;
                            }
                            Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
                            intent.putExtra("id", goods_id);
                            intent.putExtra("is_rent", "0");
                            intent.putExtra("head_icon", dataBeanList.get(position).getHead_ico());
                            startActivity(intent);
                        }
                    });
                } else if ("3".equals("14")) {
                    HomeErShouCheListBean mBaseBean = new Gson().fromJson(result, HomeErShouCheListBean.class);
                    final List<HomeErShouCheListBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                    if (mBaseBean.getData() != null
                            && mBaseBean.getData().getData() != null
                            && mBaseBean.getData().getData().size() > 0) {
                        dataBeanList.addAll(mBaseBean.getData().getData());
                    }
                    HomeErShouCheRvAdapter adapter = new HomeErShouCheRvAdapter(context, dataBeanList);
                    rv_erShou.setAdapter(adapter);
                } else if ("3".equals("16")) {
                    HomeErShouWuListBean mBaseBean = new Gson().fromJson(result, HomeErShouWuListBean.class);
                    final List<HomeErShouWuListBean.DataBeanX.DataBean> dataBeanList = new ArrayList<>();
                    if (mBaseBean.getData() != null
                            && mBaseBean.getData().getData() != null
                            && mBaseBean.getData().getData().size() > 0) {
                        dataBeanList.addAll(mBaseBean.getData().getData());
                    }
                    HomeErShouWuRvAdapter adapter = new HomeErShouWuRvAdapter(context, dataBeanList);
                    rv_erShou.setAdapter(adapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        // The category id sent here is the same literal the success handler checks to choose how
        // to parse the response.
        final String cid = "3";
        Map<String, String> map = new HashMap<String, String>();
        map.put("cid", cid);
        final Observable observable = HttpMethods.getInstance().getHttpService().homeGetErShouGoodsList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // context is first assigned here, after onCreateView and initView have run.
        context = getActivity();
        // Called here because it needs both the activity context and the inflated view.
        setStatusBar_view(context, mmView);
    }

    /**
     * Only wires the Enter key of the search field; the search itself runs in createSearch2.
     */
    private void createSearch() {
        final EditText et_search = (EditText) mmView.findViewById(R.id.et_search);
        createSearch2(et_search);
    }

    /**
     * Package-private so the two jump listener classes can call it. Missing extras become empty
     * strings, and the chooser opens only when p_id equals id (so two missing extras count as
     * equal); otherwise the host activity is finished and nothing is started.
     */
    final void createSearch_jumpChooseActivity() {
        Intent intent = new Intent(context, HomeSecondaryClassChooseActivity.class);
        String flag = getActivity().getIntent().getStringExtra("flag");
        String id = getActivity().getIntent().getStringExtra("id");
        String p_id = getActivity().getIntent().getStringExtra("p_id");
        flag = flag == null ? "" : flag;
        id = id == null ? "" : id;
        p_id = p_id == null ? "" : p_id;
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("p_id", p_id);
        if (!p_id.equals(id)) {
            getActivity().finish();
            return;
        }
        startActivity(intent);
    }

    private void createSearch2(final EditText et_search) {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN makes one Enter press trigger one search; returning
                // true consumes the event so the field gets no newline.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = et_search.getText().toString().trim();
                    String flag = getActivity().getIntent().getStringExtra("flag");
                    String cid = getActivity().getIntent().getStringExtra("id");
                    flag = flag == null ? "" : flag;
                    cid = cid == null ? "" : cid;
                    // A non-numeric flag makes Integer.valueOf throw; the exception is swallowed
                    // and firstLevel stays -1, which the range check below rejects.
                    int firstLevel = -1;
                    try {
                        firstLevel = Integer.valueOf(flag);
                    } catch (Exception e) {
                    }
                    // The search runs only with a non-empty flag and id and a level from 0 to 9;
                    // for example, flag "12" shows the error dialog.
                    if (flag.equals("") || cid.equals("") || firstLevel < 0 || firstLevel > 9) {
                        mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                        return true;
                    }
                    Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
                    intent.putExtra("flag", "" + flag);
                    intent.putExtra("cid", "" + cid);
                    intent.putExtra("keyword", "" + keyword);
                    // The menu name is looked up in the shared firstLevelMenuNames array and falls
                    // back to "" when the array is shorter; with flag "3" and at least four names
                    // it sends firstLevelMenuNames[3].
                    intent.putExtra("firstLevelMenuName", firstLevel > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" : com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[firstLevel]);
                    startActivity(intent);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * 获取租房的分类对应 短视频
     */
    private void getXiaoShiPinData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // A null data list is handled in xiaoShiPinUiCreate.
                HomeZuFangXiaoShiPinListBean mBaseBean = new Gson().fromJson(result, HomeZuFangXiaoShiPinListBean.class);
                xiaoShiPinUiCreate(mBaseBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", "1");
        final Observable observable = HttpMethods.getInstance().getHttpService().zuFangClassSmallVideo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void xiaoShiPinUiCreate(List<HomeZuFangXiaoShiPinListBean.DataBean> list1) {
        // A null list becomes empty, so the tap handler's size is 0 only when nothing is shown.
        final List<HomeZuFangXiaoShiPinListBean.DataBean> dataBeans = list1 == null ? new ArrayList<HomeZuFangXiaoShiPinListBean.DataBean>() : list1;
        HomeZuFangXiaoShiPinRvAdapter adapter = new HomeZuFangXiaoShiPinRvAdapter(getActivity(), dataBeans);
        rv_xiaoShiPin.setAdapter(adapter);
        // One span laid out horizontally gives a single row that scrolls sideways; the agent row
        // uses the same setup.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rv_xiaoShiPin.setLayoutManager(staggeredGridLayoutManager);
        adapter.setItemClickListener(new HomeZuFangXiaoShiPinRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Only the count and the tapped index are passed, both as strings; with 5 videos,
                // tapping the third sends itemCount "5" and position "2".
                int itemCount = dataBeans.size();
                int aaa_position = position;
                Intent intent = new Intent(context, douyin_activity.class);
                intent.putExtra("itemCount", "" + itemCount);
                intent.putExtra("position", "" + aaa_position);
                intent.putExtra("smallVideoType", "1");
                startActivity(intent);
            }
        });
    }

    /**
     * Turns a possibly relative path into a full URL: empty gives "", anything starting with
     * "http" (https included) is kept, and "/img/a.jpg" becomes BASE_URL + "/img/a.jpg".
     */
    public static String getAllUrl(String one) {
        if (TextUtils.isEmpty(one)) return "";
        if (one.startsWith("http")) return one;
        return HttpMethods.BASE_URL + one;
    }

    /**
     * 获取经纪人数据
     */
    private void getJingJiRenData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeTongChengFuWu2ListBean mBaseBean = new Gson().fromJson(result, HomeTongChengFuWu2ListBean.class);
                jingJiRenUiCreate(mBaseBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        // Asks for the first page with three entries, which is all the horizontal agent row shows.
        Map<String, String> map = new HashMap<String, String>();
        map.put("page", 1 + "");
        map.put("pagesize", 3 + "");
        map.put("type", 2 + "");
        final Observable observable = HttpMethods.getInstance().getHttpService().designerList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    private void jingJiRenUiCreate(List<HomeTongChengFuWu2ListBean.DataBean> list1) {
        // A null list becomes an empty one before the adapter is built.
        final List<HomeTongChengFuWu2ListBean.DataBean> dataBeans = list1 == null ? new ArrayList<HomeTongChengFuWu2ListBean.DataBean>() : list1;
        HomeFang2JingJiRenRvAdapter adapter = new HomeFang2JingJiRenRvAdapter(getActivity(), dataBeans, false);
        rv_jingJiRen.setAdapter(adapter);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rv_jingJiRen.setLayoutManager(staggeredGridLayoutManager);
        // Agent taps do nothing; the "more" link in onClick opens the full agent screen.
        adapter.setItemClickListener(new HomeFang2JingJiRenRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
    }

    /**
     * Sets up the BannerLayout carousel at recycler_mmc; its item taps do nothing.
     */
    public void mmm_banner_flash2() {
        final HomeInnerPageBannerAdapter adapter = new HomeInnerPageBannerAdapter(context, 3);
        adapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        final BannerLayout recycler = (BannerLayout) mmView.findViewById(R.id.recycler_mmc);
        recycler.setAdapter(adapter);
    }

    /**
     * Image URLs for the top banner, refilled by mmm_banner_flash.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private Banner banner;

    public void mmm_banner_flash() {
        // Cleared first so that calling the method again does not append the same images twice.
        list_path.clear();
        list_path.add("http://s15.sinaimg.cn/mw690/002cTHcbgy6Inkai4bA2e&690");
        list_path.add("http://img1.soufun.com/viewimage/agents1/2014_05/10/17/wap/newcertificate/1399713595230_000/600x600.jpg");
        list_path.add("http://tgi12.jia.com/120/253/20253136.jpg");
        banner = (Banner) mmView.findViewById(R.id.banner);
        // circle indicator
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(list_path);
        banner.setBannerAnimation(Transformer.Default);
        // Rotates to the next image every 3000 ms while autoplay is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        // indicator centered
        banner.setIndicatorGravity(6).start();
    }

    /**
     * Image loader for the banner. A null or empty path shows the default image; any other path is
     * completed by myBaseActivity.netUrlAllPath and loaded with Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // The banner was given String URLs, so each path arrives as a String.
            String link = (String) path;
            link = link == null ? "" : link;
            if (TextUtils.isEmpty(link)) {
                imageView.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(myBaseActivity.netUrlAllPath(link)).into(imageView);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_roomSourceInformation:
                // Uses the same host-intent id as the menu request and stops with a dialog when it
                // is empty.
                String id = getActivity().getIntent().getStringExtra("id");
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("分类信息不存在,请检查您的网络情况");
                    return;
                }
                Intent intent = new Intent(getActivity(), HomeFang2ListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
                break;
            case R.id.rl_fangAgentMore:
                // The agent screen gets no extras.
                startActivity(new Intent(getActivity(), HomeFangAgentActivity.class));
                break;
        }
    }
}
