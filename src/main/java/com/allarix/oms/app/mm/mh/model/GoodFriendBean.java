/*
 * Adds to PublicPage a list of friend entries, each holding nickname and created_at strings.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class GoodFriendBean extends PublicPage{

    public List<GoodFriendListBean> list;

    public class GoodFriendListBean {
        public String nickname;
        public String created_at;
    }
}
