/*
 * Lists the specification groups of a goods item, and each row shows the group name above a nested
 * two-column grid of its options. Every bind builds a fresh inner JzscGoodsDetailsGuiGeRv2Adapter
 * over the group's param list, so selection state lives in those param beans rather than in any
 * adapter and survives rebinding. When an option is clicked, the inner adapter updates the option
 * flags, this adapter marks that group with is_exist_checkguige "1", and the outer listener is
 * told only that something changed, with no position.
 */
package com.adapter.jzsc;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsSpecificationListBean;
import com.utils.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;


public class JzscGoodsDetailsGuiGeRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<JzscGoodsSpecificationListBean.DataBean> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;


    public JzscGoodsDetailsGuiGeRvAdapter(Context context, List<JzscGoodsSpecificationListBean.DataBean> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jzsc_goodsdetails_guige_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);


        String title = "";

        title = data.get(position).getName();


        if (TextUtils.isEmpty(title)) {
            title = "";
        }
        myHolder.mm_title.setText(title);

        NoScrollGridLayoutManager layoutManager = new NoScrollGridLayoutManager(mContext, 2);
        // A null param list gives the inner grid zero items. A new adapter is made on each bind,
        // so the inner listener set below always belongs to this row's group.
        JzscGoodsDetailsGuiGeRv2Adapter adapter = new JzscGoodsDetailsGuiGeRv2Adapter(mContext, data.get(position).getParams());
        myHolder.rv.setLayoutManager(layoutManager);
        myHolder.rv.setAdapter(adapter);
        String id = data.get(position).getId();
        String type = data.get(position).getType();
        adapter.setItemClickListener(new JzscGoodsDetailsGuiGeRv2Adapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position2) {
                // The inner listener is always set, so the inner adapter rewrites its option flags
                // even when no outer listener exists; in that case only the group flag and the
                // callback are skipped.
                if (mItemClickListener == null) {
                    return;
                }
                // Uses the outer row position captured by initView, not the inner position2, so
                // the flag lands on the group that holds the clicked option.
                data.get(position).setIs_exist_checkguige("1");
                mItemClickListener.onItemClick();
            }
        });

        String extent_status = "";

        if (TextUtils.isEmpty(extent_status)) {

        }

        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
    }


    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView mm_title;
        private final View click_item;
        private final ImageView iv;
        private final RecyclerView rv;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            click_item = itemView.findViewById(R.id.click_item);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }


    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Carries no position, so a receiver can find the changed group only through its
     * is_exist_checkguige flag.
     */
    public interface OnItemClickListener {
        void onItemClick();
    }
}
