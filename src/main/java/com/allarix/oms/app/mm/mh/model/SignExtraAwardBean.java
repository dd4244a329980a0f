/*
 * An award description with its list of award items.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class SignExtraAwardBean {
    public String desc;
    public List<SignExtraAwardListBean> items;
}
