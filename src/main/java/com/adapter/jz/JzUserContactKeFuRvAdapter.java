/*
 * Shows groups of entries: each outer row shows a group's cname and holds its own inner
 * RecyclerView of that group's DataBean entries, bound with JzUserContactKeFuListItemRvAdapter.
 * Each bind builds a new inner layout manager and adapter for that row. A tap on an inner row goes
 * from the inner adapter's listener into this adapter. There it becomes one onItemItemClick call
 * carrying the entry's content and title together with both the outer and the inner position.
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
import com.utils.NoScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class JzUserContactKeFuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    private Context mContext;
    private List<JzUserContactKeFuListBean.DataBeanX.ListBean> data=new ArrayList<>();


    public JzUserContactKeFuRvAdapter(Context mContext, List<JzUserContactKeFuListBean.DataBeanX.ListBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.jz_item_contact_kefu_list, parent, false);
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
    /**
     * FuPosition is the outer group's position and position is the entry's index inside that
     * group, so the pair locates one entry in data.
     */
    public interface OnItemItemClickListener {
        void onItemItemClick(String content,int FuPosition,int position,String title);
    }

    private OnItemItemClickListener onItemItemClickListener;
    public void setOnItemItemClickListener(OnItemItemClickListener onItemItemClickListener) {
        this.onItemItemClickListener = onItemItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Each bind replaces the inner layout manager and adapter, so a recycled row never keeps the
     * previous group's entries.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder=(MyHolder)holder;
        myHolder.itemView.setTag(position);
        final String cname= data.get(position).getCname();


        String tv=!TextUtils.isEmpty(cname)?cname:"";
        myHolder.tv.setText(tv);
        // Inner scrolling is turned off through setScrollEnabled(false), so the nested list does
        // not scroll on its own inside the outer one.
        NoScrollLinearLayoutManager noScrollLinearLayoutManager=new NoScrollLinearLayoutManager(mContext);
        noScrollLinearLayoutManager.setScrollEnabled(false);
        myHolder.rv.setLayoutManager(noScrollLinearLayoutManager);
        final List<JzUserContactKeFuListBean.DataBeanX.ListBean. DataBean> finalList;
        // Starts empty so the inner adapter never receives null; a group whose getData() is null
        // shows no inner rows.
        List<JzUserContactKeFuListBean.DataBeanX.ListBean. DataBean> list=new ArrayList<>();
        if (data.get(position).getData() != null) {
            list = data.get(position).getData();
        }
        JzUserContactKeFuListItemRvAdapter adapter =new JzUserContactKeFuListItemRvAdapter(mContext,list);
        myHolder.rv.setAdapter(adapter);
        // The anonymous listener can only capture an effectively final variable, and list is
        // reassigned above, so it is copied into finalList.
        finalList=list;
        adapter.setItemClickListener(new JzUserContactKeFuListItemRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position2) {
                // With no outer listener set, inner taps are dropped after the inner adapter has
                // already reported them.
                if (null == onItemItemClickListener) {
                    return;
                }
                // The content is read at tap time from the group's list, so it reflects that list
                // as it is when the tap happens.
                String content=finalList.get(position2).getContent();
                String title=finalList.get(position2).getName();
                // A null content is passed as an empty string, and an empty title is replaced by
                // the default text 帮助详情. For example, a tap on inner row 2 of outer row 1 calls
                // onItemItemClick(content, 1, 2, title).
                content=content==null?"":content;
                title=TextUtils.isEmpty(title)?"帮助详情":title;
                onItemItemClickListener.onItemItemClick(content,position,position2,title);
            }
        });
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }
    /**
     * Holds the group title, the nested list and the row container, found once per inflated view.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {



        private final TextView  tv;
        private final RecyclerView rv;
        private final View ll_all;

        public MyHolder(View view) {
            super(view);
            tv= view.findViewById(R.id.tv);
            rv= view.findViewById(R.id.rv);
            ll_all= view.findViewById(R.id.ll_all);
        }
    }

}
