/*
 * Fills each RecyclerView row from a list of job entries, showing avatar, title, work date, pay,
 * three tag texts, address, publisher name and distance. Tapping the row's click area opens
 * JzHomeJianZhiDetailsActivity with the entry id, and tapping tv_tel hands the position and id to
 * the registered delete listener. A caller-supplied status list parallel to the data holds "0" for
 * unchecked rows. Tapping a row's check icon flips that entry and redraws the shared all-check
 * ImageView.
 */
package com.adapter;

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
import com.bean.UserMyCollectionListBean;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户--兼职--我的收藏
 */
public class UserMyCollectionRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * May be null, in which case getItemCount reports 0 and no row is bound.
     */
    private List<UserMyCollectionListBean.DataBean> data = new ArrayList<>();
    private OnItemDelClickListener mItemDelClickListener;
    private boolean isShowCheckImg;
    /**
     * Must hold at least one entry per data row, since binding and tapping index it by position.
     * The constructor stores the caller's list itself, so toggles made here are visible to the
     * caller.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();
    /**
     * Header icon owned by the caller, redrawn after every check toggle to show whether all rows
     * are selected.
     */
    private ImageView iv_allCheck;
    private String is_shiFu;

    /**
     * Stores the given list references without copying, so the caller must keep data and
     * rvItemCheckStatus in step when either changes.
     */
    public UserMyCollectionRvAdapter(Context context, List<UserMyCollectionListBean.DataBean> data, boolean isShowCheckImg, List<String> rvItemCheckStatus, ImageView iv_allCheck, String is_shiFu) {
        this.mContext = context;
        this.data = data;
        this.isShowCheckImg = isShowCheckImg;
        this.rvItemCheckStatus = rvItemCheckStatus;
        this.iv_allCheck = iv_allCheck;
        this.is_shiFu = is_shiFu;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the layout's root parameters apply.
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_mycollection_rv_item, parent, false);
        holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        initView(holder, position);
    }

    public void setItemClickListener(OnItemClickListener clickListener) {
        this.mItemClickListener = clickListener;
    }

    public void setmItemDelClickListener(OnItemDelClickListener clickListener) {
        this.mItemDelClickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return data == null ? 0 : data.size();
    }

    private void initView(final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        //头像
        String head_ico = data.get(position).getHead_ico();
        // An empty or null path shows the default face. Otherwise Glide loads the full URL built
        // by netUrlAllPath at 200x200 and falls back to the same default on error.
        if (TextUtils.isEmpty(head_ico)) {
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            Glide.with(mContext)
                    .load(myBaseActivity.netUrlAllPath(head_ico))
                    .override(200, 200)
                    .error(R.mipmap.defaultface)
                    .into(myHolder.iv);
        }

        //名称
        String name = data.get(position).getName();
        // Only null is replaced, so an empty name is shown as it is.
        if (name == null) name = "";
        myHolder.mm_title.setText(name);
        //时间
        String work_date = data.get(position).getWork_date();
        if (TextUtils.isEmpty(work_date)) work_date = "";
        myHolder.tv_jianZhiTime.setText(work_date);
        //工资
        String unit = data.get(position).getUnit();
        String price = data.get(position).getPrice();
        if (TextUtils.isEmpty(unit)) unit = "";
        if (TextUtils.isEmpty(price)) price = "";
        // Strips any 元 already in the price so the suffix is not doubled. For example, price "50元"
        // and unit "天" give "50元/天", and both empty give "元/".
        price = price.replace("元", "");
        myHolder.tv_money.setText(price + "元/" + unit);
        //福利待遇
        String welfare = data.get(position).getWelfare();
        //性别要求
        String sex = data.get(position).getSex();
        //相关要求
        String require = data.get(position).getRequire();
        if (TextUtils.isEmpty(welfare)) welfare = "";
        if (TextUtils.isEmpty(sex)) sex = "";
        if (TextUtils.isEmpty(require)) require = "";
        myHolder.tv_tab1.setText(welfare);
        // When sex equals the first entry of jz_fabu_select_ok_jianzhi.sexs, it gets the prefix
        // "男女". Any other value, including empty, is shown unchanged.
        if (sex.equals(jz_fabu_select_ok_jianzhi.sexs[0])) {
            sex = "男女" + sex;
        }
        myHolder.tv_tab2.setText(sex);
        //类型
        String type = data.get(position).getType();
        if (TextUtils.isEmpty(type)) type = "";
        myHolder.tv_tab3.setText(type);
        //详情内容
        String content = data.get(position).getContent();
        if (TextUtils.isEmpty(content)) content = "";
        //省
        String province = data.get(position).getProvince();
        //市
        String city = data.get(position).getCity();
        //区
        String area = data.get(position).getArea();
        //地址
        String address = data.get(position).getAddress();
        if (TextUtils.isEmpty(address)) address = "";
        if (TextUtils.isEmpty(province)) province = "";
        if (TextUtils.isEmpty(city)) city = "";
        if (TextUtils.isEmpty(area)) area = "";
        myHolder.tv_address.setText(address);

        //发布者名称
        String user_name = data.get(position).getUser_name();
        if (TextUtils.isEmpty(user_name)) user_name = "";
        myHolder.tv_userName.setText(user_name);
        //距离
        String distance = data.get(position).getDistance();
        if (TextUtils.isEmpty(distance)) distance = "";
        // An empty distance still shows the unit, so the text becomes "km".
        myHolder.tv_distance.setText(distance + "km");

        //详情id
        String id = data.get(position).getId();
        if (TextUtils.isEmpty(id)) id = "";
        // A final copy lets the anonymous click listeners below capture the id.
        final String finalGoods_id = id;
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id shows a toast and stops here, so the details screen is only opened
                // with a non-empty id.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, JzHomeJianZhiDetailsActivity.class);
                intent.putExtra("id", finalGoods_id);
                mContext.startActivity(intent);
            }
        });

        //删除收藏
        myHolder.tv_tel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without an id there is nothing to delete, so the listener is never called with
                // an empty id.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    Toast.makeText(mContext, "收藏相关信息不存在,无法删除!", Toast.LENGTH_SHORT).show();
                    return;
                }
                // With no delete listener registered, the tap does nothing.
                if (mItemDelClickListener == null) return;
                // position is the value captured when this row was bound, not one looked up again
                // at tap time.
                mItemDelClickListener.onItemDelClick(position, finalGoods_id);
            }
        });


        //checkimg show
        if (isShowCheckImg) {
            myHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_check.setVisibility(View.GONE);
        }
        // Only the exact string "0" means unchecked. Any other value draws the checked icon.
        if (rvItemCheckStatus.get(position).equals("0")) {
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
        } else {
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
        }
        myHolder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's status in the shared list and swaps its icon right away,
                // without rebinding the row.
                if (rvItemCheckStatus.get(position).equals("0")) {
                    //0--->1
                    rvItemCheckStatus.set(position, "1");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
                } else {
                    //1--->0
                    rvItemCheckStatus.set(position, "0");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
                }

                //判断allImg指向状态
                boolean isAll = true;
                // Stops at the first "0". An all-non-zero list, or an empty one, leaves isAll
                // true. For example, tapping index 1 in ["1","0","1"] makes every entry "1", so
                // the header turns checked.
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isAll = false;//只要有一个状态为不选中--->不全选
                        break;
                    }
                }
                iv_allCheck.setImageResource(isAll ?
                        R.mipmap.mycollection_check : R.mipmap.mycollection_check_not);
            }
        });
    }

    /**
     * Looks up each child view once per inflated row so binding does not search the layout again.
     * Every id must exist in user_mycollection_rv_item.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_jianZhiTime;
        private final TextView tv_money;
        private final TextView tv_tab1;
        private final TextView tv_tab2;
        private final TextView tv_tab3;
        private final TextView tv_address;
        private final TextView tv_userName;
        private final TextView tv_distance;
        private final TextView tv_tel;
        private final View click_item;
        private final ImageView iv;
        private final TextView mm_title;
        private final ImageView iv_check;

        public MyHolder(View view) {
            super(view);
            iv_check = (ImageView) view.findViewById(R.id.iv_check);
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            tv_jianZhiTime = (TextView) view.findViewById(R.id.tv_jianZhiTime);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_tab1 = (TextView) view.findViewById(R.id.tv_tab1);
            tv_tab2 = (TextView) view.findViewById(R.id.tv_tab2);
            tv_tab3 = (TextView) view.findViewById(R.id.tv_tab3);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            tv_distance = (TextView) view.findViewById(R.id.tv_distance);
            tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            click_item = view.findViewById(R.id.click_item);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    /**
     * Receives the tapped row's position.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Receives the row position captured at bind time and the entry id. The id is never empty,
     * because the tap handler checks for that first.
     */
    public interface OnItemDelClickListener {
        void onItemDelClick(int position, String goods_id);
    }


}
