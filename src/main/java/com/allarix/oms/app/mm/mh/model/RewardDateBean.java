/*
 * Holds gift options, broadcast strings and a UserInfoItem together.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class RewardDateBean {

    public List<GiftListBean> gift_option;
    public List<String> broadcast_list;
    public UserInfoItem user;
}
