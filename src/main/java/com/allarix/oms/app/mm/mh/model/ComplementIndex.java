/*
 * Holds one response's flags, about-text lines and contact fields.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

/**
 * 个人中心首页model
 */
public class ComplementIndex {
	public int code_is_set;
	public List<String> about;
	public String alipay_name;
	public String alipay_account;
	public String mobile;
}
