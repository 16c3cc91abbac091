/*
 * Lists video items with a thumbnail, title and length, and in batch mode a check box on each row.
 * Check state lives in a list of "0"/"1" strings that the caller supplies, indexed like the data
 * list, so toggles written here are visible to the caller. After each toggle, the caller's
 * select-all icon is set to checked only when no entry is "0". Row taps reach the registered
 * listener in two ways: through the shared root click handler, which reads the position from the
 * view tag, or through the inner row view.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserPaiSheListBean;

import java.util.ArrayList;
import java.util.List;

public class UserPaiShe2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<UserPaiSheListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private boolean isShowCheckImg;
    /**
     * Must have at least as many entries as the data list; "0" means unchecked and any other value
     * shows as checked.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();
    /**
     * Owned by the caller; this adapter only changes its image.
     */
    private ImageView iv_allCheck;

    //isBatch //true:批量管理模式  false:单独管理模式
    public UserPaiShe2RvAdapter(Context context, List<UserPaiSheListBean.DataBean> data, boolean isBatch, List<String> rvItemCheckStatus, ImageView iv_allCheck) {
        this.mContext = context;
        this.data = data;
        this.isShowCheckImg = isBatch;
        this.rvItemCheckStatus = rvItemCheckStatus;
        this.iv_allCheck = iv_allCheck;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_paishe_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One adapter instance serves as the click listener for every row root; the row is
        // identified later by the tag set in initView.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag is the Integer position written during binding, so it reflects the row's
            // latest bind.
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null data list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder hd, final int position) {

        final MyHolder holder = (MyHolder) hd;
        // Stores the position that the shared root click handler reports.
        holder.itemView.setTag(position);

        String title = data.get(position).getTitle();
        String length = data.get(position).getVlength();

        if (title == null) {
            title = "";
        }

        if (length == null) {
            length = "";
        }
        holder.tv_title.setText(title);
        holder.tv_time.setText(length);

        String img = data.get(position).getImg();
        if (TextUtils.isEmpty(img)) {
            holder.iv.setImageResource(R.mipmap.mmdefault);
        } else {
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(img))
                    .crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(holder.iv);
        }

        // The position is captured at bind time, so the tap reports the index this row was last
        // bound to.
        holder.rl_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(position);
                }
            }
        });

        // Batch mode only controls visibility; the check image below is set whether or not it is
        // shown.
        if (isShowCheckImg) {
            holder.iv_check.setVisibility(View.VISIBLE);
        } else {
            holder.iv_check.setVisibility(View.GONE);
        }

        if (rvItemCheckStatus.get(position).equals("0")) { //点击回来后的状态显示
            holder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
        } else {
            holder.iv_check.setImageResource(R.mipmap.mycollection_check);
        }


        holder.iv_check.setOnClickListener(new View.OnClickListener() { //切换单项选中状态
            @Override
            public void onClick(View v) {
                // Toggles this row's entry in place and swaps its icon without rebinding the list.
                if (rvItemCheckStatus.get(position).equals("0")) { //选中
                    rvItemCheckStatus.set(position, "1");
                    holder.iv_check.setImageResource(R.mipmap.mycollection_check);
                } else { //未选中
                    rvItemCheckStatus.set(position, "0");
                    holder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
                }


                // Starts as all checked and drops to 0 at the first "0" found; for entries
                // "1","1","0" the scan stops at index 2 and the select-all icon shows unchecked.
                int checkStatus = 1;
                for (int i = 0; i < rvItemCheckStatus.size(); i++) { //判断是否全部选中
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        checkStatus = 0; //未全部选中
                        break;
                    }
                }


                if (checkStatus == 1) { //全部选中
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check);
                } else { //未全部选中
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);

                }

            }
        });


    }


    /**
     * Looks up the row's child views once, so rebinding does not search the layout again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {

        private final ImageView iv;
        private final TextView tv_title;
        private final TextView tv_time;
        private final ImageView iv_check;
        private final View rl_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv_check = (ImageView) itemView.findViewById(R.id.iv_check);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv = itemView.findViewById(R.id.iv);
            rl_all = itemView.findViewById(R.id.rl_all);
        }
    }

    /**
     * Receives the adapter position of a tapped row.
     */
    public interface OnItemClickListener {
        public void onItemClick(int postion);
    }


}
