/*
 * Shows each record's bank_name as a single text in a RecyclerView row. The adapter is itself the
 * click listener: onCreateViewHolder registers it on every inflated row, and initView stores the
 * bound position as the row's tag. onClick then reads that tag back and forwards it to the
 * listener set through setItemClickListener.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserTiXianBankListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserTiXianBankRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<JzUserTiXianBankListBean.DataBean> data = new ArrayList<>();

    public JzUserTiXianBankRvAdapter(Context context, List<JzUserTiXianBankListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz_user_tixian_bank_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One shared listener per row view stays correct across rebinding because the position
        // comes from the tag, not from a capture.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        int position;
        // With no listener set, taps are ignored and the tag is not read.
        if (mItemClickListener != null) {

            // The tag is the Integer that initView wrote on the latest bind of this row.
            position = (Integer) v.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * @param mItemClickListener 设置监听器
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public int getItemCount() {

        // A null list yields zero rows, so no bind is attempted.
        return data == null ? 0 : data.size();
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;

        public MyHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Rewritten on every bind so a recycled row reports its current position to onClick.
        myHolder.itemView.setTag(position);
        String bank_name = data.get(position).getBank_name();
        // A null name shows as empty text.
        bank_name = bank_name == null ? "" : bank_name;
        myHolder.tv.setText(bank_name);
    }
}
