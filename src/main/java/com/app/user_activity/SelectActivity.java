/*
 * Generic list picker started for a result. The caller passes the options under "strlist", the
 * result code as a string under "resultCode", and optionally "isMultipleChoices"; the chosen text
 * comes back under "str" with that result code. get_mm_list_data builds a parallel list of "0"
 * flags and hands it with the options to selectAdapter. In multiple mode it also shows a confirm
 * button that joins the flagged options. Cancel finishes without setting a result.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.adapter.selectAdapter;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class SelectActivity extends Activity {

    /**
     * "strlist" 是传递的数据 类型为 ArrayList<String>
     * "resultCode" 是返回的结果码 类型为 String
     * "isMultipleChoices" 是否多选  类型 String 值为 1 多选 其他值都为单选 默认为单选
     * "str" 返回带的数据 类型 String
     */
    public static final String PreIntentPutDataKey = "strlist";
    public static final String PreIntentPutResultCodeKey = "resultCode";
    public static final String AfterIntentPutKey = "str";

    private View mm_queDing;
    private Context context;
    private String isMultipleChoices;
    private ArrayList<String> strlist;
    private List<String> checkList = new ArrayList<>();
    private int resultCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        context = this;

        // Any value other than "1", including a missing extra turned into "0", means single
        // choice.
        isMultipleChoices = getIntent().getStringExtra("isMultipleChoices");
        if (isMultipleChoices == null) {
            isMultipleChoices = "0";
        }

        Intent intent = getIntent();
        strlist = (ArrayList<String>) intent.getSerializableExtra("strlist");
        // The result code arrives as text and is parsed here; it is returned unchanged with every
        // pick.
        resultCode = Integer.parseInt(intent.getStringExtra("resultCode"));

        findViewById(R.id.mm_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        get_mm_list_data();
    }


    /**
     * 填充选项列表并设置选择回调
     */
    public void get_mm_list_data() {


        // checkList holds one "0" or "1" per option at the same index as strlist; it is rebuilt as
        // all "0", so nothing starts selected.
        checkList.clear();
        for (int i = 0; i < strlist.size(); i++) {
            checkList.add("0");
        }
        selectAdapter mmadapter = new selectAdapter(strlist, context, checkList, isMultipleChoices);

        ListView mmlistview = (ListView) findViewById(R.id.mmlissstvioew);
        mmlistview.setAdapter(mmadapter);

        // The adapter callback returns one value at once and closes the screen; it is registered
        // in both modes.
        mmadapter.setOnClickListener(new selectAdapter.OnClickListener() {
            @Override
            public void onClickListener(String data) {
                Intent intent = new Intent();
                intent.putExtra(AfterIntentPutKey, data);
                setResult(resultCode, intent);
                finish();
            }
        });


        if (isMultipleChoices.equals("1")) {
            mm_queDing = findViewById(R.id.mm_queDing);
            mm_queDing.setVisibility(View.VISIBLE);
            mm_queDing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String str = "";
                    // Joins flagged options in list order: options A, B, C with flags 1, 0, 1 give
                    // "A,C," and then "A,C". A null option adds an empty entry.
                    for (int i = 0; i < checkList.size(); i++) {
                        if (checkList.get(i).equals("1")) {
                            str = str + (strlist.get(i) == null ? "" : strlist.get(i)) + ",";
                        }
                    }
                    // The trailing comma is cut only when something was added; with nothing
                    // checked the result is "".
                    if (str.indexOf(",") != -1) {
                        str = str.substring(0, str.length() - 1);
                    }

                    Intent intent = new Intent();
                    intent.putExtra(AfterIntentPutKey, str);
                    setResult(resultCode, intent);
                    finish();
                }
            });
        }
    }

}
