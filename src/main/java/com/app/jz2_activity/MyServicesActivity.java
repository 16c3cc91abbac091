/*
 * Shows a service provider's own published products, identified by the serverp_id intent extra,
 * and lets the provider add, edit or delete them and switch the provider's listing state. onCreate
 * checks the extra and wires the views, and onResume calls getData, which posts serverp_id to
 * jz2_myproduct and rebuilds the adapter from the reply. A delete goes through a confirmation
 * activity started for result, and productdel then sends the id kept in
 * jumpDelAlertTipsPageDelItemId and reloads the list. The bottom button asks the server to flip
 * is_serverp_up and relabels itself only after success.
 */
package com.app.jz2_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.adapter.user.Jz2MyFubuRvAdapter;
import com.andview.refreshview.XRefreshView;
import com.app.home_activity.homePage.JzDelAlertTipsActivity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.Jz2MyFabuListBean;
import com.google.gson.Gson;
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

public class MyServicesActivity extends myBaseActivity implements View.OnClickListener {

    @BindView(R.id.common_close)
    ImageView commonClose;
    @BindView(R.id.tv_leftModule_rightText)
    TextView tvLeftModuleRightText;
    @BindView(R.id.common_title)
    TextView commonTitle;
    @BindView(R.id.tv_function2)
    TextView tvFunction2;
    @BindView(R.id.guanli)
    TextView guanli;
    @BindView(R.id.tv_title_underline)
    TextView tvTitleUnderline;
    @BindView(R.id.release_service)
    Button releaseService;

    @BindView(R.id.btn_bottom)
    Button btn_bottom;

    /**
     * These two are looked up with findViewById rather than bound, and only after the serverp_id
     * check, so they stay null when onCreate returns early.
     */
    private RecyclerView rv;
    private XRefreshView xRefreshView;
    /**
     * Provider id from the launching intent, sent with the list request, the listing-state request
     * and every ServiceReleaseActivity launch.
     */
    private String serverp_id;
    private String is_serverp_up;//is_serverp_up：服务商上下架 1上架，0下架
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_service_my_release_list);
        ButterKnife.bind(this);
        commonClose.setOnClickListener(this);
        commonTitle.setText("我的发布");
        serverp_id = getIntent().getStringExtra("serverp_id");
        // A missing or empty id shows an error and closes the page after 1000 ms (500+500). The
        // early return skips all view wiring, which is why onResume checks the same field.
        if (TextUtils.isEmpty(serverp_id)) {
            mmdialog.showError("服务商信息不存在");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 500+500);
            return;
        }
        //服务商上下架 1上架，0下架
        is_serverp_up = getIntent().getStringExtra("is_serverp_up");
        // Normalised to an empty string so the equals calls in fuwushangUpdownJiaBtnTextCreate and
        // fuwushangUpdownJia never see null. Any value other than "1" or "0" gives the
        // unknown-state label and makes the toggle do nothing.
        if (TextUtils.isEmpty(is_serverp_up)) {
            is_serverp_up = "";
        }
        // Must run after ButterKnife.bind and after is_serverp_up is set, because it writes
        // btn_bottom's text from that field.
        fuwushangUpdownJiaBtnTextCreate();

        btn_bottom.setOnClickListener(this);
        rv = (RecyclerView) findViewById(R.id.rv);
        xRefreshView = (XRefreshView) findViewById(R.id.xRefreshView);

        NoScrollLinearLayoutManager layoutManager = new NoScrollLinearLayoutManager(this);
        layoutManager.setScrollEnabled(false);
        rv.setLayoutManager(layoutManager);

        // Pull-down refresh is disabled, and the list is reloaded in onResume rather than by a
        // gesture.
        xRefreshView.setPullRefreshEnable(false);
        xRefreshView.setPullLoadEnable(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setMoveForHorizontal(true);
        xRefreshView.setAutoLoadMore(false);
        xRefreshView.setLoadComplete(true);

        xRefreshView.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
            @Override
            public void onRefresh(boolean isPullDown) {
                super.onRefresh(isPullDown);
            }
            @Override
            public void onLoadMore(boolean isSilence) {
            }
        });
        // Opens ServiceReleaseActivity with only serverp_id, unlike the edit path in setmAdapter,
        // which also passes the dataBean to edit.
        releaseService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(MyServicesActivity.this,ServiceReleaseActivity.class);
                intent.putExtra("serverp_id",serverp_id);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_close://返回
                finish();
                break;
            case R.id.btn_bottom://上下架
                fuwushangUpdownJia();
                break;
        }
    }

    /**
     * Asks jz2_myproduct for the products of serverp_id and passes the parsed list to setmAdapter.
     * A null data field becomes an empty list, and the fault message "暂无数据" is handled as an empty
     * result rather than an error, so the rows from the last load are cleared.
     */
    public void getData() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                List<Jz2MyFabuListBean.DataBean> data= new Gson().fromJson(result, Jz2MyFabuListBean.class).getData();
                if (data==null){data=new ArrayList<>();}
                setmAdapter(data);
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                // A null or empty message is replaced with "error" so the equals call and the
                // error dialog always get text.
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                if (errorMsg.equals("暂无数据")) {
                    List<Jz2MyFabuListBean.DataBean> data=new ArrayList<>();
                    setmAdapter(data);
                } else {
                    mmdialog.showError(errorMsg);
                }
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("serverp_id", serverp_id);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_myproduct(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    /**
     * Builds a new adapter on every load instead of updating the old one, so the delete and edit
     * listeners are attached again each time with the new adapter.
     */
    private void setmAdapter(List<Jz2MyFabuListBean.DataBean> data) {
        Jz2MyFubuRvAdapter adapter=new Jz2MyFubuRvAdapter(MyServicesActivity.this, data);
        rv.setAdapter(adapter);
        adapter.setOnItemDelClickListener(new Jz2MyFubuRvAdapter.OnItemDelClickListener() {
            @Override
            public void clickResponse(String product_id) {
                // Kept in a field because onActivityResult receives only the confirmation's result
                // code. productdel reads the id from here.
                jumpDelAlertTipsPageDelItemId=product_id;
                Intent jumpDelAlertTipsPage=new Intent(MyServicesActivity.this,JzDelAlertTipsActivity.class);
                jumpDelAlertTipsPage.putExtra("title","删除提醒");
                jumpDelAlertTipsPage.putExtra("content","确认删除这件商品？");
                jumpDelAlertTipsPage.putExtra("okText","删除");
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(jumpDelAlertTipsPage,1);
            }
        });
        adapter.setOnItemEditClickListener(new Jz2MyFubuRvAdapter.OnItemEditClickListener() {
            @Override
            public void clickResponse(Jz2MyFabuListBean.DataBean dataBean) {
                Intent intent=new Intent(MyServicesActivity.this,ServiceReleaseActivity.class);
                intent.putExtra("serverp_id",serverp_id);
                intent.putExtra("dataBean",dataBean);
                startActivity(intent);
            }
        });
    }

    //更新数据
    @Override
    protected void onResume() {
        super.onResume();
        // without a provider id the views were never set up and the page is closing
        if (TextUtils.isEmpty(serverp_id)) {
            return;
        }
        // Runs on every resume, including the first one after onCreate and each return from
        // ServiceReleaseActivity, so added or edited products show up without a manual refresh.
        getData();
    }

    private String jumpDelAlertTipsPageDelItemId;
    /**
     * Deletes the product whose id the delete listener last stored, then reloads the list on
     * success so the removed row disappears.
     */
    private void productdel(){
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("成功");
                getData();
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("product_id", jumpDelAlertTipsPageDelItemId);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_productdel(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 for request 1 triggers the delete. Any other code, such as
        // RESULT_CANCELED (0) from backing out, leaves the product in place.
        if (requestCode==1&&resultCode==1){//del
            productdel();
        }
    }

    private void fuwushangUpdownJia(){
        // In an unknown state there is no defined opposite, so no request is sent.
        if (!is_serverp_up.equals("1") && !is_serverp_up.equals("0")) {
            return;
        }
        final String is_up;//is_up	是	string	状态：1上架、0下架
        // The requested state is the inverse of the current one: "1" sends is_up "0", and "0"
        // sends is_up "1".
        if (is_serverp_up.equals("1")) {
            is_up = "0";
        } else {
            is_up = "1";
        }
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                mmdialog.showSuccess("成功");
                // Local state and label change only after the server accepts. On failure the
                // button keeps its old text, and another tap sends the same change again.
                is_serverp_up = is_up;
                fuwushangUpdownJiaBtnTextCreate();
            }
            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg="+errorMsg);
                if (TextUtils.isEmpty(errorMsg)) {
                    errorMsg = "error";
                }
                mmdialog.showError(errorMsg);
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("serverp_id", serverp_id);
        map.put("is_up", is_up);
        Observable observable = HttpMethods.getInstance().getHttpService().jz2_fuwushang_updown_jia(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }
    /**
     * The label names the action the next tap performs, so state "1" offers taking the provider
     * off the shelf and "0" offers putting it back.
     */
    private void fuwushangUpdownJiaBtnTextCreate(){
        if (is_serverp_up.equals("1")) {
            btn_bottom.setText("下架服务商");
        } else if(is_serverp_up.equals("0")){
            btn_bottom.setText("上架服务商");
        } else {
            btn_bottom.setText("服务商上下架状态未知");
        }
    }
}
