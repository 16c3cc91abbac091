/*
 * Bundles order identifiers, tuikuan_type, tuikuan_yuanyin_str, huowu_status, content, _imgList,
 * is_update, yunfei and a list of GoodsBean lines into one Serializable object that can be passed
 * as a whole. Every value is set through a constructor and there are no setters, so changing a
 * value means building a new instance.
 */
package com.data_bean.jzsc;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding or removing a
 * field changes it and older serialized copies will no longer deserialize.
 */
public class JzscShenQingTuiKaunPageRuCanBean implements Serializable {
    private String content;
    private List<GoodsBean> goods;
    private String huowu_status;
    private String is_update;
    private String order_goods_id;
    private String order_id;
    private String order_no;
    private String tuikuan_type;
    private String tuikuan_yuanyin_str;
    private String yunfei;
    /**
     * A single String, not a list, despite the name.
     */
    private String _imgList;

    /**
     * Parameter order differs from field order: order_id, order_no, order_goods_id, tuikuan_type,
     * tuikuan_yuanyin_str, huowu_status, content, _imgList, is_update, yunfei, then goods. All but
     * goods are Strings, so swapped arguments still compile and silently land in the wrong field.
     */
    public JzscShenQingTuiKaunPageRuCanBean(String order_id, String order_no, String order_goods_id, String tuikuan_type, String tuikuan_yuanyin_str, String huowu_status, String content, String _imgList, String is_update, String yunfei, List<GoodsBean> goods) {
        this.order_id = order_id;
        this.order_no = order_no;
        this.order_goods_id = order_goods_id;
        this.tuikuan_type = tuikuan_type;
        this.tuikuan_yuanyin_str = tuikuan_yuanyin_str;
        this.huowu_status = huowu_status;
        this.content = content;
        this._imgList = _imgList;
        this.is_update = is_update;
        this.yunfei = yunfei;
        // Keeps the caller's list itself, not a copy, so later edits to that list are seen here.
        this.goods = goods;
    }

    public String getContent() {
        return content;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public String getHuowu_status() {
        return huowu_status;
    }

    public String getIs_update() {
        return is_update;
    }

    public String getOrder_goods_id() {
        return order_goods_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getOrder_no() {
        return order_no;
    }

    public String getTuikuan_type() {
        return tuikuan_type;
    }

    public String getTuikuan_yuanyin_str() {
        return tuikuan_yuanyin_str;
    }

    public String getYunfei() {
        return yunfei;
    }

    public String get_imgList() {
        return _imgList;
    }

    /**
     * Must stay Serializable: the outer object holds a List of these, and serializing it throws
     * NotSerializableException if an element cannot be serialized.
     */
    public static class GoodsBean implements Serializable {
        private String goods_guige;
        private String goods_id;
        private String goods_img;
        private String goods_name;
        private String goods_num;
        private String goods_sellprice;
        private String goods_yuanjia;

        /**
         * Arguments go goods_id, goods_img, goods_name, goods_guige, goods_sellprice,
         * goods_yuanjia, goods_num; all are Strings, so a wrong order compiles.
         */
        public GoodsBean(String goods_id, String goods_img, String goods_name, String goods_guige, String goods_sellprice, String goods_yuanjia, String goods_num) {
            this.goods_id = goods_id;
            this.goods_img = goods_img;
            this.goods_name = goods_name;
            this.goods_guige = goods_guige;
            this.goods_sellprice = goods_sellprice;
            this.goods_yuanjia = goods_yuanjia;
            this.goods_num = goods_num;
        }

        public String getGoods_guige() {
            return goods_guige;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_img() {
            return goods_img;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_num() {
            return goods_num;
        }

        public String getGoods_sellprice() {
            return goods_sellprice;
        }

        public String getGoods_yuanjia() {
            return goods_yuanjia;
        }
    }
}
