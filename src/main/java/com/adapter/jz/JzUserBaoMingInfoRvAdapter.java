/*
 * Lists the applicants for one job, one row per DataBean, and shows the same work_date on every
 * row. Each row shows an avatar, name, an age worked out from the birthday by
 * getOneDateToTodayYearNumber, sex, pay, region and education. A footer message and button text
 * are chosen from the status code. The button is green with white text only for statuses "0" and
 * "2". Root taps reach the listener from setItemClickListener through the position stored as the
 * row tag.
 */
package com.adapter.jz;

import android.content.Context;
import android.graphics.Color;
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
import com.data_bean.user.JzUserBaoMingInfoListBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class JzUserBaoMingInfoRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  implements View.OnClickListener {
	private Context mContext;
	private List<JzUserBaoMingInfoListBean.DataBean> data= new ArrayList<>();
	/**
	 * One work date is passed to the constructor and printed on every row, whatever each bean
	 * holds.
	 */
	private String work_date;

	public JzUserBaoMingInfoRvAdapter(Context context, List<JzUserBaoMingInfoListBean.DataBean> data,String work_date){
		this.mContext=context;
		this.data=data;
		this.work_date=work_date;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.jz_user_baoming_info_rv_item, parent, false);
		MyHolder myHolder=new MyHolder(view);
		// The adapter is the click listener for every row root; onClick casts the tag written in
		// initView back to the position.
		view.setOnClickListener(this);
		return myHolder;
	}

	@Override
	public void onClick(View view) {
		if(mItemClickListener!=null){
			mItemClickListener.onItemClick((Integer) view.getTag());
		}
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

	private void initView(RecyclerView.ViewHolder holder, final int position) {
		MyHolder myHolder = (MyHolder) holder;

		myHolder.itemView.setTag(position);

		 JzUserBaoMingInfoListBean.DataBean bean=data.get(position);
		String name=bean.getName();
		String sex=bean.getSex();
		String brithday=bean.getBrithday();
		String mobile=bean.getMobile();
		String school=bean.getSchool();
		String education=bean.getEducation();
		String enroll=bean.getEnroll();
		String graduation=bean.getGraduation();
		String experience=bean.getExperience();
		String evaluation=bean.getEvaluation();
		String province=bean.getProvince();
		String city=bean.getCity();
		String area=bean.getArea();
		String status=bean.getStatus();
		String price=bean.getPrice();
		String unit=bean.getUnit();
		String head_ico=bean.getHead_ico();


		if(TextUtils.isEmpty(name))name="";
		if(TextUtils.isEmpty(sex))sex="";
		if(TextUtils.isEmpty(brithday))brithday="";
		if(TextUtils.isEmpty(mobile))mobile="";
		if(TextUtils.isEmpty(school))school="";
		if(TextUtils.isEmpty(education))education="";
		if(TextUtils.isEmpty(enroll))enroll="";
		if(TextUtils.isEmpty(graduation))graduation="";
		if(TextUtils.isEmpty(experience))experience="";
		if(TextUtils.isEmpty(evaluation))evaluation="";
		if(TextUtils.isEmpty(province))province="";
		if(TextUtils.isEmpty(city))city="";
		if(TextUtils.isEmpty(area))area="";
		if(TextUtils.isEmpty(price))price="";
		// The price is stripped of "元" before the suffix is added at display time, so "20元" and
		// "20" both show as "20元/" followed by the unit.
		price=price.replace("元","");
		if(TextUtils.isEmpty(unit))unit="";
		if(TextUtils.isEmpty(head_ico))head_ico="";

		if(TextUtils.isEmpty(head_ico)){
			myHolder.iv_userIcon.setImageResource(R.mipmap.defaultface);
		}else {
			Glide.with(mContext).load(myBaseActivity.netUrlAllPath(head_ico)).override(200, 200).error(R.mipmap.defaultface).into(myHolder.iv_userIcon);
		}

		myHolder.tv_title.setText(name);
		// The helper is called twice with the same input. If it returns null, the label text is
		// shown with the raw birthday string. Otherwise the year difference is shown with an age
		// suffix: a current year 25 greater than the birthday's leading year shows "25" with the
		// suffix.
		myHolder.tv_age.setText(getOneDateToTodayYearNumber(brithday)==null?"出生日期"+brithday:getOneDateToTodayYearNumber(brithday)+"岁");
		myHolder.tv_sex.setText(sex);
		myHolder.tv_money.setText(price+"元/"+unit);
		myHolder.tv_address.setText(province+city+area);
		myHolder.tv_xueLi.setText(education);
		myHolder.tv_workDate.setText("工作日期："+work_date);

		if(TextUtils.isEmpty(status))status="";
		// The grey background and black text are reset on every bind, before the status branches.
		// Otherwise a reused holder would keep the green style from an earlier "0" or "2" row.
		myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_user_collection_delbg);
		myHolder.tv_bottom_right.setTextColor(Color.BLACK);
		// Status "0" and "2" get the green background with white text. "1" and "3" keep the grey
		// style, and "4", "5" and "6" all show the expired texts.
		if(status.equals("0")){
			myHolder.tv_bottom_left.setText("应聘者正在等待您的录用");
			myHolder.tv_bottom_right.setText("确定录用");
			myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_color_jzgreen_corner13bg);
			myHolder.tv_bottom_right.setTextColor(Color.WHITE);
		}else if(status.equals("1")){
			myHolder.tv_bottom_left.setText("正在进行中");
			myHolder.tv_bottom_right.setText("等待完成");
		}else if(status.equals("2")){
			myHolder.tv_bottom_left.setText("应聘者正在催促您发放工资");
			myHolder.tv_bottom_right.setText("发放工资");
			myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_color_jzgreen_corner13bg);
			myHolder.tv_bottom_right.setTextColor(Color.WHITE);
		}else if(status.equals("3")){
			myHolder.tv_bottom_left.setText("正在等待您录用应聘者");
			myHolder.tv_bottom_right.setText("已完成");
		}else if(status.equals("4") || status.equals("5") || status.equals("6")){
			myHolder.tv_bottom_left.setText("信息已过期");
			myHolder.tv_bottom_right.setText("信息过期");
		}else {
			// Unknown or empty statuses clear both texts and make the button background
			// transparent; the text colour stays black from the reset above.
			myHolder.tv_bottom_left.setText("");
			myHolder.tv_bottom_right.setText("");
			myHolder.tv_bottom_right.setBackgroundResource(R.color.transparent);
		}
	}

	/**
	 * Gives the current calendar year minus the birthday's first four characters, as a string. It
	 * returns null when the birthday is empty, shorter than four characters, not a number in those
	 * four characters, or later than the current year. Month and day are ignored, so the result is
	 * a plain difference of years.
	 */
	private String getOneDateToTodayYearNumber(String brithday) {
		if(TextUtils.isEmpty(brithday))return null;
		if(brithday.length()<4)return null;
		String yearNum=brithday.substring(0,4);
		try{
			// The parsed value is not kept; the call only checks that the prefix is numeric, for
			// example "19xx" throws and gives null.
			Integer integer = Integer.valueOf(yearNum);
		}catch (Exception e){
			return null;
		}
		// The current year is taken as the first four characters of the current time formatted
		// with this pattern.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long nowTime=new Date().getTime();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(nowTime);
		String nowYearStr=sdf.format(calendar.getTime()).substring(0,4);

		int cha=Integer.valueOf(nowYearStr)-Integer.valueOf(yearNum);
		// A birth year later than the current year yields null rather than a negative age.
		if(cha<0)return null;

		return "" + cha;
	}


	public static class MyHolder extends RecyclerView.ViewHolder {
		private final TextView tv_title;
		private final TextView tv_age;
		private final TextView tv_sex;
		private final TextView tv_money;
		private final TextView tv_address;
		private final TextView tv_xueLi;
		private final TextView tv_workDate;
		private final TextView tv_bottom_left;
		private final TextView tv_bottom_right;
		private final ImageView iv_userIcon;


		public MyHolder(View view) {
			super(view);
			tv_title= (TextView) view.findViewById(R.id.tv_title);
			tv_age= (TextView) view.findViewById(R.id.tv_age);
			tv_sex= (TextView) view.findViewById(R.id.tv_sex);
			tv_money= (TextView) view.findViewById(R.id.tv_money);
			tv_address= (TextView) view.findViewById(R.id.tv_address);
			tv_xueLi= (TextView) view.findViewById(R.id.tv_xueLi);
			tv_workDate= (TextView) view.findViewById(R.id.tv_workDate);

			tv_bottom_left= (TextView) view.findViewById(R.id.tv_bottom_left);
			tv_bottom_right= (TextView) view.findViewById(R.id.tv_bottom_right);

			iv_userIcon= (ImageView) view.findViewById(R.id.iv_userIcon);
			
		}
	}
}
