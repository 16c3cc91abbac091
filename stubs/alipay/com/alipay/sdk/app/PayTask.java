// Stand-in for the Alipay SDK (com.alipay.sdk.app.PayTask): written for this project from the app's callers; not the library's code.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Pays an Alipay order. No Alipay app or service is reachable from this stand-in, so no payment
 * ever happens: {@link #payV2} always answers "not paid" (resultStatus 6001, the code for a
 * payment the user did not complete).
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * @return {"resultStatus": "6001", "result": "", "memo": ...}
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "\u652f\u4ed8\u672a\u5b8c\u6210");   // 支付未完成 (payment not completed)
        return result;
    }
}
