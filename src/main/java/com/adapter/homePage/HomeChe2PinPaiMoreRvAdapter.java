/*
 * Shows the full brand list as rows with a name and a logo. When a brand has an image path, its
 * logo is loaded with Glide. Otherwise the name is compared against
 * HomeIndexFragment1.cheNameHaveIcons, and the icon at the same index of cheIcons is used. Tapping
 * click_item reports the position to the listener from setItemClickListener.
 */
package com.adapter.homePage;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.adapter.BaseAdapter;
import com.app.qiche.HomeIndexFragment1;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeChePinPaiListBean;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

/**
 * 新车-品牌-更多品牌item内容适配器
 */
public class HomeChe2PinPaiMoreRvAdapter<T> extends BaseAdapter<T> {
    private OnItemClickListener mItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener){
        this.mItemClickListener = mItemClickListener;
    }

    public HomeChe2PinPaiMoreRvAdapter(Context context) {
        super(context, R.layout.home_che2pinpaimore_rv_item);
    }

    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, final int position, T item) {
        // Every item is cast to HomeChePinPaiListBean.DataBean, so the adapter must hold those
        // beans.
        HomeChePinPaiListBean.DataBean bean = (HomeChePinPaiListBean.DataBean) getData(position);

        String text = bean.getBrand_name();//用于品牌标题辨认
        if (text == null) {text = "";}

        // May be null, and TextUtils.isEmpty below treats null and empty the same.
        String url = bean.getBrand_img();//品牌图片地址

        holder.setText(R.id.tv_pinpai, text);

        ImageView iv_pinpai = (ImageView) holder.getView(R.id.iv_pinpai);

        //没有图片地址时，已知品牌用本地预置图标，其余品牌不设置
        if (TextUtils.isEmpty(url)) {
            int resImg = 0;
            //菜单图标区分
            if (text.equals(HomeIndexFragment1.cheNameHaveIcons[0])) {
                resImg = HomeIndexFragment1.cheIcons[0];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[1])) {
                resImg = HomeIndexFragment1.cheIcons[1];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[2])) {
                resImg = HomeIndexFragment1.cheIcons[2];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[3])) {
                resImg = HomeIndexFragment1.cheIcons[3];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[4])) {
                resImg = HomeIndexFragment1.cheIcons[4];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[5])) {
                resImg = HomeIndexFragment1.cheIcons[5];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[6])) {
                resImg = HomeIndexFragment1.cheIcons[6];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[7])) {
                resImg = HomeIndexFragment1.cheIcons[7];
            } else if (text.equals(HomeIndexFragment1.cheNameHaveIcons[8])) {
                resImg = HomeIndexFragment1.cheIcons[8];
            }
            // 0 means no name matched; the image view is then cleared.
            Glide.clear(iv_pinpai);
            if(resImg!=0){
                iv_pinpai.setImageResource(resImg);
            } else {
                iv_pinpai.setImageDrawable(null);
            }
        } else {
            //加载网络图片
            Glide.with(context)
                    .load(myBaseActivity.netUrlAllPath(url))
                    .override(200, 200)//将会改变你里面想放的任何图的大小
                    .crossFade()//淡入代替过渡
                    .into(iv_pinpai);
        }

        // The listener is replaced on each bind and captures this bind's position.
        holder.setOnClickListener(R.id.click_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) {
                    return;
                }
                mItemClickListener.onItemClick(position);
            }
        });

    }


}
