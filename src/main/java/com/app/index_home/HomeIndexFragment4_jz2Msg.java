package com.app.index_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.adapter.user.Jz2MsgRvAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.chat.Jz2ChatUserListBean;
import com.google.gson.Gson;
import com.rabtman.wsmanager.WsManager;
import com.rabtman.wsmanager.listener.WsStatusListener;
import com.utils.SpUtil;
import com.utils.im.WebSocketManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import zsapp.myTools.print;

/**
 * 消息：会话列表，由未读消息推送(userNoRead)更新，有未读时点亮底部红点
 */
public class HomeIndexFragment4_jz2Msg extends BaseFragment {
    private View mmView;
    private Context context;
    private final List<Jz2ChatUserListBean.DataBean> mm_mydata = new ArrayList<>();
    private Jz2MsgRvAdapter mAdapter;
    private WsManager wsManager;
    private String wsUserId = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mmView = inflater.inflate(R.layout.mm_home_fragment_4_jz2_msg, null);
        TextView common_title = (TextView) mmView.findViewById(R.id.common_title);
        common_title.setText("消息");
        return mmView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        setStatusBar_view(context, mmView);
        RecyclerView rv = (RecyclerView) mmView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new Jz2MsgRvAdapter(context, mm_mydata, 0);
        rv.setAdapter(mAdapter);
        connect();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            connect();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wsManager != null) {
            wsManager.stopConnect();
        }
    }

    /**
     * 按当前登录用户连接未读消息推送；未登录时清空列表
     */
    private void connect() {
        String userId = SpUtil.spGet(context, "tcb", "userId", "");
        if (userId.equals(wsUserId) && (wsManager != null || TextUtils.isEmpty(userId))) {
            return;
        }
        if (wsManager != null) {
            wsManager.stopConnect();
            wsManager = null;
        }
        wsUserId = userId;
        mm_mydata.clear();
        mAdapter.notifyDataSetChanged();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        wsManager = WebSocketManager.noticeWsManager(context.getApplicationContext(), "0", userId, "7");
        wsManager.setWsStatusListener(new WsStatusListener() {
            @Override
            public void onOpen(Response response) {
                print.string("userNoRead open");
            }

            @Override
            public void onMessage(String text) {
                Jz2ChatUserListBean bean;
                try {
                    bean = new Gson().fromJson(text, Jz2ChatUserListBean.class);
                } catch (Exception e) {
                    print.string("userNoRead parse err: " + text);
                    return;
                }
                if (bean == null || bean.getData() == null) {
                    return;
                }
                mm_mydata.clear();
                mm_mydata.addAll(bean.getData());
                mAdapter.notifyDataSetChanged();
                boolean hasUnread = false;
                for (Jz2ChatUserListBean.DataBean item : mm_mydata) {
                    if (item.getNumber() > 0) {
                        hasUnread = true;
                    }
                }
                Intent intent = new Intent(mm_TabHome.ImCreateMsgRedDotBroadcastAction);
                intent.putExtra("flag", hasUnread);
                context.sendBroadcast(intent);
            }

            @Override
            public void onFailure(Throwable t, Response response) {
                print.string("userNoRead failure: " + t);
            }
        });
        wsManager.startConnect();
    }
}
