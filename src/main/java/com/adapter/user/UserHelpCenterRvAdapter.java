/*
 * Binds help-center rows: each shows the entry's name, and a tap opens
 * UserHelpCenterDetailsActivity with the entry id, or shows an error prompt when the id is empty.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.adapter.BaseAdapter;
import com.app.user_activity.UserHelpCenterDetailsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserHelpCenterListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 帮助中心
 */
public class UserHelpCenterRvAdapter<T> extends BaseAdapter<T> {

	public UserHelpCenterRvAdapter(Context context) {
		super(context, R.layout.user_helpcenter_rv_item);
	}

	@Override
	protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
		// The items must be UserHelpCenterListBean.DataBean objects whatever T is, or this cast
		// throws.
		UserHelpCenterListBean.DataBean data =(UserHelpCenterListBean.DataBean) getData(position);

		String name = data.getName();
		name =name ==null ? "":name;
		holder.setText(R.id.mm_title,name);

		// The id is effectively final and is captured by the listener as it was at bind time.
		String id = data.getId();
		holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A null or empty id shows an error prompt and does not navigate.
				if(TextUtils.isEmpty(id)){
					mmdialog.showError("详情信息不存在,请检查您的网络情况");
					return;
				}
				Intent intent = new Intent(mContext, UserHelpCenterDetailsActivity.class);
				intent.putExtra("id",id);
				mContext.startActivity(intent);
			}
		});
	}
}
