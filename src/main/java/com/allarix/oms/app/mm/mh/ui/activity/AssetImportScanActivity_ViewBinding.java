/*
 * Binds the scan screen's barcode view, the top bar's right-hand item and that item's label into
 * AssetImportScanActivity, searching the decor view unless another root is given. unbind clears
 * the three fields, and a second call throws IllegalStateException.
 */
package com.allarix.oms.app.mm.mh.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.allarix.oms.app.mm.mh.R;

public class AssetImportScanActivity_ViewBinding implements Unbinder {
  private AssetImportScanActivity target;

  @UiThread
  public AssetImportScanActivity_ViewBinding(AssetImportScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  @CallSuper
  public void unbind() {
    AssetImportScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.topbarRightOther = null;
    target.topbarRightText = null;
  }

  @UiThread
  public AssetImportScanActivity_ViewBinding(AssetImportScanActivity target, View source) {
    this.target = target;

    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.activity_asset_import_scan_barcode_view, "field 'barcodeView'", DecoratedBarcodeView.class);
    // Found as a plain View with no type check, because the activity only changes its visibility
    // and sets a click listener on it.
    target.topbarRightOther = Utils.findRequiredView(source, R.id.public_sns_topbar_right_other, "field 'topbarRightOther'");
    target.topbarRightText = Utils.findRequiredViewAsType(source, R.id.public_sns_topbar_right_tv, "field 'topbarRightText'", TextView.class);
  }
}
