/*
 * Shows one list of service categories, loaded by p_id from getHomeTongChengFuWu2_3level, and
 * opens a follow-up screen when an entry is tapped. onCreate reads the extras, sets up the list,
 * then sends the request. The adapter reports two kinds of taps, on a whole row and on an item
 * inside a row. Both kinds go through itemOnclickResult, which chooses the target activity from
 * flag and flag2 in the same way for every tap.
 */
package com.app.user_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.adapter.homePage.HomeTongChengFuWu2_3levelRvAdapter;
import com.app.home_activity.HomeTongChengFuWu2Activity;
import com.app.home_activity.fabu.fabu_select_ok_tongchengfuwu;
import com.app.home_activity.shifu_renzheng;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeTongChengFuWu2_3levelListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollLinearLayoutManager;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class shangwufuwu2 extends myBaseActivity {
    private Context context;
    private RecyclerView rv;
    private String p_id;
    /**
     * flag and flag2 are never null after initData, so the equals calls in itemOnclickResult
     * cannot throw.
     */
    private String flag;
    private String flag2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shangwufuwu);
        context = shangwufuwu2.this;
        ((TextView) findViewById(R.id.common_title)).setText("同城服务");
        // initData runs before getData because the request carries p_id.
        initData();
        initView();
        getData();
    }

    private void initView() {
        rv = (RecyclerView) findViewById(R.id.rv);
        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(context);
        // Scrolling is switched off on this manager.
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);
    }

    private void initData() {
        p_id = getIntent().getStringExtra("p_id");
        // With no p_id the message shows and finish is posted 1000 ms later. getData still runs,
        // because it has no guard of its own.
        if (TextUtils.isEmpty(p_id)) {
            mmdialog.showSuccess("同城服务信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }
        flag = getIntent().getStringExtra("flag");
        if (TextUtils.isEmpty(flag)) {
            flag = "";
        }
        flag2 = getIntent().getStringExtra("flag2");
        if (TextUtils.isEmpty(flag2)) {
            flag2 = "";
        }
    }

    public void getData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                List<HomeTongChengFuWu2_3levelListBean.DataBean> dataBeans = gson.fromJson(result, HomeTongChengFuWu2_3levelListBean.class).getData();

                // A reply without data becomes an empty list, so the adapter always receives a
                // list.
                if (dataBeans == null) {
                    dataBeans = new ArrayList<>();
                }
                LogUtils.print_e("同城服务二级分类及拓展 ", "实体类构建完毕");
                HomeTongChengFuWu2_3levelRvAdapter adapter = new HomeTongChengFuWu2_3levelRvAdapter(context, dataBeans);
                rv.setAdapter(adapter);
                List<HomeTongChengFuWu2_3levelListBean.DataBean> finalBeans = dataBeans;
                adapter.setItemClickListener(new HomeTongChengFuWu2_3levelRvAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {

                        // A row tap sends the row's type id. Its title, with null turned into "",
                        // is passed as both name and category, so the isStore check compares that
                        // title against the two category names.
                        String id = finalBeans.get(position).getType_id();
                        String name = finalBeans.get(position).getType_p_title();
                        if (name == null) name = "";
                        itemOnclickResult(id, name, name);
                    }
                });
                // A tap on an item inside a row passes the adapter's id, name and category
                // straight through.
                adapter.setmItemItemClickListener(new HomeTongChengFuWu2_3levelRvAdapter.OnItemItemClickListener() {
                    @Override
                    public void onItemClick(String id, String maintainName, String category) {
                        itemOnclickResult(id, maintainName, category);
                    }
                });

            }

            @Override
            public void onFault(String errorMsg) {
                // On failure the error is printed and shown to the user, and the list keeps no adapter.
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);

            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("p_id", p_id);
        Observable observable = HttpMethods.getInstance().getHttpService().getHomeTongChengFuWu2_3level(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * @param cid           用户选定的二级分类id
     */
    private void itemOnclickResult(String cid, String name, String category) {
        // An empty cid only shows a message and opens nothing.
        if (TextUtils.isEmpty(cid)) {
            mmdialog.showSuccess("该分类不存在,请检查您的网络情况");
            return;
        }
        LogUtils.print_e("shangwufuwu2", "itemOnclickResult id=" + cid);
        Intent intent1 = null;
        // For "user" the certification screen opens with cid, and this activity finishes
        // afterwards.
        if (flag.equals("user")) {
            intent1 = new Intent(context, shifu_renzheng.class);
        } else if (flag.equals("home")) {

            intent1 = new Intent(context, HomeTongChengFuWu2Activity.class);
            String pageTitle = "同城服务";
            String isStore = "";
            if (flag2.equals("shangWu")) {
                pageTitle = "商务服务";
            }
            // isStore is "1" for either named category or when flag2 is "shangWu", and "0"
            // otherwise.
            if (category.equals("同城生活") || category.equals("家政服务") || flag2.equals("shangWu")) {
                isStore = "1";
            } else {
                isStore = "0";
            }

            intent1.putExtra("pageTitle", pageTitle);
            intent1.putExtra("isStore", isStore);

            intent1.putExtra("maintainType", name);

        } else if (flag.equals("fabu")) {
            // For "fabu" the publishing screen receives the id under "id". When flag2 is "shangWu"
            // nothing opens. The method returns either way, so this screen stays open.
            if (!flag2.equals("shangWu")) {
                intent1 = new Intent(context, fabu_select_ok_tongchengfuwu.class);
                intent1.putExtra("id", cid + "");
                if (!TextUtils.isEmpty(name)) {
                    intent1.putExtra("pageTitle", "发布" + name);
                }
                startActivity(intent1);
            }
            return;
        } else {
            // Any other flag value makes the tap do nothing.
            return;
        }

        // Reached only for "user" and "home", where intent1 has been set.
        intent1.putExtra("cid", cid);
        startActivity(intent1);
        if (flag.equals("user")) {
            finish();
        }
    }


}
