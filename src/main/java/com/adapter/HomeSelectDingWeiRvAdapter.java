/*
 * Lists candidate locations, each with a place name and an address line, and marks one row as
 * selected; that row is given at construction as rvItemCheckIndex. Binding the selected row copies
 * its coordinates and both strings into the hosting HomeSelectDingWeiActivity, so mContext must be
 * that activity. Taps on a row's check icon go to OnItemCheckClickListener, and taps on the row
 * itself go to OnItemClickListener, both with the row position.
 */
package com.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.HomeSelectDingWeiActivity;
import com.bean.HomeSelectDingWeiListBean;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectDingWeiRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeSelectDingWeiListBean.DataBean> data = new ArrayList<>();
    /**
     * Position of the selected row. Only the constructor sets it in this class, so a value outside
     * 0 to size-1 leaves every row unchecked.
     */
    private int rvItemCheckIndex;

    public HomeSelectDingWeiRvAdapter(Context context, List<HomeSelectDingWeiListBean.DataBean> data, int rvItemCheckIndex) {
        this.mContext = context;
        this.data = data;
        this.rvItemCheckIndex = rvItemCheckIndex;
    }

    //选中图标点击监听事件
    private OnItemCheckClickListener onItemCheckClick;

    /**
     * Receives taps on a row's check icon; a null listener makes those taps do nothing.
     */
    public void setOnItemCheckClick(OnItemCheckClickListener onItemCheckClick) {
        this.onItemCheckClick = onItemCheckClick;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_selectdingwei_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        // The adapter itself handles whole-row clicks and reads the position from the tag.
        view.setOnClickListener(this);
        return myHolder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position stored in initView.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder mh = (MyHolder) holder;
        mh.itemView.setTag(position);
        String address1 = data.get(position).getPoi_name();
        String address2 = data.get(position).getAddress();
        // Null strings become empty so the rows and the activity fields never hold null from here.
        if (address1 == null) {
            address1 = "";
        }
        if (address2 == null) {
            address2 = "";
        }
        mh.tv_address1.setText(address1);
        mh.tv_address2.setText(address2);

        // The activity's latitude, longitude and address fields change only when the selected row
        // is bound, not when the adapter is built. For example, with rvItemCheckIndex 2 they are
        // written when row 2 is first bound. address takes getAddress and address_detailed takes
        // getPoi_name.
        if (rvItemCheckIndex == position) {
            mh.iv_check.setImageResource(R.mipmap.select_dingwei_check);
            double lat = data.get(position).getLatitude();
            double lon = data.get(position).getLongitude();
            ((HomeSelectDingWeiActivity) mContext).latitude = lat;
            ((HomeSelectDingWeiActivity) mContext).longitude = lon;
            ((HomeSelectDingWeiActivity) mContext).address = address2;  //具体地址
            ((HomeSelectDingWeiActivity) mContext).address_detailed = address1;
        } else {
            mh.iv_check.setImageResource(R.mipmap.select_dingwei_check_not);
        }

        // Each bind attaches a new listener that captures this row's position; if none is
        // registered, the tap returns at once.
        mh.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemCheckClick == null) {
                    return;
                }
                onItemCheckClick.onItemCheckClick(position);

            }
        });
    }


    /**
     * Looks up the row's views once per inflated layout so later binds can reuse them.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_address1;
        private final ImageView iv_check;
        private final TextView tv_address2;

        public MyHolder(View itemView) {
            super(itemView);
            tv_address1 = (TextView) itemView.findViewById(R.id.tv_address1);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_address2 = (TextView) itemView.findViewById(R.id.tv_address2);
        }
    }


    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }


    /**
     * Kept separate from OnItemClickListener so that check-icon taps and whole-row taps can be
     * handled differently.
     */
    public interface OnItemCheckClickListener {
        void onItemCheckClick(int position);
    }

}
