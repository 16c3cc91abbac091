/*
 * Shows a form for adding a new delivery address or, when launched with flag "update", editing one
 * whose fields arrive as intent extras. The region is picked in a separate activity and kept in
 * areaId as three codes joined by underscores. Tapping submit validates the fields, reads the
 * stored user id and sends everything through shouHuoAddressAdd. On success the screen closes, and
 * the list screen reloads in its onResume.
 */
package com.app.jzsc_activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.app.reglogin_activity.login;
import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class JzscReceivingAddressAdd2Activity extends myBaseActivity implements View.OnClickListener {
	private EditText tv_module1, tv_module2, et_module4;
	private TextView tv_module3, tv_add_harvest_address;

	/**
	 * flag defaults to "add" when missing, and areaId stays empty until a region is picked or
	 * loaded from update extras. is_default and id are only set in update mode.
	 */
	private String flag, areaId = "", is_default = "", id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jzsc_activity_receivingaddress_add);
		flag = getIntent().getStringExtra("flag");
		if (TextUtils.isEmpty(flag))
			flag = "add";
		initView();
	}

	private void initView() {
		TextView tv_title = $(R.id.common_title);
		tv_title.setText(flag.equals("update") ? "修改地址" : "新增地址");

		tv_module1 = $(R.id.tv_module1);
		tv_module2 = $(R.id.tv_module2);
		tv_module3 = $(R.id.tv_module3);
		et_module4 = $(R.id.et_module4);
		tv_add_harvest_address = $(R.id.tv_add_harvest_address);

		tv_add_harvest_address.setOnClickListener(this);
		$(R.id.ll_module3).setOnClickListener(this);

		// The region codes arrive as separate extras and are joined into the same
		// "province_city_area" form that onActivityResult stores. For example, 11, 1101 and 110101
		// give "11_1101_110101".
		if (flag.equals("update")) {
			Intent intent = getIntent();
			tv_module1.setText(intent.getStringExtra("accept_name"));
			tv_module2.setText(intent.getStringExtra("mobile"));
			tv_module3.setText(intent.getStringExtra("provinceName")
					+ intent.getStringExtra("cityName")
					+ intent.getStringExtra("areaName"));
			et_module4.setText(intent.getStringExtra("address"));
			areaId = intent.getStringExtra("province") + "_"
					+ intent.getStringExtra("city") + "_"
					+ intent.getStringExtra("area");
			// Prefixing with "" turns a null extra into the text "null". is_default is then
			// non-empty, so the id is still sent on submit.
			is_default = "" + intent.getStringExtra("is_default");
			id = intent.getStringExtra("id");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_add_harvest_address:
			network_submit();
			break;
		case R.id.ll_module3:
			// Request code 2 is handled in onActivityResult, which replaces areaId and the shown
			// region name.
			startActivityForResult(new Intent(this, UserArea1Activity.class), 2);
			break;
		}
	}

	/**
	 * Checks run in order and stop at the first failure with a toast, so no request is sent until
	 * name, phone, region and detail all pass. Both the empty string and the literal text "null"
	 * count as missing.
	 */
	private void network_submit() {
		String name = tv_module1.getText().toString();
		String phone = tv_module2.getText().toString();
			String addressDetail = et_module4.getText().toString();
		if (name == null) {
			Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		name = name.trim();
		if (name.equals("") || name.equals("null")) {
			Toast.makeText(this, "收货人不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (phone == null) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		phone = phone.trim();
		if (phone.equals("") || phone.equals("null")) {
			Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// The phone must be exactly 11 characters. Each one is parsed on its own, so any character
		// that is not a digit, such as '+' or '-', throws and is reported as a bad format.
		try {
			if (phone.length() != 11) {
				Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
				return;
			}
			for (int i = 0; i < phone.length(); i++) {
				Integer.valueOf(phone.substring(i, i + 1));
			}
		} catch (Exception e) {
			Toast.makeText(this, "手机号格式不对", Toast.LENGTH_SHORT).show();
			return;
		}
		if (areaId.equals("")) {
			Toast.makeText(this, "所在区域不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (addressDetail == null) {
			Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		addressDetail = addressDetail.trim();
		if (addressDetail.equals("") || addressDetail.equals("null")) {
			Toast.makeText(this, "详细地址不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		Map<String, String> map = new HashMap<>();
		// areaId is expected to hold three underscore-separated parts. "11_1101_110101" fills
		// province, city and area with its first, second and third pieces.
		String[] split = areaId.split("_");
		map.put("accept_name", "" + name);
		map.put("province", "" + split[0]);
		map.put("city", "" + split[1]);
		map.put("area", "" + split[2]);
		map.put("address", "" + addressDetail);
		map.put("mobile", "" + phone);

		// The id goes into the request only when is_default is non-empty, which happens only in
		// update mode. In add mode the map has no id.
		if (!is_default.equals(""))
			if (is_default.equals("0")) {
				map.put("id", "" + id);
			} else {
				map.put("id", "" + id);
			}

		// With no user id in the "tcb" preferences, the login screen opens and nothing is
		// submitted. The form stays behind it with its entered values.
		String userId = SpUtil.spGet(this, "tcb", "userId", "");
		if(TextUtils.isEmpty(userId)) {
			startActivity(new Intent(this, login.class));
			return ;
		} else {
			map.put("user_id", userId);
		}

		OnSuccessAndFaultSub onSubscriberListener = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener(){

			@Override
			public void onSuccess(String reqContent) {
				LogUtils.print_e("添加和更新收货地址", reqContent);
				Toast.makeText(JzscReceivingAddressAdd2Activity.this, "提交成功", Toast.LENGTH_SHORT).show();
				// finish is posted to the main looper instead of being called directly, so it runs
				// after the current callback and the toast call return.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 0);
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
				Toast.makeText(JzscReceivingAddressAdd2Activity.this, errorMsg, Toast.LENGTH_SHORT).show();
			}
		});
    	Observable observable = HttpMethods.getInstance().getHttpService().shouHuoAddressAdd(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscriberListener);

	}


	/**
	 * Every case ignores results whose code is not 1. For a region pick, areaName holds three
	 * underscore-separated names that are concatenated for display, while areaId is kept as is for
	 * submit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			@Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String writeText;
		switch (requestCode) {
		case 0:
			if (resultCode != 1)
				return;
			writeText = data.getStringExtra("writeText");
			tv_module1.setText(writeText);
			break;
		case 1:
			if (resultCode != 1)
				return;
			writeText = data.getStringExtra("writeText");
			tv_module2.setText(writeText);
			break;
		case 2:
			if (resultCode != 1)
				return;
			areaId = data.getStringExtra("areaId");
			String areaName = data.getStringExtra("areaName");
			String[] split = areaName.split("_");
			tv_module3.setText( split[0] + split[1] + split[2]);
			break;
		}
	}

	/**
	 * Unchecked cast lets callers assign findViewById's result to any View subtype without an
	 * explicit cast. A wrong type fails at the assignment.
	 */
	public <A extends View> A $(int resId) {
		return (A) findViewById(resId);
	}
}
