/*
 * Collects a service provider's real name, ID number, phone, address and one ID photo, uploads the
 * photo, then submits the form to the server. The intent extra "authenticationState" picks the
 * mode: 0 shows prefilled, masked, read-only data and ignores address, photo and submit clicks; 2
 * shows prefilled editable data and reuses the earlier card image; any other value leaves the form
 * blank. The photo path runs from a front_layout click through the storage check, then the camera
 * check, then the Matisse picker, then onActivityResult, then onImageResult, which compresses the
 * image, and finally upload_pic. A successful upload stores the server path in upFildPath, and
 * submit requires that path before it posts.
 */
package com.app.jz2_activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.user_activity.UserArea1Activity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.other.FileUpResponseBean;
import com.google.gson.Gson;
import com.utils.BitmapUtils;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class ServiceAuthenticationActivity extends myBaseActivity {

	/**
	 * Each view field is assigned by ButterKnife.bind in onCreate and set back to null by the
	 * binding's unbind, so it must not be used outside that window.
	 */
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
	@BindView(R.id.real_name)
	EditText realName;
	@BindView(R.id.real_id)
	EditText realId;
	@BindView(R.id.real_phone)
	EditText realPhone;
	@BindView(R.id.service_address)
	TextView serviceAddress;
	@BindView(R.id.real_pic)
	ImageView realPic;
	@BindView(R.id.front_layout)
	RelativeLayout frontLayout;
	@BindView(R.id.real_pic_back)
	ImageView realPicBack;
	@BindView(R.id.back_layout)
	RelativeLayout backLayout;
	@BindView(R.id.activity_authentication_btn)
	Button activityAuthenticationBtn;
	@BindView(R.id.round_img)
	ImageView round_img;
	@BindView(R.id.id_icon)
	ImageView id_icon;
	@BindView(R.id.id_text)
	TextView id_text;

	/**
	 * Request code for the area picker; onActivityResult accepts its reply only when the result
	 * code is 1.
	 */
	private static final int addressPageRequestCode = 0;
	/**
	 * Request code passed to Matisse.forResult and matched with RESULT_OK in onActivityResult.
	 */
	private static final int REQUEST_CODE_CHOOSE = 111;
	/**
	 * Holds the picked file path, then the compressed path that is actually uploaded.
	 */
	private String imgLocalUrl = "";
	private List<String> imgArrayList = new ArrayList<>();
	/**
	 * Server path of the ID photo; it is set only by a successful upload or, in state 2, from the
	 * "card_img" extra, and submit refuses to post while it is empty.
	 */
	String upFildPath;
	/**
	 * Read once from the intent in initData; -1 when the extra is absent.
	 */
	private int authenticationState;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_authentiaction);
		ButterKnife.bind(this);
		commonTitle.setText("服务商认证");
		// The header view is made visible with empty text and a click listener that does nothing.
		guanli.setText("");
		guanli.setVisibility(View.VISIBLE);
		guanli.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

			}
		});
		// initData must run first because initView branches on authenticationState.
		initData();
		initView();
	}


	private void initData() {
		//0  等待审核       2拒绝
		authenticationState = getIntent().getIntExtra("authenticationState", -1);
	}

	private void initView() {
		// Only states 0 and 2 prefill the form; otherwise the fields keep their layout defaults.
		if (authenticationState == 0 || authenticationState == 2) {
			round_img.setImageResource(R.color.main_blue);
			String real_name = getIntent().getStringExtra("real_name");
			String idnumber = getIntent().getStringExtra("idnumber");
			String tel = getIntent().getStringExtra("tel");
			String province = getIntent().getStringExtra("province");
			String city = getIntent().getStringExtra("city");
			String area = getIntent().getStringExtra("area");
			// Missing extras become "" so the length checks and string joins below never see null.
			if (TextUtils.isEmpty(real_name)) {
				real_name = "";
			}
			if (TextUtils.isEmpty(idnumber)) {
				idnumber = "";
			}
			if (TextUtils.isEmpty(tel)) {
				tel = "";
			}
			if (TextUtils.isEmpty(province)) {
				province = "";
			}
			if (TextUtils.isEmpty(city)) {
				city = "";
			}
			if (TextUtils.isEmpty(area)) {
				area = "";
			}
			if (authenticationState == 0) {
				// Masking keeps the first 3 and last 4 characters: an 18-character ID becomes 3 +
				// 11 stars + 4 = 18 characters, and an 11-digit phone keeps digits 1–3 and 8–11
				// with four stars between.
				if (idnumber.length() > 7) {
					idnumber = idnumber.substring(0, 3) + "***********" + idnumber.substring(idnumber.length() - 4);
				}
				if (tel.length() > 7) {
					tel = tel.substring(0, 3) + "****" + tel.substring(tel.length() - 4);
				}
			}
			realName.setText(real_name);
			realId.setText(idnumber);
			realPhone.setText(tel);
			// The address is shown only when all three parts exist, in the "province-city-area"
			// form that submit later splits on '-'; otherwise it stays empty and submit rejects
			// it.
			if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city) && !TextUtils.isEmpty(area)) {
				serviceAddress.setText(province + "-" + city + "-" + area);
			}
			if (authenticationState == 0) {
				realName.setFocusable(false);
				realName.setFocusableInTouchMode(false);
				realId.setFocusable(false);
				realId.setFocusableInTouchMode(false);
				realPhone.setFocusable(false);
				realPhone.setFocusableInTouchMode(false);
			}
			if (authenticationState == 2) {
				// Reusing the earlier image lets a refused form be resubmitted without uploading a
				// new photo.
				upFildPath = getIntent().getStringExtra("card_img");
			}
			id_icon.setImageResource(R.mipmap.jz_user_myjianzhi_checkmark_gray);
			id_text.setText("证件照片已上传");
			activityAuthenticationBtn.setBackgroundResource(R.drawable.shapejz2_wufushang_renzheng_graybottombtn);
			if (authenticationState == 0) {
				activityAuthenticationBtn.setText("后台审核中");
			} else {
				activityAuthenticationBtn.setText("审核被拒,请修改信息后重新提交");
			}
		}
	}


	//拍照的选择权限确认
	private void photoSelect_before() {
		// Storage permission is checked before camera permission; a grant at either step continues
		// the chain, and a refusal ends it with a message.
		boolean photo = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.STORAGE);
		if (photo) {
			photoSelect_before2();
		} else {
			PermissionUtil.req(this, PermissionUtil.STORAGE);
			// The request's outcome arrives in onRequestPermissionsResult, which hands it to
			// PermissionUtil.onResult, and that is what reaches this listener.
			PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
				@Override
				public void onAgree() {
					photoSelect_before2();
				}

				@Override
				public void onRefuse() {
					mmdialog.showSuccess("您取消了读写内存的权限,需要时您可以自行在设置中开启");
				}
			});
		}
	}


	//拍照的选择权限确认
	private void photoSelect_before2() {
		boolean photo = PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.CAMERA);
		if (photo) {
			getImg();
		} else {
			PermissionUtil.req(this, PermissionUtil.CAMERA);
			PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
				@Override
				public void onAgree() {
					getImg();
				}

				@Override
				public void onRefuse() {
					mmdialog.showSuccess("您取消了多媒体的权限,需要时您可以自行在设置中开启");
				}
			});
		}
	}


	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// This forwarding is required for the listeners registered in the two photoSelect methods
		// to receive the grant result.
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		//对拍照的权限请求做处理
		PermissionUtil.onResult(requestCode, grantResults);
	}

	/**
	 * 第三方库获取图片
	 */
	private void getImg() {

		//选择相册和拍照的选择列表
		Matisse.from(this)
				.choose(MimeType.ofImage())
				.countable(true)
				.showSingleMediaType(true)
				.capture(true)
				.captureStrategy(
						new CaptureStrategy(true, getPackageName() + ".fileprovider"))
				.maxSelectable(1)
				.gridExpectedSize(
						getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
				.restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
				.thumbnailScale(0.85f)
				.imageEngine(new GlideEngine())
				.forResult(REQUEST_CODE_CHOOSE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker returns a code other than RESULT_OK and is ignored.
		if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
			//选择和拍照完毕
			onImageResult(data);
		} else if (requestCode == addressPageRequestCode) {
			switch (resultCode) {
				case 1:
					//地址选择页返回
					String areaId = data.getStringExtra("areaId");
					// areaName is expected to hold at least three '_'-separated parts, for example
					// "P_C_A", which become "P-C-A" below.
					String areaName = data.getStringExtra("areaName");
					areaId = areaId.replace("_", ",");
					String[] areaNameList = areaName.split("_");

					serviceAddress.setText(areaNameList[0] + "-" + areaNameList[1] + "-" + areaNameList[2]);
					break;
			}

		}
	}

	private void onImageResult(Intent data) {
		List<Uri> resultArrayUri = Matisse.obtainResult(data);
		// Only the first path is taken because the picker allows one selection.
		imgLocalUrl = Matisse.obtainPathResult(data).get(0);
		//开始上传图片
		mmdialog.showLoading("图片上传中..");
		//压缩后上传
		imgLocalUrl = BitmapUtils.compressImageUpload(imgLocalUrl);
		// The compressed copy is uploaded; both upload callbacks call BitmapUtils.deleteCacheFile.
		upload_pic(imgLocalUrl);
	}

	/**
	 * 上传图片
	 */
	public void upload_pic(final String img_path) {

		//上传用订阅者
		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				// Cleanup runs before the response is parsed, so the cache is cleared even if
				// parsing then fails.
				BitmapUtils.deleteCacheFile();
				FileUpResponseBean fileUpResponseBean = new Gson().fromJson(result, FileUpResponseBean.class);
				LogUtils.print_e("文件上传成功回调", result);
				String return_code = fileUpResponseBean.getReturn_code();
				// Only return_code "success" counts as accepted. Any other code, or an empty URL, is
				// reported as a failure.
				if (!TextUtils.isEmpty(return_code) && return_code.equals("success")) {
					String netImgPath = fileUpResponseBean.getData().getUrl();

					// A "success" code with an empty URL is still treated as a failure and leaves
					// upFildPath unchanged.
					if (TextUtils.isEmpty(netImgPath)) {
						mmdialog.showError("上传失败");
					} else {
						// The relative path is expanded by netUrlAllPath for display, but
						// upFildPath stores the relative form that submit sends.
						Glide.with(ServiceAuthenticationActivity.this).load(netUrlAllPath(netImgPath)).error(R.mipmap.jzsc_placeholder).into(realPic);
						mmdialog.showSuccess("上传成功");
						//图片地址赋值  这是上传成功的唯一标准
						upFildPath = netImgPath;

					}

				} else {
					String return_message = fileUpResponseBean.getReturn_message();

					mmdialog.showError("上传失败");
				}
			}

			@Override
			public void onFault(String errorMsg) {
				// A null error message is shown as "err".
				mmdialog.showError(errorMsg == null ? "err" : errorMsg);
				BitmapUtils.deleteCacheFile();
			}
		});

		// The file is sent as the "file" form part under its own name.
		File file = new File(img_path);
		// 创建 RequestBody，用于封装 构建RequestBody
		RequestBody requestFile =
				RequestBody.create(MediaType.parse("multipart/form-data"), file);
		// MultipartBody.Part  这里的partName是用file
		MultipartBody.Part body =
				MultipartBody.Part.createFormData("file", file.getName(), requestFile);

		// Three fixed text parts travel with the file in the same multipart request.
		Map<String, RequestBody> params = new HashMap<>();
		RequestBody title = RequestBody.create(MediaType.parse("multipart/form-data"), "a1");
		RequestBody info = RequestBody.create(MediaType.parse("multipart/form-data"), "a2");
		RequestBody time = RequestBody.create(MediaType.parse("multipart/form-data"), "a3");
		params.put("title", title);
		params.put("info", info);
		params.put("time", time);
		Observable observable = HttpMethods.getInstance().getHttpService().mm_upload_pic(params, body);
		// Subscribing starts the request; its result reaches the listener built at the top of this
		// method.
		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
	}

	/**
	 * Close always finishes; in state 0 the address, photo and submit cases return early so
	 * nothing changes.
	 */
	@OnClick({R.id.common_close, R.id.service_address, R.id.front_layout, R.id.back_layout, R.id.activity_authentication_btn})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.common_close:
				finish();
				break;
			case R.id.service_address:
				if (authenticationState == 0) {
					return;
				}
				{
					// UserArea1Activity is expected to reply with result code 1 and the areaId and
					// areaName extras.
					Intent intent = new Intent(ServiceAuthenticationActivity.this, UserArea1Activity.class);
					startActivityForResult(intent, addressPageRequestCode);
				}
				break;
			case R.id.front_layout:
				//选择封面
				if (authenticationState == 0) {
					return;
				}
				photoSelect_before();
				break;
			case R.id.activity_authentication_btn:
				//检验必填项
				if (authenticationState == 0) {
					return;
				}
				submit();
				break;
		}
	}

	private void submit() {
		String name = realName.getText().toString().trim();
		String id_card = realId.getText().toString().trim();
		String phone = realPhone.getText().toString().trim();
		String address = serviceAddress.getText().toString().trim();

		// Checks run in order and the first failure shows its message and stops; the photo is
		// judged by upFildPath, not by what realPic shows.
		if (TextUtils.isEmpty(name)) {
			mmdialog.showSuccess("真实姓名不能为空");
			return;
		}
		if (TextUtils.isEmpty(id_card)) {
			mmdialog.showSuccess("身份证号不能为空");
			return;
		}
		if (TextUtils.isEmpty(phone)) {
			mmdialog.showSuccess("手机号不能为空");
			return;
		}
		if (TextUtils.isEmpty(upFildPath)) {
			mmdialog.showSuccess("身份证照片不能为空");
			return;
		}
		if (TextUtils.isEmpty(address)) {
			mmdialog.showSuccess("所在地不能为空");
			return;
		}
		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("服务商认证", result);
				mmdialog.showSuccess("认证成功，等待审核");
				// Finishing is delayed 1000 ms so the success message stays visible before the
				// screen closes.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						ServiceAuthenticationActivity.this.finish();
					}
				},1000);

			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
				// Every failure shows the same message, suggesting an earlier submission or a
				// network problem.
				mmdialog.showSuccess("您已提交认证,或检查您的网络情况");
			}
		});

		Map<String, String> params = new HashMap<>();
		// The user id is read from the "tcb" preferences under "userId", defaulting to "".
		params.put("user_id", SpUtil.spGet(this, "tcb", "userId", ""));
		params.put("name", name);
		params.put("idcard", id_card);
		params.put("moblie", phone);
		params.put("card_img", upFildPath);
		// The address is split on '-', so "P-C-A" gives province P, city C and area A; it is sent
		// both split and whole.
		params.put("province", address.split("-")[0]);
		params.put("city", address.split("-")[1]);
		params.put("area", address.split("-")[2]);
		params.put("serverp_address", address);
		// Only a refused submission adds the "serverp_id" extra from the intent.
		if (authenticationState == 2) {
			params.put("serverp_id", getIntent().getStringExtra("serverp_id"));
		}
		LogUtils.print_e("服务商认证", new Gson().toJson(params));
		Observable observable = HttpMethods.getInstance().getHttpService().jz2_serviceprovider_authentication(params);
		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
	}
}
