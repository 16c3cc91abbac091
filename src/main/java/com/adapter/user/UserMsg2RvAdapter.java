/*
 * Shows message rows with optional checkboxes. The caller supplies a status list that runs in
 * parallel with the messages and holds "0" for unchecked and any other value for checked. It also
 * supplies the select-all ImageView. Both lists are kept by reference, so a tick made here is seen
 * by the caller and the caller's changes show on the next bind. Tapping a row's check image flips
 * its entry and repaints the select-all image: checked only if no entry is "0". flag decides
 * whether a row shows create_time ("2") or time.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMsgListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class UserMsg2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<UserMsgListBean.DataBean> data = new ArrayList<>();
    /**
     * Indexed like data: entry i holds row i's check state. It must have at least as many entries
     * as data, or binding throws.
     */
    private List<String> rvItemCheckStatus = new ArrayList<String>();

    private Context mContext;
    private PromptDialog mmdialog;
    private boolean isShowCheckImg;
    /**
     * Owned by the hosting screen; the adapter only changes its image, after each row toggle.
     */
    private ImageView iv_allCheck;
    /**
     * Must not be null because initView calls equals on it; "2" picks create_time, anything else
     * picks time.
     */
    private String flag;

    public UserMsg2RvAdapter(Context mContext, List<UserMsgListBean.DataBean> data, boolean isShowCheckImg, List<String> rvItemCheckStatus, ImageView iv_allCheck, PromptDialog mmdialog, String flag) {
        this.mContext = mContext;
        this.data = data;
        this.isShowCheckImg = isShowCheckImg;
        this.rvItemCheckStatus = rvItemCheckStatus;
        this.iv_allCheck = iv_allCheck;
        this.mmdialog = mmdialog;
        this.flag = flag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.activity_user_msg_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder holder = (MyHolder) viewHolder;
        // The tag is rewritten on each bind so a reused holder carries its current position.
        holder.itemView.setTag(position);

        UserMsgListBean.DataBean bean = data.get(position);
        String id = bean.getId();
        String title = bean.getTitle();
        String content = bean.getContent();
        String time = bean.getTime();
        String rev_info = bean.getRev_info();
        String rev_info_title = bean.getDescription();
        String create_time = bean.getCreate_time();

        if (TextUtils.isEmpty(id)) {
        }
        // Null or empty text fields become "" so the views never show "null".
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
        holder.tv_time.setText(realTime);
        holder.tv_description.setText(content);
        holder.tv_title.setText(title);

        // Visibility is set on every bind so one adapter can switch between browse and select
        // modes when its rows are rebound.
        if (isShowCheckImg) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

        // The image is repainted from the stored state because a recycled holder may still show
        // the previous row's check.
        if (rvItemCheckStatus.get(position).equals("0")) {// 0-表示未选中
            holder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
        } else {
            holder.iv_check.setImageResource(R.mipmap.mycollection_check);
        }

        // The listener keeps the position from this bind, so it flips the entry at that index.
        holder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "0" becomes "1"; any other value becomes "0".
                if (rvItemCheckStatus.get(position).equals("0")) {
                    rvItemCheckStatus.set(position, "1");
                    holder.iv_check.setImageResource(R.mipmap.mycollection_check);
                } else {
                    holder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
                    rvItemCheckStatus.set(position, "0");
                }
                // Scans the whole status list, including any entries past the end of data. Given
                // ["1","0","1"], it stops at index 1 and the select-all image shows unchecked.
                boolean isAllCheck = true;
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {// 说明存在未选中的
                        isAllCheck = false;
                        break;
                    }
                }
                if (isAllCheck) {
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check);
                } else {
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
                }
            }
        });
    }

    /**
     * Finds the check image and the three text views once per created row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_check;
        private final TextView tv_title;
        private final TextView tv_description;
        private final TextView tv_time;

        public MyHolder(View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }

    /**
     * Declared with a setter, but initView does not call it, so tapping a row does not reach it.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
