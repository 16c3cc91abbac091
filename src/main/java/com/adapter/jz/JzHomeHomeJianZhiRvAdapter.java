/*
 * Fills one card per DataBean with an avatar, title, work date, price per unit, three tag texts,
 * address, poster name and distance. Each field is read from the bean, and a missing value is
 * turned into "" so recycled cards never keep older text. Tapping click_item opens
 * JzHomeJianZhiDetailsActivity with the item's id, or shows a toast when the id is empty. The
 * listener stored by setItemClickListener is held in a field.
 */
package com.adapter.jz;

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

import com.app.home_activity.details.JzHomeJianZhiDetailsActivity;
import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.JzHomeJianZhiListBean;

import java.util.ArrayList;
import java.util.List;

public class JzHomeHomeJianZhiRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context mContext;
	private List<JzHomeJianZhiListBean.DataBean> data = new ArrayList<>();
	public JzHomeHomeJianZhiRvAdapter(Context context, List<JzHomeJianZhiListBean.DataBean> data){
		this.mContext=context;
		this.data=data;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.jz_homehome_jianzhi_rv_item, parent, false);
		MyHolder myHolder=new MyHolder(view);
		return myHolder;
	}


	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		initView(holder,position);
	}

	private OnItemClickListener mItemClickListener;

	public interface OnItemClickListener {
		void onItemClick(int position);
	}

	public void setItemClickListener(OnItemClickListener mItemClickListener) {
		this.mItemClickListener = mItemClickListener;
	}

	@Override
	public int getItemCount() {
		return data==null?0:data.size();
	}

	private void initView(RecyclerView.ViewHolder holder, int i) {
		MyHolder myHolder = (MyHolder) holder;

		myHolder.itemView.setTag(i);

		// Items with an empty avatar path get the default face image; otherwise Glide loads it at
		// 200x200 and shows the same default on error.
		String head_ico=data.get(i).getHead_ico();
		if(TextUtils.isEmpty(head_ico)){
			myHolder.iv.setImageResource(R.mipmap.defaultface);
		}else {
			Glide.with(mContext).load(myBaseActivity.netUrlAllPath(head_ico)).override(200, 200).error(R.mipmap.defaultface).into(myHolder.iv);
		}

		String name=data.get(i).getName();
		// Only null is replaced here, so an empty name simply stays empty.
		if(name==null)name="";
		myHolder.mm_title.setText(name);

		String work_date=data.get(i).getWork_date();
		if(TextUtils.isEmpty(work_date))work_date="";
		myHolder.tv_jianZhiTime.setText(work_date);

		String unit=data.get(i).getUnit();
		String price=data.get(i).getPrice();
		if(TextUtils.isEmpty(unit))unit="";
		if(TextUtils.isEmpty(price))price="";
		// Any "元" is stripped and then appended again as the suffix, so prices of "15元" and "15"
		// both show as "15元/" followed by the unit. An empty price shows only the suffix and unit.
		price=price.replace("元","");
		myHolder.tv_money.setText(price+"元/"+unit);

		String welfare=data.get(i).getWelfare();
		String sex =data.get(i).getSex();
		String require =data.get(i).getRequire();
		if(TextUtils.isEmpty(welfare))welfare="";
		if(TextUtils.isEmpty(sex))sex="";
		if(TextUtils.isEmpty(require))require="";
		myHolder.tv_tab1.setText(welfare);
		// When sex equals the first entry of jz_fabu_select_ok_jianzhi.sexs, the text gets a fixed
		// prefix before it; any other value is shown unchanged.
		myHolder.tv_tab2.setText(sex.equals(jz_fabu_select_ok_jianzhi.sexs[0])?"男女"+sex:sex);


		String type=data.get(i).getType();
		if(TextUtils.isEmpty(type))type="";
		myHolder.tv_tab3.setText(type);


		String content=data.get(i).getContent();
		if(TextUtils.isEmpty(content))content="";

		String province=data.get(i).getProvince();
		String city=data.get(i).getCity();
		String area=data.get(i).getArea();
		String address=data.get(i).getAddress();
		if(TextUtils.isEmpty(address))address="";

		if(TextUtils.isEmpty(province))province="";
		if(TextUtils.isEmpty(city))city="";
		if(TextUtils.isEmpty(area))area="";
		myHolder.tv_address.setText(address);

		String user_name=data.get(i).getUser_name();
		if(TextUtils.isEmpty(user_name))user_name="";
		myHolder.tv_userName.setText(user_name);
		
		
		String distance=data.get(i).getDistance();
		if(TextUtils.isEmpty(distance))distance="";
		// "km" is always appended, so an empty distance shows just "km".
		myHolder.tv_distance.setText(distance+"km");

		//商品id
		String goods_id=data.get(i).getId();
		// The anonymous listener can only capture a final variable, so the id, with null already
		// replaced by "", is copied into finalGoods_id.
		final String finalGoods_id;
		if(TextUtils.isEmpty(goods_id))goods_id="";
		finalGoods_id = goods_id;
		myHolder.click_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty id never reaches the details screen; the user only sees a short toast.
				if (TextUtils.isEmpty(finalGoods_id)) {
					Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
				}else {
					Intent intent=new Intent(mContext, JzHomeJianZhiDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					mContext.startActivity(intent);
				}
			}
		});

	}

	public static class MyHolder extends RecyclerView.ViewHolder {
		private final ImageView iv;
		private final TextView mm_title;
		private final TextView tv_money;
		private final TextView tv_tab1;
		private final TextView tv_tab2;
		private final TextView tv_tab3;
		private final TextView tv_address;
		private final TextView tv_userName;
		private final TextView tv_distance;
		private final View click_item;
		private final TextView tv_jianZhiTime;

		public MyHolder(View view) {
			super(view);

			mm_title= (TextView) view.findViewById(R.id.mm_title);
			tv_jianZhiTime= (TextView) view.findViewById(R.id.tv_jianZhiTime);
			tv_money= (TextView) view.findViewById(R.id.tv_money);
			tv_tab1= (TextView) view.findViewById(R.id.tv_tab1);
			tv_tab2= (TextView) view.findViewById(R.id.tv_tab2);
			tv_tab3= (TextView) view.findViewById(R.id.tv_tab3);
			tv_address= (TextView) view.findViewById(R.id.tv_address);
			tv_userName= (TextView) view.findViewById(R.id.tv_userName);
			tv_distance= (TextView) view.findViewById(R.id.tv_distance);
			click_item=view.findViewById(R.id.click_item);

			iv= (ImageView) view.findViewById(R.id.iv);
		}
	}
}
