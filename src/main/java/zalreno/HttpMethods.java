/*
 * Builds and holds two lazily created Retrofit clients that differ only in base URL, each backed
 * by its own OkHttpClient. Requests pass through a cookie-reading interceptor, the cookie-saving
 * interceptor and a logger, in that order. Callers get the HttpService from one instance and pass
 * the Observables it returns to toSubscribe. toSubscribe runs the work on an IO thread and
 * delivers results on the main thread.
 */
package zalreno;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import zsapp.myTools.print;

/**
 * 封装单例类，初始化OKHttp
 */
public class HttpMethods {
    /**
     * Seconds, used for the connect, read and write timeouts.
     */
    private static final int default_connect_time_out = 30;
    /**
     * Read only when the constructor runs, so changing it after the first getInstance call does
     * not affect the built client.
     */
    public static String BASE_URL = "http://service.example/";
    public static String BASE_URL_yjyp = "http://mall.example/";
    public static String FILE_UP_URL_AFTER = "index.php?controller=theapi&action=file_upload";
    /**
     * Read on each toSubscribe call; with 0 an error reaches the subscriber without any
     * resubscription.
     */
    public static int retry_count = 0;

    private OkHttpClient client;
    private OkHttpClient.Builder okHttpBuilder;
    private HttpService httpService;
    private Retrofit retrofit;

    //在访问HttpMethods时创建单例
    private static class SingletonHolder {
        /**
         * The JVM initializes this holder class on the first getInstance call, so the instance is
         * built once, lazily, and class initialization makes that thread-safe.
         */
        private static final HttpMethods INSTANCE = new HttpMethods();
    }

    //获取单例
    public static HttpMethods getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private HttpMethods() {
        print.string("create我了...");
        okHttpBuilder = new OkHttpClient.Builder();
        // Application interceptors run in the order added, so cookies are read before logging and
        // saved after the logger returns the response.
        okHttpBuilder.addInterceptor(new CookieReadInterceptor());//读cookie
        //保存cookie
        okHttpBuilder.addInterceptor(new CookiesSaveInterceptor());
        // Each log line goes to the error level under the tag "----".
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                android.util.Log.e("----", message);
            }
        });
        // BASIC logs only the request and response lines, without headers or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //设置 Debug Log 模式
        okHttpBuilder.addInterceptor(interceptor);
        //设置超时
        okHttpBuilder.connectTimeout(default_connect_time_out, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(default_connect_time_out, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(default_connect_time_out, TimeUnit.SECONDS);
        //设置出现错误进行重新连接。
        okHttpBuilder.retryOnConnectionFailure(true);

        client = okHttpBuilder.build();
        // The Gson converter maps bodies to objects, and the RxJava2 adapter lets HttpService
        // methods return Observables.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL)
                .build();
        //创建访问API的请求
        httpService = retrofit.create(HttpService.class);
    }

    //在访问HttpMethods时创建yjyp单例
    private static class SingletonHolder_yjyp {
        /**
         * Passing null selects the String constructor, giving a separate instance with its own
         * client and base URL.
         */
        private static final HttpMethods INSTANCE = new HttpMethods(null);
    }

    //获取yjyp单例
    public static HttpMethods getInstance_yjyp() {
        return SingletonHolder_yjyp.INSTANCE;
    }

    /**
     * The parameter is not read; it only selects this overload, whose setup matches the other
     * constructor apart from BASE_URL_yjyp.
     */
    private HttpMethods(String s) {
        print.string("create我了...");
        okHttpBuilder = new OkHttpClient.Builder();
        okHttpBuilder.addInterceptor(new CookieReadInterceptor());//读cookie
        //保存cookie
        okHttpBuilder.addInterceptor(new CookiesSaveInterceptor());
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                android.util.Log.e("----", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        //设置 Debug Log 模式
        okHttpBuilder.addInterceptor(interceptor);
        //设置超时
        okHttpBuilder.connectTimeout(default_connect_time_out, TimeUnit.SECONDS);
        okHttpBuilder.readTimeout(default_connect_time_out, TimeUnit.SECONDS);
        okHttpBuilder.writeTimeout(default_connect_time_out, TimeUnit.SECONDS);
        //设置出现错误进行重新连接。
        okHttpBuilder.retryOnConnectionFailure(true);

        client = okHttpBuilder.build();
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(BASE_URL_yjyp)
                .build();
        //创建访问API的请求
        httpService = retrofit.create(HttpService.class);
    }

    /**
     * Returns the same service object on every call, created once in the constructor.
     */
    public HttpService getHttpService() {
        return httpService;
    }

    /**
     * 在io线程订阅，主线程回调结果
     *
     * @param observable  已经经过规则设置的Observable
     * @param subscriber  由调用者传过来的观察者对象
     * @param <T>         数据类型
     */
    public <T> void toSubscribe(Observable<T> observable, DisposableObserver<T> subscriber) {
        // retry resubscribes upstream of observeOn, so a retried request runs again on an IO
        // thread before its result is delivered on the main thread.
        observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .retry(retry_count)
                .subscribe(subscriber);
    }
}
