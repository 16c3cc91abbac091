/*
 * Shows the commission records, one row per invited user, with the user's name, the amount
 * prefixed with "￥", the time converted by myBaseActivity.timeReduction, and the user's avatar.
 * The adapter itself is the click listener on every row view it inflates. initView stores the row
 * position as the view's tag. onClick reads that tag back and passes it to the item listener, so a
 * row must be bound before its clicks can be reported.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.base.myBaseActivity;
import com.bean.UserInviteRecordListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

// 佣金列表
public class UserInviteRecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    /**
     * Replaced by the constructor argument; a null list gives zero rows through getItemCount.
     */
    private List<UserInviteRecordListBean.DataBean> data = new ArrayList<>();
    private Context mContext;

    public UserInviteRecordRvAdapter(Context mContext, List<UserInviteRecordListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_inviterecord_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One listener instance serves all rows; which row was tapped comes from the position tag
        // set during binding.
        view.setOnClickListener(this);
        return holder;

    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds a boxed Integer set in initView, and the cast unboxes it; taps are
            // ignored while no item listener is set.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This tag is what onClick reads, so it must be refreshed on every bind of a recycled
        // view.
        myHolder.itemView.setTag(position);

        String user_name = data.get(position).getUser_name();
        if (user_name == null) {
            user_name = "";
        }
        String commission_amount = data.get(position).getCommission_amount();
        if (commission_amount == null) {
            commission_amount = "";
        }

        String create_time = data.get(position).getCreate_time();
        if (create_time == null) {
            create_time = "";
        }

        // A null create_time is passed on as an empty string.
        String fabutime = myBaseActivity.timeReduction(create_time);

        myHolder.tv_name.setText(user_name);
        myHolder.tv_money.setText("￥" + commission_amount);
        myHolder.tv_time.setText(fabutime);

        String head_ico = data.get(position).getHead_ico();
        if (head_ico == null) {
            head_ico = "";
        }

        // A missing avatar shows defaultface, but a failed load shows mmdefault; so an empty
        // head_ico and a broken URL show different pictures.
        if (TextUtils.isEmpty(head_ico)) {
            myHolder.iv_userIcon.setImageResource(R.mipmap.defaultface);
        } else {
            // HomeIndexFragment1.getAllUrl builds the full address from the stored path before
            // Glide loads it at 200x200.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(head_ico))
                    .override(200, 200)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.iv_userIcon);
        }
    }

    /**
     * Holds the four row views looked up once per inflated row.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv_name;
        private final TextView tv_money;
        private final TextView tv_time;
        private final ImageView iv_userIcon;

        public MyHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            iv_userIcon = (ImageView) view.findViewById(R.id.iv_userIcon);
        }
    }
}
