/*
 * Feeds a banner carousel from a list of image paths. Each page inflates mc_item_image, loads its
 * path with Glide through myBaseActivity.netUrlAllPath or shows the default picture, and forwards
 * taps to an optional listener set after construction. The constructor keeps the caller's list
 * reference rather than a copy, so later changes to that list show once the banner is refreshed.
 */
package com.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.example.library.banner.BannerLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner pages loaded from the network: one page per image path, in list order. A tap reports the
 * page position to the OnBannerItemClickListener.
 */
public class WebBannerAdapter extends RecyclerView.Adapter<WebBannerAdapter.MzViewHolder> {

    private Context context;
    private List<String> urlList;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;

    public WebBannerAdapter(Context context, List<String> urlList) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 and there are no pages
        // rather than a crash.
        this.urlList = urlList == null ? new ArrayList<String>() : urlList;
    }

    public void setOnBannerItemClickListener(BannerLayout.OnBannerItemClickListener onBannerItemClickListener) {
        this.onBannerItemClickListener = onBannerItemClickListener;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MzViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mc_item_image, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, final int position) {
        String url = urlList.get(position);
        // An empty path shows the default picture without a network load.
        if (TextUtils.isEmpty(url)) {
            holder.imageView.setImageResource(R.mipmap.mmdefault);
        } else {
            // error() shows the same default picture when the load fails, and crossFade fades the
            // loaded image in.
            Glide.with(context).load(myBaseActivity.netUrlAllPath(url)).crossFade().error(R.mipmap.mmdefault).into(holder.imageView);
        }
        // The click listener is set again on every bind, replacing the one on the recycled view,
        // and it captures this bind's position.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field is read at tap time, so a listener set after binding is still used;
                // with none set, the tap is ignored.
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return urlList.size();
    }

    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            // Looked up once per view holder, so binding does not search the layout again.
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

    }
}
