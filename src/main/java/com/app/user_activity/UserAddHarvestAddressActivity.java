/*
 * Form for creating or editing one shipping address, with the mode chosen by the intent extra
 * flag. With "add" the fields start empty. Any other flag fills the fields from intent extras and
 * shows a delete action. The area is picked in UserArea1Activity, which returns ids and names
 * joined by underscores; areaId keeps that id string until submit splits it into province, city
 * and area. Submit checks the fields in order and stops at the first failure. It then adds user_id
 * from shared preferences and posts through shouHuoAddressAdd, while delete posts only id through
 * shouHuoAddressDel.
 */
package com.app.user_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserAddHarvestAddressActivity extends myBaseActivity implements View.OnClickListener {

    private TextView tv_add_harvest_address;
    private EditText et_module4;
    private EditText tv_module1;
    private EditText tv_module2;
    private TextView tv_module3;
    /**
     * Empty means no area chosen yet, and submit rejects that. Otherwise it holds three ids joined
     * by underscores: "3_45_678" is sent as province 3, city 45, area 678.
     */
    private String areaId = "";
    //flag=add for a new address, anything else edits an existing one
    private String flag;
    /**
     * Empty in add mode; in edit mode it comes from the intent, and a non-empty value makes the
     * request carry id.
     */
    private String is_default= "";
    private String id= "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_add_harvest_address);

        flag = this.getIntent().getStringExtra("flag");

        initView();
    }

    private void initView() {

        ((TextView) findViewById(R.id.common_title)).setText("编辑收货人");
        tv_module1 = $(R.id.tv_module1);
        tv_module2 = $(R.id.tv_module2);
        tv_module3 = $(R.id.tv_module3);
        et_module4 = $(R.id.et_module4);
        tv_add_harvest_address = $(R.id.tv_add_harvest_address);
        tv_add_harvest_address.setOnClickListener(this);
        $(R.id.ll_module3).setOnClickListener(this);

        // The launching intent must carry a flag extra, since equals is called on it directly;
        // "add" leaves every field blank.
        if (flag.equals("add")) {

        } else {
            TextView tv = (TextView) findViewById(R.id.guanli);
            tv.setText("删除");
            tv.setVisibility(View.VISIBLE);
            tv.setOnClickListener(this);
            Intent mint = this.getIntent();
            tv_module1.setText(mint.getStringExtra("accept_name"));
            tv_module2.setText(mint.getStringExtra("mobile"));
            tv_module3.setText(mint.getStringExtra("provinceName") + mint.getStringExtra("cityName") + mint.getStringExtra("areaName"));
            et_module4.setText(mint.getStringExtra("address"));

            // Rebuilds the same underscore-joined form that UserArea1Activity returns, so submit
            // can split either source the same way.
            this.areaId = mint.getStringExtra("province")+ "_" + mint.getStringExtra("city") + "_" + mint.getStringExtra("area");
            this.is_default = mint.getStringExtra("is_default");
            this.id = mint.getStringExtra("id");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_harvest_address:
                network_submit();
                break;
            case R.id.ll_module3:
                Intent mintArea = new Intent(this, UserArea1Activity.class);
                // Request code 2 is matched in onActivityResult, which copies the returned areaId
                // and area label into this form.
                startActivityForResult(mintArea, 2);
                break;
            case R.id.guanli:
                network_delete();
                break;

        }
    }



    private void network_delete() {

        // On success the message is shown and the screen closes 1000 ms later, so the user can see
        // it; on failure the screen stays open.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("删除收货地址",result);
                mmdialog.showSuccess("删除成功");
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> maps = new HashMap<String, String>();
        maps.put("id", "" + id);

        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .shouHuoAddressDel(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
    /**
     * Checks run in a fixed order: name, mobile, area, then detail address. The first failure
     * shows a toast and sends nothing.
     */
    private void network_submit() {

        String s_name = tv_module1.getText().toString();
        String s_mobile = tv_module2.getText().toString();
        String s_address = et_module4.getText().toString();

        if (s_name==null){
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String accept_name = s_name.trim();
        // Trimmed text that is empty or is the literal word null counts as missing.
        if (accept_name.equals("") || accept_name.equals("null")){
            Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (s_mobile==null){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String mobile = s_mobile.trim();
        if (mobile.equals("") || mobile.equals("null")){
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        try{
            // The mobile must be exactly 11 characters, and each one must parse alone as an
            // integer. For "12345678abc" the length passes, but Integer.valueOf throws at "a" and
            // the catch shows the format toast.
            if (mobile.length()!=11){
                Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
                return;
            }
            for (int i=0;i<mobile.length();i++){
                Integer.valueOf(mobile.substring(i, i + 1));
            }
        }catch(Exception e){
            Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();

            return;
        }
        if (areaId.equals("")){
            Toast.makeText(this, "所在区域不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (s_address==null){
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String address = s_address.trim();
        if (address.equals("") || address.equals("null")){
            Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> maps = new HashMap<String, String>();
        // Assumes at least three underscore-separated parts. From the two-level picker the third
        // part is "-1", and that value is sent as area.
        String[] split = areaId.split("_");
        maps.put("accept_name", ""+accept_name);
        maps.put("province", ""+split[0]);
        maps.put("city", ""+split[1]);
        maps.put("area", ""+split[2]);
        maps.put("address", ""+address);
        maps.put("mobile", ""+mobile);
        if (!is_default.equals("")) {
            if (is_default.equals("0")) {
                maps.put("id", "" + id);
            } else {
                maps.put("id", ""+id);
            }
        }

        // Checked after validation, so a missing user id opens the login screen only once the form
        // itself is valid, and nothing is submitted.
        String userId = SpUtil.spGet(this, "tcb", "userId", "");
        if (TextUtils.isEmpty(userId)){
            startActivity(new Intent(this, login.class));
            return;
        }
        maps.put("user_id", userId);

        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("添加和更新收货地址",result);
                Toast.makeText(UserAddHarvestAddressActivity.this, "提交成功", Toast.LENGTH_SHORT).show();

                // A zero delay still defers finish until after the current callback returns, so
                // the toast is queued first.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 0);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                Toast.makeText(UserAddHarvestAddressActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
            }
        });
        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .shouHuoAddressAdd(maps);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Result code 1 is what UserArea1Activity sets when a choice is made; closing the picker any
     * other way leaves the form unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String str1;
        String str2;
        switch (requestCode) {
            case 0:
                if (resultCode == 1) {

                    str1 = data.getStringExtra("writeText");
                    tv_module1.setText(str1);
                }
                break;
            case 1:
                if (resultCode == 1) {

                    str1 = data.getStringExtra("writeText");
                    tv_module2.setText(str1);
                }
                break;
            case 2:
                if (resultCode == 1) {

                    areaId = data.getStringExtra("areaId");
                    str1 = data.getStringExtra("areaName");
                    // The area label arrives as names joined by underscores; "X_Y_Z" is shown as
                    // "XYZ".
                    String[] split = str1.split("_");
                    tv_module3.setText(split[0] + split[1] + split[2]);
                }
                break;
        }
    }


    /**
     * Return type is inferred from the assignment target, so a wrong target type fails with
     * ClassCastException at that assignment.
     */
    public <A extends View> A $(int id) {
        return findViewById(id);
    }
}
