/*
 * Shows one text line per string in data and reports taps and long presses on each row's ll
 * container to the listeners set by setItemClickListener and setmItemLongClickListener. The
 * listeners are attached again on each bind with the bound position.
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class JzHomeBianMinPingLunRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
	private Context mContext;
	private List<String> data = new ArrayList<>();
	public JzHomeBianMinPingLunRvAdapter(Context context, List<String> data){
		this.mContext=context;
		this.data=data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.home_bianmin_pinglun_rv_item, parent, false);
		MyHolder myHolder=new MyHolder(view);
		return myHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		initView(holder,position);
	}

	private OnItemClickListener mItemClickListener;
	private OnItemLongClickListener mItemLongClickListener;
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	public interface OnItemLongClickListener {
		void onItemLongClick(int position);
	}

	public void setItemClickListener(OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	public void setmItemLongClickListener(OnItemLongClickListener mItemLongClickListener) {
		this.mItemLongClickListener = mItemLongClickListener;
	}

	@Override
	public int getItemCount() {
		return data==null?0:data.size();
	}

	private void initView(RecyclerView.ViewHolder holder, final int position) {
		MyHolder myHolder = (MyHolder) holder;

		myHolder.itemView.setTag(position);

		String info = data.get(position);
		// A null entry becomes "", so the recycled TextView is cleared rather than left showing an
		// older row's text.
		if(TextUtils.isEmpty(info))info="";
		myHolder.tv.setText(info);

		// New listeners are created on each bind so they capture this bind's position; a recycled
		// holder drops the listeners from its previous position.
		myHolder.ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mItemClickListener!=null){
					mItemClickListener.onItemClick(position);
				}
			}
		});

		myHolder.ll.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View view) {
				if(mItemLongClickListener!=null){
					mItemLongClickListener.onItemLongClick(position);
				}

				// Returning true consumes the long press even when no listener is set, so the
				// normal click does not follow it.
				return true;
			}
		});

	}

	public static class MyHolder extends RecyclerView.ViewHolder {
		private final TextView tv;
		private final View ll;

		public MyHolder(View view) {
			super(view);
			tv= (TextView) view.findViewById(R.id.tv);
			ll=view.findViewById(R.id.ll);
		}
	}
}
