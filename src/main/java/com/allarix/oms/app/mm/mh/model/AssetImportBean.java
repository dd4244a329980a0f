/*
 * Models an asset import response as a tree of public fields: a credential, a preview token with
 * its expiry, a summary of totals, items grouped into recharge, VIP and gift lists, and a task
 * record. Several nested types are reused: CredentialBean appears at the top level and inside
 * TaskBean, SummaryBean at the top level and inside the task's preview snapshot, and OrderItemBean
 * backs both the recharge and the VIP lists. Every nested class is static, so each can be created
 * without an outer instance. No field has a value beyond Java's default null or zero until it is
 * assigned.
 */
package com.allarix.oms.app.mm.mh.model;

import java.util.List;

public class AssetImportBean {


    public CredentialBean credential;
    public String preview_token;
    public int expires_in;
    public SummaryBean summary;
    public ItemsBean items;
    /**
     * These int fields are plain numbers; nothing in this class turns them into booleans or checks
     * their range.
     */
    public int idempotent;
    public int task_id;
    public int binding_current_uid;
    public int already_imported;
    public TaskBean task;

    public static class GiftItemBean {
        public int source_id;
        public String note;
        public String subject;
        public int gold_num;
        public int silver_num;
        public String gift_type_name;
        public String from_channel_name;
        public int gift_num;
        public int importable;
        public String importable_label;
        public int imported;
        public String imported_label;
        public String expend_no;
        public String created_at;
    }

    /**
     * Shared by recharge and VIP entries, so fields such as vip_days stay zero or null on a row
     * unless its data sets them.
     */
    public static class OrderItemBean {
        public int source_id;
        public String order_no;
        public String order_type_name;
        public String goods_sub_title;
        public String from_channel_name;
        public String import_reason;
        public int silver_num;
        public int gold_num;
        /**
         * The money amount is kept as a string, unlike the int gold and silver counts, so no
         * arithmetic is done on it here.
         */
        public String total_fee_yuan;
        public int importable;
        public String importable_label;
        public int imported;
        public String paid_at;
        public String status_name;
        public String pay_channel_name;
        public String goods_title;
        public int vip_days;
        public String vip_end_time;
        public String created_at;
        public int import_vip_days;
        public String imported_label;
    }

    public static class FiltersBean {
        public String maintain_start_at;
        public int exclude_exchange_vip;
    }

    public static class PreviewSnapshotBean {
        public SummaryBean summary;
        public FiltersBean filters;
    }

    public static class ItemsBean {
        public List<OrderItemBean> recharge_items;
        public List<OrderItemBean> vip_items;
        public List<GiftItemBean> gift_items;
    }

    public static class TaskBean {
        public int task_id;
        public int status;
        public String status_name;
        public int import_gold_total;
        public int import_silver_total;
        public int import_vip_days_total;
        public String source_app;
        public int import_item_count;
        public int old_uid;
        public PreviewSnapshotBean preview_snapshot;
        public String error_message;
        public String vip_after_end_time;
        public CredentialBean credential;
        public String vip_before_end_time;
        public int rollback_status;
        public String rollback_status_name;
        public String vip_after_start_time;
        public String created_at;
        public String updated_at;
        public String finished_at;
        public String rollback_at;
        public String vip_before_start_time;
    }

    public static class CredentialBean {
        /**
         * Issue and expiry times are ints here, while the other beans keep times such as
         * created_at as strings.
         */
        public int issued_at;
        public int legacy_uid;
        public int expired_at;
        public String status;
        public String type;
        public String type_name;
        public String token_mask;
        public String consume_status;
    }

    public static class SummaryBean {
        public int total_import_gold;
        public int total_import_silver;
        public int recharge_order_count;
        public int recharge_gold_total;
        public int recharge_silver_total;
        public int vip_order_count;
        public int vip_days_total;
        public int gift_item_count;
        public int gift_silver_total;
        public int vip_not_importable_count;
        public int vip_order_total_count;
    }
}
