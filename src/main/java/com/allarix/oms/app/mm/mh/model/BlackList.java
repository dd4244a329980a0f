package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * One page of the user's blacklist ("/user/black-list").
 */
public class BlackList extends PublicPage {
    /**
     * Paging fields come from PublicPage; this holds only the entries of one page.
     */
    public List<BlackListBean> list;
}
