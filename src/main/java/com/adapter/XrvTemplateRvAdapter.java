/*
 * Inflates one xrv_template_rv_item row per data entry and wires each row's click area. The click
 * opens JzHomeJianZhiDetailsActivity with an "id" extra if the id is non-empty. Otherwise it shows
 * a toast and stays on the current screen.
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
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.XrvTemplateListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板rv
 */
public class XrvTemplateRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mItemClickListener;
    /**
     * May be null, in which case getItemCount returns 0.
     */
    private List<XrvTemplateListBean.DataBean> data = new ArrayList<>();

    public XrvTemplateRvAdapter(Context context, List<XrvTemplateListBean.DataBean> data) {
        this.mContext = context;
        this.data = data;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.xrv_template_rv_item, parent, false);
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

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data == null ? 0 : data.size();
    }

    private void initView(final RecyclerView.ViewHolder holder, final int position) {

        final MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        //详情id
        String id = "";
        // Normalises the id to a non-null string, so the click guard only needs an emptiness
        // check.
        if (TextUtils.isEmpty(id)) id = "";
        // A final copy lets the anonymous listener capture the id.
        final String finalGoods_id = id;
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty id ends the click with a short toast, and no activity is started.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    Toast.makeText(mContext, "详情信息不存在,去别处逛逛吧!", Toast.LENGTH_SHORT).show();
                    return;
                }

                Intent intent = new Intent(mContext, JzHomeJianZhiDetailsActivity.class);
                intent.putExtra("id", finalGoods_id);
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the row's views once per inflated row. Each id must exist in xrv_template_rv_item.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final View click_item;
        private final ImageView iv;
        private final TextView mm_title;

        public MyHolder(View view) {
            super(view);
            mm_title = (TextView) view.findViewById(R.id.mm_title);
            click_item = view.findViewById(R.id.click_item);
            iv = (ImageView) view.findViewById(R.id.iv);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }


}
