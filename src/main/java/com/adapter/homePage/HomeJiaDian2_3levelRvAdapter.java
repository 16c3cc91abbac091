/*
 * Lists shared appliances. Each row has a name, a non-scrolling four-column grid of the item's
 * extend options drawn by HomeJiaDian2_3level3RvAdapter, and a lease button. The selection for the
 * whole list is the single pair checkItemIndexs (row, option). Every bind builds a fresh nested
 * adapter and status list from that pair, so picking an option in one row clears the pick in any
 * other row. The lease button finds the chosen option, resolves the goods id and opens
 * gongxiangjiadian_chuzu, or reports a problem through the PromptDialog.
 */
package com.adapter.homePage;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.home_activity.gongxiangjiadian_chuzu;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeJiaDianListbean;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

public class HomeJiaDian2_3levelRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<HomeJiaDianListbean.DataBean> data=null;
    private OnItemClickListener mItemClickListener;   //ItemClick监听
    private PromptDialog mmdialog;
    private Context mContext;

    public HomeJiaDian2_3levelRvAdapter(Context mContext, List<HomeJiaDianListbean.DataBean> data,PromptDialog dialog) {
        this.mContext = mContext;
        this.data = data;
        this.mmdialog=dialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //加载一个视图对象 , 回调出view对象, 使用MyHolder的包装类
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_jiadian_23level_2rvitem, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);   //初始化控件
    }

    //向外提供点击的方法(这使得向外点击的关键)
    public void setItemClickListener(OnItemClickListener itemClickListener) {
        HomeJiaDian2_3levelRvAdapter.this.mItemClickListener = itemClickListener;
    }
    private OnItemItemClickListener mItemItemClickListener;
    //ItemClick的回调接口
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setmItemItemClickListener(OnItemItemClickListener mItemItemClickListener) {
        this.mItemItemClickListener = mItemItemClickListener;
    }

    public  interface OnItemItemClickListener{

        void onItemClick(String gongxiangjiadianName,String checkName) ;
    }
    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
    //extend被选中 的索引
    private int[] checkItemIndexs=new int[]{-1,-1};

    private void initView(RecyclerView.ViewHolder holder, final int position) {
        MyHolder viewHolder = (MyHolder) holder;
        viewHolder.itemView.setTag(position);

        final String gongxiangjiadianName=data.get(position).getName();
        String name = gongxiangjiadianName;
        name = name == null ? "" : name;
        viewHolder.tv.setText(name);
        // The null-safe name, kept so the lease button can send it as goodsName.
        final String title=name;//标题




        // A tap on the name is only forwarded to the outer listener when one is set.
        viewHolder.tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener == null) return;
                mItemClickListener.onItemClick(position);
            }
        });
        //创建一个布局管理器
        NoScrollGridLayoutManager noScrollGridLayoutManager = new NoScrollGridLayoutManager(mContext,4);
        noScrollGridLayoutManager.setScrollEnabled(false);
        viewHolder.rv.setLayoutManager(noScrollGridLayoutManager);
        //获取到当前子Item中的子集合
        List<String> extend=data.get(position).getExtend();
        //如果数据为空
        final List<String> finalBeans = extend == null ?new ArrayList<String>() :extend;
        //默认状态全设置为0,被选中的索引处设置为1
        final List<String> checkStatusList=new ArrayList<>();
        for (int i = 0; i < finalBeans.size(); i++) {
            // Example: with checkItemIndexs {2,1}, row 2 with three options gets ["0","1","0"],
            // and every other row gets all "0".
            if (checkItemIndexs[0]==position&&i==checkItemIndexs[1])checkStatusList.add("1");
            else checkStatusList.add("0");
        }
        // The status list is passed by reference, so the nested adapter's write of "1" on a tap is
        // seen by the lease button closure below.
        final HomeJiaDian2_3level3RvAdapter homeJiaDian3Adapter=new HomeJiaDian2_3level3RvAdapter(mContext,finalBeans,checkStatusList);
        viewHolder.rv.setAdapter(homeJiaDian3Adapter);
        homeJiaDian3Adapter.setItemClickListener(new HomeJiaDian2_3level3RvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int index) {
                //更改one列表索引,update列表
                checkItemIndexs=new int[]{position,index};
                notifyDataSetChanged();
            }

        });
        viewHolder.tv_iWantALease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String extend="";
                //同时确定是否选中 1
                for (int i = 0; i < checkStatusList.size(); i++) {
                    // The first "1" wins; an option that is empty counts as not chosen and leads
                    // to the error below.
                    if(checkStatusList.get(i).equals("1")){
                        extend=finalBeans.get(i);
                        extend= TextUtils.isEmpty(extend)?"":extend;
                        break;
                    }
                }
                //不能为空了
                if(TextUtils.isEmpty(extend)){
                   mmdialog.showError("您还没有选择租赁项,或您选择的租赁项不存在");
                    return;
                }
                // goods_id is preferred and id is the fallback; for example, goods_id "" with id
                // "7" gives "7".
                String id=data.get(position).getGoods_id();
                String newid=data.get(position).getId();

                if(TextUtils.isEmpty(id))id=newid;

                if(TextUtils.isEmpty(id)){
                    // When both ids are empty, the message is shown and no screen opens.
                    mmdialog.showSuccess("该共享商品不存在,无法进行租赁");
                    return;
                }
                LogUtils.print_e("共享家电您选择的租赁项extend=",extend+" id="+id);
                // The extras passed on are id, goodsName (the row title) and extend (the chosen
                // option string).
                Intent intent=new Intent(mContext,gongxiangjiadian_chuzu.class);
                intent.putExtra("id", id);
                intent.putExtra("goodsName",title);
                intent.putExtra("extend",extend);
                mContext.startActivity(intent);
            }
        });

    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        private final TextView tv;
        private final RecyclerView rv;
        private final View tv_iWantALease;

        public MyHolder(View view) {
            super(view);
            tv = (TextView) view.findViewById(R.id.tv);
            rv = (RecyclerView) view.findViewById(R.id.rv);
            tv_iWantALease = view.findViewById(R.id.tv_iWantALease);
        }
    }
}
