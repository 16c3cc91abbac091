/*
 * Binds a list of service-provider rows, each showing an avatar, name, region, star rating,
 * numeric score and phone icon. onCreateViewHolder inflates a row and makes the adapter that row's
 * click listener. initView stores the row position as the view tag, and onClick reads it back to
 * notify the OnItemClickListener set through setItemClickListener. Tapping the inner ll_all area
 * opens HomeShiFuDetails2Activity with the row's id and distance. Tapping the phone icon opens the
 * dialer after two permission checks. The constructor keeps the caller's list by reference, so
 * changes to that list need a notify call before rows rebind.
 */
package com.adapter.homePage;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.app.home_activity.details.HomeShiFuDetails2Activity;
import com.app.index_home.HomeIndexFragment1;
import com.bean.HomeTongChengFuWu2ListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class HomeFang2JingJiRenMoreRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeTongChengFuWu2ListBean.DataBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    };
    private PromptDialog mmdialog;
    /**
     * When true, the detail intent also carries isDesignerTypeDesigner set to "1". It is fixed at
     * construction.
     */
    private boolean isDesigner;

    public HomeFang2JingJiRenMoreRvAdapter(Context mContext, List<HomeTongChengFuWu2ListBean.DataBean> data, PromptDialog mmdialog,
                                           boolean isDesigner) {
        this.mContext = mContext;
        this.data = data;
        this.mmdialog = mmdialog;
        this.isDesigner = isDesigner;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the layout's own width and height
        // params but leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_fang2_jingjiren_more_rv_item, parent, false);
        MyHolder myHolder = new MyHolder(view);
        view.setOnClickListener(this);
        return myHolder;
    }


    @Override
    public void onClick(View v) {
        // Relies on initView having tagged this view with its position. The Integer is unboxed to
        // int for onItemClick, so the tag must be present.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((Integer) v.getTag());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are created.
        return data == null ? 0 : data.size();
    }


    /**
     * Null strings for avatar, name, grade, address and mobile are turned into empty strings
     * first, so TextUtils, startsWith and Integer parsing below never receive null.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // This tag is the position that onClick hands to the item listener.
        myHolder.itemView.setTag(position);
        //头像
        String img = data.get(position).getHead_ico();
        img = img == null ? "" : img;
        if (TextUtils.isEmpty(img)) {
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            //头像路径需要加前缀
            img = HomeIndexFragment1.getAllUrl(img);
            Glide.with(mContext)
                    .load(img)
                    //设置图片的宽高
                    .override(200, 200)
                    .error(R.mipmap.defaultface)//设置imageView设置一个加载错误时的占位图。
                    .into(myHolder.iv);

        }
        //姓名
        String seller_name = data.get(position).getSeller_name();
        seller_name = seller_name == null ? "" : seller_name;
        //等级
        String grade = data.get(position).getGrade();
        grade = grade == null ? "" : grade;
        //区域
        String address = data.get(position).getAddress();
        address = address == null ? "" : address;
        // Drops a leading "中国" only when something follows it. For example, "中国江苏南京" becomes
        // "江苏南京", while a bare "中国" stays as it is.
        if (address.startsWith("中国") && address.length() > 2) {
            address = address.substring(2);
        }
        //电话号码
        String mobile = data.get(position).getMobile();
        mobile = mobile == null ? "" : mobile;
        // Copied into a final local so the anonymous phone listener can capture it.
        final String finalMobile = mobile;
        myHolder.tv_name.setText(seller_name);
        myHolder.tv_quYu.setText(address);
        int grade1 = 0;
        // An empty or non-integer grade such as "" or "4.5" throws here and the exception is
        // swallowed, leaving the grade at 0.
        try {
            grade1 = Integer.valueOf(grade);
        } catch (Exception e) {
        }
        // The grade is capped only from above. "7" shows 5 stars and the text "5", while "3" shows
        // 3 stars and "3".
        grade1 = grade1 > 5 ? 5 : grade1;
        // The int is converted to a Float through its string form, so 3 becomes 3.0f.
        myHolder.rb_score.setRating(new Float(grade1 + ""));//需要最终星级
        myHolder.tv_score.setText(grade1 + "");
        //点击下方跳出详情页面
        myHolder.ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String id = data.get(position).getId();
                // A null or empty id shows a toast and opens nothing.
                if (TextUtils.isEmpty(id)) {
                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, HomeShiFuDetails2Activity.class);
                intent.putExtra("id", id);
                intent.putExtra("distance", data.get(position).getDistance());
                intent.putExtra("isDesigner", "1");//在多判断一下是否为硬装设计师
                if (isDesigner) {
                    intent.putExtra("isDesignerTypeDesigner", "1");
                }
                mContext.startActivity(intent);
            }
        });
        myHolder.iv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mContext is cast to Activity, so the adapter must be built with an Activity
                // context for the phone icon to work.
                if (PermissionUtil.permissionWhetherAllowed((Activity) mContext, PermissionUtil.PHONE)) {
                    //调起拨打电话界面
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_DIAL);
                    // Inside this listener the name data refers to this Uri, not the adapter's
                    // list. An empty mobile yields just "tel:".
                    Uri data = Uri.parse("tel:" + finalMobile);
                    intent.setData(data);
                    // Even after PermissionUtil allows it, the dialer opens only if CALL_PHONE is
                    // granted. Otherwise the tap returns silently, with no toast.
                    if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    mContext.startActivity(intent);
                } else {
                    Toast.makeText(mContext, "您取消了拨打电话的权限,需要时您可以自行在设置中开启", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * Looks up the row's views once per inflated row, so binding avoids repeated findViewById
     * calls. Each id must exist in home_fang2_jingjiren_more_rv_item, or its field stays null and
     * binding fails.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;//头像
        private final TextView tv_name;//姓名
        private final TextView tv_quYu;//所属区域
        private final View iv_tel;//拨打电话
        private final TextView tv_score;//分数
        private final RatingBar rb_score;//等级
        private final View ll_all;

        public MyHolder(View itemView) {
            super(itemView);
            iv = (ImageView) itemView.findViewById(R.id.iv);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rb_score = (RatingBar) itemView.findViewById(R.id.rb_score);
            tv_quYu = (TextView) itemView.findViewById(R.id.tv_quYu);
            tv_score = (TextView) itemView.findViewById(R.id.tv_score);
            ll_all = itemView.findViewById(R.id.ll_all);
            iv_tel = itemView.findViewById(R.id.iv_tel);
        }
    }

    /**
     * Receives the adapter position taken from the tapped row's tag.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
