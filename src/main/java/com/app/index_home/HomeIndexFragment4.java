/*
 * A publish tab screen fetches three things from the backend through `HttpMethods`: banner images,
 * a grid of publish categories, and a list of published items. Each request parses its JSON result
 * with Gson and builds a view or opens an activity. Banner taps and the category lookup share
 * `getFaBuMenuData`: type 0 builds the category grid, and type 2 maps a banner's cid to a category
 * position before opening a search list. Category taps check for a stored login cookie, and three
 * named categories also pass a VIP check before their activity opens. The list is fetched again on
 * every resume, and tapping an item asks `mm_tabHome` to switch tabs.
 */
package com.app.index_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.HomeFaBuMenuRvAdapter;
import com.adapter.WebBannerAdapter;
import com.adapter.fabu.FaBuListRvAdapter;
import com.app.home_activity.fabu.FaBuInterceptToastActivity;
import com.app.home_activity.fabu_select;
import com.app.home_activity.homePage.HomeFirstClassChooseActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.reglogin_activity.login;
import com.app.user_activity.shangwufuwu2;
import com.base.mmApplication;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuListBean;
import com.data_bean.home.HomeBannerListBean;
import com.data_bean.home.HomeClassListBean;
import com.data_bean.user_info_bean;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalreno.CookiesSaveInterceptor;
import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;
import zalreno.SharePreferencesUtils;

import zsapp.myTools.print;

/**
 * Also acts as the banner click listener, so `OnBannerClick` handles taps once `mmm_banner_flash`
 * registers `this`.
 */
public class HomeIndexFragment4 extends BaseFragment implements OnBannerListener {
        private Context context;
        private Banner banner;
        private View mmView;
        private RecyclerView rv_faBuMenu;
        private RecyclerView rv_faBuInfoList;
        /**
         * Host tab controller; it may stay null, and list item taps then do nothing.
         */
        private mm_TabHome mm_tabHome;
        //设置是否显示返回按钮
        private boolean is_showReturnBtn = false;

        /**
         * Only read in `onActivityCreated`, so it has an effect only when set before that runs;
         * the default false hides the close button.
         */
        public void setIs_showReturnBtn(boolean is_showReturnBtn) {
                this.is_showReturnBtn = is_showReturnBtn;
        }

        /**
         * Needed for list item taps to switch tabs; without it those taps are ignored.
         */
        public void setMm_tabHome(mm_TabHome mm_tabHome) {
                this.mm_tabHome = mm_tabHome;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
                // Inflated with a null parent, so any layout params on the root element are not
                // applied from a container; the view is kept in `mmView` for all later
                // `findViewById` lookups.
                mmView = inflater.inflate(R.layout.mm_home_fragment_4, null);
                return mmView;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
                super.onActivityCreated(savedInstanceState);
                // `context` is used later by every Intent the network callbacks build, so it must
                // be set before any request is started below.
                context = getActivity();
                TextView tv_title = mmView.findViewById(R.id.common_title);
                tv_title.setText("发布");
                //显示、隐藏返回按钮
                if (!is_showReturnBtn){
                        mmView.findViewById(R.id.common_close).setVisibility(View.GONE);
                }

                // Called only after `mmView` exists, because it is handed the inflated view.
                setStatusBar_view(context, mmView);

                //轮播数据请求
                mmm_banner_flash_getData();

                //菜单rv
                rv_faBuMenu = mmView.findViewById(R.id.rv_faBuMenu);
                // Five columns with scrolling turned off, so the grid lays out all its rows
                // instead of scrolling on its own.
                NoScrollGridLayoutManager g_mango = new NoScrollGridLayoutManager(getActivity(), 5);
                g_mango.setScrollEnabled(false);
                rv_faBuMenu.setLayoutManager(g_mango);
                //加载菜单数据
                getFaBuMenuData(0, null, null);

                //发布列表
                rv_faBuInfoList = mmView.findViewById(R.id.rv_faBuInfoList);
                // The list is only given its layout manager here; its adapter arrives from
                // `getFaBuInfoList`, which `onResume` starts after this method has set
                // `rv_faBuInfoList`.
                NoScrollLinearLayoutManager lm = new NoScrollLinearLayoutManager(getActivity());
                lm.setScrollEnabled(false);
                rv_faBuInfoList.setLayoutManager(lm);
        }

        /**
         * 请求分类数据：type 0 创建菜单，type 2 按 cid 跳转
         */
        public void getFaBuMenuData(final int type, final String cid_type2, final String keyword_type2){
                // Fetches the full category list with an empty parameter map and acts on it
                // according to `type`. For type 0 the grid is built; for type 2 the category whose
                // id equals `cid_type2` is looked up and a search list is opened; any other `type`
                // parses the result and does nothing with it.
                OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                                HomeClassListBean listDataBean_cache = new Gson().fromJson(result, HomeClassListBean.class);
                                //请求成功
                                if (type==0){
                                        // Passes the possibly null data list on; `menuUiCreate`
                                        // turns null into an empty grid.
                                        menuUiCreate(listDataBean_cache.getData());
                                }else if (type==2) {
                                        String cid = "";
                                        int select = -1;
                                        // Linear scan for the first id equal to `cid_type2`;
                                        // `select` stays -1 when the list is null, empty or has no
                                        // match, and a null id never matches.
                                        if (listDataBean_cache.getData() != null && listDataBean_cache.getData().size() > 0) {
                                                for (int i = 0; i < listDataBean_cache.getData().size(); i++) {
                                                        cid = listDataBean_cache.getData().get(i).getId();
                                                        if (cid != null && cid.equals(cid_type2)) {
                                                                select = i;
                                                                break;
                                                        }
                                                }
                                        }
                                        // With no matching category, the keyword alone goes to the
                                        // first-level chooser, as happens for a banner with an
                                        // empty cid.
                                        if (select == -1) {
                                                //跳转到二级菜单列表
                                                Intent l_intent = new Intent(context, HomeFirstClassChooseActivity.class);
                                                l_intent.putExtra("keyword", keyword_type2);
                                                startActivity(l_intent);
                                        } else {
                                                //执行搜索，跳转到 该菜单list列表
                                                Intent l_intent = new Intent(context, HomeSearchGoodsListActivity.class);
                                                // `flag` carries the matched position as a string,
                                                // for example "2" for the third category.
                                                l_intent.putExtra("flag", "" + select);
                                                l_intent.putExtra("cid", "" + cid_type2);
                                                l_intent.putExtra("keyword", "" + keyword_type2);
                                                //一级菜单名称
                                                String menuName = select>HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" : HomeIndexFragment1.firstLevelMenuNames[select];
                                                l_intent.putExtra("firstLevelMenuName", menuName);
                                                startActivity(l_intent);
                                        }
                                }

                        }
                        @Override
                        public void onFault(String errorMsg) {
                                //请求失败
                                print.string("errorMsg="+errorMsg);
                        }
                });
                // The class request takes no parameters, so the map stays empty.
                HashMap<String,String> map = new HashMap<>();
                Observable observable = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
                HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
        }

        /**
         * Null input becomes an empty list, so the adapter always gets a non-null list;
         * `finalDataBeans` lets the click listener read the same list later.
         */
        private void menuUiCreate(List<HomeClassListBean.DataBean> dataBeans) {
                if (dataBeans == null) {
                        dataBeans = new ArrayList<>();
                }
                final List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;
                HomeFaBuMenuRvAdapter mstdAdapter = new HomeFaBuMenuRvAdapter(getActivity(), dataBeans);
                rv_faBuMenu.setAdapter(mstdAdapter);
                mstdAdapter.setItemClickListener(new HomeFaBuMenuRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                                //判断用户是否登陆
                                String local_cookie_string = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
                                // An empty stored cookie string counts as logged out; no server
                                // call is made before sending the user to login.
                                if (local_cookie_string.isEmpty()) {
                                        //未登录,则跳转到登录页面
                                        startActivity(new Intent(context, login.class));
                                } else {
                                        //已登录
                                        Intent intent = new Intent(context, fabu_select.class);
                                        // `flag` is the tapped grid position; positions 0 and 4
                                        // replace this intent below, so this extra and `id` are
                                        // dropped for them.
                                        intent.putExtra("flag", "" + position);
                                        String id = finalDataBeans.get(position).getId();
                                        // A blank category id stops the tap with an error dialog
                                        // and opens nothing.
                                        if (TextUtils.isEmpty(id)) {
                                                mmdialog.showError("该发布类型不存在,请检查您的网络情况");
                                                return;
                                        }
                                        intent.putExtra("id", "" + id);
                                        //第 0、4 项 跳转到新页面
                                        if (position == 4 || position == 0) {
                                                // Positions 0 and 4 open a different activity
                                                // instead, with `flag2` set to tongCheng for 0 and
                                                // shangWu for 4 and the category id as `p_id`.
                                                intent = new Intent(context, shangwufuwu2.class);
                                                intent.putExtra("flag", "fabu");
                                                intent.putExtra("flag2", position == 0 ? "tongCheng" : "shangWu");
                                                intent.putExtra("p_id", id);
                                        }
                                        //同城服务、商务服务、家装 需先判断vip
                                        String is_switch_to_second = finalDataBeans.get(position).getName();
                                        // A null name becomes "" so the equality checks below
                                        // cannot throw.
                                        if (is_switch_to_second == null) {
                                                is_switch_to_second = "";
                                        }
                                        if (is_switch_to_second.equals("同城服务") || is_switch_to_second.equals("商务服务")
                                                || is_switch_to_second.equals("家装")) {
                                                // For the three names checked here, the launch is
                                                // handed to `get_user_info`, which starts this same
                                                // intent only for VIP users; the `return` stops the
                                                // direct start below.
                                                get_user_info(intent);
                                                return;
                                        }

                                        startActivity(intent);
                                }
                        }
                });
        }

        /**
         * 判断是不是vip用户
         *
         * @param intent
         */
        public void get_user_info(final Intent intent) {
                // Requests the current user's info and launches `intent` only when the `vip` field
                // is something other than "0". Non-VIP users get the intercept activity instead,
                // and a failed request shows the error text and launches nothing.
                OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                                user_info_bean uu = new Gson().fromJson(result, user_info_bean.class);
                                String vip = uu.getData().getVip();
                                // A missing or empty `vip` value is treated as "0", so such users
                                // are sent to the intercept page.
                                vip = TextUtils.isEmpty(vip) ? "0" : vip;
                                if (vip.equals("0")) {//用户是非vip
                                        Intent intent_fabutoast = new Intent(context, FaBuInterceptToastActivity.class);
                                        startActivity(intent_fabutoast);
                                } else {
                                        startActivity(intent);
                                }
                        }
                        @Override
                        public void onFault(String errorMsg) {
                                //请求失败
                                print.string("errorMsg="+errorMsg);
                                mmdialog.showError(errorMsg);
                        }
                });
                HashMap<String,Object> map = new HashMap<>();
                Observable observable = HttpMethods.getInstance().getHttpService().cc_get_user_info(map);
                HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
        }

        /**
         * 请求发布信息列表
         */
        private void getFaBuInfoList() {
                // Requests the published item list and always rebuilds the list view, so a failed
                // request shows an empty list rather than keeping stale rows.
                OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                                //请求成功
                                FaBuListBean listDataBean_cache = new Gson().fromJson(result, FaBuListBean.class);
                                List<FaBuListBean.DataBean> dataBeans = new ArrayList<>();
                                // A null parse result or null data keeps the empty list made
                                // above.
                                if (listDataBean_cache != null && listDataBean_cache.getData() != null) {
                                        dataBeans = listDataBean_cache.getData();
                                }
                                faBuInfoRvCreate(dataBeans);
                        }
                        @Override
                        public void onFault(String errorMsg) {
                                //请求失败
                                print.string("errorMsg="+errorMsg);
                                List<FaBuListBean.DataBean> dataBeans = new ArrayList<>();
                                faBuInfoRvCreate(dataBeans);
                        }
                });
                HashMap<String,String> map = new HashMap<>();
                Observable observable = HttpMethods.getInstance().getHttpService().getFaBuInfoList(map);
                HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
        }

        /**
         * A new adapter is created on each call, so each resume replaces the whole list rather
         * than merging rows.
         */
        private void faBuInfoRvCreate(List<FaBuListBean.DataBean> dataBeans) {
                if (dataBeans == null) {
                        dataBeans = new ArrayList<>();
                }
                FaBuListRvAdapter mstdAdapter = new FaBuListRvAdapter(getActivity(), dataBeans);
                rv_faBuInfoList.setAdapter(mstdAdapter);

                mstdAdapter.setItemClickListener(new FaBuListRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                                // Item taps only switch the host to tab 1 after resetting its
                                // labels and icons; the tapped position is not used.
                                if (mm_tabHome != null) {
                                        //点击列表项，切换到 tab 1
                                        mm_tabHome.resetTextImg();
                                        mm_tabHome.setSelect(1);
                                }
                        }
                });
        }

        @Override
        public void onResume() {
                super.onResume();
                // Calls `getFaBuInfoList` on every resume, including the first after
                // `onActivityCreated`, so the list refreshes each time the fragment returns to
                // view.
                getFaBuInfoList();
        }

        //轮播数据请求
        private void mmm_banner_flash_getData() {
                // Loads the banners, stores the parsed items in `bannerDataList` for click
                // handling, and collects one image path per item; a null path becomes "" so
                // `MyLoader` shows the default image.
                OnSuccessAndFaultSub onSuccessAndFaultSub=new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                        @Override
                        public void onSuccess(String result) {
                                //请求成功
                                final HomeBannerListBean h_banner = new Gson().fromJson(result, HomeBannerListBean.class);
                                final List<String> list = new ArrayList<>();
                                // Replaces the shared field that `OnBannerClick` reads; when the
                                // response has no data the field becomes null, and the click
                                // handler checks for that.
                                bannerDataList = h_banner.getData();
                                if (bannerDataList != null && bannerDataList.size() > 0) {
                                        for (int i = 0; i < bannerDataList.size(); i++) {
                                                String str = bannerDataList.get(i).getImg();
                                                str = str == null ? "" : str;
                                                list.add(str);
                                        }
                                }
                                //通过 Handler 延后设置轮播
                                new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                                // Runs through a `Handler` on the callback thread's
                                                // looper with zero delay, so the banner is built in
                                                // a later message after this callback returns.
                                                mmm_banner_flash(list, bannerDataList);
                                        }
                                }, 0);
                        }
                        @Override
                        public void onFault(String errorMsg) {
                                //请求失败
                                print.string("errorMsg="+errorMsg);
                        }
                });
                HashMap<String,String> map = new HashMap<>();
                Observable observable = HttpMethods.getInstance().getHttpService().tcbGetBanner(map);
                HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSub);
        }

        //轮播adapter2
        public void mmm_banner_flash2(final List<String> list, final List<HomeBannerListBean.DataBean> dataBeans) {
                // Builds the alternative `BannerLayout` banner with the same click rules as
                // `OnBannerClick`, but reads the `dataBeans` passed in rather than the shared
                // field.
                WebBannerAdapter bannerAdapter = new WebBannerAdapter(context, list);
                bannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                                String keyword = "", cid = "";
                                // The bounds check also covers empty lists: with size 0, size
                                // minus 1 is -1, so no position passes and `cid` stays "".
                                if (dataBeans != null && position <= dataBeans.size() - 1) {
                                        keyword = dataBeans.get(position).getKeyword();
                                        cid = dataBeans.get(position).getCid();

                                        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
                                        cid = TextUtils.isEmpty(cid) ? "" : cid;
                                }
                                if (cid == "") {//用户 cid 为空，则跳转到二级菜单列表
                                        //跳转到二级菜单列表
                                        Intent l_intent = new Intent(context, HomeFirstClassChooseActivity.class);
                                        l_intent.putExtra("keyword", keyword);
                                        startActivity(l_intent);
                                } else {
                                        // A non-empty cid is resolved through a fresh category
                                        // request, type 2, before anything is opened.
                                        getFaBuMenuData(2, cid, keyword);
                                }
                        }
                });
                BannerLayout Brv = mmView.findViewById(R.id.recycler_mmc);
                Brv.setAdapter(bannerAdapter);
        }

        //轮播数据
        private List<HomeBannerListBean.DataBean> bannerDataList = new ArrayList<>();

        /**
         * Configures the `Banner` with circle indicators, a 3000 ms auto-play delay and this
         * fragment as the click listener; `start()` must come last, after every setter.
         */
        public void mmm_banner_flash(final List<String> list, final List<HomeBannerListBean.DataBean> dataBeans) {
                banner = mmView.findViewById(R.id.banner);
                //设置banner样式
                banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
                //设置图片加载器
                banner.setImageLoader(new MyLoader());
                //设置图片集合
                banner.setImages(list);
                //设置banner动画效果
                banner.setBannerAnimation(Transformer.Default);
                //设置自动轮播
                banner.isAutoPlay(true);
                //设置轮播时间
                banner.setDelayTime(3000);
                //设置指示器位置（当banner模式中有指示器时）
                banner.setIndicatorGravity(BannerConfig.CENTER)
                        //设置监听
                        .setOnBannerListener(this)
                        //banner设置方法全部调用完毕时最后调用
                        .start();
        }
        //实现轮播点击接口
        @Override
        public void OnBannerClick(int position){
                // Maps a banner tap to its stored keyword and cid. With no usable cid the
                // first-level chooser opens with the keyword; otherwise `getFaBuMenuData` type 2
                // looks up the category and opens the search list.
                String keyword = "", cid = "";
                // Checks both null and range because `bannerDataList` can be null after an empty
                // response or shorter than the tapped position.
                if (bannerDataList != null && position <= bannerDataList.size() - 1) {
                        keyword = bannerDataList.get(position).getKeyword();
                        cid = bannerDataList.get(position).getCid();

                        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
                        cid = TextUtils.isEmpty(cid) ? "" : cid;
                }
                if (cid == "") {//用户 cid 为空，则跳转到二级菜单列表
                        //跳转到二级菜单列表
                        Intent l_intent = new Intent(context, HomeFirstClassChooseActivity.class);
                        l_intent.putExtra("keyword", keyword);
                        startActivity(l_intent);
                } else {
                        // Opening is asynchronous here: nothing starts until the category request
                        // returns, and a failed request only logs.
                        getFaBuMenuData(2, cid, keyword);
                }
        }
        //轮播图片加载器
        private class MyLoader extends ImageLoader {
                @Override
                public void displayImage(Context context, Object path, ImageView imageView) {
                        // `path` is one entry from the string list given to `setImages`; empty
                        // paths show the bundled default image, and others are turned into a full
                        // URL before Glide loads them.
                        String img_url = (String) path;
                        img_url = img_url == null ? "" : img_url;
                        if (TextUtils.isEmpty(img_url)) {
                                imageView.setImageResource(R.mipmap.mmdefault);
                        } else {
                                //Glide 加载图片简单用法
                                Glide.with(context).load(myBaseActivity.netUrlAllPath(img_url)).into(imageView);
                        }
                }
        }

        class MainActivityOnClickListener implements View.OnClickListener {
                @Override
                public void onClick(View v) {
                        v.getId();
                }
        }

}
