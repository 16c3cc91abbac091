/*
 * Shows up to two member-upgrade price cards loaded from the server, lets the user pick one, and
 * pays for the chosen upgrade. onCreate builds the views, and initView loads the prices into
 * memberUpgradeCostList and preselects the first card. onClick moves the selection index. submit
 * checks that index and opens UserThirdPartyPayActivity with the price under request code 2.
 * onActivityResult takes the returned pay type and calls memberUpgradePay, which sends the user id
 * and the upgrade type saved by submit. An empty price list and a successful payment both close
 * the screen after one second.
 */
package com.app.user_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.user.UserMemberUpgradeCostListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class user_shengji extends myBaseActivity implements View.OnClickListener {

	private View ll_cost1,ll_cost2;
	private TextView tv_costName1,tv_costMoney1,tv_costName2,tv_costMoney2;
	/**
	 * Set to this activity in onCreate; used as the Context for intents and preferences, and cast
	 * to Activity by WechatPaySuccessListener.
	 */
	Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_shengji);
		// Assigned before initView so it is set by the time any click reaches submit or
		// memberUpgradePay.
		context = this;

		initData();
		initView();
	}

	private void initView() {
		ll_cost1 = findViewById(R.id.ll_cost1);
		ll_cost2 = findViewById(R.id.ll_cost2);
		tv_costName1 = (TextView)findViewById(R.id.tv_costName1);
		tv_costMoney1 = (TextView)findViewById(R.id.tv_costMoney1);
		tv_costName2 = (TextView)findViewById(R.id.tv_costName2);
		tv_costMoney2 = (TextView)findViewById(R.id.tv_costMoney2);

		findViewById(R.id.tv_submit).setOnClickListener(this);

		// Must run after every view above is found, because it styles both cards; -1 leaves both
		// unselected so submit refuses until a card is picked.
		createMemberUpgradeCostCardUiAndParam(-1);

		// The price request starts last, after the cards exist, since its success callback writes
		// into them.
		memberUpgradeCost();
	}

	/**
	 * Starts empty rather than null so submit's size check works before prices arrive: with size
	 * 0, even index 0 is greater than -1 and is rejected.
	 */
	List<UserMemberUpgradeCostListBean.DataBean> memberUpgradeCostList = new ArrayList<>();
	/**
	 * 用户会员升级-选择金额
	 */
	private void memberUpgradeCost() {

		// Requests the price list with an empty parameter map and fills the cards from the reply.
		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				UserMemberUpgradeCostListBean memberUpgradeCostListBean = new Gson().fromJson(result,UserMemberUpgradeCostListBean.class);

				memberUpgradeCostList = memberUpgradeCostListBean.getData();
				// A reply without data becomes an empty list, which takes the close-the-screen
				// branch instead of failing on size().
				if(memberUpgradeCostList == null){
					memberUpgradeCostList = new ArrayList<>();
				}

				// Case order matters: default (two or more items) fills card 2 from item 1 and
				// then falls through into case 1, which fills card 1 from item 0. With three
				// items, items 0 and 1 are shown and item 2 is never displayed.
				switch (memberUpgradeCostList.size()){
					case 0:
						mmdialog.showSuccess("无会员升级,或您不需要再升级了");

						// Closes the screen after 1000 ms so the message stays visible first.
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								finish();
							}
						}, 1000);


						break;
					default:{
						ll_cost2.setVisibility(View.VISIBLE);
						ll_cost2.setOnClickListener(user_shengji.this);
						String name = memberUpgradeCostList.get(1).getName();
						String money = memberUpgradeCostList.get(1).getPrice();
						// A missing name or price is shown as an empty string.
						name = (name == null) ? "" : name;
						money = (money == null) ? "" : money;
						tv_costName2.setText(name);
						tv_costMoney2.setText(money);
					}
					case 1:{
						ll_cost1.setVisibility(View.VISIBLE);
						ll_cost1.setOnClickListener(user_shengji.this);

						String name = memberUpgradeCostList.get(0).getName();
						String money = memberUpgradeCostList.get(0).getPrice();
						name = (name == null) ? "" : name;
						money = (money == null) ? "" : money;
						tv_costName1.setText(name);
						tv_costMoney1.setText(money);

						// Preselects the first card once it holds data, in both the one-item and
						// the multi-item case.
						createMemberUpgradeCostCardUiAndParam(0);
					}
					break;



				}
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg="+errorMsg);
				mmdialog.showError(errorMsg);
			}
		});

		Map<String, String> stringMap = new HashMap<>();

		Observable observable =
				HttpMethods.getInstance().getHttpService().memberUpgradeCost(stringMap);

		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
	}

	//第三方支付用的handler
	Handler handler_thirdPartyPay = new Handler() {
		// This handler is only used to post delayed runnables; messages get no handling beyond the
		// base class.
		@Override
		public void handleMessage(final Message msg) {
			super.handleMessage(msg);

		}
	};


	/**
	 * Request code 2 matches the startActivityForResult call in submit, and only result code 1
	 * continues to payment. Missing data or a missing pay_type extra leaves paytype empty, which
	 * memberUpgradePay rejects with a dialog.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if(requestCode == 2 && resultCode == 1){
			String paytype = "";
			if(data != null){
				paytype = data.getStringExtra("pay_type");

				paytype = (paytype == null) ? "" : paytype;
			}

			memberUpgradePay(paytype);
		}
	}

	/**
	 * 用户会员升级-选择金额的选择
	 */
	private void createMemberUpgradeCostCardUiAndParam(int memberUpgradeCostChooseItemIndex) {
		// Records the selected index for submit and restyles both cards so that only the matching
		// card is highlighted. Index 1 highlights card 2 and clears card 1, while any value other
		// than 0 or 1 clears both.
		this.memberUpgradeCostChooseItemIndex = memberUpgradeCostChooseItemIndex;

		ll_cost1.setBackgroundResource(
				(memberUpgradeCostChooseItemIndex == 0) ? R.drawable.sharp_ccc2225 :
						R.color.memberUpgradeCost_checkNot_BgColor);
		tv_costName1.setTextColor (getResources().getColor(
				(memberUpgradeCostChooseItemIndex == 0) ? R.color.memberUpgradeCost_check_textColor :
						R.color.memberUpgradeCost_checkNot_textColor));
		tv_costMoney1.setTextColor(getResources().getColor(
				(memberUpgradeCostChooseItemIndex == 0) ? R.color.memberUpgradeCost_check_textColor :
						R.color.memberUpgradeCost_checkNot_textColor));

		ll_cost2.setBackgroundResource(
				(memberUpgradeCostChooseItemIndex == 1) ? R.drawable.sharp_ccc2225 :
						R.color.memberUpgradeCost_checkNot_BgColor);
		tv_costName2.setTextColor (getResources().getColor(
				(memberUpgradeCostChooseItemIndex == 1) ? R.color.memberUpgradeCost_check_textColor :
						R.color.memberUpgradeCost_checkNot_textColor));
		tv_costMoney2.setTextColor(getResources().getColor(
				(memberUpgradeCostChooseItemIndex == 1) ? R.color.memberUpgradeCost_check_textColor :
						R.color.memberUpgradeCost_checkNot_textColor));

	}
	/**
	 * -1 means nothing is chosen; 0 and 1 are the two cards and match positions in
	 * memberUpgradeCostList.
	 */
	private int memberUpgradeCostChooseItemIndex = -1;
	/**
	 * Set by submit before the pay screen opens and read by memberUpgradePay when it returns, so
	 * it carries the chosen type across that round trip.
	 */
	private String memberUpgradeType = null;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_cost1:
				createMemberUpgradeCostCardUiAndParam(0);
				break;
			case R.id.ll_cost2:
				createMemberUpgradeCostCardUiAndParam(1);
				break;


			case R.id.tv_submit:
				submit();
				break;

			default:
				break;
		}
	}


	/**
	 * 提交支付
	 */
	private void submit() {
		// Checks run in order: a choice was made, the choice exists in the loaded list, its type
		// is non-empty, and its price is non-empty. Each failure shows a dialog and stops.
		if(memberUpgradeCostChooseItemIndex == -1){
			mmdialog.showSuccess("您还没有选择任何升级类型");
			return;
		}

		if(memberUpgradeCostChooseItemIndex > memberUpgradeCostList.size() - 1){
			mmdialog.showSuccess("您选择的升级类型不存在,请重新选择");
			return;
		}
		// The type becomes a string by concatenation, whatever getType returns.
		String memberUpgradeType_temp = memberUpgradeCostList.get(memberUpgradeCostChooseItemIndex).getType()+"";

		if(! TextUtils.isEmpty(memberUpgradeType_temp)){
			memberUpgradeType = memberUpgradeType_temp;

		}else{
			mmdialog.showSuccess("您选择的升级类型不存在,请重新选择");
			return;
		}

		String money = memberUpgradeCostList.get(memberUpgradeCostChooseItemIndex).getPrice();

		if(! TextUtils.isEmpty(money)){
		}else{
			mmdialog.showError("支付金额获取失败,无法进行支付,请检查您的网络情况");
			return;
		}

		// The price goes to the pay screen, and request code 2 routes its result back to
		// onActivityResult.
		Intent intent = new Intent(context,UserThirdPartyPayActivity.class);
		intent.putExtra("money",money);
		//是否可以编辑支付金额
		intent.putExtra("is_money_edit","0");
		//是否成功后必须收到回调才能finish,如果否,则直接finish
		intent.putExtra("is_success_reponse","1");
		//是否显示支付方式列表
		intent.putExtra("is_interfaceGetPayType","1");

		startActivityForResult(intent,2);
	}

	/**
	 * 用户会员升级支付
	 */
	private void memberUpgradePay(String paytype) {
		// Both the pay type from the pay screen and the type stored by submit must be present
		// before anything is sent.
		if(TextUtils.isEmpty(paytype)){
			mmdialog.showSuccess("支付方式不存在,请重新选择支付方式");
			return;
		}

		if(TextUtils.isEmpty(memberUpgradeType)){
			mmdialog.showSuccess("您选择的升级类型不存在,请重新选择");
			return;
		}



		//第三方支付
		if(paytype.equals("14")){

			// Pay type "14" is handed to awakenWechatPay, and the upgrade request below is not
			// sent.
			awakenWechatPay("", paytype);
			return;
		}


		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("会员升级支付",result);


				mmdialog.showSuccess("支付成功");

				// Closes the screen one second after the success dialog appears.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();
					}
				}, 1000);
			}

			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg="+errorMsg);
				mmdialog.showError(errorMsg);
			}
		});

		Map<String, String> stringMap = new HashMap<>();
		// The user id comes from the "tcb" preferences. An empty value means not logged in, and
		// the request is dropped even though the subscriber is already built.
		String user_id = SpUtil.spGet(context,"tcb", "userId", "");

		if( TextUtils.isEmpty(user_id)){
			mmdialog.showSuccess("您还没有登录");
			return;
		}else{
			stringMap.put("user_id", ""+user_id);
		}

		// The request map holds user_id and the type chosen in submit.
		stringMap.put("type", memberUpgradeType);
		LogUtils.print_e("会员升级支付入参 ","paytype："+paytype+",user_id:"+user_id+",type:"+memberUpgradeType);

		Observable observable =
				HttpMethods.getInstance().getHttpService().memberUpgradePay(stringMap);

		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
	}

	/**
	 * 唤醒微信支付
	 */
	private void awakenWechatPay(final String order_id, String payment_id) {

		mmdialog.showSuccess("第三方支付开发中");
	}

	/**
	 * 唤醒阿里支付
	 */
	private void awakenAliPay(final String order_id, String payment_id) {
		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("唤醒阿里支付",result);

				UserThirdPartyPayActivity.aliPay_public("",(Activity)context);

				UserThirdPartyPayActivity.setResponseListener(new UserThirdPartyPayActivity.ResponseListener() {
					@Override
					public void resposeListener(int resposetype) {
						LogUtils.print_e("第三方支付结果响应",
								"responseType="+resposetype
										+",order_id="+order_id
										+",type="
						);

						if(resposetype == 0){

							handler_thirdPartyPay.postDelayed(new Runnable() {
								@Override
								public void run() {
									finish();
								}
							}, 1000);

							//通知服务器成功回调
							UserThirdPartyPayActivity.	thirdPartyPaySuccessResponsebackground(
									order_id,
									"");
							return;
						}

					}
				});
			}

			@Override
			public void onFault(String errorMsg) {
				mmdialog.showError(errorMsg);
				LogUtils.print_e("唤醒阿里支付err",errorMsg);

				print.string("errorMsg="+errorMsg);
			}
		});

		Map<String,String> maps = new HashMap<>();
		maps.put("order_id", order_id);
		maps.put("payment_id", payment_id);

		Observable observable = HttpMethods.getInstance().getHttpService().awakenAliPay(maps);

		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
	}


	private void initData() {

	}
}
