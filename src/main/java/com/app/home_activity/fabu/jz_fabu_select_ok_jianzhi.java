/*
 * Runs a form for posting a part-time job: the user fills the fields, submits them to the server
 * as a new posting or as an edit of an existing one, then picks a payment method and pays the
 * deposit. initData must run before initView, because initView reads the edit flag and the record
 * that initData takes from the intent, and in edit mode it pre-fills and may lock the fields.
 * Picker fields start SelectActivity or JzRegionInputTranslucentActivity with distinct request or
 * result codes, and onActivityResult routes each answer back into its view. submit checks the
 * fields and turns the chosen names into server ids using the lists that getJianZhiTypeList and
 * getZhaoPinTypeList cache. It then posts the form, opens JzHomePayTypeActivity with request 668,
 * and that result drives jianZhiFaBuYaJinPay. After a successful create, pageAddStatusJianZhiId
 * holds the new posting id, so the next tap on the submit button goes straight to payment instead
 * of creating the posting again.
 */
package com.app.home_activity.fabu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.adapter.fabu.FaBuSumbitCunKuoZhanZiDuanRvAdapter;
import com.app.home_activity.homePage.JzHomePayTypeActivity;
import com.app.home_activity.homePage.JzRegionInputTranslucentActivity;
import com.app.user_activity.SelectActivity;
import com.app.user_activity.UserArea1Activity;
import com.app.user_activity.UserThirdPartyPayActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuSubmitCunKuoZhanZiDuanListbean;
import com.data_bean.other.FileUpResponseBean;
import com.data_bean.user.AlipayPayParamBean;
import com.data_bean.user.JzHomeJianZhiTypeListBean;
import com.data_bean.user.JzHomeMyFaBuListBean;
import com.data_bean.user.JzHomeZhaoPinTypeListBean;
import com.data_bean.user.WechatPayParamBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.ToastUtils;
import com.utils.timeSelect.CustomDatePicker;
import com.view.SquareImageView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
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

/*
* 发布兼职
* */
public class jz_fabu_select_ok_jianzhi extends myBaseActivity implements View.OnClickListener{
    /**
     * Request code for the Matisse image picker; onActivityResult treats a result as an image only
     * when it arrives with this code and RESULT_OK.
     */
    private static final int REQUEST_CODE_CHOOSE = 111;
    /**
     * Request code shared by every SelectActivity launch; each launch passes its own "resultCode"
     * extra, and onActivityResult tells the fields apart by checking this request code together
     * with the returned result code.
     */
    private static final int request_code = 4869;

    private Context context;
    private ImageView iv;
    private ImgGridViewAdapter imgGridViewAdapter;

    /**
     * Server URL of the latest uploaded image; onImageResult clears it before each upload and the
     * upload callback fills it from the response.
     */
    String upFildPath;
    /**
     * Local path of the picked image, replaced by the compressed copy's path before the upload
     * starts.
     */
    private String imgLocalUrl = "";
    /**
     * URLs of uploaded images, which the grid adapter shows in order; the image button refuses to
     * add more once it holds 5.
     */
    private List<String> imgArrayList = new ArrayList<>();

    /**
     * Category id from the "id" extra, turned into an empty string when absent; create mode sends
     * it as "is_urgent" and the extension-field request sends it as "cid".
     */
    private String id;
    private String pageTitle;
    /**
     * "1" selects edit mode for an existing record; initData turns a missing extra into an empty
     * string so the many isUpdate.equals calls never run on null.
     */
    private String isUpdate;
    /**
     * In edit mode, "0" makes the whole page view-only; any other value, including empty, leaves
     * the fields editable.
     */
    private String isEdit_isUpdate1;
    /**
     * Record being edited, read from the "data" extra only when isUpdate is "1"; it stays null in
     * create mode.
     */
    private JzHomeMyFaBuListBean.DataBean dataBean = null;
    private EditText et_jianZhiName;
    private TextView tv_sex;
    private TextView tv_age;
    private EditText et_jianZhiPersonNumber;
    private TextView tv_workTime;
    private TextView tv_jianZhiTime;
    private TextView et_educational_background;

    private CustomDatePicker customDatePicker;
    private EditText et_salary;

    private TextView tv_jianZhiType;
    private TextView tv_zhaoPinType;
    private EditText et_describe;

    private EditText et_rerecharge;
    private TextView tv_ok;

    private TextView et_address;
    private EditText et_detailedAddress;
    private EditText et_workYaoQiu;
    private EditText et_workDaiYu;

    /**
     * Extension-field definitions; null means they have not loaded yet, and the answers list below
     * is kept at the same length and index order.
     */
    List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> mm_mydata = null;
    RecyclerView rv;
    /**
     * The user's answer for each extension field, at the same index as its definition in
     * mm_mydata; onActivityResult writes picked values into it by index.
     */
    List<String> kuoZhanZiDuanContent = new ArrayList<>();

    /**
     * The row being edited and its index, stored when a row asks for a choice so that the
     * SelectActivity result can be written back to that row.
     */
    private EditText userExeChooseEt;
    private int userExeChooseVIndex;


    /**
     * Part-time categories from the server; submit looks up the shown name here to find the id, so
     * if the list was never loaded the category id is sent empty.
     */
    private List<JzHomeJianZhiTypeListBean.DataBean> JianZhiTypeList = new ArrayList<>();
    /**
     * Recruitment types from the server; submit maps the shown name to its id through this list
     * and refuses to submit when no entry matches.
     */
    private List<JzHomeZhaoPinTypeListBean.DataBean> zhaoPinTypeList = new ArrayList<>();

    /**
     * Id of the posting this page created, empty until a create succeeds; once set, the submit
     * button opens payment instead of submitting again.
     */
    private String pageAddStatusJianZhiId = "";

    /**
     * Order matters: submit sends the position of the chosen text as "sex", so "不限" → "0", "限男" →
     * "1", "限女" → "2".
     */
    public static final String[] sexs = new String[]{"不限","限男","限女"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_fabu_select_ok_jianzhi);
        context = this;

        // The default title set here may be replaced by initData when a "pageTitle" extra is
        // present.
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("发布兼职");

        // initData runs first because initView branches on isUpdate and reads dataBean, which
        // initData fills.
        initData();
        initView();
    }
    private void initView() {

        // The address is a TextView that opens the area picker with request code 0, not a
        // free-text field; its text is kept in "province-city-area" form for submit.
        et_address = (TextView) findViewById(R.id.et_address);
        et_detailedAddress = (EditText) findViewById(R.id.et_detailedAddress);
        et_rerecharge = (EditText) findViewById(R.id.et_rerecharge);
        et_address.setOnClickListener(this);

        et_salary = (EditText) findViewById(R.id.et_salary);

        et_educational_background = (TextView) findViewById(R.id.et_educational_background);
        et_educational_background.setOnClickListener(this);


        tv_jianZhiType = (TextView) findViewById(R.id.tv_jianZhiType);
        et_jianZhiName = (EditText) findViewById(R.id.et_jianZhiName);
        tv_sex = (TextView) findViewById(R.id.tv_sex);
        tv_age = (TextView) findViewById(R.id.tv_age);
        et_jianZhiPersonNumber = (EditText) findViewById(R.id.et_jianZhiPersonNumber);
        tv_jianZhiTime = (TextView) findViewById(R.id.tv_jianZhiTime);
        tv_zhaoPinType = (TextView) findViewById(R.id.tv_zhaoPinType);
        tv_workTime = (TextView) findViewById(R.id.tv_workTime);
        et_workYaoQiu = (EditText) findViewById(R.id.et_workYaoQiu);
        et_workDaiYu = (EditText) findViewById(R.id.et_workDaiYu);

        tv_jianZhiType.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_age.setOnClickListener(this);
        tv_jianZhiTime.setOnClickListener(this);
        tv_zhaoPinType.setOnClickListener(this);
        tv_workTime.setOnClickListener(this);


        et_describe = (EditText) findViewById(R.id.et_describe);

        iv = (ImageView) findViewById(R.id.iv);
        iv.setOnClickListener(this);

        tv_ok = (TextView) findViewById(R.id.tv_ok);
        tv_ok.setOnClickListener(this);
        GridView gv = (GridView) findViewById(R.id.gv);

        // The grid shows imgArrayList; upload_pic refreshes it after each successful upload.
        imgGridViewAdapter = new ImgGridViewAdapter();
        gv.setAdapter(imgGridViewAdapter);

        //编辑页面
        if (isUpdate.equals("1")){
            // Edit mode without a record returns here, leaving the form empty and also skipping
            // the input watchers attached at the end of this method.
            if (dataBean == null){
                return;
            }
            String id1 = dataBean.getCid();
            String name = dataBean.getName();
            String sex1 = dataBean.getSex();
            String age = dataBean.getAge();
            String num = dataBean.getNums();
            String work_date = dataBean.getWork_date();
            String education = dataBean.getEducation();
            String type2 = dataBean.getType();
            String unit = dataBean.getUnit();
            String price = dataBean.getPrice();
            String province = dataBean.getProvince();
            String city = dataBean.getCity();
            String area = dataBean.getArea();
            String address = dataBean.getAddress();
            String rerecharge = dataBean.getRerecharge();
            String work_time = dataBean.getWork_time();
            String content1 = dataBean.getContent();
            String require = dataBean.getRequire();
            String welfare = dataBean.getWelfare();

            // An empty cid is replaced by the fixed string "4869"; getJianZhiTypeList sets the
            // category text only when an entry's id equals this value.
            if (TextUtils.isEmpty(id1)){
                id1 = "4869";
            }
            // Every missing field becomes an empty string so that the setText, length, substring
            // and replace calls below never receive null.
            if (TextUtils.isEmpty(name)){
                name = "";
            }
            if (TextUtils.isEmpty(sex1)){
                sex1 = "";
            }
            if (TextUtils.isEmpty(age)){
                age = "";
            }
            if (TextUtils.isEmpty(num)){
                num = "";
            }
            if (TextUtils.isEmpty(work_date)){
                work_date = "";
            }
            if (TextUtils.isEmpty(education)){
                education = "";
            }
            if (TextUtils.isEmpty(type2)){
                type2 = "";
            }
            if (TextUtils.isEmpty(unit)){
                unit = "";
            }
            if (TextUtils.isEmpty(price)){
                price = "";
            }
            if (TextUtils.isEmpty(province)){
                province = "";
            }
            if (TextUtils.isEmpty(city)){
                city = "";
            }
            if (TextUtils.isEmpty(area)){
                area = "";
            }
            if (TextUtils.isEmpty(address)){
                address = "";
            }
            if (TextUtils.isEmpty(rerecharge)){
                rerecharge = "";
            }
            if (TextUtils.isEmpty(work_time)){
                work_time = "";
            }
            if (TextUtils.isEmpty(content1)){
                content1 = "";
            }
            if (TextUtils.isEmpty(require)){
                require = "";
            }
            if (TextUtils.isEmpty(welfare)){
                welfare = "";
            }

            String zhaoPinType;
            if (TextUtils.isEmpty(type2)){
                zhaoPinType = "";
            }else {
                zhaoPinType = type2;
            }

            // With a non-empty id this loads the category list, shows the name whose id matches
            // and keeps the list for submit, instead of opening the picker.
            getJianZhiTypeList(id1);

            et_jianZhiName.setText(name);
            // A one-character sex value gets the "限" prefix, for example "男" → "限男", so that it
            // matches an entry of sexs when submit looks up its index.
            if (sex1.length() == 1){
                sex1 = "限" + sex1;
            }
            tv_sex.setText(sex1);
            tv_age.setText(age);

            if (!TextUtils.isEmpty(num)){
                et_jianZhiPersonNumber.setText(num);
            }

            // A range stored with a dash after the first date is shown in the picker's "start~end"
            // form, for example "yyyy-MM-dd-yyyy-MM-dd" becomes "yyyy-MM-dd~yyyy-MM-dd"; other
            // values are shown unchanged.
            String workDate = work_date;
            if (workDate.length() > 10){
                String a = workDate.substring(10,11);
                if (a.equals("-")){
                    workDate = workDate.substring(0,10)+ "~" + workDate.substring(11);
                }
            }
            tv_jianZhiTime.setText(workDate);
            et_educational_background.setText(education);
            // The recruitment type is shown as received; with a non-empty argument
            // getZhaoPinTypeList only caches the list, and submit later matches this text against
            // the names in it.
            tv_zhaoPinType.setText(zhaoPinType);
            if (!TextUtils.isEmpty(zhaoPinType)){
                getZhaoPinTypeList(zhaoPinType);
            }


            //工资
            price = price.replace("元","");

            // The "元" suffix has already been removed, so for example "50元" becomes "50" and
            // passes the number check in submit.
            et_salary.setText(price);
            // submit splits this text on "-" and needs three parts; missing values give "--",
            // which splits into three empty strings.
            et_address.setText(province + "-" + city + "-" + area);
            et_detailedAddress.setText(address);
            // The saved deposit is shown as-is because the count and salary watchers are attached
            // only after this block; editing either field later recomputes the deposit.
            et_rerecharge.setText(rerecharge);
            tv_ok.setText("发布兼职 ￥" + rerecharge);
            tv_workTime.setText(work_time);
            et_describe.setText(content1);

            et_workYaoQiu.setText(require);
            et_workDaiYu.setText(welfare);


            // "0" removes every picker listener, blocks typing and hides the submit button.
            if (isEdit_isUpdate1.equals("0")) {//只能查阅不可以修改


                //不能更改
                pageViewableOnlyUiCreate();

            }



        }


        //兼职人数,发布薪资输入框监听
        personNumberAndFaFangXinZiInputListen();
    }
    //拓展字段的网络请求
    private void getTuoZhanZiDuan(){
        // Without a category id no request is made and mm_mydata stays null, which the submit-time
        // check treats as still loading.
        if (TextUtils.isEmpty(id)){
            return;
        }
        OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                FaBuSubmitCunKuoZhanZiDuanListbean faBuSubmitCunKuoZhanZiDuanListbean = gson.fromJson(result, FaBuSubmitCunKuoZhanZiDuanListbean.class);
                // A response without a list is treated as zero fields, so the adapter is always
                // built on a non-null list.
                mm_mydata = faBuSubmitCunKuoZhanZiDuanListbean.getData();

                if (mm_mydata == null){
                    mm_mydata = new ArrayList<>();
                }

                // The answers are reset to one empty string per field so that answer i lines up
                // with definition i; the adapter and onActivityResult both write into this list by
                // index.
                kuoZhanZiDuanContent.clear();
                for (int i = 0; i < mm_mydata.size(); i++) {
                    kuoZhanZiDuanContent.add("");
                }

                //开始设置适配器，创建适配器，
                kuoZhanCunZiDuanAdapterCreate();

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // Errors whose text contains "暂无", "扩展" or "字段" count as "this category has no
                // extension fields" and produce an empty form; any other error is shown to the
                // user.
                if (errorMsg.contains("暂无")|| errorMsg.contains("扩展") || errorMsg.contains("字段")){
                    LogUtils.print_e("发布申请无拓展字段");
                    mm_mydata = new ArrayList<>();
                    //这里默认有0个扩展字段
                    kuoZhanZiDuanContent.clear();
                    //开始设置适配器，创建适配器，
                    kuoZhanCunZiDuanAdapterCreate();
                }else {
                    mmdialog.showError("获取扩展分类异常,"+errorMsg);
                }
            }
        });

        Map map = new HashMap();
        map.put("cid",id);


        Observable observable = HttpMethods.getInstance().getHttpService().faBuSubmitGetOutreachClass(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSubscriber );

    }
    //发布提交拓展字段检查
    private Map fabuSubmitTuoZhanZiDuanCheck(Map map){
        // Returns null, and shows a message, while the definitions have not loaded; callers must
        // treat null as "do not submit".
        if (mm_mydata == null) {
            mmdialog.showSuccess("扩展数据加载中,暂不能提交");
            return null;
        }

        // Every field needs a non-blank answer; the first blank one stops the check with null.
        // Otherwise each trimmed answer is added to the caller's map under its key, a null key
        // becomes "", and two fields with the same key leave only the later value.
        for (int i = 0; i < mm_mydata.size(); i++) {
            String s = kuoZhanZiDuanContent.get(i);
            s = s.trim();
            if (TextUtils.isEmpty(s)){
                mmdialog.showSuccess("您还有相关信息未填写");
                return null;
            }

            String key = mm_mydata.get(i).getKey();
            if (key == null) key = "";


            map.put(key,s);
            LogUtils.print_e("发布提交拓展字段入参",key+"-"+s);

        }

        return map;
    }
    private void kuoZhanCunZiDuanAdapterCreate() {
        // A new adapter is built each time the definitions load; it is given the same definition
        // and answer lists this class reads during submit.
        FaBuSumbitCunKuoZhanZiDuanRvAdapter faBuSumbitCunKuoZhanZiDuanRvAdapter = new FaBuSumbitCunKuoZhanZiDuanRvAdapter(context, mm_mydata, kuoZhanZiDuanContent);
        rv.setAdapter(faBuSumbitCunKuoZhanZiDuanRvAdapter);
        faBuSumbitCunKuoZhanZiDuanRvAdapter.setmItemEtClickListener(new FaBuSumbitCunKuoZhanZiDuanRvAdapter.OnItemEtClickListener() {
            @Override
            public void onItemEtClick(final ArrayList<String> strlist, final EditText userExeChooseEt, int vIndex, String type) {
                // The row's EditText and index are stored here because the choice comes back later
                // through onActivityResult, which has no other way to know the target row.
                jz_fabu_select_ok_jianzhi.this.userExeChooseEt = userExeChooseEt;
                jz_fabu_select_ok_jianzhi.this.userExeChooseVIndex = vIndex;

                Intent intent0 = new Intent(context, SelectActivity.class);
                intent0.putExtra("strlist", strlist);
                // Type "2" opens a multiple-choice picker that returns 4871, type "1" a single
                // choice that returns 4872; any other type passes no "resultCode" extra.
                if (type.equals("2")){//多选
                    intent0.putExtra("isMultipleChoices","1");
                    intent0.putExtra("resultCode","4871");//特殊code拓展字段
                } else if (type.equals("1")){
                    intent0.putExtra("resultCode","4872");//特殊code拓展字段
                }
                startActivityForResult(intent0,request_code);

            }
        });

    }



    private void initData() {
        // A missing id becomes an empty string; create-mode submit checks for this and refuses to
        // post.
        id = getIntent().getStringExtra("id");
        if (id == null){
            id = "";
        }

        // A non-empty "pageTitle" extra replaces the default title set in onCreate.
        pageTitle = getIntent().getStringExtra("pageTitle");
        if (!TextUtils.isEmpty(pageTitle)){
            TextView common_title = (TextView) findViewById(R.id.common_title);
            common_title.setText(pageTitle);
        }

        isUpdate = getIntent().getStringExtra("isUpdate");
        if (TextUtils.isEmpty(isUpdate)){
            isUpdate = "";
        }

        isEdit_isUpdate1 = getIntent().getStringExtra("isEdit_isUpdate1");
        if (TextUtils.isEmpty(isEdit_isUpdate1)){
            isEdit_isUpdate1 = "";
        }

        if (isUpdate.equals("1")){
            // The record is read only in edit mode; initView returns early if it is missing.
            dataBean = (JzHomeMyFaBuListBean.DataBean) getIntent().getSerializableExtra("data");
        }



    }

    @Override
    public void onClick(View v) {
        // This local id is the clicked view's id and hides the category id field for the rest of
        // the method.
        int id = v.getId();
        if (id == R.id.et_address) {
            Intent intent = new Intent(context, UserArea1Activity.class);
            // Request code 0 with result code 1 carries the chosen area, which onActivityResult
            // writes back as "province-city-area".
            startActivityForResult(intent, 0);
        } else if (id == R.id.et_educational_background) {
            //得到字符串选择的集合,集合应放在这里
            Intent intent0 = new Intent(context, SelectActivity.class);
            // Fixed education options; the choice comes back with result code 4873 and is written
            // to the education field.
            ArrayList<String> strlist = new ArrayList<>();
            strlist.add("高中");
            strlist.add("大专");
            strlist.add("本科");
            strlist.add("不限");
            intent0.putExtra("strlist", strlist);
            intent0.putExtra("resultCode", "4873");//特殊code
            startActivityForResult(intent0, request_code);

        } else if (id == R.id.et_salary) {
            //得到字符串选择的集合,集合应放在这里
            Intent intent0 = new Intent(context, SelectActivity.class);
            ArrayList<String> strlist = new ArrayList<>();
            // The list holds a single empty string; the result, code 4870, is written to the
            // salary field.
            strlist.add("");
            intent0.putExtra("strlist", strlist);
            intent0.putExtra("resultCode", "4870");//特殊code
            startActivityForResult(intent0, request_code);

        } else if (id == R.id.tv_jianZhiType) {
            // A null argument makes getJianZhiTypeList open the picker after the list loads,
            // instead of selecting a name.
            getJianZhiTypeList(null);
        }else if (id == R.id.tv_sex) {
            //得到字符串选择的集合,集合应放在这里
            Intent intent0 = new Intent(context, SelectActivity.class);
            ArrayList<String> strlist = new ArrayList<>();
            // The options are copied in sexs order, so the text the user picks is exactly an entry
            // of sexs and submit can find its index.
            for (int i = 0; i < sexs.length; i++) {
                strlist.add(sexs[i]);
            }
            intent0.putExtra("strlist", strlist);
            intent0.putExtra("resultCode", "4875");//特殊code
            startActivityForResult(intent0, request_code);

        }else if (id == R.id.tv_age) {
            //初始化数据类型,什么格式的数据,初始化哪个view
            Intent intent0 = new Intent(context, JzRegionInputTranslucentActivity.class);//模板
            // Two number inputs for the age range; request 666 returns them and onActivityResult
            // joins them with "-", for example 18 and 30 → "18-30".
            intent0.putExtra("inputHint","最小年龄(0-200)");
            intent0.putExtra("inputHint2","最大年龄(0-200)");
            intent0.putExtra("format","1");//特殊code(第一种格式,采用-来连接的两个以上的数据字符串)
            startActivityForResult(intent0,666);

        } else if (id == R.id.tv_jianZhiTime) {
            // Opens a two-step picker: the start date first, then the end date.
            initDatePicker();

        }  else if (id == R.id.tv_zhaoPinType) {
            getZhaoPinTypeList(null);

        } else if (id == R.id.tv_workTime) {
            //初始化数据类型,什么格式的数据,初始化哪个view
            Intent intent0 = new Intent(context, JzRegionInputTranslucentActivity.class);//模板
            // Two time inputs; request 667 returns them joined with "-", for example "09:00" and
            // "18:00" → "09:00-18:00".
            intent0.putExtra("inputHint","开始时间(格式00:00)");
            intent0.putExtra("inputHint2","结束时间(格式00:00)");
            intent0.putExtra("format","2");//特殊code(第二种格式,两个数据)
            startActivityForResult(intent0,667);

        } else if (id == R.id.iv) {
            // The 5-image limit is checked before any permission prompt, so a full grid never
            // opens the picker.
            if (imgArrayList.size() >= 5){
                mmdialog.showSuccess("最多可以添加5张图片");
                return;
            }
            photoSelect_before();
        }else if (id == R.id.tv_ok) {

            //判断是不是,填写好,直接进入,选择支付页面,还是下单成功了,去填写支付信息

            //已经发布了,直接进入支付

            if (isUpdate.equals("1") || TextUtils.isEmpty(pageAddStatusJianZhiId)){
                // Edit mode always resubmits; create mode submits only until a posting id exists.
                submit();
            }else {

                // After a successful create, tapping again opens payment with the deposit
                // currently shown, without posting the form again.
                String s = et_rerecharge.getText().toString();
                payTypeChooseEntrance(s);
            }


        }
    }
    private void initDatePicker() {

        // The picker runs twice; this toast asks for the start date first.
        Toast.makeText(context,"请选择开始日期",Toast.LENGTH_SHORT).show();

        String now;
        // The current time, in the picker's own format, is both the earliest selectable value and
        // the initial selection; the upper bound is a fixed later value.
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());


        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                //获得选中日期,才可以进行下一步
                int index = time.indexOf(" ");
                String substring;
                // Only the date before the first space is kept, for example "yyyy-MM-dd HH:mm" →
                // "yyyy-MM-dd"; a result without a space is used whole.
                if (index != -1){
                    substring = time.substring(0, time.indexOf(" "));
                }else {
                    substring = time;
                }
                // The start date is passed into the end picker, which writes both dates only once
                // the end date is valid.
                initDatePicker_end(substring);
            }
        }, now, "2100-01-01 00:00");
        // Hours and minutes are hidden because only the date part is kept.
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(now+"");
    }

    private void initDatePicker_end(final String s_start){

        // The second picker is built the same way, with the same lower bound of the current time.
        Toast.makeText(context,"请选择结束日期",Toast.LENGTH_SHORT).show();

        String now;
        now = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());


        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间

                //xx年xx月xx日 --到-- xx年xx月xx日
                int index = time.indexOf(" ");
                String substring;
                if (index != -1){
                    substring = time.substring(0, time.indexOf(" "));
                }else {
                    substring = time;
                }

                // Comparing the strings works because both dates are zero-padded "yyyy-MM-dd", so
                // text order equals date order; an earlier end date shows a toast and leaves the
                // field unchanged, and an equal date is allowed.
                if (substring.compareTo(s_start) < 0) {
                    Toast.makeText(context, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Written as "start~end", the same form that edit mode rebuilds from the server
                // value.
                tv_jianZhiTime.setText(s_start + "~" + substring);

            }
        }, now, "2100-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(now+"");
    }


    /*
    * 提交
    * */
    private void submit() {

        // Reads every field as shown text; the chosen pickers' values are read back from their
        // TextViews rather than kept separately.
        String address = et_address.getText().toString();
        String address_detailed = et_detailedAddress.getText().toString();
        String rerecharge = et_rerecharge.getText().toString();
        String salary = et_salary.getText().toString();
        String educational_background = et_educational_background.getText().toString();
        String describe1 = et_describe.getText().toString();
        String workType = tv_jianZhiType.getText().toString();
        String jian_zhi_name = et_jianZhiName.getText().toString();
        String jian_zhi_sex = tv_sex.getText().toString();
        String jian_zhi_age = tv_age.getText().toString();
        String jianZhiNumber = et_jianZhiPersonNumber.getText().toString();
        String work_date = tv_jianZhiTime.getText().toString();
        String zhaoPinType = tv_zhaoPinType.getText().toString();
        String work_time = tv_workTime.getText().toString();
        String workAndLee = et_workYaoQiu.getText().toString();
        String workAndLeeLiJie = et_workDaiYu.getText().toString();



        // Trimming first makes a field that holds only spaces count as empty below.
        address = address.trim();
        address_detailed = address_detailed.trim();
        rerecharge = rerecharge.trim();
        salary = salary.trim();
        educational_background = educational_background.trim();
        describe1 = describe1.trim();
        workType = workType.trim();
        jian_zhi_name = jian_zhi_name.trim();
        jian_zhi_sex = jian_zhi_sex.trim();
        jian_zhi_age = jian_zhi_age.trim();
        jianZhiNumber = jianZhiNumber.trim();
        work_date = work_date.trim();
        zhaoPinType = zhaoPinType.trim();
        work_time = work_time.trim();
        workAndLee = workAndLee.trim();
        workAndLeeLiJie = workAndLeeLiJie.trim();

        // Copied to a final local because the success callback, an inner class, uses it to open
        // payment.
        final String finalRerecharge = rerecharge;



        // allFill starts true and any empty field turns it false, so one message covers all
        // missing fields; the deposit is not in this list and is checked by the number parse
        // below.
        boolean allFill = true;
        allFill = TextUtils.isEmpty(address) ? false : allFill;
        allFill = TextUtils.isEmpty(address_detailed) ? false : allFill;
        allFill = TextUtils.isEmpty(salary) ? false : allFill;
        allFill = TextUtils.isEmpty(educational_background) ? false : allFill;
        allFill = TextUtils.isEmpty(describe1) ? false : allFill;
        allFill = TextUtils.isEmpty(workType) ? false : allFill;
        allFill = TextUtils.isEmpty(jian_zhi_name) ? false : allFill;
        allFill = TextUtils.isEmpty(jian_zhi_sex) ? false : allFill;
        allFill = TextUtils.isEmpty(jian_zhi_age) ? false : allFill;
        allFill = TextUtils.isEmpty(jianZhiNumber) ? false : allFill;
        allFill = TextUtils.isEmpty(work_date) ? false : allFill;
        allFill = TextUtils.isEmpty(zhaoPinType) ? false : allFill;
        allFill = TextUtils.isEmpty(work_time) ? false : allFill;
        allFill = TextUtils.isEmpty(workAndLee) ? false : allFill;
        allFill = TextUtils.isEmpty(workAndLeeLiJie) ? false : allFill;


        if (!allFill){
            mmdialog.showSuccess("您还有相关信息未填写");
            return;
        }


        try {
            // The salary must parse as a double, for example "12.5" passes and "12元" fails with a
            // format message.
            Double aDouble = Double.valueOf(salary);
        }catch (Exception e){
            mmdialog.showSuccess("发放薪资输入的格式不正确");
            return;
        }
        try {
            // The deposit must also parse as a double.
            Double aDouble = Double.valueOf(finalRerecharge);
        }catch (Exception e){
            mmdialog.showSuccess("押金总额输入的格式不正确");
            return;
        }
        // A deposit of zero, for example "0" or "0.00", is refused.
        if (Double.valueOf(finalRerecharge) == 0) {
            mmdialog.showSuccess("押金总额不能为0");
            return;
        }

                // The callback is built before the lookups below, which may still return without
                // sending the request.
                OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
                    @Override
                    public void onSuccess(String result) {
                        Log.e("debug","招聘发布="+result);


                        //返回码 1代表发布成功
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // getString throws JSONException when "return_code" is missing, which
                            // the catch below reports as "err"; only "1" counts as success.
                            String return_code = jsonObject.getString("return_code");

                            if (return_code != null && return_code.equals("1")  ){
                                // A successful edit shows a message and opens payment one second
                                // later.
                                if (isUpdate.equals("1")){//修改


                                    mmdialog.showSuccess("修改成功");
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            payTypeChooseEntrance(finalRerecharge);
                                        }
                                    },1000);
                                }else {//发布
                                    // The created posting's id comes back in "data"; without it
                                    // payment cannot be tied to the posting, so the flow stops.
                                    String data = jsonObject.getString("data");
                                    if (TextUtils.isEmpty(data)){
                                        mmdialog.showError("发布兼职的相关信息不存在无法支付,请重新发布");
                                        return;
                                    }
                                    // Storing the id switches the submit button to payment-only
                                    // for the rest of this page's life.
                                    pageAddStatusJianZhiId = data;



                                    // Every field is locked the same way as in
                                    // pageViewableOnlyUiCreate, but the submit button stays
                                    // visible so that payment can be retried.
                                    tv_jianZhiType.setOnClickListener(null);

                                    et_jianZhiName.setFocusable(false);
                                    et_jianZhiName.setFocusableInTouchMode(false);

                                    tv_sex.setOnClickListener(null);
                                    tv_age.setOnClickListener(null);

                                    et_jianZhiPersonNumber.setFocusable(false);
                                    et_jianZhiPersonNumber.setFocusableInTouchMode(false);

                                    tv_jianZhiTime.setOnClickListener(null);
                                    et_educational_background.setOnClickListener(null);
                                    tv_zhaoPinType.setOnClickListener(null);

                                    et_salary.setFocusable(false);
                                    et_salary.setFocusableInTouchMode(false);

                                    et_address.setOnClickListener(null);
                                    et_detailedAddress.setFocusable(false);
                                    et_detailedAddress.setFocusableInTouchMode(false);

                                    tv_workTime.setOnClickListener(null);
                                    et_rerecharge.setFocusable(false);
                                    et_rerecharge.setFocusableInTouchMode(false);

                                    et_describe.setFocusable(false);
                                    et_describe.setFocusableInTouchMode(false);

                                    et_workYaoQiu.setFocusable(false);
                                    et_workYaoQiu.setFocusableInTouchMode(false);

                                    et_workDaiYu.setFocusable(false);
                                    et_workDaiYu.setFocusableInTouchMode(false);


                                    // Payment uses the deposit that was submitted, not any text
                                    // entered later.
                                    payTypeChooseEntrance(finalRerecharge);
                                }


                            }else {
                                mmdialog.showError("err");
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            mmdialog.showError("err");
                        }




                    }

                    @Override
                    public void onFault(String errorMsg) {
                        if (isUpdate.equals("1")){
                            // In edit mode a failure whose text contains "编辑" or "失败" is replaced
                            // by the message that nothing was edited.
                            if (errorMsg.contains("编辑") || errorMsg.contains("失败")){
                                errorMsg = "您还没有对任何内容进行编辑";
                            }
                        }
                        mmdialog.showError(errorMsg);
                        print.string("errorMsg="+errorMsg);
                    }
                });
                Context context1 = context;
                String rerecharge1 = finalRerecharge;
                // The user id comes from shared preferences file "tcb", key "userId"; without it
                // the request is not sent.
                String user_id = SpUtil.spGet(context1, "tcb", "userId", "");
                if (TextUtils.isEmpty(user_id)) {
                    mmdialog.showSuccess("提交失败,用户信息不存在,请重新登录");
                    return;
                }
                String type = "";
                // The shown category name is mapped back to its id; when no name matches, type
                // stays empty and is sent as "cid" that way.
                for (int i = 0; i < JianZhiTypeList.size(); i++) {
                    if (JianZhiTypeList.get(i).getName().equals(workType)) {
                        type = JianZhiTypeList.get(i).getId();
                        break;
                    }
                }
                String jian_zhi_sexStr = "";
                // The sex sent is the position in sexs as text, for example "限女" → "2"; text not
                // in sexs stops the submit.
                for (int i = 0; i < sexs.length; i++) {
                    String sex = sexs[i];
                    if (sex.equals(jian_zhi_sex)){



                        jian_zhi_sexStr = i + "";
                        break;
                    }
                }
                if (TextUtils.isEmpty(jian_zhi_sexStr)){
                    //数据错误
                    mmdialog.showSuccess("性别要求数据异常请重新选择");
                    return;
                }


                String zhaoPinTypeId = "";
                // The recruitment type name must match a cached entry; the cache is filled only by
                // getZhaoPinTypeList, so with no match the submit stops.
                for (int i = 0; i < zhaoPinTypeList.size(); i++) {
                    if (zhaoPinTypeList.get(i).getName().equals(zhaoPinType)) {
                        zhaoPinTypeId = zhaoPinTypeList.get(i).getId()+"";
                        break;
                    }
                }
                if (TextUtils.isEmpty(zhaoPinTypeId)){
                    //招聘类型数据错误请重新选择
                    mmdialog.showSuccess("招聘类型数据异常请重新选择");
                    return;
                }


                Map map = new HashMap();


                // split with limit -1 keeps trailing empty parts, so "A-B-" gives "A", "B", "";
                // the address text must contain at least two "-" for the three lookups.
                map.put("province", address.split("-", -1)[0] + "");
                map.put("city", address.split("-", -1)[1] + "");
                map.put("area", address.split("-", -1)[2] + "");
                map.put("address", address_detailed + "");
                map.put("user_id", user_id);
                map.put("cid", type);
                map.put("name", jian_zhi_name);
                map.put("sex", jian_zhi_sexStr);
                map.put("age", jian_zhi_age);
                map.put("nums", jianZhiNumber);
                map.put("work_date", work_date);
                map.put("education", educational_background);
                map.put("content", describe1);
                map.put("require", workAndLee);
                map.put("welfare", workAndLeeLiJie);
                map.put("type", zhaoPinTypeId);
                map.put("price", salary);
                map.put("work_time", work_time);
                map.put("rerecharge", rerecharge1);

                // The create endpoint is the default; edit mode swaps in the edit endpoint below
                // and adds the record id.
                Observable observable = HttpMethods.getInstance().getHttpService().tcbFaBuZhaoPin(map);


                if (isUpdate.equals("1")) {//修改


                    // An edit needs the stored record's id; it is sent as "id".
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getId())){
                        mmdialog.showSuccess("兼职相关信息不存在无法进行修改");
                        return;
                    }
                    map.put("id",dataBean.getId());

                    observable = HttpMethods.getInstance().getHttpService().jz_homeEditFaBu(map);
                }else {
                    // A create needs the category id from the intent, sent as "is_urgent".
                    if (TextUtils.isEmpty(id)){
                        mmdialog.showSuccess("发布兼职的分类信息不存在无法进行发布");
                        return;
                    }
                    map.put("is_urgent",id);
                }

                LogUtils.print_e("发布兼职入参",new Gson().toJson(map));
                HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSubscriber);


    }




    /**
     * Storage permission is checked first, then photoSelect_before2 checks the camera, so the
     * picker opens only after both are granted.
     */
    private void photoSelect_before() {

        //获取读写权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE)) {
            //判断有无了
            photoSelect_before2();
        } else {
            //请求权限
            PermissionUtil.req(this, PermissionUtil.STORAGE);

            // The listener is stored in PermissionUtil and fires from onRequestPermissionsResult
            // below; refusing shows a message and stops the flow.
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
    }
    /**
     * Second step: the camera is needed because the picker offers capture.
     */
    private void photoSelect_before2() {
        //获取多媒体权限
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA)) {
            //判断有无了
            getImg();
        } else {
            //请求权限
            PermissionUtil.req(this, PermissionUtil.CAMERA);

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
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passing the result on is what triggers the onAgree or onRefuse listeners registered
        // above.
        PermissionUtil.onResult(requestCode, grantResults);
    }
    private void getImg() {

        // Picks one image only, with camera capture through a FileProvider whose authority is the
        // package name plus ".fileprovider"; the result comes back with REQUEST_CODE_CHOOSE.
        Matisse.from(this)
                .choose(MimeType.ofImage())
                .countable(true)
                .showSingleMediaType(true)
                .capture(true)
                .captureStrategy(new CaptureStrategy(true, context.getPackageName() + ".fileprovider"))
                .maxSelectable(1)
                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .thumbnailScale(0.85f)
                .imageEngine(new GlideEngine())
                .forResult(REQUEST_CODE_CHOOSE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Image results are handled only on RESULT_OK; a cancelled pick does nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            onImageResult(data);
        } else if (requestCode == 0) {
            // Only result code 1 carries an area.
            switch (resultCode) {
                case 1:
                    String areaId = data.getStringExtra("areaId");

                    areaId = areaId.replace("_", ",");
                    String areaName = data.getStringExtra("areaName");//   广东省_广州市_天河区_

                    // The area name is separated by "_", for example "P_C_A_" splits into "P",
                    // "C", "A" because split drops the trailing empty part, and is shown as
                    // "P-C-A" for submit to split again.
                    String[] split = areaName.split("_");
                    et_address.setText(split[0] + "-" + split[1] + "-" + split[2] + "");
                    break;
            }

        }
        else if (requestCode == request_code && (resultCode == 4871 || resultCode == 4872)) {//发布拓展字段

            // The picked value goes both into the stored row's EditText and into the answers list
            // at the stored index, which is what the submit-time check reads.
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            userExeChooseEt.setText(str);
            kuoZhanZiDuanContent.set(userExeChooseVIndex,str);
        } else if (requestCode == 1) {
            // Result code 1 here carries a detailed address and coordinates; only the address text
            // is kept, in the address field.
            switch (resultCode) {
                case 1:

                    String address_detailed = data.getStringExtra("address_detailed");
                    String latitude = data.getStringExtra("latitude");
                    String longitude = data.getStringExtra("longitude");
                    LogUtils.print_e("百度地图与定位",address_detailed);
                    LogUtils.print_e("百度地图与定位","经纬度="+ latitude+":"+longitude);


                    et_address.setText(address_detailed);
                    break;
            }
        }


        else if (requestCode == request_code && resultCode == 4870) {
            //发放薪资
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            et_salary.setText(str);

        } else if (requestCode == request_code && resultCode == 4873) {
            //学历
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            et_educational_background.setText(str);

        } else if (requestCode == request_code && resultCode == 4874) {
            //兼职分类
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();
            tv_jianZhiType.setText(str);

        }


        else if (requestCode == request_code && resultCode == 4875) {
            //性别要求
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();

                tv_sex.setText(str);


        }
        //年龄
        else if (requestCode == request_code && resultCode == 4876) {
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();

            tv_age.setText(str);


        }

        //招聘分类
        else if (requestCode == request_code && resultCode == 4877) {
            // Recruitment type name from the 4877 picker; submit maps it to an id through
            // zhaoPinTypeList.
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();

            tv_zhaoPinType.setText(str);


        }
        //工作时间
        else if (requestCode == request_code && resultCode == 4878) {
            String str = data.getStringExtra("str");
            if (str == null) {
                str = "";
            }
            str = str.trim();

            tv_workTime.setText(str);


        }
        //年龄
        else if (requestCode == 666 && resultCode == 1) {
            // Age range from request 666, joined with "-".
            String inputText = data.getStringExtra("inputText");
            String inputText2 = data.getStringExtra("inputText2");
            tv_age.setText(inputText+"-"+ inputText2);
        }
        //工作时间
        else if (requestCode == 667 && resultCode == 1) {
            // Working hours from request 667, joined with "-".
            String inputText = data.getStringExtra("inputText");
            String inputText2 = data.getStringExtra("inputText2");
            tv_workTime.setText(inputText+"-"+ inputText2);
        }
        //支付方式
        else if (requestCode == 668 && resultCode == 1) {
            // Payment choice from JzHomePayTypeActivity: the amount and the payment type code.
            String money = data.getStringExtra("money");
            String pay_type = data.getStringExtra("pay_type");

            LogUtils.print_e("支付方式选择的回调","money="+money+",pay_type="+pay_type);

            // The posting to pay for is the edited record's id in edit mode, otherwise the id
            // returned by the create.
            String id = isUpdate.equals("1") ? dataBean.getId() : pageAddStatusJianZhiId;
            //兼职押金的支付
            jianZhiFaBuYaJinPay(pay_type,money,id);

        }

    }

    private void onImageResult(Intent data) {
        // Only the first path is used, which is enough because the picker allows a single image.
        ArrayList<Uri> falUrlList = (ArrayList<Uri>) Matisse.obtainResult(data);
        List<String> imgPathList = Matisse.obtainPathResult(data);


        //上传图片
        imgLocalUrl = imgPathList.get(0);
        upFildPath = "";
        // The previous upload URL is cleared before the new upload starts.
        mmdialog.showLoading("图片上传中..");

        //先进行压缩再进行上传
        imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
        upload_pic(imgLocalUrl);


    }



    public void select_ok(View view) {


    }
    /**
     * Uploads the file as multipart and, on success, adds the returned URL to the image grid.
     */
    public void upload_pic(String filePath) {
        LogUtils.print_e("文件上传",filePath);

        OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {

                //图片上传成功,删除缓存文件
                BitmapUtils.deleteCacheFile();

                Gson gson = new Gson();
                FileUpResponseBean fileUpResponseBean = gson.fromJson(result, FileUpResponseBean.class);


                LogUtils.print_e("文件上传成功回调", result);
                String return_code = fileUpResponseBean.getReturn_code();

                // This endpoint reports success as "success", unlike the posting endpoint, which
                // uses "1".
                if (!TextUtils.isEmpty(return_code) && return_code.equals("success") ){
                    upFildPath = fileUpResponseBean.getData().getUrl();

                    // A success without a URL counts as a failure: the button image is reset and
                    // nothing is added to the grid.
                    if (TextUtils.isEmpty(upFildPath)){
                        mmdialog.showError("上传失败");
                        iv.setImageResource(R.mipmap.pai);//上传失败
                        return;
                    }
                    mmdialog.showSuccess("上传成功");
                    // New images go at the end of the list, and the grid is refreshed to show
                    // them.
                    imgArrayList.add(upFildPath);
                    imgGridViewAdapter.notifyDataSetChanged();




                }else {
                    String return_message = fileUpResponseBean.getReturn_message();
                    // On a failed upload the button image is reset; the server's message is shown
                    // when there is one.
                    iv.setImageResource(R.mipmap.pai);
                    if (return_message != null){

                        mmdialog.showError(return_message);
                    }else {
                        mmdialog.showError("err");
                    }
                }
            }

            @Override
            public void onFault(String errorMsg) {

                // A network or server error resets the button image and shows the error text, or
                // "err" when none was given.
                iv.setImageResource(R.mipmap.pai);
                if (errorMsg != null) {
                    mmdialog.showError(errorMsg);
                } else {
                    mmdialog.showError("err");
                }
                LogUtils.print_e("文件上传err", errorMsg);


                //删除压缩后的缓存文件
                BitmapUtils.deleteCacheFile();
            }
        });

        File file = new File(filePath);

        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // The file goes in the form part named "file", with its own name as the file name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        HashMap<String, RequestBody> paramsMap = new HashMap<>();
        //可以添加其他form-data格式的参数
        paramsMap.put("title", RequestBody.create(MediaType.parse("multipart/form-data"), "a1"));
        // Fixed text values are sent with the file under the fields "title", "info" and "time".
        paramsMap.put("info", RequestBody.create(MediaType.parse("multipart/form-data"), "a2"));
        paramsMap.put("time", RequestBody.create(MediaType.parse("multipart/form-data"), "a3"));
        Observable residence_permit_upload = HttpMethods.getInstance().getHttpService().mm_upload_pic(paramsMap, body);
        HttpMethods.getInstance().toSubscribe(residence_permit_upload, onSuccessAndFaultSubscriber);


    }
    /**
     * One cell per uploaded URL in imgArrayList; getItem and getItemId are not used for lookup.
     */
    private class ImgGridViewAdapter extends BaseAdapter{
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
            ViewHolder viewHolder;
            // Reused cells keep their views in a ViewHolder stored as the view's tag, so
            // findViewById runs only once per cell.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = View.inflate(getApplicationContext(), R.layout.fabu_img_lv_item, null);

                viewHolder.iv = (SquareImageView) convertView.findViewById(R.id.iv);
                viewHolder.v_bottom = convertView.findViewById(R.id.v_bottom);

                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            //超过4张图时,前4张显示底部间隔
            int heightImgNum = 0;
            // With 4 or fewer images no cell shows the bottom spacer; with 5 images cells 0 to 3
            // show it and cell 4 does not.
            if (imgArrayList.size() <= 4){
                heightImgNum = 1;
            }else {
                heightImgNum = 2;
            }
            //第一种情况



            if (heightImgNum == 1){
                viewHolder.v_bottom.setVisibility(View.GONE);
            }
            //第二种情况
            else if (heightImgNum == 2){
                if (position <= 3){
                    viewHolder.v_bottom.setVisibility(View.VISIBLE);
                }else {
                    viewHolder.v_bottom.setVisibility(View.GONE);
                }
            }
            String s = imgArrayList.get(position);
            // An empty URL shows the default image; otherwise Glide loads the URL through
            // netUrlAllPath at 200×200 and falls back to the default image on error.
            if (TextUtils.isEmpty(s)){
                viewHolder.iv.setImageResource(R.mipmap.mmdefault);
            }else {
                Glide.with(context)
                        .load(netUrlAllPath(s))
                        .override(200,200)
                        .crossFade()
                        .error(R.mipmap.mmdefault)
                        .into(viewHolder.iv);

            }


            return convertView;
        }

        private class ViewHolder {
            SquareImageView iv;
            View v_bottom;
        }
    }

    /*
    * 分类请求
    * */
    private void getJianZhiTypeList(final String jianZhiTypeId) {
        // Both modes reload and cache the whole category list; the argument only decides what
        // happens with it afterwards.
        OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("",result);

                Gson gson = new Gson();
                JzHomeJianZhiTypeListBean jzHomeCunKuozhanziduanListBean = gson.fromJson(result, JzHomeJianZhiTypeListBean.class);
                JianZhiTypeList = jzHomeCunKuozhanziduanListBean.getData();


                if (JianZhiTypeList == null) {
                    // A response without data becomes an empty list, so the picker opens empty and
                    // submit finds no category id.
                    JianZhiTypeList = new ArrayList<>();
                }

                // An empty argument opens the picker with the names in list order, returning 4874;
                // otherwise the name whose id equals the argument is shown, and nothing changes if
                // none matches.
                if (TextUtils.isEmpty(jianZhiTypeId)) {
                    //得到字符串选择的集合,集合应放在这里
                    Intent intent0 = new Intent(context, SelectActivity.class);
                    ArrayList<String> strlist = new ArrayList<>();
                    for (int i = 0; i < JianZhiTypeList.size(); i++) {
                        strlist.add(JianZhiTypeList.get(i).getName());
                    }
                    intent0.putExtra("strlist", strlist);
                    intent0.putExtra("resultCode", "4874");//特殊code
                    startActivityForResult(intent0, request_code);

                } else {
                    for (int i = 0; i < JianZhiTypeList.size(); i++) {
                        if (JianZhiTypeList.get(i).getId().equals(jianZhiTypeId)){
                            tv_jianZhiType.setText(JianZhiTypeList.get(i).getName());
                            break;
                        }
                    }
                }








            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        // The request sends no parameters.
        HashMap map = new HashMap();
        Observable observable = HttpMethods.getInstance().getHttpService().jz_jianZhiTypeList(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSubscriber );

    }
    private void getZhaoPinTypeList(final String ZhaoPinTypeId) {
        OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("",result);
                Gson gson = new Gson();
                JzHomeZhaoPinTypeListBean jzHomeCunKuozhanziduanListBean = gson.fromJson(result, JzHomeZhaoPinTypeListBean.class);
                zhaoPinTypeList = jzHomeCunKuozhanziduanListBean.getData();


                if (zhaoPinTypeList == null) {
                    zhaoPinTypeList = new ArrayList<>();
                }

                // Only an empty argument opens the picker, returning 4877; a non-empty argument
                // just refreshes the cache that submit needs.
                if (TextUtils.isEmpty(ZhaoPinTypeId)) {
                    //得到字符串选择的集合,集合应放在这里
                    Intent intent0 = new Intent(context, SelectActivity.class);
                    ArrayList<String> strlist = new ArrayList<>();
                    for (int i = 0; i < zhaoPinTypeList.size(); i++) {
                        strlist.add(zhaoPinTypeList.get(i).getName());
                    }
                    intent0.putExtra("strlist", strlist);
                    intent0.putExtra("resultCode", "4877");//特殊code
                    startActivityForResult(intent0, request_code);

                }








            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        HashMap map = new HashMap();
        Observable observable = HttpMethods.getInstance().getHttpService().jz_zhaoPinTypeList(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSubscriber );

    }

    /*
    * 兼职发布押金支付
    * */
    private void jianZhiFaBuYaJinPay(final String pay_type, final String recharge, final String id) {

        // The user id is read again here and is not checked; submit already refused to run without
        // it.
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");

        OnSuccessAndFaultSub onSuccessAndFaultSubscriber = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("兼职发布押金支付",result);
                // Type "1" is balance payment, which the server completes itself: the page shows
                // success and closes after one second.
                if (pay_type.equals("1")){//余额支付
                    mmdialog.showSuccess("支付成功");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();

                        }
                    }, 1000);//延迟1秒后关闭
                }
                else if (pay_type.equals("19")){//支付宝支付
                    // Type "19" gets an order string from the response and hands it to the Alipay
                    // helper; an empty string stops with a toast.
                    AlipayPayParamBean alipayPayParamBean = new Gson().fromJson(result, AlipayPayParamBean.class);
                    String alipayPayOrderStr = alipayPayParamBean.getData();

                    if (TextUtils.isEmpty(alipayPayOrderStr)){
                        ToastUtils.toastShort(context,"支付参数获取失败(支付参数空异常)");
                        return;
                    }

                    UserThirdPartyPayActivity.aliPay_public(alipayPayOrderStr,(Activity)context);
                    // The result listener is registered right after starting the payment; only
                    // responseType 0 closes the page, and any other result leaves it open so the
                    // submit button can start payment again.
                    UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                        @Override
                        public void resposeListener(int responseType) {
                            LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType+",order_id="+id);

                            if (responseType == 0) { //支付成功
                                //关闭本页面
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);//延迟1秒后关闭
                            }
                        }
                    });


                }
                else if (pay_type.equals("14")){//微信支付
                    // Type "14" passes the parsed WeChat parameters to the helper; the
                    // close-on-success handling matches the Alipay branch. Any other type code
                    // does nothing after the request.
                    WechatPayParamBean wechatPayParamBean = new Gson().fromJson(result, WechatPayParamBean.class);

                    UserThirdPartyPayActivity.wechat_pay_public(wechatPayParamBean,(Activity)context);

                    UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
                        @Override
                        public void resposeListener(int responseType) {
                            LogUtils.print_e("第三方支付结果响应", "responseType=" + responseType+",recharge="+recharge);

                            if (responseType == 0) { //支付成功
                                //关闭本页面
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);//延迟1秒后关闭
                            }
                        }
                    });

                }

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                mmdialog.showError(errorMsg);
            }
        });
        // Sends user, payment type, amount and posting id; the amount is the one returned by the
        // payment-type screen.
        HashMap map = new HashMap();
        map.put("user_id",user_id);
        map.put("pay_type",pay_type);
        map.put("recharge",recharge);
        map.put("id",id);

        LogUtils.print_e("兼职押金支付入参",new Gson().toJson(map));
        Observable observable = HttpMethods.getInstance().getHttpService().jz_jianZhiFaBuYaJinPay(map);
        HttpMethods.getInstance().toSubscribe(observable,onSuccessAndFaultSubscriber );
    }


    /*
     * 支付方式选择
     * */
    private void payTypeChooseEntrance(String recharge) {
        // The amount is passed as "payMoney"; the choice comes back with request 668 and result
        // code 1.
        Intent intent = new Intent(context, JzHomePayTypeActivity.class);
        intent.putExtra("payMoney", recharge);
        startActivityForResult(intent, 668);
    }


    /*
    * 只查看不可修改
    * */
    private void pageViewableOnlyUiCreate() {

        // Removing click listeners stops the pickers from opening, and turning off focus stops
        // typing in the EditTexts; the count and salary watchers stay attached.
        tv_jianZhiType.setOnClickListener(null);

        et_jianZhiName.setFocusable(false);
        et_jianZhiName.setFocusableInTouchMode(false);

        tv_sex.setOnClickListener(null);
        tv_age.setOnClickListener(null);

        et_jianZhiPersonNumber.setFocusable(false);
        et_jianZhiPersonNumber.setFocusableInTouchMode(false);

        tv_jianZhiTime.setOnClickListener(null);
        et_educational_background.setOnClickListener(null);
        tv_zhaoPinType.setOnClickListener(null);

        et_salary.setFocusable(false);
        et_salary.setFocusableInTouchMode(false);

        et_address.setOnClickListener(null);
        et_detailedAddress.setFocusable(false);
        et_detailedAddress.setFocusableInTouchMode(false);

        tv_workTime.setOnClickListener(null);
        et_rerecharge.setFocusable(false);
        et_rerecharge.setFocusableInTouchMode(false);

        et_describe.setFocusable(false);
        et_describe.setFocusableInTouchMode(false);

        et_workYaoQiu.setFocusable(false);
        et_workYaoQiu.setFocusableInTouchMode(false);

        et_workDaiYu.setFocusable(false);
        et_workDaiYu.setFocusableInTouchMode(false);


        // With the button hidden, neither submit nor payment can be started from this page.
        findViewById(R.id.tv_ok).setVisibility(View.GONE);
    }


    private void personNumberAndFaFangXinZiInputListen(){

        // Both watchers call the same recompute from onTextChanged with the current text of both
        // fields, so editing either one updates the deposit.
        et_jianZhiPersonNumber.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The before and after callbacks only log.
                Log.e("输入前确认执行该方法", "开始输入");
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法 >>用户正在输入
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                personNumberAndFaFangXinZiInputListenReponse(et_jianZhiPersonNumber.getText().toString(),et_salary.getText().toString());

            }

            /**
             * 编辑框的内容改变以后的回调方法
             */
            public void afterTextChanged(Editable s) {

                Log.e("输入结束执行该方法", "输入结束");
            }
        });
        et_salary.addTextChangedListener(new TextWatcher() {
            /**
             * 编辑框的内容发生改变之前的回调方法
             */
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                Log.e("输入前确认执行该方法", "开始输入");
            }

            /**
             * 编辑框的内容正在发生改变时的回调方法 >>用户正在输入
             */
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                personNumberAndFaFangXinZiInputListenReponse(et_jianZhiPersonNumber.getText().toString(),et_salary.getText().toString());

            }

            /**
             * 编辑框的内容改变以后的回调方法
             */
            public void afterTextChanged(Editable s) {

                Log.e("输入结束执行该方法", "输入结束");
            }
        });


    }
    /**
     * The deposit is count × salary rounded to two decimals; "#.##" with US symbols always uses
     * "." so Double.valueOf can read the text back, for example 2 × 10 → "20" → "20.0" and 3 ×
     * 12.5 → "37.5".
     */
    private void personNumberAndFaFangXinZiInputListenReponse(String personNumberStr, String faFangXinZiStr){
        String num = "";
        // Either field being empty or not a number throws here and leaves num empty, which clears
        // the deposit and shows "￥--" on the button.
        try {
            Double personNumber = Double.valueOf(personNumberStr);
            Double faFangXinZi = Double.valueOf(faFangXinZiStr);


            Double num_double = personNumber * faFangXinZi;

            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
            String yourFormat = df.format(num_double);//格式化后的字符串
            Double yourDouble = Double.valueOf(yourFormat);


            num = yourDouble+"";
        }catch (Exception ignored){

        }

        LogUtils.print_e("发布兼职","兼职人数发放薪资输入框的监听回调,两值的乘积为="+num);

        // Writing the deposit field does not call this method again because the watchers are on
        // the count and salary fields only.
        et_rerecharge.setText(num);
        tv_ok.setText("发布兼职"+ (TextUtils.isEmpty(num) ? " ￥--" : " ￥"+num));

    }

}
