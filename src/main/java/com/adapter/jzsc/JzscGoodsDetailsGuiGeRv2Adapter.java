/*
 * Shows the option values of one specification group as selectable items and keeps the
 * single-choice state in the beans themselves. Each bind reads the entry's param text and its
 * is_check flag, and that flag picks between the checked and unchecked background. A click
 * rewrites the is_check flag of every entry in the shared list so that only the clicked one holds
 * "1", then passes the position to the registered listener. The adapter does not refresh itself,
 * so the new backgrounds appear when the rows are bound again.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsSpecificationListBean;
import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;


public class JzscGoodsDetailsGuiGeRv2Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list itself, so the is_check changes made on click are visible to whoever
     * passed the list in.
     */
    private List<JzscGoodsSpecificationListBean.DataBean.ParamsBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private String logkey = "JzscGoodsDetailsGuiGeRv2Adapter.java";

    public JzscGoodsDetailsGuiGeRv2Adapter(Context context, List<JzscGoodsSpecificationListBean.DataBean.ParamsBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_goodsdetails_guige2_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of failing.
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        LogUtils.print_e(logkey, "initView", "start");

        String title = "";

        title = data.get(position).getParam();


        // A null or empty param is shown as a blank label.
        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        myHolder.mm_title.setText(title);

        String id = data.get(position).getId();
        if (TextUtils.isEmpty(id)) {

        } else {

        }

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a registered listener a click changes nothing, not even the selection
                // flags.
                if (mItemClickListener == null) {
                    return;
                }

                // single choice: only the clicked entry stays checked
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setIs_check("0");
                }
                data.get(position).setIs_check("1");

                // Called after the flags are rewritten, so the listener already sees the new
                // selection; for example, clicking entry 2 of three leaves the flags as 0, 0, 1.
                mItemClickListener.onItemClick(position);

            }
        });


        LogUtils.print_e(logkey, "initView", "end");

        String check_status = data.get(position).getIs_check();
        // An empty or missing flag counts as unchecked, and only the exact string "1" gets the
        // checked background, so "0", null or any other value all get the unchecked one.
        if (TextUtils.isEmpty(check_status)) {
            check_status = "0";
        }

        if (check_status.equals("1")) {
            myHolder.mm_title.setBackgroundResource(R.drawable.jzsc_goodsdetails_guige2_checkbg);
        } else {
            myHolder.mm_title.setBackgroundResource(R.drawable.jzsc_goodsdetails_guige2_checknobg);
        }


    }


    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final View click_item;


        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            click_item = itemView.findViewById(R.id.click_item);

        }
    }


    /**
     * Must be set for clicks to select anything, because the click handler returns early while
     * this is null.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
