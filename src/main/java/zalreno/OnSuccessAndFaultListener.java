/*
 * Callback pair through which OnSuccessAndFaultSub delivers a request's outcome.
 */
package zalreno;

/**
 * 请求结果回调：onSuccess 收到整个响应体，onFault 收到给用户看的错误信息
 */
public interface OnSuccessAndFaultListener {
    void onSuccess(String result);

    void onFault(String errorMsg);
}
