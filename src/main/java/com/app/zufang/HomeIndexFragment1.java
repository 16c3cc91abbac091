/*
 * Builds a rental home screen inside its host activity from four sections: a fixed image banner, a
 * five-column category menu, a horizontal short-video strip and a paged listing list wrapped in a
 * pull-to-refresh view. Each network section sends its request through HttpMethods, parses the
 * JSON string with Gson in the success callback, and then builds a fresh adapter whose click
 * listener starts the next activity. The host activity's intent extras "id", "flag" and "p_id" are
 * read when needed to scope requests and navigation. The listing section shares the Page counter
 * and dataList between the refresh listener, onResume and the response callback.
 */
package com.app.zufang;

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
import com.adapter.homePage.HomeFangZu2RvAdapter;
import com.adapter.homePage.HomeZuFangMenuRvAdapter;
import com.adapter.homePage.HomeZuFangXiaoShiPinRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.home.HomeZuFangListActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.home_activity.video.HomeXiaoShiPinContainFragmentActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.data_bean.homePage.HomeFangZuListBean;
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

public class HomeIndexFragment1 extends BaseFragment implements View.OnClickListener {
    private View mmView;
    private RecyclerView rv;
    private RecyclerView rv_menu;
    private XRefreshView xRefreshView;
    /**
     * Page of listings to request, starting at 1. Load-more raises it before the request, and
     * refresh and resume reset it to 1. The response handler lowers it again when a page comes
     * back empty, or fails past page 1, so the next load-more asks for the same page.
     */
    private int Page = 1;
    /**
     * Holds the listings from all loaded pages. The same list object is handed to every new
     * adapter in rvSetAdapter, so clearing or appending here changes what the list shows once the
     * adapter is rebuilt.
     */
    private List<HomeFangZuListBean.DataBean> dataList = new ArrayList<>();
    private RecyclerView rv_xiaoShiPin;
    /**
     * Host activity, captured in onActivityCreated. Intents, toasts and adapters use it, so it is
     * null before that callback runs.
     */
    private Context context;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied. The view is
        // kept because every later findViewById goes through mmView.
        mmView = inflater.inflate(R.layout.zufang_home_fragment_1, null);
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setStatusBar_view(context, mmView);
        // Runs after context is set, because the adapters and click handlers wired here use it.
        initView();
    }

    private Banner banner;

    private void initView() {
        mmm_banner_flash();
        //=================菜单
        rv_menu = (RecyclerView) mmView.findViewById(R.id.rv_Menu);
        // Five menu items per row. The grid stays empty until getMenuData's response reaches
        // menuUiCreate.
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(getActivity(), 5);
        noScrollGridLayoutManager.setScrollEnabled(false);
        rv_menu.setLayoutManager(noScrollGridLayoutManager);
        getMenuData();
        //====================内容
        rv = (RecyclerView) mmView.findViewById(R.id.rv);
        xRefreshView = (XRefreshView) mmView.findViewById(R.id.xRefreshView);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        // No adapter is attached to rv here. The first one comes from rvSetAdapter after a
        // response, so rv.getAdapter() can still be null when a refresh starts.
        rv.setLayoutManager(noScrollLinearLayoutManager);
        // Pull-down refresh and pull-up load-more are both on, but auto load-more is off, so a new
        // page is requested only when the user drags up.
        xRefreshView.setPullRefreshEnable(true);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(false);
        //事件监听器
        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
                // Emptying the list before the request clears the screen at once. The null check
                // covers a refresh that starts before any response has attached an adapter.
                dataList.clear();
                if (rv.getAdapter() != null) {
                    rv.getAdapter().notifyDataSetChanged();
                }
                Page = 1;
                getDataList();
            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // The page is advanced before the request. getDataList's callbacks step it back if
                // this page comes back empty or fails.
                Page++;
                getDataList();
            }
        });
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
        rv_xiaoShiPin = (RecyclerView) mmView.findViewById(R.id.rv_xiaoShiPin);
        getXiaoShiPinData();
        //============跳转
        mmView.findViewById(R.id.rl_xiaoShiPin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeXiaoShiPinContainFragmentActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
            }
        });
        // Handled by this fragment's own onClick, which checks the view id.
        mmView.findViewById(R.id.rl_roomSourceInformation).setOnClickListener(this);
    }

    private void getMenuData() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeClassListBean homeClassListBean = new Gson().fromJson(result, HomeClassListBean.class);
                menuUiCreate(homeClassListBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        // A missing "id" extra is put into the map as a null value. A failed request is only
        // logged, so the menu then stays empty.
        String id = getActivity().getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Builds a new menu adapter on every call. A null list is swapped for an empty one, so neither
     * the adapter nor the click listener sees null.
     */
    private void menuUiCreate(List<HomeClassListBean.DataBean> dataBeans) {
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        HomeZuFangMenuRvAdapter homeZuFangMenuRvAdapter = new HomeZuFangMenuRvAdapter(getActivity(), dataBeans);
        rv_menu.setAdapter(homeZuFangMenuRvAdapter);
        // The anonymous listener needs an effectively final variable, and dataBeans may have been
        // reassigned above, so a final copy is captured instead.
        final List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;
        homeZuFangMenuRvAdapter.setItemClickListener(new HomeZuFangMenuRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                HomeClassListBean.DataBean dataBean = finalDataBeans.get(itemPosition);
                String id = dataBean.getId();
                // An item without an id stops here with a dialog rather than opening the listing
                // screen with an empty id.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("分类信息不存在,请检查您的网络情况");
                    return;
                }
                Intent intent = new Intent(getActivity(), HomeZuFangListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }

    /**
     * Fetches page Page, 10 items at a time, for the host's "id" extra, which is sent as cid. The
     * callbacks read Page when the response arrives rather than capturing it. Example: after two
     * full pages, load-more makes Page 3; if page 3 is empty, a toast shows, Page drops to 2, and
     * the next drag-up asks for 3 again.
     */
    private void getDataList() {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                // Both indicators are stopped on every response, whichever gesture started the
                // load.
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                HomeFangZuListBean homeFangZuListBean = new Gson().fromJson(result, HomeFangZuListBean.class);
                // This clear also matters for onResume, which resets Page without clearing the
                // list. Without it, page 1 would be appended to the items already held.
                if (Page == 1) {
                    dataList.clear();
                }
                // The toast shows only past page 1, so an empty first load stays silent. A null
                // data list and an empty one are handled the same way.
                String emptyTip = Page == 1 ? "暂无数据" : "暂无更多";
                if (homeFangZuListBean.getData() == null) {
                    if (Page > 1) {
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else if (homeFangZuListBean.getData().size() == 0) {
                    if (Page > 1) {
                        Toast.makeText(context, emptyTip, Toast.LENGTH_SHORT).show();
                    }
                    Page--;
                } else {
                    dataList.addAll(homeFangZuListBean.getData());
                }
                // The adapter is rebuilt on every successful response, empty ones included.
                rvSetAdapter(dataList);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                xRefreshView.stopRefresh();
                xRefreshView.stopLoadMore();
                // On failure Page is only lowered past page 1, so this branch never takes it below
                // 1.
                if (Page > 1) {
                    Page--;
                }
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        String id = getActivity().getIntent().getStringExtra("id");
        // A raw Map is used because page goes in as an Integer while the other values are Strings.
        Map map = new HashMap<>();
        map.put("page", Page);
        map.put("pagesize", "10");
        map.put("cid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().GetInfoList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Replaces rv's adapter with a new one over the given list. A click opens the house detail
     * screen with the item's goods id, is_rent set to "1" and the item's head icon.
     */
    private void rvSetAdapter(List<HomeFangZuListBean.DataBean> dataList) {
        final List<HomeFangZuListBean.DataBean> finalDataList = dataList;
        HomeFangZu2RvAdapter homeFangZu2RvAdapter = new HomeFangZu2RvAdapter(this.context, finalDataList);
        rv.setAdapter(homeFangZu2RvAdapter);
        homeFangZu2RvAdapter.setItemClickListener(new HomeFangZu2RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                HomeFangZuListBean.DataBean dataBean = finalDataList.get(itemPosition);
                String id = dataBean.getGoods_id();
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
                intent.putExtra("id", id);
                intent.putExtra("is_rent", "1");
                intent.putExtra("head_icon", finalDataList.get(itemPosition).getHead_ico());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also the first listing load, since initView requests none. Returning from a detail
        // screen reloads page 1, and the page-1 branch of the callback clears the old items.
        Page = 1;
        getDataList();
    }

    private void createSearch() {
        EditText et_search = (EditText) mmView.findViewById(R.id.et_search);
        createSearch2(et_search);
    }

    //=========================跳转找房
    final void createSearch_jumpChooseActivity() {
        // Null extras become empty strings, so the comparison below cannot throw. The chooser
        // opens only when p_id equals id: id "5" with p_id "5" starts
        // HomeSecondaryClassChooseActivity, while id "7" with p_id "5" finishes the host activity
        // instead.
        Intent intent = new Intent(context, HomeSecondaryClassChooseActivity.class);
        String flag = getActivity().getIntent().getStringExtra("flag");
        String id = getActivity().getIntent().getStringExtra("id");
        String p_id = getActivity().getIntent().getStringExtra("p_id");
        if (flag == null) {
            flag = "";
        }
        if (id == null) {
            id = "";
        }
        if (p_id == null) {
            p_id = "";
        }
        intent.putExtra("flag", flag);
        intent.putExtra("id", id);
        intent.putExtra("p_id", p_id);
        if (!p_id.equals(id)) {
            getActivity().finish();
        } else {
            startActivity(intent);
        }
    }

    //===============搜索
    private void createSearch2(final EditText et_search) {
        et_search.setOnKeyListener(new View.OnKeyListener() {// 输入完后按键盘上的搜索键=【回车键改成搜索】
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key-down is handled and consumed. The key-up and every other key
                // return false and go on to the EditText.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {// 修改回车键功能
                    String keyword = et_search.getText().toString().trim();
                    String flag = getActivity().getIntent().getStringExtra("flag");
                    String id = getActivity().getIntent().getStringExtra("id");
                    if (flag == null) {
                        flag = "";
                    }
                    if (id == null) {
                        id = "";
                    }
                    // flag must parse as an integer from 0 to 9. A non-numeric flag leaves index
                    // at -1, so the check below rejects it. For example, flag "3" with a non-empty
                    // id passes.
                    int index = -1;
                    try {
                        index = Integer.valueOf(flag);
                    } catch (Exception e) {
                    }
                    if (flag.equals("") || id.equals("") || index < 0 || index > 9) {
                        mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                    } else {
                        Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
                        intent.putExtra("flag", "" + flag);
                        intent.putExtra("cid", "" + id);
                        intent.putExtra("keyword", "" + keyword);
                        // The menu name is read from the com.app.index_home HomeIndexFragment1's
                        // firstLevelMenuNames. An index past the array's end yields an empty name
                        // rather than an out-of-bounds error.
                        intent.putExtra("firstLevelMenuName", index > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" : com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[index]);
                        startActivity(intent);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    //=============小视频
    private void getXiaoShiPinData() {
        // Requests short videos of type "2". A failed request is only logged, so the strip gets no
        // adapter.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                HomeZuFangXiaoShiPinListBean homeZuFangXiaoShiPinListBean = new Gson().fromJson(result, HomeZuFangXiaoShiPinListBean.class);
                xiaoShiPinUiCreate(homeZuFangXiaoShiPinListBean.getData());
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        };
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(onSuccessAndFaultListener);
        Map<String, String> map = new HashMap<>();
        map.put("type", "2");
        Observable observable = HttpMethods.getInstance().getHttpService().zuFangClassSmallVideo(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * A null list becomes empty, and a single horizontal row is used. A click sends
     * douyin_activity only the list size, the position (both as strings) and type "2", not the
     * video items themselves.
     */
    private void xiaoShiPinUiCreate(List<HomeZuFangXiaoShiPinListBean.DataBean> dataBeans) {
        if (dataBeans == null) {
            dataBeans = new ArrayList<>();
        }
        HomeZuFangXiaoShiPinRvAdapter adapter = new HomeZuFangXiaoShiPinRvAdapter(getActivity(), dataBeans);
        rv_xiaoShiPin.setAdapter(adapter);
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
        rv_xiaoShiPin.setLayoutManager(manager);
        //点击事件
        final List<HomeZuFangXiaoShiPinListBean.DataBean> finalDataBeans = dataBeans;
        adapter.setItemClickListener(new HomeZuFangXiaoShiPinRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int itemPosition) {
                int size = finalDataBeans.size();
                Intent intent = new Intent(context, douyin_activity.class);
                intent.putExtra("itemCount", "" + size);
                intent.putExtra("position", "" + itemPosition);
                intent.putExtra("smallVideoType", "2");
                startActivity(intent);
            }
        });
    }

    // Relative paths get the server base URL prepended
    static public String getAllUrl(String imageUrlPart) {
        // Null or empty input gives "". Anything starting with "http" is returned as is, https
        // included. For example, "/img/a.jpg" becomes BASE_URL followed by "/img/a.jpg".
        if (TextUtils.isEmpty(imageUrlPart)) {
            return "";
        }
        if (imageUrlPart.startsWith("http")) {
            return imageUrlPart;
        }
        return HttpMethods.BASE_URL + imageUrlPart;
    }

    public void mmm_banner_flash2() {
        // Fills the recycler_mmc BannerLayout with a HomeInnerPageBannerAdapter created with 2.
        HomeInnerPageBannerAdapter pageAdapter = new HomeInnerPageBannerAdapter(context, 2);
        pageAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }
        });
        BannerLayout bannerLayout = (BannerLayout) mmView.findViewById(R.id.recycler_mmc);
        bannerLayout.setAdapter(pageAdapter);
    }

    /**
     * Image loader for the youth Banner. The cast to String holds because list_path is the only
     * image source it is given.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // A null or empty path shows the mmdefault placeholder. Any other path is resolved by
            // myBaseActivity.netUrlAllPath and loaded with Glide.
            String path2 = path == null ? "" : (String) path;
            if (TextUtils.isEmpty(path2)) {
                imageView.setImageResource(R.mipmap.mmdefault);
                return;
            }
            Glide.with(context).load(myBaseActivity.netUrlAllPath(path2)).into(imageView);
        }
    }

    /**
     * Banner image addresses. The list is cleared before it is refilled, so repeated calls do not
     * duplicate slides.
     */
    private ArrayList<String> list_path = new ArrayList<>();

    public void mmm_banner_flash() {
        //设置图片资源:url或本地资源
        list_path.clear();
        // Three fixed remote images, shown in this order.
        list_path.add("http://imgs.bzw315.com/UploadFiles/Version2/3447/20151126/201511261726213508.jpg");
        list_path.add("http://img.tuituifang.com/4/pic/20180817/58/1534471138134841100.jpg");
        list_path.add("http://img0.imgtn.bdimg.com/it/u=1201316590,1443608684&fm=26&gp=0.jpg");
        banner = (Banner) mmView.findViewById(R.id.banner);
        //设置Banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片网址或地址的集合
        banner.setImages(list_path);
        //设置轮播的动画效果
        banner.setBannerAnimation(Transformer.Default);
        // Slides advance every 3000 ms while auto play is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).start();//设置指示器居中

    }

    @Override
    public void onClick(View v) {
        // Only the room-source block is routed here. Like a menu item, it opens
        // HomeZuFangListActivity, but with the host activity's own "id" extra.
        if (v.getId() == R.id.rl_roomSourceInformation) {
            String id = getActivity().getIntent().getStringExtra("id");
            if (TextUtils.isEmpty(id)) {
                mmdialog.showSuccess("分类信息不存在,请检查您的网络情况");
                return;
            }
            Intent intent = new Intent(getActivity(), HomeZuFangListActivity.class);
            intent.putExtra("id", id);
            startActivity(intent);
        }
    }
}
