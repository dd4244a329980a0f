package com.allarix.oms.app.mm.mh.model;

import android.app.Activity;

import java.util.List;

/**
 * The "mine" page's user info: account, VIP panels, asset row, unread count and menu panels.
 */
public class UserInfoItem {
    private String uid;
    private String username;
    private String nickname;
    private String avatar;
    private String mobile;
    private String user_token;
    private int is_vip;
    private String unit;
    private String coin_unit;
    /**
     * The count of unread messages, carried as a plain int.
     */
    public int unread_message_num;
    public int vip_panel_switch;
    public MineModel vip_info;
    private int vip_exchange_panel_switch;
    private MineModel vip_exchange_info;
    private int recharge_panel_switch;
    public List<BindListBean> asset_items;
    /**
     * Each inner list is one panel of menu entries, kept in server order.
     */
    public List<List<MineModel>> panel_list;

    public String getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_token() {
        return user_token;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public String getUnit() {
        return unit;
    }

    public String getCoinUnit() {
        return coin_unit;
    }

    public int getVip_exchange_panel_switch() {
        return vip_exchange_panel_switch;
    }

    public MineModel getVip_exchange_info() {
        return vip_exchange_info;
    }

    public int getRecharge_panel_switch() {
        return recharge_panel_switch;
    }

    public List<List<MineModel>> getPanel_list() {
        return panel_list;
    }

    /**
     * One asset in the header row (coins, read time...).
     */
    public static class BindListBean {
        public String title;
        public String value;
        /**
         * Read only through getAction and goHeadMine.
         */
        private String action;

        public String getAction() {
            return action;
        }

        /**
         * A tap opens what the same action opens in the menu list; read-time assets open nothing.
         */
        public void goHeadMine(Activity activity) {
            // A null action makes the tap do nothing, as for read-time assets.
            if (action != null) {
                // Builds a menu entry from this asset's title and action, so the tap goes through
                // the same handling as the menu list.
                new MineModel(false, title, "", "", "", action, 1).mineOption(activity);
            }
        }
    }
}
