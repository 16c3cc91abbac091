/*
 * Wraps one detail record that combines scalar fields with three nested lists: comments, images
 * and server items. The top record has only getters, so its fields, the lists included, are set
 * only reflectively. The nested record types carry setters (ImgsBean only for img) and can be
 * edited after creation. getComment(), getImgs() and getServer() each return the live list, so any
 * step in those chains may be null, and changes made through them persist.
 */
package com.data_bean.details;

import java.util.List;

public class Jz2FuwushangDetailsBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A primitive double, so it reads 0.0 when unset, unlike the String fields that read null;
         * a missing score can't be told apart from a real 0.0.
         */
        private double allscore;
        private String area;
        private String city;
        /**
         * Null when absent, not empty; iterate only after a null check.
         */
        private List<DataBean.CommentBean> comment;
        private String cover_img;
        private String detail_video;
        /**
         * A String rather than a boolean, so a test on it needs equals() against the source's
         * text, and a null here makes favorite.equals(...) throw.
         */
        private String favorite;
        private List<DataBean.ImgsBean> imgs;
        private String is_resume;
        /**
         * minprice and monthsale are text, so computing with them needs parsing:
         * Double.parseDouble("12.5") gives 12.5, while null or blank input throws.
         */
        private String minprice;
        private String monthsale;
        /**
         * Null when absent; each ServerBean is mutable, so edits through this list stick.
         */
        private List<DataBean.ServerBean> server;
        private String serverp_name;
        private String tj_ticket;
        private String user_id;
        private String zxjd;

        public double getAllscore() {
            return allscore;
        }

        public String getArea() {
            return area;
        }

        public String getCity() {
            return city;
        }

        /**
         * Returns the stored list itself, so sorting or removing comments through it changes this
         * record.
         */
        public List<DataBean.CommentBean> getComment() {
            return comment;
        }

        public String getCover_img() {
            return cover_img;
        }

        public String getDetail_video() {
            return detail_video;
        }

        public String getFavorite() {
            return favorite;
        }

        public List<DataBean.ImgsBean> getImgs() {
            return imgs;
        }

        public String getIs_resume() {
            return is_resume;
        }

        public String getMinprice() {
            return minprice;
        }

        public String getMonthsale() {
            return monthsale;
        }

        public List<DataBean.ServerBean> getServer() {
            return server;
        }

        public String getServerp_name() {
            return serverp_name;
        }

        public String getTj_ticket() {
            return tj_ticket;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getZxjd() {
            return zxjd;
        }

        /**
         * Every one of its eight String fields has a getter and a setter, so entries can be
         * changed in place, and those changes show through getComment() since the list is shared.
         */
        public static class CommentBean {
            private String content;
            private String head_img;
            private String nickname;
            /**
             * Text, so numeric use needs parsing; "4" becomes 4 through Integer.parseInt, while
             * "4.5" would throw there but not in Double.parseDouble.
             */
            private String score;
            private String time;
            private String id;
            private String serverp_id;
            private String user_id;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getServerp_id() {
                return serverp_id;
            }

            public void setServerp_id(String serverp_id) {
                this.serverp_id = serverp_id;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }
        }

        /**
         * img can be replaced through setImg, but type has no setter, so only reflective
         * population can change it; unset, it reads 0.
         */
        public static class ImgsBean {
            private String img;
            private int type;

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getType() {
                return type;
            }
        }

        /**
         * Holds twelve String fields, each with a getter and a setter; counts and prices stay
         * text, so any sum needs parsing per item.
         */
        public static class ServerBean {
            private String id;
            private String maxsales;
            private String product_desc;
            private String product_img;
            private String product_name;
            /**
             * Text, so totals need parsing: product_num "2" with product_price "15.5" gives 31.0
             * only after Integer.parseInt and Double.parseDouble.
             */
            private String product_num;
            private String product_price;
            private String product_type;
            private String allsales;
            /**
             * A String flag, so checks need equals(); a null makes is_up.equals(...) throw.
             */
            private String is_up;
            private String nowsales;
            private String serverp_id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaxsales() {
                return maxsales;
            }

            public void setMaxsales(String maxsales) {
                this.maxsales = maxsales;
            }

            public String getProduct_desc() {
                return product_desc;
            }

            public void setProduct_desc(String product_desc) {
                this.product_desc = product_desc;
            }

            public String getProduct_img() {
                return product_img;
            }

            public void setProduct_img(String product_img) {
                this.product_img = product_img;
            }

            public String getProduct_name() {
                return product_name;
            }

            public void setProduct_name(String product_name) {
                this.product_name = product_name;
            }

            public String getProduct_num() {
                return product_num;
            }

            public void setProduct_num(String product_num) {
                this.product_num = product_num;
            }

            public String getProduct_price() {
                return product_price;
            }

            public void setProduct_price(String product_price) {
                this.product_price = product_price;
            }

            public String getProduct_type() {
                return product_type;
            }

            public void setProduct_type(String product_type) {
                this.product_type = product_type;
            }

            public String getAllsales() {
                return allsales;
            }

            public void setAllsales(String allsales) {
                this.allsales = allsales;
            }

            public String getIs_up() {
                return is_up;
            }

            public void setIs_up(String is_up) {
                this.is_up = is_up;
            }

            public String getNowsales() {
                return nowsales;
            }

            public void setNowsales(String nowsales) {
                this.nowsales = nowsales;
            }

            public String getServerp_id() {
                return serverp_id;
            }

            public void setServerp_id(String serverp_id) {
                this.serverp_id = serverp_id;
            }
        }
    }
}
