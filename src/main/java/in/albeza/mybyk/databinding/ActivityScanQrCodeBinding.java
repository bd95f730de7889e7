/*
 * Binds the QR-scanning screen and holds a typed reference to each of its widgets: a barcode
 * scanner view, a bike-number input, cancel and confirm buttons, a flash toggle image and several
 * text and divider views. inflate builds the view tree and passes it to bind. bind looks up each
 * of the thirteen required children in turn. If one is absent, it reports that child's resource
 * name and does not return a binding.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import in.albeza.mybyk.R;

public final class ActivityScanQrCodeBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Typed as the scanner library's DecoratedBarcodeView, so callers get that widget's API directly
   * without a cast.
   */
  @NonNull
  public final DecoratedBarcodeView QRScannerView;

  @NonNull
  public final AppCompatTextView appCompatTextView4;

  @NonNull
  public final AppCompatTextView appCompatTextView5;

  @NonNull
  public final AppCompatTextView appCompatTextView6;

  @NonNull
  public final AppCompatTextView appCompatTextView7;

  @NonNull
  public final AppCompatTextView appCompatTextView8;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnConfirm;

  @NonNull
  public final AppCompatEditText edtBikeNumber;

  @NonNull
  public final AppCompatImageView imgFlashOnOff;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat3;

  /**
   * Declared as plain View, so only the base View API is available on it; the same holds for
   * view4.
   */
  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private: instances come only from bind, after all thirteen lookups have returned non-null.
   */
  private ActivityScanQrCodeBinding(@NonNull NestedScrollView rootView,
      @NonNull DecoratedBarcodeView QRScannerView,
      @NonNull AppCompatTextView appCompatTextView4,
      @NonNull AppCompatTextView appCompatTextView5,
      @NonNull AppCompatTextView appCompatTextView6,
      @NonNull AppCompatTextView appCompatTextView7,
      @NonNull AppCompatTextView appCompatTextView8, @NonNull AppCompatButton btnCancel,
      @NonNull AppCompatButton btnConfirm, @NonNull AppCompatEditText edtBikeNumber,
      @NonNull AppCompatImageView imgFlashOnOff,
      @NonNull LinearLayoutCompat linearLayoutCompat3, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.QRScannerView = QRScannerView;
    this.appCompatTextView4 = appCompatTextView4;
    this.appCompatTextView5 = appCompatTextView5;
    this.appCompatTextView6 = appCompatTextView6;
    this.appCompatTextView7 = appCompatTextView7;
    this.appCompatTextView8 = appCompatTextView8;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.edtBikeNumber = edtBikeNumber;
    this.imgFlashOnOff = imgFlashOnOff;
    this.linearLayoutCompat3 = linearLayoutCompat3;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached until the caller adds it, for
    // example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false makes the inflater return the layout's root,
    // which bind needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_scan_qr_code, parent, false);
    // addView is called on parent here, so a null parent with attachToParent true fails at this
    // point.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrCodeBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The label lets each failed lookup leave the block with one break, keeping the failing ID in
    // id for the message below.
    missingId: {
      // The scanner is looked up first, so if several views are missing, the error names
      // QRScannerView before any of the others.
      id = R.id.QRScannerView;
      DecoratedBarcodeView QRScannerView = ViewBindings.findChildViewById(rootView, id);
      if (QRScannerView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView4;
      AppCompatTextView appCompatTextView4 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView4 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView5;
      AppCompatTextView appCompatTextView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView5 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView6;
      AppCompatTextView appCompatTextView6 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView6 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView7;
      AppCompatTextView appCompatTextView7 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView7 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView8;
      AppCompatTextView appCompatTextView8 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView8 == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      AppCompatButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.edtBikeNumber;
      AppCompatEditText edtBikeNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtBikeNumber == null) {
        break missingId;
      }

      id = R.id.imgFlashOnOff;
      AppCompatImageView imgFlashOnOff = ViewBindings.findChildViewById(rootView, id);
      if (imgFlashOnOff == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat3;
      LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      // view4 is the last lookup; reaching the return below means all thirteen children were
      // found.
      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; any other root type throws ClassCastException here,
      // after all the lookups have passed.
      return new ActivityScanQrCodeBinding((NestedScrollView) rootView, QRScannerView,
          appCompatTextView4, appCompatTextView5, appCompatTextView6, appCompatTextView7,
          appCompatTextView8, btnCancel, btnConfirm, edtBikeNumber, imgFlashOnOff,
          linearLayoutCompat3, view3, view4);
    }
    // getResourceName yields the ID's full resource name, which is added to the exception text so
    // the missing view can be identified from the stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
