/*
 * Shows a list of text labels, each with a two-state check icon, and keeps each label's state in a
 * second list of "0"/"1" strings matched by index. Binding reads the state to pick the icon.
 * Tapping the row's inner view flips both the stored string and the icon at once, writing into the
 * same list object the constructor received, so the caller can read the selections from it
 * afterwards. A tap on the whole item view instead reports the bound position, carried in the
 * view's tag, to an optional listener.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class FaBuCarPeiZhiRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private List<String> data = new ArrayList<>();
    /**
     * Must hold at least as many entries as data, because binding indexes it by the same position
     * while the item count comes from data alone.
     */
    private List<String> peiZhiStatus = new ArrayList<>();

    public FaBuCarPeiZhiRvAdapter(Context mContext, List<String> data, List<String> peiZhiStatus) {
        this.mContext = mContext;
        this.data = data;
        this.peiZhiStatus = peiZhiStatus;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.fabu_car_peizhi_rv_item, null);
        MyHolder holder = new MyHolder(view);
        // Whole-item taps go to this adapter's onClick, which relies on the Integer tag set during
        // binding.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View view) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holderd, final int position) {
        final MyHolder myHolder = (MyHolder) holderd;
        // Stored so onClick can recover the current position of a recycled view.
        myHolder.itemView.setTag(position);
        final String title = data.get(position);
        myHolder.tv.setText(title == null ? "" : title);
        // Only "0" shows the unchecked icon; "1" or any other value shows the checked one.
        if (peiZhiStatus.get(position).equals("0")) {
            myHolder.iv.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
        } else {
            myHolder.iv.setImageResource(R.mipmap.fabu_zufang_check_icon);
        }
        // The position is captured at bind time; for example, tapping row 2 while it holds "0"
        // sets entry 2 to "1" and swaps the icon without a rebind.
        myHolder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (peiZhiStatus.get(position).equals("0")) {
                    peiZhiStatus.set(position, "1");
                    myHolder.iv.setImageResource(R.mipmap.fabu_zufang_check_icon);
                } else {
                    peiZhiStatus.set(position, "0");
                    myHolder.iv.setImageResource(R.mipmap.fabu_zufang_check_no_icon);
                }
            }
        });
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv = (TextView) itemView.findViewById(R.id.tv);
            ll = itemView.findViewById(R.id.ll);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
