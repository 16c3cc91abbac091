/*
 * Dialog-style screen that collects a pair of values, a lower and an upper bound, in two text
 * fields. onCreate reads the field hints and a format code from the launching intent, then wires
 * the cancel and OK buttons. OK checks both strings against the format code. If they fail, it
 * shows an error toast and the screen stays open. Otherwise it returns them as the extras
 * inputText and inputText2 with result code 1. Cancel finishes without setting a result.
 */
package com.app.home_activity.homePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cc_yizhibao.dd_ck.R;

//文本输入，输入区间
public class JzRegionInputTranslucentActivity extends Activity implements View.OnClickListener {

    private Context context;
    private EditText et_input;
    private String inputHint,inputHint2;
    /**
     * Format code chosen by the caller: "1", "2" and "4" have checks in onClick, and any other
     * code accepts the text as typed.
     */
    private String format;
    private EditText et_input2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_region_input_translucent);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("");

        initData();
        initView();
    }

    private void initData()
    {
        // Missing or empty hints become empty strings, which initView treats as no hint, so the
        // layout's own hint stays in place.
        inputHint = getIntent().getStringExtra("inputHint");
        if (TextUtils.isEmpty(inputHint))
        {
            inputHint = "";
        }

        inputHint2 = getIntent().getStringExtra("inputHint2");
        if (TextUtils.isEmpty(inputHint2))
        {
            inputHint2 = "";
        }

        format = getIntent().getStringExtra("format");
        if (TextUtils.isEmpty(format))//规定时间格式	1.数字（输入范围是0—200） 2.时间 （例：12：00） 4.日期（例10.30），其他不校验
        {
            // With no format given, "3" is used; it matches no branch in onClick, so any text,
            // even empty, is returned unchecked.
            format = "3";
        }
    }

    private void initView()
    {
        et_input = (EditText) findViewById(R.id.et_input);
        et_input2 = (EditText) findViewById(R.id.et_input2);
        if (!TextUtils.isEmpty(inputHint))
        {
            et_input.setHint(inputHint);
        }

        if (!TextUtils.isEmpty(inputHint2))
        {
            et_input2.setHint(inputHint2);
        }

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        if (id == R.id.tv_cancel) {
            finish();
        } else if (id == R.id.tv_ok) {

            boolean flag_ok = false;
            Intent intent = new Intent();
            String inputText = et_input.getText().toString();
            String inputText2 = et_input2.getText().toString();
            // Format 1 needs both fields to parse as integers in 0..200, with the first not above
            // the second: 20 and 150 pass, 150 and 20 fail. Parsing "-" always throws
            // NumberFormatException, so the range checks reuse the catch below to show the toast
            // and return.
            if (format.equals("1"))
            {
                try
                {
                    int a = Integer.valueOf(inputText);
                    int b = Integer.valueOf(inputText2);
                    if (a<0 || a>200 || b<0 || b>200)
                    {
                        Integer.valueOf("-");
                    }

                    if (a > b)
                    {
                        Integer.valueOf("-");
                    }
                }catch (Exception e)
                {
                    Toast.makeText(context, "输入格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if (format.equals("2"))
            {
                // Format 2 takes times as HH:mm: exactly five characters with a colon at index 2,
                // so "09:30" gives hour 9 and minute 30. flag_ok stays false unless every part
                // parses and lies in range, so a wrong length, a missing colon or a parse failure
                // all reach the toast below.
                if (inputText.length() == 5 && inputText2.length() == 5)
                {
                    if (inputText.substring(2,3).equals(":") && inputText2.substring(2,3).equals(":"))
                    {
                        try
                        {
                            int hour1 = Integer.valueOf(inputText.substring(0,2));
                            int min1 = Integer.valueOf(inputText.substring(3));
                            int hour2 = Integer.valueOf(inputText2.substring(0,2));
                            int min2 = Integer.valueOf(inputText2.substring(3));

                            if (hour1<0 || hour1>23 || min1<0 || min1>59 || hour2<0 || hour2 >23 || min2<0 || min2>59)
                            {
                                flag_ok = false;
                                Integer.valueOf("-");
                            }else
                            {
                                flag_ok = true;
                            }
                        }catch (Exception e)
                        {
                        }
                    }
                }
                if (flag_ok == false)
                {
                    Toast.makeText(context, "输入格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }else if (format.equals("4"))
            {
                // Format 4 takes dates as MM.dd, so "10.30" gives month 10 and day 30. The day
                // limit comes from useMoneyGetThisMoneyDayNumber, so "04.31" and "02.29" are
                // rejected.
                if (inputText.length() == 5 && inputText2.length()==5)
                {
                    if (inputText.substring(2,3).equals(".") && inputText2.substring(2,3).equals("."))
                    {
                        try
                        {
                            int month1 = Integer.valueOf(inputText.substring(0,2));
                            int day1 = Integer.valueOf(inputText.substring(3));
                            int month2 = Integer.valueOf(inputText2.substring(0,2));
                            int day2 = Integer.valueOf(inputText2.substring(3));

                            if (month1<1 || month1>12 || day1<1 || day1>useMoneyGetThisMoneyDayNumber(month1) || month2<1 || month2>12 || day2<1 ||day2>useMoneyGetThisMoneyDayNumber(month2))
                            {
                                flag_ok = false;
                                Integer.valueOf("-");
                            }else
                            {
                                flag_ok = true;
                            }
                        }catch (Exception e)
                        {
                        }
                    }
                }
                if (flag_ok == false)
                {
                    Toast.makeText(context, "输入格式错误", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Reached only when the chosen format passed or has no checks; the raw strings are
            // returned, not the parsed numbers.
            intent.putExtra("inputText", inputText);
            intent.putExtra("inputText2", inputText2);
            // Result code 1 equals Activity.RESULT_FIRST_USER; cancel never sets a result, so the
            // caller then sees RESULT_CANCELED.
            this.setResult(1, intent);
            this.finish();
        }
    }

    //获取月份天数
    private int useMoneyGetThisMoneyDayNumber(int month)
    {
        // Gives the days of a month in a non-leap year: February is always 28, so a 29th of
        // February is never accepted, and months outside 1..12 give 0.
        int daynum = 0;

        if (month<1 || month>12)
        {
            daynum = 0;
        }else if (month == 2)
        {
            daynum = 28;
        }else if (month == 1 || month == 3 || month == 5 || month == 7 || month == 8 || month == 10 || month == 12)
        {
            daynum = 31;
        }else
        {
            daynum = 30;
        }
        return daynum;
    }
}
