/*
 * Shows message rows with title, content and a time through BaseAdapter's holder helpers, without
 * any check boxes. setFlag must be called before the first bind, because binding calls equals on
 * the flag; "2" shows create_time and anything else shows time.
 */
package com.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapter.BaseAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMsgListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

public class UserMsgRvAdapter<T> extends BaseAdapter<T> {

    /**
     * Null until setFlag runs; binding with a null flag throws.
     */
    private String flag;

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public UserMsgRvAdapter(Context context) {
        super(context, R.layout.activity_user_msg_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T str) {
        // The cast means the adapter's list must hold UserMsgListBean.DataBean items whatever T
        // is.
        UserMsgListBean.DataBean bean = (UserMsgListBean.DataBean) getData(position);
        String id = bean.getId();
        String title = bean.getTitle();
        String content = bean.getContent();
        String time = bean.getTime();
        String rev_info = bean.getRev_info();
        String rev_info_title = bean.getDescription();
        String create_time = bean.getCreate_time();

        if (TextUtils.isEmpty(id)) {
        }
        // Null or empty title, content and times become "" so nothing shows as "null".
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        if (TextUtils.isEmpty(content)) {
            content = "";
        }
        if (TextUtils.isEmpty(time)) {
            time = "";
        }
        if (TextUtils.isEmpty(rev_info)) {
        }
        if (TextUtils.isEmpty(rev_info_title)) {
        }
        if (TextUtils.isEmpty(create_time)) {
            create_time = "";
        }
        String realTime;
        if (flag.equals("2")) {// flag为2时用create_time
            realTime = create_time;
        } else { //其他情况用time
            realTime = time;
        }
        // The three setText calls chain on the same holder and fill the row's views.
        holder.setText(R.id.tv_time, realTime)
                .setText(R.id.tv_description, content)
                .setText(R.id.tv_title, title);

        holder.setOnClickListener(R.id.tv_time, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }
}
