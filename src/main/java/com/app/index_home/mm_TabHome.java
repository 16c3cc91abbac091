/*
 * Hosts a five-tab home screen whose footer buttons swap fragments in one container, creating each
 * tab's fragment the first time it is chosen and hiding or showing it after that. The current
 * fragments are kept in the tab1 to tab5 fields, which other methods use to pass results to the
 * right tab: picked images, chosen areas, location permission and shared address text. The same
 * screen also starts the version update check and shows or hides a message red dot when a
 * broadcast arrives. It can also register the user's JPush registration ID with a backend on a
 * worker thread and log the result on the main thread.
 */
package com.app.index_home;

import android.app.Activity;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
import com.utils.SpUtil;
import com.utils.VersionUpdate.VersionUpdateUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class mm_TabHome extends myBaseActivity
{
    // 必须要找到正确的自定义广播的包名,Action
    public static final String ImCreateMsgRedDotBroadcastAction = "msgRedDotShowhideCreate";
    /**
     * Registered in initView and unregistered in onDestroy, so it receives broadcasts only while
     * this activity exists.
     */
    private ImCreateMsgRedDotBroadcastReceiver  imCreateMsgRedDotBroadcastReceiver;

	private ImageView indexImage1, indexImage2, indexImage3, indexImage4, indexImage5;
	private Context context;
	private TextView  indexTest1, indexTest2, indexTest3, indexTest4, indexTest5, tv_msgRedDot;
    /**
     * Starts as the tab from the launching intent's "select" extra, which defaults to 1.
     */
    private int           select = 1;
    private Fragment tab1, tab2, tab3, tab4, tab5;
    /**
     * True only while tab 4 is selected; setSelect sets it on every switch.
     */
    public  boolean isCheckMsgFragment = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the Baidu map SDK is ready before any layout or fragment
        // that uses it is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.mm_home_tab);
        context = this;
        setStatusBar_chen();
        // 初始化控件 
        initView();
        // 选择跳转
        FragmentManager fm = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the fragments under these
        // tags; taking them back here makes setSelect show them rather than add a second copy.
        tab1 = fm.findFragmentByTag("tab1");
        tab2 = fm.findFragmentByTag("tab2");
        tab3 = fm.findFragmentByTag("tab3");
        tab4 = fm.findFragmentByTag("tab4");
        tab5 = fm.findFragmentByTag("tab5");
        // The link back to this activity is not restored with the fragment, so it is set again on
        // a restored tab 1.
        if (tab1 != null) {
            ((HomeIndexFragment1) tab1).setMm_tabHome(this);
        }
        // initView must already have run, because setSelect changes the footer views it looks up.
        select = getIntent().getIntExtra("select", 1);
        setSelect(select);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    /**
     * 初始化界面控件
     */
    private void initView()
    {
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
        tv_msgRedDot = (TextView) findViewById(R.id.tv_msgRedDot);

        MainActivityOnClickListener onClickListener = new MainActivityOnClickListener();
		findViewById(R.id.footer_1_linear).setOnClickListener(onClickListener);
		findViewById(R.id.footer_2_linear).setOnClickListener(onClickListener);
		findViewById(R.id.footer_3_linear).setOnClickListener(onClickListener);
		findViewById(R.id.footer_4_linear).setOnClickListener(onClickListener);
		findViewById(R.id.footer_5_linear).setOnClickListener(onClickListener);

        imCreateMsgRedDotBroadcastReceiverInit();
        // Starts the version check as the screen is built; onActivityResult and onDestroy pass the
        // matching events to the same singleton.
        VersionUpdateUtil.getInstance()
                .versionUpdate(1000L, 1, this, "http://update.example/android_update/android_code.php",
                this);
    }

    /**
     * Builds one transaction that hides every existing tab and then adds the chosen one if it is
     * new or shows it if it already exists. It then highlights that footer in red. It does not
     * gray out the other footers, so the click listener calls resetTextImg first. A value outside
     * 1 to 5 hides all tabs and highlights nothing.
     */
    public void setSelect(int i)
    {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        hideFragment(ft);


        // For example, i = 4 sets this to true, and any other value sets it to false.
        isCheckMsgFragment = i == 4;



		switch (i)
		{
			case 1:
				if (tab1 == null) {
                    // A new tab 1 gets its link to this activity before it is added, just as a
                    // restored one does in onCreate.
                    tab1 = new HomeIndexFragment1();
                    ((HomeIndexFragment1) tab1).setMm_tabHome(this);
                    // The tag must match the one that onCreate looks up, or a recreated activity
                    // would add a duplicate.
                    ft.add(R.id.main_content, tab1, "tab1");
                } else {
					ft.show(tab1);
				}
				indexImage1.setImageResource(R.mipmap.foot_1_hover);
				indexTest1.setTextColor(this.getResources().getColor(R.color.colorRed));
                break;

			case 2:
				if (tab2 == null) {
					tab2 = new HomeIndexFragment2_jzBianMin();
					ft.add(R.id.main_content, tab2, "tab2");
				} else {
					ft.show(tab2);
				}
				indexImage2.setImageResource(R.mipmap.foot_2_hover);
				indexTest2.setTextColor(this.getResources().getColor(R.color.colorRed));
                break;
			case 3:
				if (tab3 == null) {
					tab3 = new HomeIndexFragment3_jzsc();
					ft.add(R.id.main_content, tab3, "tab3");
				} else {
					ft.show(tab3);
				}
				indexImage3.setImageResource(R.mipmap.foot_3_hover);
				indexTest3.setTextColor(this.getResources().getColor(R.color.colorRed));
                break;

			case 4:

				if (tab4 == null) {
                    HomeIndexFragment4_jz2Msg homeIndexFragment4_jz2Msg = new HomeIndexFragment4_jz2Msg();
                    tab4 = homeIndexFragment4_jz2Msg;
                    ft.add(R.id.main_content, tab4, "tab4");
                } else {
                    ft.show(tab4);
                }
				indexImage4.setImageResource(R.mipmap.foot_4_hover);
				indexTest4.setTextColor(this.getResources().getColor(R.color.colorRed));
                break; 
       
			case 5:
				if (tab5 == null) {
					tab5 = new HomeIndexFragment5();
					ft.add(R.id.main_content, tab5, "tab5");
				} else {
					ft.show(tab5);
				}
				indexImage5.setImageResource(R.mipmap.foot_5_hover);
				indexTest5.setTextColor(this.getResources().getColor(R.color.colorRed));
                break;
        }
        // A single commit applies the hides and the add or show together, so only the chosen tab
        // is visible.
        ft.commit();

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                reg_click();
            }

        }, 1000);
    }

    void reg_click() {
    }

    /**
     * Null fields are skipped because a tab's fragment exists only after it has been selected once
     * or restored.
     */
    private void hideFragment(FragmentTransaction ft)
    {
		if (tab1 != null) {
			ft.hide(tab1);
		}
		if (tab2 != null) {
			ft.hide(tab2);
		}
		if (tab3 != null) {
			ft.hide(tab3);
		}
		if (tab4 != null) {
			ft.hide(tab4);
		}
		if (tab5 != null) {
			ft.hide(tab5);
		}
    }

    /**
     * Sets all five footers back to their plain icons and gray text, ready for setSelect to
     * highlight one.
     */
    public void resetTextImg()
    {
    	indexImage1.setImageResource(R.mipmap.foot_1);
    	indexImage2.setImageResource(R.mipmap.foot_2);
    	indexImage3.setImageResource(R.mipmap.foot_3);
    	indexImage4.setImageResource(R.mipmap.foot_4);
    	indexImage5.setImageResource(R.mipmap.foot_5);
    	
    	indexTest1.setTextColor(this.getResources().getColor(R.color.colorGray));
    	indexTest2.setTextColor(this.getResources().getColor(R.color.colorGray));
    	indexTest3.setTextColor(this.getResources().getColor(R.color.colorGray));
    	indexTest4.setTextColor(this.getResources().getColor(R.color.colorGray));
    	indexTest5.setTextColor(this.getResources().getColor(R.color.colorGray));
    }

    /**
     * Time of the last back press that showed the exit toast; 0 means none yet.
     */
    private long firstTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    { // 监控/拦截/屏蔽返回键
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            long secondTime = System.currentTimeMillis();
            // Exits only on a second press within 2000 ms of the first. For example, presses at t
            // and t+1500 close the screen, while a second press at t+2500 shows the toast again
            // and restarts the window. Because firstTime starts at 0, the first press always shows
            // the toast.
            if ((secondTime - firstTime) > 2000) {

                Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                firstTime = System.currentTimeMillis();
            } else { // 完全退出应用程序
                finish();
            }
            // Consuming the event stops the default back behaviour from closing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The version update helper sees every result first, whatever the request code.
        VersionUpdateUtil.getInstance().onActivityResult(this, requestCode);
        // Image-pick results reach tab 5 only when it exists and the pick was confirmed with
        // RESULT_OK.
        if (requestCode == HomeIndexFragment5.REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            if (tab5 != null) {
                ((HomeIndexFragment5) tab5).onImageResult(data);
            }
        } else if (requestCode == 2) {// 1个地区的(首页)
            // Area pickers for codes 2 and 3 report success as result code 1; any other code
            // leaves the tabs unchanged.
            if (resultCode != 1)
                return;
            data.getStringExtra("areaId");
            // areaName arrives as underscore-joined parts, and only the second part is used; for
            // example "a_b_c" gives "b".
            String[] split = data.getStringExtra("areaName").split("_");
            String areaName = split[1];

            if (tab1 != null) {
                ((HomeIndexFragment1) tab1).addressLevel2LinkageResponse(areaName);
            }

        } else if (requestCode == 3) {
            if (resultCode != 1)
                return;
            data.getStringExtra("areaId");
            String[] split = data.getStringExtra("areaName").split("_");
            String areaName = split[1];

            if (tab2 != null) {
                ((HomeIndexFragment2_jzBianMin) tab2).addressLevel2LinkageResponse(areaName);
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        VersionUpdateUtil.getInstance().destory(this);
        // Pairs with registerReceiver in imCreateMsgRedDotBroadcastReceiverInit.
        unregisterReceiver(imCreateMsgRedDotBroadcastReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // PermissionUtil gets every result before this class acts on request code 2.
        PermissionUtil.onResult(requestCode, grantResults);

        switch (requestCode) {
            case 2:// 获取定位权限
                // An empty grantResults array is treated as a denial, so location restarts only
                // when the first permission is granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (tab1 != null) {
                        ((HomeIndexFragment1) tab1).startLocate_public();
                    }
                }
                break;
        }
    }

    /**
     * 同步这2个tab的地址
     */
    public void addressTextSynManage(String address, TextView self, int targetTab) {
        // Null is handled the same as an empty address.
        if (address == null) {
            address = "";
        }
        TextView targetTv = null;
        // targetTab 0 means tab 1's address view, and any other value means tab 2's.
        if (targetTab == 0) {
            if (tab1 != null) {
                targetTv = ((HomeIndexFragment1) tab1).getTv_address();
            }
        } else {
            if (tab2 != null) {
                targetTv = ((HomeIndexFragment2_jzBianMin) tab2).getTv_address();
            }
        }
        // If the target tab has not been created yet, there is nothing to sync with.
        if (targetTv == null) {
            return;
        }
        // With an empty address the caller's own view copies the target's text; otherwise the
        // address is written into the target. For example, address "" while tab 1 shows "X" sets
        // self to "X".
        if (TextUtils.isEmpty(address)) {
            self.setText(targetTv.getText().toString());
        } else {
            targetTv.setText(address);
        }

    }

    /**
     * 绑定用户与极光的消息推送id
     */
    public void userBindJphshId() {
        // Binding needs both a saved user ID and a JPush registration ID; if either is empty,
        // nothing is sent.
        String userId = SpUtil.spGet(context, "tcb","userId","");
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        String jPushId = JPushInterface.getRegistrationID(this);
        if (TextUtils.isEmpty(jPushId)) {
            return;
        }
        OkHttpClient okHttpClient = new OkHttpClient();
        FormBody formBody = new FormBody.Builder()
                .add("userId", userId)
                .add("siteId", "7")
                .add("jpushId", jPushId)
                .build();
        Request request = new Request.Builder()
                .url("http://api.example:9000/auroraUser/binding")
                .post(formBody)
                .build();
        Runnable jPushIdTaskRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // execute() blocks, so this call runs on the new thread started at the end of
                    // the method and never on the main thread.
                    Response response = okHttpClient.newCall(request).execute();
                    // Any HTTP status outside the success range closes the response and reports an
                    // error without reading the body.
                    if (!response.isSuccessful()) {
                        response.close();
                        userBindJphshId_requestErrHandle();
                        return;
                    }
                    // The body is read on the worker thread, and only the finished string is
                    // passed to the main thread for parsing.
                    final String result = response.body().string();
                    Runnable jPushIdSuccessTaskRunnable = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                // A well-formed reply whose code is not 200 ends quietly, with no
                                // success or error log.
                                if (code != 200) {
                                    return;
                                }
                            } catch (Exception e) {
                                userBindJphshId_requestErrHandle();
                                return;
                            }
                            LogUtils.print_e(mm_TabHome.class.getSimpleName(), "userBindJphshId.code==200.result=" + result);
                        }
                    };
                    // Posting with 0 delay runs the parse on the thread that owns handler.
                    handler.postDelayed(jPushIdSuccessTaskRunnable, 0);
                } catch (IOException e) {
                    userBindJphshId_requestErrHandle();
                    return;
                }
            }
        };
        new Thread(jPushIdTaskRunnable).start();
    }

    /**
     * Posts the error log through handler, so it runs on that handler's thread even when called
     * from the worker thread.
     */
    private void userBindJphshId_requestErrHandle() {
        Runnable jPushIdErrTaskRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtils.print_e(mm_TabHome.class.getSimpleName(), "userBindJphshId.err");
            }
        };
        handler.postDelayed(jPushIdErrTaskRunnable, 0);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates it. This field is set
     * while the activity is constructed, so posts to it run on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 设置推送 声音 震动 方式
     */
    private void setJPushSoundAndVibrate(boolean isOpenSound, boolean isOpenVibrate) {
        LogUtils.print_e("JPush:isOpenSound:" + isOpenSound + ",isOpenVibrate:" + isOpenVibrate);
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.mipmap.app_icon;
        // Maps the two switches to notification defaults. For example, sound only gives
        // DEFAULT_SOUND, both give DEFAULT_ALL, and neither gives DEFAULT_LIGHTS, so at least the
        // light is always set.
        if (isOpenVibrate && !isOpenSound) {
            builder.notificationDefaults = Notification.DEFAULT_VIBRATE;// 振动
        } else if (isOpenSound && !isOpenVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_SOUND;// 声音
        } else if (isOpenSound && isOpenVibrate) {
            builder.notificationDefaults = Notification.DEFAULT_ALL;
        } else {
            builder.notificationDefaults = Notification.DEFAULT_LIGHTS;// 呼吸灯
        }
        // The builder becomes JPush's default, so it applies to notifications shown after this
        // call.
        JPushInterface.setDefaultPushNotificationBuilder(builder);
    }

    // 接收im构建的消息红点广播接口
    private void imCreateMsgRedDotBroadcastReceiverInit() {
        // 构建intentFilter对象, 设置 接收Action
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ImCreateMsgRedDotBroadcastAction);
        imCreateMsgRedDotBroadcastReceiver = new ImCreateMsgRedDotBroadcastReceiver();
        // 注册 自定义BroadcastReceiver
        registerReceiver(imCreateMsgRedDotBroadcastReceiver, intentFilter);
    }

    /**
     * Inner class, so it can call msgRedDotShowhideCreate on the activity that registered it.
     */
    public class ImCreateMsgRedDotBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.print_e("im构建消息红点广播", "onReceive");
            String action = intent.getAction();
            // The filter only lets this action through; the check repeats that guard.
            if (action.equals(mm_TabHome
                    .ImCreateMsgRedDotBroadcastAction)) {
                // A broadcast without the "flag" extra reads as false, which hides the dot.
                boolean flag = intent.getBooleanExtra("flag", false);// 根据booleanExtra取值,来决定隐藏或显示消息红点
                LogUtils.print_e("im构建消息红点广播", "onReceive.if");
                msgRedDotShowhideCreate(flag);
            }
        }

    }

    /**
     * GONE rather than INVISIBLE, so a hidden dot takes no space in the footer layout.
     */
    public void msgRedDotShowhideCreate(boolean isShow) {
        if (isShow) {
            tv_msgRedDot.setVisibility(View.VISIBLE);
        } else {
            tv_msgRedDot.setVisibility(View.GONE);
        }
    }

	/**
	 * Each footer click first grays all footers and sets the status bar colour, then switches
	 * tabs, so exactly one footer ends up highlighted.
	 */
	class MainActivityOnClickListener implements View.OnClickListener{
		@Override
		public void onClick(View v) {
			resetTextImg();//重置图片 & 重置颜色
			createStatusBarTextIconColorDepth(true);//设置状态栏字色图标色 为 深色
			switch (v.getId()) {
				case R.id.footer_1_linear:
					if (tab1 != null) {
						// An existing tab 1 gets onResume called on it directly before it is shown
						// again, so its resume logic runs on every return to the tab.
						tab1.onResume();
					}
					setSelect(1);
					break;
				case R.id.footer_2_linear:
					setSelect(2);
					break;
				case R.id.footer_3_linear:
					setSelect(3);
					break;
				case R.id.footer_4_linear:
					setSelect(4);
					break;
				case R.id.footer_5_linear:
					// Tab 5 calls createStatusBarTextIconColorDepth again with false, replacing
					// the call with true made above for this tab only.
					createStatusBarTextIconColorDepth(false);
					setSelect(5);
					break;
			}
		}
	}

}
