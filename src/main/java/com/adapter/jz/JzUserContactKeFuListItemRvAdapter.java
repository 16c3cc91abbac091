/*
 * Shows a list of DataBean entries as rows holding only each entry's name, and reports a tap on a
 * row to an optional listener as that row's adapter position. The constructor keeps the caller's
 * list as given, so the caller's later changes to that list show up only after a notify call. The
 * row click handler is rebuilt on every bind.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserContactKeFuListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserContactKeFuListItemRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    /**
     * Replaced by the constructor argument; if null is passed, getItemCount reports zero rows
     * instead of failing.
     */
    private List<JzUserContactKeFuListBean.DataBeanX.ListBean. DataBean> data=new ArrayList<>();


    public JzUserContactKeFuListItemRvAdapter(Context mContext, List<JzUserContactKeFuListBean.DataBeanX.ListBean. DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.jz_item_contact_kefu_list_itemlist, parent, false);
        MyHolder holder=new MyHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder,position);
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * The position is captured by the click handler when the row is bound, so a tap reports the
     * index the row had at its last bind.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder=(MyHolder)holder;
        myHolder.itemView.setTag(position);

        String name= data.get(position).getName();
        // A null or empty name is shown as a blank row, never as the text "null".
        name=TextUtils.isEmpty(name)?"":name;
        myHolder.tv.setText(name);
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setItemClickListener is called, taps are ignored.
                if (null == onItemClickListener) {
                    return;
                }
                onItemClickListener.onItemClick(position);
            }
        });
    }
    /**
     * Looks up the name text and the clickable container once, when the view is inflated, so
     * binding does no view searches.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {



        private final TextView  tv;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            tv= (TextView) view.findViewById(R.id.tv);
            ll_all= view.findViewById(R.id.ll_all);
        }
    }

}
