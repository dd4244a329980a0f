package com.allarix.oms.app.mm.mh.ui.utils;

import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.opengl.GLES10;
import android.widget.ImageView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

/**
 * Image and size helpers.
 */
public class ImageUtil {

    /**
     * Used when the GL limit cannot be read.
     */
    private static final int DEFAULT_TEXTURE_SIZE = 4096;

    /**
     * Rounds to the nearest pixel for positive dp. For example, 10 dp at density 2.75 is 27.5 +
     * 0.5, giving 28 px.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Greys out the image view's drawable (saturation 0).
     */
    public static void setSaturationDrawable(ImageView imageView) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        imageView.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    /**
     * Largest texture side OpenGL can draw (GL_MAX_TEXTURE_SIZE), read from a throwaway EGL
     * context; long images taller than this must be cut.
     */
    public static int getOpenglRenderLimitValue() {
        try {
            EGL10 egl = (EGL10) EGLContext.getEGL();
            EGLDisplay display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
            egl.eglInitialize(display, new int[2]);
            EGLConfig[] configs = new EGLConfig[1];
            int[] count = new int[1];
            // Any config will do. Only a current context is needed to read the limit.
            egl.eglChooseConfig(display, new int[]{EGL10.EGL_NONE}, configs, 1, count);
            // Without a config no context can be made, so the default is used.
            if (count[0] == 0) return DEFAULT_TEXTURE_SIZE;
            EGLSurface surface = egl.eglCreatePbufferSurface(display, configs[0],
                    new int[]{EGL10.EGL_WIDTH, 64, EGL10.EGL_HEIGHT, 64, EGL10.EGL_NONE});
            EGLContext context = egl.eglCreateContext(display, configs[0], EGL10.EGL_NO_CONTEXT, null);
            egl.eglMakeCurrent(display, surface, surface, context);
            int[] size = new int[1];
            GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, size, 0);
            // Unbind before destroying the surface and context, then terminate, so nothing of the
            // throwaway context is left.
            egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
            egl.eglDestroySurface(display, surface);
            egl.eglDestroyContext(display, context);
            egl.eglTerminate(display);
            // A size of 0 means the query gave nothing, so the default is used.
            return size[0] > 0 ? size[0] : DEFAULT_TEXTURE_SIZE;
        } catch (Throwable e) {
            return DEFAULT_TEXTURE_SIZE;
        }
    }
}
