/*
 * Groups a title, desc strings and a list of MineModel items.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class PurchaseOption {
    public String[] desc;
    public String title;
    public List<MineModel> items;
}
