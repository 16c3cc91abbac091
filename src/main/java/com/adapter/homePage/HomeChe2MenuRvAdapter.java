/*
 * Shows the vehicle-type menu, where each entry has a title and an icon. onCreateViewHolder
 * inflates the item and makes the adapter itself the click listener of the row root. initView
 * stores the row position in the root's tag, and onClick reads it back and passes it to the
 * listener given to setItemClickListener. Each icon is loaded from a remote address with Glide,
 * and a local image chosen by matching the title against fixed names is shown while it loads or if
 * it fails.
 */
package com.adapter.homePage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.home.HomeClassListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 新车车类型item内容适配器
 */
public class HomeChe2MenuRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context mContext;
    private List<HomeClassListBean.DataBean> data = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    /**
     * Local fallback icons at indices 0 to 4. Index 0 is used for any title that matches none of
     * the names checked in initView.
     */
    private int[] placeholderImgs=new int[]{//请求图片未完成时，默认填充图
            R.mipmap.aa1
            ,R.mipmap.aa2
            ,R.mipmap.aa3
            ,R.mipmap.aa4
            ,R.mipmap.aa5
    };

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * The caller's list is kept as given. A null list gives zero rows through getItemCount.
     */
    public HomeChe2MenuRvAdapter(Context mContext, List<HomeClassListBean.DataBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_menu_rv_item, parent, false);
        MyHolder holder = new MyHolder(view);
        // One listener instance serves every row and tells rows apart only by the tag written in
        // initView, so that tag must be set at bind time.
        view.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        initView(holder, position);
    }

    @Override
    public void onClick(View v) {
        if (mItemClickListener != null) {
            // The tag holds the Integer position stored during binding, unboxed here.
            int position = (int) v.getTag();
            mItemClickListener.onItemClick(position);
        }
    }

    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Binds one row in three steps: it writes the position tag, then the title, then picks and
     * shows the icon.
     */
    private void initView(RecyclerView.ViewHolder holder, int position) {
        MyHolder myHolder = (MyHolder) holder;
        myHolder.itemView.setTag(position);

        String text = data.get(position).getName();//用于菜单标题辨认
        // A null name becomes empty, so the equals comparisons below cannot throw and the title
        // shows blank.
        if (text == null) {text = "";}

        String url = data.get(position).getImg();
        if (url == null) {url = "";}

        myHolder.tv.setText(text);
        //菜单标题区分
        int img;
        // Examples: "货车" picks placeholderImgs[1], "SUV" picks placeholderImgs[4], and a title
        // matching none of these picks placeholderImgs[0].
        if (text.equals("货车") || text.equals("新能源车")) {
            img = placeholderImgs[1];
        } else if (text.equals("面包车") || text.equals("工程车")) {
            img = placeholderImgs[2];
        } else if (text.equals("轿车") || text.equals("新车")) {
            img = placeholderImgs[3];
        } else if (text.equals("SUV")) {
            img = placeholderImgs[4];
        } else {
            img = placeholderImgs[0];
        }

        //菜单icon显示控制
        if (!url.equals(""))
        {
            // A non-empty path is turned into a full address by HomeIndexFragment1.getAllUrl. The
            // chosen local icon fills in both during loading and on failure.
            Glide.with(mContext)
                    .load(HomeIndexFragment1.getAllUrl(url))
                    .crossFade()
                    .placeholder(img)//请求图片未完成时，要显示的图片
                    .error(img)//请求失败时，要显示的图片
                    .into(myHolder.iv);
        } else {
            // An empty path makes no network request, and the local icon is set directly.
            myHolder.iv.setImageResource(img);
        }

    }
    /**
     * 新车车类型item内容适配器内部ViewHolder
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv;
        private final TextView tv;
        private final View ll;

        public MyHolder(View view) {
            super(view);
            iv = (ImageView) view.findViewById(R.id.iv);
            tv = (TextView) view.findViewById(R.id.tv);
            ll = view.findViewById(R.id.ll);
        }
    }
}
