/*
 * Tab page that shows fragment_tablayout_template and keeps the tablayout_bean passed in by
 * tablayoutTemplateActivity. onCreateView inflates the layout and runs initView.
 * onActivityCreated, which comes later, sets context, applies the status-bar setup, and reads the
 * bean and its state from the arguments. initDatePicker opens a date picker that runs from now up
 * to a fixed end bound and passes the chosen time to myBaseActivity.timeReduction.
 * interfaceTemplate sends a request through HttpMethods and logs failures.
 */
package com.activity.template;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.index_home.BaseFragment;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.utils.timeSelect.CustomDatePicker;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class tablayoutTemplateFragment extends BaseFragment implements View.OnClickListener {

    private Context context;
    private View mmView;
    private CustomDatePicker customDatePicker;
    private String state;
    private tablayout_bean data_bean;
    /**
     * Handler bound to the looper of the thread that creates the fragment; it handles messages
     * only through the default behavior.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取fragment的布局
        mmView = inflater.inflate(R.layout.fragment_tablayout_template, null);
        // Runs before onActivityCreated, so context, data_bean and state are still null at this
        // point.
        initView();
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //要在方法上使用context
        context = getActivity();
        setStatusBar_view(context, mmView);
        // Relies on the arguments that MymmccAdapter.getItem stores under the same key.
        data_bean = (tablayout_bean) getArguments().getSerializable("data_bean");
        state = data_bean.getState();
    }


    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
    }

    private void initDatePicker() {
        // The start value is the current time in yyyy-MM-dd HH:mm, the same format the picker uses
        // for both bounds and for show.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) {
                // The picker gives minutes only, so ":00" is appended to supply a seconds field
                // before timeReduction receives the time.
                myBaseActivity.timeReduction(time + ":00");
            }
        }, date, "2100-01-01 00:00"); // 日期格式为yyyy-MM-dd HH:mm

        customDatePicker.showSpecificTime(false); // 不显示时和分
        customDatePicker.setIsLoop(true); // 允许循环滚动
        customDatePicker.show(date + "");
    }

    /**
     * 模板接口
     */
    private void interfaceTemplate() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
            }
        });
        // 调用接口
        Map<String, String> parm = new HashMap<String, String>();//请求参数
        parm.put("", "");
        Observable observable = HttpMethods.getInstance().getHttpService().baoXiuApplyForYuYuePayMoneyGet(
                parm
        );
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
}
