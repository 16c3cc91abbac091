/*
 * Runs a five-item bottom navigation that swaps fragments inside main_content. setSelect hides
 * every fragment created so far, then adds the chosen one on first use or shows it again later,
 * highlights its footer icon and text, and commits; the footer clicks grey all items beforehand
 * with resetTextImg. Footer 4 does not switch tabs: it sends logged-out users to login and
 * otherwise opens the publish picker with extras passed on from this activity's intent. The
 * starting tab comes from the select extra, and after recreation the fragments are looked up by
 * tag instead of being built again.
 */
package com.app.zufang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.home_activity.fabu_select;
import com.app.reglogin_activity.login;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.SpUtil;

public class zufang_TabHome extends myBaseActivity {
	private Context context;
	private ImageView indexImage1, indexImage2, indexImage3, indexImage4,
			indexImage5;
	private TextView indexTest1, indexTest2, indexTest3, indexTest4, indexTest5;

	/**
	 * Created lazily by setSelect and tagged tab1 to tab5; a null field means that tab has not
	 * been added yet.
	 */
	private Fragment tab1;
	private Fragment tab2;
	private Fragment tab3;
	private Fragment tab4;
	private Fragment tab5;

	/**
	 * Tab to show at start, taken from the select extra with 1 as the default.
	 */
	private int select = 1 ;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.zufang_home_tab);
		
		context = this;
		
		 setStatusBar_chen(); //修改状态栏为深色

		initView();
		
		// After recreation the fragment manager restores the old fragments, so they are fetched by
		// tag; without this, setSelect would add a second copy of a tab over the restored one.
		if (savedInstanceState != null) {
			FragmentManager fm = getSupportFragmentManager();
			tab1 = fm.findFragmentByTag("tab1");
			tab2 = fm.findFragmentByTag("tab2");
			tab3 = fm.findFragmentByTag("tab3");
			tab4 = fm.findFragmentByTag("tab4");
			tab5 = fm.findFragmentByTag("tab5");
		}
		
		// Any value is accepted here, including 4, which is the only way to reach the fourth tab
		// since its footer item opens publishing instead. A value outside 1 to 5 hides every
		// fragment and highlights nothing.
		select = getIntent().getIntExtra("select", 1);
		
		// No resetTextImg call here; the other footer items keep whatever look the layout gives
		// them.
		setSelect(select);
		
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	private void initView() {
		indexTest1 = (TextView) findViewById(R.id.footer_1_text);
		indexTest2 = (TextView) findViewById(R.id.footer_2_text);
		indexTest3 = (TextView) findViewById(R.id.footer_3_text);
		indexTest4 = (TextView) findViewById(R.id.footer_4_text);
		indexTest5 = (TextView) findViewById(R.id.footer_5_text);

		indexImage1 = (ImageView) findViewById(R.id.footer_1_image);
		indexImage2 = (ImageView) findViewById(R.id.footer_2_image);
		indexImage3 = (ImageView) findViewById(R.id.footer_3_image);
		indexImage4 = (ImageView) findViewById(R.id.footer_4_image);
		indexImage5 = (ImageView) findViewById(R.id.footer_5_image);

		MainActivityOnClickListener maocl = new MainActivityOnClickListener();
		findViewById(R.id.footer_1_linear).setOnClickListener(maocl);
		findViewById(R.id.footer_2_linear).setOnClickListener(maocl);
		findViewById(R.id.footer_3_linear).setOnClickListener(maocl);
		findViewById(R.id.footer_4_linear).setOnClickListener(maocl);
		findViewById(R.id.footer_5_linear).setOnClickListener(maocl);

	}
	
	
	/**
	 * 最下方导航按妞的监听器
	 * 
	 */
	class MainActivityOnClickListener implements View.OnClickListener{

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.footer_1_linear:  //租房服务
				resetTextImg();
				setSelect(1);
				break;
			case R.id.footer_2_linear: //预定
				resetTextImg();
				setSelect(2);

				break;
			case R.id.footer_3_linear: //4s服务
				resetTextImg();
				setSelect(3);

				break;
			case R.id.footer_4_linear: //发布	
				 // The user id in the "tcb" preferences decides login: when it is empty the login
				 // screen opens and nothing else happens.
				 String userId = SpUtil.spGet(context, "tcb", "userId", "");
				  if(TextUtils.isEmpty(userId)){
				  startActivity(new Intent(context, login.class));
					 return;
				  }
				
				Intent intent = new Intent(context, fabu_select.class);
				// String concatenation turns a missing flag extra into the text "null" rather than
				// a null value.
				intent.putExtra("flag",""+getIntent().getStringExtra("flag"));
				
				String p_id = getIntent().getStringExtra("p_id");
				// Without a p_id extra the publish picker is not opened; the message is shown
				// through mmdialog.showSuccess.
				if(TextUtils.isEmpty(p_id)){
					mmdialog.showSuccess("该发布类型不存在,请检查您的网络情况");
					return;
				}
				
				intent.putExtra("id",""+p_id);
				
				startActivity(intent);
				
				break;
			case R.id.footer_5_linear: //个人中心
				resetTextImg();
				setSelect(5);

				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * 选中高亮设置
	 */
	public void setSelect(int i) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏所有的Fragment
		hideFragment(transaction);
		switch (i) {
		
		case 1: //租房
			if (tab1 == null) {
				tab1 = new HomeIndexFragment1();
				// Adding under a tag lets onCreate find this fragment again after recreation.
				transaction.add(R.id.main_content, tab1, "tab1");
			} else {
				transaction.show(tab1);
			}
			indexImage1.setImageResource(R.mipmap.foot_1_hover);
			indexTest1.setTextColor(getResources().getColor(R.color.colorRed));

			break;

		case 2: //订房
			if (tab2 == null) {
				tab2 = new HomeIndexFragment2();
				transaction.add(R.id.main_content, tab2, "tab2");
			} else {
				transaction.show(tab2);
			}
			indexImage2.setImageResource(R.mipmap.foot_2_hover);
			indexTest2.setTextColor(getResources().getColor(R.color.colorRed));
			
			break;
			
		case 3: //4s服务
			if (tab3 == null) {
				tab3 = new HomeIndexFragment3();
				transaction.add(R.id.main_content, tab3, "tab3");
			} else {
				transaction.show(tab3);
			}
			indexImage3.setImageResource(R.mipmap.foot_3_hover);
			indexTest3.setTextColor(getResources().getColor(R.color.colorRed));
			
			break;

		case 4: //贷款服务
			if (tab4 == null) {
				tab4 = new HomeIndexFragment4();
				transaction.add(R.id.main_content, tab4, "tab4");
			} else {
				transaction.show(tab4);
			}
			indexImage4.setImageResource(R.mipmap.foot_4_hover); 
			indexTest4.setTextColor(getResources().getColor(R.color.colorRed));
			
			break;
			
			
		case 5: //个人中心
			if (tab5 == null) {
				// Fully qualified: the fragment comes from com.app.index_home, not the class of
				// the same name in this package.
				tab5 = new com.app.index_home.HomeIndexFragment5();
				transaction.add(R.id.main_content, tab5, "tab5");
			} else {
				transaction.show(tab5);
			}
			indexImage5.setImageResource(R.mipmap.foot_5_hover);
			indexTest5.setTextColor(getResources().getColor(R.color.colorRed));
			
			break;
		}
		transaction.commit();
		
		 // Each switch posts reg_click to run one second later on the thread that created the
		 // Handler; several quick switches queue several calls.
		 new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				reg_click();
			}
		}, 1000);
		
	}
	
	// 隐藏所有的Fragment,避免fragment混乱
		private void hideFragment(FragmentTransaction transaction) {
			if (tab1 != null) {
				transaction.hide(tab1); //租房
			}
			if (tab2 != null) {
				transaction.hide(tab2); //订房
			}
			if (tab3 != null) {
				transaction.hide(tab3); //购车
			}
			if (tab4 != null) {
				transaction.hide(tab4); //贷款
			}
			
			if (tab5 != null) {
				transaction.hide(tab5); //个人中心
			}
		}
		void reg_click(){
		}
		
		/**
		 * 初始化所有的图片和文字颜色
		 */
		public void resetTextImg() {
			indexImage1.setImageResource(R.mipmap.foot_1);
			indexImage2.setImageResource(R.mipmap.foot_2);
			indexImage3.setImageResource(R.mipmap.foot_3);
			indexImage4.setImageResource(R.mipmap.foot_4);
			indexImage5.setImageResource(R.mipmap.foot_5);
			
			indexTest1.setTextColor(getResources().getColor(R.color.colorGray));
			indexTest2.setTextColor(getResources().getColor(R.color.colorGray));
			indexTest3.setTextColor(getResources().getColor(R.color.colorGray));
			indexTest4.setTextColor(getResources().getColor(R.color.colorGray));
			indexTest5.setTextColor(getResources().getColor(R.color.colorGray));
		}


}
