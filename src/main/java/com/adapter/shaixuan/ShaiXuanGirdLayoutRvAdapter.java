/*
 * Shows one fixed list of filter choices in a grid, picked by the type index given to the
 * constructor, and reports taps on them. The constructor selects a row of datastrs, and
 * getItemCount and binding both read from that row. Each item's tap handler passes the text and
 * position to the listener set through setItemClickListener, then writes a shortened form of the
 * text into the optional TextView given at construction. Taps do nothing until a listener is set.
 */
package com.adapter.shaixuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

public class ShaiXuanGirdLayoutRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int type;

    /**
     * Row indexes into datastrs for the type argument; the values 0 to 4 match the five rows one
     * to one.
     */
    public static int TONGCHENGFUWU_4_TYPE = 1;
    public static int QIUZHI_4_TYPE = 2;
    public static int JIADIAN_4_TYPE = 3;
    public static int ZHAOPIN_4_TYPE = 4;
    public static int WU2_4_TYPE = 0;


    private String[] strs = null;
    private int checkIndex;
    private TextView checkChooseTv;

    private Context mContext;

    /**
     * One option row per type constant. The constructor reads datastrs[type], so a type outside 0
     * to 4 makes construction throw ArrayIndexOutOfBoundsException.
     */
    private String[][] datastrs =
            {{"摩托车", "家电"},
                    {"小于100", "大于100",},
                    {"3k元以下/月", "3k~5k元/月", "5k~8k/月", "8k元以上/月"},
                    {"价格好评", "质量好评"},
                    {"3k元以下/月", "3k~5k元/月", "5k元以上/月", "面议"},


            };

    public ShaiXuanGirdLayoutRvAdapter(Context context, int type, int checkIndex, TextView checkChooseTv) {
        mContext = context;
        this.type = type;
        strs = datastrs[type];
        this.checkIndex = checkIndex;
        this.checkChooseTv = checkChooseTv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shaixuan_gridlayout_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        return strs.length;
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);

        final String text = strs[position];

        myHolder.tv.setText(text);

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the tap is ignored entirely, including the label update
                // below.
                if (mItemClickListener == null) return;
                mItemClickListener.onItemClick(text, position);

                String checkTextStr = text;

                // Texts longer than four characters become their first three plus "...". For
                // example, "3k~5k元/月" (eight characters) shows as "3k~...", while "价格好评" (four)
                // stays whole.
                if (text.length() > 4) {
                    checkTextStr = text.substring(0, 3) + "...";
                }

                if (checkChooseTv != null) {
                    checkChooseTv.setText(checkTextStr);
                }

            }
        });

    }


    /**
     * The tap listener goes on ll_all, not on the whole itemView, so only that container reacts to
     * clicks.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv);
            ll_all = view.findViewById(R.id.ll_all);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(String text, int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
