/*
 * Groups one ticket info block with the list of ticket options, as public fields.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class MonthTicketBean {
    public MonthTicketInfoBean ticket_info;
    public List<MonthTicketListBean> ticket_option;
}
