/*
 * Shows one shop goods' detail screen for the goods id passed in the intent. It loads the details
 * and fills a photo banner, prices, stock, an HTML description and the favorite state. It also
 * lists recommended goods and the first review. Specification groups parsed from the details JSON
 * feed a selection panel, and once every group has a choice, a GET request resolves the matching
 * product id with its own price and stock. Cart and buy actions send either the goods id or that
 * product id, gated by the shared fields spec_array, isShowGuiGeModule, huoPinId and userId, while
 * a scroll listener keeps a floating tab bar in step with the section on screen.
 */
package com.app.jzsc_activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.adapter.jzsc.JzscGoodsDetailsGuiGeRvAdapter;
import com.adapter.jzsc.JzscGoodsDetailsTuiJianRvAdapter;
import com.adapter.jzsc.JzscGoodsPingJiaRvAdapter;
import com.app.reglogin_activity.login;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGetHuoPinIdBean;
import com.data_bean.jzsc.JzscGoodsDetailsBean;
import com.data_bean.jzsc.JzscGoodsListBean;
import com.data_bean.jzsc.JzscGoodsPingJiaListBean;
import com.data_bean.jzsc.JzscGoodsSpecificationListBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.SpUtil;
import com.utils.ToastUtils;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * Acts as the click listener for most buttons, all routed through onClick by view id, and as the
 * banner's click listener.
 */
public class JzscGoodsDetailsActivity extends myBaseActivity implements View.OnClickListener, OnBannerListener {

    /**
     * Holds this activity; it is set in onCreate before any other method runs, and every toast,
     * intent and Glide call uses it.
     */
    private Context context;

    /**
     * Each yuanJia view gets a strike-through in initView. The views ending in 2 repeat the price
     * in the specification panel. tv_guiGe holds the chosen specification text, and onClick treats
     * it being empty as "nothing chosen yet".
     */
    private TextView tv_description,tv_yuanJia,tv_yuanJia2,tv_banner_rightbottom,tv_sellprice,tv_sale,
                     tv_title,tv_sellprice2,tv_kucun,tv_tab1,tv_tab2,tv_tab3,tv_goodsNumber,tv_songZhi,tv_guiGe;
    private RecyclerView rv_tuiJian,rv_pingjia,rv_guige;


    private ScrollView sv;
    private View rl_tab_module; //floating tab bar, shown once the page is scrolled down
    private View v_tab1_underline,v_tab2_underline,v_tab3_underline;

    private View ll_svTop;
    private View ll_babyDetailsModule;
    private View ll_pingJiaModule;

    private View ll_guiGePage; //specification panel
    private ImageView iv_guige_close,iv_goodsImg_guige;

    private View ll_car_love_module;

    private WebView wv_comDetails;
    private ImageView iv_love;
    private View ll_love;

    private Banner banner;

    /**
     * Only setGoodsSKU assigns it, after a details response arrives; until then the cart and buy
     * buttons show a loading toast and do nothing else.
     */
    private String spec_array=null; //null = not loaded yet, "" = goods has no specification
    /**
     * Mirrors whether the specification panel is visible and is written only by showHideGuiGe; for
     * goods without specification it makes the second tap on cart or buy act instead of reopening
     * the panel.
     */
    private boolean isShowGuiGeModule=false;
    /**
     * huoPinId is the product id returned for a complete specification choice, empty until then
     * and cleared by guigeListCheckStateInit. userId is reread from preferences in onResume, and
     * empty means the user must log in first.
     */
    private String huoPinId="",userId="";
    /**
     * Defaults to "0" when the details omit it, and it is flipped only after a favorite or
     * unfavorite request succeeds.
     */
    private String is_love="0";  //1 = in favorites
    /**
     * Filled at the end of a successful details load and passed as extras by share_click; they
     * stay null until that load finishes, and the image stays null when there is no photo.
     */
    private String share_goodsName,share_goodsImgurl,share_goodsPrice;
    /**
     * Goods id from the intent extra "id", normalised to "" when absent; the details,
     * recommendation, review, favorite, cart and buy calls all send it.
     */
    private String id;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jzsc_activity_goods_details);
        context = this;

        // initData must run before initView, because initView binds nothing at all when the id is
        // empty.
        fullScreen(this);
        initData();
        initView();
    }

    /**
     * Reads the goods id; when it is missing, the only visible effect is a toast, and initView
     * then returns early.
     */
    private void initData(){
        id=getIntent().getStringExtra("id");
        Log.e("=====\u5546\u54c1id=====",String.valueOf(id));
        // Replaces null with "" so that later isEmpty checks and request maps always receive a
        // string.
        if (TextUtils.isEmpty(id)){id="";}

        if (TextUtils.isEmpty(id)){
            ToastUtils.toastShort(context,"\u5546\u54c1\u76f8\u5173\u4fe1\u606f\u4e0d\u5b58\u5728\u65e0\u6cd5\u83b7\u53d6\u5546\u54c1\u4fe1\u606f");
            return;
        }


    }


    /**
     * Binds views, wires listeners and starts the recommendation and review requests. It returns
     * before doing any of this when id is empty.
     */
    private void initView() {
        if (TextUtils.isEmpty(id)){
            return;
        }

        tv_description=(TextView)findViewById(R.id.tv_description);
        tv_yuanJia=(TextView)findViewById(R.id.tv_yuanJia);
        // Strike-through is added to the paint's existing flags, which are kept.
        tv_yuanJia.getPaint().setFlags(tv_yuanJia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        tv_yuanJia2=(TextView)findViewById(R.id.tv_yuanJia2);
        tv_yuanJia2.getPaint().setFlags(tv_yuanJia2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        // The specification row opens the panel; the delivery row opens the area picker with
        // request code 0, whose result onActivityResult turns into text.
        View ll_guiGe=findViewById(R.id.ll_guiGe);
        View ll_songZhi=findViewById(R.id.ll_songZhi);
        ll_guiGe.setOnClickListener(this);
        ll_songZhi.setOnClickListener(this);
        tv_songZhi=(TextView)findViewById(R.id.tv_songZhi);
        tv_guiGe=(TextView)findViewById(R.id.tv_guiGe);

        // The floating tab bar's visibility is driven by the scroll listener, and its three tabs
        // scroll the page through onClick.
        rl_tab_module=findViewById(R.id.rl_tab_module);
        tv_tab1=(TextView)findViewById(R.id.tv_tab1);
        tv_tab2=(TextView)findViewById(R.id.tv_tab2);
        tv_tab3=(TextView)findViewById(R.id.tv_tab3);
        tv_tab1.setOnClickListener(this);
        tv_tab2.setOnClickListener(this);
        tv_tab3.setOnClickListener(this);
        v_tab1_underline=findViewById(R.id.v_tab1_underline);
        v_tab2_underline=findViewById(R.id.v_tab2_underline);
        v_tab3_underline=findViewById(R.id.v_tab3_underline);


        ll_svTop=findViewById(R.id.ll_svTop);
        ll_babyDetailsModule=findViewById(R.id.ll_babyDetailsModule);
        ll_pingJiaModule=findViewById(R.id.ll_pingJiaModule);
        sv=(ScrollView)findViewById(R.id.sv);
        // Registered only after every view the listener touches has been bound: the tab bar, the
        // tabs, their underlines and the three section views.
        createSvScrollListener();

        ll_guiGePage=findViewById(R.id.ll_guiGePage);
        iv_guige_close=(ImageView)findViewById(R.id.iv_guige_close);
        // onClick has no case for the panel's own id, so a tap on the panel background does
        // nothing beyond being consumed by the now clickable view.
        ll_guiGePage.setOnClickListener(this);
        iv_guige_close.setOnClickListener(this);

        ll_car_love_module=findViewById(R.id.ll_car_love_module);

        TextView tv_addCar=(TextView)findViewById(R.id.tv_addCar);
        TextView tv_buy=(TextView)findViewById(R.id.tv_buy);
        tv_addCar.setOnClickListener(this);
        tv_buy.setOnClickListener(this);
        // Both quantity buttons edit tv_goodsNumber in place; addcar and buy later send its text
        // as the quantity.
        findViewById(R.id.iv_goodsNumber_jian).setOnClickListener(this);
        findViewById(R.id.iv_goodsNumber_jia).setOnClickListener(this);
        tv_goodsNumber=(TextView)findViewById(R.id.tv_goodsNumber);


        rv_tuiJian=(RecyclerView) findViewById(R.id.rv_tuiJian);


        banner=(Banner)findViewById(R.id.banner);
        tv_banner_rightbottom=(TextView)findViewById(R.id.tv_banner_rightbottom);
        tv_sellprice=(TextView)findViewById(R.id.tv_sellprice);
        tv_sale=(TextView)findViewById(R.id.tv_sale);
        tv_title=(TextView)findViewById(R.id.tv_title);
        wv_comDetails=(WebView)findViewById(R.id.wv_comDetails);
        // JavaScript is enabled for the HTML description that the details response loads into this
        // WebView.
        wv_comDetails.getSettings().setJavaScriptEnabled(true);
        wv_comDetails.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets this WebView load a tapped link itself instead of handing
                // it to another app.
                return false;
            }
        });

        iv_goodsImg_guige=(ImageView)findViewById(R.id.iv_goodsImg_guige);
        tv_sellprice2=(TextView)findViewById(R.id.tv_sellprice2);
        tv_kucun=(TextView)findViewById(R.id.tv_kucun);

        // ll_love first uses the activity as its listener, so until details load a tap only shows
        // the loading toast from onClick.
        findViewById(R.id.ll_car).setOnClickListener(this);
        findViewById(R.id.ll_pingJia_all).setOnClickListener(this);
        ll_love=findViewById(R.id.ll_love);
        ll_love.setOnClickListener(this);
        // A long press opens the favorites list, or the login screen when no user id is stored;
        // returning true consumes the press so no click follows.
        ll_love.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (TextUtils.isEmpty(userId)){
                    startActivity(new Intent(context, login.class));
                    return true;
                }

                startActivity(new Intent(context, JzscGoodsLoveListActivity.class));
                return true;
            }
        });
        iv_love=(ImageView)findViewById(R.id.iv_love);

        rv_pingjia=(RecyclerView)findViewById(R.id.rv_pingjia);
        // Scrolling is switched off on the reviews list's manager, unlike the manager of the
        // specification list.
        NoScrollLinearLayoutManager layout_pingjia=new NoScrollLinearLayoutManager(context);
        layout_pingjia.setScrollEnabled(false);
        rv_pingjia.setLayoutManager(layout_pingjia);

        rv_guige=(RecyclerView)findViewById(R.id.rv_guige);
        NoScrollLinearLayoutManager layout_guide=new NoScrollLinearLayoutManager(context);
        rv_guige.setLayoutManager(layout_guide);


        // These two requests run once per creation, while the details request repeats on every
        // onResume.
        getTuiJianGoodsList();

        goodsdetails_goodspingjia();

    }

    @Override
    protected void onResume() {
        super.onResume();
        userId=SpUtil.spGet(context,"tcb","userId","");
        getGoodsDetailsData();
    }

    /**
     * Posts gid=id to the details endpoint. On success it parses the result into a bean for
     * display and also hands the raw JSON string to setGoodsSKU, which reads spec_array as text.
     */
    private void getGoodsDetailsData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                JzscGoodsDetailsBean bean=new Gson().fromJson(result,JzscGoodsDetailsBean.class);

                // With no data object, the method stops after the toast, so setGoodsSKU does not
                // run and spec_array keeps its previous value, null on a first load.
                if (bean.getData()==null){
                    ToastUtils.toastShort(context,"\u5546\u54c1\u8be6\u60c5\u4fe1\u606f\u4e0d\u5b58\u5728");
                    return;
                }

                JzscGoodsDetailsBean.DataBean data = bean.getData();

                List<JzscGoodsDetailsBean.DataBean.PhotoBean> photo = data.getPhoto();
                String sell_price = data.getSell_price();
                String market_price = data.getMarket_price();
                String sale = data.getSale();
                String name = data.getName();
                String content = data.getContent();
                String img = data.getImg();
                String store_nums = data.getStore_nums();
                // Written straight into the field because loveEntrance reads it later to choose
                // between favorite and unfavorite.
                is_love = data.getIs_favorite();
                String description = data.getDescription();


                // Null or empty values become "" so the concatenated labels below never contain
                // "null"; is_love becomes "0" instead.
                if (photo==null){photo=new ArrayList<>();}
                if (TextUtils.isEmpty(sell_price)){sell_price="";}
                if (TextUtils.isEmpty(market_price)){market_price="";}
                if (TextUtils.isEmpty(sale)){sale="";}
                if (TextUtils.isEmpty(name)){name="";}
                if (TextUtils.isEmpty(content)){content="";}
                if (TextUtils.isEmpty(img)){img="";}
                if (TextUtils.isEmpty(store_nums)){store_nums="";}
                if (TextUtils.isEmpty(is_love)){is_love="0";}
                if (TextUtils.isEmpty(description)){description="";}


                //no gallery photos: fall back to the main image
                if (photo.size()==0&&!TextUtils.isEmpty(img)){
                    JzscGoodsDetailsBean.DataBean.PhotoBean photoBean=new JzscGoodsDetailsBean.DataBean.PhotoBean();
                    photoBean.setImg(img);
                    photo.add(photoBean);
                }
                // The banner is built only when at least one image exists, and the counter is
                // shown only for two or more, e.g. three photos start it at "1/3".
                if (photo.size()!=0){

                    if (photo.size()>1){
                        tv_banner_rightbottom.setVisibility(View.VISIBLE);
                        tv_banner_rightbottom.setText("1/"+photo.size());
                    }

                    mmm_banner_flash(photo);
                }


                // Both price pairs are set together so the page and the specification panel agree;
                // a product chosen later overwrites all four.
                tv_sellprice.setText("\uffe5"+sell_price);
                tv_sellprice2.setText("\uffe5"+sell_price);
                tv_yuanJia.setText("\uffe5"+market_price);
                tv_yuanJia2.setText("\uffe5"+market_price);


                tv_title.setText(name);
                tv_sale.setText("\u6708\u9500\uff1a"+sale+"\u4ef6");

                tv_description.setText(description);

                // Only the exact value "1" shows the filled icon; anything else shows the empty
                // one.
                if (is_love.equals("1")){
                    iv_love.setImageResource(R.mipmap.jzsc_goodsdetails_love);
                }else{
                    iv_love.setImageResource(R.mipmap.jzsc_goodsdetails_loveno);
                }
                // Replaces the placeholder listener from initView, so from now on a tap toggles
                // the favorite through loveEntrance.
                ll_love.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loveEntrance();
                    }
                });


                setGoodsSKU(result);


                // Thumbnail for the specification panel, limited to 200 by 200 pixels, with
                // mmdefault shown when loading fails.
                if (!TextUtils.isEmpty(img)){
                    Glide.with(context)
                            .load(netUrlAllPath(img)).override(200,200)
                            .error(R.mipmap.mmdefault)
                            .into(iv_goodsImg_guige);
                }

                tv_kucun.setText("\u5e93\u5b58\uff1a"+store_nums+"\u4ef6");
                // A description that arrives as the literal text "null" is shown as empty.
                String s=content.equals("null")?"":content;
                //scale images in the html to the WebView width
                String xinContent=s.replace("<img","<img style='max-width:100%;height:auto;margin-right:0%'");
                // The description is rendered as UTF-8 HTML after the image tags have been
                // rewritten.
                wv_comDetails.loadDataWithBaseURL("",xinContent,"text/html","utf-8",null);

                share_goodsName=name;
                // The shared image is the first banner photo, which is the main image when the
                // gallery was empty.
                if (photo.size()>0){
                    share_goodsImgurl=photo.get(0).getImg();
                }
                share_goodsPrice=sell_price;
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                ToastUtils.toastShort(context,"\u8fd9\u4ef6\u5546\u54c1\u4e0d\u5b58\u5728\u6216\u5df2\u4e0b\u67b6,\u6216\u68c0\u67e5\u60a8\u7684\u7f51\u7edc\u8fde\u63a5\u60c5\u51b5");
            }
        });
        // The subscriber is built first and then handed to toSubscribe together with the request.
        Map<String, String> map = new HashMap<>();
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goodsdetails(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Loads goods recommended for this id and shows them in a new adapter on each success, with a
     * null list shown as empty; a failure is only logged.
     */
    public void getTuiJianGoodsList() {
        LogUtils.print_e("\u5546\u57ce\u5546\u54c1\u8be6\u60c5","\u83b7\u53d6\u63a8\u8350\u5546\u54c1");
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("\u5546\u57ce\u5546\u54c1\u8be6\u60c5","\u83b7\u53d6\u63a8\u8350\u5546\u54c1="+result);

                List<JzscGoodsListBean.DataBean> list=new Gson().fromJson(result,JzscGoodsListBean.class).getData();
                if (list==null){list=new ArrayList<>();}
                // One span with horizontal orientation gives a single row that scrolls sideways.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
                rv_tuiJian.setLayoutManager(layoutManager);
                JzscGoodsDetailsTuiJianRvAdapter mAdapter = new JzscGoodsDetailsTuiJianRvAdapter(context, list);
                rv_tuiJian.setAdapter(mAdapter);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                LogUtils.print_e("\u5546\u57ce\u5546\u54c1\u8be6\u60c5","\u83b7\u53d6\u63a8\u8350\u5546\u54c1err="+errorMsg);
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goodslist_tuijian(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_guiGe:
                showHideGuiGe(0);
                break;
            case R.id.ll_songZhi:
                startActivityForResult(new Intent(context, UserArea1Activity.class),0);
                break;
            // Each tab first stores its index and recolours the tabs; clickTabSvUiCreate then
            // scrolls by reading that stored index, so the order matters.
            case R.id.tv_tab1:
                createTabCheckIndexAndTabUi(0);
                clickTabSvUiCreate();
                break;
            case R.id.tv_tab2:
                createTabCheckIndexAndTabUi(1);
                clickTabSvUiCreate();
                break;
            case R.id.tv_tab3:
                createTabCheckIndexAndTabUi(2);
                clickTabSvUiCreate();
                break;
            case R.id.iv_guige_close:
                showHideGuiGe(1);
                break;
            // For goods without specification, the first tap opens the panel and a tap while it is
            // open adds the goods, after a login check. For goods with specification, an empty
            // choice reopens the panel, an unresolved product id shows a toast, and a missing
            // login opens the login screen. Only then is the panel hidden and addcar(1) called.
            case R.id.tv_addCar:
                if (spec_array==null){
                    ToastUtils.toastShort(context,"\u6570\u636e\u52a0\u8f7d\u4e2d");
                    return;
                }
                if (spec_array.equals("")){
                    //goods without specification: first click opens the panel, second click adds
                    if (isShowGuiGeModule){
                        if (TextUtils.isEmpty(userId)){
                            startActivity(new Intent(context, login.class));
                            return;
                        }
                        showHideGuiGe(1);
                        addcar(0);
                        return;
                    }
                    showHideGuiGe(0);
                    return;
                }

                // The text can be non-empty while huoPinId is still empty, because a partial
                // choice shows its text too, so the product id is checked next.
                if (TextUtils.isEmpty(tv_guiGe.getText().toString())){
                    showHideGuiGe(0);
                    return;
                }

                if (TextUtils.isEmpty(huoPinId)){
                    ToastUtils.toastShort(context,"\u8bf7\u67e5\u770b\u60a8\u662f\u5426\u9009\u62e9\u4e86\u6240\u6709\u89c4\u683c");
                    return;
                }

                if (TextUtils.isEmpty(userId)){
                    startActivity(new Intent(context, login.class));
                    return;
                }
                showHideGuiGe(1);
                addcar(1);
                break;

            // Passes the same gates as the cart button, in the same order, but ends in buy, which
            // opens the order confirmation screen instead of calling the cart request.
            case R.id.tv_buy:
                if (spec_array==null){
                    ToastUtils.toastShort(context,"\u6570\u636e\u52a0\u8f7d\u4e2d");
                    return;
                }
                if (spec_array.equals("")){
                    if (isShowGuiGeModule){
                        if (TextUtils.isEmpty(userId)){
                            startActivity(new Intent(context, login.class));
                            return;
                        }
                        showHideGuiGe(1);
                        buy(0);
                        return;
                    }
                    showHideGuiGe(0);
                    return;
                }

                if (TextUtils.isEmpty(tv_guiGe.getText().toString())){
                    showHideGuiGe(0);
                    return;
                }
                if (TextUtils.isEmpty(huoPinId)){
                    ToastUtils.toastShort(context,"\u8bf7\u67e5\u770b\u60a8\u662f\u5426\u9009\u62e9\u4e86\u6240\u6709\u89c4\u683c");
                    return;
                }
                if (TextUtils.isEmpty(userId)){
                    startActivity(new Intent(context, login.class));
                    return;
                }
                showHideGuiGe(1);
                buy(1);
                break;
            // Opens the full review list for this goods id; the page itself shows only the first
            // review.
            case R.id.ll_pingJia_all:
                if (TextUtils.isEmpty(id)){
                    ToastUtils.toastShort(context,"\u5546\u54c1\u76f8\u5173\u4fe1\u606f\u4e0d\u5b58\u5728\u65e0\u6cd5\u67e5\u770b\u8bc4\u4ef7");
                    return;
                }
                Intent intent=new Intent(context,JzscGoodsPingJiaListActivity.class);
                intent.putExtra("id",id);
                startActivity(intent);
                break;
            case R.id.iv_goodsNumber_jian:
                Method.jzscGoodsNumberJiaJian(tv_goodsNumber,0,context);
                break;
            case R.id.iv_goodsNumber_jia:
                Method.jzscGoodsNumberJiaJian(tv_goodsNumber,1,context);
                break;
            // The cart screen requires a logged-in user; without one, the login screen opens
            // instead.
            case R.id.ll_car:
                if (TextUtils.isEmpty(userId)){
                    startActivity(new Intent(context, login.class));
                    return;
                }
                startActivity(new Intent(context, JzscShopingCarActivity.class));
                break;
            case R.id.ll_love: //replaced by the real listener once details are loaded
                ToastUtils.toastShort(context,"\u6570\u636e\u52a0\u8f7d\u4e2d..");

                break;


            default:
                break;
        }
    }


    @Override
    protected void onActivityResult( int requestCode,  int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 0:
                if (resultCode!=1){return;}
                String areaId = data.getStringExtra("areaId");
                String areaName = data.getStringExtra("areaName");
                areaId=areaId.replace("_",",");
                String[] split = areaName.split("_");
                tv_songZhi.setText(split[0]+split[1]+split[2]);
                break;
        }
    }

    /**
     * The listener is set only on API 23 and above, where View.setOnScrollChangeListener exists;
     * on older versions the tab bar gets no scroll-driven updates.
     */
    private void createSvScrollListener(){
        if (Build.VERSION.SDK_INT>=23){
            sv.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View view, int i, int i1, int i2, int i3) {
                    // i1 is the new vertical scroll offset: past 100 pixels the tab bar shows,
                    // e.g. 150 shows it and 80 hides it.
                    if (i1>100){
                        rl_tab_module.setVisibility(View.VISIBLE);
                    }else{
                        rl_tab_module.setVisibility(View.GONE);
                    }
                    svListenVShowAndHide();
                }
            });
        }

    }

    /**
     * Selects the tab that matches the section currently visible on screen.
     */
    private void svListenVShowAndHide(){
        // The screen-sized rect is reused, and each getLocalVisibleRect call overwrites it with
        // that view's visible part, returning true when any part is on screen.
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        int x = point.x;
        int y = point.y;
        Rect rect=new Rect(0,0,x,y);

        int[] location=new int[2];
        ll_svTop.getLocationInWindow(location);
        ll_babyDetailsModule.getLocationInWindow(location);
        ll_pingJiaModule.getLocationInWindow(location);
        // Priority: a visible top section selects tab 0; reviews visible while the details section
        // is not select tab 2; a visible details section selects tab 1; otherwise the selection
        // stays unchanged.
        if (ll_svTop.getLocalVisibleRect(rect)){
            createTabCheckIndexAndTabUi(0);
            return;
        }

        if (ll_pingJiaModule.getLocalVisibleRect(rect) && !ll_babyDetailsModule.getLocalVisibleRect(rect)){
            createTabCheckIndexAndTabUi(2);
            return;
        }

        if (ll_babyDetailsModule.getLocalVisibleRect(rect)){
            createTabCheckIndexAndTabUi(1);
        }
    }

    /**
     * Last selected tab, from 0 to 2; clickTabSvUiCreate reads it to pick the scroll target.
     */
    private int tabCheckIndex=0;

    /**
     * Stores the index and recolours all three tabs and their underlines; an index outside 0 to 2
     * would leave every tab unselected.
     */
    private void createTabCheckIndexAndTabUi(int index){
        this.tabCheckIndex = index;
        int check_color=getResources().getColor(R.color.jzsc_goodsdetails_tab_checktextcolor);
        int checkNo_color=getResources().getColor(R.color.jzsc_goodsdetails_tab_checknotextcolor);
        tv_tab1.setTextColor(index==0?check_color:checkNo_color);
        tv_tab2.setTextColor(index==1?check_color:checkNo_color);
        tv_tab3.setTextColor(index==2?check_color:checkNo_color);

        v_tab1_underline.setBackgroundResource(index==0?R.color.jzsc_goodsdetails_tab_checkTabUnderLineColor:R.color.jzsc_goodsdetails_tab_checkNoTabUnderLineColor);
        v_tab2_underline.setBackgroundResource(index==1?R.color.jzsc_goodsdetails_tab_checkTabUnderLineColor:R.color.jzsc_goodsdetails_tab_checkNoTabUnderLineColor);
        v_tab3_underline.setBackgroundResource(index==2?R.color.jzsc_goodsdetails_tab_checkTabUnderLineColor:R.color.jzsc_goodsdetails_tab_checkNoTabUnderLineColor);
    }

    /**
     * Scrolls to the section of the selected tab.
     */
    private void clickTabSvUiCreate(){
        // Tab 0 jumps to the very top. The other tabs scroll to the section's top minus 280, e.g.
        // a section top of 1500 scrolls to 1220.
        if (tabCheckIndex==0){
            sv.fullScroll(ScrollView.FOCUS_UP);
        }else if(tabCheckIndex==1){
            sv.scrollTo(0,ll_babyDetailsModule.getTop()-280);
        }else if(tabCheckIndex==2){
            sv.scrollTo(0,ll_pingJiaModule.getTop()-280);
        }
    }

    /**
     * @param state  0 = show the specification panel, otherwise hide it
     */
    private void showHideGuiGe(int state){
        // The panel and the bottom cart and favorite bar are never visible together, and the flag
        // follows the panel.
        isShowGuiGeModule= state==0?true:false;
        if (state==0){
            ll_guiGePage.setVisibility(View.VISIBLE);
            ll_car_love_module.setVisibility(View.GONE);
        }else{
            ll_guiGePage.setVisibility(View.GONE);
            ll_car_love_module.setVisibility(View.VISIBLE);
        }
    }


    /**
     * One entry per specification group. The adapter receives this same list instance, and
     * getHuoPinIdAndHuoPinPrice reads the selection flags is_exist_checkguige and is_check from
     * its entries, so the list must be changed in place rather than replaced.
     */
    List<JzscGoodsSpecificationListBean.DataBean> goodsSpecificationList=new ArrayList<>();

    /**
     * Reads data.spec_array from the raw details JSON as text and parses it into groups. If the
     * key is missing, getString throws, spec_array keeps its old value, and on a first load that
     * null becomes "" below, so the goods is treated as having no specification.
     */
    private void setGoodsSKU(String result){
        try {
            JSONObject obj=new JSONObject(result);
            JSONObject data_obj=obj.getJSONObject("data");
            spec_array=data_obj.getString("spec_array");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty value or the literal text "null" both mean no specification, and this leaves
        // the previous group list untouched.
        if (TextUtils.isEmpty(spec_array)||spec_array.equals("null")){
            spec_array="";
            LogUtils.print_e("\u517c\u804c\u5546\u57ce\u5546\u54c1\u8be6\u60c5","\u8be5\u5546\u54c1\u65e0\u89c4\u683c");
            return;
        }
        // The same list is refilled on every details load, because onResume reloads the details
        // each time the screen comes back and the adapter keeps this list.
        goodsSpecificationList.clear();
        try {
            // spec_array is itself JSON text: an object whose values hold id, type, name and a
            // value array for each group.
            JSONObject obj= new JSONObject(spec_array);
            Iterator<String> keys = obj.keys();
            while(keys.hasNext()) {
                String s=keys.next().toString();
                // optJSONObject returns null for a member that is not an object.
                JSONObject value = obj.optJSONObject(s);
                JzscGoodsSpecificationListBean.DataBean bean=new JzscGoodsSpecificationListBean.DataBean();
                String id=value.getString("id");
                String type=value.getString("type");
                String name=value.getString("name");
                bean.setId(id);
                bean.setType(type);
                bean.setName(name);
                //each entry of "value" is an object {paramId: paramText}
                JSONArray value_array=value.getJSONArray("value");
                List<JzscGoodsSpecificationListBean.DataBean.ParamsBean> params_list=new ArrayList<>();
                for (int i = 0; i <value_array.length(); i++) {
                    JzscGoodsSpecificationListBean.DataBean.ParamsBean paramsBean=new JzscGoodsSpecificationListBean.DataBean.ParamsBean();
                    // optJSONObject returns null for an array element that is not an object.
                    JSONObject itemobj = value_array.optJSONObject(i);
                    Iterator<String> iterator = itemobj.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next().toString();
                        String value1 = itemobj.optString(key);
                        paramsBean.setId(""+key);
                        paramsBean.setParam(""+value1);
                        params_list.add(paramsBean);
                    }
                }
                bean.setParams(params_list);
                goodsSpecificationList.add(bean);
            }
            // The adapter is created or refreshed only after every group has parsed; a
            // JSONException skips this call, so the adapter is not refreshed for that load.
            createGuiGeListUi();

        } catch (JSONException e) {
            LogUtils.print_e("\u517c\u804c\u5546\u57ce\u5546\u54c1\u8be6\u60c5","\u89c4\u683cinfo: json err:"+e.toString());
        }
    }

    /**
     * Created once, on the first parsed specification, and reused afterwards so that reloads only
     * notify it.
     */
    JzscGoodsDetailsGuiGeRvAdapter adapter=null;

    /**
     * The first call creates the adapter on this shared list and routes each item click to
     * getHuoPinIdAndHuoPinPrice; later calls only notify the adapter of changes.
     */
    private void createGuiGeListUi(){
        if (adapter==null){
            adapter=new JzscGoodsDetailsGuiGeRvAdapter(context,goodsSpecificationList);
            rv_guige.setAdapter(adapter);
            adapter.setItemClickListener(new JzscGoodsDetailsGuiGeRvAdapter.OnItemClickListener() {
                @Override
                public void onItemClick() {
                    getHuoPinIdAndHuoPinPrice();
                }
            });
        }else{
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Once every specification group has a selection, asks the server for the matching
     * product id and refreshes price and stock.
     */
    private void getHuoPinIdAndHuoPinPrice(){
        String userCheckGuigeText="";
        // The query string is built on this base, and every parameter is appended directly to the
        // URL text.
        String url = HttpMethods.BASE_URL+"index.php?controller=shopapi&action=getProduct";
        boolean hasnot_ischeck_item_in_specificationlist=false;
        for (int j = 0; j <goodsSpecificationList.size() ; j++) {
            JzscGoodsSpecificationListBean.DataBean bean=goodsSpecificationList.get(j);
            String is_exist_checkguige=bean.getIs_exist_checkguige();
            if (TextUtils.isEmpty(is_exist_checkguige)){is_exist_checkguige="0";}
            // A group marked "1" is expected to have one param with is_check "1"; the first such
            // param is the choice sent for that group.
            if (is_exist_checkguige.equals("1")){
                List<JzscGoodsSpecificationListBean.DataBean.ParamsBean> params=goodsSpecificationList.get(j).getParams();
                int checkItemIndex=-1;
                for (int i = 0; i <params.size() ; i++) {
                    String is_check=params.get(i).getIs_check();
                    if (TextUtils.isEmpty(is_check)){is_check="0";}
                    if (is_check.equals("1")){
                        checkItemIndex=i;
                        break;
                    }
                }
                // e.g. group 0 with id 5, type 1 and chosen param {"12":"Red"} appends
                // specJSON[0][id]=5, [type]=1, [value]=Red, the encoded group name and [tip]=12.
                // Only the value and name are URL-encoded.
                url=url+
                        "&specJSON["+j+"][id]="+bean.getId()+
                        "&specJSON["+j+"][type]="+bean.getType()+
                        "&specJSON["+j+"][value]="+encodeParam(bean.getParams().get(checkItemIndex).getParam())+
                        "&specJSON["+j+"][name]="+encodeParam(bean.getName())+
                        "&specJSON["+j+"][tip]="+bean.getParams().get(checkItemIndex).getId();

                // goods_id is appended once, with group 0, and a request is sent only when group 0
                // is selected as well.
                if (j==0){
                    url=url+"&goods_id="+id;
                }
                // Builds the display text, e.g. "Color:Red Size:L " with a trailing space.
                userCheckGuigeText+=bean.getName()+":"+bean.getParams().get(checkItemIndex).getParam()+" ";
            }else{
                hasnot_ischeck_item_in_specificationlist=true;
            }
        }
        // If any group has no choice, the partial text is shown and the list refreshed without a
        // request, and huoPinId keeps its previous value.
        if (hasnot_ischeck_item_in_specificationlist){
            LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u65f6\u5b58\u5728\u6ca1\u9009\u4efb\u4f55\u89c4\u683c\u7684\u89c4\u683c\u7ec4");
            tv_guiGe.setText(userCheckGuigeText);
            createGuiGeListUi();
            return;
        }

        // A new client is used for each call, and enqueue runs both callbacks on a background
        // thread.
        OkHttpClient okHttpClient=new OkHttpClient();
        LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id url="+url);
        // A final copy, because the anonymous callback cannot capture the reassigned variable.
        String finalUserCheckGuigeText = userCheckGuigeText;
        okHttpClient.newCall(new Request.Builder().get().url(url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id\u5f02\u5e38");
                //back to the main thread for UI work
                handler_getHuoPinId.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.toastShort(context,"\u89c4\u683c\u9009\u53d6\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9");
                        guigeListCheckStateInit();
                    }
                },0);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread, and only the parsing and UI work
                // are posted to the main thread; a non-success status just closes the response
                // with no UI change.
                if (response.isSuccessful()){
                    String jsonStr=response.body().string();
                    LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id"+jsonStr);

                    handler_getHuoPinId.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Only return_code "success" counts as success; a parse error or any
                            // other value resets every choice.
                            boolean isJsonSuccess=false;
                            try {
                                JSONObject jsonObject=new JSONObject(jsonStr);
                                String return_code=jsonObject.getString("return_code");
                                if (return_code.equals("success")){
                                    isJsonSuccess=true;
                                }
                            } catch (Exception e) {
                                isJsonSuccess=false;
                            }
                            if (!isJsonSuccess){
                                ToastUtils.toastShort(context,"\u89c4\u683c\u9009\u53d6\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9");
                                guigeListCheckStateInit();
                                LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id\u5f02\u5e38,return_code not success");
                                return;
                            }

                            // The product id comes from data.id, and a null data object or an
                            // empty id also resets the choice.
                            JzscGetHuoPinIdBean.DataBean bean=new Gson().fromJson(jsonStr,JzscGetHuoPinIdBean.class).getData();
                            if (bean!=null){
                                huoPinId=bean.getId();
                            }else{
                                huoPinId="";
                            }

                            if (TextUtils.isEmpty(huoPinId)){
                                huoPinId="";
                            }

                            if (TextUtils.isEmpty(huoPinId)){
                                ToastUtils.toastShort(context,"\u89c4\u683c\u9009\u53d6\u5931\u8d25,\u8bf7\u91cd\u65b0\u9009\u62e9");
                                guigeListCheckStateInit();
                                LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u7528\u6237\u9009\u62e9\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id\u5f02\u5e38,huoPinId is null or \"\"");
                                return;
                            }
                            // The full choice text appears only now, once a product id has
                            // resolved.
                            tv_guiGe.setText(finalUserCheckGuigeText);

                            String store_nums=bean.getStore_nums();
                            String market_price=bean.getMarket_price();
                            String sell_price=bean.getSell_price();
                            // Missing values show as empty, and both price pairs and the stock
                            // switch to the chosen product.
                            if (TextUtils.isEmpty(store_nums)){store_nums="";}
                            if (TextUtils.isEmpty(market_price)){market_price="";}
                            if (TextUtils.isEmpty(sell_price)){sell_price="";}
                            tv_kucun.setText("\u5e93\u5b58\uff1a"+store_nums+"\u4ef6");
                            tv_sellprice.setText("\uffe5"+sell_price);
                            tv_sellprice2.setText("\uffe5"+sell_price);
                            tv_yuanJia.setText("\uffe5"+market_price);
                            tv_yuanJia2.setText("\uffe5"+market_price);
                            LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u9009\u4e2d\u89c4\u683c\u83b7\u53d6\u8d27\u54c1id\u65f6\u5bf9\u5546\u54c1\u4ef7\u683c..\u91cd\u65b0\u6784\u5efa");
                            createGuiGeListUi();
                        }
                    },0);
                }else{
                    response.close();
                }
            }
        });
    }

    private static String encodeParam(String s){
        // Encodes the text as UTF-8 form data, e.g. "Red Blue" becomes "Red+Blue"; String.valueOf
        // makes a null input the text "null".
        try {
            return URLEncoder.encode(String.valueOf(s),"UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(s);
        }
    }

    /**
     * Clears all specification selections.
     */
    private void guigeListCheckStateInit(){
        LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u89c4\u683c\u5217\u8868\u9009\u4e2d\u72b6\u6001\u521d\u59cb\u5316");
        // Unmarks every group and every param in place, and a null param list counts as empty.
        for (int j = 0; j <goodsSpecificationList.size() ; j++) {
            goodsSpecificationList.get(j).setIs_exist_checkguige("0");
            List<JzscGoodsSpecificationListBean.DataBean.ParamsBean> params = goodsSpecificationList.get(j).getParams();
            if (params == null) {
                params = new ArrayList<>();
            }
            for (int i = 0; i < params.size(); i++) {
                params.get(i).setIs_check("0");
            }
        }
        // After the adapter refreshes, the text and product id are cleared, so the next cart or
        // buy tap reopens the panel.
        createGuiGeListUi();
        tv_guiGe.setText("");
        huoPinId="";
    }


    /**
     * Created while the activity is built on the main thread, so it binds to the main looper; it
     * is used only to post work back from the OkHttp callbacks.
     */
    Handler handler_getHuoPinId=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    /**
     * Builds the URL list from the photos, plays it automatically every 3000 ms through MyLoader,
     * and keeps the corner counter updated as pages change.
     */
    public void mmm_banner_flash(final List<JzscGoodsDetailsBean.DataBean.PhotoBean> photoBeans) {
        List<String> imgs=new ArrayList<>();
        for (int i = 0; i <photoBeans.size(); i++) {
            imgs.add(photoBeans.get(i).getImg());
        }

        banner.setBannerStyle(0);
        banner.setImageLoader(new MyLoader());
        banner.setImages(imgs);
        banner.setBannerAnimation(Transformer.Default);
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6).setOnBannerListener(this).start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //the looping banner reports positions shifted by its extra edge pages
                if (position>photoBeans.size()){
                    position=1;
                }else if(position==0){
                    position=photoBeans.size();
                }

                tv_banner_rightbottom.setText(position+"/"+photoBeans.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    @Override
    public void OnBannerClick(int position) {
        Log.i("tag", "\u4f60\u70b9\u4e86\u7b2c" + position + "\u5f20\u8f6e\u64ad\u56fe");
    }

    /**
     * Expects each path to be a String: a null or empty one shows mmdefault, and any other is
     * loaded through Glide after netUrlAllPath.
     */
    private class MyLoader extends ImageLoader{
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String _path=(String)path;
            if (_path==null){_path="";}
            if(TextUtils.isEmpty(_path)){
                imageView.setImageResource(R.mipmap.mmdefault);
            }else{
                Glide.with(context).load(netUrlAllPath(_path)).into(imageView);
            }
        }
    }

    /**
     * @param type 0 = goods without specification, 1 = product of the selected specification
     */
    private void addcar(int type) {
        // Type 0 sends the goods id as "goods", and type 1 sends the resolved huoPinId as
        // "product"; the quantity is the current text of tv_goodsNumber, and both outcomes are
        // shown as toasts.
        LogUtils.print_e("\u5546\u54c1\u8be6\u60c5","\u52a0\u8f66type="+type);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("\u5546\u54c1\u8be6\u60c5\u52a0\u8f66="+result);
                ToastUtils.toastShort(context,"\u6dfb\u52a0\u6210\u529f");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                ToastUtils.toastShort(context,"\u6dfb\u52a0\u5931\u8d25");
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("goods_id", type== 0?id:huoPinId);
        map.put("goods_num", tv_goodsNumber.getText().toString());
        map.put("type", type== 0?"goods":"product");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_addcar(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * @param type 0 = goods without specification, 1 = product of the selected specification
     */
    private void buy(int type) {
        // Makes no request itself: it passes the same id, type and quantity mapping to the order
        // confirmation screen as extras.
        LogUtils.print_e("\u5546\u54c1\u8be6\u60c5\u7acb\u5373\u8d2d\u4e70","type="+type);
        Intent intent=new Intent(context,JzscConfirmationOrderActivtiy.class);
        intent.putExtra("gid",type ==0?id:huoPinId);
        intent.putExtra("type", type== 0?"goods":"product");
        intent.putExtra("num",tv_goodsNumber.getText().toString());
        startActivity(intent);
    }

    private void goodsdetails_goodspingjia() {
        // Requests page 1 with page size 1 for this goods id and shows the result in a new
        // adapter, with a null list shown as empty.
        if (TextUtils.isEmpty(id)){return;}
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("\u5546\u54c1\u8be6\u60c5\u5546\u54c1\u8bc4\u4ef7="+result);
                List<JzscGoodsPingJiaListBean.DataBean> list=new Gson().fromJson(result,JzscGoodsPingJiaListBean.class).getData();
                if (list==null){list=new ArrayList<>();}
                JzscGoodsPingJiaRvAdapter adapter=new JzscGoodsPingJiaRvAdapter(context,list);
                rv_pingjia.setAdapter(adapter);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // An empty error message is replaced with "error" so that the toast always has
                // text.
                if (TextUtils.isEmpty(errorMsg)){errorMsg="error";}
                ToastUtils.toastShort(context,errorMsg);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page", "1");
        map.put("goods_id", id);
        map.put("pagesize", "1");
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_details_pinglun(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Toggles the favorite state of the goods.
     */
    private void loveEntrance() {
        // Requires a logged-in user, then uses is_love to decide whether to unfavorite or
        // favorite.
        if (TextUtils.isEmpty(userId)) {
            startActivity(new Intent(context, login.class));
            return;
        }
        if (is_love.equals("1")){
            goodsdetail_loveno();
        }else{
            goodsdetail_love();
        }
    }

    private void goodsdetail_loveno() {
        // Only on success is is_love set to "0" and the icon switched; a failure shows the error
        // text and keeps the current state.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("\u53d6\u6d88\u6536\u85cf", result);
                mmdialog.showSuccess("\u53d6\u6d88\u6536\u85cf\u6210\u529f");
                is_love="0";
                iv_love.setImageResource(R.mipmap.jzsc_goodsdetails_loveno);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_loveno(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    private void goodsdetail_love() {
        // The counterpart of goodsdetail_loveno: on success is_love becomes "1" and the filled
        // icon shows.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("\u6536\u85cf", result);
                mmdialog.showSuccess("\u6536\u85cf\u6210\u529f");
                is_love="1";
                iv_love.setImageResource(R.mipmap.jzsc_goodsdetails_love);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                ToastUtils.toastShort(context, errorMsg);
            }
        });

        Map<String, String> map = new HashMap<>();
        map.put("gid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().jzsc_goods_love(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    public void share_click(View view) {
        // Passes the share fields as they are; before the details load they are still null.
        Intent intent=new Intent(context,JzscGoodsDetailsShareActivity.class);
        intent.putExtra("goodsName",share_goodsName);
        intent.putExtra("goodsImgUrl",share_goodsImgurl);
        intent.putExtra("goodsPrice",share_goodsPrice);
        startActivity(intent);
    }
}
