/*
 * Shows up to two choices and returns the picked one to the caller as the result code. The type
 * extra decides which choices appear: 0 or a missing extra shows both, 1 shows only ll_choose1, 2
 * shows only ll_choose2, and any other value shows neither.
 */
package com.app.jz2_activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.cc_yizhibao.dd_ck.R;

public class Jz2BianminfabuFiletypeChoiceActtivity extends Activity implements View.OnClickListener {


    private Context context;
    private int type=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz2_activity_bianminfabu_filetypechoice);
        context = this;
        initData();
        initView();
    }

    private void initData() {
        type = getIntent().getIntExtra("type",0);
    }

    private void initView() {
        View ll_choose1=findViewById(R.id.ll_choose1);
        View ll_choose2=findViewById(R.id.ll_choose2);
        ll_choose1.setOnClickListener(this);
        ll_choose2.setOnClickListener(this);
        findViewById(R.id.ll_all).setOnClickListener(this);
        // Both choices start hidden so the switch only has to reveal the ones that type allows.
        ll_choose1.setVisibility(View.GONE);
        ll_choose2.setVisibility(View.GONE);
        switch (type){
            case 1:
                ll_choose1.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_choose2.setVisibility(View.VISIBLE);
                break;
            case 0:
                ll_choose1.setVisibility(View.VISIBLE);
                ll_choose2.setVisibility(View.VISIBLE);
                break;
        }
    }



    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ll_choose1:
                // The choice travels in the result code alone, 1 or 2, with no data intent.
                setResult(1);
                finish();
                break;
            case R.id.ll_choose2:
                setResult(2);
                finish();
                break;
            case R.id.ll_all:
                // Closing through ll_all sets no result, so the caller receives RESULT_CANCELED.
                finish();
                break;
        }
    }


}
