/*
 * Receives each response body from an RxJava stream, parses it as JSON and turns it into exactly
 * one listener call: onSuccess with the raw body text for a success code, otherwise onFault with a
 * message. Transport failures arrive in onError instead and are mapped to fixed user-facing texts
 * by exception type.
 */
package zalreno;

import android.text.TextUtils;

import org.json.JSONObject;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.observers.DisposableObserver;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import zsapp.myTools.print;

/**
 * 请求的观察者：按 return_code 判断成功或失败，再交给 OnSuccessAndFaultListener
 * 成功码："1"、"success"、"100"（微信登录未绑定手机）
 */
public class OnSuccessAndFaultSub extends DisposableObserver<ResponseBody> {
    private OnSuccessAndFaultListener mOnSuccessAndFaultListener;

    public OnSuccessAndFaultSub(OnSuccessAndFaultListener mOnSuccessAndFaultListener) {
        this.mOnSuccessAndFaultListener = mOnSuccessAndFaultListener;
    }

    @Override
    public void onNext(ResponseBody body) {
        String result;
        String returnCode;
        String returnMessage;
        try {
            // The body can be read only once, so its text is kept in result and that same string
            // is what onSuccess receives.
            result = body.string();
            JSONObject jsonObject = new JSONObject(result);
            // optString yields an empty string for a missing key, so a body with no return_code
            // ends in onFault.
            returnCode = jsonObject.optString("return_code");
            returnMessage = jsonObject.optString("return_message");
        } catch (Exception e) {
            print.string("json parse err: " + e);
            mOnSuccessAndFaultListener.onFault("json parse err");
            return;
        }
        if ("1".equals(returnCode) || "success".equals(returnCode) || "100".equals(returnCode)) {
            mOnSuccessAndFaultListener.onSuccess(result);
        } else {
            // Falls back to the code when the message is empty: return_code "0" with no
            // return_message gives onFault("0").
            mOnSuccessAndFaultListener.onFault(TextUtils.isEmpty(returnMessage) ? returnCode : returnMessage);
        }
    }

    @Override
    public void onError(Throwable e) {
        print.string("request err: " + e);
        if (e instanceof UnknownHostException) {
            mOnSuccessAndFaultListener.onFault("域名解析失败");
        } else if (e instanceof SocketTimeoutException) {
            mOnSuccessAndFaultListener.onFault("网络连接超时");
        } else if (e instanceof ConnectException) {
            mOnSuccessAndFaultListener.onFault("网络连接失败");
        } else if (e instanceof HttpException) {
            // The HTTP status is appended, so a 404 reply gives the network-error text followed by
            // 404.
            mOnSuccessAndFaultListener.onFault("网络错误" + ((HttpException) e).code());
        } else {
            mOnSuccessAndFaultListener.onFault("请求失败" + (e.getMessage() == null ? "" : ":" + e.getMessage()));
        }
    }

    @Override
    public void onComplete() {
    }
}
