/*
 * Lets the user pick an area level by level from a list fetched through tcbGetArea, and returns
 * the choice to the caller. The location field records which level is currently listed. Tapping a
 * row stores that level's id and name, then either fetches the children or finishes with result
 * code 1. The result carries areaId and areaName as three parts joined by underscores. The view
 * all steps back one level, and iv_close finishes without setting a result.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.AreaBean;
import com.google.gson.Gson;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserArea1Activity extends Activity implements View.OnClickListener {


    /**
     * Holds only the most recently fetched list; the adapter reads it directly on every bind and
     * click.
     */
    private AreaBean areaBean = null;
    private String area1Id = "";
    private String area2Id = "";
    private String area3Id = "";

    private String area1Name = "";
    private String area2Name = "";
    private String area3Name = "";

    /**
     * Level currently on screen, from 1 to 3. It changes only when a fetch succeeds, so a failed
     * request leaves both the list and the level as they were.
     */
    private int location = 1;
    private Adapter adapter;
    /**
     * "1" ends the pick after the second level; a missing or empty extra becomes "0", meaning
     * three levels.
     */
    private String isExist2Level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_area1);
        initData();
        initView();
    }

    private void initData() {
        isExist2Level = getIntent().getStringExtra("isExist2Level");
        if (TextUtils.isEmpty(isExist2Level)){
            isExist2Level="0";
        }
    }

    private void initView() {
        findViewById(R.id.all).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.lv);
        adapter = new Adapter();
        lv.setAdapter(adapter);
        network_get_area_list(0, "");
    }


    /**
     * area_level 0 sends the literal "0" as area_id to get the top list; other levels send the
     * parent id. For network_get_area_list(1, "12"), success lists the children of 12 and sets
     * location to 2.
     */
    private void network_get_area_list(final int area_level, String area_id) {

        Map<String, String> maps = new HashMap<String, String>();

        if (area_level == 0) {
            maps.put("area_id", "" + area_level);
        } else {
            maps.put("area_id", "" + area_id);
        }


        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                areaBean = new Gson().fromJson(result, AreaBean.class);
                location = area_level + 1;
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                Toast.makeText(UserArea1Activity.this, "" + (errorMsg == null ? "err" : errorMsg), Toast.LENGTH_SHORT).show();
            }
        });


        Observable observable = HttpMethods.getInstance()
                .getHttpService()
                .tcbGetArea(maps);


        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.all:
                // Level 2 reloads the top list and level 3 reloads the children of area1Id; at
                // level 1 the screen closes. Stored deeper ids are left as they are and are
                // overwritten on the next tap.
                switch (location) {
                    case 1: 
                        finish();
                        break;
                    case 2:
                        network_get_area_list(0, "");
                        break;
                    case 3:
                        network_get_area_list(1, area1Id);
                        break;
                }
                break;
            case R.id.iv_close:
                finish();
                break;

        }
    }

    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero until the first response arrives, so the list is empty rather than failing
            // before data exists.
            return areaBean == null ? 0 : areaBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {


            Holder holder;
            if (convertView == null) {
                holder = new Holder();
                convertView = View.inflate(getApplicationContext(), R.layout.user_area_lv_item, null);

                holder.tv = (TextView) convertView.findViewById(R.id.tv);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.tv.setText("" + areaBean.getData().get(position).getArea_name());

            // The listener is set again on every bind, so a recycled row always captures its
            // current position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads areaBean when the click happens; because location and areaBean change
                    // together in the same callback, the row and the level agree.
                    String area_id = "" + areaBean.getData().get(position).getArea_id();
                    final String area_name = "" + areaBean.getData().get(position).getArea_name();
                    switch (location) {
                        case 1: 
                            
                            area1Id = area_id;
                            area1Name = area_name;
                            network_get_area_list(1, area_id);

                            break;
                        case 2:
                            area2Id = area_id;
                            area2Name = area_name;
                            

                            if (isExist2Level.equals("1")){
                                Intent mint = new Intent();
                                // Fills the third part with "-1" and "null", so callers can always
                                // split the result into three parts.
                                mint.putExtra("areaId", "" + area1Id + "_" + area2Id+"_-1");
                                mint.putExtra("areaName", "" + area1Name + "_" + area2Name+"_null");
                                setResult(1, mint);
                                finish();
                                return;
                            }

                            network_get_area_list(2, area_id);

                            break;
                        case 3: 
                            area3Id = area_id;
                            area3Name = area_name;
                            Intent mint = new Intent();
                            // With ids 1, 2 and 3 this yields "1_2_3", and the names are joined
                            // the same way.
                            mint.putExtra("areaId", "" + area1Id + "_" + area2Id + "_" + area3Id);
                            mint.putExtra("areaName", "" + area1Name + "_" + area2Name + "_" + area3Name);
                            setResult(1, mint);
                            finish();
                            break;
                    }

                }
            });


            return convertView;
        }

    }


    /**
     * Caches the row's TextView in the view tag, so a recycled row skips findViewById.
     */
    private class Holder {
        TextView tv;
    }
}
