/*
 * Builds a shop home screen: it inflates the layout, wires the search box and menu tiles to open
 * other activities, and fills a banner, two menu images and three product lists from network
 * calls. Each request passes through the HttpMethods singleton with an OnSuccessAndFaultSub
 * wrapping a listener, and success callbacks parse the JSON with Gson before updating views. The
 * views are found in onCreateView, and context is only set afterwards in onActivityCreated; click
 * handlers and callbacks read context when they fire. bannerDataList is replaced by the banner
 * response and read by position when a slide is clicked. The banner and menu load once per
 * activity creation, and the product lists reload on every resume.
 */
package com.app.index_home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.adapter.jz.JzscHomeBaoKuanRvAdapter;
import com.adapter.jz.JzscHomeNewGoodsRvAdapter;
import com.app.jzsc_activity.JzscClassActivity;
import com.app.jzsc_activity.JzscGoodsDetailsActivity;
import com.app.jzsc_activity.JzscGoodsListActivity;
import com.base.myBaseActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.jzsc.JzscGoodsListBean;
import com.data_bean.jzsc.JzscHomeBannerListBean;
import com.data_bean.jzsc.JzscHomeMenuBean;
import com.global.Method;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.NoScrollGridLayoutManager;
import com.utils.NoScrollLinearLayoutManager;
import com.utils.timeSelect.CustomDatePicker;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

/**
 * 首页
 */
public class HomeIndexFragment3_jzsc extends BaseFragment implements View.OnClickListener
		, OnBannerListener {
	/**
	 * Root view inflated in onCreateView; every later findViewById, including those in network
	 * callbacks, searches inside it.
	 */
	private View mmView;
	/**
	 * Assigned in onActivityCreated, after initView has run, so listeners and callbacks pick it up
	 * only when they execute.
	 */
	private Context context;
	private CustomDatePicker customDatePicker;
	
	/**
	 * Looked up and configured only once banner data has arrived.
	 */
	private Banner banner;
	
	private EditText et_search;//搜索
	/**
	 * Both menu images get their picture and click listener from the menu response, not from
	 * initView.
	 */
	private ImageView iv_menu2_2;//滚动图标2个
	private ImageView iv_menu2_3;//滚动图标2个
	
	private RecyclerView rv_baokuan;//爆款商品
	private RecyclerView rv_newGoods;//最新商品
	private RecyclerView rv_guessyoulove;//猜你喜欢
	
	@Override
	public View onCreateView(LayoutInflater inflater,
	                         @Nullable ViewGroup container,
	                         @Nullable Bundle savedInstanceState) {
		// Inflating with a null parent means the root's layout_* attributes are not resolved
		// against the container.
		mmView = inflater.inflate(R.layout.mm_home_fragment_3_jzsc, null);
		initView();
		return mmView;
	}
	
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The banner and menu requests below run asynchronously; their views are filled when the
		// responses arrive.
		context = getActivity();
		
		setStatusBar_view(context, mmView);
		
		mmm_banner_flash_getData();
		getMenuData();
	}
	
	private void initView() {
		et_search = (EditText) mmView.findViewById(R.id.et_search);
		ImageView iv_search = (ImageView) mmView.findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		// Pressing Enter runs the same search as the search icon.
		et_search.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-down event triggers the search and is consumed; key-up and other
				// keys return false and are handled normally.
				if (KeyEvent.KEYCODE_ENTER == keyCode && event.getAction() ==
						KeyEvent.ACTION_DOWN) {
					Method.jumpGoodsSearchResultPage(context, et_search);
					return true;
				}
				return false;
			}
		});
		
		//商品分类menu1
		View ll_menu1_1 = mmView.findViewById(R.id.ll_menu1_1);
		View ll_menu1_2 = mmView.findViewById(R.id.ll_menu1_2);
		View ll_menu1_3 = mmView.findViewById(R.id.ll_menu1_3);
		View ll_menu1_4 = mmView.findViewById(R.id.ll_menu1_4);
		
		//滚动图标2个menu2
		ImageView iv_menu2_1 = (ImageView) mmView.findViewById(R.id.iv_menu2_1);
		iv_menu2_2 = (ImageView) mmView.findViewById(R.id.iv_menu2_2);
		iv_menu2_3 = (ImageView) mmView.findViewById(R.id.iv_menu2_3);
		iv_menu2_1.setOnClickListener((View.OnClickListener) this);
		// menu3
		View ll_baokuan_all = mmView.findViewById(R.id.ll_baokuan_all);
		
		
		//商品列表
		rv_baokuan = (RecyclerView) mmView.findViewById(R.id.rl_baokuan);
		rv_newGoods = (RecyclerView) mmView.findViewById(R.id.rl_newGoods);
		rv_guessyoulove = (RecyclerView) mmView.findViewById(R.id.rl_guessyoulove);
		
		//爆款/新品
		NoScrollLinearLayoutManager nos_baokuan = new NoScrollLinearLayoutManager
				(context);
		// Each list's manager has setScrollEnabled(false); the new-goods list uses a 3-column
		// grid, the other two a single column.
		nos_baokuan.setScrollEnabled(false);
		NoScrollGridLayoutManager nosg_newGoods = new NoScrollGridLayoutManager(context,
				3);
		nosg_newGoods.setScrollEnabled(false);
		NoScrollLinearLayoutManager nos_yuoulove = new NoScrollLinearLayoutManager
				(context);
		nos_yuoulove.setScrollEnabled(false);
		rv_baokuan.setLayoutManager(nos_baokuan);//爆款
		rv_newGoods.setLayoutManager(nosg_newGoods);//新品
		rv_guessyoulove.setLayoutManager(nos_yuoulove);//猜你喜欢
		
		//点击事件
		ll_menu1_1.setOnClickListener(this);
		ll_menu1_2.setOnClickListener(this);
		ll_menu1_3.setOnClickListener(this);
		ll_menu1_4.setOnClickListener(this);
		ll_baokuan_all.setOnClickListener(this);
		mmView.findViewById(R.id.iv_guessyoulove_advert).setOnClickListener(this);
	}
	
	public void onClick(View v) {
		Intent intent;
		// Maps clicked view ids to destinations; ll_menu1_3 and ll_baokuan_all open the same list
		// type, as do ll_menu1_2 and iv_menu2_1. The listeners for iv_menu2_2 and iv_menu2_3 are
		// set in getMenuData, not here.
		switch (v.getId()) {
			case R.id.iv_search://搜索
				Method.jumpGoodsSearchResultPage(context, et_search);
				break;
			//商品分类menu1
			case R.id.ll_menu1_1:
				startActivity(new Intent(context, JzscClassActivity.class));
				break;
			case R.id.ll_menu1_2:
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "精选好货");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_JINGXUAN);
				startActivity(intent);
				break;
			case R.id.ll_menu1_3:
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "爆款推荐");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_BAOKUAN);
				startActivity(intent);
				break;
			case R.id.ll_menu1_4:
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "新品推荐");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_XINPIN);
				startActivity(intent);
				break;
			// menu3
			case R.id.ll_baokuan_all:
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "爆款推荐");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_BAOKUAN);
				startActivity(intent);
				break;
			case R.id.iv_guessyoulove_advert://广告
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "猜你喜欢");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_GUESSLOVE);
				startActivity(intent);
				break;
			case R.id.iv_menu2_1://广告
				intent = new Intent(context, JzscGoodsListActivity.class);
				intent.putExtra("pageTitle", "精选好货");
				intent.putExtra("type", JzscGoodsListActivity.TYPE_JINGXUAN);
				startActivity(intent);
				break;
		}
	}
	
	/**
	 * Only delegates to the superclass; no request codes are handled here.
	 */
	@Override
	public void onActivityResult(int requestCode,
	                             int resultCode,
	                             @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	/**
	 * Builds a picker that runs from the current minute to the fixed end "2100-01-01 00:00", with
	 * looping scroll, and opens it at now.
	 */
	private void initDatePicker() {
		//获取当前时间
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
		final String now = sdf.format(new Date());
		
		//时间选择器
		customDatePicker = new CustomDatePicker(getActivity(), new CustomDatePicker
				.ResultHandler() {
			@Override
			public void handle(final String time) {
				//补齐秒
				String t = time + ":00";
				myBaseActivity.timeReduction(t);
				
			}
		}, now, "2100-01-01 00:00"); // 开始和结束日期
		// 不显示时和分
		customDatePicker.showSpecificTime(false);
		// 允许循环滚动
		customDatePicker.setIsLoop(true);
		
		customDatePicker.show(now + "");
	}
	
	/**
	 * Sends a single request and only logs a fault; a successful result is ignored.
	 */
	private void interfaceModule() {
		OnSuccessAndFaultListener onSuccessAndFaultListener = new
				OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
			
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
			}
		};
		
		//网络请求
		OnSuccessAndFaultSub onSubscribe = new OnSuccessAndFaultSub
				(onSuccessAndFaultListener);
		HashMap<String, String> map = new HashMap<>();
		map.put("", "");
		Observable observable = HttpMethods.getInstance().getHttpService()
				.baoXiuApplyForYuYuePayMoneyGet(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscribe);
	}
	
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};
	
	//mmm_banner_flash begin
	private List<JzscHomeBannerListBean.DataBean> bannerDataList = new ArrayList<>();
	
	/**
	 * Requests the banner list, and on success turns it into an image list that stays
	 * index-aligned with bannerDataList.
	 */
	private void mmm_banner_flash_getData() {
		OnSuccessAndFaultListener listener = new OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				JzscHomeBannerListBean bean = new
						Gson().fromJson(result, JzscHomeBannerListBean.class);
				List<String> images = new ArrayList<>();
				// The field is replaced by the new list, possibly null; OnBannerClick later reads
				// it by slide position.
				bannerDataList = bean.getData();
				// With null or empty data the images list stays empty, and the banner is still set
				// up with no slides.
				if (bannerDataList != null && bannerDataList.size() > 0) {
					for (int i = 0; i < bannerDataList.size(); i++) {
						String b = bannerDataList.get(i).getImg();
						// A null image becomes "" instead of being dropped, so slide i still
						// matches bannerDataList entry i; MyLoader skips empty paths.
						if (b == null) {
							b = "";
						}
						images.add(b);
					}
				}
				
				// A no-argument Handler posts to the looper of the thread running onSuccess; with
				// zero delay the banner setup runs as the next queued message after this callback
				// returns.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					public void run() {
						mmm_banner_flash(images, bannerDataList);
					}
				}, 0);
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
			}
		};
		HashMap<String, String> map = new HashMap<>();
		Observable observable = HttpMethods.getInstance().getHttpService()
				.jzsc_home_banner(map);
		HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub
				(listener));
	}
	
	/**
	 * Reconfigures the banner from scratch on each call; every setter must run before start(),
	 * which is called last.
	 */
	public void mmm_banner_flash(List<String> images,
	                             final List<JzscHomeBannerListBean.DataBean>
			                             dataList) {
		banner = (Banner) mmView.findViewById(R.id.banner);
		//设置banner样式
		banner.setBannerStyle(1);
		//设置图片加载器
		banner.setImageLoader(new MyLoader());
		//设置图片集合
		banner.setImages(images);
		//设置banner动画效果
		banner.setBannerAnimation(Transformer.Default);
		//设置自动轮播
		banner.isAutoPlay(true);
		//设置轮播时间
		banner.setDelayTime(3000);
		//设置指示器位置（当banner模式中有指示器时）
		banner.setIndicatorGravity(6);
		
		//设置点击监听，banner设置方法全部调用完毕时最后调用start
		banner.setOnBannerListener(this).start();
	}
	
	@Override
	public void OnBannerClick(int position) {
		Log.e("debug", "你点了第" + position + "张轮播图");
		String id = "";
		// A null list or out-of-range position throws, and the catch leaves id as "". Example:
		// bannerDataList null → exception → id "" → return without navigating.
		try {
			id = bannerDataList.get(position).getUrl();
		} catch (Exception e) {
		}
		// Slides without a url are not clickable.
		if (TextUtils.isEmpty(id)) {
			return;
		}
		Intent in = new Intent(context, JzscGoodsDetailsActivity.class);
		in.putExtra("id", id);
		startActivity(in);
	}
	
	//glide 加载方法
	private class MyLoader extends ImageLoader {
		@Override
		public void displayImage(final Context context,
		                         Object path,
		                         ImageView imageView) {
			// path is one of the Strings built in mmm_banner_flash, so the cast holds for that
			// list.
			String icon = (String) path;
			if (icon == null) {
				icon = "";
			}
			// For an empty path nothing is loaded, and the view keeps whatever it showed before.
			if (!TextUtils.isEmpty(icon)) {
				// Relative paths are resolved through netUrlAllPath, then the image is
				// center-cropped and all corners rounded with radius 30 and margin 0.
				Glide.with(context).load(myBaseActivity.netUrlAllPath(icon))
						.bitmapTransform(
								new CenterCrop(context),
								new RoundedCornersTransformation(context, 30, 0,
										RoundedCornersTransformation.CornerType.ALL)
						)
						.into(imageView);
			}
		}
	}
	//mmm_banner_flash end
	
	
	@Override
	public void onResume() {
		super.onResume();
		
		// All three lists reload on every resume; each success builds a new adapter instead of
		// updating the old one.
		getBaoKuanGoodsList();
		getNewGoodsList();
		getGuessYouLoveGoodsList();
	}
	
	/**
	 * Loads the first page of hot items and shows them in rv_baokuan.
	 */
	private void getBaoKuanGoodsList() {
		LogUtils.print_e("商城首页", "获取爆款商品");
		OnSuccessAndFaultListener onSuccessAndFaultListener = new
				OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				LogUtils.print_e("商城首页", "获取爆款商品=" + result);
				JzscGoodsListBean listBean = new Gson().fromJson(result,
						JzscGoodsListBean.class);
				// The list from the response goes straight into the adapter.
				List<JzscGoodsListBean.DataBean> recordList = listBean
						.getData();
				JzscHomeBaoKuanRvAdapter adapter = new JzscHomeBaoKuanRvAdapter
						(context, recordList);
				rv_baokuan.setAdapter(adapter);
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
				LogUtils.print_e("商城首页", "获取爆款商品err=" + errorMsg);
			}
		};
		OnSuccessAndFaultSub onSubscribe = new OnSuccessAndFaultSub
				(onSuccessAndFaultListener);
		HashMap<String, String> map = new HashMap<>();
		// Page 1 with page size 3 gives at most three items on the home screen.
		map.put("page", "1");
		map.put("pagesize", "3");
		Observable observable = HttpMethods.getInstance().getHttpService()
				.jzsc_goodslist_baokuan(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscribe);
	}
	
	/**
	 * Loads the newest items into the 3-column grid.
	 */
	private void getNewGoodsList() {
		OnSuccessAndFaultListener onSuccessAndFaultListener = new
				OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				JzscGoodsListBean listBean = new Gson().fromJson(result,
						JzscGoodsListBean.class);
				List<JzscGoodsListBean.DataBean> recordList = listBean
						.getData();
				JzscHomeNewGoodsRvAdapter adapter = new JzscHomeNewGoodsRvAdapter
						(context, recordList);
				rv_newGoods.setAdapter(adapter);
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
			}
		};
		OnSuccessAndFaultSub onSubscribe = new OnSuccessAndFaultSub
				(onSuccessAndFaultListener);
		HashMap<String, String> map = new HashMap<>();
		// A limit of 6 in a 3-column grid gives at most two rows.
		map.put("limit", "6");
		Observable observable = HttpMethods.getInstance().getHttpService()
				.jzsc_newgoodslist(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscribe);
	}
	
	/**
	 * Same request shape and adapter class as the hot-item list, but a different endpoint and
	 * target view.
	 */
	private void getGuessYouLoveGoodsList() {
		OnSuccessAndFaultListener onSuccessAndFaultListener = new
				OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				JzscGoodsListBean listBean = new Gson().fromJson(result,
						JzscGoodsListBean.class);
				List<JzscGoodsListBean.DataBean> recordList = listBean
						.getData();
				JzscHomeBaoKuanRvAdapter adapter = new JzscHomeBaoKuanRvAdapter(
						context, recordList);
				rv_guessyoulove.setAdapter(adapter);
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
			}
		};
		OnSuccessAndFaultSub onSubscribe = new OnSuccessAndFaultSub
				(onSuccessAndFaultListener);
		HashMap<String, String> map = new HashMap<>();
		// First page of three items, as in getBaoKuanGoodsList.
		map.put("page", "1");
		map.put("pagesize", "3");
		Observable observable = HttpMethods.getInstance().getHttpService()
				.jzsc_goodslist_guessyoulove(map);
		HttpMethods.getInstance().toSubscribe(observable, onSubscribe);
	}
	
	
	//滚动图标2个
	private void getMenuData() {
		//网络请求
		OnSuccessAndFaultListener onSuccessAndFaultListener = new
				OnSuccessAndFaultListener() {
			@Override
			public void onSuccess(String result) {
				JzscHomeMenuBean bean = new Gson().fromJson(result,
						JzscHomeMenuBean.class);
				List<JzscHomeMenuBean.DataBean> data = bean.getData();
				// Null data becomes an empty list, so data.get(0) throws inside the try, and both
				// images and their listeners stay unset.
				if (data == null) {
					data = new ArrayList<>();
				}
				// The slots are filled in order until an index is missing. Example: a response
				// with one entry sets iv_menu2_2, then get(1) throws, and iv_menu2_3 stays
				// untouched.
				try {
					String img1 = data.get(0).getImg();
					// Each image is requested at 200×200 and only when the path is non-empty; the
					// click listener is set either way.
					if (!TextUtils.isEmpty(img1))
						Glide.with(context).load(myBaseActivity.netUrlAllPath(img1))
								.override(200, 200).into(iv_menu2_2);
					
					// The id is copied to a final local so the listener keeps this response's
					// value; an empty id makes the click do nothing.
					final String goods_id1 = data.get(0).getGoods_id();
					iv_menu2_2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (TextUtils.isEmpty(goods_id1)) {
								return;
							}
							Intent intent = new Intent(context,
									JzscGoodsDetailsActivity.class);
							intent.putExtra("id", goods_id1);
							startActivity(intent);
						}
					});
					
					
					String img2 = data.get(1).getImg();
					if (!TextUtils.isEmpty(img2))
						Glide.with(context).load(myBaseActivity.netUrlAllPath(img2))
								.override(200, 200).into(iv_menu2_3);
					
					// Second slot follows the same rules as the first, using entry 1.
					final String goods_id2 = data.get(1).getGoods_id();
					iv_menu2_3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (TextUtils.isEmpty(goods_id2)) {
								return;
							}
							Intent intent = new Intent(context,
									JzscGoodsDetailsActivity.class);
							intent.putExtra("id", goods_id2);
							startActivity(intent);
						}
					});
					
					
				} catch (Exception e) {
				}
			}
			
			@Override
			public void onFault(String errorMsg) {
				print.string("errorMsg=" + errorMsg);
			}
		};
		HashMap<String, String> map = new HashMap<>();
		Observable observable = HttpMethods.getInstance().getHttpService()
				.jzsc_home_menu_data(map);
		HttpMethods.getInstance().toSubscribe(observable, new OnSuccessAndFaultSub
				(onSuccessAndFaultListener));
	}
	
}
