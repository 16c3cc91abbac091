/*
 * Lets a logged-in user post a comment on a video, optionally as a reply. initData reads video_id
 * and parent_id from the Intent and userId from shared preferences, and closes the screen after
 * one second if the video id or the user id is empty. Tapping tv_submit runs videoPingLun, which
 * checks the trimmed text and posts user_id, video_id, content and, when present, parent_id. On
 * success the screen closes after one second; on failure it shows the error and stays open.
 */
package com.app.home_activity.homePage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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

public class HomeVideoPingLunActivity extends myBaseActivity implements View.OnClickListener {

    private Context context;
    /**
     * Both come from Intent extras and are turned into "" when absent, so the later isEmpty checks
     * and string joins never see null.
     */
    private String parent_id, video_id;
    private EditText et_content;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_video_pinglun);
        context = this;
        TextView common_title = (TextView) findViewById(R.id.common_title);
        common_title.setText("评论");
        initData();
        initView();
    }

    private void initData() {
        parent_id = getIntent().getStringExtra("parent_id");
        if (null == parent_id) {
            parent_id = "";
        }

        video_id = getIntent().getStringExtra("video_id");
        if (null == video_id) {
            video_id = "";
        }
        // Read from the "tcb" preferences under "userId", defaulting to "" when no user has been
        // stored.
        userId = SpUtil.spGet(context, "tcb", "userId", "");
        // The missing video is checked first, so only one message is shown. The one-second delay
        // lets the message be seen before finish(), and initView still runs after this method
        // returns.
        if ((TextUtils.isEmpty(video_id))) {
            mmdialog.showSuccess("该视频不存在,无法查看评论");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        } else if (TextUtils.isEmpty(userId)) {
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
    }

    private void initView() {
        et_content = findViewById(R.id.et_content);
        TextView tv_submit = findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
    }


    private void videoPingLun() {
        // Repeats the initData check because the submit button can be tapped during the second
        // before the screen closes.
        if ((TextUtils.isEmpty(video_id)) || (TextUtils.isEmpty(userId))) {
            return;
        }
        String content = et_content.getText().toString().trim();
        // The text is trimmed first, so input made only of spaces is rejected here.
        if (TextUtils.isEmpty(content)) {
            mmdialog.showSuccess("评论内容不能为空");
            return;
        }

        OnSuccessAndFaultSub mOnSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("视频评论", result);
                mmdialog.showSuccess("评论成功");

                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        finish();
                    }
                }, 1000);

            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);

                // The screen stays open with the typed text intact so the user can submit again.
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", "" + userId);
        map.put("video_id", "" + video_id);
        map.put("content", "" + content);
        // parent_id is left out when empty, so the request carries no parent field at all rather
        // than an empty one.
        if (!TextUtils.isEmpty(parent_id)) {
            map.put("parent_id", "" + parent_id);
        }
        LogUtils.print_e("视频评论入参", userId + " " + video_id + " " + content + " " + parent_id);
        Observable mObservable = HttpMethods.getInstance().getHttpService()
                .videoPingLun(map);
        HttpMethods.getInstance().toSubscribe(mObservable, mOnSuccessAndFaultSub);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                videoPingLun();
                break;
        }
    }
}
