/*
 * Binds service entries from the base adapter's data into rows showing name, description, address
 * and avatar, with the rating bar and score text always set to 5. isStore, fixed at construction,
 * hides the rating, comments, repair button and address when it equals "1". Each bind wires the
 * row to a details screen keyed by goods_id, the phone icon to the dialer, and the repair button
 * to a booking screen.
 */
package com.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.app.home_activity.HomeBaoXiuFuWuKaYuYueActivity;
import com.app.home_activity.details.HomeShiFuDetailsActivity;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWuListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

//同城服务 列表item
public class HomeTongChengFuWuRvAdapter<T> extends BaseAdapter<T> {

    private HomeTongChengFuWuRvAdapter.OnItemClickListener mItemClickListener;
    public  void setItemClickListener(HomeTongChengFuWuRvAdapter.OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }


    //上个界面点了家装 跟维修传的不一样,   家装  的显示风格 和维修的显示风格不一样 ,把评分  跟评论条数 隐藏
    private String isStore ;
    public HomeTongChengFuWuRvAdapter(Context context, String isStore) {
        super(context, R.layout.home_tongchengfuwu_rv_item);

        this.isStore = isStore;
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T itemData) {

        // The cast assumes every item in the data is this bean type; any other type raises
        // ClassCastException during binding.
        final HomeTongChengFuWuListBean.DataBean oneData = (HomeTongChengFuWuListBean.DataBean) getData(position);
        String img = oneData.getImg();
        oneData.getTitle();
        String username = oneData.getUsername();
        String mobile = oneData.getMobile();
        String address = oneData.getAddress();
        String describe = oneData.getDescribe();

        // Text fields default to empty strings, so no null reaches setText or the dial URI.
        if(username == null){
            username ="";
        }

        if(mobile == null){
            mobile ="";
        }
        if(address == null){
            address ="";
        }

        if(describe == null){
            describe ="";
        }




        // The score text here and the rating bar below are fixed at 5 and do not depend on the
        // entry.
        holder.setText(R.id.tv_userName, username)
                .setText(R.id.tv_score, "5")
                .setText(R.id.tv_description, describe)
                .setText(R.id.tv_address, address);


        ImageView image = (ImageView) holder.getView(R.id.mm_img);
        // A null or empty image path shows the default face directly; otherwise the path is
        // expanded to a full URL and loaded at 200x200, with the default face as the error
        // fallback.
        if (TextUtils.isEmpty(img)) {
            image.setImageResource(R.mipmap.defaultface);
        } else {
            Glide.with(context).load(myBaseActivity.netUrlAllPath(img)).override(200, 200).crossFade().error(R.mipmap.defaultface).into(image);
        }
        RatingBar rb_score = (RatingBar)holder.getView(R.id.rb_score);
        rb_score.setRating(new Float("5"));

        final String finalTel = mobile;
        final String finalUserName = username;
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // goods_id, not id, keys the details screen, which also receives the provider's
                // avatar path; a missing goods_id shows a message instead.
                String goods_id = oneData.getGoods_id();
                if(TextUtils.isEmpty(goods_id)){
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent intent = new Intent(context,HomeShiFuDetailsActivity.class);
                intent.putExtra("head_icon",oneData.getHead_ico());//商家头像
                intent.putExtra("id",goods_id);
                mContext.startActivity(intent);

            }
        }).setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Dialing runs only when both the PermissionUtil phone check and the CALL_PHONE
                // grant pass. A failed first check shows a message, and a failed second check
                // returns silently.
                if(PermissionUtil.permissionWhetherAllowed((Activity)mContext,
                        PermissionUtil.PHONE)){
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    Uri data = Uri.parse("tel:" + finalTel);
                    intent.setData(data);
                    if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    context.startActivity(intent);
                }else{
                    mmdialog.showSuccess("您取消了拨打电话的权限,需要时您可以自行在设置中开启");

                }

            }
        }).setOnClickListener(R.id.tv_baoXiu, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The booking screen opens without any login check, and the mobile number is read
                // from the bean again at click time with the same null default.
                Intent intent = new Intent(context, HomeBaoXiuFuWuKaYuYueActivity.class);
                intent.putExtra("flag","home");
                intent.putExtra("seller_no","test_seller_no");//测试用的 seller_no
                String mobile = oneData.getMobile();
                if(mobile == null){
                    mobile = "";
                }

                intent.putExtra("mobile",mobile);
                intent.putExtra("seller_name",finalUserName);//商户名称
                mContext.startActivity(intent);

            }
        });


        //家装    隐藏掉 评分、评论数、报修按钮和地址
        if(isStore!=null&&isStore.equals("1")){
            holder.getView(R.id.rb_score).setVisibility(View.GONE);
            holder.getView(R.id.tv_score).setVisibility(View.GONE);
            holder.getView(R.id.tv_pingLunNumber).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_baoXiu).setVisibility(View.GONE);
            holder.getView(R.id.tv_address).setVisibility(View.GONE);
        }
    }


    //define interface
    public static interface OnItemClickListener {
        void onItemClick(int position);

    }
}
