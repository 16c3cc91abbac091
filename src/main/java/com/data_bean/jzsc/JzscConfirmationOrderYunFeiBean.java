/*
 * Wraps one DataBean with a single double price. It defaults to 0.0 when unset, so zero and
 * missing look the same.
 */
package com.data_bean.jzsc;

public class JzscConfirmationOrderYunFeiBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * This is a double, so summing it with String prices elsewhere needs those strings parsed
         * first. Binary floating point can also show rounding, such as 0.1 + 0.2 not equalling 0.3
         * exactly.
         */
        private double price;

        public double getPrice() {
            return price;
        }
    }
}
