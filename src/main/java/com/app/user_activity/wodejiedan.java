/*
 * Lists the logged-in worker's orders in four tabs and shows the worker's name and number. With a
 * stored user id, onCreate builds the tab beans, binds a ViewPager and TabLayout through
 * MymmccAdapter, checks certification through isRenZheng and asks for the phone permission; with
 * none, it shows a notice and closes after one second. MymmccAdapter creates one
 * wodejiedan_Fragment per tab from its bean and records each fragment into wodejiedan_fragments by
 * position. The page listener uses that list to refresh a tab's list when the tab is selected. A
 * worker who is not certified is told so and the screen closes.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;
import com.data_bean.tablayout_bean;
import com.data_bean.user.MyIsRenZheng;
import com.google.gson.Gson;
import com.utils.LogUtils;
import com.utils.PermissionUtil;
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

/**
 * 我的接单
 */

public class wodejiedan extends myBaseActivity {

    private Context context;
    /**
     * Tab beans in display order; a bean's index is both its pager position and its id.
     */
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<tablayout_bean>();
    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    /**
     * Filled with one null per tab first so that set(position) in instantiateItem has a slot, and
     * an entry stays null until its page is instantiated.
     */
    private List<wodejiedan_Fragment> wodejiedan_fragments=new ArrayList<wodejiedan_Fragment>();
    private TextView tv_shiFuGongHao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wodejiedan);
        context = this;
        ((TextView)findViewById(R.id.common_title)).setText("我的接单");
        tv_shiFuGongHao = (TextView) findViewById(R.id.tv_shiFuGongHao);
        if(TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        }else {
            // Tabs are built before the certification answer arrives, so the pager shows even for
            // a worker who is then sent away.
            get_mm_cat_data();
            isRenZheng();
            call();
        }
    }

    private void isRenZheng() {
        OnSuccessAndFaultSub onSuccessAndFaultSub_isrenzheng = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("师傅认证",result);
                MyIsRenZheng myIsRenZheng = new Gson().fromJson(result, MyIsRenZheng.class);
                // A missing data object leaves the label unchanged and keeps the screen open.
                if(myIsRenZheng.getData()==null)
                    return;
                String isauth = myIsRenZheng.getData().getIsauth();
                // An empty isauth counts as "0", so the worker is treated as not certified.
                if(TextUtils.isEmpty(isauth))
                    isauth="0";
                // Only isauth "1" with an info block shows name and number; for example, name "A"
                // with no number gives "A 工号：". Every other case, including "1" without info,
                // takes the closing branch.
                if (isauth.equals("1")&&myIsRenZheng.getData().getInfo()!=null) {
                    String seller_no = myIsRenZheng.getData().getInfo().getSeller_no();
                    String seller_name = myIsRenZheng.getData().getInfo().getSeller_name();
                    if (seller_no == null) {
                        seller_no = "";
                    }
                    if (seller_name == null) {
                        seller_name = "";
                    }
                    tv_shiFuGongHao.setText(seller_name+" 工号："+seller_no);
                } else {
                    tv_shiFuGongHao.setText("工号：");
                    mmdialog.showSuccess("您还没有师傅认证,认证通过后可以查看");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }
            }
            @Override
            public void onFault(String errorMsg) {
                // On failure only the label is reset, and the screen stays open.
                tv_shiFuGongHao.setText("工号：");
                print.string("errorMsg="+errorMsg);
            }
        });
        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        // Repeats onCreate's login test, since this method reads the id again itself.
        if(TextUtils.isEmpty(user_id)){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }
        Map<String, String> map=new HashMap<>();
        map.put("user_id",user_id);
        Observable observable_isRenZheng = HttpMethods.getInstance().getHttpService().isRenZheng(map);
        HttpMethods.getInstance().toSubscribe(observable_isRenZheng, onSuccessAndFaultSub_isrenzheng);
    }


    //初始化订单分类标签页和ViewPager
    void get_mm_cat_data() {
        // Builds four beans with ids 0 to 3 whose state strings match their ids; the list is added
        // to without clearing, so this relies on running once per activity.
        for (int i = 0; i <= 3; i++) {
            //自定义类 设置三个属性 id title state
            tablayout_bean dt = new tablayout_bean();
            dt.setId(i);
            if (i == 0) {
                dt.setState("0");
                dt.setTitle("未完成订单");
            } else if (i == 1) {
                dt.setState("1");
                dt.setTitle("在保订单");
            }else if (i == 2) {
                dt.setState("2");
                dt.setTitle("已完成订单");
            }else if (i == 3) {
                dt.setState("3");
                dt.setTitle("已取消订单");
            }
            mm_array_data.add(dt);
        }
        tablayout_tl = (TabLayout) findViewById(R.id.tablayout_tl);
        viewpage_vp = (ViewPager) findViewById(R.id.viewpage_vp);
        // Clearing and refilling with one null per bean keeps the list the same size as the
        // adapter count.
        wodejiedan_fragments.clear();
        for(tablayout_bean mm_item_data:mm_array_data){
            wodejiedan_Fragment fragment=null;
            wodejiedan_fragments.add(fragment);
        }
        MymmccAdapter mymmccAdapter = new MymmccAdapter(getSupportFragmentManager());
        //设置好adapter 就有title了
        viewpage_vp.setAdapter(mymmccAdapter);
        //tablayout和vieaPager 绑定起来
        tablayout_tl.setupWithViewPager(viewpage_vp);
        // default_postion must be a numeric string; it is parsed with Integer.valueOf and applied
        // after the adapter is set, so the page exists.
        if(getIntent().hasExtra("default_postion")) {
            String type = getIntent().getStringExtra("default_postion");
            viewpage_vp.setCurrentItem(Integer.valueOf(type));
        }
        //切换页面时刷新对应页面的列表数据（第一页除外）
        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageSelected(int position) {
                // Position 0 is never refreshed here, and positions past the list or slots still
                // null are skipped as well.
                if(position==0) {
                }else if(position>wodejiedan_fragments.size()-1){
                }else {
                    if(wodejiedan_fragments.get(position)==null)
                        return;
                    wodejiedan_fragments.get(position).refreshGetListData();
                }
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {super(fm);}
        @Override
        public int getCount() {
            return mm_array_data.size();
        }
        @Override
        public CharSequence getPageTitle(int position) {
            return mm_array_data.get(position).getTitle();
        }
        @Override
        public Fragment getItem(int position) {
            // Each fragment receives its tab bean under "data_bean"; getItem runs only when the
            // fragment manager holds no fragment for that position.
            Bundle bundle = new Bundle();//自定义实现序列化的javabean 进行传值
            bundle.putSerializable("data_bean", mm_array_data.get(position));
            wodejiedan_Fragment wodejiedan_Fragment = new wodejiedan_Fragment();//在这里也进行数据源的传递
            wodejiedan_Fragment.setArguments(bundle);
            return wodejiedan_Fragment;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records each page's fragment, made by getItem or restored by the fragment manager, so
            // that onPageSelected can reach it by position.
            Object item = super.instantiateItem(container, position);
            wodejiedan_fragments.set(position, (wodejiedan_Fragment) item);
            return item;
        }
        /**
         * The empty body skips the superclass detach, so pages that leave the offscreen range stay
         * attached and keep their entries in wodejiedan_fragments.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    private void call() {
        // The phone permission is requested only when not yet granted; both listener callbacks are
        // empty, so the screen behaves the same either way.
        if (PermissionUtil.permissionWhetherAllowed(this, PermissionUtil.PHONE)) {//检查权限
        } else {
            PermissionUtil.req(this, PermissionUtil.PHONE);
            PermissionUtil.setOnResultListener(new PermissionUtil.ResultListener() {
                @Override
                public void onAgree() {
                    //权限同意
                }

                @Override
                public void onRefuse() {}
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to PermissionUtil, the helper that made the request in call().
        PermissionUtil.onResult(requestCode, grantResults);
    }
}
