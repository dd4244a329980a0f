/*
 * PopupWindow that, before each showAsDropDown, turns touch-modal mode off by calling
 * PopupWindow's hidden setTouchModal through reflection.
 */
package com.allarix.oms.app.mm.mh.ui.dialog;

import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow(int width, int height) {
        super(width, height);
    }

    public void setPopupWindowTouchModal(boolean touchModal) {
        //通过反射调用隐藏的setTouchModal方法
        try {
            // If the method cannot be found or invoked, the exception is only printed and the
            // popup keeps its previous setting.
            Method method = PopupWindow.class.getDeclaredMethod("setTouchModal", boolean.class);
            method.setAccessible(true);
            method.invoke(this, touchModal);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setTouchInterceptor(View.OnTouchListener l) {
        super.setTouchInterceptor(l);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Runs on every drop-down show, before super. Other show methods leave the setting
        // unchanged.
        setPopupWindowTouchModal(false);//设置为false 外面无法消耗
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
