package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allarix.oms.app.mm.mh.R;

/**
 * This fills CameraPermission's view fields from the inflated source. unbind sets them to null so
 * the target no longer holds the views.
 */
public class CameraPermission_ViewBinding implements Unbinder {
    private CameraPermission target;

    @UiThread
    public CameraPermission_ViewBinding(CameraPermission target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type. The
        // quoted text names the field in that message.
        target.mAccessPermissionRefuse = Utils.findRequiredViewAsType(source, R.id.access_permission_refuse, "field 'mAccessPermissionRefuse'", TextView.class);
        target.mAccessPermissionGoOn = Utils.findRequiredViewAsType(source, R.id.access_permission_go_on, "field 'mAccessPermissionGoOn'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.avover = Utils.findRequiredViewAsType(source, R.id.avover, "field 'avover'", ImageView.class);
        target.access_permission_layout = Utils.findRequiredViewAsType(source, R.id.access_permission_layout, "field 'access_permission_layout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraPermission target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mAccessPermissionRefuse = null;
        target.mAccessPermissionGoOn = null;
        target.title = null;
        target.content = null;
        target.avover = null;
        target.access_permission_layout = null;
    }
}
