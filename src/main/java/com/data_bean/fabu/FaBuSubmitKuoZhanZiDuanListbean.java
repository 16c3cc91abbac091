/*
 * The outer class holds no fields; its static nested class carries one string, explain.
 */
package com.data_bean.fabu;

public class FaBuSubmitKuoZhanZiDuanListbean {
    public static class ReturnMessageBean {
        private String explain;

        public String getExplain() {
            return explain;
        }
    }
}
