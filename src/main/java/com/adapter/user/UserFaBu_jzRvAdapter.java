/*
 * A plain RecyclerView adapter that lists the user's part-time job posts from a list passed in by
 * the caller. Each bind fills the row's text views from the DataBean at that position, with null
 * or empty values blanked. It also maps the payment-status code to a label and to the visibility
 * of the edit area. Listeners forward the bound position to three optional callbacks for item,
 * cancel and edit, which are registered through setters and read only at click time. A tap on the
 * whole row goes to the adapter's own onClick, which takes the position from the tag that initView
 * stores on the row view.
 */
package com.adapter.user;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.home_activity.fabu.jz_fabu_select_ok_jianzhi;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.JzHomeMyFaBuListBean;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/**
 * 发布界面
 */
public class UserFaBu_jzRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The constructor replaces this empty list with the caller's list reference, so later changes
     * to that list show only after the caller notifies the adapter; a null list is tolerated by
     * getItemCount.
     */
    private List<JzHomeMyFaBuListBean.DataBean> data = new ArrayList<>();
    private Context mContext;
    private PromptDialog mmdialog;
    public UserFaBu_jzRvAdapter(Context mContext, List<JzHomeMyFaBuListBean.DataBean> data, PromptDialog mmdialog) {
        this.mContext=mContext;
        this.data=data;
        this.mmdialog=mmdialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        //加载条目布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_fabu_jz_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // The adapter itself handles whole-row taps, and onClick depends on the position tag that
        // initView sets during binding.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onClick(View v) {

        if (mItemClickListener != null) {
            // The tag is boxed as an Integer in initView, so this cast unboxes it back to the row
            // position.
            mItemClickListener.onItemClick((int) v.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        initView(holder, position);
    }


    /**
     * Looks up each child view once per holder so that rebinding on scroll avoids repeated
     * findViewById calls.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView mm_title;
        private final TextView tv_description;
        private final TextView tv_jianZhiTime;
        private final TextView tv_money;
        private final TextView tv_tab1;
        private final TextView tv_tab2;
        private final TextView tv_tab3;
        private final TextView tv_address;
        private final View click_item;
        /**
         * tv_cancel and ll_edit are kept as plain Views because they only get click listeners and,
         * for ll_edit, visibility changes.
         */
        private final View tv_cancel;
        private final TextView tv_payStatus;
        private final View ll_edit;

        public MyHolder(View itemView) {
            super(itemView);
            mm_title = itemView.findViewById(R.id.mm_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            tv_jianZhiTime = itemView.findViewById(R.id.tv_jianZhiTime);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_tab1 = itemView.findViewById(R.id.tv_tab1);
            tv_tab2 = itemView.findViewById(R.id.tv_tab2);
            tv_tab3 = itemView.findViewById(R.id.tv_tab3);
            tv_address = itemView.findViewById(R.id.tv_address);
            tv_payStatus = itemView.findViewById(R.id.tv_payStatus);

            click_item = itemView.findViewById(R.id.click_item);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
            ll_edit = itemView.findViewById(R.id.ll_edit);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return data == null ? 0 : data.size();
    }



    /**
     * 填充数据
     *
     * @param holder
     * @param position
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder myHolder = (MyHolder) holder;
        // Stores the position on the row view for the adapter-level onClick; it is refreshed on
        // every bind.
        myHolder.itemView.setTag(position);

        String name = data.get(position).getName();
        name = name==null?"":name;
        myHolder.mm_title.setText(name);

        String work_date = data.get(position).getWork_date();
        work_date = TextUtils.isEmpty(work_date)?"":work_date;
        myHolder.tv_jianZhiTime.setText(work_date);

        String unit = data.get(position).getUnit();
        String price = data.get(position).getPrice();
        unit = TextUtils.isEmpty(unit)?"":unit;
        price = TextUtils.isEmpty(price)?"":price;
        // Removes any "元" already in the price before the "元/" suffix is added, e.g. price "100元"
        // and unit "天" give "100元/天", and both empty give "元/".
        price=price.replace("元","");
        myHolder.tv_money.setText(price+"元/"+unit);
        String  welfare = data.get(position).getWelfare();
        String sex = data.get(position).getSex();
        String require = data.get(position).getRequire();
        require = require==null?"":require;
        welfare=TextUtils.isEmpty(welfare)?"":welfare;
        sex=TextUtils.isEmpty(sex)?"":sex;

        require = TextUtils.isEmpty(require)?"":require;
        myHolder.tv_tab1.setText(welfare);
        // When sex equals jz_fabu_select_ok_jianzhi.sexs[0] the label is "男女" followed by that
        // value; any other value, including empty, is shown as is.
        myHolder.tv_tab2.setText(sex.equals(jz_fabu_select_ok_jianzhi.sexs[0])?"男女"+sex:sex);
        String type = data.get(position).getType();
        type = TextUtils.isEmpty(type)?"":type;
        myHolder.tv_tab3.setText(type);

        String content = data.get(position).getContent();
        content = TextUtils.isEmpty(content)?"":content;
        myHolder.tv_description.setText(content);

        String province = data.get(position).getProvince();//省
        String city = data.get(position).getCity();//市
        String area = data.get(position).getArea();//区
        String address = data.get(position).getAddress();//详细地址
        address = TextUtils.isEmpty(address)?"":address;
        province = TextUtils.isEmpty(province)?"":province;
        city = TextUtils.isEmpty(city)?"":city;
        area = TextUtils.isEmpty(area)?"":area;
        // The address parts are joined with no separator, in the order province, city, district,
        // street address.
        myHolder.tv_address.setText(province+city+area+address);

        //支付状态 0：未支付 1：正在审核 2：进行中 4：已完成
        String rechargestu = data.get(position).getRechargestu();
        // Only status "0" (unpaid) shows the edit area, and "1", "2" and "4" hide it. Any other
        // code, including null or "3", only clears the label and leaves ll_edit as a previous bind
        // of this recycled holder set it.
        if("0".equals(rechargestu)){
            myHolder.tv_payStatus.setText("未支付");
            myHolder.ll_edit.setVisibility(View.VISIBLE);
        }else if("1".equals(rechargestu)){
            myHolder.tv_payStatus.setText("正在审核");
            myHolder.ll_edit.setVisibility(View.GONE);
        }else if("2".equals(rechargestu)){
            myHolder.tv_payStatus.setText("进行中");
            myHolder.ll_edit.setVisibility(View.GONE);
        }else if("4".equals(rechargestu)){
            myHolder.tv_payStatus.setText("已完成");
            myHolder.ll_edit.setVisibility(View.GONE);
        }else{
            myHolder.tv_payStatus.setText("");
        }




        String id = data.get(position).getId();
        id=TextUtils.isEmpty(id)?"":id;

        //item
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mItemClickListener == null){
                    return;
                }
                mItemClickListener.onItemClick(position);
            }
        });

        // Each listener checks its callback when tapped, so a callback registered after binding
        // still takes effect without a rebind.
        myHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemCancelClickListener == null){
                    return;
                }
                onItemCancelClickListener.onItemCancelClick(position);
            }
        });

        myHolder.ll_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onItemEditClickListener == null){
                    return;
                }
                onItemEditClickListener.onItemEditClick(position);
            }
        });
    }




    /**
     * Passing null turns item-tap forwarding off, both for click_item and for whole-row taps.
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    /**
     * Implemented by the screen hosting the list; it receives the row position so it can look up
     * the post in its own copy of the list.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

    }

    private OnItemClickListener mItemClickListener;


    /**
     * Passing null makes taps on ll_edit do nothing.
     */
    public void setOnItemEditClickListener(OnItemEditClickListener onItemEditClickListener) {
        this.onItemEditClickListener = onItemEditClickListener;
    }

    public interface OnItemEditClickListener {
        void onItemEditClick(int position);

    }

    private OnItemEditClickListener onItemEditClickListener;



    /**
     * Passing null makes taps on tv_cancel do nothing.
     */
    public void setOnItemCancelClickListener(OnItemCancelClickListener onItemCancelClickListener) {
        this.onItemCancelClickListener = onItemCancelClickListener;
    }

    public interface OnItemCancelClickListener {
        void onItemCancelClick(int position);

    }

    private OnItemCancelClickListener onItemCancelClickListener;

}
