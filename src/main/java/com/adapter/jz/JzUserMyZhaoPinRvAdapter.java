/*
 * Binds a list of job-posting records to RecyclerView rows, each showing an avatar, title, work
 * date, pay rate, three tag texts, address, user name and a status label derived from a
 * rechargestu code. onCreateViewHolder inflates the row and MyHolder looks up its views once, then
 * onBindViewHolder hands off to initView, which fills those views from the record at the bound
 * position and attaches click handlers. Four optional listeners, each set through its own setter,
 * receive the row position when the user taps the whole row, the sign-up info view, the delete
 * view or the confirm-complete view. The confirm-complete view is shown only for code "2".
 */
package com.adapter.jz;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzUserMyZhaoPinListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserMyZhaoPinRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    private OnItemBaoMingInfoClickListener mItemBaoMingInfoClickListener;
    private OnItemDelClickListener mItemDelClickListener;
    private OnItemConfirmCompleteClickListener mItemConfirmCompleteClickListener;
    /**
     * Row source. The constructor argument replaces this initializer, so the list may end up null,
     * and getItemCount treats null as zero rows.
     */
    private List<JzUserMyZhaoPinListBean.DataBean> data = new ArrayList<>();

    /**
     * Keeps the caller's list reference itself, so later edits the caller makes to that list are
     * what subsequent binds read.
     */
    public JzUserMyZhaoPinRvAdapter(Context context, List<JzUserMyZhaoPinListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(mContext).inflate(R.layout.jz_user_myzhaopin_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // All binding work lives in initView, which also reattaches the click handlers on every
        // bind.
        initView(holder, position);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * @param mItemClickListener 设置监听器
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    public interface OnItemBaoMingInfoClickListener {
        void onBaoMingInfoItemClick(int position);
    }

    public void setmItemBaoMingInfoClickListener(OnItemBaoMingInfoClickListener mItemBaoMingInfoClickListener) {
        this.mItemBaoMingInfoClickListener = mItemBaoMingInfoClickListener;
    }

    public interface OnItemDelClickListener {
        void onItemDelClick(int position);
    }

    public void setmItemDelClickListener(OnItemDelClickListener mItemDelClickListener) {
        this.mItemDelClickListener = mItemDelClickListener;
    }

    public interface OnItemConfirmCompleteClickListener {
        void onItemConfirmCompleteClick(int position);
    }

    public void setmItemConfirmCompleteClickListener(OnItemConfirmCompleteClickListener mItemConfirmCompleteClickListener) {
        this.mItemConfirmCompleteClickListener = mItemConfirmCompleteClickListener;
    }

    @Override
    public int getItemCount() {

        return data == null ? 0 : data.size();
    }

    /**
     * Caches the row's child views so each bind avoids repeated findViewById lookups. The four
     * tappable targets are kept as plain Views because only their click and visibility are used.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final TextView tv_jianZhiTime;
        private final TextView tv_money;
        private final TextView tv_tab1;
        private final TextView tv_tab2;
        private final TextView tv_tab3;
        private final TextView tv_address;
        private final TextView tv_userName;
        private final View click_item;
        private final TextView tv_payStatus;
        private final ImageView iv;
        private final View tv_baoMingInfo;
        private final View tv_del;
        private final View tv_confirmComplete;

        public MyHolder(View view) {
            super(view);
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            tv_jianZhiTime = (TextView) view.findViewById(R.id.tv_jianZhiTime);
            tv_money = (TextView) view.findViewById(R.id.tv_money);
            tv_tab1 = (TextView) view.findViewById(R.id.tv_tab1);
            tv_tab2 = (TextView) view.findViewById(R.id.tv_tab2);
            tv_tab3 = (TextView) view.findViewById(R.id.tv_tab3);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            tv_userName = (TextView) view.findViewById(R.id.tv_userName);
            tv_payStatus = (TextView) view.findViewById(R.id.tv_payStatus);
            click_item = view.findViewById(R.id.click_item);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv_baoMingInfo = view.findViewById(R.id.tv_baoMingInfo);
            tv_del = view.findViewById(R.id.tv_del);
            tv_confirmComplete = view.findViewById(R.id.tv_confirmComplete);
        }
    }

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // The row's position is stored as its tag on every bind, so the tag follows the row when a
        // recycled holder is reused.
        myHolder.itemView.setTag(position);
        String head_ico = data.get(position).getHead_ico();

        // A recycled holder may still have a Glide load pending from an earlier row. Clearing it
        // first stops that load from replacing the default face set below.
        if (TextUtils.isEmpty(head_ico)) {
            Glide.clear(myHolder.iv);
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        } else {
            // The stored path goes through myBaseActivity.netUrlAllPath before loading. The image
            // is decoded at 200 by 200 pixels, and the default face shows if the load fails.
            Glide.with(mContext).load(myBaseActivity.netUrlAllPath(head_ico)).override(200, 200).error(R.mipmap.defaultface).into(myHolder.iv);
        }

        String name = data.get(position).getName();
        // Only null is replaced here. The later fields use TextUtils.isEmpty, which gives the same
        // shown text for an empty string.
        name = name == null ? "" : name;
        myHolder.mm_title.setText(name);
        String work_date = data.get(position).getWork_date();
        work_date = TextUtils.isEmpty(work_date) ? "" : work_date;
        myHolder.tv_jianZhiTime.setText(work_date);

        String unit = data.get(position).getUnit();
        String price = data.get(position).getPrice();
        unit = TextUtils.isEmpty(unit) ? "" : unit;
        price = TextUtils.isEmpty(price) ? "" : price;
        // Any 元 already in the price is removed before the suffix is added, so it appears once.
        // Price "50元" with unit "天" gives "50元/天", and when both are empty the text is "元/".
        price = price.replace("元", "");
        myHolder.tv_money.setText(price + "元/" + unit);

        String welfare = data.get(position).getWelfare();
        String sex = data.get(position).getSex();
        String require = data.get(position).getRequire();
        String type = data.get(position).getType();

        welfare = TextUtils.isEmpty(welfare) ? "" : welfare;
        sex = TextUtils.isEmpty(sex) ? "" : sex;
        require = TextUtils.isEmpty(require) ? "" : require;
        type = TextUtils.isEmpty(type) ? "" : type;

        myHolder.tv_tab1.setText(welfare);
        // When the sex text equals the first entry of jz_fabu_select_ok_jianzhi.sexs, it is shown
        // with 男女 in front. Any other value, including empty, is shown as is.
        sex = sex.equals(jz_fabu_select_ok_jianzhi.sexs[0]) ? "男女" + sex : sex;
        myHolder.tv_tab2.setText(sex);
        myHolder.tv_tab3.setText(type);

        String content = data.get(position).getContent();
        String province = data.get(position).getProvince();
        String city = data.get(position).getCity();
        String area = data.get(position).getArea();
        String address = data.get(position).getAddress();//详细地址
        address = TextUtils.isEmpty(address) ? "" : address;
        content = TextUtils.isEmpty(content) ? "" : content;
        province = TextUtils.isEmpty(province) ? "" : province;
        city = TextUtils.isEmpty(city) ? "" : city;
        area = TextUtils.isEmpty(area) ? "" : area;
        // Of the location fields read above, only the detailed address is put into the row.
        myHolder.tv_address.setText(address);

        String user_name = data.get(position).getUser_name();
        user_name = TextUtils.isEmpty(user_name) ? "" : user_name;
        myHolder.tv_userName.setText(user_name);

        //如果是进行中的话 则显示用来确认完成的
        if (data.get(position).getRechargestu().equals("2"))
            myHolder.tv_confirmComplete.setVisibility(View.VISIBLE);
        else myHolder.tv_confirmComplete.setVisibility(View.GONE);
        // Only codes 0, 1, 2 and 4 set a label. Any other code clears the label.
        String rechargestu = data.get(position).getRechargestu();
        if (rechargestu.equals("0"))
            myHolder.tv_payStatus.setText("未支付");
        else if (rechargestu.equals("1"))
            myHolder.tv_payStatus.setText("正在审核");
        else if (rechargestu.equals("2"))
            myHolder.tv_payStatus.setText("进行中");
        else if (rechargestu.equals("4"))
            myHolder.tv_payStatus.setText("已完成");
        else
            myHolder.tv_payStatus.setText("");
        // Each handler captures the position of this bind. It checks its listener when tapped, not
        // when attached, so a listener set after the rows are bound still receives taps.
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) {
                    return;
                }
                mItemClickListener.onItemClick(position);
            }
        });
        // Sign-up info taps go to mItemBaoMingInfoClickListener with the bound position, and are
        // dropped while it is null.
        myHolder.tv_baoMingInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemBaoMingInfoClickListener == null) {
                    return;
                }
                mItemBaoMingInfoClickListener.onBaoMingInfoItemClick(position);
            }
        });
        // Delete taps only report the position. Removing the record from data and notifying the
        // adapter are up to the listener.
        myHolder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemDelClickListener == null) {
                    return;
                }
                mItemDelClickListener.onItemDelClick(position);
            }
        });
        // This view is visible only for code "2", so this handler can only fire for rows in that
        // state.
        myHolder.tv_confirmComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemConfirmCompleteClickListener == null) {
                    return;
                }
                mItemConfirmCompleteClickListener.onItemConfirmCompleteClick(position);
            }
        });
    }
}
