/*
 * Drives a bar of five tab headers, each paired with a dropdown panel, so that at most one panel
 * is open and only its header is highlighted. Each tab handler calls hide with its panel's layout
 * id. hide closes every panel, resets every header to its default color and down-arrow icon, then
 * reopens the chosen panel. The handler then recolors its own header. initView must run before any
 * handler, because every handler dereferences the view fields that initView fills.
 */
package com.app.home_activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.base.myBaseActivity;
import com.cc_yizhibao.dd_ck.R;

public class dianpu extends myBaseActivity
{
    private Context context;
    private TextView quyu_text;
    private ImageView quyu_img;
    private LinearLayout quyu;

    private TextView jiage_text;
    private ImageView jiage_img;
    private LinearLayout jiage;

    private TextView fangxing_text;
    private ImageView fangxing_img;
    private LinearLayout fangxing;

    private TextView gengduo_text;
    private ImageView gengduo_img;
    private LinearLayout more;

    private ImageView paixu_img;
    private LinearLayout paixu;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dianpu);
        // initView has to follow setContentView, because findViewById finds nothing until the
        // layout is inflated.
        initView();
        context=this;
    }
    /**
     * Common reset step for the five tab handlers: after it runs, only the panel whose id is
     * now_id is visible and every header is back to sccc02 with the xia_san arrow, or pxixu for
     * the sort icon.
     */
    void hide(int now_id){
        quyu.setVisibility(View.GONE);jiage.setVisibility(View.GONE);fangxing.setVisibility(View.GONE);more.setVisibility(View.GONE);paixu.setVisibility(View.GONE);
        quyu_text.setTextColor(getResources().getColor(R.color.sccc02));
        quyu_img.setImageResource(R.mipmap.xia_san);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc02));
        jiage_img.setImageResource(R.mipmap.xia_san);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc02));
        fangxing_img.setImageResource(R.mipmap.xia_san);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc02));
        gengduo_img.setImageResource(R.mipmap.xia_san);
        paixu_img.setImageResource(R.mipmap.pxixu);
        // This runs after the blanket GONE above, so the chosen panel ends up as the only visible
        // one.
        findViewById(now_id).setVisibility(View.VISIBLE);
    }
    public void quyu(View view)
    {
        // Reset first, then highlight: swapping the order would let hide overwrite this header's
        // sccc01 color and xia_san_2 icon.
        hide(R.id.quyu);
        quyu_text.setTextColor(getResources().getColor(R.color.sccc01));
        quyu_img.setImageResource(R.mipmap.xia_san_2);
    }
    public void jiage(View view)
    {
        hide(R.id.jiage);
        jiage_text.setTextColor(getResources().getColor(R.color.sccc01));
        jiage_img.setImageResource(R.mipmap.xia_san_2);
    }
    public void fangxing(View view)
    {
        hide(R.id.fangxing);
        fangxing_text.setTextColor(getResources().getColor(R.color.sccc01));
        fangxing_img.setImageResource(R.mipmap.xia_san_2);
    }
    public void gengduo(View view)
    {
        // This tab's panel id is more, not gengduo, matching the field that initView fills from
        // R.id.more.
        hide(R.id.more);
        gengduo_text.setTextColor(getResources().getColor(R.color.sccc01));
        gengduo_img.setImageResource(R.mipmap.xia_san_2);
    }
    /**
     * The sort tab has no text label, so only its icon changes, to paixu_2.
     */
    public void paixu(View view)
    {
        hide(R.id.paixu);
        paixu_img.setImageResource(R.mipmap.paixu_2);
    }
    private void initView()
    {
        quyu_text=(TextView)findViewById(R.id.quyu_text);quyu_img=(ImageView)findViewById(R.id.quyu_img);
        jiage_text=(TextView)findViewById(R.id.jiage_text);jiage_img=(ImageView)findViewById(R.id.jiage_img);
        fangxing_text=(TextView)findViewById(R.id.fangxing_text);fangxing_img=(ImageView)findViewById(R.id.fangxing_img);
        gengduo_text=(TextView)findViewById(R.id.gengduo_text);gengduo_img=(ImageView)findViewById(R.id.gengduo_img);
        paixu_img=(ImageView)findViewById(R.id.paixu_img);

        // The panel ids bound here are the same ids that the tab handlers pass to hide.
        quyu=(LinearLayout) findViewById(R.id.quyu);jiage=(LinearLayout) findViewById(R.id.jiage);fangxing=(LinearLayout) findViewById(R.id.fangxing);paixu=(LinearLayout) findViewById(R.id.paixu);more=(LinearLayout) findViewById(R.id.more);
    }
    /**
     * Closes every panel but leaves header colors and icons untouched, so the last chosen tab
     * stays highlighted until a tab handler runs hide again.
     */
    public void hiden_mmmmm(View view)
    {
        quyu.setVisibility(View.GONE);jiage.setVisibility(View.GONE);fangxing.setVisibility(View.GONE);more.setVisibility(View.GONE);paixu.setVisibility(View.GONE);
    }
}
