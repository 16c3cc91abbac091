/*
 * Before each request goes out, reads the cookie string saved in preferences and, when it is not
 * empty, sets it as the Cookie header; otherwise the request passes on unchanged.
 */
package zalreno;

import android.text.TextUtils;

import com.base.mmApplication;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * 读cookie：把 CookiesSaveInterceptor 保存的 cookie 加到每个请求上
 */
public class CookieReadInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        String cookie = SharePreferencesUtils.getString(mmApplication.mmApp, CookiesSaveInterceptor.local_cookie_string, "");
        Request request = chain.request();
        if (!TextUtils.isEmpty(cookie)) {
            request = request.newBuilder().header("Cookie", cookie).build();
        }
        return chain.proceed(request);
    }
}
