package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * A pay center (VIP, gold, VIP exchange): the user, the balance, the items to buy with their pay
 * channels, and the instruction lines shown under them.
 */
public class PayBeen {
    public UserBean user;
    /**
     * A plain count; coin_unit is the word shown after it.
     */
    public int coin_remain;
    public String coin_unit;
    public List<ItemsBean> list;
    public List<String> about;

    public UserBean getUser() {
        return user;
    }

    public int getCoin_remain() {
        return coin_remain;
    }

    public String getCoin_unit() {
        return coin_unit;
    }

    public List<ItemsBean> getList() {
        return list;
    }

    public List<String> getAbout() {
        return about;
    }

    /**
     * Only the parts of the account the pay center shows.
     */
    public static class UserBean {
        public String nickname;
        public String avatar;
        /**
         * 0: not VIP.
         */
        public int baoyue_status;
        public String vip_desc;
        /**
         * Shown as the server sends it; not parsed as a date.
         */
        public String expiry_date;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getBaoyue_status() {
            return baoyue_status;
        }

        public String getVip_desc() {
            return vip_desc;
        }

        public String getExpiry_date() {
            return expiry_date;
        }
    }

    public static class ItemsBean {
        public long goods_id;
        public String title;
        public String sub_title;
        /**
         * The price as shown, e.g. "¥30" or "600金币".
         */
        public String fat_price;
        /**
         * Corner label of a VIP card, e.g. "推荐"; empty for none.
         */
        public String tag;
        /**
         * Coins an exchange item costs.
         */
        public int coin_num;
        /**
         * For exchange items this is absent and coin_num is the price instead.
         */
        public List<PalChannelBean> pal_channel;

        public String getFat_price() {
            return fat_price;
        }

        public int getCoin_num() {
            return coin_num;
        }

        public static class PalChannelBean {
            public String title;
            /**
             * 1: in-app (never listed); 2: web gateway in another browser; 4: web gateway in the app.
             */
            public int pay_type;
            /**
             * The address opened for the web gateway types 2 and 4.
             */
            public String gateway;

            public String getTitle() {
                return title;
            }

            public int getPay_type() {
                return pay_type;
            }

            public String getGateway() {
                return gateway;
            }
        }
    }
}
