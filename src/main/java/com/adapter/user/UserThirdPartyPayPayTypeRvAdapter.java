/*
 * Shows the available payment methods as single-choice rows. A list of "1"/"0" strings supplied by
 * the caller, indexed like the data list, records which method is chosen. Tapping a row's inner
 * view rewrites that list so only the tapped index is "1", then rebinds every row so the icons
 * follow. Because the list object is shared, the caller holds the same updated entries. Taps on
 * the row root are also passed to a registered listener, with the position taken from the view
 * tag.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.sharedGoods.RentalBillSubmit_payTypeListBean;

import java.util.ArrayList;
import java.util.List;

public class UserThirdPartyPayPayTypeRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener{

    private List<RentalBillSubmit_payTypeListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.OnItemClickListener mItemClickListener;


    /**
     * Must hold at least one entry per data row; "1" marks the chosen method and anything else
     * shows as not chosen.
     */
    List<String> InterfacePayTypeCheckStatusList = new ArrayList<>();

    public UserThirdPartyPayPayTypeRvAdapter(Context context, List<RentalBillSubmit_payTypeListBean.DataBean> data, List<String> InterfacePayTypeCheckStatusList) {
        this.mContext = context;
        this.data = data;
        this.InterfacePayTypeCheckStatusList = InterfacePayTypeCheckStatusList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_thirdpartypay_type_rv_item, parent, false);
        com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.MyHolder holder = new com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.MyHolder(view);
        // Row roots share this adapter as their click listener; onClick identifies the row from
        // the tag set during binding.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null data list counts as zero rows.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder hd, final int position) {

        final com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.MyHolder holder = (com.adapter.user.UserThirdPartyPayPayTypeRvAdapter.MyHolder) hd;

        // The tag is the position that the shared root click handler reports.
        holder.itemView.setTag(position);

        String name = data.get(position).getName();
        data.get(position).getId();

        if (name == null) {
            name = "";
        }

        holder.tv.setText(name);

        // Only an exact "1" draws the checked icon.
        if (InterfacePayTypeCheckStatusList.get(position).equals("1")) {
            holder.iv_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check);
        } else {
            holder.iv_pay_check_icon.setImageResource(R.mipmap.third_party_pay_type_check_no);
        }

        holder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every index is rewritten, so exactly one entry is "1" afterwards even if several
                // were "1" before; for three methods and a tap on position 2 the list becomes
                // "0","0","1".
                for (int i = 0 ; i < InterfacePayTypeCheckStatusList.size();i++){

                    if (i==position){
                        InterfacePayTypeCheckStatusList.set(i, "1");
                    }else {
                        InterfacePayTypeCheckStatusList.set(i, "0");
                    }

                }

                // A full refresh is needed because the previously chosen row, wherever it is in
                // the list, must redraw its icon as well.
                notifyDataSetChanged();

            }
        });



    }

    /**
     * Holds the row's child views, found once when the row is created.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv_pay_check_icon;
        private final TextView tv;
        private final View ll_pay;
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv_pay_check_icon = (ImageView) itemView.findViewById(R.id.iv_pay_check_icon);
            tv = itemView.findViewById(R.id.tv);
            ll_all = itemView.findViewById(R.id.ll_all);
            ll_pay = itemView.findViewById(R.id.ll_pay);

        }
    }

    public interface OnItemClickListener {
        public void onItemClick(int postion);
    }

}
