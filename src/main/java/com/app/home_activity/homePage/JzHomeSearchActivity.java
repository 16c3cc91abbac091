/*
 * Collects a search keyword and opens ServiceTypeListActivity with it, either when the search
 * button is tapped or when Enter is pressed in the input box. Both paths trim the EditText's text
 * and pass it to jumpHomeZhaoPinActivity, which builds the Intent.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.jz2_activity.ServiceTypeListActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class JzHomeSearchActivity extends myBaseActivity implements View.OnClickListener {
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jz_activity_home_search);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("");
        initView();
    }

    private void initView() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        createSearch();
    }

    //搜索添加
    private void createSearch() {
        EditText et_search = (EditText) findViewById(R.id.et_search);
        createSearch_jumpChooseActivity2(et_search);
    }

    /**
     * Reacts to key 66 (Enter) only on ACTION_DOWN, so one press starts one search instead of one
     * per down and up event. Returning true consumes the key, and other keys return false so
     * typing works normally.
     */
    private void createSearch_jumpChooseActivity2(final EditText et_search) {
        et_search.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //判断是否是回车键
                if (66 == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
                    String keyword = et_search.getText().toString().trim();
                    jumpHomeZhaoPinActivity(keyword);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * The text is sent twice: unchanged as "keyword", and as "pageTitle" with "搜索" substituted
     * when empty, so a blank search still gets a title while its keyword stays empty.
     */
    private void jumpHomeZhaoPinActivity(String pageTitle) {
        Intent intent = new Intent(context, ServiceTypeListActivity.class);
        intent.putExtra("pageTitle", TextUtils.isEmpty(pageTitle) ? "搜索" : pageTitle);
        intent.putExtra("keyword", pageTitle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                // Reads the et_search input, not the tapped view; the local variable only reuses
                // the button's id name.
                String tv_search = ((TextView)findViewById(R.id.et_search)).getText().toString().trim();
                jumpHomeZhaoPinActivity(tv_search);
                break;
        }
    }
}
