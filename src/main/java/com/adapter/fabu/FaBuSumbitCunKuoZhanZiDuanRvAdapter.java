/*
 * Renders one input row per field definition and collects the answers. In initView, a type of "1"
 * or "2" turns the EditText into a non-focusable picker. A tap on it is passed to the
 * OnItemEtClickListener together with the field's option values, the EditText, the position and
 * the type. Any other type makes it a typed text field whose text is written into
 * kuoZhanZiDuanContent at the row's position as it changes. kuoZhanZiDuanContent is shared with
 * the caller and indexed by the same positions as data, so it needs at least as many entries.
 */
package com.adapter.fabu;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.fabu.FaBuSubmitCunKuoZhanZiDuanListbean;

import java.util.ArrayList;
import java.util.List;

public class FaBuSumbitCunKuoZhanZiDuanRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> data = new ArrayList<>();
    /**
     * Caller-owned answers indexed like data; set(position) throws IndexOutOfBoundsException if
     * this list is shorter than data.
     */
    private List<String> kuoZhanZiDuanContent;


    //定义接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
    private OnItemClickListener mItemClickListener;

    public interface OnItemEtClickListener {
        void onItemEtClick(ArrayList<String> values,EditText et,int position,String type);
    }

    /**
     * Receives taps on picker-type rows; while it is null those taps are ignored.
     */
    private OnItemEtClickListener mItemEtClickListener;

    public OnItemEtClickListener getmItemEtClickListener() {
        return mItemEtClickListener;
    }

    public void setmItemEtClickListener(OnItemEtClickListener mItemEtClickListener) {
        this.mItemEtClickListener = mItemEtClickListener;
    }

    public FaBuSumbitCunKuoZhanZiDuanRvAdapter(Context mContext, List<FaBuSubmitCunKuoZhanZiDuanListbean.DataBean> data,List<String> kuoZhanZiDuanContent) {
        this.mContext = mContext;
        this.data = data;
        this.kuoZhanZiDuanContent = kuoZhanZiDuanContent;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.fabu_submit_cunkuozhan_ziduan_rv_item, viewGroup, false);
        RecyclerView.ViewHolder myHolder = new FaBuSumbitCunKuoZhanZiDuanRvAdapter.MyHolder(view);

        //将创建的View注册点击事件
        view.setOnClickListener(this);

        return myHolder;

    }

    /**
     * recyclerView监听按钮
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // Reads the Integer position tag written in initView.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        initView(viewHolder, position);
    }

    /**
     * 条目点击监听
     *
     * @param mItemClickListener
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder viewHolder, final int position) {
        final MyHolder myHolder = (MyHolder) viewHolder;

        myHolder.itemView.setTag(position);
        String key = data.get(position).getName();

        if (key == null) key = "";
        myHolder.tv.setText(key);

        String type = data.get(position).getType();
        if (TextUtils.isEmpty(type)) type = "";

        // The cast requires getValues to return an ArrayList instance.
        ArrayList<String> values =(ArrayList<String>)data.get(position).getValues();
        // A null option list becomes an empty one, so the listener never receives null.
        final ArrayList<String> finalValues = values == null ? new ArrayList<String>() : values;

        // A recycled holder may still carry the watcher from its last text-type bind. Without
        // removing it, typing here would also write into the slot of that earlier position. The
        // field is cleared to null so picker rows keep no watcher.
        if (myHolder.watcher != null) {
            myHolder.et.removeTextChangedListener(myHolder.watcher);
            myHolder.watcher = null;
        }
        // Each bind starts non-focusable, and only the text branch turns focus back on, so picker
        // rows call the listener instead of opening the keyboard.
        myHolder.et.setFocusable(false);
        myHolder.et.setFocusableInTouchMode(false);


        // Types "1" and "2" are handled the same way; the type string is passed on so the listener
        // can tell them apart. For example, a tap on a "2" row at position 3 calls
        // onItemEtClick(values, et, 3, "2").
        if (type.equals("1")){
            myHolder.iv_right.setVisibility(View.VISIBLE);
            myHolder.et.setHint("请选择");
            final String finalType = type;


            myHolder.et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemEtClickListener==null) {
                        return;
                    }
                    mItemEtClickListener.onItemEtClick(finalValues,myHolder.et,position, finalType);
                }
            });
        }else if (type.equals("2")){

            myHolder.iv_right.setVisibility(View.VISIBLE);
            myHolder.et.setHint("请选择");
            final String finalType1 = type;
            myHolder.et.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemEtClickListener==null) {
                        return;
                    }
                    mItemEtClickListener.onItemEtClick(finalValues,myHolder.et,position, finalType1);
                }
            });


        } else {//文本框
            myHolder.et.setFocusableInTouchMode(true);
            myHolder.et.setFocusable(true);
            myHolder.et.requestFocus();
            myHolder.iv_right.setVisibility(View.GONE);
            myHolder.et.setHint("请填写");
            // Drops any picker click listener left from an earlier bind of this recycled view.
            myHolder.et.setOnClickListener(null);
            myHolder.watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String content = myHolder.et.getText().toString();
                    // Each change stores the whole current text, replacing what was there; e.g.
                    // typing "ab" leaves "ab" at index position.
                    kuoZhanZiDuanContent.set(position,content);
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            myHolder.et.addTextChangedListener(myHolder.watcher);

        }


    }

    public static class MyHolder extends RecyclerView.ViewHolder {

        private final TextView tv;
        private final EditText et;
        private final ImageView iv_right;
        /**
         * Tracks the watcher attached to et so the next bind can detach it.
         */
        private TextWatcher watcher;


        public MyHolder(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv);
            et = (EditText) itemView.findViewById(R.id.et);
            iv_right = (ImageView) itemView.findViewById(R.id.iv_right);


        }
    }

}
