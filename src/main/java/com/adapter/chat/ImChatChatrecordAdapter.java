/*
 * Renders a one-to-one chat history in a BaseQuickAdapter list. Each Message gets one of ten row
 * layouts, chosen by its message type and by whether its sender id equals the logged-in user id
 * read from shared preferences. For every row, convert runs setContent first (timestamp, avatar,
 * text or thumbnail), then setStatus (progress and failure markers for the user's own messages),
 * then setOnClick (the audio area as a child click target). setIcon supplies the two avatar
 * addresses that setContent picks between.
 */
package com.adapter.chat;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.data_bean.im.AudioMsgBody;
import com.data_bean.im.FileMsgBody;
import com.data_bean.im.ImageMsgBody;
import com.data_bean.im.Message;
import com.data_bean.im.MsgBody;
import com.data_bean.im.MsgSendStatus;
import com.data_bean.im.MsgType;
import com.data_bean.im.TextMsgBody;
import com.data_bean.im.VideoMsgBody;
import com.global.Method;
import com.utils.LogUtils;
import com.utils.SpUtil;

import java.util.Date;
import java.util.List;

/**
 * desc:    单聊页聊天内容
 */

public class ImChatChatrecordAdapter extends BaseQuickAdapter<Message, BaseViewHolder> {

    /**
     * 文字
     */
    private static final int SEND_TEXT = R.layout.imchatchat_item_text_send;
    private static final int RECEIVE_TEXT = R.layout.imchatchat_item_text_receive;
    /**
     * 图片
     */
    private static final int SEND_IMAGE = R.layout.imchatchat_item_image_send;
    private static final int RECEIVE_IMAGE = R.layout.imchatchat_item_image_receive;
    /**
     * 视频
     */
    private static final int SEND_VIDEO = R.layout.imchatchat_item_video_send;
    private static final int RECEIVE_VIDEO = R.layout.imchatchat_item_video_receive;
    /**
     * 文件
     */
    private static final int SEND_FILE = R.layout.imchatchat_item_file_send;
    private static final int RECEIVE_FILE = R.layout.imchatchat_item_file_receive;
    /**
     * 音频
     */
    private static final int SEND_AUDIO = R.layout.imchatchat_item_audio_send;
    private static final int RECEIVE_AUDIO = R.layout.imchatchat_item_audio_receive;

    /**
     * View-type keys for the multi-type delegate: odd values are the user's own messages and even
     * values are received ones, and the constructor pairs each key with one of the layout
     * constants above.
     */
    private static final int TYPE_SEND_TEXT = 1;
    private static final int TYPE_RECEIVE_TEXT = 2;
    private static final int TYPE_SEND_IMAGE = 3;
    private static final int TYPE_RECEIVE_IMAGE = 4;
    private static final int TYPE_SEND_VIDEO = 5;
    private static final int TYPE_RECEIVE_VIDEO = 6;
    private static final int TYPE_SEND_FILE = 7;
    private static final int TYPE_RECEIVE_FILE = 8;
    private static final int TYPE_SEND_AUDIO = 9;
    private static final int TYPE_RECEIVE_AUDIO = 10;

    /**
     * Logged-in user's id, read once at construction. A message counts as sent by this user only
     * when its sender id equals this value exactly.
     */
    String iUserId;

    /**
     * Avatar addresses for this user (sendIcon) and for the other party (targetIcon); both stay
     * null until setIcon is called.
     */
    private String sendIcon;
    private String targetIcon;

    public void setIcon(String sendIcon, String targetIcon) {
        this.sendIcon = sendIcon;
        this.targetIcon = targetIcon;
    }

    /**
     * The Context is used only to read the stored user id, while the list is handed to the base
     * adapter as its data.
     */
    public ImChatChatrecordAdapter(Context context, List<Message> list) {
        super(list);
        iUserId = SpUtil.spGet(context, "tcb", "userId", "");

        setMultiTypeDelegate(new MultiTypeDelegate<Message>() {
            @Override
            protected int getItemType(Message message) {
                // getSenderId() is dereferenced here, so every message needs a non-null sender id;
                // equals is case-sensitive.
                boolean isSend = message.getSenderId().equals(iUserId);
                if (MsgType.TEXT == message.getMsgType()) {  //文本
                    return isSend ? TYPE_SEND_TEXT : TYPE_RECEIVE_TEXT;
                } else if (MsgType.IMAGE == message.getMsgType()) {//图片
                    return isSend ? TYPE_SEND_IMAGE : TYPE_RECEIVE_IMAGE;
                } else if (MsgType.VIDEO == message.getMsgType()) {//视频
                    return isSend ? TYPE_SEND_VIDEO : TYPE_RECEIVE_VIDEO;
                } else if (MsgType.FILE == message.getMsgType()) {//文件
                    return isSend ? TYPE_SEND_FILE : TYPE_RECEIVE_FILE;
                } else if (MsgType.AUDIO == message.getMsgType()) {//音频
                    return isSend ? TYPE_SEND_AUDIO : TYPE_RECEIVE_AUDIO;
                }
                return 0;
            }
        });


        // Binds each key returned by getItemType to its layout, so the delegate inflates the
        // matching layout when a row of that key is created.
        getMultiTypeDelegate().registerItemType(TYPE_SEND_TEXT, SEND_TEXT)//文本
                .registerItemType(TYPE_RECEIVE_TEXT, RECEIVE_TEXT)
                .registerItemType(TYPE_SEND_IMAGE, SEND_IMAGE)//图片
                .registerItemType(TYPE_RECEIVE_IMAGE, RECEIVE_IMAGE)
                .registerItemType(TYPE_SEND_VIDEO, SEND_VIDEO)//视频
                .registerItemType(TYPE_RECEIVE_VIDEO, RECEIVE_VIDEO)
                .registerItemType(TYPE_SEND_FILE, SEND_FILE)//文件
                .registerItemType(TYPE_RECEIVE_FILE, RECEIVE_FILE)
                .registerItemType(TYPE_SEND_AUDIO, SEND_AUDIO)//音频
                .registerItemType(TYPE_RECEIVE_AUDIO, RECEIVE_AUDIO);
    }

    @Override
    protected void convert(BaseViewHolder helper, Message item) {
        // Content is filled first, then the status markers and the click target are applied to the
        // same recycled holder.
        setContent(helper, item);
        setStatus(helper, item);
        setOnClick(helper, item);
    }

    /**
     * Only the user's own messages get status markers, and received rows are left as their layouts
     * define. For text, audio, video and file bodies, SENDING shows the progress view and hides
     * the failure mark, FAILED swaps them, and SENT hides both. A status outside these three
     * changes nothing and keeps the visibility from the row's previous binding.
     */
    private void setStatus(BaseViewHolder helper, Message item) {

        MsgBody body = item.getBody();
        if (body instanceof TextMsgBody ||
                body instanceof AudioMsgBody ||
                body instanceof VideoMsgBody ||
                body instanceof FileMsgBody) {
            MsgSendStatus status = item.getSentStatus();
            if (item.getSenderId().equals(iUserId)) {//我发的信息

                if (status == MsgSendStatus.SENDING) {          //发送中

                    helper.setVisible(R.id.chat_item_progress, true)
                            .setVisible(R.id.chat_item_fail, false);

                } else if (status == MsgSendStatus.FAILED) {     //发送失败
                    helper.setVisible(R.id.chat_item_progress, false)
                            .setVisible(R.id.chat_item_fail, true);

                } else if (status == MsgSendStatus.SENT) {       //发送成功
                    helper.setVisible(R.id.chat_item_progress, false)
                            .setVisible(R.id.chat_item_fail, false);
                }

            }
        } else if (body instanceof ImageMsgBody && item.getSenderId().equals(iUserId)) {
            // Image rows follow the same rules, except that SENDING also hides the progress view,
            // so an image being sent shows neither marker.
            MsgSendStatus status = item.getSentStatus();
            if (status == MsgSendStatus.SENDING) {          //发送中

                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);

            } else if (status == MsgSendStatus.FAILED) {     //发送失败
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, true);


            } else if (status == MsgSendStatus.SENT) {       //发送成功
                helper.setVisible(R.id.chat_item_progress, false)
                        .setVisible(R.id.chat_item_fail, false);
            }
        }

    }

    private void setContent(BaseViewHolder helper, Message item) {
        // Time is shown only on the row at position 0. tv_time is hidden first so that a recycled
        // holder which used to be row 0 does not keep its timestamp.
        int position = helper.getPosition();
        MsgType type = item.getMsgType();

        TextView tv_time = helper.getView(R.id.item_tv_time);
        tv_time.setVisibility(View.GONE);
        if (position == 0) {  //第一条聊天记录要显示时间

            long create_time = item.getSentTime();//这里gettime拿到的是时间戳
            LogUtils.print_e("ImChatChatrecordAdapter", "setContent create_time=" + create_time);
            String formatTime = Method.longTimeTurntoFormattime(create_time, "yyyy-MM-dd HH:mm:ss");
            // When the formatter returns an empty string, the label stays hidden.
            if (!formatTime.equals("")) {

                tv_time.setVisibility(View.VISIBLE);

                Date date = new Date();
                long currentTime = date.getTime();
                String y = Method.longTimeTurntoFormattime(currentTime, "yyyy");
                String md = Method.longTimeTurntoFormattime(currentTime, "MM-dd");


                String _y = Method.longTimeTurntoFormattime(create_time, "yyyy");
                String _md = Method.longTimeTurntoFormattime(create_time, "MM-dd");


                // The label gets shorter the more recent the message is. A message from today
                // shows only HH:mm, one from an earlier day this year shows MM-dd HH:mm, and one
                // from another year shows yyyy-MM-dd HH:mm. Year and month-day are compared as
                // formatted strings taken from the current clock.
                if (y.equals(_y)) {//同一年
                    if (md.equals(_md)) {//同一天
                        String s = Method.longTimeTurntoFormattime(create_time, "HH:mm");
                        tv_time.setText(s);
                    } else {//不同天
                        String s = Method.longTimeTurntoFormattime(create_time, "MM-dd HH:mm");
                        tv_time.setText(s);
                    }

                } else {//不同年
                    String s = Method.longTimeTurntoFormattime(create_time, "yyyy-MM-dd HH:mm");
                    tv_time.setText(s);
                }


            }

        }
        if (type.equals(MsgType.TEXT) ||
                type.equals(MsgType.IMAGE) ||
                type.equals(MsgType.VIDEO) ||
                type.equals(MsgType.FILE) || type.equals(MsgType.AUDIO)) {//文字图片视频文件语音
            // Uses the same sender test as the view type, so the user's own messages show sendIcon
            // and received ones show targetIcon.
            String url = item.getSenderId().equals(iUserId) ? sendIcon : targetIcon;
            // If building the request throws, the default face is loaded instead; a load that
            // fails later is covered by error(defaultface).
            try {
                Glide.with(mContext).load(myBaseActivity.netUrlAllPath(url)).override(200, 200).error(R.mipmap.defaultface).into((ImageView) helper.getView(R.id.chat_item_header));

            } catch (Exception e) {
                Glide.with(mContext).load(R.mipmap.defaultface).override(200, 200).into((ImageView) helper.getView(R.id.chat_item_header));
            }


        }
        if (type.equals(MsgType.TEXT)) {    //文本

            // The cast relies on a TEXT message carrying a TextMsgBody; any other body type would
            // throw ClassCastException.
            helper.setText(R.id.chat_item_content_text, ((TextMsgBody) item.getBody()).getMessage());

        } else if (type.equals(MsgType.IMAGE)) {  //图片

            String url = ((ImageMsgBody) item.getBody()).getThumbUrl();


            // Without a thumbnail address the placeholder is shown, which also replaces any
            // picture left in a recycled row.
            if (TextUtils.isEmpty(url)) {
                Glide.with(mContext).load(R.mipmap.jzsc_placeholder).override(200, 200).into((ImageView) helper.getView(R.id.bivPic));
            } else {
                // A bare file name with no '/' becomes a full address by prefixing the fixed image
                // host. Anything that contains '/' is passed to netUrlAllPath unchanged.
                if (!url.contains("/"))//不含"/"则拼接图片域名
                    url = "http://img.chatimages.example/" + url;

                Glide.with(mContext).load(myBaseActivity.netUrlAllPath(url)).into((ImageView) helper.getView(R.id.bivPic));
            }

        }


    }


    private void setOnClick(BaseViewHolder helper, Message item) {
        // Only audio rows register rlAudio as a child click target, so taps on it reach the
        // adapter's item-child-click listener. Rows with any other body register nothing.
        if (item.getBody() instanceof AudioMsgBody) {
            helper.addOnClickListener(R.id.rlAudio);
        }
    }


}
