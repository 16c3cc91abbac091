/*
 * Serves a ListView of string options. Rows are built in code and reused through the RowHolder
 * stored as each row's tag. Every row gets a check box, but it is shown only in multiple-choice
 * mode, which the constructor fixes once from isMultipleChoices. checkList belongs to the caller
 * and is written in place, so it needs an entry at every option index; any entry other than "1"
 * shows unchecked.
 */
package com.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Option rows of SelectActivity, built in code. Tapping an option's text hands the option to the
 * OnClickListener. When isMultipleChoices is "1" every row also has a check box, and checking it
 * writes "1" (unchecking "0") into checkList at the same index; the activity's confirm button
 * reads that list.
 */
public class selectAdapter extends android.widget.BaseAdapter {

    public interface OnClickListener {
        void onClickListener(String data);
    }

    private final ArrayList<String> list;
    private final Context context;
    /**
     * The adapter only reads and sets entries at existing indexes; it never adds or removes any.
     */
    private final List<String> checkList;
    /**
     * True only for the exact string "1"; null or any other value gives single-choice rows with
     * the check box hidden.
     */
    private final boolean multipleChoices;
    private OnClickListener onClickListener;

    public selectAdapter(ArrayList<String> list, Context context, List<String> checkList, String isMultipleChoices) {
        this.list = list;
        this.context = context;
        this.checkList = checkList;
        this.multipleChoices = "1".equals(isMultipleChoices);
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since options have no ids of their own.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RowHolder holder;
        // A new row is built only when ListView hands back no recycled view; otherwise the holder
        // stored in the recycled view's tag is reused.
        if (convertView == null) {
            holder = new RowHolder();
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            // 14 dp, for example 28 px at a density of 2.0. It pads the row at the sides and the
            // text at the top and bottom.
            int padding = dp(14);
            row.setPadding(padding, 0, padding, 0);

            holder.text = new TextView(context);
            holder.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            holder.text.setGravity(Gravity.CENTER_VERTICAL);
            holder.text.setPadding(0, padding, 0, padding);
            // Width 0 with weight 1 lets the text take all the space the check box leaves.
            row.addView(holder.text, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f));

            holder.check = new CheckBox(context);
            // Set only at creation, since multipleChoices never changes for this adapter.
            holder.check.setVisibility(multipleChoices ? View.VISIBLE : View.GONE);
            row.addView(holder.check, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            row.setTag(holder);
            convertView = row;
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        final String item = list.get(position);
        holder.text.setText(item == null ? "" : item);
        // Replaced on every bind, so a recycled row reports its current option rather than the one
        // it was built for.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(item);
                }
            }
        });

        if (multipleChoices) {
            // The listener is cleared first so restoring a recycled row's state writes nothing.
            holder.check.setOnCheckedChangeListener(null);
            // Restores this position's saved state, because a recycled check box still shows the
            // state of the row it last held.
            holder.check.setChecked("1".equals(checkList.get(position)));
            holder.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Writes "1" or "0" at this row's index, the values the caller reads back.
                    checkList.set(position, isChecked ? "1" : "0");
                }
            });
        }
        return convertView;
    }

    private int dp(int value) {
        // Converts dp to pixels for the screen density, truncating any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private static class RowHolder {
        TextView text;
        CheckBox check;
    }
}
