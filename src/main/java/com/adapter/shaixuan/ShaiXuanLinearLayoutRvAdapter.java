/*
 * Shows one filter option list in a single column, picked by the type index, and keeps one option
 * highlighted. checkIndex starts from the constructor argument. Binding gives that row the check
 * color and every other row the not-checked color. Once a listener is set, a tap reports the text
 * and position, moves checkIndex to the tapped row and refreshes the whole list so the old
 * highlight is redrawn. It then writes a shortened label into the optional TextView.
 */
package com.adapter.shaixuan;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

public class ShaiXuanLinearLayoutRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int type;

    /**
     * Row indexes into datastrs. These constants and the WU2 group below take each value from 0 to
     * 17 exactly once, so each row of the table has one constant.
     */
    public static int TONGCHENGFUWU_1_TYPE = 4;
    public static int TONGCHENGFUWU_2_TYPE = 5;
    public static int TONGCHENGFUWU_3_TYPE = 6;
    public static int TONGCHENGFUWU_5_TYPE = 7;
    public static int QIUZHI_2_TYPE = 8;
    public static int QIUZHI_3_TYPE = 9;
    public static int QIUZHI_5_TYPE = 10;
    public static int JIADIAN_1_TYPE = 11;
    public static int JIADIAN_2_TYPE = 12;
    public static int JIADIAN_3_TYPE = 13;
    public static int JIADIAN_5_TYPE = 14;
    public static int ZHAOPIN_2_TYPE = 15;
    public static int ZHAOPIN_3_TYPE = 16;
    public static int ZHAOPIN_5_TYPE = 17;

    /**
     * The WU2 group takes rows 0 to 3, the rows before the TONGCHENGFUWU group.
     */
    public static int WU2_2_TYPE = 1;
    public static int WU2_3_TYPE = 2;
    public static int WU2_5_TYPE = 3;
    public static int WU2_1_TYPE = 0;


    private String[] strs = null;
    private int checkIndex;
    private TextView checkChooseTv;

    private Context mContext;

    /**
     * Eighteen option rows, indexed by the type constants. A type outside 0 to 17 makes the
     * constructor throw ArrayIndexOutOfBoundsException.
     */
    private String[][] datastrs =
            {
                    {"不限", "开发区", "郊区"},
                    {"不限", "新品", "销量多"},
                    {"不限", "100元以下", "100元-200元", "200元-300元", "300元-1000元", "1000元-10000元", "10000元以上"},
                    {"默认排序", "最新发布"},
                    {"不限", "1km以内", "1km以外"},
                    {"不限", "上门服务", "优惠服务"},
                    {"服务快", "服务质量好"},
                    {"默认排序", "最新发布"},
                    /*求职*/
                    {"不限", "开发区", "郊区"},
                    {"客服", "服务员"},
                    {"默认排序", "最新发布"},

                    {"不限", "开发区", "郊区"},
                    {"不限", "优惠", "好评"},
                    {"不限", "1000元以下", "1000元-2000元", "2000元-3000元", "3000元-5000元", "5000元-10000元", "10000元以上"},
                    {"默认排序", "最新发布"},
                    /*招聘*/
                    {"不限", "开发区", "郊区"},
                    {"客服", "服务员"},
                    {"默认排序", "最新发布"},

            };

    /**
     * checkIndex is the row drawn highlighted at first. A value outside 0 to strs.length - 1
     * leaves every row in the not-checked color until a tap.
     */
    public ShaiXuanLinearLayoutRvAdapter(Context context, int type, int checkIndex, TextView checkChooseTv) {
        mContext = context;
        this.type = type;
        strs = datastrs[type];
        this.checkIndex = checkIndex;
        this.checkChooseTv = checkChooseTv;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shaixuan_linearlayout_rv_item, parent, false);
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

        // Each bind sets the color explicitly, so a recycled holder never keeps a highlight from
        // its earlier position.
        if (position == checkIndex) {
            myHolder.tv.setTextColor(mContext.getResources().getColor(R.color.goodsListShaiXuan_list_check_textColor));
        } else {
            myHolder.tv.setTextColor(mContext.getResources().getColor(R.color.goodsListShaiXuan_list_checkNot_textColor));
        }

        myHolder.tv.setText(text);

        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With no listener set, the tap does nothing: no callback, no highlight move and
                // no label change.
                if (mItemClickListener == null) return;
                mItemClickListener.onItemClick(text, position);
                checkIndex = position;

                // Redraws all rows so that both the newly tapped row and the previously
                // highlighted row pick up their new colors.
                notifyDataSetChanged();

                String checkTextStr = text;

                // Over four characters, the label keeps three plus "...". For example, "100元-200元"
                // becomes "100...", while "默认排序" (four) stays whole.
                if (text.length() > 4) {
                    checkTextStr = text.substring(0, 3) + "...";
                }

                if (checkChooseTv != null) {
                    checkChooseTv.setText(checkTextStr);
                }

            }
        });

    }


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
