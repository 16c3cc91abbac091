/*
 * Saves the cookies from a response's Set-Cookie headers into preferences after the request has
 * run, joined into one string, unless a skip rule matches. The response is always passed back
 * unchanged.
 */
package zalreno;

import android.text.TextUtils;

import com.base.mmApplication;
import com.utils.SpUtil;

import java.io.IOException;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import zsapp.myTools.print;

public class CookiesSaveInterceptor implements Interceptor {
    /**
     * Preference key under which the joined cookie string is stored; it is public and mutable.
     */
    public static String local_cookie_string = "cookiessss";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request mRequest = chain.request();
        Response mResponse = chain.proceed(mRequest);

        if (!mResponse.headers("Set-Cookie").isEmpty()) {
            List<String> cookies = mResponse.headers("Set-Cookie");
            String userId = SpUtil.spGet(mmApplication.mmApp, "tcb", "userId", "");
            //已登录时不覆盖已保存的cookie
            if (!TextUtils.isEmpty(userId) && cookies.size() <= 2
                    && cookies.get(0).contains("PHPSESSID")) {
                return mResponse;
            }
            // A logged-in user's cookies are also kept when the first new cookie contains
            // iweb_shoppingcart, whatever the count.
            if (!TextUtils.isEmpty(userId) && cookies.get(0).contains("iweb_shoppingcart")) {
                return mResponse;
            }
            // Without a login, a set of at most two cookies is skipped unless the first contains
            // PHPSESSID.
            if (!cookies.get(0).contains("PHPSESSID")) {
                if (cookies.size() <= 2) {
                    return mResponse;
                }
            }
            // With one cookie "PHPSESSID=x" and no login, the stored value is "PHPSESSID=x;".
            String cookieStr = "";
            for (String cookie : cookies) {
                cookieStr += cookie + ";";
            }
            print.string("【下载cookie】");
            SharePreferencesUtils.setString(mmApplication.mmApp, local_cookie_string, cookieStr);
        }
        return mResponse;
    }

}
