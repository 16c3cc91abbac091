/*
 * Shows one image tile per entry of data and decides what a tap opens from the entry's type. data,
 * imgTypes and videos are matched by index. An entry whose type is "1" gets a play icon, and its
 * tap opens Jz2VideoDetailsActivity with the matching videos entry. Any other entry opens
 * HomeImgBigImgsActivity with the list of non-video paths and an index shifted past the videos
 * before it. A listener set through setItemClickListener also receives taps on the whole row,
 * using the position that initView stores as the row's tag.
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
import android.widget.Toast;

import com.app.home_activity.homePage.HomeImgBigImgsActivity;
import com.app.jz2_activity.Jz2VideoDetailsActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

public class JzHomeBianMinImgRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
	private Context mContext;
	private List<String> data = new ArrayList<>();
	private List<String> imgTypes = new ArrayList<>();
	private List<String> videos = new ArrayList<>();
	/**
	 * The three lists are kept as passed. imgTypes must have an entry for every index of data, or
	 * get throws when binding or on a tap; videos needs one only at video indexes that get tapped.
	 */
	public JzHomeBianMinImgRvAdapter(Context context, List<String> data, List<String> imgTypes, List<String> videos){
		this.mContext=context;
		this.data=data;
		this.imgTypes=imgTypes;
		this.videos=videos;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.home_bianmin_img_rv_item, parent, false);
		MyHolder myHolder=new MyHolder(view);
		// The adapter listens on every row root, and onClick reads the Integer tag that initView
		// sets. The tag therefore has to be set on each bind before any tap arrives.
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
		// A null data list shows an empty list instead of throwing.
		return data==null?0:data.size();
	}

	private void initView(RecyclerView.ViewHolder holder, final int position) {
		MyHolder myHolder = (MyHolder) holder;

		myHolder.itemView.setTag(position);

		final String img = data.get(position);
		// Glide.clear cancels any load still pending for a recycled ImageView, so an older request
		// cannot replace the default image set here.
		if(TextUtils.isEmpty(img)){
			Glide.clear(myHolder.iv);
			myHolder.iv.setImageResource(R.mipmap.mmdefault);
		}else{
			Glide.with(mContext).load(myBaseActivity.netUrlAllPath(img)).override(200,200).crossFade().placeholder(R.mipmap.mmdefault).error(R.mipmap.mmdefault).into(myHolder.iv);
		}

		myHolder.iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The type string "1" marks a video entry; every other value, including an empty
				// one, is treated as an image.
				if (imgTypes.get(position).equals("1")){
					Intent intent=new Intent(mContext, Jz2VideoDetailsActivity.class);
					intent.putExtra("videoUrl",videos.get(position));
					mContext.startActivity(intent);
				}else {
					if(TextUtils.isEmpty(img)){
						Toast.makeText(mContext,"图片相关信息不存在无法查看原图",Toast.LENGTH_SHORT).show();
						return;
					}
					List<String> imgUrls=new ArrayList<>();

					// count covers the video entries before position. Empty image paths stay in
					// imgUrls as "" so non-video indexes are not shifted. Example: types
					// "0","1","0" and a tap on position 2 give two URLs, count 1 and the string
					// "1".
					int count=0;
					for (int i=0;i<data.size();i++){
						if (imgTypes.get(i).equals("1")){
							if (i<position) count++;
						}else {
							if(!TextUtils.isEmpty(data.get(i))){
								imgUrls.add(data.get(i));
							}else {
								imgUrls.add("");
							}
						}
					}
					Intent intent=new Intent(mContext, HomeImgBigImgsActivity.class);
					intent.putExtra("imgUrls",(ArrayList<String>)imgUrls);
					intent.putExtra("position",(position-count)+"");
					mContext.startActivity(intent);

				}
			}
		});

		// Both branches set visibility because holders are reused, and a play icon left from an
		// earlier video row would otherwise stay visible.
		if (imgTypes.get(position).equals("1")){
			myHolder.icon_video_play.setVisibility(View.VISIBLE);
		}else {
			myHolder.icon_video_play.setVisibility(View.GONE);
		}

	}

	public static class MyHolder extends RecyclerView.ViewHolder {
		private final ImageView iv;
		private final ImageView icon_video_play;

		public MyHolder(View view) {
			super(view);
			iv = (ImageView) view.findViewById(R.id.iv);
			icon_video_play= (ImageView) view.findViewById(R.id.icon_video_play);
		}
	}
}
