/*
 * A screen for publishing a used-car listing: the user fills in text fields, picks brand, gear
 * type, configuration and purchase date from server-backed choice lists, uploads up to five photos
 * one at a time, and fills in extra fields defined by the server for the listing category. The
 * category id comes from the launching intent and is used both to fetch the extra fields and as
 * the "cid" of the final submission. Choice lists are shown in SelectActivity, and each choice
 * comes back through onActivityResult, which tells them apart by result code. Uploaded photo URLs
 * collect in imgArrayList and feed the grid adapter. submit validates everything, joins the photo
 * URLs, merges the extra-field answers and posts the listing.
 */
package com.app.home_activity.fabu;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.adapter.fabu.FaBuSumbitCunKuoZhanZiDuanRvAdapter;
import com.app.user_activity.SelectActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.FaBuCarDangWeiPeiZhiListBean;
import com.data_bean.FaBuCarPinPaiListBean;
import com.data_bean.fabu.FaBuSubmitCunKuoZhanZiDuanListbean;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.timeSelect.CustomDatePicker;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Activity that collects the listing form, talks to the server for lists, photo uploads and the
 * final post, and receives choices from SelectActivity.
 */
public class fabu_select_ok_ershouche extends myBaseActivity implements View.OnClickListener {

    private Context context;
    private TextView tv_carPinPai, tv_buyTime, tv_dangWeiType, tv_configuration;
    private EditText et_name, et_phone, et_paiLiang, et_carShouJia, et_describe;
    /**
     * Holds the URL of the most recent photo upload; submit later overwrites it with the
     * comma-joined list of all photo URLs.
     */
    String upFildPath;
    private ImageView iv;
    /**
     * Request code for the Matisse photo picker, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Request code for every SelectActivity launch; the same number is also the result code that
     * onActivityResult treats as a brand choice.
     */
    private static final int request_code = 4869;
    private String id;
    /**
     * Local path of the last compressed image; submit sends it as a File under "url".
     */
    private String imgLocalUrl = "";
    private ImgGridViewAdapter imgGridViewAdapter;
    /**
     * Server URLs of uploaded photos, in upload order; the grid adapter renders this list
     * directly, and submit requires at least one entry.
     */
    private List<String> imgArrayList = new ArrayList<>();//缓存图片路径的集合
    private String pageTitle;
    /**
     * Extra-field definitions for this category. It stays null until the fetch answers, and submit
     * treats null as "still loading".
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    /**
     * Parallel to mm_mydata: entry i holds the user's answer for field i. It is filled with one
     * empty string per field when the fields load.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();//拓展字段内容
    /**
     * Last fetched brand list; submit maps the displayed brand name back to its id through this
     * list.
     */
    List<FaBuCarPinPaiListBean.DataBean> carPinPaiList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fabu_select_ok_ershouche);
        context = this;
        TextView tv_title = (TextView) findViewById(R.id.common_title);
        tv_title.setText("发布二手车");
        // initData must run before initView, because initView fetches the extra fields with the id
        // that initData reads.
        initData();
        initView();
    }

    private void initView() {
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);

        tv_carPinPai = (TextView) findViewById(R.id.tv_carPinPai);
        tv_carPinPai.setOnClickListener(this);
        tv_dangWeiType = (TextView) findViewById(R.id.tv_dangWeiType);
        tv_dangWeiType.setOnClickListener(this);
        tv_buyTime = (TextView) findViewById(R.id.tv_buyTime);
        tv_buyTime.setOnClickListener(this);
        et_paiLiang = (EditText) findViewById(R.id.et_paiLiang);
        et_carShouJia = (EditText) findViewById(R.id.et_carShouJia);
        et_describe = (EditText) findViewById(R.id.et_describe);
        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);
        TextView tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        tv_configuration = (TextView) findViewById(R.id.tv_configuration);
        tv_configuration.setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.gv);
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        // rv holds the extra-field rows; scrolling is turned off, presumably so the rows sit
        // inside the page's own scrolling instead of scrolling separately.
        rv = findViewById(R.id.rv);
        NoScrollLinearLayoutManager linearLayoutManager = new NoScrollLinearLayoutManager(context);
        linearLayoutManager.setScrollEnabled(false);//不可滑动
        rv.setLayoutManager(linearLayoutManager);
        getTuoZhanZiDuan();
    }


    RecyclerView rv;

    /**
     * Fetches the extra-field definitions for category id and builds their adapter. With an empty
     * id it returns at once, so mm_mydata stays null and submit is blocked.
     */
    private void getTuoZhanZiDuan() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                FaBuSubmitCunKuoZhanZiDuanListbean mmListbean = new Gson().fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                mm_mydata = mmListbean.getData();
                if (mm_mydata == null) {
                    mm_mydata = new ArrayList<>();
                }
                // Resets the answers to one empty string per field so indices line up; for
                // example, three fields give ["", "", ""].
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }
                kuoZhanCunZiDuanAdapterCreate();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                // A failure message containing any of these words is read as "this category has no
                // extra fields": an empty field list is installed so submit can proceed. Any other
                // failure leaves mm_mydata unchanged, so submit keeps reporting that the data is
                // loading.
                if (errorMsg.contains("暂无") || errorMsg.contains("扩展") || errorMsg.contains("字段")) {
                    //发布申请无拓展字段
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    kuoZhanZiDuanContent.clear();
                    kuoZhanCunZiDuanAdapterCreate();
                } else {
                    mmdialog.showError("获取扩展分类异常," + errorMsg);
                }
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("cid", id);
        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    //验证拓展字段
    private Map fabuSubmitTuoZhanZiDuanCheck(Map map) {
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }

        for (int i = 0; i < mm_mydata.size(); i++) {
            // Relies on kuoZhanZiDuanContent having at least as many entries as mm_mydata, which
            // the fetch callbacks set up together.
            String UserEtStr = kuoZhanZiDuanContent.get(i);
            UserEtStr = UserEtStr.trim();
            if (TextUtils.isEmpty(UserEtStr)) {
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }
            String key_KuoZhanZiDuan = mm_mydata.get(i).getKey();
            if (key_KuoZhanZiDuan == null) {
                key_KuoZhanZiDuan = "";
            }
            map.put(key_KuoZhanZiDuan, UserEtStr);

            LogUtils.print_e("发布提交拓展字段入参", key_KuoZhanZiDuan + "-" + UserEtStr);
        }
        return map;
    }


    private void kuoZhanCunZiDuanAdapterCreate() {
        // The adapter shares kuoZhanZiDuanContent, so answers written here by onActivityResult are
        // the same list that fabuSubmitTuoZhanZiDuanCheck reads.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter faBuSumbitCunKuoZhanZiDuanRvAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(faBuSumbitCunKuoZhanZiDuanRvAdapter);
        // When a choice-type field is tapped, the tapped EditText and its index are remembered so
        // the result from SelectActivity can be written back to the right row.
        faBuSumbitCunKuoZhanZiDuanRvAdapter.setmItemEtClickListener((ArrayList<String> mstrs, EditText et, int index, String returnType) -> {
            userExeChooseEt = et;
            userExeChooseVIndex = index;
            Intent intent = new Intent(context, SelectActivity.class);
            intent.putExtra("strlist", mstrs);
            // Return type "2" opens a multiple-choice list answered with result code 4871, and "1"
            // opens a single-choice list answered with 4872. Any other type sends no resultCode
            // extra.
            if (returnType.equals("2")) {
                //多选框
                intent.putExtra("isMultipleChoices", "1");
                intent.putExtra("resultCode", "4871");
            } else if (returnType.equals("1")) {
                //单选框
                intent.putExtra("resultCode", "4872");
            }
            startActivityForResult(intent, request_code);
        });
    }

    /**
     * Index and view of the extra field whose choice list is currently open; they are set by the
     * item click and read in onActivityResult.
     */
    private int userExeChooseVIndex;
    private EditText userExeChooseEt;

    private void kuoZhanZiDuanAdapterCreate() {
    }


    /**
     * Reads the category id and optional title from the intent. An empty id shows a message and
     * closes the screen after one second. initView still runs afterwards, but its field fetch is
     * skipped.
     */
    private void initData() {
        Intent intent0 = getIntent();
        id = intent0.getStringExtra("id");
        if (id == null) {
            id = "";
        }
        if (id.equals("")) {
            mmdialog.showSuccess("发布类型不存在,请检查您的网路情况");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)) {
            TextView tv_title = (TextView) findViewById(R.id.common_title);
            tv_title.setText(pageTitle);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //选择车辆品牌
            case R.id.tv_carPinPai:
                tcbGetVehicleBrandList_fabu();
                break;

            //获取档位类型
            case R.id.tv_dangWeiType:
                tcbGetCarDangWeiPeiZhiList_fabu(1);
                break;

            case R.id.tv_configuration:
                tcbGetCarDangWeiPeiZhiList_fabu(2);
                break;

            //选择购买时间
            case R.id.tv_buyTime:
                initDatePicker();
                break;
            //添加图片
            case R.id.iv:
                // The five-photo limit is checked before each pick; each pick adds at most one
                // photo.
                if (imgArrayList.size() >= 5) {
                    mmdialog.showSuccess("最多可以添加5张图片");
                    return;
                }
                photoSelect_before();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }


    //获取车辆品牌
    private void tcbGetVehicleBrandList_fabu() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "车辆品牌=" + result);
                FaBuCarPinPaiListBean bean = new Gson().fromJson(result, FaBuCarPinPaiListBean.class);
                carPinPaiList = bean.getData();
                if (carPinPaiList == null) {
                    carPinPaiList = new ArrayList<>();
                }
                Intent intent = new Intent(context, SelectActivity.class);
                // Brands with empty names are dropped, so positions in this list may differ from
                // positions in carPinPaiList; submit therefore matches by name, not by index.
                ArrayList<String> strss1 = new ArrayList<>();
                for (int i = 0; i < carPinPaiList.size(); i++) {
                    String spinnerTabBeanStr = carPinPaiList.get(i).getName();
                    if (!TextUtils.isEmpty(spinnerTabBeanStr)) {
                        strss1.add(spinnerTabBeanStr);
                    }
                }
                intent.putExtra("strlist", strss1);
                intent.putExtra("resultCode", "4869");
                startActivityForResult(intent, request_code);
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetVehicleBrandList_fabu(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Both gear type (type 1) and configuration (type 2) come from the same request. Element 0 of
     * the response holds the gear options, shown as a single choice answered with 4870. Element 1
     * holds the configuration options, shown as a multiple choice answered with 4873.
     */
    private void tcbGetCarDangWeiPeiZhiList_fabu(int type) {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "车辆  档位类型、配置=" + result);
                FaBuCarDangWeiPeiZhiListBean bean = new Gson().fromJson(result, FaBuCarDangWeiPeiZhiListBean.class);
                List<FaBuCarDangWeiPeiZhiListBean.DataBean> myList = bean.getData();
                if (myList == null) {
                    myList = new ArrayList<>();
                }
                if (type == 1) {
                    Intent intent = new Intent(context, SelectActivity.class);
                    ArrayList<String> strss1 = new ArrayList<>();
                    // The gear list opens even when the server sent nothing, which gives an empty
                    // choice list.
                    if (myList.size() > 0 && myList.get(0).getValue() != null) {
                        for (int i = 0; i < myList.get(0).getValue().size(); i++) {
                            String spinnerTabBeanStr = myList.get(0).getValue().get(i);
                            if (!TextUtils.isEmpty(spinnerTabBeanStr)) {
                                strss1.add(spinnerTabBeanStr);
                            }
                        }
                    }
                    intent.putExtra("strlist", strss1);
                    intent.putExtra("resultCode", "4870");
                    startActivityForResult(intent, request_code);
                } else {
                    peiZhiStrs.clear();
                    peiZhiStatus.clear();
                    // The configuration list only opens when the response has at least two entries
                    // and the second has values. Otherwise nothing is shown and peiZhiStrs is left
                    // empty.
                    if (myList.size() > 1 && myList.get(1).getValue() != null) {
                        for (int i = 0; i < myList.get(1).getValue().size(); i++) {
                            String spinnerTabBeanStr = myList.get(1).getValue().get(i);
                            if (!TextUtils.isEmpty(spinnerTabBeanStr)) {
                                peiZhiStrs.add(spinnerTabBeanStr);
                                peiZhiStatus.add("0");
                            }
                        }
                        Intent intent = new Intent(context, SelectActivity.class);
                        intent.putExtra("strlist", (ArrayList<String>) peiZhiStrs);
                        intent.putExtra("isMultipleChoices", "1");
                        intent.putExtra("resultCode", "4873");
                        startActivityForResult(intent, request_code);
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
            }
        });
        HashMap<String, String> map = new HashMap<>();
        Observable observable = HttpMethods.getInstance().getHttpService().tcbGetCarDangWeiPeiZhiList_fabu(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    private CustomDatePicker customDatePicker;

    /**
     * Lets the user pick a purchase date between 1900-01-01 and now. Only the date part is kept:
     * the handler cuts at the first space, so "2015-06-01 00:00" becomes "2015-06-01".
     */
    private void initDatePicker() {
        String beginTime = "1900-01-01 00:00";//如"2000-01-01 00:00"
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {

                int idx1 = time.indexOf(" ");
                String s1;
                if (idx1 != -1) {
                    s1 = time.substring(0, idx1);
                } else {
                    s1 = time;
                }

                tv_buyTime.setText(s1);
            }
        }, beginTime, nowTime);
        customDatePicker.showSpecificTime(false);
        customDatePicker.setIsLoop(true);
        customDatePicker.show(nowTime + "");
    }


    /**
     * Configuration option names from the last configuration fetch, with a parallel status list;
     * each rebuild marks every option "0".
     */
    private List<String> peiZhiStrs = new ArrayList<>();
    private List<String> peiZhiStatus = new ArrayList<>();//0未选中1选中

    /**
     * Validates the form and posts the listing. Every text value is trimmed, and the listing is
     * only sent when all fields are filled, at least one photo exists, the phone passes checkTel,
     * a user id is stored, the brand name resolves to an id and every extra field has an answer.
     */
    private void submit() {
        String name = et_name.getText().toString();
        String phone = et_phone.getText().toString();
        String paiLiang = et_paiLiang.getText().toString();
        String carShouJia = et_carShouJia.getText().toString();
        String describe = et_describe.getText().toString();

        String carPinPai = tv_carPinPai.getText().toString();
        String dangWeiType = tv_dangWeiType.getText().toString();
        String buyTime = tv_buyTime.getText().toString();

        String configuration = tv_configuration.getText().toString();
        if (configuration == null) {
            configuration = "";
        }

        LogUtils.print_e("车辆提交车辆配置提交", configuration);

        name = name.trim();
        phone = phone.trim();
        paiLiang = paiLiang.trim();
        carShouJia = carShouJia.trim();
        describe = describe.trim();

        carPinPai = carPinPai.trim();
        dangWeiType = dangWeiType.trim();
        buyTime = buyTime.trim();

        configuration = configuration.trim();
        boolean isOK = true;

        if (TextUtils.isEmpty(name)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(phone)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(paiLiang)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(carShouJia)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(describe)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(carPinPai)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(dangWeiType)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(buyTime)) {
            isOK = false;
        }
        if (TextUtils.isEmpty(configuration)) {
            isOK = false;
        }
        if (imgArrayList.size() == 0) {
            isOK = false;
        }


        // The phone format check runs before the missing-field check, so a phone that fails
        // checkTel reports the format message even when other fields are also empty.
        boolean isset = myBaseActivity.checkTel(phone);
        if (!isset) {
            mmdialog.showSuccess("您输入的手机号格式有误,请重新输入");
            return;
        }

        if (!isOK) {
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Log.e("debug", "二手车发布=" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String return_code = jsonObject.getString("return_code");
                    // Only a "success" return_code counts as published: the photos are cleared and
                    // the screen closes after one second. A missing return_code makes getString
                    // throw, which lands in the catch and shows an error.
                    if (return_code != null && return_code.equals("success")) {
                        mmdialog.showSuccess("提交成功");
                        imgArrayList.clear();
                        imgGridViewAdapter.notifyDataSetChanged();
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 1000);
                    } else {
                        mmdialog.showError("err");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mmdialog.showError("err");
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
            }
        });
        // The listener above is only subscribed at the end, so stopping here sends nothing.
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("cid", id);
        map.put("user_id", userId);
        map.put("user_name", name);
        map.put("user_phone", phone);
        map.put("car_price", carShouJia);
        map.put("model_id", "0");
        map.put("configuration", configuration);
        map.put("displacement", paiLiang);
        map.put("get_time", buyTime);
        String id_carPinPai = "";
        // Finds the brand id whose name equals the displayed brand; if several share the name, the
        // last one wins. For example, "Audi" with entries {id "3", name "Audi"} gives car_brand
        // "3". No match, such as an empty carPinPaiList, stops the submission.
        for (int i = 0; i < carPinPaiList.size(); i++) {
            String carPinPaiId = carPinPaiList.get(i).getId();
            if (TextUtils.isEmpty(carPinPaiId)) {
                carPinPaiId = "";
            }

            String carPinPaiName = carPinPaiList.get(i).getName();
            if (TextUtils.isEmpty(carPinPaiName)) {
                continue;
            }
            if (carPinPaiName.equals(carPinPai)) {
                id_carPinPai = carPinPaiId;
            }
        }
        if (TextUtils.isEmpty(id_carPinPai)) {
            mmdialog.showSuccess("车辆品牌获取异常,请重新获取");
            return;
        } else {
            map.put("car_brand", id_carPinPai);
        }


        map.put("grears_type", dangWeiType);
        map.put("url", new File(imgLocalUrl));
        String imgUpPath = "";
        // Joins the photo URLs with commas and no trailing comma: ["a.jpg","b.jpg"] becomes
        // "a.jpg,b.jpg".
        for (int i = 0; i < imgArrayList.size(); i++) {
            if (i == imgArrayList.size() - 1) {
                imgUpPath += imgArrayList.get(i);
            } else {
                imgUpPath += imgArrayList.get(i) + ",";
            }
        }
        upFildPath = imgUpPath;
        map.put("imgurls", upFildPath);
        map.put("title", describe);

        //验证拓展字段
        map = fabuSubmitTuoZhanZiDuanCheck(map);
        if (map == null) {
            return;
        }
        Log.e("debug", id + "|" + userId + "|"
                + name + "|" + phone + "|" + carShouJia + "|" + configuration + "|" + paiLiang + "|" + buyTime + "|" + carPinPai + "|" + dangWeiType + "|" + upFildPath);
        Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuErShouChe((Map) map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    /**
     * Photo selection needs storage permission first, then camera. Each step either continues at
     * once when already granted, or requests the permission and continues from the listener on
     * agreement.
     */
    private void photoSelect_before() {
        if (PermissionUtil.permissionWhetherAllowed(fabu_select_ok_ershouche.this, PermissionUtil.STORAGE)) {
            photoSelect_before2();
            return;
        }
        PermissionUtil.req(fabu_select_ok_ershouche.this, PermissionUtil.STORAGE);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                photoSelect_before2();
            }

            @Override
            public void onRefuse() {
                mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
            }
        });
    }

    private void photoSelect_before2() {
        if (PermissionUtil.permissionWhetherAllowed(fabu_select_ok_ershouche.this, PermissionUtil.CAMERA)) {
            getImg();
            return;
        }
        PermissionUtil.req(fabu_select_ok_ershouche.this, PermissionUtil.CAMERA);
        PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
            @Override
            public void onAgree() {
                getImg();
            }

            @Override
            public void onRefuse() {
                mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
            }
        });
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwards permission results to PermissionUtil so the listeners registered in
        // photoSelect_before and photoSelect_before2 are called.
        PermissionUtil.onResult(requestCode, grantResults);
    }


    /**
     * Opens the Matisse picker for one image, with camera capture as the first item. Captured
     * files go through the FileProvider authority built from the package name, and the result
     * returns under REQUEST_CODE_CHOOSE.
     */
    private void getImg() {
        Matisse.from(fabu_select_ok_ershouche.this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)                           //相册第一项拍照
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))//第二个参数:FileProvider的authority,须和清单文件一致
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //多媒体拍照
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
            //Select车辆品牌
        } else if (requestCode == request_code && resultCode == request_code) {
            String str = data.getStringExtra("str");
            tv_carPinPai.setText(str);

            //Select档位类型
        } else if (requestCode == request_code && resultCode == 4870) {
            String str = data.getStringExtra("str");
            tv_dangWeiType.setText(str);

        } else if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)) {
            //单选、多选拓展字段适配器
            String str = data.getStringExtra("str");//参与提交数据
            if (str == null) {
                str = "";
            }
            str = str.trim();
            // Writes the choice both to the visible row and to the answer list that submit
            // validates.
            userExeChooseEt.setText(str);
            kuoZhanZiDuanContent.set(userExeChooseVIndex, str);
        } else if (requestCode == request_code && resultCode == 4873) {
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            tv_configuration.setText(str);
        }
    }

    /**
     * Takes the first picked path, compresses it and uploads it. A loading dialog stays up until
     * the upload callback shows success or an error.
     */
    private void onImageResult(Intent data) {
        List<Uri> mSelected = Matisse.obtainResult(data);
        List<String> mPath = Matisse.obtainPathResult(data);
        imgLocalUrl = mPath.get(0);
        upFildPath = "";
        mmdialog.showLoading("图片上传中..");
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);
    }

    /**
     * Uploads one image as a multipart "file" part with fixed title, info and time fields. On
     * success the returned URL is appended to imgArrayList and the grid refreshes. On any failure,
     * including an empty URL, the add button image is reset. The compressed cache file is deleted
     * in both the success and fault paths.
     */
    public void upload_pic(String url) {
        LogUtils.print_e("文件上传", url);
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                BitmapUtils.deleteCacheFile();
                FileUpResponseBean myListbean = new Gson().fromJson(result, FileUpResponseBean.class);
                LogUtils.print_e("文件上传成功回调", result);
                String return_code = myListbean.getReturn_code();
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
                    upFildPath = myListbean.getData().getUrl();
                    if (TextUtils.isEmpty(upFildPath)) {
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);
                        return;
                    }
                    mmdialog.showSuccess("上传成功");
                    imgArrayList.add(upFildPath);
                    imgGridViewAdapter.notifyDataSetChanged();
                } else {
                    String error_msg = myListbean.getReturn_message();
                    iv.setImageResource(R.mipmap.pai);
                    mmdialog.showError(error_msg == null ? "err" : error_msg);
                }
            }

            @Override
            public void onFault(String errorMsg) {
                iv.setImageResource(R.mipmap.pai);
                mmdialog.showError(errorMsg == null ? "err" : errorMsg);
                LogUtils.print_e("文件上传err", errorMsg);

                //删除压缩的文件
                BitmapUtils.deleteCacheFile();
            }
        });
        File file = new File(url);
        // 创建 RequestBody，用于封装 请求RequestBody
        RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part  和后端约定好Key，这里的partName是用file
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileRQ);
        //添加描述
        Map<String, RequestBody> map = new HashMap<>();
        String descriptionString = "a1";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        String descriptionString2 = "a2";
        RequestBody description2 = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString2);
        String descriptionString3 = "a3";
        RequestBody description3 = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString3);
        map.put("title", description);
        map.put("info", description2);
        map.put("time", description3);
        Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(map, part);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    public void select_ok(View view) {
    }


    /**
     * Grid of uploaded photos, backed directly by imgArrayList; notifyDataSetChanged must follow
     * any change to that list.
     */
    private class ImgGridViewAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return imgArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                view = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);
                holder.iv = (SquareImageView) view.findViewById(R.id.iv);
                holder.v_bottom = view.findViewById(R.id.v_bottom);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) view.getTag();
            }

            // 超过4张时前4项显示底部间隔
            int state = 0;
            if (imgArrayList.size() <= 4) {
                state = 1;
            } else {
                state = 2;
            }
            if (state == 1) {
                holder.v_bottom.setVisibility(View.GONE);
            } else if (state == 2) {
                if (position <= 3) {
                    holder.v_bottom.setVisibility(View.VISIBLE);
                } else {
                    holder.v_bottom.setVisibility(View.GONE);
                }
            }

            String imgUrl = imgArrayList.get(position);
            if (TextUtils.isEmpty(imgUrl)) {
                holder.iv.setImageResource(R.mipmap.mmdefault);
            } else {
                // Stored URLs are turned into full addresses by netUrlAllPath and loaded at
                // 200×200; a load failure shows the default image.
                Glide.with(context)
                        .load(myBaseActivity.netUrlAllPath(imgUrl))
                        .override(200, 200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(holder.iv);
            }


            return view;
        }


        private class ViewHolder {
            SquareImageView iv;
            View v_bottom;
        }
    }

}
