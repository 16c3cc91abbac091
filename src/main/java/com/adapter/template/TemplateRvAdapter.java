/*
 * Binds a list of strings to rows of R.layout.template_rv_item, writing one string per row into
 * the tv_key text view. A null list counts as empty.
 */
package com.adapter.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class TemplateRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<String> data = new ArrayList<>();

    public TemplateRvAdapter(Context context, List<String> data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null root, so the layout_width and layout_height on the item's XML root
        // are not turned into layout parameters at inflation time.
        View view = View.inflate(mContext, R.layout.template_rv_item, null);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list reports zero items, so initView's data.get is only reached when the list
        // exists.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);


        String title = data.get(position);

        myHolder.tv.setText(title);

        String showTime = "";

        if (TextUtils.isEmpty(showTime)) {

        }


    }


    /**
     * Holds only the tv_key text view; nothing else in the row layout is bound.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;

        public MyHolder(View view) {
            super(view);
            tv = view.findViewById(R.id.tv_key);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }


}
