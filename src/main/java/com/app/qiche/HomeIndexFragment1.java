/*
 * Builds a category home screen from a fixed image carousel and three server requests. The
 * requests fill a menu grid, five brand slots and a second-hand listing, and are started by
 * initView once onCreateView has inflated the layout. Their callbacks write into views held in
 * fields, so the cheIvs and cheTvs arrays must be filled before getPinPaiList is called. Search,
 * price tags, brand slots and the two entry rows read the host activity's intent extras ("id",
 * "flag", "p_id") when tapped, not from a cached copy. They then start the search, list, brand or
 * chooser activities with those values.
 */
package com.app.qiche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.banner.HomeInnerPageBannerAdapter;
import com.adapter.homeErShou.HomeErShouCheRvAdapter;
import com.adapter.homeErShou.HomeErShouFangRvAdapter;
import com.adapter.homeErShou.HomeErShouWuRvAdapter;
import com.adapter.homePage.HomeChe2MenuRvAdapter;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.home.HomeChe2ListActivity;
import com.app.home_activity.homePage.HomeChe2PinPaiMoreActivity;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.index_home.BaseFragment;
import com.app.user_activity.xiaoxi;
import com.base.myBaseActivity;
import com.bean.homeErShou.HomeErShouCheListBean;
import com.bean.homeErShou.HomeErShouFangListBean;
import com.bean.homeErShou.HomeErShouWuListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.example.library.banner.BannerLayout;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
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

    /**
     * Assigned only in onActivityCreated, which runs after onCreateView; the Glide loads, adapters
     * and intents built after that point use it.
     */
    private Context context;
    /**
     * Root view inflated in onCreateView; every findViewById in this fragment goes through it, so
     * nothing here may run before inflation.
     */
    private View mmView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's layout_* attributes are not applied
        // against a container.
        mmView = inflater.inflate(R.layout.qiche_home_fragment_1, null);
        // Views are wired and all requests are issued before the view is returned, so results may
        // arrive while the view is being attached.
        initView();
        return mmView;
    }

    private RecyclerView rv_menu;
    private RecyclerView rv_erShou;

    private void initView() {

        mmm_banner_flash();

        //解决recyclerview 嵌套scrollview
        rv_menu = mmView.findViewById(R.id.rv_Menu);
        // Five items per row, so for example ten menu entries become two rows.
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(getActivity(), 5);
        noScrollGridLayoutManager.setScrollEnabled(false);
        rv_menu.setLayoutManager(noScrollGridLayoutManager);
        getMenuData();

        rv_erShou = mmView.findViewById(R.id.rv_erShou);
        NoScrollLinearLayoutManager noScrollLinearLayoutManager = new NoScrollLinearLayoutManager(context);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        rv_erShou.setLayoutManager(noScrollLinearLayoutManager);
        getErShouDataList();

        // The back row finishes the whole host activity rather than removing only this fragment.
        mmView.findViewById(R.id.ll_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });


        ll_pinpai = mmView.findViewById(R.id.ll_pinpai);
        ImageView iv_pinpai1 = (ImageView) mmView.findViewById(R.id.iv_pinpai1);
        final TextView tv_pinpai1 = (TextView) mmView.findViewById(R.id.tv_pinpai1);
        final ImageView iv_pinpai2 = (ImageView) mmView.findViewById(R.id.iv_pinpai2);
        final TextView tv_pinpai2 = (TextView) mmView.findViewById(R.id.tv_pinpai2);
        final ImageView iv_pinpai3 = (ImageView) mmView.findViewById(R.id.iv_pinpai3);
        final TextView tv_pinpai3 = (TextView) mmView.findViewById(R.id.tv_pinpai3);
        final ImageView iv_pinpai4 = (ImageView) mmView.findViewById(R.id.iv_pinpai4);
        final TextView tv_pinpai4 = (TextView) mmView.findViewById(R.id.tv_pinpai4);
        final ImageView iv_pinpai5 = (ImageView) mmView.findViewById(R.id.iv_pinpai5);
        final TextView tv_pinpai5 = (TextView) mmView.findViewById(R.id.tv_pinpai5);

        // Both arrays follow slot order, so response entry i fills image i and text i; they must
        // be set before getPinPaiList, whose callback indexes them up to 4.
        cheIvs = new ImageView[]{iv_pinpai1, iv_pinpai2, iv_pinpai3, iv_pinpai4, iv_pinpai5};
        cheTvs = new TextView[]{tv_pinpai1, tv_pinpai2, tv_pinpai3, tv_pinpai4, tv_pinpai5};
        getPinPaiList();

        createSearch();
        mmView.findViewById(R.id.iv_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts context to Activity, so this click relies on onActivityCreated having
                // already run.
                xiaoxi.JumpMe(((Activity) context));
            }
        });

        // Binds the four price tags; each tap searches with the tag's own text.
        moneyKeywordSearchListener_before();
        mmView.findViewById(R.id.ll_pinpai_more).setOnClickListener(this);
        mmView.findViewById(R.id.rl_forYouRecommend).setOnClickListener(this);

    }

    //有本地图标的车品牌
    public static String[] cheNameHaveIcons = new String[]{"大众", "本田", "宝马", "现代", "五菱宏光", "长安", "奥迪", "奔驰", "玛莎拉蒂"};
    /**
     * Parallel to cheNameHaveIcons: the same index gives the local icon for that brand name, both
     * nine long; a new name needs an icon at the same index and its own else-if branch in
     * getPinPaiList.
     */
    public static int[] cheIcons = new int[]{R.mipmap.ff1, R.mipmap.ff2, R.mipmap.ff3, R.mipmap.ff4, R.mipmap.ff5, R.mipmap.car_changan_icon, R.mipmap.car_aodi_icon,
            R.mipmap.car_benchi_icon, R.mipmap.car_malaladi_icon};
    /**
     * Start empty and are replaced in initView by five-element arrays matching the five brand
     * slots.
     */
    private ImageView[] cheIvs = new ImageView[]{};
    private TextView[] cheTvs = new TextView[]{};
    //车品牌
    private View ll_pinpai;

    //车品牌接口
    private void getPinPaiList() {
        // Parses the brand list and fills at most five slots, then binds their click handlers.
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("车品牌", result);
                HomeChePinPaiListBean homeChePinPaiListBean = new Gson().fromJson(result, HomeChePinPaiListBean.class);
                List<HomeChePinPaiListBean.DataBean> data = homeChePinPaiListBean.getData();
                // A missing list is treated like an empty one, which hides the module.
                if (data == null) data = new ArrayList<>();
                if (data.size() == 0) {
                    LogUtils.print_e("车品牌 module hide");
                    ll_pinpai.setVisibility(View.GONE);
                } else {
                    ll_pinpai.setVisibility(View.VISIBLE);
                    for (int i = 0; i < data.size(); i++) {
                        // Only five slots exist, so for example eight brands show entries 0 to 4
                        // and drop the rest.
                        if (i > 4) break;
                        String brand_name = data.get(i).getBrand_name();
                        // A null name becomes an empty string so the equals checks below cannot
                        // throw and the slot text is blank.
                        brand_name = brand_name == null ? "" : brand_name;
                        cheTvs[i].setText(brand_name);
                        String brand_img = data.get(i).getBrand_img();
                        // Without an image URL the icon is chosen by exact name match against the
                        // nine local names; for example a name equal to cheNameHaveIcons[5] gets
                        // cheIcons[5].
                        if (TextUtils.isEmpty(brand_img)) {
                            int icon = 0;
                            if (brand_name.equals(cheNameHaveIcons[0]))
                                icon = cheIcons[0];
                            else if (brand_name.equals(cheNameHaveIcons[1]))
                                icon = cheIcons[1];
                            else if (brand_name.equals(cheNameHaveIcons[2]))
                                icon = cheIcons[2];
                            else if (brand_name.equals(cheNameHaveIcons[3]))
                                icon = cheIcons[3];
                            else if (brand_name.equals(cheNameHaveIcons[4]))
                                icon = cheIcons[4];
                            else if (brand_name.equals(cheNameHaveIcons[5]))
                                icon = cheIcons[5];
                            else if (brand_name.equals(cheNameHaveIcons[6]))
                                icon = cheIcons[6];
                            else if (brand_name.equals(cheNameHaveIcons[7]))
                                icon = cheIcons[7];
                            else if (brand_name.equals(cheNameHaveIcons[8]))
                                icon = cheIcons[8];
                            // icon stays 0 when no name matched, leaving the slot's current image
                            // unchanged.
                            if (icon != 0) cheIvs[i].setImageResource(icon);
                        } else {
                            // The relative or full path is passed through netUrlAllPath before
                            // Glide loads it into the slot.
                            Glide.with(context).load(myBaseActivity.netUrlAllPath(brand_img)).into(cheIvs[i]);
                        }

                    }
                    // Click handlers are bound with the same list, so each slot's brand_id matches
                    // the name shown in it.
                    pinPaiGoodsQueryListener_before(data);
                }

            }

            @Override
            public void onFault(String errorMsg) {
                // Failure is only printed; the module keeps whatever visibility the layout gave
                // it.
                print.string("errorMsg=" + errorMsg);
            }
        };
        HashMap<String, String> map = new HashMap<>();
        // Sent with an empty parameter map.
        Observable homeChePinPaiList = HttpMethods.getInstance().getHttpService().getHomeChePinPaiList(map);
        HttpMethods.getInstance().toSubscribe(homeChePinPaiList, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    private void getMenuData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new
                OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        HomeClassListBean homeClassListBean = gson.fromJson(result, HomeClassListBean.class);
                        List<HomeClassListBean.DataBean> dataBeans = homeClassListBean.getData();
                        menuUiCreate(dataBeans);
                    }

                    @Override
                    public void onFault(String errorMsg) {
                        print.string("errorMsg=" + errorMsg);
                    }
                });
        // The category id comes from the host activity's "id" extra; a missing extra puts null
        // into the map.
        String p_id = getActivity().getIntent().getStringExtra("id");
        Map<String, String> map = new HashMap<>();
        map.put("id", p_id);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * 菜单栏UI创建
     */
    private void menuUiCreate(List<HomeClassListBean.DataBean> dataBeans) {
        // A null list becomes empty, so the adapter gets a list and clicks index a real list.
        if (dataBeans == null) dataBeans = new ArrayList<>();
        HomeChe2MenuRvAdapter homeHotGoodsRvAdapter = new HomeChe2MenuRvAdapter(getActivity(), dataBeans);
        rv_menu.setAdapter(homeHotGoodsRvAdapter);
        List<HomeClassListBean.DataBean> finalDataBeans = dataBeans;
        homeHotGoodsRvAdapter.setItemClickListener(new HomeChe2MenuRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // finalDataBeans is the list handed to the adapter, so the clicked position
                // indexes the same entry.
                String id = finalDataBeans.get(position).getId();
                if (TextUtils.isEmpty(id)) {
                    // An entry without an id shows an error instead of opening an empty list.
                    mmdialog.showError("分类信息不存在,请检查您的网络情况");
                    return;
                }
                Intent intent = new Intent(getActivity(), HomeChe2ListActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
    }


    /**
     * Loads the second-hand listing for cid "14" and shows it in rv_erShou.
     */
    private void getErShouDataList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                if ("14".equals("3")) {
                    HomeErShouFangListBean homeErShouFangListBean = new Gson().fromJson(result, HomeErShouFangListBean.class);
                    List<HomeErShouFangListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                    if (homeErShouFangListBean.getData() != null && homeErShouFangListBean.getData().getData() != null &&
                            homeErShouFangListBean.getData().getData().size() > 0) {
                        dataBeans.addAll(homeErShouFangListBean.getData().getData());
                    }
                    HomeErShouFangRvAdapter homeErShouFangRvAdapter = new HomeErShouFangRvAdapter(context, dataBeans);
                    rv_erShou.setAdapter(homeErShouFangRvAdapter);
                } else if ("14".equals("14")) {
                    // The inner list is copied into a new list, which stays empty when any level
                    // of the response is missing, so the adapter never gets null.
                    HomeErShouCheListBean homeErShouCheListBean = new Gson().fromJson(result, HomeErShouCheListBean.class);
                    List<HomeErShouCheListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                    if (homeErShouCheListBean.getData() != null && homeErShouCheListBean.getData().getData() != null &&
                            homeErShouCheListBean.getData().getData().size() > 0) {
                        dataBeans.addAll(homeErShouCheListBean.getData().getData());
                    }
                    HomeErShouCheRvAdapter homeErShouCheRvAdapter = new HomeErShouCheRvAdapter(context, dataBeans);
                    rv_erShou.setAdapter(homeErShouCheRvAdapter);
                    homeErShouCheRvAdapter.setItemClickListener(new HomeErShouCheRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            // dataBeans is the list shown by the adapter, so position selects the
                            // tapped entry.
                            String goods_id = dataBeans.get(position).getGoods_id();
                            if (TextUtils.isEmpty(goods_id)) {
                                mmdialog.showError("详情信息不存在,去别处逛逛吧!");
                                return;
                            }
                            Intent intent = new Intent(context, HomeCarDetailsActivity.class);
                            // The details screen receives the entry's head icon and goods id.
                            intent.putExtra("head_icon",dataBeans.get(position).getHead_ico());
                            intent.putExtra("id", dataBeans.get(position).getGoods_id());
                            startActivity(intent);
                        }
                    });
                } else if ("14".equals("16")) {
                    HomeErShouWuListBean homeErShouWuListBean = new Gson().fromJson(result, HomeErShouWuListBean.class);
                    List<HomeErShouWuListBean.DataBeanX.DataBean> dataBeans = new ArrayList<>();
                    if (homeErShouWuListBean.getData() != null && homeErShouWuListBean.getData().getData() != null &&
                            homeErShouWuListBean.getData().getData().size() > 0) {
                        dataBeans.addAll(homeErShouWuListBean.getData().getData());
                    }
                    HomeErShouWuRvAdapter homeErShouWuRvAdapter = new HomeErShouWuRvAdapter(context, dataBeans);
                    rv_erShou.setAdapter(homeErShouWuRvAdapter);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                // Failure is only printed; rv_erShou keeps no adapter.
                print.string("errorMsg=" + errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("cid", "14");
        Observable observable = HttpMethods.getInstance().getHttpService().homeGetErShouGoodsList(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // From here on context is set; it is the host activity.
        context = getActivity();
        // Hands the context and root view to BaseFragment's status bar setup.
        setStatusBar_view(context,mmView);
    }

    private void createSearch() {
        EditText et_search = (EditText) mmView.findViewById(R.id.et_search);
        createSearch2(et_search);
    }

    /**
     * 搜索框实现
     */
    private void createSearch2(EditText et_search) {
        // Handles the keyboard Enter key in the search box to start a search.
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the Enter key's down event starts a search; other keys return false so the
                // box keeps normal input.
                if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = et_search.getText().toString().trim();

                    String flag = getActivity().getIntent().getStringExtra("flag");
                    flag = flag == null ? "" : flag;

                    String cid = getActivity().getIntent().getStringExtra("id");
                    cid = cid == null ? "" : cid;

                    // Stays -1 when the flag is not a number, which the range check below rejects.
                    int firstFlag = -1;
                    try {
                        firstFlag = Integer.valueOf(flag);
                    } catch (Exception e) {
                    }


                    // A search needs a non-empty id and a numeric flag from 0 to 9; for example
                    // flag "12" or "x" is rejected, flag "3" with an id passes.
                    if (flag.equals("") || cid.equals("") || firstFlag < 0 || firstFlag > 9) {
                        mmdialog.showError("搜索分类不存在,请检查您的网络情况");
                        // Returns true so the Enter key is consumed even when the search is
                        // refused.
                        return true;
                    }

                    Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
                    intent.putExtra("flag", flag + "");
                    intent.putExtra("cid", cid + "");
                    intent.putExtra("keyword", keyword + "");
                    // A flag inside 0..9 but beyond that array's last index sends an empty menu
                    // name instead of throwing.
                    intent.putExtra("firstLevelMenuName", firstFlag > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" :
                            com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[firstFlag]);
                    startActivity(intent);

                    return true;

                }
                return false;
            }
        });
    }

    /**
     * 跳转搜索结果页面
     */
    private void jumpSearchPage(String keyword) {
        // Opens the search results for a keyword with the host's flag and id; unlike createSearch2
        // it does not reject a missing flag or id.
        keyword = TextUtils.isEmpty(keyword) ? "" : keyword;
        String flag = getActivity().getIntent().getStringExtra("flag");
        String cid = getActivity().getIntent().getStringExtra("id");
        flag = flag == null ? "" : flag;
        cid = cid == null ? "" : cid;
        Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
        intent.putExtra("flag", flag + "");
        intent.putExtra("cid", cid + "");
        intent.putExtra("keyword", keyword + "");
        //flag在分类列表中
        int firstFlag = -1;
        try {
            firstFlag = Integer.valueOf(flag);
        } catch (Exception e) {
        }
        // With an empty flag no menu name is sent; a non-numeric flag parses to -1 and sends an
        // empty name.
        if (!TextUtils.isEmpty(flag))
            intent.putExtra("firstLevelMenuName", firstFlag < 0 || firstFlag > com.app.index_home.HomeIndexFragment1.firstLevelMenuNames.length - 1 ? "" :
                    com.app.index_home.HomeIndexFragment1.firstLevelMenuNames[firstFlag]);
        startActivity(intent);
        LogUtils.print_e("搜索页面入参", "flag=" + flag + ",cid=" + cid + ",keyword=" + keyword);
    }

    /**
     * Package-private so the two click listener classes in this package can call it.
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
        //二级分类列表
        if (!p_id.equals(id)) {
            getActivity().finish();
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //金额关键字搜索
    private void moneyKeywordSearchListener_before() {
        // The view argument is null, so each price tag itself becomes the clickable view.
        moneyKeywordSearchListener((TextView) mmView.findViewById(R.id.tv_money1), null);
        moneyKeywordSearchListener((TextView) mmView.findViewById(R.id.tv_money2), null);
        moneyKeywordSearchListener((TextView) mmView.findViewById(R.id.tv_money3), null);
        moneyKeywordSearchListener((TextView) mmView.findViewById(R.id.tv_money4), null);
    }

    private void moneyKeywordSearchListener(final TextView textView, View view) {
        // A null view means the text view itself takes the click.
        if (view == null) view = textView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyword = textView.getText().toString().trim();
                // A tag with no text does nothing.
                if (keyword.equals("")) return;
                //接口页面
                jumpSearchPage(keyword);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches the two rows bound to this fragment in initView.
        switch (v.getId()) {
            case R.id.ll_pinpai_more:
                Intent intent = new Intent(context, HomeChe2PinPaiMoreActivity.class);
                String flag_before = getActivity().getIntent().getStringExtra("flag");
                String cid_before = getActivity().getIntent().getStringExtra("id");
                cid_before = cid_before == null ? "" : cid_before;
                flag_before = flag_before == null ? "" : flag_before;
                // Flag and id are forwarded as "flag" and "cid", with missing extras sent as empty
                // strings.
                intent.putExtra("flag", "" + flag_before);
                intent.putExtra("cid", "" + cid_before);
                startActivity(intent);
                break;
            case R.id.rl_forYouRecommend:
                String cid_forRecommend = getActivity().getIntent().getStringExtra("id");
                // Without a category id the recommendation list is not opened.
                if (TextUtils.isEmpty(cid_forRecommend)) {
                    mmdialog.showError("分类信息不存在,请检查您的网络情况");
                    return;
                }
                Intent intent_recommend = new Intent(getActivity(), HomeChe2ListActivity.class);
                intent_recommend.putExtra("id", cid_forRecommend);
                startActivity(intent_recommend);
                break;
        }
    }

    //品牌商品搜索
    private void pinPaiGoodsQueryListener_before(List<HomeChePinPaiListBean.DataBean> dataBeans) {
        // Brand ids are bound by slot index, with an empty id for slots past the list end; for
        // example with three brands slots 4 and 5 get "" and show an error when tapped.
        pinPaiGoodsQuery(cheTvs[0], mmView.findViewById(R.id.ll_pinpai1), dataBeans.size() - 1 < 0 ? "" : dataBeans.get(0).getBrand_id());
        pinPaiGoodsQuery(cheTvs[1], mmView.findViewById(R.id.ll_pinpai2), 1 > dataBeans.size() - 1 ? "" : dataBeans.get(1).getBrand_id());
        pinPaiGoodsQuery(cheTvs[2], mmView.findViewById(R.id.ll_pinpai3), 2 > dataBeans.size() - 1 ? "" : dataBeans.get(2).getBrand_id());
        pinPaiGoodsQuery(cheTvs[3], mmView.findViewById(R.id.ll_pinpai4), 3 > dataBeans.size() - 1 ? "" : dataBeans.get(3).getBrand_id());
        pinPaiGoodsQuery(cheTvs[4], mmView.findViewById(R.id.ll_pinpai5), 4 > dataBeans.size() - 1 ? "" : dataBeans.get(4).getBrand_id());
    }

    private void pinPaiGoodsQuery(final TextView textView, View view, final String brand_id) {
        // A null container falls back to the text view as the click target.
        if (view == null) view = textView;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty brand_id marks a slot with no brand behind it.
                if (TextUtils.isEmpty(brand_id)) {
                    mmdialog.showError("品牌信息不存在,去别处看看吧");
                    return;
                }
                //接口页面
                jumpPinPaiGoodsQueryPage(brand_id);
            }
        });
    }

    /**
     * 品牌商品搜索页面
     */
    private void jumpPinPaiGoodsQueryPage(String brand_id) {
        String cid_before = getActivity().getIntent().getStringExtra("id");
        cid_before = cid_before == null ? "" : cid_before;
        // Without the host's category id the brand list cannot be queried, so an error is shown
        // instead.
        if (TextUtils.isEmpty(cid_before)) {
            mmdialog.showError("二手车相关信息不存在无法查询,请检查的网络情况");
            return;
        }
        Intent intent = new Intent(context, HomeChe2ListActivity.class);
        intent.putExtra("id", "" + cid_before);
        intent.putExtra("brand_id", "" + brand_id);
        startActivity(intent);
        LogUtils.print_e("搜索页面入参", "id=" + cid_before + ",brand_id=" + brand_id);
    }

    /**
     * Image paths for the carousel; filled by mmm_banner_flash.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private Banner banner;

    //轮播图
    public void mmm_banner_flash2() {
        // Builds the BannerLayout carousel with an adapter whose item clicks do nothing.
        HomeInnerPageBannerAdapter homeInnerPageBannerAdapter = new HomeInnerPageBannerAdapter(context, 1);
        homeInnerPageBannerAdapter.setOnBannerItemClickListener(new BannerLayout.OnBannerItemClickListener() {
            @Override
            public void onItemClick(int position) {
            }
        });
        BannerLayout recyclerView = mmView.findViewById(R.id.recycler_mmc);
        recyclerView.setAdapter(homeInnerPageBannerAdapter);
    }

    //flash
    public void mmm_banner_flash() {
        // Cleared first so calling this again does not duplicate images.
        list_path.clear();
        list_path.add("http://02img.mopimg.cn/mobile/20180622/20180622145906_4ad834a6aee48bb9fe589fa969e16d91_1.jpeg");
        list_path.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1557728063456&di=985ef5da00febe389d17d1fe7dc99794&imgtype=0&src=http%3A%2F%2Fn.sinaimg.cn%2Fsinacn00%2F788%2Fw500h288%2F20180327%2Fb3e7-fysqfnh1181910.jpg");
        list_path.add("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1557727921720&di=827c937e34faf2ed46382f9244a7a47e&imgtype=0&src=http%3A%2F%2F04img.mopimg.cn%2Fmobile%2F20180704%2F20180704064238_a359a3d5d387347589bdd55b0dc9ae50_1.jpeg");

        // The carousel shows list_path through MyLoader, which resolves each path before loading.
        banner = mmView.findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置轮播间隔时间
        banner.setDelayTime(3000);
        //设置是否自动轮播（不设置则没有轮播效果）
        banner.isAutoPlay(true);
        //设置指示器的位置，小点点，左中右。
        banner.setIndicatorGravity(6)//廣告輪播
                .start();
    }

    /**
     * Image loader for the carousel: empty paths show the default image, others go through
     * netUrlAllPath and Glide.
     */
    private class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Carousel paths are strings; a null or empty path shows the default image instead of
            // being loaded.
            String pp = (String) path;
            pp = pp == null ? "" : pp;
            if (TextUtils.isEmpty(pp)) {
                imageView.setImageResource(R.mipmap.mmdefault);
            } else {
                Glide.with(context).load(myBaseActivity.netUrlAllPath(pp)).into(imageView);
            }

        }
    }


}
