package com.data_bean.home;

import java.util.List;

public class HomeTongChengKuaiBaoListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
    }
}
