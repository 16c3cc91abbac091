/*
 * Renders the read-only product lines of one order: a product image, name, price, description,
 * quantity and type. Null text fields become empty strings before they are shown. A divider at the
 * top of the row is visible only on the first row, which gives the list a single top line. Every
 * bind rewrites all of the views, so holders can be recycled between rows.
 */
package com.adapter.user;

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
import com.data_bean.user.Jz2MyorderDetailsBean;

import java.util.ArrayList;
import java.util.List;

public class Jz2MyorderDetailsProductRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * The constructor replaces this empty list with the caller's list, and binds read from it
	 * directly by position.
	 */
	private List<Jz2MyorderDetailsBean.DataBean.ServerBean> data = new ArrayList<>();
	private Context mContext;
	private OnItemClickListener mItemClickListener;
	
	public Jz2MyorderDetailsProductRvAdapter(Context mContext, List<Jz2MyorderDetailsBean.DataBean.ServerBean> data) {
		this.mContext=mContext;
		this.data = data;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_myorderdetails_product_rvitem, parent, false);
		MyHolder holder = new MyHolder(view);
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		initView(holder,position);
	}
	
	public void setItemClickListener(OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return data == null ? 0 : data.size();
	}
	
	
	public static class MyHolder extends RecyclerView.ViewHolder {
		
		private final TextView mm_title;
		private final TextView tv_price;
		private final TextView tv_desc;
		private final TextView tv_number;
		private final TextView tv_tab;
		private final View click_item;
		private final View v_top;
		/**
		 * Stays visible only for position 0 so the divider appears once, above the first product.
		 */
		private final ImageView iv;
		
		public MyHolder(View view) {
			super(view);
			mm_title = (TextView) view.findViewById(R.id.mm_title);
			tv_price = (TextView) view.findViewById(R.id.tv_price);
			tv_desc = (TextView) view.findViewById(R.id.tv_desc);
			tv_number = (TextView) view.findViewById(R.id.tv_number);
			tv_tab = (TextView) view.findViewById(R.id.tv_tab);
			click_item = view.findViewById(R.id.click_item);
			v_top = view.findViewById(R.id.v_top);
			iv = (ImageView) view.findViewById(R.id.iv);
		}
	}
	
	
	private void initView(RecyclerView.ViewHolder holder, int position) {
		
		MyHolder myHolder = (MyHolder) holder;
		myHolder.itemView.setTag(position);
		
		
		// An empty image path uses the local placeholder without calling Glide; otherwise the
		// image is loaded at 200x200, and the same placeholder is used if the load fails.
		String product_img = data.get(position).getProduct_img();
		if (TextUtils.isEmpty(product_img)){
			myHolder.iv.setImageResource(R.mipmap.jzsc_placeholder);
		}else {
			Glide.with(mContext).load(myBaseActivity.netUrlAllPath(product_img))
					.override(200,200)
					.error(R.mipmap.jzsc_placeholder)
					.into(myHolder.iv);
		}

		// All five values are read first and then null-checked. Each null becomes "", so a
		// recycled row cannot show stale text.
		String product_num = data.get(position).getProduct_num();
		String product_price = data.get(position).getProduct_price();
		String product_name = data.get(position).getProduct_name();
		String product_type = data.get(position).getProduct_type();
		String product_desc = data.get(position).getProduct_desc();
		
		
		if (product_num==null){
			product_num="";
		}
		if (product_price==null){
			product_price="";
		}
		if (product_name==null){
			product_name="";
		}
		if (product_type==null){
			product_type="";
		}
		if (product_desc==null){
			product_desc="";
		}
		myHolder.mm_title.setText(product_name);
		myHolder.tv_price.setText(product_price);
		myHolder.tv_desc.setText(product_desc);
		myHolder.tv_number.setText(product_num);
		myHolder.tv_tab.setText(product_type);
		
		
		myHolder.click_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		
		
		//如果等于0的时候把每个listview的最上面的线条显示
		if (position == 0) {
			// Both branches set visibility explicitly, because a holder first bound at position 0
			// may later be reused for position 3 and must hide the line.
			myHolder.v_top.setVisibility(View.VISIBLE);
		} else {
			myHolder.v_top.setVisibility(View.GONE);
		}
	}
}
