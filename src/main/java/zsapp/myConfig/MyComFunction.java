/*
 * Stateless screen helpers; each is called on its own and none shares state with another.
 */
package zsapp.myConfig;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zhouyou.recyclerview.XRecyclerView;

public class MyComFunction {

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimension; a lookup result of 0 means not
        // found, and the height is then reported as 0 pixels.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 列表上方的浮层提示
     */
    public static void layout_ceng_alert(XRecyclerView recyclerView, String msg) {
        Toast.makeText(recyclerView.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 延迟关闭页面，让提示先显示出来
     */
    public static void yanchi_finish(final Context context) {
        // Posts to the main looper so it can be called from any thread; after 1000 ms the context
        // is cast to Activity, so a non-Activity context fails then, not at the call.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        }, 1000);
    }
}
