/*
 * Shows a list of job entries. Each row shows an avatar, the name, the work date, a price per
 * unit, three tag texts, an address, a user name, a distance, and a pair of bottom texts chosen by
 * the entry's status code. The adapter itself is the click listener of every row's root view.
 * onClick reads the position that initView stores in the view's tag and passes it to the optional
 * OnItemClickListener. Every bind resets the status button's style before choosing it, because
 * holders are reused across positions.
 */
package com.adapter.jz;

import android.content.Context;
import android.graphics.Color;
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
import com.data_bean.user.JzUserMyJianZhiListBean;

import java.util.ArrayList;
import java.util.List;

public class JzUserMyJianZhiRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {


    private List<JzUserMyJianZhiListBean.DataBean> data=new ArrayList<>();
    private Context mContext;
    private String state;

    public JzUserMyJianZhiRvAdapter(Context mContext, List<JzUserMyJianZhiListBean.DataBean> data,String state) {
        this.mContext = mContext;
        this.data = data;
        this.state = state;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(mContext).inflate(R.layout.jz_user_myjianzhi_rv_item, parent, false);
        MyHolder holder=new MyHolder(view);
        // The listener is attached once per inflated view, while the tag it reads is refreshed on
        // every bind, so a recycled view reports its current position.
        view.setOnClickListener(this);
        return holder;
    }
    @Override
    public void onClick(View view) {
        if (onItemClickListener != null) {
            // The tag is an Integer set in initView before the row can be shown, so unboxing it as
            // int gives the bound adapter position.
            onItemClickListener.onItemClick((int) view.getTag());
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder,position);
    }
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private OnItemClickListener onItemClickListener;
    public void setItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder=(MyHolder)holder;
        // Stores the position that onClick later reads from the root view.
        myHolder.itemView.setTag(position);

        String head_ico=data.get(position).getHead_ico();
        //设置头像
        if(TextUtils.isEmpty(head_ico)){
            myHolder.iv.setImageResource(R.mipmap.defaultface);
        }else {
            String url= myBaseActivity.netUrlAllPath(head_ico);
            Glide.with(mContext).load(url).override(200, 200).error(R.mipmap.defaultface)
                    .into( myHolder.iv);
        }
        String name=data.get(position).getName();
        name=name==null?"":name;
        myHolder.mm_title.setText(name);


        String work_date=data.get(position).getWork_date();
        work_date=!TextUtils.isEmpty(work_date)? work_date:"";
        myHolder.tv_jianZhiTime.setText( work_date);


        String unit=data.get(position).getUnit();
        String price=data.get(position).getPrice();
        unit=!TextUtils.isEmpty(unit)? unit:"";
        price=!TextUtils.isEmpty(price)? price:"";
        // Any 元 already in the price is removed before 元/ and the unit are appended, so the unit
        // never appears twice. For example, price "50元" with unit "天" gives "50元/天"; when both are
        // empty the text is just "元/".
        price=price.replace("元","");
        price=(price+"元/"+unit);
        myHolder.tv_money.setText(price);


        String welfare=data.get(position).getWelfare();
        String sex=data.get(position).getSex();
        String require=data.get(position).getRequire();
        welfare=!TextUtils.isEmpty(welfare)?welfare:"";
        sex=!TextUtils.isEmpty(sex)?sex:"";
        require=!TextUtils.isEmpty(require)?require:"";
        myHolder.tv_tab1.setText(welfare);
        // Only when sex equals the first entry of jz_fabu_select_ok_jianzhi.sexs is it prefixed
        // with 男女; any other value is shown unchanged.
        sex=sex.equals(jz_fabu_select_ok_jianzhi.sexs[0])?"男女"+sex:sex;
        myHolder.tv_tab2.setText(sex);

        String type=data.get(position).getType();
        type=!TextUtils.isEmpty(type)?type:"";
        myHolder.tv_tab3.setText(type);
        String contents=data.get(position).getContent();
        contents=!TextUtils.isEmpty(contents)?contents:"";


        String province=data.get(position).getProvince();
        String city=data.get(position).getCity();
        String area=data.get(position).getArea();
        province=!TextUtils.isEmpty(province)?province:"";
        city=!TextUtils.isEmpty(city)?city:"";
        area=!TextUtils.isEmpty(area)?area:"";
        String address=data.get(position).getAddress();
        address=!TextUtils.isEmpty(address)?address:"";
        myHolder.tv_address.setText(address);
        String user_name=data.get(position).getUser_name();
        user_name=!TextUtils.isEmpty(user_name)?user_name:"";
        myHolder.tv_userName.setText(user_name);

        String distance=data.get(position).getDistance();
        distance=!TextUtils.isEmpty(distance)?distance:"";
        // The km suffix is always appended, so an empty distance shows as "km".
        myHolder.tv_distance.setText(distance+"km");

        String status=data.get(position).getStatus();//status
        status=!TextUtils.isEmpty(status)?status:"";
        // Restores the default background and black text before the status branches run. Statuses
        // 1 and 2 switch to a green background and white text, so without this reset a reused row
        // would keep that style for another status.
        myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_user_collection_delbg);
        myHolder.tv_bottom_right.setTextColor(Color.BLACK);
        // Status codes 0 to 3 each get their own pair of texts, and 4, 5 and 6 share the expired
        // texts. Any other value, including an empty status, clears both texts and makes the
        // button background transparent.
        if(status.equals("0")){
            myHolder.tv_bottom_left.setText("正在等待商家录用你");
            myHolder.tv_bottom_right.setText("取消报名");
        }else if(status.equals("1")){
            myHolder.tv_bottom_left.setText("请您准时到达指定地点");
            myHolder.tv_bottom_right.setText("已经录用");
            myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_color_jzgreen_corner13bg);
            myHolder.tv_bottom_right.setTextColor(Color.WHITE);

        }else if(status.equals("2")){
            myHolder.tv_bottom_left.setText("您现在可以领取工资了");
            myHolder.tv_bottom_right.setText("领取工资");
            myHolder.tv_bottom_right.setBackgroundResource(R.drawable.shape_jz_color_jzgreen_corner13bg);
            myHolder.tv_bottom_right.setTextColor(Color.WHITE);
        }else if(status.equals("3")){
            myHolder.tv_bottom_left.setText("您可以对您服务的商家进行评价");
            myHolder.tv_bottom_right.setText("已完成");
        }else if(status.equals("4")||status.equals("5")||status.equals("6")){
            myHolder.tv_bottom_left.setText("长时间没有响应,信息已过期");
            myHolder.tv_bottom_right.setText("信息已过期");
        }else {
            myHolder.tv_bottom_left.setText("");
            myHolder.tv_bottom_right.setText("");
            myHolder.tv_bottom_right.setBackgroundResource(R.color.transparent);
        }
    }
    /**
     * Finds every view of the row once, when it is inflated, so initView only sets values on views
     * it already holds.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {



        private final TextView mm_title,tv_jianZhiTime,tv_money,tv_tab1,tv_tab2,tv_tab3,tv_address,tv_userName,tv_distance,tv_bottom_left,tv_bottom_right;
        private final View click_item;
        private final ImageView iv;

        public MyHolder(View view) {
            super(view);

            mm_title= (TextView) view.findViewById(R.id.mm_title);
            tv_jianZhiTime= (TextView) view.findViewById(R.id.tv_jianZhiTime);
            tv_money= (TextView) view.findViewById(R.id.tv_money);
            tv_tab1= (TextView) view.findViewById(R.id.tv_tab1);
            tv_tab2= (TextView) view.findViewById(R.id.tv_tab2);
            tv_tab3= (TextView) view.findViewById(R.id.tv_tab3);
            tv_address= (TextView) view.findViewById(R.id.tv_address);
            tv_userName= (TextView) view.findViewById(R.id.tv_userName);
            tv_distance= (TextView) view.findViewById(R.id.tv_distance);
            tv_bottom_left= (TextView) view.findViewById(R.id.tv_bottom_left);
            tv_bottom_right= (TextView) view.findViewById(R.id.tv_bottom_right);
            click_item= view.findViewById(R.id.click_item);
            iv= (ImageView) view.findViewById(R.id.iv);
        }
    }

}
