/*
 * Shows a list of strings as tappable cells and keeps a single selection in a parallel list of
 * "0"/"1" strings that the caller supplies. A tap first reports the position to the registered
 * listener. It then rewrites the status list so that only that position holds "1" and rebinds
 * every row. Each rebind repaints the cell background from its status. The status list must be at
 * least as long as the data list, because binding reads it at every data position.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeJiaDian2_3level3RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> data = new ArrayList<>();
    private OnItemClickListener mItemClickListener;   //ItemClick监听
    private Context mContext;
    /**
     * No code in this class changes this flag, so selection tracking and background painting
     * always run; if it were false, taps and binds would leave the status list untouched.
     */
    private boolean isUseCheckStatusList = true;//是否启用 checkStatusList

    public HomeJiaDian2_3level3RvAdapter(Context mContext, List<String> data, List<String> checkStatusList) {
        this.mContext = mContext;
        this.data = data;
        this.checkStatusList = checkStatusList;
    }

    /**
     * The same list object the caller passed in, so the "1" written on a tap is also visible to
     * the caller, and the lease button in HomeJiaDian2_3levelRvAdapter relies on that.
     */
    private List<String> checkStatusList;//存放的是  0代表不选中  1代表选中

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载一个视图对象 , 回调出view对象, 使用MyHolder的包装类
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_jiadian_23level_3rvitem, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);   //初始化控件
    }

    //向外提供点击的方法(这使得向外点击的关键)
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        HomeJiaDian2_3level3RvAdapter.this.mItemClickListener = itemClickListener;
    }

    //ItemClick的回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder viewHolder = (MyHolder) holder;
        viewHolder.itemView.setTag(position);
        String name = data.get(position);
        name = name == null ? "" : name;
        viewHolder.tv.setText(name);

        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the tap returns here before the selection code, so the
                // selection never changes unless setItemClickListener was called.
                if (mItemClickListener == null) return;
                mItemClickListener.onItemClick(position);
                //选中后UI的变化
                if (isUseCheckStatusList) {
                    // Clears every entry and then marks the tapped one. For example, ["1","0","0"]
                    // becomes ["0","0","1"] after a tap on position 2.
                    for (int i = 0; i < checkStatusList.size(); i++) {
                        checkStatusList.set(i, "0");
                    }
                    checkStatusList.set(position, "1");
                    //更新一下列表
                    notifyDataSetChanged();
                }
            }
        });

        //RecyclerView控件被选中后的UI - - - > 有被选中的控件x个,    控件被选中后,没被选中的都显示"未选中"

        if (isUseCheckStatusList) {
            String isCheck = checkStatusList.get(position);

            // Any value other than "0" paints the selected background; a null entry would throw
            // NullPointerException here.
            if (isCheck.equals("0")) viewHolder.tv.setBackgroundResource(R.drawable.home_jiadian2_3level3item_checkno);
            else viewHolder.tv.setBackgroundResource(R.drawable.home_jiadian2_3level3item_check);
        }

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;

        public MyHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
        }
    }
}
