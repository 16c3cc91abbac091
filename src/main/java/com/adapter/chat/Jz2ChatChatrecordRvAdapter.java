/*
 * Shows a chat history of Jz2ChatChatrecordListBean.DataBean items using one shared row layout
 * that holds both a right-side module and a left-side module. For each row, initView hides every
 * part, reveals one module by the item's user_id, and fills either its text or its picture. It
 * also toggles the time label from is_showtime. On the first row it can show a bar for loading
 * more records, and taps on that bar go to an optional listener.
 */
package com.adapter.chat;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.im.Jz2ChatChatrecordListBean;

import java.util.ArrayList;
import java.util.List;

public class Jz2ChatChatrecordRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Replaced by the list passed to the constructor, which is used by reference; getItemCount
     * treats a null list as empty.
     */
    private List<Jz2ChatChatrecordListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    /**
     * When true, row 0 shows the bar that asks for more chat history; the value is fixed at
     * construction.
     */
    private boolean isShowMorelistdata;

    public Jz2ChatChatrecordRvAdapter(Context mContext, List<Jz2ChatChatrecordListBean.DataBean> data, boolean isShowMorelistdata) {
        this.mContext = mContext;
        this.data = data;
        this.isShowMorelistdata = isShowMorelistdata;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_chat_chatrecord_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }


    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;

        myHolder.itemView.setTag(position);
        String content = data.get(position).getContent();
        String img = data.get(position).getImg();
        int is_showtime = data.get(position).getIs_showtime();
        int user_id = data.get(position).getUser_id();
        // Null content and img become empty strings, so the TextUtils checks below always choose
        // one branch.
        if (content == null) content = "";
        if (img == null) img = "";

        // Everything is hidden first because holders are recycled; without this, a row could keep
        // the module, text or picture of the item it showed before.
        myHolder.tv_time.setVisibility(View.GONE);

        myHolder.iv_iSendImg.setVisibility(View.GONE);
        myHolder.tv_iSendContent.setVisibility(View.GONE);
        myHolder.ll_iSendModule.setVisibility(View.GONE);

        myHolder.iv_duifangSendImg.setVisibility(View.GONE);
        myHolder.tv_duifangSendContent.setVisibility(View.GONE);
        myHolder.ll_duifangSendModule.setVisibility(View.GONE);

        myHolder.tv_time.setVisibility(is_showtime == 0 ? View.GONE : View.VISIBLE);
        ImageView imageView;
        TextView textView;
        // A user_id of 0 marks the current user's own message and uses the i-side views; any other
        // value uses the duifang-side views.
        boolean isMe = user_id == 0;
        if (isMe) {//是否是当前人发送
            myHolder.ll_iSendModule.setVisibility(View.VISIBLE);
            imageView = myHolder.iv_iSendImg;
            textView = myHolder.tv_iSendContent;
        } else {
            myHolder.ll_duifangSendModule.setVisibility(View.VISIBLE);
            imageView = myHolder.iv_duifangSendImg;
            textView = myHolder.tv_duifangSendContent;

        }

        // Text takes priority over the picture: a non-empty content shows only text, and only an
        // empty content shows the image view. Example: content "hi" together with an img shows
        // "hi" and no picture.
        if (TextUtils.isEmpty(content)) {//说明不是文字类型
            imageView.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(img)) {//尝试是图片
                Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(imageView);
            } else {
                // With no image address a null model is loaded, so Glide shows mmdefault and the
                // picture from a recycled row is not kept.
                Glide.with(mContext).load((String) null).placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(imageView);
            }

        } else {
            textView.setVisibility(View.VISIBLE);
            textView.setText(content);
        }

        // The bar appears only on the first row and only when the flag is set; every other row
        // hides it explicitly.
        if (position == 0 && isShowMorelistdata) {
            myHolder.ll_morelistdata.setVisibility(View.VISIBLE);
        } else {
            myHolder.ll_morelistdata.setVisibility(View.GONE);
        }

        // The listener is read when the tap happens and may be null, in which case the tap is
        // ignored; the position passed is the one captured at bind time.
        myHolder.ll_morelistdata.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemMorelistdataClickListener == null) {
                    return;
                }
                mItemMorelistdataClickListener.onItemMorelistdataClick(position);//查看更多聊天记录
            }
        });
    }

    /**
     * Looks up the views of the shared row layout once per holder, so binding does not call
     * findViewById again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_iHeadicon;
        private final ImageView iv_iSendImg;
        private final TextView tv_iSendContent;
        private final View ll_iSendModule;
        private final ImageView iv_duifangHeadicon;
        private final ImageView iv_duifangSendImg;
        private final View ll_duifangSendModule;
        private final TextView tv_duifangSendContent;
        private final TextView tv_time;
        private final View ll_morelistdata;

        public MyHolder(View view) {
            super(view);
            iv_iHeadicon = ((ImageView) view.findViewById(R.id.iv_iHeadicon));
            iv_iSendImg = ((ImageView) view.findViewById(R.id.iv_iSendImg));
            tv_iSendContent = ((TextView) view.findViewById(R.id.tv_iSendContent));
            ll_iSendModule = view.findViewById(R.id.ll_iSendModule);

            iv_duifangHeadicon = ((ImageView) view.findViewById(R.id.iv_duifangHeadicon));
            iv_duifangSendImg = ((ImageView) view.findViewById(R.id.iv_duifangSendImg));
            ll_duifangSendModule = view.findViewById(R.id.ll_duifangSendModule);
            tv_duifangSendContent = ((TextView) view.findViewById(R.id.tv_duifangSendContent));
            tv_time = ((TextView) view.findViewById(R.id.tv_time));
            ll_morelistdata = view.findViewById(R.id.ll_morelistdata);

        }

    }

    public interface OnItemClickListener {
        public abstract void onItemClick(int position);
    }

    private OnItemClickListener mItemClickListener;

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private OnItemMorelistdataClickListener mItemMorelistdataClickListener;

    /**
     * Receives the position of the row whose more-records bar was tapped. Because the bar only
     * shows on row 0, that position is 0.
     */
    public interface OnItemMorelistdataClickListener {
        public abstract void onItemMorelistdataClick(int position);
    }


    public void setItemMorelistdataClickListener(OnItemMorelistdataClickListener mItemClickListener) {
        this.mItemMorelistdataClickListener = mItemClickListener;
    }


}
