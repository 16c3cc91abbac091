/*
 * Edits a demand made of expected pay, address, available working dates and an accepted-distance
 * choice, then returns the displayed texts on confirm. Pay and address come from screens started
 * for a result (request 2 opens JzHomeXiuGaiXueQiu2Activity, request 0 opens UserArea1Activity)
 * and are written into TextViews in onActivityResult. Dates come from two chained CustomDatePicker
 * dialogs, start first, then end. submit reads the three TextViews back and returns them as result
 * code 1; the distance index is stored but is not part of the result.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.timeSelect.CustomDatePicker;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class JzHomeXiuGaiXueQiuActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;

    private TextView tv_money, tv_address, tv_canWorkTime, tv_canAcceptDistance1, tv_canAcceptDistance2, tv_canAcceptDistance3, tv_canAcceptDistance4;
    /**
     * Index 0 to 3 of the chosen distance tag, set by
     * createCanAcceptDistanceCheckItemIndexAndModuleUi.
     */
    private int canAcceptDistanceCheckItemIndex = 0;
    /**
     * Holds the picker shown last; initDatePicker_end replaces the start picker with the end
     * picker.
     */
    private CustomDatePicker customDatePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_xiugaixueqiu);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("修改需求");
        initView();
    }

    private void initView() {
        findViewById(R.id.ll_addQiWangXinZi).setOnClickListener(this);
        findViewById(R.id.ll_addAddress).setOnClickListener(this);
        findViewById(R.id.ll_addCanWorkTime).setOnClickListener(this);

        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_canWorkTime = (TextView) findViewById(R.id.tv_canWorkTime);
        tv_canAcceptDistance1 = (TextView) findViewById(R.id.tv_canAcceptDistance1);
        tv_canAcceptDistance2 = (TextView) findViewById(R.id.tv_canAcceptDistance2);
        tv_canAcceptDistance3 = (TextView) findViewById(R.id.tv_canAcceptDistance3);
        tv_canAcceptDistance4 = (TextView) findViewById(R.id.tv_canAcceptDistance4);

        tv_canAcceptDistance1.setOnClickListener(this);
        tv_canAcceptDistance2.setOnClickListener(this);
        tv_canAcceptDistance3.setOnClickListener(this);
        tv_canAcceptDistance4.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addQiWangXinZi:
                startActivityForResult(new Intent(context, JzHomeXiuGaiXueQiu2Activity.class), 2);
                break;
            case R.id.tv_canAcceptDistance1:
                createCanAcceptDistanceCheckItemIndexAndModuleUi(0);
                break;
            case R.id.tv_canAcceptDistance2:
                createCanAcceptDistanceCheckItemIndexAndModuleUi(1);
                break;
            case R.id.tv_canAcceptDistance3:
                createCanAcceptDistanceCheckItemIndexAndModuleUi(2);
                break;
            case R.id.tv_canAcceptDistance4:
                createCanAcceptDistanceCheckItemIndexAndModuleUi(3);
                break;
            case R.id.ll_addAddress:
                startActivityForResult(new Intent(context, UserArea1Activity.class), 0);
                break;
            case R.id.ll_addCanWorkTime:
                initDatePicker();
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Pay comes back as min/unit-max/unit; for example minMoney "100", maxMoney "200" and
        // tabText "hour" show as "100/hour-200/hour".
        if (2 == requestCode && 1 == resultCode) {
            String tabText = data.getStringExtra("tabText");
            String money = data.getStringExtra("minMoney") + "/" + tabText + "-" + data.getStringExtra("maxMoney") + "/" + tabText;
            tv_money.setText(money);
        } else if (0 == requestCode) {
            // The address is shown only when UserArea1Activity returns code 1. areaName must hold
            // at least three underscore-separated parts: "A_B_C" shows as "A-B-C".
            if (1 != resultCode) return;
            String areaId = data.getStringExtra("areaId");
            String areaName = data.getStringExtra("areaName");
            areaId = areaId.replace("_", ",");
            String[] nameArr = areaName.split("_");
            tv_address.setText(nameArr[0] + "-" + nameArr[1] + "-" + nameArr[2]);
        } else if (667 == requestCode && 1 == resultCode) {
            String inputText = data.getStringExtra("inputText");
            String inputText2 = data.getStringExtra("inputText2");
            tv_canWorkTime.setText(inputText + "-" + inputText2);
        }
    }

    /**
     * First of two steps: the start picker's callback opens the end-date picker, so the end date
     * can only be chosen after a start date. Both pickers span 2010 to 2100 and open at the
     * current time, formatted in the picker's own "yyyy-MM-dd HH:mm" pattern.
     */
    private void initDatePicker() {
        Toast.makeText(context, "请选择开始日期", Toast.LENGTH_SHORT).show();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // Cutting at the first space keeps only the yyyy-MM-dd part of the picked value,
                // since the time fields are hidden anyway.
                int index = time.indexOf(" ");
                String time_start = index != -1 ? time.substring(0, index) : time;
                initDatePicker_end(time_start);
            }
        }, "2010-01-01 00:00", "2100-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(now + "");
    }

    private void initDatePicker_end(final String time_start) {
        Toast.makeText(context, "请选择结束日期", Toast.LENGTH_SHORT).show();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        String now = sdf.format(new Date());
        customDatePicker = new CustomDatePicker(this, new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                int index = time.indexOf(" ");
                String time_end = index != -1 ? time.substring(0, index) : time;
                // Zero-padded yyyy-MM-dd strings sort the same way as the dates, so compareTo
                // gives chronological order. An end date earlier than the start shows a toast and
                // leaves tv_canWorkTime unchanged, so the user must start again from the start
                // date; equal dates are accepted.
                if (time_end.compareTo(time_start) < 0) {
                    Toast.makeText(context, "结束日期不能早于开始日期", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The range is stored as "start,end" and later returned as the wort_date extra.
                tv_canWorkTime.setText(time_start + "," + time_end);
            }
        }, "2010-01-01 00:00", "2100-01-01 00:00");
        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(now + "");
    }

    /**
     * Stores the index and restyles all four tags: the chosen one gets the green background and
     * white text, the rest the gray box and the not-checked text color.
     */
    private void createCanAcceptDistanceCheckItemIndexAndModuleUi(int index) {
        canAcceptDistanceCheckItemIndex = index;
        int checkTagTextColor = getResources().getColor(R.color.mm_white);
        int notCheckTagTextColor = getResources().getColor(R.color.JzHomeXiuGaiXueQiuCanAcceptDistanceNotCheckTagTextColor);
        tv_canAcceptDistance1.setBackgroundResource(0 == index ? R.drawable.shape_home_xiugaixueqiu_corner10_greenbg : R.drawable.shape_home_xiugaixueqiu_corner10_graybox);
        tv_canAcceptDistance2.setBackgroundResource(1 == index ? R.drawable.shape_home_xiugaixueqiu_corner10_greenbg : R.drawable.shape_home_xiugaixueqiu_corner10_graybox);
        tv_canAcceptDistance3.setBackgroundResource(2 == index ? R.drawable.shape_home_xiugaixueqiu_corner10_greenbg : R.drawable.shape_home_xiugaixueqiu_corner10_graybox);
        tv_canAcceptDistance4.setBackgroundResource(3 == index ? R.drawable.shape_home_xiugaixueqiu_corner10_greenbg : R.drawable.shape_home_xiugaixueqiu_corner10_graybox);
        tv_canAcceptDistance1.setTextColor(0 == index ? checkTagTextColor : notCheckTagTextColor);
        tv_canAcceptDistance2.setTextColor(1 == index ? checkTagTextColor : notCheckTagTextColor);
        tv_canAcceptDistance3.setTextColor(2 == index ? checkTagTextColor : notCheckTagTextColor);
        tv_canAcceptDistance4.setTextColor(3 == index ? checkTagTextColor : notCheckTagTextColor);
    }

    /**
     * Returns whatever text the three views currently show as extras address, wort_date and money
     * with result code 1; no field is checked for having been set.
     */
    private void submit() {
        String address = tv_address.getText().toString();
        String wort_date = tv_canWorkTime.getText().toString();
        String money = tv_money.getText().toString();
        Intent intent = new Intent();
        intent.putExtra("address", address);
        intent.putExtra("wort_date", wort_date);
        intent.putExtra("money", money);
        setResult(1, intent);
        finish();
    }
}
