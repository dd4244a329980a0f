package com.allarix.oms.app.mm.mh.model;

/**
 * A blocked user: uid, nickname and avatar.
 */
public class BlackListBean {
    /**
     * Only the uid is public; the nickname and avatar are read through getters.
     */
    public String block_uid;
    private String block_nick_name;
    private String avatar;

    public String getBlock_nick_name() {
        return block_nick_name;
    }

    public String getAvatar() {
        return avatar;
    }
}
