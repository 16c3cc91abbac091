package com.base;

import android.app.Application;
import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

import cn.jpush.android.api.JPushInterface;

public class mmApplication extends Application {
    public static Context mmApp;
    private static mmApplication instance;

    public static mmApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mmApp = this;
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, null);
        JPushInterface.init(this);
    }
}
