/*
 * Shows one category's item list from GetInfoList, ten rows per page, with pull-to-refresh,
 * load-more, three sort labels, five drop-down filter panels, a search box and publish buttons.
 * The category comes from the intent extras id, flag and p_id. The refresh listener, onResume and
 * the sort labels all set the shared page_now (and order and sort), then call get_mm_list_data.
 * Its success path hands rows to mm_handle_adapter, which replaces or appends the adapter's list
 * after one second. initView1 must run before initView2, since the filter adapters and hide use
 * the header views it looks up.
 */
package com.app.home_activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.adapter.HomeErShouWuPinPageRvAdapter;
import com.adapter.shaixuan.ShaiXuanGirdLayoutRvAdapter;
import com.adapter.shaixuan.ShaiXuanLinearLayoutRvAdapter;
import com.app.home_activity.homePage.HomeSearchGoodsListActivity;
import com.app.home_activity.homePage.HomeSecondaryClassChooseActivity;
import com.app.index_home.HomeIndexFragment1;
import com.app.reglogin_activity.login;
import com.app.user_activity.xiaoxi;
import com.app.zufang.HomePublicMy2Activity;
import com.base.myBaseActivity;
import com.bean.homeErShou.HomeErShouCheListBean;
import com.bean.homeErShou.HomeErShouFangListBean;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.homePage.HomeErShouWuPageListBean;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.zhouyou.recyclerview.XRecyclerView;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myConfig.MyComFunction;
import zsapp.myTools.print;

public class HomeErShouWuPinActivity extends myBaseActivity {

	/** XRecyclerView（RecyclerView） */
	private XRecyclerView mRecyclerView;

	private HomeErShouWuPinPageRvAdapter mAdapter;

	/**
	 * Set to this in onCreate, before initView2 builds the intents, adapters and listeners that
	 * use it.
	 */
	private Context context;

	// 下滑列表
	private LinearLayout quyu, jiage, fangxing, more,paixu;

	/**
	 * Filled by initView1; hide resets their colour, and shaiXuanCreate hands three of them to the
	 * panel adapters.
	 */
	private TextView jiage_text, fangxing_text,  gengduo_text,quyu_text;

	/**
	 * Arrow icons beside the headers; hide puts each back to its unselected image before one is
	 * highlighted.
	 */
	private ImageView jiage_img, fangxing_img,  gengduo_img,quyu_img,paixu_img;

	public static final String[] newScreenModuleScreenLabelTexts = { "全部", "时间", "价格" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initView1 and initView2 look up their views.
		setContentView(R.layout.activity_home_ershouwupin);
		context = this;
		// initView1 goes first because initView2 passes the header views it finds to the filter
		// adapters.
		initView1();
		initView2();
	}

	/** 初始化控件 */
	private void initView2() {
		// 下拉列表初始化


		mRecyclerView = (XRecyclerView) findViewById(R.id.mm_recyclerview);

		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setAutoMeasureEnabled(true);
		linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);

		mRecyclerView.setLayoutManager(linearLayoutManager);

		// The adapter starts empty; rows only arrive through mm_handle_adapter.
		mAdapter = new HomeErShouWuPinPageRvAdapter(this);
		mRecyclerView.setAdapter(mAdapter);

		// 下拉刷新上拉加载
		mRecyclerView.setPullRefreshEnabled(true);

		mRecyclerView.setLoadingMoreEnabled(true);

		// A pull resets to page 1 and a load-more moves to the next page before the request; a
		// failed or empty load-more later takes the page back.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				page_now = 1;
				get_mm_list_data();
			}

			@Override
			public void onLoadMore() {
				// Incremented before the request so get_mm_list_data sends the new page; for
				// example, after page 1 a load-more asks for page 2.
				page_now += 1;
				get_mm_list_data();
			}

		});

		// 下拉刷新
		mRecyclerView.setRefreshing(true);


		// 底部动能模块
		findViewById(R.id.footer_4_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// jumpFaBu checks for a stored login before opening the publish page.
				jumpFaBu();

			}
		});
		findViewById(R.id.footer_5_linear).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, HomePublicMy2Activity.class);
				intent.putExtra("homeBtnText", "二手物品");
				// Request code 1 ties this to onActivityResult, which goes on to the publish flow
				// when this page returns result 1.
				startActivityForResult(intent, 1);
			}
		});

		// 创建搜索模块
		createSearch();
		// 跳转消息页面
		View iv_msg = findViewById(R.id.iv_msg);
		iv_msg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				xiaoxi.JumpMe((Activity) context);
			}
		});

		shaiXuanCreate();
		newScreenModuleCreateClickListener();
		// Asks for the phone permission only when it has not already been granted.
		call();
	}

	/**
	 * 创建筛选模块
	 */
	private void shaiXuanCreate() {

		// 1
		RecyclerView rv = findViewById(R.id.rv_screen1);
		// 直接修改默认的布局管理器RecyclerView.这效果和用了改变布局管理器之后来更新数据的效果一样.是从上而下的.
		rv.setLayoutManager(new NoScrollLinearLayoutManager(context));
		// Every panel's item click just closes all panels through hiden_mmmmm; this adapter also
		// receives quyu_text, which initView1 must already have set.
		ShaiXuanLinearLayoutRvAdapter rvAdapter = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.WU2_1_TYPE, 0,quyu_text);
		rv.setAdapter(rvAdapter);
		rvAdapter.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String text, int position) {
				hiden_mmmmm(null);

			}
		});

		// 2
		RecyclerView rv2 = findViewById(R.id.rv_screen2);
		// 直接修改默认的布局管理器RecyclerView.这效果和用了改变布局管理器之后来更新数据的效果一样.是从上而下的.
		rv2.setLayoutManager(new NoScrollLinearLayoutManager(context));
		ShaiXuanLinearLayoutRvAdapter rvAdapter2 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.WU2_2_TYPE, 0,jiage_text);
		rv2.setAdapter(rvAdapter2);
		rvAdapter2.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String text, int position) {
				hiden_mmmmm(null);

			}
		});

		// 3
		RecyclerView rv3 = findViewById(R.id.rv_screen3);
		// 直接修改默认的布局管理器RecyclerView.这效果和用了改变布局管理器之后来更新数据的效果一样.是从上而下的.
		rv3.setLayoutManager(new NoScrollLinearLayoutManager(context));
		ShaiXuanLinearLayoutRvAdapter rvAdapter3 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.WU2_3_TYPE, 0,fangxing_text);
		rv3.setAdapter(rvAdapter3);
		rvAdapter3.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String text, int position) {
				hiden_mmmmm(null);

			}
		});


		// 4 更多 -> name
		RecyclerView rv4 = findViewById(R.id.rv_screen4);
		// Panel 4 lays out its items in a 4-column grid and is built with -1 where the list panels
		// pass 0.
		rv4.setLayoutManager(new NoScrollGridLayoutManager(context, 4));
		ShaiXuanGirdLayoutRvAdapter rvAdapter4 = new ShaiXuanGirdLayoutRvAdapter(context, ShaiXuanGirdLayoutRvAdapter.WU2_4_TYPE, -1,gengduo_text);
		rv4.setAdapter(rvAdapter4);
		rvAdapter4.setItemClickListener(new ShaiXuanGirdLayoutRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String text, int position) {
				hiden_mmmmm(null);

			}
		});

		// 5
		RecyclerView rv5 = findViewById(R.id.rv_screen5);
		rv5.setLayoutManager(new NoScrollLinearLayoutManager(context));
		// Panel 5 is given no header TextView and passes null instead.
		ShaiXuanLinearLayoutRvAdapter rvAdapter5 = new ShaiXuanLinearLayoutRvAdapter(context, ShaiXuanLinearLayoutRvAdapter.WU2_5_TYPE, 0, null);
		rv5.setAdapter(rvAdapter5);
		rvAdapter5.setItemClickListener(new ShaiXuanLinearLayoutRvAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(String text, int position) {
				hiden_mmmmm(null);

			}
		});

	}

	/**
	 * 1-based page number, shared by the load listener, onResume, the sort labels and the response
	 * handlers, which step it back when a load-more fails or comes back empty.
	 */
	private int page_now = 1;

	/**
	 * An empty order means unsorted: get_mm_list_data then sends neither order nor sort. sort
	 * starts at asc and flips on each tap of label 2 or label 3, which share it.
	 */
	private String order = "", sort = "asc";

	/**
	 * Builds the query from page_now, the intent's id and the sort state, then subscribes the
	 * request. The listener object is created first, so a missing id only shows a message and
	 * sends nothing.
	 */
	public void get_mm_list_data() {

		// The response is turned into rows and passed to mm_handle_adapter; a failure is printed
		// and ends the refresh or load-more.
		OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(
				new OnSuccessAndFaultListener() {

					@Override
					public void onSuccess(String result) {

						if ("16".equals("3")) {
							HomeErShouFangListBean bean = new Gson()
									.fromJson(result, HomeErShouFangListBean.class);
							List<Object> mm_mydata=new ArrayList<>();

							if (bean.getData()!=null && bean.getData().getData() != null
									&& bean.getData().getData().size() > 0) {
								mm_mydata.addAll(bean.getData().getData());
							}

						} else if ("16".equals("14")) {
							HomeErShouCheListBean bean = new Gson()
									.fromJson(result, HomeErShouCheListBean.class);
							List<Object> mm_mydata=new ArrayList<>();
							if (bean.getData()!=null && bean.getData().getData() != null
									&& bean.getData().getData().size() > 0) {
								mm_mydata.addAll(bean.getData().getData());
							}

						} else if ("16".equals("16")) {
							// A null bean or an empty data list leaves mm_mydata empty;
							// mm_handle_adapter shows that as no data on page 1 or as the end of
							// the list on later pages.
							HomeErShouWuPageListBean bean = new Gson()
									.fromJson(result, HomeErShouWuPageListBean.class);
							List<HomeErShouWuPageListBean.DataBean> mm_mydata=new ArrayList<>();
							if (bean != null&& bean.getData() != null&& bean.getData().size() > 0) {
								mm_mydata.addAll(bean.getData());
							}
							mm_handle_adapter(mm_mydata);

						}

					}

					@Override
					public void onFault(String errorMsg) {
						print.string("errorMsg=" + errorMsg);
						// Both completion calls run because the request may have come from either
						// a pull or a load-more.
						mRecyclerView.refreshComplete();
						mRecyclerView.loadMoreComplete();
						// A failed load-more takes its page back.
						if (page_now > 1) {
							// Example: a failed load of page 3 sets page_now back to 2, so the
							// next load-more asks for page 3 again; page 1 stays at 1.
							page_now--;
						}
					}

				});

		Map<String, Object> map = new HashMap<>();

		String id=getIntent().getStringExtra("id");

		// A missing or empty id extra stops here, before any request is made.
		if (TextUtils.isEmpty(id)){
			mmdialog.showSuccess("该分类不存在,请检查您的网络情况");
			return;
		}

		// The page size is fixed at 10 rows.
		map.put("page", page_now);
		map.put("pagesize", "10");
		map.put("cid", id);

		// 初始时不算入
		if(!order.equals("")){
			// Example: after one tap on label 2 the query carries order=goods_id and sort=desc;
			// after label 1, order is empty and both keys are left out.
			map.put("order", order);
			map.put("sort", sort);
		}

		LogUtils.print_e("商品列表筛选","order="+order+" sort="+sort);

		Observable observable =
				HttpMethods.getInstance().getHttpService().GetInfoList(map);

		HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);

	}

	/** 处理XRecycleView的adapter */
	void mm_handle_adapter(final List<HomeErShouWuPageListBean.DataBean> mm_mydata) {
		// 延迟一秒后再刷新列表
		final int page = page_now;
		// page is read when the response is handled, and the delayed task uses it, not page_now,
		// to choose between replacing (page 1) and appending. The Handler posts to the looper of
		// the calling thread.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {

				// no_data is hidden first and shown again only for an empty first page.
				findViewById(R.id.no_data).setVisibility(View.GONE);

				if (page == 1) {

					// 下拉刷新

					if (mm_mydata.size() == 0) {
						findViewById(R.id.no_data).setVisibility(View.VISIBLE);
					}

					/** 清空Adapter中所有数据 ,并把当前数据添加到Adapter中,相当于adapter.refresh(data); */
					mAdapter.setListAll(mm_mydata);
					// Adapter中的数据改变,一定要通知XRecyclerView更新
					mRecyclerView.refreshComplete();

				} else {
					// 上拉刷新
					if (mm_mydata.size() == 0) {
						// An empty later page marks the end: the rows already shown stay, the
						// spinner stops, a notice is shown and page_now steps back.
						mAdapter.notifyDataSetChanged();

						mRecyclerView.loadMoreComplete();
						/* 这里是注入在加载中的状态显示提示 */
						MyComFunction.layout_ceng_alert(mRecyclerView, "没有数据了...");
						// Example: an empty page 4 sets page_now to 3, so the next load-more asks
						// for page 4 again.
						page_now -= 1;
					} else {
						// A non-empty later page is appended after the rows already shown.
						mAdapter.addItemsToLast(mm_mydata);
						mRecyclerView.loadMoreComplete();
					}

				}
			}
		}, 1000);
	}

	/**
	 * Runs after onCreate and on every return to this screen, so the list reloads from page 1 each
	 * time, keeping the current order and sort.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		page_now=1;

		get_mm_list_data();
	}

	/**
	 * Closes all five filter panels, puts every header back to its unselected colour and icon,
	 * then shows only the panel with godId; the caller then marks its own header as selected.
	 */
	void hide(int godId) {
		quyu.setVisibility(View.GONE);
		jiage.setVisibility(View.GONE);
		fangxing.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
		paixu.setVisibility(View.GONE);

		quyu_text.setTextColor(getResources().getColor(R.color.sccc02));
		quyu_img.setImageResource(R.mipmap.xia_san);
		jiage_text.setTextColor(getResources().getColor(R.color.sccc02));
		jiage_img.setImageResource(R.mipmap.xia_san);
		fangxing_text.setTextColor(getResources().getColor(R.color.sccc02));
		fangxing_img.setImageResource(R.mipmap.xia_san);
		gengduo_text.setTextColor(getResources().getColor(R.color.sccc02));
		gengduo_img.setImageResource(R.mipmap.xia_san);
		paixu_img.setImageResource(R.mipmap.pxixu);

		findViewById(godId).setVisibility(View.VISIBLE);
	}

	/**
	 * Public methods that take a View have the form android:onClick uses; each opens one panel
	 * through hide and highlights its header.
	 */
	public void quyu(View v) {
		hide(R.id.quyu);

		quyu_text.setTextColor(getResources().getColor(R.color.sccc01));
		quyu_img.setImageResource(R.mipmap.xia_san_2);
	}

	public void jiage(View v) {
		hide(R.id.jiage);
		jiage_text.setTextColor(getResources().getColor(R.color.sccc01));
		jiage_img.setImageResource(R.mipmap.xia_san_2);
	}

	public void fangxing(View v) {
		hide(R.id.fangxing);
		fangxing_text.setTextColor(getResources().getColor(R.color.sccc01));
		fangxing_img.setImageResource(R.mipmap.xia_san_2);
	}

	public void gengduo(View v) {
		hide(R.id.more);
		gengduo_text.setTextColor(getResources().getColor(R.color.sccc01));
		gengduo_img.setImageResource(R.mipmap.xia_san_2);
	}

	/**
	 * paixu has no header text, so only its icon changes.
	 */
	public void paixu(View v) {
		hide(R.id.paixu);
		paixu_img.setImageResource(R.mipmap.paixu_2);
	}

	/**
	 * Looks up the header views and panel layouts; hide, hiden_mmmmm and the filter adapters all
	 * need this to have run first.
	 */
	private void initView1() {
		quyu_text = (TextView) findViewById(R.id.quyu_text);

		quyu_img = (ImageView) findViewById(R.id.quyu_img);


		// 下拉列表初始化
		jiage_text = (TextView) findViewById(R.id.jiage_text);

		jiage_img = (ImageView) findViewById(R.id.jiage_img);


		fangxing_text = (TextView) findViewById(R.id.fangxing_text);
		fangxing_img = (ImageView) findViewById(R.id.fangxing_img);

		gengduo_text = (TextView) findViewById(R.id.gengduo_text);
		gengduo_img = (ImageView) findViewById(R.id.gengduo_img);

		paixu_img = (ImageView) findViewById(R.id.paixu_img);
		quyu = (LinearLayout) findViewById(R.id.quyu);
		jiage = (LinearLayout) findViewById(R.id.jiage);
		fangxing = (LinearLayout) findViewById(R.id.fangxing);
		paixu = (LinearLayout) findViewById(R.id.paixu);
		more = (LinearLayout) findViewById(R.id.more);

	}

	/**
	 * Closes every panel but, unlike hide, leaves the header colours and icons as they were; the
	 * panel item clicks call it with null.
	 */
	public void hiden_mmmmm(View v) {

		quyu.setVisibility(View.GONE);
		jiage.setVisibility(View.GONE);
		fangxing.setVisibility(View.GONE);
		more.setVisibility(View.GONE);
		paixu.setVisibility(View.GONE);

	}

	/**
	 * Returns at once when the PHONE permission is already granted; otherwise requests it and
	 * registers a result listener with PermissionUtil.
	 */
	private void call() {
		//检测是否授权
		if(PermissionUtil.permissionWhetherAllowed( this, PermissionUtil.PHONE )) {
			return;
		}
		//去请求该权限的权限
		PermissionUtil.req( this,PermissionUtil.PHONE);
		//获取请求权限的结果
		PermissionUtil.setOnResultListener( new PermissionUtil.ResultListener() {
			@Override
			public void onAgree() {
			}

			@Override
			public void onRefuse() {
			}
		});
	}

	@Override
	public void onRequestPermissionsResult( int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults ) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		// Passes the result to PermissionUtil so the listener registered in call receives it.
		PermissionUtil.onResult( requestCode, grantResults );
	}

	/**
	 * 创建搜索框
	 */

	private void createSearch() {
		EditText et_search = (EditText) findViewById(R.id.et_search);
		createSearch2(et_search);
	}

	/**
	 * Opens the choose page with flag, id and p_id, sending each missing extra as an empty string.
	 * When p_id differs from id, the activity finishes instead. Example: p_id "2" with id "5"
	 * finishes; with both missing, both are empty and equal, so the page opens.
	 */
	final void 	createSearch_jumpChooseActivity(){
		Intent intent = new Intent(context, HomeSecondaryClassChooseActivity.class);

		String flag = getIntent().getStringExtra("flag");
		String id = getIntent().getStringExtra("id");
		// 一级标题Id
		String p_id = getIntent().getStringExtra("p_id");

		if(flag==null){
			flag="";
		}
		if(id==null){
			id="";
		}
		if(p_id==null){
			p_id="";
		}

		intent.putExtra("flag", flag);
		intent.putExtra("id", id);
		intent.putExtra("p_id", p_id);

		// p_id与id不同时直接关闭当前页面
		if(!p_id.equals(id)){
			finish();
			return;
		}

		startActivity(intent);
	}

	/**
	 * On an Enter key-down, reads the trimmed keyword and checks that flag is a number from 0 to 9
	 * and that id is non-empty before opening the search list.
	 */
	private void createSearch2(final EditText et_search) {

		et_search.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (KeyEvent.KEYCODE_ENTER == keyCode
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					String keyword = et_search.getText().toString().trim();

					String flag = getIntent().getStringExtra("flag");
					String id = getIntent().getStringExtra("id");

					if(flag==null){
						flag="";
					}
					if(id==null){
						id="";
					}

					// 同时增加个flag,id都存在的才能跳转
					int index = -1;

					// A flag that is not a number leaves index at -1, so the check below rejects
					// it; flag "3" gives 3 and passes.
					try {
						index = Integer.valueOf(flag);
					} catch (Exception e) {
					}

					if (flag.equals("") || id.equals("") || index < 0|| index > 9) {
						mmdialog.showError("搜索分类不存在,请检查您的网络情况");
						// Returning true consumes the Enter press even when the search is refused.
						return true;
					}

					Intent intent = new Intent(context, HomeSearchGoodsListActivity.class);
					intent.putExtra("flag", "" + flag);
					intent.putExtra("cid", "" + id);
					intent.putExtra("keyword", "" + keyword);

					// An index past the end of firstLevelMenuNames sends an empty name; for
					// example, index 9 with a five-name array gives "".
					String firstMenuName=index>HomeIndexFragment1.firstLevelMenuNames.length-1 ?
						"":HomeIndexFragment1.firstLevelMenuNames[index];


					intent.putExtra("firstLevelMenuName", firstMenuName);

					startActivity(intent);

					return true;
				}
				// Other keys, and Enter key-up, return false so the EditText handles them
				// normally.
				return false;
			}
		});



	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 is the footer_5 page, and only its result code 1 leads on to publishing.
		if (requestCode==1){
			if(resultCode==1){
				jumpFaBu();
			}
		}
	}

	/**
	 * Sends a user with no stored userId to login. Otherwise opens fabu_select with the flag extra
	 * and with p_id as id, stopping with a message when p_id is missing or empty.
	 */
	private void jumpFaBu() {
		//判断是否已经登录
		if (TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))){
			startActivity(new Intent(context, login.class));
			return;
		}


		Intent intent = new Intent(context, fabu_select.class);
		// Because of the string concatenation, a missing flag extra is sent as the text null.
		intent.putExtra("flag", ""+getIntent().getStringExtra("flag"));

		// 一级标题Id
		String p_id = getIntent().getStringExtra("p_id");

		if (TextUtils.isEmpty(p_id)){
			mmdialog.showSuccess("该发布类型不存在,请检查您的网络情况");
			return;
		}


		intent.putExtra("id", ""+p_id);
		startActivity(intent);
	}

	// 筛选模块(新)
	private void newScreenModuleCreateClickListener() {

		// The three label texts come from HomeQiuZhiActivity's array, indexes 0 to 2.
		final String[] screenLabelTexts = HomeQiuZhiActivity.newScreenModuleScreenLabelTexts;

		// 这几个标志不能放在onclicklistener中，不然每次点击都会被初始化一次
		// 第一个Label
		View screenModule1Label1 = findViewById(R.id.ll_screen_module_new_label1);
		final TextView tvScreenModuleNewLabel1 = (TextView) findViewById(R.id.tv_screen_module_new_label1);

		// 第二个Label
		View screenModule1Label2 = findViewById(R.id.ll_screen_module_new_label2);
		final TextView tvScreenModuleNewLabel2 = (TextView) findViewById(R.id.tv_screen_module_new_label2);
		// 第三个Label
		View screenModule1Label3 = findViewById(R.id.ll_screen_module_new_label3);
		final TextView tvScreenModuleNewLabel3 = (TextView) findViewById(R.id.tv_screen_module_new_label3);

		final ImageView iv_screen_module_new_label2 = (ImageView) findViewById(R.id.iv_screen_module_new_label2);
		final ImageView iv_screen_module_new_label3 = (ImageView) findViewById(R.id.iv_screen_module_new_label3);

		View screenModuleOld = findViewById(R.id.ll_screen_module_old);
		View screenModuleNew = findViewById(R.id.ll_screen_module_new);




		tvScreenModuleNewLabel1.setText(screenLabelTexts[0]);
		tvScreenModuleNewLabel2.setText(screenLabelTexts[1]);
		tvScreenModuleNewLabel3.setText(screenLabelTexts[2]);

		// Label 1 clears order, so the next request is unsorted, resets both arrows and reloads
		// from page 1; sort keeps its value.
		screenModule1Label1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				//颜色
				tvScreenModuleNewLabel1.setTextColor(getResources().getColor(R.color.sccc01));
				tvScreenModuleNewLabel2.setTextColor(getResources().getColor(R.color.sccc02));
				tvScreenModuleNewLabel3.setTextColor(getResources().getColor(R.color.sccc02));


				// ---------------------------------------------------------------------------------------------------------------
				// 第一个textView文本
				String tag = screenLabelTexts[0];

				//参数
				order="";

				//进行请求
				page_now = 1;
				// 图片
				iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
				iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);

				get_mm_list_data();
			}
		});

		// Label 2 flips sort and orders by goods_id. Because label 3 shares sort, the direction
		// carries over: label 2 once gives desc, then label 3 gives asc.
		screenModule1Label2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//颜色
				tvScreenModuleNewLabel1.setTextColor(getResources().getColor(R.color.sccc02));
				tvScreenModuleNewLabel2.setTextColor(getResources().getColor(R.color.sccc01));
				tvScreenModuleNewLabel3.setTextColor(getResources().getColor(R.color.sccc02));

				// ---------------------------------------------------------------------------------------------------------------
				// 第二个textView文本
				String tag = screenLabelTexts[1];

				//参数
				sort=sort.equals("desc")?"asc":"desc";
				order="goods_id";

				//进行请求
				page_now = 1;
				// 图片
				iv_screen_module_new_label2.setImageResource(sort.equals("desc")?R.mipmap.screen_arrow_desc:R.mipmap.screen_arrow_asc);
				iv_screen_module_new_label3.setImageResource(R.mipmap.screen_arrow_disorder);

				get_mm_list_data();

			}
		});

		// Label 3 flips the same sort and orders by original_price; its arrow shows the new
		// direction while label 2's is reset.
		screenModule1Label3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				//颜色
				tvScreenModuleNewLabel1.setTextColor(getResources().getColor(R.color.sccc02));
				tvScreenModuleNewLabel2.setTextColor(getResources().getColor(R.color.sccc02));
				tvScreenModuleNewLabel3.setTextColor(getResources().getColor(R.color.sccc01));


				// ---------------------------------------------------------------------------------------------------------------
				// 第三个textView文本
				String tag = screenLabelTexts[2];

				//参数
				sort=sort.equals("desc")?"asc":"desc";
				order="original_price";

				//进行请求
				page_now = 1;
				// 图片
				iv_screen_module_new_label2.setImageResource(R.mipmap.screen_arrow_disorder);
				iv_screen_module_new_label3.setImageResource(sort.equals("desc")?R.mipmap.screen_arrow_desc:R.mipmap.screen_arrow_asc);

				get_mm_list_data();


			}
		});

	}
}
