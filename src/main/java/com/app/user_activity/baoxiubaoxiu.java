/*
 * Shows repair and warranty orders in three tabs, submitted, paid and cancelled, each a
 * baoxiubaoxiu_Fragment that receives its tab bean as an argument. onCreate closes the screen when
 * no userId is stored. Otherwise it builds the tabs and asks the server whether the user is a
 * certified technician, to show their name and staff number. The pager adapter records each page's
 * fragment by position, so selecting the third tab can call that fragment's refresh. Pages are
 * never destroyed, so recorded fragments stay in place.
 */
package com.app.user_activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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
import com.utils.SpUtil;

import io.reactivex.Observable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import zalreno.HttpMethods;
import zalreno.OnSuccessAndFaultListener;
import zalreno.OnSuccessAndFaultSub;

import zsapp.myTools.print;

public class baoxiubaoxiu extends myBaseActivity {

    private TabLayout tablayout_tl;
    private ViewPager viewpage_vp;
    private ArrayList<tablayout_bean> mm_array_data = new ArrayList<>();

    private List<baoxiubaoxiu_Fragment> baoxiubaoxiu_fragments = new ArrayList<>();
    private Context context;
    private TextView tv_shiFuGongHao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baoxiubaoxiu);

        context = this;
        ((TextView) findViewById(R.id.common_title)).setText("报修/保修");
        tv_shiFuGongHao = findViewById(R.id.tv_shiFuGongHao);

        // Returning skips the tabs and the certification request; the delayed finish closes the
        // screen a second later.
        if(TextUtils.isEmpty(SpUtil.spGet(context, "tcb", "userId", ""))){
            mmdialog.showSuccess("您还没有登录");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
            return;
        }

        get_mm_cat_data();
        isRenZheng();
    }

    private void isRenZheng() {
        OnSuccessAndFaultSub onSuccessAndFaultSub = new OnSuccessAndFaultSub(new OnSuccessAndFaultListener() {
            @Override
            public void onSuccess(String result) {
                LogUtils.print_e("师傅认证", result);
                MyIsRenZheng myIsRenZheng = new Gson().fromJson(result, MyIsRenZheng.class);
                // With no data, the staff-number text keeps its layout value.
                if (myIsRenZheng.getData() == null) return;
                //判断是否认证,是否有实体
                String isauth = myIsRenZheng.getData().getIsauth();
                isauth = TextUtils.isEmpty(isauth) ? "0" : isauth;
                // Name and number show only when isauth is "1" and info is present; an empty
                // isauth counts as "0". A null name or number becomes empty text, so a number of
                // "7" with no name gives " 工号：7".
                if (isauth.equals("1") && myIsRenZheng.getData().getInfo()!=null) {
                    String seller_no = myIsRenZheng.getData().getInfo().getSeller_no();
                    String seller_name = myIsRenZheng.getData().getInfo().getSeller_name();
                    seller_no = seller_no==null?"":seller_no;
                    seller_name = seller_name==null?"":seller_name;
                    tv_shiFuGongHao.setText(seller_name+" "+"工号："+seller_no);
                } else {
                    tv_shiFuGongHao.setText("工号："); //工号处理
                }
            }

            @Override
            public void onFault(String errorMsg) {
                tv_shiFuGongHao.setText("工号：");
                print.string("errorMsg=" + errorMsg);
            }
        });

        String user_id = SpUtil.spGet(context, "tcb", "userId", "");
        // On the onCreate path this check has already passed, because onCreate returns before
        // calling here when userId is empty.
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
        Map<String, String> map = new HashMap<>();
        map.put("user_id", user_id);
        Observable observable = HttpMethods.getInstance().getHttpService().isRenZheng(map);
        HttpMethods.getInstance().toSubscribe(observable, onSuccessAndFaultSub);
    }

    void get_mm_cat_data(){

        // Builds three tab beans with ids and states 0, 1 and 2; the adapter takes its page count
        // and titles from this list.
        for (int i = 0; i <= 2; i++) {
            tablayout_bean data_bean=new tablayout_bean();
            data_bean.setId(i);
            if (i==0){data_bean.setState("0"); data_bean.setTitle("已提交");}
            else if (i==1){data_bean.setState("1"); data_bean.setTitle("已支付");}
            else if (i==2){data_bean.setState("2"); data_bean.setTitle("已取消");}
            mm_array_data.add(data_bean);
        }

        tablayout_tl = findViewById(R.id.tablayout_tl);
        viewpage_vp = findViewById(R.id.viewpage_vp);

        // instantiateItem stores fragments in this list by position, so it must start empty before the
        // adapter is attached.
        baoxiubaoxiu_fragments.clear();
        MymmccAdapter mymmccAdapter = new MymmccAdapter(getSupportFragmentManager());
        viewpage_vp.setAdapter(mymmccAdapter);
        tablayout_tl.setupWithViewPager(viewpage_vp);

        // 传递选中页面
        if(getIntent().hasExtra("default_postion")){
            String default_postion = getIntent().getStringExtra("default_postion");
            // The extra must be a numeric string, because Integer.valueOf throws on anything else.
            // It is applied after the adapter is set, so the position refers to real pages.
            viewpage_vp.setCurrentItem(Integer.valueOf(default_postion));
        }


        viewpage_vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // Only the third tab reloads when it is selected; the other pages keep the lists
                // they already loaded.
                if(i==2){
                    // The list is indexed by page position. The checks ensure page 2's fragment
                    // exists before index 2 is read.
                    if(i<=baoxiubaoxiu_fragments.size()-1 && baoxiubaoxiu_fragments.get(2)!=null){
                        baoxiubaoxiu_fragments.get(2).refreshGetListData(); //选中第三页时刷新列表
                    }
                }
            }
            @Override
            public void onPageScrolled(int i, float v, int i1) { }
            @Override
            public void onPageScrollStateChanged(int i) { }
        });

    }

    //viewpage适配器
    class MymmccAdapter extends FragmentPagerAdapter {
        public MymmccAdapter(FragmentManager fm) {
            super(fm);
        }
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
            Bundle bundle = new Bundle();
            // The bean is passed as a Serializable, so the cast fails at runtime if tablayout_bean
            // does not implement it.
            bundle.putSerializable("data_bean", (Serializable) mm_array_data.get(position));
            baoxiubaoxiu_Fragment baoxiubaoxiu_fragment = new baoxiubaoxiu_Fragment();
            baoxiubaoxiu_fragment.setArguments(bundle);
            return baoxiubaoxiu_fragment;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Records each page's fragment at its position, whether getItem made it or the fragment
            // manager restored it; pages not yet made hold null.
            Object item = super.instantiateItem(container, position);
            while (baoxiubaoxiu_fragments.size() <= position) baoxiubaoxiu_fragments.add(null);
            baoxiubaoxiu_fragments.set(position, (baoxiubaoxiu_Fragment) item);
            return item;
        }
        /**
         * Does not call super, so each page's fragment stays in place and its entry in
         * baoxiubaoxiu_fragments stays non-null.
         */
        @Override  //防止销毁
        public void destroyItem(ViewGroup viewpage_vp, int position, Object object) { }
    }


}
