/*
 * Shows one row per followed service provider: a cover image, name, minimum price, type, score,
 * monthly sales and city. The adapter holds the list it was given and reads from it on every bind.
 * Each bind also sets two click handlers. Tapping the row opens ServiceDetailsActivity with the
 * provider id, and tapping the delete text passes that id to the registered ItemDelClickListener.
 * When the id is empty, both handlers show a toast instead.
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
import android.widget.Toast;

import com.app.jz2_activity.ServiceDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyguanzhuListBean;

import java.util.ArrayList;
import java.util.List;

public class Jz2MyguanzhuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	/**
	 * The constructor replaces this empty list with the caller's list, so changes the caller makes
	 * to that list show up after a notify call.
	 */
	private List<Jz2MyguanzhuListBean.DataBean> data = new ArrayList<>();
	private Context mContext;
	private OnItemClickListener mItemClickListener;
	/**
	 * Stays null until setItemDelClickListener is called, and while it is null a tap on delete
	 * does nothing at all.
	 */
	private ItemDelClickListener itemDelClickListener;
	
	public Jz2MyguanzhuRvAdapter(Context mContext, List<Jz2MyguanzhuListBean.DataBean> data) {
		this.mContext=mContext;
		this.data = data;
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.jz2_myguanzhu_rv_item, parent, false);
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
	
	public void setItemDelClickListener(ItemDelClickListener itemDelClickListener) {
		this.itemDelClickListener = itemDelClickListener;
	}
	
	public interface ItemDelClickListener{
		/**
		 * Receives the provider id of the row whose delete text was tapped. It is never called
		 * with an empty id.
		 */
		void clickResponse(String serverp_id);
	}
	
	public interface OnItemClickListener {
		void onItemClick(int position);
	}
	
	@Override
	public int getItemCount() {
		// A null list counts as zero rows, so the RecyclerView shows nothing instead of failing.
		return data == null ? 0 : data.size();
	}
	
	
	/**
	 * Caches the row's child views once per inflated layout, so each rebind only sets values on
	 * them.
	 */
	public static class MyHolder extends RecyclerView.ViewHolder {
		
		private final TextView mm_title;
		private final TextView tv_money;
		private final TextView tv_tab;
		private final TextView tv_score;
		private final TextView tv_monthSale;
		private final TextView tv_address;
		private final View click_item;
		private final TextView tv_del;
		private final ImageView iv;
		
		public MyHolder(View view) {
			super(view);
			mm_title = (TextView) view.findViewById(R.id.mm_title);
			tv_money = (TextView) view.findViewById(R.id.tv_money);
			tv_tab = (TextView) view.findViewById(R.id.tv_tab);
			tv_score = (TextView) view.findViewById(R.id.tv_score);
			tv_monthSale = (TextView) view.findViewById(R.id.tv_monthSale);
			tv_address = (TextView) view.findViewById(R.id.tv_address);
			tv_del = (TextView) view.findViewById(R.id.tv_del);
			click_item = view.findViewById(R.id.click_item);
			iv = (ImageView) view.findViewById(R.id.iv);
		}
	}
	
	
	/**
	 * All of the row content and both click handlers are reset on every bind, because recycled
	 * holders still carry the previous row's values.
	 */
	private void initView(RecyclerView.ViewHolder holder, int position) {
		
		MyHolder myHolder = (MyHolder) holder;
		myHolder.itemView.setTag(position);
		
		
		String cover_img = data.get(position).getCover_img();
		// A null or empty cover goes straight to the local placeholder with no network load;
		// otherwise Glide loads a 200x200 image from the full URL, with separate loading and error
		// images.
		if (TextUtils.isEmpty(cover_img)){
			myHolder.iv.setImageResource(R.mipmap.jzsc_placeholder);

		}else {
			Glide.with(mContext)
					.load(myBaseActivity.netUrlAllPath(cover_img))
					.override(200, 200)
					.placeholder(R.mipmap.mmdefault)
					.error(R.mipmap.defaultface)
					.into(myHolder.iv);
		}


		String serverp_name = data.get(position).getServerp_name();
		// Each text field falls back to "" when it is null, so a recycled row never keeps the text
		// of an earlier provider.
		if (serverp_name==null){
			serverp_name="";
		}
		myHolder.mm_title.setText(serverp_name);
		
		String minprice = data.get(position).getMinprice();
		if (minprice==null){
			minprice="";
		}
		myHolder.tv_money.setText(minprice);
		
		String serverp_type = data.get(position).getServerp_type();
		if (serverp_type==null){
			serverp_type="";
		}
		myHolder.tv_tab.setText(serverp_type);
		
		String score = data.get(position).getScore();
		if (score==null){
			score="";
		}
		myHolder.tv_score.setText(score);

		
		String monthsale = data.get(position).getMonthsale();
		if (monthsale==null){
			monthsale="";
		}
		myHolder.tv_monthSale.setText(monthsale);
		
		String city = data.get(position).getCity();
		if (city==null){
			city="";
		}
		myHolder.tv_address.setText(city);


		String serverp_id = data.get(position).getServerp_id();
		// A null id is turned into "" so that both handlers below only need one emptiness check.
		if (TextUtils.isEmpty(serverp_id)){
			serverp_id = "";
		}
		// This copy is captured by the anonymous listeners and fixes the id as it was at bind
		// time.
		String finalServerp_id = serverp_id;
		myHolder.click_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// With an empty id a toast replaces navigation; otherwise the id is passed under
				// the "id" extra.
				if (TextUtils.isEmpty(finalServerp_id)){
					Toast.makeText(mContext, "服务商相关信息不存在,无法查看详情!", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent = new Intent(mContext, ServiceDetailsActivity.class);
					intent.putExtra("id",finalServerp_id);
					mContext.startActivity(intent);
				}

			}
		});

		myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener check comes before the id check, so with no listener set, even an
				// empty id shows no toast.
				if (itemDelClickListener==null){
					return;
				}


				if (TextUtils.isEmpty(finalServerp_id)){
					Toast.makeText(mContext, "服务商相关信息不存在,无法删除!", Toast.LENGTH_SHORT).show();
				}else {
					itemDelClickListener.clickResponse(finalServerp_id);
				}
			
			}
		});
	}
}
