/*
 * Supplies a fixed three-page image banner for a RecyclerView-based banner, picking one of four
 * local picture sets by the type given at construction. onCreateViewHolder inflates a single image
 * layout, onBindViewHolder chooses the picture from the type and the page position, and taps go to
 * an optional BannerLayout item-click listener along with that position. No data list is held: the
 * page count and the pictures are built in.
 */
package com.adapter.banner;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cc_yizhibao.dd_ck.R;
import com.example.library.banner.BannerLayout;

public class HomeInnerPageBannerAdapter extends RecyclerView.Adapter<HomeInnerPageBannerAdapter.MzViewHolder> {

    /**
     * 二手车
     */
    public static final int CHE_TYPE = 1;
    /**
     * 租房
     */
    public static final int ZUFANG_TYPE = 2;
    /**
     * 二房东
     */
    public static final int FANG2_TYPE = 3;
    /**
     * 家装
     */
    public static final int JIAZHUANG_TYPE = 4;

    private Context context;
    private BannerLayout.OnBannerItemClickListener onBannerItemClickListener;
    /**
     * Compared against the four *_TYPE constants in onBindViewHolder; a value matching none of
     * them sets no picture, so a recycled view keeps whatever image it last showed.
     */
    private int type;

    public HomeInnerPageBannerAdapter(Context context, int type) {
        this.context = context;
        this.type=type;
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
        ImageView imageView = holder.imageView;
        // Positions 0 and 1 pick the first and second picture, and every other position falls to
        // the third, which covers all pages because getItemCount returns 3.
        if(type==CHE_TYPE){
            imageView.setImageResource(position == 0 ? R.mipmap.home_che2_banner1 : position == 1 ? R.mipmap.home_che2_banner2 : R.mipmap.home_che2_banner3);
        }else if(type==ZUFANG_TYPE){
            imageView.setImageResource(position == 0 ? R.mipmap.home_zufang_banner1 : position == 1 ? R.mipmap.home_zufang_banner2 : R.mipmap.home_zufang_banner3);

        }else if(type==FANG2_TYPE){
            imageView.setImageResource(position == 0 ? R.mipmap.home_fang2_banner1 : position == 1 ? R.mipmap.home_fang2_banner2 : R.mipmap.home_fang2_banner3);

        }else if(type==JIAZHUANG_TYPE){
            imageView.setImageResource(position == 0 ? R.mipmap.home_jiazhuang_banner1 : position == 1 ? R.mipmap.home_jiazhuang_banner2 : R.mipmap.home_jiazhuang_banner3);

        }

        // The listener is read when the tap happens, so one set after binding still receives
        // clicks; the position passed is the one captured when this view was bound.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onBannerItemClickListener != null) {
                    onBannerItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Hard-coded to match the three pictures per type chosen in onBindViewHolder; raising it
        // would repeat the third picture.
        return 3;
    }

    class MzViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        MzViewHolder(View itemView) {
            super(itemView);
            // The id comes from the UI library's resource class, so the inflated item layout must
            // carry a view with that id for imageView to be found.
            imageView = (ImageView) itemView.findViewById(com.xuexiang.xui.R.id.image);
        }

    }
}
