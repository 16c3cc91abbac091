/*
 * Runs the app's home tab: a fragment that fills the home layout from several server lists and
 * keeps a city name that filters one of them. onCreateView inflates mmView and binds the label,
 * search and address views. onActivityCreated stores the host activity as context and requests the
 * banner, centre ad and menu through HttpMethods; each reply is parsed with Gson and bound to its
 * view, while onResume and several click paths re-request the service-provider list. One second
 * after the view is built, missing permissions are requested and a single Baidu location fix is
 * taken; its address is cut down to a city, shown on tv_address and saved with the coordinates in
 * the "tcb" SpUtil store. The "city" key in that store is shared state: the location callback and
 * addressLevel2LinkageResponse write it, and getErShouDataList reads it to filter its query.
 */
package com.app.index_home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.activity.template.cclist;
import com.adapter.home.Jz2HomeMenuRvAdapter;
import com.adapter.home.Jz2HomeServiceproviderRvAdapter;
import com.app.home_activity.HomeBaoXiuBaoXiuPaySuccessPinActivity;
import com.app.home_activity.HomeBaoXiuFuWuKaActivity;
import com.app.home_activity.HomeBaoXiuFuWuKaYuYueActivity;
import com.app.home_activity.HomeDaiJiaActivity;
import com.app.home_activity.HomeSelectDingWeiActivity;
import com.app.home_activity.HomeZhaoPinActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.dianpu;
import com.app.home_activity.homePage.JzHomeSearchActivity;
import com.app.home_activity.homePage.JzHomeXiaoXiActivity;
import com.app.home_activity.homePage.JzHomeXiuGaiXueQiuActivity;
import com.app.jz2_activity.ServiceDetailsActivity;
import com.app.jz2_activity.ServiceTypeListActivity;
import com.app.reglogin_activity.login;
import com.app.reglogin_activity.reg;
import com.app.user_activity.UserArea1Activity;
import com.app.user_activity.UserTiXianActivity;
import com.app.user_activity.UserYaoQingHaoYouActivity;
import com.app.user_activity.liuyan;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.model.LatLng;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.Jz2HomeBannerListBean;
import com.data_bean.home.Jz2HomeMenuListBean;
import com.data_bean.home.Jz2HomeServiceproviderListBean;
import com.data_bean.homePage.JzHomeHomeCenterAdBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.view.AutoTextView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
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
 * Serves as the click listener for the views registered with this in initView (label tabs,
 * hot-recommend row, address label); the other home buttons are handled by
 * MainActivityOnClickListener, which dispatches on view id in the same way.
 */
public class HomeIndexFragment1 extends BaseFragment implements View.OnClickListener
{
    /**
     * Assigned only through setMm_tabHome, since the field is private.
     */
    private mm_TabHome mm_tabHome;
    /**
     * Root view inflated in onCreateView; every findViewById in the fragment goes through it, so
     * any method that touches views needs onCreateView to have run first.
     */
    private View mmView;
    /**
     * Set to the host activity in onActivityCreated; it is used for intents, adapters, Glide and
     * every SpUtil read or write.
     */
    private Context context;

    /**
     * Ten first-level labels kept in a static array, so one copy is shared by every instance and
     * can be read through the class without a fragment.
     */
    public static String[]    firstLevelMenuNames = new String[]{"同城服务", "租房", "二手房", "求职", "商务服务", "共享家电", "家装", "二手车", "招聘", "二手物"};//一级菜单名称
    private Banner            banner;
    /**
     * Replaced by each banner response; the banner click handler indexes the list handed to
     * mmm_banner_flash, whose order matches the image list built from it.
     */
    private List<Jz2HomeBannerListBean.DataBean> bannerDataList         = new ArrayList<>();
    /**
     * Holds the index last passed to erShouInfoLabelUiAndParamCreate; only 0 and 1 change which
     * label module is visible.
     */
    private int               erShouInfoLabelCheckIndex = 0;

    private RecyclerView rv_erShou, rv_menu;
    private View         ll_erShouFangLabelCheck_labelModule, ll_erShouCheLabelCheck_labelModule;
    private TextView     tv_address;

    /**
     * Requests the banner list with an empty parameter map, and on success turns it into one image
     * string per bean so that a banner's position is also its index into bannerDataList.
     */
    private void mmm_banner_flash_getData()
    {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // The whole reply is parsed into the bean type and the list is read through
                // getData; a missing list leaves imageList empty.
                Jz2HomeBannerListBean getOrderListBean = new Gson().fromJson(result, Jz2HomeBannerListBean.class);
                List<String>           imageList = new ArrayList<>();
                bannerDataList = getOrderListBean.getData();
                // Null images become "" rather than being skipped, so positions stay aligned:
                // beans with images "a", null, "c" give ["a", "", "c"], and a click at position 1
                // still reaches bean 1 while MyLoader shows the default image for the empty path.
                if (bannerDataList != null && bannerDataList.size() > 0)
                {
                    for (int i = 0; i < bannerDataList.size(); i++)
                    {
                        String img = bannerDataList.get(i).getImg();
                        if (img == null)
                        {
                            img = "";
                        }
                        imageList.add(img);
                    }
                }
                // The local list is copied into a final variable so the anonymous Runnable below
                // can capture it.
                final List<String>                        finalImageList       = imageList;
                // A delay of 0 queues the banner setup on the Handler's looper, so it runs after
                // the current callback returns rather than inside it; a no-argument Handler needs
                // the calling thread to have a Looper.
                new Handler().postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        mmm_banner_flash(finalImageList, bannerDataList);
                    }
                }, 0);
            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
            }
        };


        Map<String, String>      map      = new HashMap<String, String>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_home_banner(map);
        // The subscription is asynchronous: the reply arrives later through onSuccess or onFault
        // of the listener wrapped in OnSuccessAndFaultSub.
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

    /**
     * Configures and starts the Banner each time a banner response arrives; a click maps the
     * banner position straight into dataBeans, so imageList and dataBeans must have the same order
     * and length.
     */
    public void mmm_banner_flash(List<String> imageList, final List<Jz2HomeBannerListBean.DataBean> dataBeans)
    {
        //设置图片加载器、图片url集合、轮播样式、动画效果、轮播时间、指示器位置
        banner = (Banner) mmView.findViewById(R.id.banner);
        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setImages(imageList);
        banner.setBannerAnimation(Transformer.Default);
        // Slides advance every 3000 ms while auto-play is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).setOnBannerListener(new OnBannerListener()
        {
            @Override
            public void OnBannerClick(int position)
            {
                // position counts from the first image in the list, which is the same order
                // dataBeans was read in.
                Jz2HomeBannerListBean.DataBean dataBean = dataBeans.get(position);
                bannerClickResponse(dataBean);
            }
        }).start();
    }

    /**
     * Shared by banner clicks and the centre ad. Type "1" opens ServiceDetailsActivity with
     * serverp_id as "id", but only when serverp_id is non-empty and a userId is stored; otherwise
     * it returns silently. Type "2" opens ServiceTypeListActivity with serverp_id and cat_name.
     * Any other type does nothing.
     */
    private void bannerClickResponse(Jz2HomeBannerListBean.DataBean dataBean)
    {
        String type       = dataBean.getType();
        String serverp_id = dataBean.getServerp_id();
        // Turning null into "" lets the equals checks below run without null checks; a null type
        // becomes "" and matches neither branch, so the click is ignored.
        type = TextUtils.isEmpty(type) ? "" : type;
        serverp_id = TextUtils.isEmpty(serverp_id) ? "" : serverp_id;
        /*type 1=看服务详情页   2=进服务列表页*/
        if (type.equals("1"))
        {
            if (TextUtils.isEmpty(serverp_id))
            {
                return;
            }
            // An empty stored userId is treated as logged out, and the detail page is not opened.
            String userId = SpUtil.spGet(context, "tcb", "userId", "");
            if (TextUtils.isEmpty(userId))
            {
                return;
            }
            Intent intent = new Intent(context, ServiceDetailsActivity.class);
            intent.putExtra("id", serverp_id);
            startActivity(intent);
        }
        else if (type.equals("2"))
        {
            // Unlike type "1", an empty serverp_id is not rejected here; it is passed on as "" in
            // the "serverp_type_id" extra.
            String cat_name         = dataBean.getCat_name();
            Intent intent_getUrlTxt = new Intent(context, ServiceTypeListActivity.class);
            intent_getUrlTxt.putExtra("serverp_type_id", serverp_id);
            intent_getUrlTxt.putExtra("pageTitle", cat_name);
            startActivity(intent_getUrlTxt);
        }
    }

    /**
     * Image loader the Banner calls for each slide. An empty path shows the default mipmap without
     * any network load; any other path is expanded by netUrlAllPath and loaded by Glide, with the
     * same mipmap as the error image.
     */
    private class MyLoader extends ImageLoader
    {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView)
        {
            // The cast holds for banners set up by mmm_banner_flash, because imageList holds only
            // Strings.
            String imgUrl = (String) path;
            imgUrl = imgUrl == null ? "" : imgUrl;

            if (TextUtils.isEmpty(imgUrl))
            {
                imageView.setImageResource(R.mipmap.mmdefault2);
            }
            else
            {
                imgUrl = myBaseActivity.netUrlAllPath(imgUrl);
                Glide.with(context).load(imgUrl).error(R.mipmap.mmdefault2).into(imageView);
            }
        }
    }
    /*--------------------------------------------------------------------------------------------------------------*/

    public void setMm_tabHome(mm_TabHome mm_tabHome)
    {
        // Stores the reference passed in; the other methods here reach the host through
        // getActivity() instead.
        this.mm_tabHome = mm_tabHome;
    }

    /**
     * Returns the label bound in initView; it is null until onCreateView has run.
     */
    public TextView getTv_address()
    {
        return tv_address;
    }

    /**
     * Inflates the layout, binds views through initView, and schedules the permission request and
     * location start 1000 ms later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // Inflated with no parent, so the view is returned here and attached by the fragment
        // manager.
        mmView = inflater.inflate(R.layout.mm_home_fragment_1, null);
        initView();

        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                // The fragment may have been detached during the one-second delay; without this
                // check getActivity() would be null inside dynamicGetsPermissions.
                if (getActivity() == null)
                {
                    return;
                }
                HomeIndexFragment1.this.dynamicGetsPermissions();
            }
        }, 1000);//1s后再申请权限
        return mmView;
    }

    /**
     * The two label modules must be found before erShouInfoLabelUiAndParamCreate(0) toggles their
     * visibility. rv_erShou gets its layout manager here, ahead of any getErShouDataList reply
     * that sets its adapter.
     */
    private void initView()
    {
        ll_erShouFangLabelCheck_labelModule = mmView.findViewById(R.id.ll_erShouFangLabelCheck_labelModule);
        ll_erShouCheLabelCheck_labelModule = mmView.findViewById(R.id.ll_erShouCheLabelCheck_labelModule);

        mmView.findViewById(R.id.tv_erShouLabel1_1).setOnClickListener(this);
        mmView.findViewById(R.id.tv_erShouLabel1_2).setOnClickListener(this);
        mmView.findViewById(R.id.tv_erShouLabel2_1).setOnClickListener(this);
        mmView.findViewById(R.id.tv_erShouLabel2_2).setOnClickListener(this);
        erShouInfoLabelUiAndParamCreate(0);

        rv_erShou = (RecyclerView) mmView.findViewById(R.id.rv_erShou);
        // Two columns, so the six items that getErShouDataList asks for fill three rows.
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(context, 2);
        noScrollGridLayoutManager.setScrollEnabled(false);
        rv_erShou.setLayoutManager(noScrollGridLayoutManager);

        mmView.findViewById(R.id.ll_remenTuijian).setOnClickListener(this);

        createSearch();
        // Kept as a field so getTv_address can expose the label; the location callback and
        // addressLevel2LinkageResponse look it up again through mmView.
        tv_address = (TextView) mmView.findViewById(R.id.tv_address);
        mmView.findViewById(R.id.tv_address).setOnClickListener(this);

        // Checks the phone permission as soon as the view is built, separately from the delayed
        // location permissions.
        call();      //拨打电话权限允许检测
    }


    /**
     * Runs after onCreateView, so mmView already exists; context is assigned first because the
     * status-bar call, the network callbacks and the click handlers all use it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        setStatusBar_view(context, mmView);
        // The banner and centre-ad requests are independent and may complete in either order.
        mmm_banner_flash_getData();
        getHomeCenterAdvertisement();

        // One listener instance serves every button below; it dispatches on the clicked view's id.
        MainActivityOnClickListener ma = new MainActivityOnClickListener();
        mmView.findViewById(R.id.reg).setOnClickListener(ma);
        mmView.findViewById(R.id.login).setOnClickListener(ma);
        mmView.findViewById(R.id.mmdianpu).setOnClickListener(ma);
        mmView.findViewById(R.id.liuyan).setOnClickListener(ma);
        mmView.findViewById(R.id.baoXiuBaoXiu_paySuccess).setOnClickListener(ma);
        mmView.findViewById(R.id.baoXiuBaoXiu_fuWuKa).setOnClickListener(ma);
        mmView.findViewById(R.id.baoXiuBaoXiu_fuWuRecordBaoXiuKa).setOnClickListener(ma);
        mmView.findViewById(R.id.xiaoxi).setOnClickListener(ma);
        mmView.findViewById(R.id.c01).setOnClickListener(ma);
        mmView.findViewById(R.id.c02).setOnClickListener(ma);
        mmView.findViewById(R.id.tiXian).setOnClickListener(ma);
        mmView.findViewById(R.id.baoXiuBaoXiu_fuWuKa_yuYue).setOnClickListener(ma);
        mmView.findViewById(R.id.carDetails).setOnClickListener(ma);
        mmView.findViewById(R.id.houseDetails).setOnClickListener(ma);
        mmView.findViewById(R.id.appliancesDetails).setOnClickListener(ma);
        mmView.findViewById(R.id.selectDingWei).setOnClickListener(ma);
        mmView.findViewById(R.id.daiJia).setOnClickListener(ma);
        mmView.findViewById(R.id.shiFuDetails).setOnClickListener(ma);
        mmView.findViewById(R.id.inviteNewPerson).setOnClickListener(ma);
        mmView.findViewById(R.id.cclist).setOnClickListener(ma);
        mmView.findViewById(R.id.btn_tuoZhan).setOnClickListener(ma);
        mmView.findViewById(R.id.btn_jz_homeXiuGaiXueQiu).setOnClickListener(ma);
        mmView.findViewById(R.id.btn_jz_homeSearch).setOnClickListener(ma);
        rv_menu = (RecyclerView) mmView.findViewById(R.id.rv_menu);
        // Four columns for the menu; the layout manager is set before getMenuData so the adapter
        // set in its callback lands on a configured grid.
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(context, 4);
        noScrollGridLayoutManager.setScrollEnabled(false);
        rv_menu.setLayoutManager(noScrollGridLayoutManager);

        getMenuData();

    }

    @Override
    public void onResume()
    {
        super.onResume();
        SpUtil.spGet(getActivity(), "tcb", "userId", "").equals("16");
        mmView.findViewById(R.id.btn_tuoZhan).setVisibility(8);
        mmView.findViewById(R.id.ll_tuoZhan).setVisibility(8);

        // Re-queries the provider list on every resume, so a "city" value changed while the
        // fragment was in the background is sent with the next request.
        getErShouDataList();
    }

    /**
     * Fetches the first-level menu and binds a new Jz2HomeMenuRvAdapter on each reply; null data
     * becomes an empty list so the adapter never receives null.
     */
    private void getMenuData()
    {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                Jz2HomeMenuListBean jz2HomeMenuListBean = new Gson().fromJson(result, Jz2HomeMenuListBean.class);

                List<Jz2HomeMenuListBean.DataBean> menuDataMainList = jz2HomeMenuListBean.getData();
                if (menuDataMainList == null)
                {
                    menuDataMainList = new ArrayList<>();
                }
                Jz2HomeMenuRvAdapter       jz2HomeMenuRvAdapter = new Jz2HomeMenuRvAdapter(context, menuDataMainList);
                // menuDataMainList is reassigned above, so it is not effectively final; these
                // final copies are what the anonymous click listener is allowed to capture.
                Jz2HomeMenuRvAdapter finalJz2HomeMenuRvAdapter = jz2HomeMenuRvAdapter;
                rv_menu.setAdapter(finalJz2HomeMenuRvAdapter);

                List<Jz2HomeMenuListBean.DataBean> finalDataBeans = menuDataMainList;
                finalJz2HomeMenuRvAdapter.setItemClickListener(new Jz2HomeMenuRvAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(int position)
                    {
                        //serverp_type_id     服务大类id
                        Intent intent_getUrlTxt = new Intent(context, ServiceTypeListActivity.class);
                        // position indexes finalDataBeans, the same list the adapter was built
                        // from; the bean's id becomes the category id and its name the page title.
                        intent_getUrlTxt.putExtra("serverp_type_id", finalDataBeans.get(position).getId());
                        intent_getUrlTxt.putExtra("pageTitle", finalDataBeans.get(position).getName());
                        startActivity(intent_getUrlTxt);
                    }
                });
            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_home_menu(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }
    /*--------------------------------------------------------------------------------------------------------------*/

    @Override
    public void onClick(View v)
    {

        // ll_remenTuijian opens the service list with only a title and no category id, and
        // tv_address starts the two-level area picker.
        switch (v.getId())
        {
            case R.id.ll_remenTuijian:
            {
                Intent intent_getUrlTxt = new Intent(context, ServiceTypeListActivity.class);
                intent_getUrlTxt.putExtra("pageTitle", "热门推荐");
                startActivity(intent_getUrlTxt);
                break;
            }
            case R.id.tv_address:
            {
                Intent intent = new Intent(this.getActivity(), UserArea1Activity.class);
                intent.putExtra("isExist2Level", "1");//0=单独1级选择                  1=联动2级
                // Started on the activity, so the result with request code 2 goes to the
                // activity's onActivityResult, not this fragment's; addressLevel2LinkageResponse
                // is the public method that applies a chosen region here.
                this.getActivity().startActivityForResult(intent, 2);
                break;
            }
            // Both label rows map their first tab to index 0 and their second to index 1; the list
            // request that follows carries only page, pagesize and city, so the index changes
            // which label module is visible.
            case R.id.tv_erShouLabel1_1:
            case R.id.tv_erShouLabel2_1:
            {
                erShouInfoLabelUiAndParamCreate(0);
                getErShouDataList();
                break;
            }
            case R.id.tv_erShouLabel1_2:
            case R.id.tv_erShouLabel2_2:
            {
                erShouInfoLabelUiAndParamCreate(1);
                getErShouDataList();
                break;
            }
        }
    }

    /**
     * The parameter shadows the field, hence this. Index 0 shows the first label module and hides
     * the second, index 1 the reverse; any other value is stored but leaves visibility as it was.
     */
    private void erShouInfoLabelUiAndParamCreate(int erShouInfoLabelCheckIndex)
    {

        this.erShouInfoLabelCheckIndex = erShouInfoLabelCheckIndex;
        switch (erShouInfoLabelCheckIndex)
        {
            case 0:
            {
                ll_erShouFangLabelCheck_labelModule.setVisibility(View.VISIBLE);
                ll_erShouCheLabelCheck_labelModule.setVisibility(View.GONE);
                break;
            }
            case 1:
            {
                ll_erShouFangLabelCheck_labelModule.setVisibility(View.GONE);
                ll_erShouCheLabelCheck_labelModule.setVisibility(View.VISIBLE);
                break;
            }
        }
    }

    /**
     * Requests page 1 with 6 items per page, filtered by the stored "city" when there is one. Each
     * success replaces the adapter; a fault replaces it only when its message contains the marker
     * text 暂无, and then with an empty list, so any other fault leaves the previous list on screen.
     */
    private void getErShouDataList()
    {
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                Jz2HomeServiceproviderListBean jz2HomeServiceproviderListBean = new Gson().fromJson(result, Jz2HomeServiceproviderListBean.class);

                // Null data is turned into an empty list, so the adapter always receives a list.
                List<Jz2HomeServiceproviderListBean.DataBean> dataBeanList = jz2HomeServiceproviderListBean.getData();
                if (dataBeanList == null)
                {
                    dataBeanList = new ArrayList<>();
                }
                Jz2HomeServiceproviderRvAdapter jz2HomeServiceproviderRvAdapter = new Jz2HomeServiceproviderRvAdapter(context, dataBeanList);
                rv_erShou.setAdapter(jz2HomeServiceproviderRvAdapter);
            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
                // Normalising a null message to "" keeps the contains call below safe.
                errorMsg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                if (errorMsg.contains("暂无"))
                {
                    List<Jz2HomeServiceproviderListBean.DataBean> dataBeanList                     = new ArrayList<>();
                    Jz2HomeServiceproviderRvAdapter               jz2HomeServiceproviderRvAdapter = new Jz2HomeServiceproviderRvAdapter(context, dataBeanList);
                    rv_erShou.setAdapter(jz2HomeServiceproviderRvAdapter);
                }
            }
        };

        Map<String, String> map = new HashMap<String, String>();
        map.put("page", "1");
        map.put("pagesize", "6");
        // With no stored city the request simply omits the "city" key.
        String city = SpUtil.spGet(context, "tcb", "city", "");
        if (!TextUtils.isEmpty(city))
        {
            map.put("city", city);
        }
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_list(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }


    /**
     * Builds a full URL from a server path. An empty or null input gives "", a value starting with
     * "http" (which also covers "https") is returned unchanged, and anything else is appended to
     * HttpMethods.BASE_URL with no separator added: "img/a.png" becomes BASE_URL + "img/a.png".
     */
    public static String getAllUrl(String imgUrl)
    {
        if (TextUtils.isEmpty(imgUrl))
        {
            return "";
        }
        if (imgUrl.startsWith("http"))
        {
            return imgUrl;
        }
        return HttpMethods.BASE_URL + imgUrl;
    }


    /*-拨打电话---------------------------------------------------------------------------------------------------------------*/

    private Handler handler        = new Handler();
    //  定时任务
    private int     count_autoTextView = 0;
    /**
     * Texts cycled through autoTextView by runnable, which indexes them modulo the list size.
     */
    private List<String> arrList_autoTextView = new ArrayList<>();
    /**
     * Reposts itself every 3000 ms before doing its work, so an exception in the body is caught
     * and logged while the next tick stays scheduled. With three texts, counts 0, 1, 2, 3 show
     * indexes 0, 1, 2, 0; an empty list makes the modulo throw on every tick, and each throw is
     * caught.
     */
    Runnable runnable = new Runnable()
    {
        @Override
        public void run()
        {
            try
            {
                // handler自带方法实现定时器
                handler.postDelayed(this, 3 * 1000);
                autoTextView.next();
                autoTextView.setText(arrList_autoTextView.get(count_autoTextView % arrList_autoTextView.size()));
                count_autoTextView++;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Requests the phone permission through PermissionUtil only when it is not already allowed;
     * both result callbacks have empty bodies, so the outcome changes nothing in this fragment.
     */
    private void call()
    {
        if (PermissionUtil.permissionWhetherAllowed(getActivity(), PermissionUtil.PHONE))
        {//权限是否允许？true=允许  false=不允许
        }
        else
        {
            PermissionUtil.req(getActivity(), PermissionUtil.PHONE);//申请权限
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener()
            {
                @Override
                public void onAgree()
                {
                }

                @Override
                public void onRefuse()
                {
                }
            });
        }
    }

    /**
     * Hands any permission result delivered to this fragment to PermissionUtil.onResult, which
     * dispatches it to the listener set in call().
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults)
    {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionUtil.onResult(requestCode, grantResults);
    }

   /*-动态定位-----------------------------------------------------------------------------------------------------------------*/

    private AutoTextView autoTextView;

    /**
     * The whole ll_search row opens the search page; the click runs after onActivityCreated has
     * set context.
     */
    private void createSearch()
    {
        TextView et_search = (TextView) mmView.findViewById(R.id.et_search);
        mmView.findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(context, JzHomeSearchActivity.class));
            }
        });
    }

    ////////////////////////////////////
    public LocationClient mLocationClient = null;
    /**
     * One listener instance is reused across restarts, so the unRegister calls in startLocate and
     * onDestroy remove the same object that was registered.
     */
    public BDLocationListener myListener = new MyLocationListener();
    /**
     * address is written only by GPS and network fixes; other result types leave the previous
     * value, and the city parsing below then runs on that value.
     */
    public String address = "", address_detailed = "";//address_detailed=详细地址   address=定位地址
    /**
     * onReceiveLocation declares locals with the same names, so the coordinates it reads go to the
     * SpUtil store and not into these fields.
     */
    public double latitude = 0.0, longitude = 0.0;

    /**
     * A plain map tap only shows a toast asking for a nearby building; a POI tap stores the POI
     * name in address_detailed and passes its coordinates to createMapLocationPoint.
     */
    BaiduMap.OnMapClickListener listener = new BaiduMap.OnMapClickListener()
    {
        @Override
        public void onMapClick(LatLng latLng)
        {
            Toast.makeText(getActivity(), "请点击地图上临近的建筑物！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public boolean onMapPoiClick(MapPoi mapPoi)
        {
            address_detailed = mapPoi.getName();
            double lat = mapPoi.getPosition().latitude;
            double lng = mapPoi.getPosition().longitude;
            createMapLocationPoint(lat, lng);
            return false;
        }
    };

    /**
     * All missing permissions are requested together in one call with request code 2. startLocate
     * runs straight after without waiting for any answer, so the first fix may arrive before the
     * user responds.
     */
    private void dynamicGetsPermissions()
    {
        // Each permission is checked separately and only the ones not yet granted are collected;
        // if only the two location permissions are missing, the request array holds exactly those
        // two.
        List<String> missing = new ArrayList<>();
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.INTERNET);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.ACCESS_NETWORK_STATE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.ACCESS_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CHANGE_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.CHANGE_WIFI_STATE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.READ_PHONE_STATE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WAKE_LOCK) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.WAKE_LOCK);
        }
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS) != PackageManager.PERMISSION_GRANTED)
        {
            missing.add(Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS);
        }
        // No request is made when everything is granted, so no dialog appears on later launches.
        if (!missing.isEmpty())
        {
            // Requested on the activity, so the results with code 2 are delivered to the
            // activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(getActivity(), missing.toArray(new String[0]), 2);
        }
        startLocate();
    }

    /**
     * Stops and unregisters any previous client before building a new one, so repeated calls never
     * leave two clients delivering fixes. The options ask for a single fix (span 0) with address,
     * location description and POI list, and the one-shot flag is cleared so the next delivered
     * fix is processed.
     */
    private void startLocate()
    {
        Log.e("debug", "开启定位");
        if (mLocationClient != null)
        {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(getActivity());     //声明LocationClient类
        //配置定位SDK参数
        mLocationClient.registerLocationListener(myListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//设置定位模式为低功耗
        option.setCoorType("bd09ll");                            //设置返回的定位结果坐标系
        int span = 0;                                            //span=0 ,只定位一次,>0  定位间隔时间
        option.setScanSpan(span);                                //设置发起定位请求的间隔
        option.setIsNeedAddress(true);                           //需要地址信息
        option.setOpenGps(true);                                 //使用gps
        option.setLocationNotify(true);                          //gps有效时输出GPS结果
        option.setIsNeedLocationDescribe(true);                  //需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
        option.setIsNeedLocationPoiList(true);                   //需要POI结果，可以在BDLocation.getPoiList里得到
        option.setIgnoreKillProcess(false);                      //stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);                   //收集CRASH信息
        option.setEnableSimulateGps(false);                      //过滤gps仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();                                 //发起定位请求
        startLocateAfterMyLocationListenerIsExe = false;//允许定位回调处理一次结果
    }

    /**
     * Public entry to startLocate; each call replaces the current client and allows one more fix
     * to be handled.
     */
    public void startLocate_public()
    {
        startLocate();
    }

    /**
     * Set by the listener once it has handled a fix, and cleared only by startLocate.
     */
    private boolean startLocateAfterMyLocationListenerIsExe = false;//定位回调是否已处理过结果

    /**
     * Handles the first fix after each startLocate: logs a debug summary, derives a short city
     * label for tv_address, stores the coordinates and full city, refreshes the list when they
     * changed, and posts the city to the server.
     */
    private class MyLocationListener implements BDLocationListener
    {
        /******
         * @param location 根据BDLocation 对象获得经纬度、半径、地址、POI等信息。
         *                 *****/
        @Override
        public void onReceiveLocation(BDLocation location)
        {
            // A later callback for the same start returns here, so storage, list refresh and the
            // server post happen at most once per startLocate.
            if (startLocateAfterMyLocationListenerIsExe)
            {
                return;
            }
            startLocateAfterMyLocationListenerIsExe = true;//只处理一次定位结果

            // The StringBuffer only feeds the debug log at the end; none of its text reaches the
            // UI.
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");// 纬度
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");// 经度
            sb.append(location.getLongitude());
            sb.append("\nradius : ");// 半径
            sb.append(location.getRadius());
            if (location.getLocType() == BDLocation.TypeGpsLocation)
            {// GPS定位结果
                sb.append("\nspeed : ");// 速度
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");// 卫星数目
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");// 海拔高度
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");// 方向
                sb.append(location.getDirection());
                sb.append("\naddr : ");// 地址信息
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                sb.append("gps定位成功");
                // Only the GPS branch and the network branch below update address; offline fixes
                // and failures keep the earlier address.
                address = location.getAddrStr();    //获取地址信息
            }
            else if (location.getLocType() == BDLocation.TypeNetWorkLocation)
            {// 网络定位结果
                sb.append("\naddr : ");
                sb.append(location.getAddrStr());       //获取地址信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators()); //获取运营商信息
                sb.append("\ndescribe : ");
                sb.append("网络定位成功");
                address = location.getAddrStr();    //获取地址信息
            }
            else if (location.getLocType() == BDLocation.TypeOffLineLocation)
            {// 离线定位结果
                sb.append("\ndescribe : ");
                sb.append("离线定位成功，离线定位结果也是有效的");
            }
            else if (location.getLocType() == BDLocation.TypeServerError)
            {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            }
            else if (location.getLocType() == BDLocation.TypeNetWorkException)
            {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            }
            else if (location.getLocType() == BDLocation.TypeCriteriaException)
            {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }
            sb.append("\nlocationdescribe : ");
            sb.append(location.getLocationDescribe());             //位置语义化信息
            location.getPoiList();                                 // POI信息
            Log.e("描述：", sb.toString());                        //描述信息

            // Cuts the address down to a city. With "中国X省Y市Z区" the first two characters are
            // dropped, giving "X省Y市Z区"; 省 is at index 1, so the text after it is "Y市Z区", and
            // cutting after 市 leaves "Y市". Without 省, "中国Y市Z区" also gives "Y市". "中国X省" stays "X省",
            // and an address without 中国 leaves the label and tag untouched.
            String str = address;
            TextView tv_address = (TextView) mmView.findViewById(R.id.tv_address);
            str = str == null ? "" : str;
            if (str.contains("中国"))
            {
                if (str.length() == 2)
                {
                    //str=中国
                }
                else
                {
                    str = str.substring(2);
                    int provinceIndex = str.indexOf("省");
                    if (provinceIndex == -1)
                    {
                        //没有省
                        int cityIndex = str.indexOf("市");
                        if (cityIndex == -1)
                        {
                            //省市都没有
                        }
                        else
                        {
                            str = str.substring(0, cityIndex + 1);
                        }
                    }
                    else
                    {
                        //有省
                        int afterIndex = provinceIndex + 1;
                        if (afterIndex == str.length())
                        {
                            //只有省
                        }
                        else
                        {
                            str = str.substring(afterIndex);
                            int cityIndex = str.indexOf("市");
                            if (cityIndex == -1)
                            {
                                //有省无市
                            }
                            else
                            {
                                //有省有市
                                str = str.substring(0, cityIndex + 1);
                            }

                        }
                    }
                }
                // The tag keeps the untrimmed city, which the store code below prefers over the
                // possibly truncated label text.
                tv_address.setTag(str);
                // Text longer than four characters is shown as its first three plus "...": a
                // six-character city shows three characters and the ellipsis, while a
                // four-character one stays whole.
                str = str.length() > 4 ? str.substring(0, 3) + "..." : str;
                tv_address.setText(str);
            }


            ////////////////////////////////////////存储经纬度//////////////////////////
            double latitude = location.getLatitude();
            // These locals shadow the fields of the same names.
            double longitude = location.getLongitude();
            /*------存储经纬度---------------------------*/
            if (!(latitude>360)&&!(latitude<-360)&&!(longitude>360)&&!(longitude<-360)){//避免出现经纬度异常的数值
                if (!(longitude + "").contains("E")&&!(latitude + "").contains("E"))//避免出现经纬度异常的数值
                {
                    // The old values are read before being overwritten so a change can be detected
                    // below; comparing string forms works because the saved values are written
                    // with the same "" + double formatting.
                    String long01 = "", lat01 = "", cityAddress01 = "";
                    long01 = SpUtil.spGet(context, "tcb", "longitude", "");
                    lat01 = SpUtil.spGet(context, "tcb", "latitude", "");
                    cityAddress01 = SpUtil.spGet(context, "tcb", "city", "");
                    SpUtil.spSave(context, "tcb", "longitude", "" + longitude);
                    SpUtil.spSave(context, "tcb", "latitude", "" + latitude);
                    // "city" and "locCity" take the untrimmed city name, not the label text,
                    // which may end in "...".
                    String cityFull = tv_address.getTag() != null ? tv_address.getTag().toString() : tv_address.getText().toString();
                    // "city" filters the provider list, while "locCity" holds the last located
                    // city; addressLevel2LinkageResponse rewrites only "city".
                    SpUtil.spSave(context, "tcb", "city", cityFull);
                    SpUtil.spSave(context, "tcb", "locCity", cityFull);
                    // The list is re-queried only on a change: on a first run the stored longitude
                    // is "" and differs from any real value, so the list refreshes; an identical
                    // repeat fix does not refresh it.
                    if (!long01.equals("" + longitude) || !lat01.equals("" + latitude) || !cityAddress01.equals(cityFull))
                    {
                        getErShouDataList();//经纬度或城市发生变化，列表查询刷新
                    }
                    // Sent on every handled fix, whether or not anything changed;
                    // saveUserLoccityaddressToServer itself returns early when no user is logged
                    // in.
                    saveUserLoccityaddressToServer(cityFull);//保存定位城市到后台
                }
            }
        }
    }

    /**
     * Unregisters the listener and stops the client so no location callback reaches a destroyed
     * fragment.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (mLocationClient != null)
        {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    /*-搜索范围弹窗---------------------------------------------------------------------------------------------------------------*/

    public void addressLevel2LinkageResponse(String province)
    {
        // A null or empty region shows an error dialog and stores nothing. Otherwise the label
        // gets the same truncation as the location path, the tag and "city" get the full text, the
        // host activity is told about the short text, and the list is re-queried with the new
        // city.
        province = TextUtils.isEmpty(province) ? "" : province;
        if (province.equals(""))
        {
            mmdialog.showError("选择地区异常,请检查您的网络情况");
            return;
        }
        else
        {
            // Kept whole for the tag and the store; only the local copy is shortened for display.
            final String region1_region2 = province;
            String str = region1_region2;
            // The same rule as the location label: text longer than four characters shows its
            // first three plus "...".
            str = str.length() > 4 ? str.substring(0, 3) + "..." : str;
            ((TextView) mmView.findViewById(R.id.tv_address)).setText(str);
            mmView.findViewById(R.id.tv_address).setTag(region1_region2);
            // The full region text is what gets stored as "city", and so what getErShouDataList sends.
            SpUtil.spSave(context, "tcb", "city", region1_region2);
            ((mm_TabHome) getActivity()).addressTextSynManage(str, null, 2);
            // Runs after "city" is saved, so the request carries the newly chosen region; the cast
            // just above requires the host activity to be an mm_TabHome.
            getErShouDataList();
        }
    }

    /**************************************************************************************************************************************/


    private void JumpJobList(String type_id, String pageTitle, String isShowScreenTab, String isShowXiuGaiXueQiuBtn)
    {
        // The "id" extra is built by string concatenation, so a null type_id is sent as the text
        // "null" rather than being left out.
        Intent intent_getUrlTxt = new Intent(context, HomeZhaoPinActivity.class);
        intent_getUrlTxt.putExtra("id", "" + type_id);
        intent_getUrlTxt.putExtra("pageTitle", pageTitle);
        intent_getUrlTxt.putExtra("isShowScreenTab", isShowScreenTab);
        intent_getUrlTxt.putExtra("isShowXiuGaiXueQiuBtn", isShowXiuGaiXueQiuBtn);
        startActivity(intent_getUrlTxt);
    }
/*---------------------------------------------------------------------------------------------------------------*/


    class MainActivityOnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View v)
        {
            // Opens the page tied to each clicked id; ids bound in onActivityCreated that have no
            // case here fall through to default.
            switch (v.getId())
            {
                case R.id.selectDingWei://选定定位
                {
                    Intent intentd1 = new Intent(context, HomeSelectDingWeiActivity.class);
                    startActivity(intentd1);
                    break;
                }
                case R.id.reg://注册
                {
                    Intent intentd5 = new Intent(context, reg.class);
                    startActivity(intentd5);
                    break;
                }
                case R.id.login://登录
                {
                    Intent intentd6 = new Intent(context, login.class);
                    startActivity(intentd6);
                    break;
                }
                case R.id.inviteNewPerson://邀请新人
                {
                    Intent intentd6 = new Intent(context, UserYaoQingHaoYouActivity.class);
                    startActivity(intentd6);
                    break;
                }
                case R.id.mmdianpu://店铺
                {
                    Intent intenta6 = new Intent(context, dianpu.class);
                    startActivity(intenta6);
                    break;
                }

                case R.id.liuyan://留言
                {
                    Intent intenta6 = new Intent(context, liuyan.class);
                    startActivity(intenta6);
                    break;
                }
                case R.id.baoXiuBaoXiu_paySuccess://保修支付成功
                {
                    Intent intenta6 = new Intent(context, HomeBaoXiuBaoXiuPaySuccessPinActivity.class);
                    startActivity(intenta6);
                    break;
                }
                case R.id.baoXiuBaoXiu_fuWuKa://保修服务卡
                {
                    Intent intent_getUrlTxt = new Intent(context, HomeBaoXiuFuWuKaActivity.class);
                    startActivity(intent_getUrlTxt);
                    break;
                }
                case R.id.baoXiuBaoXiu_fuWuKa_yuYue://预约

                    // This case has no braces, so intenta7 is scoped to the whole switch block;
                    // its name differs from the other locals, so it does not clash.
                    Intent intenta7 = new Intent(context, HomeBaoXiuFuWuKaYuYueActivity.class);
                    startActivity(intenta7);
                    break;

                case R.id.xiaoxi://消息
                {
                    // Messages need a stored userId; without one, the login page opens instead and
                    // the break leaves the switch before the messages page is started.
                    String userId = SpUtil.spGet(context, "tcb", "userId", "");
                    if (TextUtils.isEmpty(userId))
                    {
                        Intent intent_getUrlTxt = new Intent(context, login.class);
                        startActivity(intent_getUrlTxt);
                        break;
                    }
                    Intent intent_getUrlTxt = new Intent(context, JzHomeXiaoXiActivity.class);
                    startActivity(intent_getUrlTxt);
                    break;
                }
                case R.id.tiXian://提现
                {
                    Intent intentt = new Intent(context, UserTiXianActivity.class);
                    startActivity(intentt);
                    break;
                }
                case R.id.btn_tuoZhan://展开关闭拓展入口
                {
                    // Toggles the extension panel between GONE and VISIBLE on each press; onResume
                    // resets it.
                    if (mmView.findViewById(R.id.ll_tuoZhan).getVisibility() == View.GONE)
                    {
                        mmView.findViewById(R.id.ll_tuoZhan).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mmView.findViewById(R.id.ll_tuoZhan).setVisibility(View.GONE);
                    }
                    break;
                }
                case R.id.btn_jz_homeXiuGaiXueQiu://修改需求
                {
                    Intent intentt = new Intent(context, JzHomeXiuGaiXueQiuActivity.class);
                    startActivity(intentt);
                    break;
                }
                case R.id.btn_jz_homeSearch://搜索
                {
                    Intent intentt = new Intent(context, JzHomeSearchActivity.class);
                    startActivity(intentt);

                    break;
                }
                case R.id.daiJia://代驾
                {
                    Intent intentt = new Intent(context, HomeDaiJiaActivity.class);
                    startActivity(intentt);
                    break;
                }
                case R.id.houseDetails://房屋详情
                {
                    Intent intentt = new Intent(context, HomeHouseDetailsActivity.class);
                    startActivity(intentt);

                    break;
                }
                case R.id.cclist://cclist
                {
                    startActivity(new Intent(context, cclist.class));
                    break;
                }
                default:
                    break;
            }
        }
    }


    /******
     * @param lat 纬度
     * @param log 经度
     */
    private void createMapLocationPoint(double lat, double log)
    {
    }


/*----------------------------------*/

    private void getHomeCenterAdvertisement()
    {
        // Declared final so the response callback can capture it; it loads the centre ad and makes
        // its click behave like a banner click.
        final ImageView iv_advertisement = (ImageView) mmView.findViewById(R.id.iv_advertisement);

        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                JzHomeHomeCenterAdBean          jzHomeHomeCenterAdBean = new Gson().fromJson(result, JzHomeHomeCenterAdBean.class);
                final JzHomeHomeCenterAdBean.DataBean centerAdDataBean = jzHomeHomeCenterAdBean.getData();
                // With null data the method returns before a click listener is attached, so the ad
                // view stays inert.
                if (centerAdDataBean == null)
                {
                    return;
                }
                String imgUrl = centerAdDataBean.getImg();
                // An empty image leaves the view unloaded, but the click listener below is still
                // attached.
                if (!TextUtils.isEmpty(imgUrl))
                {
                    Glide.with(context).load(myBaseActivity.netUrlAllPath(imgUrl)).crossFade().into(iv_advertisement);
                }

                // One bean per response, refilled from centerAdDataBean on each click so
                // bannerClickResponse applies the same type "1"/"2" rules as the banner.
                final Jz2HomeBannerListBean.DataBean dataBean = new Jz2HomeBannerListBean.DataBean();
                iv_advertisement.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        dataBean.setCat_name(centerAdDataBean.getCat_name());
                        dataBean.setServerp_id(centerAdDataBean.getServerp_id());
                        dataBean.setType(centerAdDataBean.getType());

                        bannerClickResponse(dataBean);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg)
            {
                print.string("errorMsg=" + errorMsg);
            }
        };


        Map<String, String>      map      = new HashMap<String, String>();
        Observable observable = HttpMethods.getInstance().getHttpService().jz_getHomeCenterAdvertisement(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }


    /**
     * Posts the located city for the logged-in user; it returns without a request when no userId
     * is stored.
     */
    private void saveUserLoccityaddressToServer(final String cityAddress)
    {
        final String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId))
        {
            return;
        }
        // 1. 参数----
        Map<String, String> map = new HashMap<String, String>();
        // The server call receives two fields: user_id from the store and the untrimmed city as
        // address.
        map.put("user_id", userId);
        // cityAddress is the untrimmed city name.
        map.put("address", cityAddress);
        // 2. 网络操作---------------------------------------------
        OnSuccessAndFaultListener onSuccessAndFaultListener = new OnSuccessAndFaultListener()
        {
            @Override
            public void onSuccess(String result)
            {
                // The reply is only logged, together with the values sent, and no state changes.
                LogUtils.print_e("HomeIndexFragment1", "saveUserLoccityaddressToServer.result=" + result + " user_id=" + userId + " address=" + cityAddress);
            }

            @Override
            public void onFault(String errorMsg)
            {
                // A fault is printed and otherwise ignored, so a failed post is not retried here.
                print.string("errorMsg=" + errorMsg);
                errorMsg = TextUtils.isEmpty(errorMsg) ? "" : errorMsg;
                if (errorMsg.contains("暂无"))
                {
                }
            }
        };

        // Runs asynchronously like the other requests here; the next handled fix posts the city
        // again.
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_saveUserLoccityaddressToServer(map);
        HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub(onSuccessAndFaultListener));
    }

}
