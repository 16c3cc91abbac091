/*
 * Builds the brand picker grouped by initial letter. Each outer row shows a letter key and holds a
 * nested RecyclerView that lists that letter's brands through
 * HomeChe2PinPaiContainLetter2RvAdapter. A tap on an inner brand is raised again through
 * OnItemItemClickListener with the outer position, inner position, letter key, brand name and id.
 * Item storage, context and mmdialog come from BaseAdapter.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.adapter.BaseAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiContainLetterListBean;
import com.utils.NoScrollLinearLayoutManager;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车-品牌-有字母-合并item内容适配器
 */
public class HomeChe2PinPaiContainLetterRvAdapter<T> extends BaseAdapter<T> {
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemItemClickListener mItemItemClickListener;

    /**
     * Callback for a brand tap in a nested list. The position parameter is the letter row, and
     * childPosition is the brand within it.
     */
    public interface OnItemItemClickListener {
        void onItemItemClick(int position, int childPosition
                , String brandKey, String brandName, String brandId);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public void setItemItemClickListener(OnItemItemClickListener mItemItemClickListener) {
        this.mItemItemClickListener = mItemItemClickListener;
    }

    public HomeChe2PinPaiContainLetterRvAdapter(Context context) {
        super(context, R.layout.home_che2pinpai_containletter_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // Every item is cast to the letter-group bean whatever T is, so the adapter must be filled
        // with HomeChePinPaiContainLetterListBean.DataBean items.
        HomeChePinPaiContainLetterListBean.DataBean bean = (HomeChePinPaiContainLetterListBean
                .DataBean) getData(position);
        String str = bean.getKey();
        if (str == null) {str = "";}
        holder.setText(R.id.tv_pinpai, str);
        final String bmStr = str;
        // An empty listener on the header area, so tapping the letter itself does nothing.
        holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {//父item本身不处理点击
            }
        });

        //取子item的RecyclerView
        RecyclerView rv = (RecyclerView) holder.getView(R.id.rv);
        //创建子item线性布局管理器，禁止其自身滚动
        NoScrollLinearLayoutManager rvLm = new NoScrollLinearLayoutManager(context);
        // With scrolling turned off, the inner list does not scroll on its own, and the outer list
        // does all the scrolling.
        rvLm.setScrollEnabled(false);
        rv.setLayoutManager(rvLm);
        List<HomeChePinPaiContainLetterListBean.DataBean.ValBean> list2 = bean.getVal();
        // A letter with a null brand list gets an empty inner list.
        if (list2 == null) {
            list2 = new ArrayList<>();
        }
        //创建子item内容适配器
        HomeChe2PinPaiContainLetter2RvAdapter adapter = new HomeChe2PinPaiContainLetter2RvAdapter(context, list2
                , mmdialog
        );
        //为子item内容Rv设置适配器
        rv.setAdapter(adapter);
        //为子item内容适配器设置点击监听
        adapter.setItemClickListener(new HomeChe2PinPaiContainLetter2RvAdapter.OnItemClickListener() {
            //点击子item进行处理的方法
            @Override
            public void onItemClick(int childPosition, String textStr, String id) {
                // With no outer listener set, inner taps go nowhere.
                if (mItemItemClickListener == null) {
                    return;
                }
                // Example: tapping the third brand under the second letter calls
                // onItemItemClick(1, 2, key, name, id).
                mItemItemClickListener.onItemItemClick(position, childPosition, bmStr, textStr, id);
            }
        });
    }

}
