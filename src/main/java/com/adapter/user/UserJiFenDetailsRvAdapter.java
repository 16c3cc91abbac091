/*
 * Binds points-history rows, showing each entry's description, time and signed points value.
 */
package com.adapter.user;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.adapter.BaseAdapter;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserJiFenDetailsListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 积分 明细
 */
public class UserJiFenDetailsRvAdapter<T> extends BaseAdapter<T> {

	public UserJiFenDetailsRvAdapter(Context context) {
		super(context, R.layout.user_jifen_details_rv_item);
	}

	@Override
	protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
		// The items must be UserJiFenDetailsListBean.DataBean objects whatever T is, or this cast
		// throws.
		UserJiFenDetailsListBean.DataBean data =(UserJiFenDetailsListBean.DataBean) getData(position);

		String intro = data.getIntro();
		String value = data.getValue();
		String datetime = data.getDatetime();
		intro=TextUtils.isEmpty(intro)?"":intro;
		value=TextUtils.isEmpty(value)?"":value;
		datetime=TextUtils.isEmpty(datetime)?"":datetime;
		String str="";
		// A non-empty value that does not start with "-" gets a "+" prefix, e.g. "20" shows "+20"
		// and "-5" stays "-5", while an empty value shows nothing.
		if(value.length()>0){
			if(value.substring(0,1).equals("-")){
				str="";
			}else {
				str="+";
			}
		}
		holder.setText(R.id.tv_title,intro)
				.setText(R.id.tv_time,datetime)
				.setText(R.id.tv_money,value.equals("0")?"":str+value);
		holder.setOnClickListener(R.id.tv_title, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
}
