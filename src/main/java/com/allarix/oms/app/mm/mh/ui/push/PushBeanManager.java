package com.allarix.oms.app.mm.mh.ui.push;

import android.app.Activity;
import android.content.Intent;

import com.allarix.oms.app.mm.mh.model.PublicIntent;

/**
 * 保存待跳转的推送/启动页目标，主界面启动后再跳转
 */
public class PushBeanManager {

    private static PushBeanManager pushBeanManager;

    /**
     * Null when no jump is pending.
     */
    private PushBean pushBean;

    /**
     * Created on the first call and reused afterward, so every caller sees the same pending
     * target.
     */
    public static PushBeanManager getInstance() {
        if (pushBeanManager == null) {
            pushBeanManager = new PushBeanManager();
        }
        return pushBeanManager;
    }

    public PushBean getPushManager() {
        return pushBean;
    }

    public void setPushManager(String title, String content, String skip_type) {
        // Replaces any pending target, so only the latest one is kept.
        pushBean = new PushBean(title, content, skip_type);
    }

    /**
     * Opens the pending target once; the pending state is cleared first, so it cannot fire twice.
     */
    public void jumpActivity(Activity activity) {
        PushBean bean = pushBean;
        clear();
        if (bean == null) return;
        int skipType;
        try {
            // skip_type must be a decimal integer. On null or any other text the jump is dropped,
            // and it has already been cleared.
            skipType = Integer.parseInt(bean.skip_type);
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = PublicIntent.intentTo(activity, skipType, bean.content, bean.title);
        // A null intent opens nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    public void clear() {
        pushBean = null;
    }

    public static class PushBean {
        public String title;
        public String content;
        public String skip_type;

        PushBean(String title, String content, String skip_type) {
            this.title = title;
            this.content = content;
            this.skip_type = skip_type;
        }
    }
}
