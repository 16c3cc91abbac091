/*
 * Lists the user's delivery addresses and reloads them from shouHuoAddressList in every onResume,
 * so the list is refreshed after returning from the add or edit screen. The adapter draws rows
 * from the last parsed response, which is held in harvestAddressAllBean. What a row tap does
 * depends on the "flag" extra that launched this screen. With "ConfirmationOfOrdersActivity" the
 * address is first made default and then returned; with "order_update_address" its id is returned
 * directly; otherwise the tap does nothing. Each row also has an edit control that opens the add
 * screen in update mode and a delete control that removes the address and reloads.
 */
package com.app.jzsc_activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.HarvestAddressAllBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.ToastUtils;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzscReceivingAddressList2Activity extends myBaseActivity implements View.OnClickListener{


	Adapter adapter = null;
	/**
	 * Stays null until the first list response arrives. The adapter reports zero rows until then.
	 */
	private HarvestAddressAllBean harvestAddressAllBean = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzsc_activity_receiving_addresslist);
		initView();
	}

	private void initView() {
		TextView tv_title = $(R.id.common_title);
		tv_title.setText("收货地址");
		$(R.id.tv_add_harvest_address).setOnClickListener(this);

		ListView lv = (ListView)findViewById(R.id.lv);
		adapter = new Adapter();
		lv.setAdapter(adapter);
	}

	/**
	 * Uses the same list endpoint as the loader, passing the chosen id under "setDefault". From
	 * the order-confirmation flow it returns result code 1 with the caller's own "id" extra plus
	 * the chosen address id as "radio_address", then closes.
	 */
	private void network_user_harvest_addressDefaultAddress(String id) {
		OnSuccessAndFaultSub onSubscriberListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String reqContent) {
				LogUtils.print_e("设置默认收货地址", reqContent);
				if (getIntent().getStringExtra("flag") != null &&
						getIntent().getStringExtra("flag").equals("ConfirmationOfOrdersActivity")) {
					Intent intent = new Intent();
					intent.putExtra("id", getIntent().getStringExtra("id"));
					intent.putExtra("radio_address", id);//收货地址id
					setResult(1, intent);
					finish();
				} else {
					// Calling onResume here reruns the list request, so the default marker
					// reflects the change.
					onResume();
				}
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg="+errorMsg);
				mmdialog.showError(errorMsg);
			}
		});
		Map<String, String> map = new HashMap<>();
		map.put("setDefault", ""+id);
		Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressList(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscriberListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
        network_get_user_harvest_addressList();
	}// The End of onResume()

	// region 获取所有收货地址
	private void network_get_user_harvest_addressList() {
		OnSuccessAndFaultSub onSubscriberListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){

			@Override
			public void onSuccess(String reqContent) {
				LogUtils.print_e("收货地址列表", reqContent);
				// The whole response replaces the previous bean before the adapter is notified, so
				// getCount and getView read the new list on the next redraw.
				harvestAddressAllBean = new Gson().fromJson(reqContent, HarvestAddressAllBean.class);
				LogUtils.print_e("收货地址列表", "---");
				harvestAddressAllBean.getData().size();
				LogUtils.print_e("收货地址列表", "构建完成--");
				adapter.notifyDataSetChanged();
				LogUtils.print_e("收货地址列表", "构建完成");
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg="+errorMsg);
				mmdialog.showError(errorMsg);
			}
		});
		// The request map is sent empty. Unlike the default-setting call, it has no "setDefault"
		// key.
		Map<String, String> map = new HashMap<>();
		Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressList(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscriberListener);
	}
	// endregion

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_harvest_address:
			Intent intent = new Intent(this, JzscReceivingAddressAdd2Activity.class);
			// No result is requested. The list is refreshed by onResume when the add screen
			// closes.
			intent.putExtra("flag", "add");
			startActivity(intent);
			break;
		}
	}

	public <A extends View> A $(int resId) {
		return (A) findViewById(resId);
	}

	private class Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return harvestAddressAllBean == null ? 0 : harvestAddressAllBean.getData().size();
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		/**
		 * Views are recycled through a Holder stored in the view's tag, so findViewById runs once
		 * per inflated row. Listeners are replaced on every bind and capture the current position
		 * i, which keeps recycled rows tied to the row now shown. Each listener looks up
		 * harvestAddressAllBean when clicked, not when bound.
		 */
		@Override
		public View getView(final int i, View view, ViewGroup viewGroup) {
			Holder holder = null;
			if (view == null) {
				holder = new Holder();
				view = View.inflate(getApplicationContext(), R.layout.jzsc_receiving_address_rv_item, null);
				holder.tv_userName = (TextView) view.findViewById(R.id.tv_userName);
				holder.tv_phone = (TextView) view.findViewById(R.id.tv_phone);
				holder.iv_user_harvest_address_default_addr = (ImageView) view.findViewById(R.id.iv_user_harvest_address_default_addr);
				holder.tv_address = (TextView) view.findViewById(R.id.tv_address);
				holder.iv_edit = view.findViewById(R.id.iv_edit);
				holder.ll_del = view.findViewById(R.id.ll_del);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			holder.tv_userName.setText("" + harvestAddressAllBean.getData().get(i).getAccept_name());
			holder.tv_phone.setText("" + harvestAddressAllBean.getData().get(i).getTelphone());
			String province = harvestAddressAllBean.getData().get(i).getChinese().getProvince();
			String city = harvestAddressAllBean.getData().get(i).getChinese().getCity();
			String area = harvestAddressAllBean.getData().get(i).getChinese().getArea();
			// Null region names become empty strings so the label never shows "null". For example,
			// province "A", city null and area "C" with address "D" display as "ACD".
			if (province == null) province = "";
			if (city == null) city = "";
			if (area == null) area = "";
			holder.tv_address.setText( province + city + area
					+ harvestAddressAllBean.getData().get(i).getAddress());

			// Only "0" hides the default badge. Any other value, including "null" from a missing
			// one, shows it.
			if (("" + harvestAddressAllBean.getData().get(i).getIs_default()).equals("0"))
				holder.iv_user_harvest_address_default_addr.setVisibility(View.GONE);
			else
				holder.iv_user_harvest_address_default_addr.setVisibility(View.VISIBLE);

			holder.iv_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Passes the region codes separately so the add screen can rebuild its
					// "province_city_area" id. It also passes the region names for display and the
					// address id, which that screen sends back on submit.
					Intent intent = new Intent(JzscReceivingAddressList2Activity.this, JzscReceivingAddressAdd2Activity.class);
					intent.putExtra("flag", "update");
					intent.putExtra("accept_name", "" + harvestAddressAllBean.getData().get(i).getAccept_name());
					intent.putExtra("address", "" + harvestAddressAllBean.getData().get(i).getAddress());
					intent.putExtra("area", "" + harvestAddressAllBean.getData().get(i).getArea());
					intent.putExtra("city", "" + harvestAddressAllBean.getData().get(i).getCity());
					intent.putExtra("province", harvestAddressAllBean.getData().get(i).getProvince());
					intent.putExtra("id", "" + harvestAddressAllBean.getData().get(i).getId());
					intent.putExtra("is_default", harvestAddressAllBean.getData().get(i).getIs_default());
					intent.putExtra("mobile", harvestAddressAllBean.getData().get(i).getMobile());
					intent.putExtra("provinceName", harvestAddressAllBean.getData().get(i).getChinese().getProvince());
					intent.putExtra("cityName", harvestAddressAllBean.getData().get(i).getChinese().getCity());
					intent.putExtra("areaName", harvestAddressAllBean.getData().get(i).getChinese().getArea());
					startActivity(intent);
				}
			});
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// With "order_update_address" an empty id aborts with a toast instead of
					// returning a blank result. Any other flag, or none, leaves the tap with no
					// effect.
					if (getIntent().getStringExtra("flag") != null &&
							getIntent().getStringExtra("flag").equals("ConfirmationOfOrdersActivity")) {
						network_user_harvest_addressDefaultAddress("" + harvestAddressAllBean.getData().get(i).getId());
					} else if (getIntent().getStringExtra("flag") != null &&
							getIntent().getStringExtra("flag").equals("order_update_address")) {
						String id = harvestAddressAllBean.getData().get(i).getId();
						if (TextUtils.isEmpty(id)) {
							ToastUtils.toastShort(JzscReceivingAddressList2Activity.this, "选择收货地址失败请重新选择");
							return ;
						}
						Intent intent = new Intent();
						intent.putExtra("id", id);
						setResult(1, intent);
						finish();
					}
				}
			});
			holder.ll_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					network_delete(harvestAddressAllBean.getData().get(i).getId());
				}
			});

			return view;
		}

	}

	/**
	 * An empty id stops here with a toast, so no delete request is sent. A successful delete
	 * reloads the list from the server rather than removing the row locally.
	 */
	private void network_delete(String id) {
		if(TextUtils.isEmpty(id)) {
			ToastUtils.toastShort(JzscReceivingAddressList2Activity.this,
					"该收货地址相关信息不存在,无法删除");
			return ;
		}

		OnSuccessAndFaultSub onSubscriberListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){

			@Override
			public void onSuccess(String reqContent) {
				LogUtils.print_e("删除收货地址", reqContent);
				mmdialog.showSuccess("删除成功");
		        network_get_user_harvest_addressList();
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg="+errorMsg);
		        mmdialog.showError(errorMsg);
			}
		});
		Map<String, String> map = new HashMap<>();
		map.put("id", ""+id);
		Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressDel(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscriberListener);
	}

	/**
	 * Caches a row's child views. iv_edit and ll_del are kept as plain View because only their
	 * click listeners are used.
	 */
	private class Holder {
		TextView tv_userName, tv_phone, tv_address;
		ImageView iv_user_harvest_address_default_addr ;
		View iv_edit, ll_del;
	}
}
