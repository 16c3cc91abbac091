/*
 * Lists the user's orders with a status line and state-dependent action buttons. Each row also
 * contains a nested, non-scrolling list of the order's products. On every bind the row's state
 * string picks the status text, which buttons are visible and what the blue button does. Cancel,
 * pay, complete and evaluate actions are handed to listeners the caller registers, and each one
 * carries the order id. Tapping the row or any nested product opens Jz2MyorderDetailsActivity with
 * that order id.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.jz2_activity.Jz2MyorderDetailsActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyorderListBean;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class Jz2MyorderRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private List<Jz2MyorderListBean.DataBean> data = new ArrayList<>();
	private Context mContext;
	private OnItemClickListener mItemClickListener;
	/**
	 * The action listeners below all start out null, and a tap whose listener is unset is silently
	 * ignored.
	 */
	private OnItemCancelClickListener mItemCancelClickListener;
	private OnItemPayClickListener mItemPayClickListener;
	private OnItemComplateClickListener mItemComplateClickListener;
	private OnItemEvaluateClickListener mItemEvaluateClickListener;
	
	public Jz2MyorderRvAdapter(Context mContext, List<Jz2MyorderListBean.DataBean> data) {
		this.mContext = mContext;
		this.data = data;
	}
	
	public void setItemClickListener(OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	
	public void setmItemCancelClickListener(OnItemCancelClickListener mItemCancelClickListener) {
		this.mItemCancelClickListener=mItemCancelClickListener;
	}
	
	public void setmItemPayClickListener(OnItemPayClickListener mItemPayClickListener) {
		this.mItemPayClickListener=mItemPayClickListener;
	}
	
	
	public void setmItemComplateClickListener(OnItemComplateClickListener mItemComplateClickListener) {
		this.mItemComplateClickListener=mItemComplateClickListener;
	}
	
	public void setmItemEvaluateClickListener(OnItemEvaluateClickListener mItemEvaluateClickListener) {
		this.mItemEvaluateClickListener=mItemEvaluateClickListener;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_myorder_rv_item, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		initView(holder, position);
	}
	
	public interface OnItemCancelClickListener{
		void clickResponse(String order_id);
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	public interface OnItemPayClickListener {
		/**
		 * The lastmoney value is forwarded as the string the data held, or "" when it was missing.
		 */
		void clickResponse(String order_id,String lastmoney);
	}
	
	public interface OnItemComplateClickListener {
		/**
		 * The position is the one captured when the row was bound, not necessarily the row's
		 * current adapter position.
		 */
		void clickResponse(String order_id,int position);
	}
	
	public interface OnItemEvaluateClickListener {
		void clickResponse(String order_id,int position);
	}
	
	@Override
	public int getItemCount() {
		return data == null ? 0 : data.size();
	}
	
	
	public static class MyHolder extends RecyclerView.ViewHolder {
		
		private final TextView tv_orderStatusText;
		private final TextView tv_cancel_order;
		private final TextView tv_rightbottom_bluebtn;
		private final View ll_item;
		private final RecyclerView rv;
		
		public MyHolder(View view) {
			super(view);
			rv = (RecyclerView) view.findViewById(R.id.rv);
			tv_orderStatusText = (TextView) view.findViewById(R.id.tv_orderStatusText);
			tv_cancel_order = (TextView) view.findViewById(R.id.tv_cancel_order);
			tv_rightbottom_bluebtn = (TextView) view.findViewById(R.id.tv_rightbottom_bluebtn);
			ll_item = view.findViewById(R.id.ll_item);
		}
	}
	
	
	/**
	 * Everything is rebuilt on each bind, including a new layout manager and a new nested adapter,
	 * so recycled rows never show another order's products or buttons.
	 */
	private void initView(RecyclerView.ViewHolder holder, int position) {
		
		MyHolder myHolder = (MyHolder) holder;
		myHolder.itemView.setTag(position);
		
		
		final Jz2MyorderListBean.DataBean dataBean = data.get(position);

		String lastmoney = dataBean.getLastmoney();
		if (TextUtils.isEmpty(lastmoney)){
			lastmoney = "";
		}

		String order_id = dataBean.getOrder_id();
		// An empty or null id becomes "". Every click path below then shows a toast instead of
		// acting.
		if (TextUtils.isEmpty(order_id)){
			order_id = "";
		}
		String finalOrder_id = order_id;

		List<Jz2MyorderListBean.DataBean.ServerBean> listMyOrderList = dataBean.getServer();
		// A missing product list is replaced by an empty one, so the nested adapter simply shows
		// no rows.
		if (listMyOrderList==null){
			listMyOrderList = new ArrayList<>();
		}
		List<Jz2MyorderListBean.DataBean.ServerBean> finalListMyOrderList = listMyOrderList;


		//内部商品列表不可滚动
		NoScrollLinearLayoutManager manager = new NoScrollLinearLayoutManager(mContext);
		// Turning scrolling off lets the outer list handle all scrolling for the nested product
		// list.
		manager.setScrollEnabled(false);
		myHolder.rv.setLayoutManager(manager);

		Jz2MyorderlistProductRvAdapter adapter = new Jz2MyorderlistProductRvAdapter(mContext, finalListMyOrderList);
		myHolder.rv.setAdapter(adapter);
		// A tap on any nested product navigates to the same order details as a tap on the whole
		// row.
		adapter.setItemClickListener(new Jz2MyorderlistProductRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				jumpOrderdetails(finalOrder_id);
			}
		});
		
		//获取订单的类型【state】
		String state = dataBean.getState();  //订单的类型
		String pl_state = dataBean.getPl_state();  //评论
		
		// Each branch sets the visibility of both buttons, because a recycled holder may still
		// carry the previous row's choices. For example, state "3" with pl_state "0" shows the
		// success text and an evaluate button that calls the evaluate listener with the order id
		// and position.
		if (state.equals("0")){ //（订单待付款）
			myHolder.tv_orderStatusText.setText("订单待付款");
			myHolder.tv_cancel_order.setVisibility(View.VISIBLE);
			myHolder.tv_rightbottom_bluebtn.setVisibility(View.VISIBLE);
			myHolder.tv_rightbottom_bluebtn.setText("去付款");

			// This copy is captured by the pay handler, so the amount is fixed at bind time.
			String finalLastmoney = lastmoney;
			myHolder.tv_rightbottom_bluebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(finalOrder_id)){
						ToastUtils.toastShort(mContext,"订单相关信息不存在,无法操作");
					}else {
						if (mItemPayClickListener == null){
							return;
						}
						mItemPayClickListener.clickResponse(finalOrder_id, finalLastmoney);
					}
				}
			});
			
		}else if (state.equals("1")){ //（订单待完成）
			myHolder.tv_orderStatusText.setText("订单待完成");
			myHolder.tv_cancel_order.setVisibility(View.GONE);
			myHolder.tv_rightbottom_bluebtn.setVisibility(View.VISIBLE);
			myHolder.tv_rightbottom_bluebtn.setText("确认完成");
			myHolder.tv_rightbottom_bluebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(finalOrder_id)){
						ToastUtils.toastShort(mContext,"订单相关信息不存在,无法操作");
					}else {
						if (mItemComplateClickListener == null){
							return;
						}
						mItemComplateClickListener.clickResponse(finalOrder_id, position);
					}
				}
			});
			
			
		} else if (state.equals("3") && pl_state.equals("0")){ //（评论）
			myHolder.tv_orderStatusText.setText("交易成功");
			myHolder.tv_cancel_order.setVisibility(View.GONE);
			myHolder.tv_rightbottom_bluebtn.setVisibility(View.VISIBLE);
			myHolder.tv_rightbottom_bluebtn.setText("去评价");
			
			
			myHolder.tv_rightbottom_bluebtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (TextUtils.isEmpty(finalOrder_id)){
						ToastUtils.toastShort(mContext,"订单相关信息不存在,无法操作");
					}else {
						if (mItemEvaluateClickListener == null){
							return;
						}
						mItemEvaluateClickListener.clickResponse(finalOrder_id,position);
					}
				}
			});
			
		} else if (state.equals("3") && pl_state.equals("1")){ //（不再评价）
			myHolder.tv_orderStatusText.setText("交易成功");
			myHolder.tv_cancel_order.setVisibility(View.GONE);
			myHolder.tv_rightbottom_bluebtn.setVisibility(View.GONE);
		} else {
			// Any other state clears the status text, hides both buttons and removes the blue
			// button's listener.
			myHolder.tv_orderStatusText.setText("");
			myHolder.tv_cancel_order.setVisibility(View.GONE);
			myHolder.tv_rightbottom_bluebtn.setVisibility(View.GONE);
			myHolder.tv_rightbottom_bluebtn.setOnClickListener(null);
		}
		

		myHolder.ll_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				jumpOrderdetails(finalOrder_id);
			}
		});
		
		
		// This handler is attached for every state, but it can only be tapped while the cancel
		// text is visible, which is state "0" alone.
		myHolder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(finalOrder_id)){
					ToastUtils.toastShort(mContext,"订单相关信息不存在,无法操作");
				}else {
					if (mItemCancelClickListener == null){
						return;
					}
					mItemCancelClickListener.clickResponse(finalOrder_id);
				}
			}
		});

	}

	private void jumpOrderdetails(String order_id) {
		// An empty id shows a toast; otherwise the id is passed under the "order_id" extra.
		if (TextUtils.isEmpty(order_id)){
			ToastUtils.toastShort(mContext, "详情信息不存在,去别处逛逛吧!");
		}else {
			Intent intent = new Intent(mContext, Jz2MyorderDetailsActivity.class);
			intent.putExtra("order_id",order_id);
			mContext.startActivity(intent);
		}
	}
	
}
