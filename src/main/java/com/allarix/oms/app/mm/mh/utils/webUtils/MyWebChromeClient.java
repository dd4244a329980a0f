/*
 * Connects a WebView's file inputs to an Android picker that offers the gallery plus each
 * installed camera app, then returns the picked URIs to the page. onShowFileChooser and the
 * openFileChooser overloads save the page's callback and reach take(), which prepares a camera
 * output URI and starts the chooser with request code 1. The host activity must pass its results
 * to onActivityResult, which sends them to whichever callback is pending. The callbacks and
 * imageUri are state shared between the launch and the result.
 */
package com.allarix.oms.app.mm.mh.utils.webUtils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.allarix.oms.app.mm.mh.ui.dialog.CameraPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyWebChromeClient extends WebChromeClient {

    public FragmentActivity activity;

    public MyWebChromeClient(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Single-URI callback stored by openFileChooser; it is cleared after a value is delivered, so
     * a later result with no pending request is ignored.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * Array callback stored by onShowFileChooser; when both callbacks are set, this one is
     * answered first.
     */
    private ValueCallback<Uri[]> mUploadCallbackAboveL;

    /**
     * Results arriving with any other request code are ignored by both result handlers.
     */
    private final static int FILECHOOSER_RESULTCODE = 1;

    /**
     * Content URI of the file the camera writes to, set in take(); it is returned whenever the
     * result intent gives no URI of its own.
     */
    private Uri imageUri;

    /**
     * For the single-URI path, a cancelled result or an intent without data delivers imageUri
     * rather than null.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE)
            return;

        if (mUploadMessage == null && mUploadCallbackAboveL == null)
            return;

        Uri result = null;
        if (intent != null && resultCode == Activity.RESULT_OK) {
            result = intent.getData();
        }
        if (mUploadCallbackAboveL != null) {
            onActivityResultAboveL(requestCode, resultCode, intent);
        } else if (mUploadMessage != null) {
            if (result == null) {
                mUploadMessage.onReceiveValue(imageUri);
                mUploadMessage = null;
            } else {
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;
            }
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        mUploadCallbackAboveL = filePathCallback;
        // If READ_EXTERNAL_STORAGE is already granted, the chooser opens at once; otherwise the
        // app's own CameraPermission dialog is shown before the system request.
        if (XXPermissions.isGranted(activity, Permission.READ_EXTERNAL_STORAGE)) {
            take();
        } else {
            new CameraPermission(activity, new CameraPermission.CameraCommit() {
                @Override
                public void success() {
                    XXPermissions.with(activity)
                            .permission(Permission.READ_EXTERNAL_STORAGE)
                            .request(new OnPermissionCallback() {
                                @Override
                                public void onGranted(List<String> permissions, boolean all) {
                                    if (all) {
                                        take();
                                    }
                                }

                                @Override
                                public void onDenied(List<String> permissions, boolean never) {
                                    // The pending callback gets null on denial so the WebView is
                                    // not left waiting, and clearing it stops a stale result from
                                    // reaching it.
                                    if (mUploadCallbackAboveL != null) {
                                        mUploadCallbackAboveL.onReceiveValue(null);
                                        mUploadCallbackAboveL = null;
                                    }
                                    // When never is true, the user has blocked the request for
                                    // good, so the app settings page is opened instead.
                                    if (never) {
                                        XXPermissions.startPermissionActivity(activity);
                                    }
                                }
                            });
                }

                @Override
                public void refuse() {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(null);
                        mUploadCallbackAboveL = null;
                    }
                }
            }, 2).show(activity.getSupportFragmentManager(), "CameraPermission");

        }
        // Returning true tells the WebView that this client will answer the callback, so every
        // branch above must end in onReceiveValue.
        return true;
    }

    private void take() {
        // The app-specific pictures folder is used, and the file name is unique by timestamp, for
        // example IMG_1700000000000.jpg.
        File imageStorageDir = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "MyApp");
        if (!imageStorageDir.exists())
            imageStorageDir.mkdirs();
        File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
        // The authority string must match a FileProvider declared for this package, or
        // getUriForFile throws.
        imageUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);

        final List<Intent> cameraIntents = new ArrayList<Intent>();
        final Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        final PackageManager packageManager = activity.getPackageManager();
        final List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        // One explicit copy of the capture intent is made per camera activity, each with
        // EXTRA_OUTPUT and a write grant, so any camera listed in the chooser writes into
        // imageUri.
        for (ResolveInfo res : listCam) {
            final String packageName = res.activityInfo.packageName;
            final Intent intent = new Intent(captureIntent);
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            cameraIntents.add(intent);
        }
        final Intent galleryIntent = new Intent(Intent.ACTION_GET_CONTENT);
        galleryIntent.addCategory(Intent.CATEGORY_OPENABLE);
        galleryIntent.setType("image/*");
        final Intent chooserIntent = Intent.createChooser(galleryIntent, "Image Chooser");
        // The gallery GET_CONTENT intent is the chooser's main target, and the camera intents are
        // added beside it as initial intents.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, cameraIntents.toArray(new Parcelable[]{}));
        activity.startActivityForResult(chooserIntent, FILECHOOSER_RESULTCODE);
    }

    /**
     * Each overload skips the permission check and ignores acceptType and capture.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mUploadMessage = uploadMsg;
        take();
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                String acceptType, String capture) {
        mUploadMessage = uploadMsg;
        take();
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void onActivityResultAboveL(int requestCode, int resultCode,
                                        Intent intent) {
        if (requestCode != FILECHOOSER_RESULTCODE
                || mUploadCallbackAboveL == null) {
            return;
        }

        Uri[] results = null;

        if (resultCode == Activity.RESULT_OK) {
            if (intent == null) {
                results = new Uri[]{imageUri};
            } else {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                // With three clip items the array holds three URIs, but a non-null dataString then
                // replaces it with a single URI.
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }

        // A null array, from a cancel or from an OK result that has neither data nor clip items,
        // falls back to imageUri.
        if (results != null) {
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        } else {
            results = new Uri[]{imageUri};
            mUploadCallbackAboveL.onReceiveValue(results);
            mUploadCallbackAboveL = null;
        }
    }
}
