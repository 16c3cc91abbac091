/*
 * Shows a label and an EditText per entry and mirrors what the user types into
 * kuoZhanZiDuanContent at the same index. Every bind replaces the EditText's text watcher with one
 * tied to the new position. Row taps are forwarded by position to the listener from
 * setItemClickListener, using the tag that initView sets.
 */
package com.adapter.fabu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuSubmitKuoZhanZiDuanListbean;

import java.util.ArrayList;
import java.util.List;

public class FaBuSumbitKuoZhanZiDuanRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<FaBuSubmitKuoZhanZiDuanListbean.ReturnMessageBean> data = new ArrayList<>();
    /**
     * Caller-owned list read by index; it needs at least as many entries as data, or set(position)
     * throws IndexOutOfBoundsException.
     */
    private List<String> kuoZhanZiDuanContent;


    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mItemClickListener;

    public FaBuSumbitKuoZhanZiDuanRvAdapter(Context mContext, List<FaBuSubmitKuoZhanZiDuanListbean.ReturnMessageBean> data, List<String> kuoZhanZiDuanContent) {
        this.mContext = mContext;
        this.data = data;
        this.kuoZhanZiDuanContent = kuoZhanZiDuanContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fabu_submit_kuozhan_ziduan_rv_item, viewGroup, false);
        RecyclerView.ViewHolder myHolder = new FaBuSumbitKuoZhanZiDuanRvAdapter.MyHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);

        return myHolder;

    }

    /**
     * recyclerView监听按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored by initView.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        initView(viewHolder, position);
    }

    /**
     * 条目点击监听
     *
     * @param mItemClickListener
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;

        myHolder.itemView.setTag(position);
        String explain = data.get(position).getExplain();

        // A null explain shows as empty label text.
        if (explain == null) explain = "";
        myHolder.tv.setText(explain);

        // Removing the previous watcher keeps a recycled EditText from writing into the slot of
        // the position it showed before.
        if (myHolder.watcher != null) {
            myHolder.et.removeTextChangedListener(myHolder.watcher);
        }
        myHolder.watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = myHolder.et.getText().toString();
                // Stores the full current text on each change; e.g. "12" typed into row 2 becomes
                // element 2 of the list.
                kuoZhanZiDuanContent.set(position,content);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        myHolder.et.addTextChangedListener(myHolder.watcher);


    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final EditText et;
        /**
         * The watcher now attached to et, kept so the next bind can remove it.
         */
        private TextWatcher watcher;


        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            et = (EditText) itemView.findViewById(R.id.et);


        }
    }

}
