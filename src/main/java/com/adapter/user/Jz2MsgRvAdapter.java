/*
 * Binds a list of chat contacts into rows of the jz2_msg_rv_item layout, one row per DataBean,
 * showing avatar, nickname, time of the entry, unread count and a level badge. onCreateViewHolder
 * inflates a row and wraps it in MyHolder; onBindViewHolder hands each row to initView, which
 * fills the views and attaches click handlers. A tap opens Jz2ChatActivity with the contact's
 * details and then broadcasts a red-dot update. A long tap reports the item's id to the registered
 * long-click listener. The type passed at construction decides whether the long-tap callback runs
 * and whether the last-message branch is entered.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.jz2_activity.Jz2ChatActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.chat.Jz2ChatUserListBean;
import com.global.Method;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * RecyclerView的适配器
 */
public class Jz2MsgRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemLongClickListener mItemLongClickListener;
    /**
     * Replaced by the constructor's list, which is kept by reference, so changes made by the
     * caller show up once the adapter is notified; a null list gives zero rows through
     * getItemCount.
     */
    private List<Jz2ChatUserListBean.DataBean> data = new ArrayList<>();
    /**
     * Mode flag: 0 enters the last-message branch in initView, and 1 turns the long-tap callback
     * into a no-op.
     */
    private int type;

    public Jz2MsgRvAdapter(Context mContext, List<Jz2ChatUserListBean.DataBean> data, int type) {
        this.mContext = mContext;
        this.data = data;
        this.type = type;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the parent for layout params but not attached, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_msg_rv_item, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.mItemClickListener = listener;
    }

    public void setmItemLongClickListener(OnItemLongClickListener listener) {
        this.mItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list so the RecyclerView shows nothing instead of throwing.
        return data == null ? 0 : data.size();
    }

    /**
     * Fills one recycled row. Every view whose look depends on the data is set on each bind, so
     * state from a previous item does not carry over. The click handlers capture the position of
     * this bind and read the list again when tapped.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Stores the adapter position on the row view so outside code can read which item a view
        // belongs to.
        myHolder.itemView.setTag(position);
        //头像
        String img = data.get(position).getChatUserHeadimg();
        // An empty avatar path falls back to the bundled default face; otherwise the path is
        // turned into a full URL and loaded through Glide.
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            // Loads at 200x200, center-crops, then rounds every corner with a radius far above
            // half of 200, so the avatar shows as a circle.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).bitmapTransform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 500, 0, RoundedCornersTransformation.CornerType.ALL)).into(myHolder.iv);
        }
        //name
        String mm_title = data.get(position).getChatUserNickname();
        // A missing nickname becomes an empty string, so the title is cleared on a recycled row
        // and the chat screen gets a non-null title.
        if (TextUtils.isEmpty(mm_title)) {
            mm_title = "";
        }
        final String finalChatUserNickname = mm_title;
        myHolder.mm_title.setText(mm_title);

        //内容
        myHolder.v_desc_top.setVisibility(View.GONE);
        myHolder.tv_desc.setVisibility(View.GONE);
        // The two description views are hidden just above, so a recycled row never keeps them;
        // they are shown again only in the type 0 branch, and only when the text is not empty.
        if (type == 0) {
            String lastMsg = "";
            if (!TextUtils.isEmpty(lastMsg)) {
                myHolder.v_desc_top.setVisibility(View.VISIBLE);
                myHolder.tv_desc.setVisibility(View.VISIBLE);
                myHolder.tv_desc.setText(lastMsg);
            }
        }

        //时间
        String createTime = data.get(position).getCreateTime();
        // An empty time clears the label. Otherwise the string is parsed to milliseconds and
        // compared with the current clock.
        if (TextUtils.isEmpty(createTime)) {
            myHolder.tv_time.setText("");
        } else {
            long parseTime = Method.paseDateTomillise(createTime);
            String time = Method.longTimeTurntoFormattime(parseTime, "yyyy-MM-dd HH:mm:ss");
            // A label is chosen only when the full formatted timestamp is not empty; otherwise
            // tv_time is left as it was.
            if (!time.equals("")) {
                long currentSstemTime = (new Date()).getTime();
                String currentTime_yyyy = Method.longTimeTurntoFormattime(currentSstemTime, "yyyy");
                String currentTime_MMdd = Method.longTimeTurntoFormattime(currentSstemTime, "MM-dd");
                String compareTime_yyyy = Method.longTimeTurntoFormattime(parseTime, "yyyy");
                String compareTime_MMdd = Method.longTimeTurntoFormattime(parseTime, "MM-dd");
                // Picks the shortest label that is still unambiguous. Same year and same month-day
                // shows just "HH:mm", such as "14:05". Same year but another day shows "MM-dd
                // HH:mm". Another year shows the full "yyyy-MM-dd HH:mm".
                if (currentTime_yyyy.equals(compareTime_yyyy)) {//年份一致的情况下
                    if (currentTime_MMdd.equals(compareTime_MMdd)) {
                        String ptime = Method.longTimeTurntoFormattime(parseTime, "HH:mm");
                        myHolder.tv_time.setText(ptime);
                    } else {
                        String ptime = Method.longTimeTurntoFormattime(parseTime, "MM-dd HH:mm");
                        myHolder.tv_time.setText(ptime);
                    }
                } else {
                    String ptime = Method.longTimeTurntoFormattime(parseTime, "yyyy-MM-dd HH:mm");
                    myHolder.tv_time.setText(ptime);
                }
            }
        }
        // 消息数量
        int number = data.get(position).getNumber();
        // Zero or negative counts hide the badge; any positive count is shown as its decimal text.
        if (number <= 0) {
            myHolder.tv_msg_num.setVisibility(View.GONE);
        } else {
            myHolder.tv_msg_num.setVisibility(View.VISIBLE);
            myHolder.tv_msg_num.setText(number + "");
        }
        // Opens the chat screen for this contact, then broadcasts the red-dot action with flag
        // false. The broadcast runs after startActivity on every tap.
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing flag is treated as "0", so only the exact value "1" adds the four
                // service-provider extras.
                String chat_isserverp = data.get(position).getChatUserIsServerp();
                if (TextUtils.isEmpty(chat_isserverp)) {
                    chat_isserverp = "0";
                }

                Intent it = new Intent(mContext, Jz2ChatActivity.class);
                if (chat_isserverp.equals("1")) {
                    it.putExtra("targetServerpId", data.get(position).getChatUserServerpId());
                    it.putExtra("fuwushang_name", data.get(position).getChatUserServerpName());
                    it.putExtra("fuwushang_money", data.get(position).getChatUserServerpMinprice());
                    it.putExtra("fuwushang_img", data.get(position).getChatUserServerpCoverimg());
                }
                it.putExtra("pageTitle", finalChatUserNickname);
                it.putExtra("mTargetId", data.get(position).getChatUserId());
                // Passes the raw avatar path as stored in the bean, not the full URL built for
                // Glide above.
                it.putExtra("targetIcon", img);
                mContext.startActivity(it);

                // Broadcast with the action "msgRedDotShowhideCreate" and flag false; any receiver
                // registered for that action gets it after the chat screen has been started.
                Intent intent4 = new Intent("msgRedDotShowhideCreate");
                intent4.putExtra("flag", false);
                mContext.sendBroadcast(intent4);
            }
        });
        myHolder.click_item.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returns true on every path, so a long tap is always consumed and never also
                // triggers the normal click.
                if (mItemLongClickListener == null) {
                    return true;
                }

                if (type == 1) {
                    return true;
                }

                // Hands the listener the item's id from the bean, not the row position, even
                // though the interface parameter is named for a position.
                int id = data.get(position).getId();
                mItemLongClickListener.onItemLongClick(id);
                return true;
            }
        });

        //等级图标
        int chatUserLevel = data.get(position).getChatUserLevel();
        // Made visible before the switch because a recycled row may have been hidden by an earlier
        // level-0 item.
        myHolder.iv_grade_icon.setVisibility(View.VISIBLE);
        switch (chatUserLevel) {
            case 0:
                myHolder.iv_grade_icon.setVisibility(View.GONE);
                break;
            case 1:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade1icon);
                break;
            case 2:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade2icon);
                break;
            case 3:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade3icon);
                break;
            case 4:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade4icon);
                break;
            case 5:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade5icon);
                break;
            case 6:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade6icon);
                break;
            case 7:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade7icon);
                break;
            case 8:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade8icon);
                break;
            // Any level not covered above, whether negative or above 8, shows the level-9 icon.
            default:
                myHolder.iv_grade_icon.setImageResource(R.mipmap.jz2_my_grade9icon);
                break;
        }
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values on cached
     * references.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final View v_desc_top;
        private final TextView tv_desc;
        private final TextView tv_time;
        private final ImageView iv;
        private final TextView tv_msg_num;
        private final ImageView iv_grade_icon;
        private final View click_item;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = (TextView) itemView.findViewById(R.id.mm_title);
            click_item = itemView.findViewById(R.id.click_item);
            v_desc_top = itemView.findViewById(R.id.v_desc_top);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_msg_num = (TextView) itemView.findViewById(R.id.tv_msg_num);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            iv_grade_icon = (ImageView) itemView.findViewById(R.id.iv_grade_icon);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int positon);
    }

    /**
     * Called from a long tap with the item's id, and only when the adapter type is not 1.
     */
    public interface OnItemLongClickListener {
        void onItemLongClick(int positon);
    }
}
