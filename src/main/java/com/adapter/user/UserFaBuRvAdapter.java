/*
 * Binds one row of the user's published-posts list, whatever its category. The row's generic
 * DataBean is written to JSON with Gson and read back into one of eight category beans, chosen by
 * the numeric model_id. A description line is built from that bean's fields, the thumbnail is
 * loaded with Glide, and a tap on the row opens the detail screen for that category with the goods
 * id. The goods_id is set only inside the category switch and then captured by the click listener,
 * so a row whose model_id is outside 1–8 never gets one. Such a row only shows the "not found"
 * prompt when tapped. The fields getData, context, mContext and mmdialog are not declared here and
 * come from BaseAdapter.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.home_activity.details.HomeJobDetailsActivity;
import com.app.home_activity.details.HomeShiFuDetailsActivity;
import com.app.home_activity.details.HomeWuPin2DetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserFaBuListBean;
import com.data_bean.user.UserFaBuModel1Bean;
import com.data_bean.user.UserFaBuModel2Bean;
import com.data_bean.user.UserFaBuModel3Bean;
import com.data_bean.user.UserFaBuModel4Bean;
import com.data_bean.user.UserFaBuModel5Bean;
import com.data_bean.user.UserFaBuModel6Bean;
import com.data_bean.user.UserFaBuModel7Bean;
import com.data_bean.user.UserFaBuModel8Bean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 发布界面
 */
public class UserFaBuRvAdapter<T> extends BaseAdapter<T> {

	//同城
	public static final String TONG_CHENG_MODEL_ID="1";
	//招聘
	public static final String ZHAO_PIN_MODEL_ID="2";
	//二手物品
	public static final String WU2_MODEL_ID="3";
	//装修市场
	public static final String JIAZHUANG_MODEL_ID="4";
	//房产
	public static final String FANG2_MODEL_ID="5";
	//求职/简历
	public static final String QiU_ZHI_MODEL_ID="6";
	//租房
	public static final String ZU_FANG_MODEL_ID="7";
	//二手车
	public static final String CHE2_MODEL_ID="8";

	/**
	 * Every row inflates user_fabu_rv_item, so all view ids used in HelperBindData must exist in
	 * that layout.
	 */
	public UserFaBuRvAdapter(Context context) {
		super(context, R.layout.user_fabu_rv_item);
	}

	@Override
	protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T item) {
		// Ignores the item parameter and casts getData(position) instead, so the data handed to
		// this adapter must be UserFaBuListBean.DataBean objects whatever T is, or binding throws
		// ClassCastException.
		UserFaBuListBean.DataBean data =(UserFaBuListBean.DataBean) getData(position);

		//标题
		String title = data.getName();
		// A null name becomes an empty string so the title never shows the text "null"; case 8
		// later overwrites this title.
		title = title==null ? "":title;
		holder.setText(R.id.mm_title,title);
		//简介
		String description = "";

		String model_id = data.getModel_id();
		model_id = model_id ==null ? "":model_id;
		//按类型设置数据
		int model_id_int=0;
		// An empty or non-numeric model_id throws NumberFormatException, which is swallowed,
		// leaving 0 and sending the row to the else branch with an empty description.
		try {
			model_id_int=Integer.parseInt(model_id);
		}catch (Exception e){

		}
		Object info = data.getInfo();
		String goods_id="";
		// Zero is excluded explicitly because it is also the fallback when parsing fails.
		if(model_id_int!=0 && model_id_int<=8){
			Gson gson=new Gson();
			// This round trip converts the generic bean into a category bean: only properties
			// whose JSON names appear in DataBean's serialized form get filled in the target
			// class.
			String dataJsonStr = gson.toJson(data);
			// Logs the full serialized item on every bind, which includes every scroll that
			// rebinds a row.
			LogUtils.print_e("dataJsonStr",dataJsonStr);

			switch (model_id_int){
				case 1:
					UserFaBuModel1Bean beanM1 = gson.fromJson(dataJsonStr, UserFaBuModel1Bean.class);
					goods_id = beanM1.getGoods_id();
					String username = beanM1.getUsername();
					String address = beanM1.getAddress();
					// Only the describe text is shown for the local-services category; a null
					// value becomes empty.
					description = beanM1.getDescribe();
					description = description==null ? "":description;
					holder.setText(R.id.tv_description,description);
					break;
				case 2:
					UserFaBuModel2Bean beanM2 = gson.fromJson(dataJsonStr, UserFaBuModel2Bean.class);
					goods_id = beanM2.getGoods_id();
					String company = beanM2.getCompany();
					company = company==null ? "":company;
					String job = beanM2.getJob();
					job = job==null ? "":job;
					String address1 = beanM2.getAddress();
					address1 = address1==null ? "":address1;
					// Fields are joined with " | " after null checks, e.g. company "A", job "B"
					// and a null address give "A | B | ".
					description = company + " | " + job + " | " + address1;
					holder.setText(R.id.tv_description,description);
					break;
				case 3:
					UserFaBuModel3Bean beanM3 = gson.fromJson(dataJsonStr, UserFaBuModel3Bean.class);
					goods_id = beanM3.getGoods_id();
					String original_price = beanM3.getOriginal_price();
					original_price = original_price==null ? "":original_price;
					String sell_price = beanM3.getSell_price();
					sell_price = sell_price==null ? "":sell_price;
					String describe = beanM3.getDescribe();
					describe = describe==null ? "":describe;
					// Current price comes before original price, e.g. sell "50", original null and
					// describe "good" give "现价:50 | 原价: | good".
					description = "现价:"+sell_price + " | 原价:" + original_price + " | " + describe;
					holder.setText(R.id.tv_description,description);
					break;
				case 4:
					UserFaBuModel4Bean beanM4 = gson.fromJson(dataJsonStr, UserFaBuModel4Bean.class);
					goods_id = beanM4.getGoods_id();
					String type = beanM4.getType();
					String describe4 = beanM4.getDescribe();
					String address4 = beanM4.getAddress();
					type = type==null ? "":type;
					describe4 = describe4==null ? "":describe4;
					address4 = address4==null ? "":address4;

					// Type code "1" and "2" map to fixed labels and any other code, including
					// empty, becomes empty, e.g. "3" with describe "x" and address "y" gives " | x
					// | y".
					type= type.equals("1")?"家装公司":type.equals("2")?"装饰材料公司":"";
					description = type + " | " + describe4 + " | " + address4;
					holder.setText(R.id.tv_description,description);
					break;
				case 5:
					UserFaBuModel5Bean beanM5 = gson.fromJson(dataJsonStr, UserFaBuModel5Bean.class);
					goods_id = beanM5.getGoods_id();
					String house5 = beanM5.getHouse();
					String area5 = beanM5.getArea();
					String hall5 = beanM5.getHall();
					house5 = house5==null ? "":house5;
					area5 = area5==null ? "":area5;
					hall5 = hall5==null ? "":hall5;
					// Only area and hall reach the description, e.g. area "90" and hall "2" give
					// "90 | 2".
					description = area5 + " | " + hall5;
					holder.setText(R.id.tv_description,description);
					break;
				case 6:
					UserFaBuModel6Bean beanM6 = gson.fromJson(dataJsonStr, UserFaBuModel6Bean.class);
					goods_id = beanM6.getGoods_id();
					String sex6 = beanM6.getSex();
					String age6 = beanM6.getAge();
					String job6 = beanM6.getJob();
					sex6 = sex6==null ? "":sex6;
					age6 = age6==null ? "":age6;
					job6 = job6==null ? "":job6;
					// The age gets a "年龄:" prefix, e.g. sex "男", age "25", job "司机" give "男 |
					// 年龄:25 | 司机".
					description = sex6 + " | " + "年龄:"+age6 + " | " + job6;
					holder.setText(R.id.tv_description,description);
					break;
				case 7:
					UserFaBuModel7Bean beanM7 = gson.fromJson(dataJsonStr, UserFaBuModel7Bean.class);
					goods_id = beanM7.getGoods_id();
					String house7 = beanM7.getHouse();
					String area7 = beanM7.getArea();
					String hall7 = beanM7.getHall();
					house7 = house7==null ? "":house7;
					area7 = area7==null ? "":area7;
					hall7 = hall7==null ? "":hall7;
					// Rentals use the same area | hall format as property sales.
					description = area7 + " | " + hall7;
					holder.setText(R.id.tv_description,description);
					break;
				case 8:
					UserFaBuModel8Bean beanM8 = gson.fromJson(dataJsonStr, UserFaBuModel8Bean.class);
					goods_id = beanM8.getGoods_id();
					String car_price8 = beanM8.getCar_price();
					String get_time8 = beanM8.getGet_time();
					String grears_type8 = beanM8.getGrears_type();
					String configuration8 = beanM8.getConfiguration();
					car_price8 = car_price8==null ? "":car_price8;
					get_time8 = get_time8==null ? "":get_time8;
					grears_type8 = grears_type8==null ? "":grears_type8;
					configuration8 = configuration8==null ? "":configuration8;
					// The line is price, then configuration, then gearbox type, e.g. "8万 | 自动挡配置 |
					// 手动".
					description =  car_price8 + " | " + configuration8 + " | " +grears_type8;
					holder.setText(R.id.tv_description,description);
					String brand_name = beanM8.getBrand_name();
					brand_name = brand_name==null ? "":brand_name;
					// For cars the title set above is replaced by the brand name, so a null brand
					// leaves the title blank even if the item has a name.
					title = brand_name;
					holder.setText(R.id.mm_title,title);
					break;
			}
		}else {
			// Rows outside 1–8 get an empty description, so a recycled holder does not keep the
			// previous row's text.
			holder.setText(R.id.tv_description,description);
		}
		ImageView view = holder.getView(R.id.mm_img);
		String imgPath = data.getImg();
		// A null or empty image path shows the default image directly without starting a Glide
		// request.
		if(TextUtils.isEmpty(imgPath)){
			view.setImageResource(R.mipmap.mmdefault);
		}else {
			// The path goes through myBaseActivity.netUrlAllPath before loading. The image is
			// resized to 200×200 and cross-faded in, and the default image is used both while
			// loading and on failure.
			Glide.with(context)
					.load(myBaseActivity.netUrlAllPath(imgPath))
					.override(200,200)
					.crossFade()
					.placeholder(R.mipmap.mmdefault)
					.error(R.mipmap.mmdefault)
					.into(view);
		}


		// Copies into final locals so the anonymous listener can capture the values as they were
		// at bind time; each rebind installs a new listener with the new values.
		final String finalGoods_id = goods_id;
		final String finalModel_id = model_id;
		holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty goods_id covers both an item without an id and any row whose model_id
				// fell outside the switch.
				if(TextUtils.isEmpty(finalGoods_id)){
					mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
					return;
				}
				// Routing compares the raw model_id string rather than the parsed int, so "08"
				// fills the car description above but matches no constant here and ends in the
				// final else prompt.
				if(finalModel_id.equals(CHE2_MODEL_ID)){//二手车
					Intent intent = new Intent(context, HomeCarDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(ZU_FANG_MODEL_ID)){//租房
					// Rentals and property sales share HomeHouseDetailsActivity and are told apart
					// only by is_rent, "1" here and "0" for sales.
					Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					intent.putExtra("is_rent","1");
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(QiU_ZHI_MODEL_ID)){//求职
					// Job seeking and recruitment share HomeJobDetailsActivity, with type "1" here
					// and "2" for recruitment.
					Intent intent = new Intent(context, HomeJobDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					intent.putExtra("type","1");
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(FANG2_MODEL_ID)){//房产
					Intent intent = new Intent(context, HomeHouseDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					intent.putExtra("is_rent","0");
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(JIAZHUANG_MODEL_ID)){//装修
					Intent intent = new Intent(context, HomeJiaZhuangDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(WU2_MODEL_ID)){//二手物品
					Intent intent = new Intent(context, HomeWuPin2DetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					// The second-hand goods screen is given an empty head_icon extra.
					intent.putExtra("head_icon","");
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(ZHAO_PIN_MODEL_ID)){//招聘
					Intent intent = new Intent(context, HomeJobDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					intent.putExtra("type","2");
					mContext.startActivity(intent);
				}else if(finalModel_id.equals(TONG_CHENG_MODEL_ID)){//同城
					// Model id 1 (同城) opens HomeShiFuDetailsActivity.
					Intent intent = new Intent(context, HomeShiFuDetailsActivity.class);
					intent.putExtra("id",finalGoods_id);
					mContext.startActivity(intent);
				}else {
					mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
					return;
				}
			}
		}).setOnClickListener(R.id.tv_refresh, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		}).setOnClickListener(R.id.tv_cancel, new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

	}
}
