/*
 * Lists the brand names inside one letter group of the brand picker and serves as the inner list
 * of HomeChe2PinPaiContainLetterRvAdapter. Each row shows a name. A tap on its click_item view
 * checks the brand id first: an empty id shows an error through the supplied PromptDialog,
 * otherwise position, name and id go to the listener from setItemClickListener.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiContainLetterListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 新车-品牌-有字母-品牌名称item内容适配器
 */
public class HomeChe2PinPaiContainLetter2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private OnItemClickListener mItemClickListener;
    /**
     * Used only to show the error when a tapped brand has no id.
     */
    private PromptDialog mmdialog;
    private Context mContext;
    private List<HomeChePinPaiContainLetterListBean.DataBean.ValBean> data = new ArrayList<>();

    public HomeChe2PinPaiContainLetter2RvAdapter(Context mContext, List<HomeChePinPaiContainLetterListBean.DataBean.ValBean> data,
                                                 PromptDialog mmdialog) {
        this.mContext = mContext;
        this.data = data;
        this.mmdialog = mmdialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_che2pinpai_containletter_rv_item2, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Every bind sets a new click listener, which replaces the one from the row's previous
     * binding. The listener captures this bind's position and name.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String text = data.get(position).getName();
        if (text == null) {text = "";}//用于品牌名称辨认
        myHolder.tv_pinpai.setText(text);
        // This is a final copy so the anonymous listener can use it. It holds the null-normalised
        // name, which is empty when the brand had none.
        final String textStr = text;
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            //点击此品牌
            @Override
            public void onClick(View v) {
                // The id is read from the list at tap time, while the name was fixed at bind time.
                String id = data.get(position).getId();
                // A null or empty id stops here with an error message, so the listener never sees
                // such a brand.
                if (TextUtils.isEmpty(id)) {
                    mmdialog.showError("品牌相关信息不存在无法进行选择");
                    return;
                }
                // When no listener is set, a tap on a valid brand is ignored without feedback.
                if (mItemClickListener == null) {
                    return;
                }
                mItemClickListener.onItemClick(position, textStr, id);
            }
        });
    }

    /**
     * Receives the brand's position within this letter group, its display name and its id.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String pinpaiName, String pinpaiId);
    }

    /**
     * 新车-品牌-有字母-品牌名称item内容适配器内部ViewHolder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_pinpai;
        private final View click_item;

        public MyHolder(View view) {
            super(view);
            click_item = view.findViewById(R.id.click_item);
            tv_pinpai = (TextView) view.findViewById(R.id.tv_pinpai);
        }
    }
}
