/*
 * Binds a list of service providers into rows with name, rating, job number, distance, comment
 * count, avatar and a favourite label. Each item is cast from the base adapter's data to the
 * provider bean. Two strings fixed at construction steer every row: isStore equal to "1" switches
 * to a style without rating, comments, repair button and distance and tells the detail screen to
 * use that style, and maintainType prefixes the description. Each bind installs three click
 * handlers: the row opens the provider details, the phone icon opens the dialer, and the repair
 * button opens a booking screen, or the login screen when no user id is stored.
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
import com.app.home_activity.details.HomeShiFuDetails2Activity;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.bean.HomeTongChengFuWu2ListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.zhouyou.recyclerview.adapter.HelperRecyclerViewHolder;

//同城服务
public class HomeTongChengFuWu2RvAdapter<T> extends BaseAdapter<T> {
    private HomeTongChengFuWu2RvAdapter.OnItemClickListener mItemClickListener;
    public  void setItemClickListener(HomeTongChengFuWu2RvAdapter.OnItemClickListener itemClickListener){
        mItemClickListener = itemClickListener;
    }
    //上个界面点了家装 跟维修传的不一样,   家装  的显示风格 和维修的显示风格不一样 ,把评分  跟评论条数 隐藏 ,点进去的详情也不一样
    private String isStore ;
    private String maintainType ;
    /**
     * isStore and maintainType may be null; the bind code checks for null before using either.
     */
    public HomeTongChengFuWu2RvAdapter(Context context, String isStore , String maintainType) {
        super(context, R.layout.home_tongchengfuwu_rv_item);

        this.isStore = isStore;

        this.maintainType = maintainType;
    }
    @Override
    protected void HelperBindData(HelperRecyclerViewHolder holder, int position, T itemData) {

        final HomeTongChengFuWu2ListBean.DataBean oneData = (HomeTongChengFuWu2ListBean.DataBean) getData(position);

        String head_ico = oneData.getHead_ico();
        String seller_name = oneData.getSeller_name();
        String mobile = oneData.getMobile();
        String distance = oneData.getDistance();
        // A missing distance is shown as zero, for example "距离0km", and the same defaulted value
        // is passed to the detail screen.
        if(TextUtils.isEmpty(distance)){
            distance = "0";
        }
        String address = "距离" + distance + "km";
        String seller_no = oneData.getSeller_no();
        String commentCount = oneData.getComments();
        String grade = oneData.getGrade();



        if(seller_name == null){
            seller_name ="";
        }

        if(mobile == null){
            mobile ="";
        }
        if(address == null){
            address ="";
        }

        if(seller_no == null){
            seller_no ="";
        }

        if(commentCount == null){
            commentCount ="";
        }

        if(grade == null){
            grade ="";
        }
        // The grade must be a whole number. "4" gives 4 and "7" is capped to 5, while "4.5", an
        // empty string or any other non-integer text fails to parse and leaves 0. The same capped
        // value feeds both the rating bar and the score text.
        int level = 0;
        try {

            level = Integer.valueOf(grade);
        } catch (Exception e) {
        }
        if (level > 5) {
            level = 5;
        }

        RatingBar rb_score = (RatingBar)holder.getView(R.id.rb_score);
        rb_score.setRating(new Float(""+level));

        // With a maintainType such as A, the description reads A|工号： followed by the job number;
        // without one, only the job number part is shown.
        String description = TextUtils.isEmpty(maintainType) ? "" :maintainType+"|";


        // An empty comment count is shown as 0, so the label reads "0条评论".
        holder.setText(R.id.tv_userName, seller_name)
                .setText(R.id.tv_score, ""+level)
                .setText(R.id.tv_description, description+"工号："+seller_no)
                .setText(R.id.tv_address, address)
                .setText(R.id.tv_pingLunNumber, (TextUtils.isEmpty(commentCount) ? "0" :commentCount)+"条评论");


        ImageView image = (ImageView) holder.getView(R.id.mm_img);
        if (TextUtils.isEmpty(head_ico)) {
            image.setImageResource(R.mipmap.defaultface);
        } else {
            // The avatar path is expanded to a full URL by myBaseActivity.netUrlAllPath, loaded at
            // 200x200, and replaced by the default face on error.
            Glide.with(context).load(myBaseActivity.netUrlAllPath(head_ico)).override(200, 200).crossFade().error(R.mipmap.defaultface).into(image);
        }

        // The click handlers are anonymous classes, so they capture final copies of the defaulted
        // values taken during this bind.
        final String finalDistance = distance;
        final String finalTel = mobile;
        final String finalSeller_no = seller_no;
        final String finalUserName = seller_name;
        holder.setOnClickListener(R.id.ll_all, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at click time from the bean bound to this row; without one, a
                // message is shown instead of opening the details.
                String id = oneData.getId();
                if(TextUtils.isEmpty(id)){
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                Intent intent = new Intent(context,HomeShiFuDetails2Activity.class);
                intent.putExtra("id",id);
                intent.putExtra("distance", finalDistance);//距离
                // The detail screen receives "1" only when isStore is "1" and "0" otherwise, so it
                // uses the same style as the list.
                intent.putExtra("isJiaZhuangDetailsStyle",isStore!=null&&isStore.equals("1") ? "1":"0");
                mContext.startActivity(intent);

            }
        }).setOnClickListener(R.id.iv_tel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Dialing needs two checks: the PermissionUtil phone check and a CALL_PHONE grant.
                // If the first fails, a message tells the user how to enable it; if the second
                // fails, the click returns without action.
                if(PermissionUtil.permissionWhetherAllowed((Activity) mContext,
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
                // A logged-in user is recognised by a non-empty userId read through SpUtil with an
                // empty default; an empty value opens login instead of booking.
                String userId = SpUtil.spGet(context, "tcb", "userId", "");
                if (TextUtils.isEmpty(userId)) {
                    mContext.startActivity(new Intent(context, login.class));
                    return;
                }
                Intent intent = new Intent(context, HomeBaoXiuFuWuKaYuYueActivity.class);
                intent.putExtra("flag","home");
                intent.putExtra("seller_no",finalSeller_no);
                intent.putExtra("mobile",finalTel);
                intent.putExtra("seller_name",finalUserName);//商户名称
                mContext.startActivity(intent);

            }
        });


        //家装    隐藏掉 评分、评论数、报修按钮和距离
        if(isStore!=null&&isStore.equals("1")){
            holder.getView(R.id.rb_score).setVisibility(View.GONE);
            holder.getView(R.id.tv_score).setVisibility(View.GONE);
            holder.getView(R.id.tv_pingLunNumber).setVisibility(View.INVISIBLE);
            holder.getView(R.id.tv_baoXiu).setVisibility(View.GONE);
            holder.getView(R.id.tv_address).setVisibility(View.GONE);
        }



        // Only the exact value "1" shows the collected label; null is treated as "0", and any
        // other value shows the plain collect label.
        String is_fav = oneData.getIs_fav();
        if(is_fav == null){
            is_fav ="0";
        }
        if(is_fav.equals("1")){
            holder.setText(R.id.tv_love,"已收藏" );
        }else{
            holder.setText(R.id.tv_love,"收藏" );
        }



    }
    //define interface
    public static interface OnItemClickListener {
        void onItemClick(int position);

    }
}
