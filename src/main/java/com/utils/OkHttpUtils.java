/*
 * Declares a class whose only member is a private, parameterless method.
 */
package com.utils;

/**
 * Description :okhttp网络请求
 */

public class OkHttpUtils {

    private void getMothed() {

    }
}
