/*
 * Starts a location request when the screen opens and shows the result as one address row. Each
 * tap on a row or its check rebuilds the list through setList, with the tapped position as the
 * checked index. The confirm button returns the chosen values only once address_detailed has been
 * set; before that it shows an error and the screen stays open.
 */
package com.app.home_activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.adapter.HomeSelectDingWeiRvAdapter;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.base.myBaseActivity;
import com.bean.HomeSelectDingWeiListBean;
import com.cc_yizhibao.dd_ck.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择定位：列出当前定位到的地址，选中后返回 address、address_detailed、latitude、longitude（结果码 1）
 * 选中行的值由 HomeSelectDingWeiRvAdapter 写回本页的字段
 */
public class HomeSelectDingWeiActivity extends myBaseActivity {
    /**
     * Public so the list adapter can set them. address_detailed is the only field the confirm
     * button tests.
     */
    public String address = "";
    public String address_detailed = "";
    /**
     * 0.0 until a row is chosen, and returned as the string "0.0" in that case.
     */
    public double latitude;
    public double longitude;

    private Context context;
    private RecyclerView rv;
    /**
     * Every adapter that setList creates shares this list, so rebuilding keeps the same rows.
     */
    private final List<HomeSelectDingWeiListBean.DataBean> mm_mydata = new ArrayList<>();
    private LocationClient locationClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_select_dingwei);
        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("选择位置");
        rv = (RecyclerView) findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(context));
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(address_detailed)) {
                    mmdialog.showError("请选择位置");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("address", address);
                intent.putExtra("address_detailed", address_detailed);
                // String.valueOf turns a double such as 30.5 into "30.5", so the coordinates are
                // sent as String extras rather than doubles.
                intent.putExtra("latitude", String.valueOf(latitude));
                intent.putExtra("longitude", String.valueOf(longitude));
                // Result code 1, not RESULT_OK (-1), so the receiving screen has to check for 1.
                setResult(1, intent);
                finish();
            }
        });
        // Shows the empty list at once, before the first location arrives.
        setList(0);
        startLocate();
    }

    private void setList(final int checkIndex) {
        // checkIndex is only given to the constructor, so moving the highlighted row means
        // replacing the whole adapter.
        HomeSelectDingWeiRvAdapter adapter = new HomeSelectDingWeiRvAdapter(context, mm_mydata, checkIndex);
        adapter.setItemClickListener(new HomeSelectDingWeiRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                setList(position);
            }
        });
        adapter.setOnItemCheckClick(new HomeSelectDingWeiRvAdapter.OnItemCheckClickListener() {
            @Override
            public void onItemCheckClick(int position) {
                setList(position);
            }
        });
        rv.setAdapter(adapter);
    }

    private void startLocate() {
        locationClient = new LocationClient(this);
        LocationClientOption option = new LocationClientOption();
        // Requests the street address and a description of the place, both of which the listener
        // below reads.
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // No fix, or a fix without an address, counts as a failure and leaves the list as
                // it was.
                if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
                    mmdialog.showError("定位失败");
                    return;
                }
                HomeSelectDingWeiListBean.DataBean item = new HomeSelectDingWeiListBean.DataBean();
                item.setAddress(location.getAddrStr());
                // The place description names the row when present; otherwise the full address is
                // used, and both fields then hold the same text.
                item.setPoi_name(TextUtils.isEmpty(location.getLocationDescribe()) ? location.getAddrStr() : location.getLocationDescribe());
                item.setLatitude(location.getLatitude());
                item.setLongitude(location.getLongitude());
                // Each fix replaces the list with a single row, so repeated callbacks never pile
                // up entries.
                mm_mydata.clear();
                mm_mydata.add(item);
                // Rebuilds the list with the new row checked at index 0.
                setList(0);
            }
        });
        locationClient.start();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates on the way out, so the listener no longer rebuilds the list of a
        // destroyed screen.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        super.onDestroy();
    }
}
