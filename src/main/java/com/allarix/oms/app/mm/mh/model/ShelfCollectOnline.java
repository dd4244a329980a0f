/*
 * A page of online shelf entries, with paging data inherited from PublicPage.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class ShelfCollectOnline extends PublicPage {
    public List<ShelfCollectOnlineBeen> list;
}
