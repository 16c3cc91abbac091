/*
 * Lets the user pick a pay unit from two tabs (hour or day) and enter a minimum and maximum
 * amount, then returns them to the caller as result code 1 with extras tabText, minMoney and
 * maxMoney. The chosen tab is kept in tabCheckItemIndex, which submit reads to decide which tab's
 * label to return.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class JzHomeXiuGaiXueQiu2Activity extends myBaseActivity implements View.OnClickListener {
    private Context context;

    private TextView tv_tab_hour, tv_tab_day, et_minMoney, et_maxMoney;
    /**
     * 0 selects the hour tab and 1 the day tab; before any tab is tapped, submit returns the hour
     * tab's label.
     */
    private int tabCheckItemIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_xiugaixueqiu2);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("修改需求");
        initView();
    }

    private void initView() {
        tv_tab_hour = (TextView) findViewById(R.id.tv_tab_hour);
        tv_tab_day = (TextView) findViewById(R.id.tv_tab_day);
        tv_tab_hour.setOnClickListener(this);
        tv_tab_day.setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        et_minMoney = (TextView) findViewById(R.id.et_minMoney);
        et_maxMoney = (TextView) findViewById(R.id.et_maxMoney);
    }

    /**
     * Stores the index and restyles both tabs: the chosen one gets the green background and white
     * text, the other the gray box and black text.
     */
    private void createTagCheckItemIndexAndTabUi(int index) {
        tabCheckItemIndex = index;
        tv_tab_hour.setBackgroundResource(0 == index ? R.drawable.shape_home_xiugaixueqiu_corner15_greenbg : R.drawable.shape_home_xiugaixueqiu_corner15_graybox);
        tv_tab_day.setBackgroundResource(1 == index ? R.drawable.shape_home_xiugaixueqiu_corner15_greenbg : R.drawable.shape_home_xiugaixueqiu_corner15_graybox);
        tv_tab_hour.setTextColor(getResources().getColor(0 == index ? R.color.mm_white : R.color.black));
        tv_tab_day.setTextColor(getResources().getColor(1 == index ? R.color.mm_white : R.color.black));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_hour:
                createTagCheckItemIndexAndTabUi(0);
                break;
            case R.id.tv_tab_day:
                createTagCheckItemIndexAndTabUi(1);
                break;
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    private void submit() {
        // The unit returned is the chosen tab's label text, not its index.
        String tabText = (0 == tabCheckItemIndex ? tv_tab_hour : tv_tab_day).getText().toString();
        String minMoney = et_minMoney.getText().toString();
        String maxMoney = et_maxMoney.getText().toString();
        // An empty minimum becomes "0", while an empty maximum stops submission with a dialog
        // message; both amounts are returned as the raw strings typed.
        minMoney = minMoney.equals(("")) ? "0" : minMoney;
        if (maxMoney.equals("")) {
            mmdialog.showSuccess("最高期望不能为空");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("tabText", tabText);
        intent.putExtra("minMoney", minMoney);
        intent.putExtra("maxMoney", maxMoney);
        // Result code 1 is the value JzHomeXiuGaiXueQiuActivity checks for with request code 2
        // before reading these extras.
        setResult(1, intent);
        finish();
    }
}
