/*
 * Reads a QR code from the camera or from a picked gallery image and returns its trimmed text to
 * the caller as a RESULT_OK extra. initView limits the camera decoder to QR codes and starts a
 * single decode, and the top-bar right item opens an image chooser. A picked image is opened twice
 * through its Uri, once for its size and once downscaled, then converted to luminance and decoded,
 * with a second binarizer tried if the first finds nothing. If the album decode fails, an error
 * toast is shown and camera decoding restarts, and the camera preview follows onResume and
 * onPause.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;
import com.allarix.oms.app.mm.mh.R;
import com.allarix.oms.app.mm.mh.base.BaseActivity;
import com.allarix.oms.app.mm.mh.ui.utils.MyToash;
import com.allarix.oms.app.mm.mh.utils.LanguageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class AssetImportScanActivity extends BaseActivity {

    /**
     * The caller reads the scanned text from the result intent under this key.
     */
    public static final String EXTRA_SCAN_RESULT_TOKEN = "scan_result_token";

    /**
     * Sent with the chooser and checked in onActivityResult, so only results from that chooser are
     * decoded.
     */
    private static final int REQUEST_PICK_QR_IMAGE = 3002;

    /**
     * Pixel limit on each side of a picked image; the sample size doubles until both sides fit
     * within it.
     */
    private static final int MAX_DECODE_SIZE = 1600;

    @BindView(R.id.activity_asset_import_scan_barcode_view)
    DecoratedBarcodeView barcodeView;

    @BindView(R.id.public_sns_topbar_right_other)
    View topbarRightOther;

    @BindView(R.id.public_sns_topbar_right_tv)
    TextView topbarRightText;

    /**
     * Set when a camera result is accepted, so finishWithToken runs once per decode;
     * startCameraDecode clears it again.
     */
    private boolean handledResult = false;

    @Override
    public int initContentView() {
        showTopBar = true;
        fullScreen = false;
        titleResId = R.string.asset_import_scan_title;
        return R.layout.activity_asset_import_scan;
    }

    @Override
    public void initView() {
        topbarRightOther.setVisibility(View.VISIBLE);
        topbarRightText.setVisibility(View.VISIBLE);
        topbarRightText.setText(LanguageUtil.getString(activity, R.string.asset_import_scan_album));
        topbarRightOther.setOnClickListener(v -> openAlbum());
        // An empty string leaves the scanner view with no prompt text.
        barcodeView.setStatusText("");
        barcodeView.getBarcodeView().setDecoderFactory(
                new DefaultDecoderFactory(Collections.singletonList(BarcodeFormat.QR_CODE))
        );
        startCameraDecode();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initInfo(String message) {
    }

    @Override
    public void onThemeChanged() {
    }

    private void startCameraDecode() {
        handledResult = false;
        barcodeView.decodeSingle(new BarcodeCallback() {
            @Override
            public void barcodeResult(BarcodeResult result) {
                // A null or empty result is skipped without setting the flag, so a later result
                // can still be taken.
                if (handledResult || result == null || TextUtils.isEmpty(result.getText())) {
                    return;
                }
                handledResult = true;
                finishWithToken(result.getText().trim());
            }
        });
    }

    private void openAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // With no app able to return an image, the album button does nothing.
        if (intent.resolveActivity(getPackageManager()) == null) {
            return;
        }
        startActivityForResult(Intent.createChooser(intent,
                LanguageUtil.getString(activity, R.string.asset_import_scan_album)), REQUEST_PICK_QR_IMAGE);
    }

    private void finishWithToken(String token) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_SCAN_RESULT_TOKEN, token);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_QR_IMAGE) {
            return;
        }
        // A cancelled pick or one with no Uri returns without a toast.
        if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String token = decodeTokenFromUri(data.getData());
        // An empty string means the image could not be read or held no QR code, and both cases get
        // the same toast.
        if (TextUtils.isEmpty(token)) {
            MyToash.ToashError(activity, LanguageUtil.getString(activity, R.string.asset_import_scan_album_failed));
            startCameraDecode();
            return;
        }
        finishWithToken(token.trim());
    }

    private String decodeTokenFromUri(Uri uri) {
        Bitmap bitmap = decodeSampledBitmapFromUri(uri);
        // decodeSampledBitmapFromUri returns null on any failure, which is turned into the same
        // empty string as a failed decode.
        if (bitmap == null) {
            return "";
        }
        try {
            return decodeTokenFromBitmap(bitmap);
        } finally {
            // The pixels are already copied out inside decodeTokenFromBitmap, so the bitmap is
            // freed once decoding finishes, whether it succeeds or fails.
            bitmap.recycle();
        }
    }

    private Bitmap decodeSampledBitmapFromUri(Uri uri) {
        InputStream inputStream = null;
        try {
            BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
            // Reads only the image dimensions into boundsOptions; no pixels are allocated.
            boundsOptions.inJustDecodeBounds = true;
            inputStream = getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(inputStream, null, boundsOptions);
            // The stream has been consumed, so it is closed and the Uri opened again for the real
            // decode.
            closeQuietly(inputStream);

            BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
            decodeOptions.inSampleSize = calculateInSampleSize(boundsOptions, MAX_DECODE_SIZE, MAX_DECODE_SIZE);
            decodeOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;

            inputStream = getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(inputStream, null, decodeOptions);
        } catch (Exception ignore) {
            return null;
        } finally {
            closeQuietly(inputStream);
        }
    }

    /**
     * Starts at 1 and doubles while either side is still over the limit. Example: 4000x3000
     * against 1600 goes 1, 2, then 4, where 1000x750 fits, so it returns 4. If the size pass
     * failed, both dimensions are -1, the loop never runs and 1 is returned.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int height = options.outHeight;
        int width = options.outWidth;
        int inSampleSize = 1;
        while (height / inSampleSize > reqHeight || width / inSampleSize > reqWidth) {
            inSampleSize <<= 1;
        }
        return Math.max(1, inSampleSize);
    }

    private String decodeTokenFromBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The sampled sides are near the 1600 limit at most, which bounds this ARGB array.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

        RGBLuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        // TRY_HARDER makes ZXing spend more time searching the image, which helps with photos that
        // are not straight-on scans.
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);

        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // HybridBinarizer is tried first; only a NotFoundException leads to the
            // GlobalHistogramBinarizer pass, and a failure there gives an empty string.
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result != null ? result.getText() : "";
        } catch (NotFoundException ignore) {
            try {
                Result result = reader.decodeWithState(new BinaryBitmap(new GlobalHistogramBinarizer(source)));
                return result != null ? result.getText() : "";
            } catch (Exception ignored) {
                return "";
            }
        } finally {
            // Runs after both the first and the fallback attempt.
            reader.reset();
        }
    }

    private void closeQuietly(InputStream inputStream) {
        if (inputStream == null) {
            return;
        }
        try {
            inputStream.close();
        } catch (IOException ignore) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the camera preview each time the screen returns, including after the album
        // chooser closes.
        barcodeView.resume();
    }

    @Override
    protected void onPause() {
        // Waits for the camera to stop before the base class pauses.
        barcodeView.pauseAndWait();
        super.onPause();
    }
}
