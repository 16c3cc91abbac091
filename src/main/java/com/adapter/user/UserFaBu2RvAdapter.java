/*
 * Binds the user's published items to RecyclerView rows. Each row shows a title, a one-line
 * description, an image, and check, refresh and cancel controls. For each row, initView parses the
 * item's model_id and re-reads the item through Gson as the matching model bean to build the
 * description; the same model_id later picks which details screen a tap opens. The caller owns the
 * data list, a parallel list of "0"/"1" check flags, the select-all icon and a prompt dialog, and
 * passes them to the constructor; toggling a row's check writes into that shared list and updates
 * the select-all icon. Row, refresh and cancel taps go out through three listener interfaces set
 * after construction.
 */
package com.adapter.user;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.details.HomeCarDetailsActivity;
import com.app.home_activity.details.HomeHouseDetailsActivity;
import com.app.home_activity.details.HomeJiaZhuangDetailsActivity;
import com.app.home_activity.details.HomeJobDetailsActivity;
import com.app.home_activity.details.HomeShiFuDetailsActivity;
import com.app.home_activity.details.HomeWuPin2DetailsActivity;
import com.app.index_home.HomeIndexFragment1;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserFaBuListBean;
import com.data_bean.user.UserFaBuModel1Bean;
import com.data_bean.user.UserFaBuModel2Bean;
import com.data_bean.user.UserFaBuModel3Bean;
import com.data_bean.user.UserFaBuModel4Bean;
import com.data_bean.user.UserFaBuModel5Bean;
import com.data_bean.user.UserFaBuModel6Bean;
import com.data_bean.user.UserFaBuModel7Bean;
import com.data_bean.user.UserFaBuModel8Bean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import me.leefeng.promptlibrary.PromptDialog;

/*
     rv adapter
 */
public class UserFaBu2RvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    //接口变量
    private UserFaBu2RvAdapter.OnItemClickListener mItemClickListener;
    /**
     * Receives the adapter position when a row's refresh view is tapped; if it is left null, the
     * tap does nothing.
     */
    private OnItemRefreshClickListener onItemRefreshClickListener;
    /**
     * Receives the adapter position when a row's cancel view is tapped; if it is left null, the
     * tap does nothing.
     */
    private OnItemCancelClickListener onItemCancelClickListener;

    /**
     * Replaced by the caller's list in the constructor, so rows show that list as it stands when
     * they are bound; a null list gives zero rows.
     */
    private List<UserFaBuListBean.DataBean> data = new ArrayList<>();
    /**
     * Holds one flag per row, by index: "0" means unchecked and any other value means checked. It
     * must have at least as many entries as data, because initView reads the entry at each bound
     * position.
     */
    private List<String> rvItemCheckStatus = new ArrayList<>();
    /**
     * Set once in the constructor; decides whether every row shows or hides its check image.
     */
    private boolean isShowCheckImg;
    private Context mContext;
    /**
     * Select-all icon owned by the caller; the adapter only switches its image after a row's check
     * is toggled.
     */
    private final ImageView iv_allCheck;
    /**
     * Shows the message when a row has no details to open.
     */
    private final PromptDialog mmdialog;

    /**
     * Stores the caller's lists by reference rather than copying them, so the caller sees check
     * changes made here, and the caller's changes show up on the next bind.
     */
    public UserFaBu2RvAdapter(Context context, List<UserFaBuListBean.DataBean> collection_info_list, boolean
            isShowCheckImg, List<String> rvItemCheckStatus, ImageView iv_allCheck, PromptDialog mmdialog) {
        mContext = context;
        data = collection_info_list;
        this.isShowCheckImg = isShowCheckImg;
        this.rvItemCheckStatus = rvItemCheckStatus;
        this.iv_allCheck = iv_allCheck;
        this.mmdialog = mmdialog;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so that the RecyclerView, not the inflater, adds the
        // row to the parent.
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_fabu_rv_item, parent, false);
        //——3.*设置点击监听
        UserFaBu2RvAdapter.MyHolder myHolder = new UserFaBu2RvAdapter.MyHolder(view);
        // The adapter itself handles whole-row clicks; initView sets the row's tag to its position
        // on every bind, and onClick reads that tag.
        view.setOnClickListener(this);
        return myHolder;
    }


    /**
     * ——6、对外提供设置点击监听器的方法，在activity中调用
     */
    public void setItemClickListener(OnItemClickListener mItemClickListener) {
        // Optional; without it, whole-row clicks are ignored.
        this.mItemClickListener = mItemClickListener;
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position from the row's latest bind, stored as an Integer and unboxed
        // here to int.
        if (mItemClickListener != null) {
            mItemClickListener.onItemClick((int) view.getTag());
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // 绑定数据
        initView(holder, position);
    }


    //——4、对外的监听器接口
    public interface OnItemClickListener {
        /**
         * Receives the bound position of the clicked row, despite the parameter name.
         */
        void onItemClick(int view);
    }

    public interface OnItemRefreshClickListener {
        void onItemRefreshClick(int position);
    }

    /**
     * May be called at any time; the listener is read when the tap happens, not when the row is
     * bound.
     */
    public void setOnItemRefreshClickListener(OnItemRefreshClickListener onItemRefreshClickListener) {
        this.onItemRefreshClickListener = onItemRefreshClickListener;
    }

    public interface OnItemCancelClickListener {
        void onItemCancelClick(int position);
    }

    public void setOnItemCancelClickListener(OnItemCancelClickListener onItemCancelClickListener) {
        this.onItemCancelClickListener = onItemCancelClickListener;
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to the constructor.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    /**
     * Fills one row in a fixed order: title, description per model, image, tap-to-details handler,
     * refresh and cancel handlers, then the check mark. All the handlers capture position as it is
     * at bind time.
     */
    private void initView(RecyclerView.ViewHolder holder, final int position) {
        final MyHolder myHolder = (MyHolder) holder;
        // Read back by onClick to report which row was tapped.
        myHolder.itemView.setTag(position);
        //----------------------------------------------------------------------------------------
        // 1  title  data.get(position) --> [title ]
        String title = data.get(position).getName();
        // A null name becomes empty so setText never receives null; case 8 below may overwrite
        // this title.
        if (title == null) {
            title = "";
        }
        myHolder.mm_title.setText(title);
        //----------------------------------------------------------------------------------------
        // 2 --> data.get(position) --> [model_id, description]
        String goods_id = "";
        // model_id arrives as a string. The raw string, with null turned into "", is kept for the
        // details routing below, while its parsed int drives the description.
        String temp = data.get(position).getModel_id();
        String model_id = temp;
        if (model_id == null) {
            model_id = "";
        }
        int model_id_i = 0;
        // A non-numeric or empty model_id leaves model_id_i at 0, which clears the description
        // below; for example, "abc" and "" both give 0.
        try {
            model_id_i = Integer.parseInt(model_id);
        } catch (Exception e) {
        }
        data.get(position).getInfo();
        // Each value from 1 to 8 selects its own model bean and description layout.
        if (model_id_i != 0 && model_id_i <= 8) {  // 存在, 则展示描述; 不存在则空""
            //json string  >>  Model Bean
            Gson gson1 = new Gson();
            // Round-trips the item through JSON so that Gson can map it onto the model-specific
            // bean. Fields with matching JSON names carry over, and model fields missing from the
            // item stay null, which the null checks below turn into "".
            String dataJsonStr = gson1.toJson(data.get(position));
            LogUtils.print_e("dataJsonStr", dataJsonStr);

            String company;
            String work;
            String text;
            switch (model_id_i) {
                case 1:  // goods_id  username  address  describe

                    // Model 1 shows only the describe field; goods_id is kept for the details
                    // screen.
                    UserFaBuModel1Bean userFaBuModel1Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel1Bean.class);
                    goods_id = userFaBuModel1Bean.getGoods_id();

                    String username1 = userFaBuModel1Bean.getUsername();
                    String address1 = userFaBuModel1Bean.getAddress();
                    String description = userFaBuModel1Bean.getDescribe();
                    if (description == null) {
                        description = "";
                    }
                    myHolder.tv_description.setText(description);
                    break;
                case 2:  // goods_id  company  job  address
                    // Model 2 shows company, job and address separated by " | ", e.g. "A | B | C".
                    // Null parts become empty, so three nulls give " |  | ".
                    UserFaBuModel2Bean userFaBuModel2Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel2Bean.class);
                    goods_id = userFaBuModel2Bean.getGoods_id();

                    company = userFaBuModel2Bean.getCompany();
                    work = userFaBuModel2Bean.getJob();
                    String address = userFaBuModel2Bean.getAddress();
                    if (company == null) {
                        company = "";
                    }
                    if (work == null) {
                        work = "";
                    }
                    if (address == null) {
                        address = "";
                    }
                    String text_2 = company + " | " + work + " | " + address;
                    myHolder.tv_description.setText(text_2);
                    break;
                case 3:  // goods_id  original_price  sell_price  describe

                    UserFaBuModel3Bean userFaBuModel3Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel3Bean.class);
                    goods_id = userFaBuModel3Bean.getGoods_id();

                    String original_price = userFaBuModel3Bean.getOriginal_price();
                    String sell_price = userFaBuModel3Bean.getSell_price();
                    String describe = userFaBuModel3Bean.getDescribe();
                    if (original_price == null) {
                        original_price = "";
                    }
                    if (sell_price == null) {
                        sell_price = "";
                    }
                    if (describe == null) {
                        describe = "";
                    }
                    // Puts the current price before the original price, then the description; for
                    // sell "80", original "100" and describe "new", the text is "现价:80 | 原价:100 |
                    // new".
                    String text_3 = "现价:" + sell_price + " | 原价:" + original_price + " | " + describe;
                    myHolder.tv_description.setText(text_3);
                    break;
                case 4: // goods_id  type  describe  address

                    UserFaBuModel4Bean userFaBuModel4Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel4Bean.class);
                    goods_id = userFaBuModel4Bean.getGoods_id();

                    String type = userFaBuModel4Bean.getType();
                    String describe4 = userFaBuModel4Bean.getDescribe();
                    String address4 = userFaBuModel4Bean.getAddress();
                    if (type == null) {
                        type = "";
                    }
                    if (describe4 == null) {
                        describe4 = "";
                    }
                    if (address4 == null) {
                        address4 = "";
                    }
                    String text_4 = "";
                    // Type "1" and type "2" map to two fixed company labels; any other type leaves
                    // the label empty, so the text starts with " | ".
                    if (type.equals("1")) {
                        text_4 = "家装公司";
                    } else if (type.equals("2")) {
                        text_4 = "装饰材料公司";
                    }
                    text = text_4 + " | " + describe4 + " | " + address4;
                    myHolder.tv_description.setText(text);
                    break;
                case 5:  // goods_id  house  area  hall
                    UserFaBuModel5Bean userFaBuModel5Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel5Bean.class);
                    goods_id = userFaBuModel5Bean.getGoods_id();

                    String house = userFaBuModel5Bean.getHouse();
                    String area = userFaBuModel5Bean.getArea();
                    String hall = userFaBuModel5Bean.getHall();
                    if (area == null) {
                        area = "";
                    }
                    if (hall == null) {
                        hall = "";
                    }
                    // Only area and hall are shown; models 5 and 7 build the same text.
                    String text_5 = area + " | " + hall;
                    myHolder.tv_description.setText(text_5);
                    break;
                case 6:  // goods_id  sex  age  job

                    UserFaBuModel6Bean userFaBuModel6Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel6Bean.class);
                    goods_id = userFaBuModel6Bean.getGoods_id();

                    String sex6 = userFaBuModel6Bean.getSex();
                    String age6 = userFaBuModel6Bean.getAge();
                    String work6 = userFaBuModel6Bean.getJob();
                    if (sex6 == null) {
                        sex6 = "";
                    }
                    if (age6 == null) {
                        age6 = "";
                    }
                    if (work6 == null) {
                        work6 = "";
                    }
                    // Shows sex, then age after a fixed label, then job; sex "M", age "30" and job
                    // "cook" give "M | 年龄:30 | cook".
                    String text_6 = sex6 + " | 年龄:" + age6 + " | " + work6;
                    myHolder.tv_description.setText(text_6);
                    break;
                case 7: //  goods_id  house  area  hall
                    UserFaBuModel7Bean userFaBuModel7Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel7Bean.class);
                    goods_id = userFaBuModel7Bean.getGoods_id();

                    String house7 = userFaBuModel7Bean.getHouse();
                    String area7 = userFaBuModel7Bean.getArea();
                    String hall7 = userFaBuModel7Bean.getHall();

                    if (area7 == null) {
                        area7 = "";
                    }
                    if (hall7 == null) {
                        hall7 = "";
                    }
                    String text_7 = area7 + " | " + hall7;
                    myHolder.tv_description.setText(text_7);
                    break;
                case 8: //  车辆信息   goods_id  car_price  get_time  grears_type  configuration

                    UserFaBuModel8Bean userFaBuModel8Bean = new Gson().fromJson(dataJsonStr, UserFaBuModel8Bean.class);
                    goods_id = userFaBuModel8Bean.getGoods_id();

                    String car_price = userFaBuModel8Bean.getCar_price();
                    String get_time = userFaBuModel8Bean.getGet_time();
                    String grears_type = userFaBuModel8Bean.getGrears_type();
                    String configuration = userFaBuModel8Bean.getConfiguration();
                    if (car_price == null) {
                        car_price = "";
                    }
                    if (get_time == null) {
                        get_time = "";
                    }
                    if (grears_type == null) {
                        grears_type = "";
                    }
                    if (configuration == null) {
                        configuration = "";
                    }
                    // Shows price, configuration and gear type, in that order.
                    String text_8 = car_price + " | " + configuration + " | " + grears_type;
                    myHolder.tv_description.setText(text_8);


                    // Model 8 is the only case that replaces the row title, using the brand name
                    // instead of the item name.
                    String brand_name8 = userFaBuModel8Bean.getBrand_name();
                    if (brand_name8 == null) {
                        brand_name8 = "";
                    }
                    myHolder.mm_title.setText(brand_name8);
                    //----------------------------------------------------------------------------------------
                    break;
                default:
                    break;
            }
        } else {  // == 0   清空
            // The text must be cleared because a recycled row would otherwise keep the previous
            // item's description.
            myHolder.tv_description.setText("");
        }

        //----------------------------------------------------------------------------------------
        // 3   data.get(position) --> [image]
        String head_path = data.get(position).getImg();
        // An empty or null path shows the default image directly, without starting a Glide load.
        if (TextUtils.isEmpty(head_path)) {
            myHolder.mm_img.setImageResource(R.mipmap.mmdefault);
        } else {
            // The path goes through HomeIndexFragment1.getAllUrl before loading. The image is
            // requested at 200 by 200 pixels, with the default image as placeholder and on error.
            Glide.with(mContext).load(HomeIndexFragment1.getAllUrl(head_path)).override(200, 200)
                    .crossFade()
                    .placeholder(R.mipmap.mmdefault)
                    .error(R.mipmap.mmdefault)
                    .into(myHolder.mm_img);
        }

        //------------------------------------------------------------------------------------------
        //  详情页
        final String finalGoods_id = goods_id;
        // Final copies of goods_id and model_id let the click listener below capture the values
        // worked out for this bind.
        final String finalModel_id = model_id;
        myHolder.click_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An item whose goods_id came back null or empty, or whose model_id selected none
                // of the eight cases, has nothing to open, so the prompt is shown instead.
                if (TextUtils.isEmpty(finalGoods_id)) {
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                    return;
                }
                // Routing compares the raw model_id string. "5" and "7" both open house details,
                // with is_rent "0" and "1"; "2" and "6" both open job details, with type "2" and
                // "1"; "1", "3", "4" and "8" each open their own screen.
                if (finalModel_id.equals("8")) {  // 车辆信息
                    Intent intent1 = new Intent(mContext, HomeCarDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("7")) {
                    Intent intent1 = new Intent(mContext, HomeHouseDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    intent1.putExtra("is_rent", "1");
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("6")) {
                    Intent intent1 = new Intent(mContext, HomeJobDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    intent1.putExtra("type", "1");
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("5")) {
                    Intent intent1 = new Intent(mContext, HomeHouseDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    intent1.putExtra("is_rent", "0");
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("4")) {
                    Intent intent1 = new Intent(mContext, HomeJiaZhuangDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("3")) {  // 物品转让
                    Intent intent1 = new Intent(mContext, HomeWuPin2DetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    // Passes an empty head_icon to the goods details screen.
                    intent1.putExtra("head_icon", "");
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("2")) {
                    Intent intent1 = new Intent(mContext, HomeJobDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    intent1.putExtra("type", "2");
                    mContext.startActivity(intent1);
                } else if (finalModel_id.equals("1")) {
                    Intent intent1 = new Intent(mContext, HomeShiFuDetailsActivity.class);
                    intent1.putExtra("id", finalGoods_id);
                    mContext.startActivity(intent1);
                } else {
                    // Reached when goods_id is set but the string matches none of "1" to "8".
                    mmdialog.showSuccess("详情信息不存在,去别处逛逛吧!");
                }
            }
        });
        //----------------------------------------------------------------------------------------
        //  刷新 / 取消
        myHolder.tv_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is looked up at tap time, so one set after binding still receives
                // taps.
                if (onItemRefreshClickListener == null) {
                    return;
                }
                onItemRefreshClickListener.onItemRefreshClick(position);
            }
        });
        myHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemCancelClickListener == null) {
                    return;
                }
                onItemCancelClickListener.onItemCancelClick(position);
            }
        });
        //----------------------------------------------------------------------------------------
        //  全选
        if (isShowCheckImg) {
            // Uses GONE rather than INVISIBLE so the hidden check takes no space in the row.
            myHolder.iv_check.setVisibility(View.VISIBLE);
        } else {
            myHolder.iv_check.setVisibility(View.GONE);
        }
        // 条目选择状态---刷新处理
        if (rvItemCheckStatus.get(position).equals("0")) {
            // Set on every bind because a recycled row would otherwise keep the previous item's
            // check image.
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
        } else {
            myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
        }
        // 条目选择状态---勾选逻辑
        myHolder.iv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips this row's flag between "0" and "1" together with its image, so the list
                // and the screen stay in step.
                if (rvItemCheckStatus.get(position).equals("0")) {
                    rvItemCheckStatus.set(position, "1");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check);
                } else {
                    rvItemCheckStatus.set(position, "0");
                    myHolder.iv_check.setImageResource(R.mipmap.mycollection_check_not);
                }
                // 判断item条目是否全部=1, 若是, 则改变全选状态
                boolean isAll_1 = true;
                // Scans every flag and stops at the first "0"; the select-all icon is checked only
                // when no flag is "0". For flags ["1","0","1"], it stays unchecked.
                for (int i = 0; i < rvItemCheckStatus.size(); i++) {
                    if (rvItemCheckStatus.get(i).equals("0")) {
                        isAll_1 = false;
                        break;
                    }
                }
                if (isAll_1) {
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check);
                } else {
                    iv_allCheck.setImageResource(R.mipmap.mycollection_check_not);
                }
            }
        });
        //----------------------------------------------------------------------------------------
    }

    /**
     * Looks up the row's child views once per inflated row, so binding does not search the view
     * tree again.
     */
    public static class MyHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_check;
        private final TextView mm_title;
        private final TextView tv_description;
        private final ImageView mm_img;
        private final View click_item;
        private final TextView tv_refresh;
        private final TextView tv_cancel;

        public MyHolder(View itemView) {
            super(itemView);
            iv_check = itemView.findViewById(R.id.iv_check);
            mm_title = itemView.findViewById(R.id.mm_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            mm_img = itemView.findViewById(R.id.mm_img);
            click_item = itemView.findViewById(R.id.click_item);
            tv_refresh = itemView.findViewById(R.id.tv_refresh);
            tv_cancel = itemView.findViewById(R.id.tv_cancel);
        }
    }
}
