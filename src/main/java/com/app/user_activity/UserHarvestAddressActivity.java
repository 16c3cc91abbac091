/*
 * Lists the user's saved delivery addresses, opens the add and edit screen, and makes an address
 * the default when its row is tapped. Each time the screen shows, onResume fetches the whole list
 * into harvestAddressAllBean, and the inner Adapter reads that field for its count and rows.
 * Tapping a row sends a setDefault request. If the screen was opened with flag
 * "ConfirmationOfOrdersActivity", success returns the chosen id to the caller and closes;
 * otherwise the list is fetched again. Coming back from the add or edit screen also runs onResume,
 * so the list reloads.
 */
package com.app.user_activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.HarvestAddressAllBean;
import com.google.gson.Gson;
import com.utils.LogUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class UserHarvestAddressActivity extends myBaseActivity implements View.OnClickListener {


    /**
     * Built in initView before any response arrives, so its count is 0 until the first list load
     * fills harvestAddressAllBean.
     */
    Adapter adapter=null;
    private LinearLayout ll_empty_data;
    /**
     * Stays null until the first successful list reply, then is replaced as a whole on each
     * reload; the adapter and the row click handlers all read from it.
     */
    private HarvestAddressAllBean harvestAddressAllBean=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_harvest_address);
        // Must run before the first request returns, because the list callback uses ll_empty_data
        // and adapter.
        initView();
    }

    private void initView() {
        TextView common_title = $(R.id.common_title);
        common_title.setText("收获地址管理");
        $(R.id.tv_add_harvest_address).setOnClickListener(this);
        ListView lv = (ListView) findViewById(R.id.lv);
         adapter = new Adapter();
        lv.setAdapter(adapter);
        ll_empty_data = $(R.id.ll_empty_data);

    }
    /*
设置默认收货地址
*/
    private void network_user_harvest_addressDefaultAddress(final String id) {
        // On success the caller decides between returning a result and reloading; a failure only
        // shows the error and leaves the list as it was.
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("设置默认收货地址",result);
                // The flag extra is checked for null first, because a screen opened without it
                // would otherwise throw on equals.
                if (getIntent().getStringExtra("flag") != null && getIntent().getStringExtra("flag").equals("ConfirmationOfOrdersActivity")) {
                    Intent intent = new Intent();
                    // The incoming "id" extra is passed back unchanged beside the newly chosen
                    // address id, so the calling screen gets both values.
                    intent.putExtra("id", getIntent().getStringExtra("id"));
                    intent.putExtra("radio_address", id);
                    // Result code 1 is what the calling order screen receives together with these
                    // extras.
                    setResult(1, intent);
                    finish();
                } else {
                    // Calls this activity's own onResume, which fetches the list again so the
                    // default marker moves to the chosen row.
                    onResume();
                }
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        Map<String, String> map=new HashMap<>();
        // The id is sent under the key setDefault to the same service method as the plain list
        // request; only this key makes the two calls differ.
        map.put("setDefault",""+id);
        Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressList(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list after the add or edit screen
        // closes.
        network_get_user_harvest_addressList();
    }



    private void network_get_user_harvest_addressList() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("收货地址列表",result);
                harvestAddressAllBean = new Gson().fromJson(result, HarvestAddressAllBean.class);

                LogUtils.print_e("收货地址列表","---");
                // An empty list shows the empty-data layout, and the adapter still updates so that
                // earlier rows disappear.
                if(harvestAddressAllBean.getData().size()==0){
                    ll_empty_data.setVisibility(View.VISIBLE);
                }else{
                    ll_empty_data.setVisibility(View.GONE);
                }
                LogUtils.print_e("收货地址列表","构建完成--");
                // Makes the ListView call getCount and getView again against the new bean.
                adapter.notifyDataSetChanged();
                LogUtils.print_e("收货地址列表","构建完成");
            }

            @Override
            public void onFault(String errorMsg) {
                print.string("errorMsg=" + errorMsg);
                mmdialog.showError(errorMsg);
            }
        });

        // No parameters, so the service returns the whole list rather than changing a default.
        Map<String, String> map=new HashMap<>();

        Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressList(map);

        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }


    @Override
    public void onClick(View v) {

        switch (v.getId()) {


            // Opens the shared add and edit screen in "add" mode with no address fields; the list
            // reloads in onResume when the user comes back.
            case R.id.tv_add_harvest_address://新增收货地址
                Intent intent = new Intent(this, UserAddHarvestAddressActivity.class);
                intent.putExtra("flag", "add");
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * Generic findViewById whose return type is taken from the assignment, for example TextView t
     * = $(id). A wrong target type fails with ClassCastException where the result is assigned.
     */
    public <A extends View> A $(int id) {
        return (A) findViewById(id);
    }


    private class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first response, so the ListView draws no rows and getView never
            // reads the null bean.
            return harvestAddressAllBean==null?0:harvestAddressAllBean.getData().size();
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
            Holder holder = null;
            View view = null;
            // Inflates and caches the row's child views only for a new row; recycled rows get them
            // back from the tag.
            if (convertView == null) {
                holder = new Holder();
                view = View.inflate(getApplicationContext(), R.layout.user_harvest_address_lv_item, null);
                holder.tv_userName = (TextView) view.findViewById(R.id.tv_userName);
                holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);

                holder.iv_user_harvest_address_default_addr = (ImageView) view.findViewById(R.id.iv_user_harvest_address_default_addr);
                holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
                holder.iv_edit = (TextView) view.findViewById(R.id.iv_edit);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // Concatenating with "" turns non-string values into text before setText.
            holder.tv_userName.setText(""+harvestAddressAllBean.getData().get(position).getAccept_name());
            holder.tv_phone.setText(""+harvestAddressAllBean.getData().get(position).getTelphone());
            holder.tv_address.setText(""+harvestAddressAllBean.getData().get(position).getAddress());
/*
是否默认  0-否
*/

            if((harvestAddressAllBean.getData().get(position).getIs_default()+"").equals("0")){
                // is_default is compared as text, so a value of 0 hides the default marker whether
                // it arrives as a number or a string, and any other value shows it.
                holder.iv_user_harvest_address_default_addr.setVisibility(View.GONE);

            }else{
                holder.iv_user_harvest_address_default_addr.setVisibility(View.VISIBLE);
            }

            // Set again on every bind because the final position is captured; a recycled row
            // therefore always edits the address it now shows.
            holder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(UserHarvestAddressActivity.this, UserAddHarvestAddressActivity.class);
                    // Opens the same screen as the add button in "update" mode, passing every
                    // field of this address so the form starts filled in.
                    intent.putExtra("flag", "update");

                    intent.putExtra("accept_name", "" + harvestAddressAllBean.getData().get(position).getAccept_name());
                    intent.putExtra("address", "" + harvestAddressAllBean.getData().get(position).getAddress());
                    intent.putExtra("area", "" + harvestAddressAllBean.getData().get(position).getArea());
                    intent.putExtra("city", "" + harvestAddressAllBean.getData().get(position).getCity());
                    // province, is_default and mobile are passed with their own types, while the
                    // fields above are turned into strings.
                    intent.putExtra("province",   harvestAddressAllBean.getData().get(position).getProvince());
                    intent.putExtra("id", "" + harvestAddressAllBean.getData().get(position).getId());
                    intent.putExtra("is_default",   harvestAddressAllBean.getData().get(position).getIs_default());
                    intent.putExtra("mobile", harvestAddressAllBean.getData().get(position).getMobile());

                    // The province, city and area display names come from the nested getChinese()
                    // object, alongside the plain values passed above.
                    intent.putExtra("provinceName",   harvestAddressAllBean.getData().get(position).getChinese().getProvince());
                    intent.putExtra("cityName",   harvestAddressAllBean.getData().get(position).getChinese().getCity());
                    intent.putExtra("areaName",   harvestAddressAllBean.getData().get(position).getChinese().getArea());


                    startActivity(intent);
                }
            });

            // Tapping anywhere on the row sends that address's id to be set as the default.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    network_user_harvest_addressDefaultAddress(""+harvestAddressAllBean.getData().get(position).getId());

                }
            });
            return view;
        }

       /**
        * Caches the row's child views so that a recycled row needs no findViewById calls.
        */
       private class Holder {
            TextView tv_userName;
            TextView tv_phone;
            ImageView iv_user_harvest_address_default_addr;
            TextView tv_address;
            TextView iv_edit;

        }

    }

}
