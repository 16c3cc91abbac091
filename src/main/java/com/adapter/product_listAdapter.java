package com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * Row adapter of the cclist demo product list. Each row is a plain text view built in code that
 * shows the item's number and its fields as JSON.
 */
public class product_listAdapter<T> extends BaseAdapter<T> {

    private final Gson gson = new Gson();

    public product_listAdapter(Context context) {
        // The row is built in onCreateViewHolder, so no layout resource is inflated.
        super(context, 0);
    }

    @Override
    public HelperRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView row = new TextView(parent.getContext());
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                parent.getResources().getDisplayMetrics());
        row.setPadding(padding, padding, padding, padding);
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return new HelperRecyclerViewHolder(row);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
        TextView row = (TextView) holder.itemView;
        row.setText((position + 1) + ". " + gson.toJson(item));
    }
}
