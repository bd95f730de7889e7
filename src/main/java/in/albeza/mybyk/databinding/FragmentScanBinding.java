/*
 * Binds the fragment_scan layout: a NestedScrollView root holding a DecoratedBarcodeView from the
 * barcodescanner package, an AppCompatEditText, two buttons, five text views, a LinearLayoutCompat
 * and two plain views. inflate builds the tree and hands its root to bind. bind resolves all
 * twelve children in declaration order and passes them to the private constructor. Fields are
 * public, final and non-null, so a caller holding an instance can wire the scanner, read
 * edtBikeNumber and attach button listeners without null checks.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import in.albeza.mybyk.R;

public final class FragmentScanBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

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
  public final LinearLayoutCompat linearLayoutCompat3;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private and reached only from bind, so every argument has already passed its null check.
   */
  private FragmentScanBinding(@NonNull NestedScrollView rootView,
      @NonNull DecoratedBarcodeView QRScannerView, @NonNull AppCompatTextView appCompatTextView4,
      @NonNull AppCompatTextView appCompatTextView5, @NonNull AppCompatTextView appCompatTextView6,
      @NonNull AppCompatTextView appCompatTextView7, @NonNull AppCompatTextView appCompatTextView8,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnConfirm,
      @NonNull AppCompatEditText edtBikeNumber, @NonNull LinearLayoutCompat linearLayoutCompat3,
      @NonNull View view3, @NonNull View view4) {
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
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent or attachment; the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to LayoutInflater keeps the returned view as the layout root, where true would
    // return parent. parent, if given, still supplies the root's layout params.
    View root = inflater.inflate(R.layout.fragment_scan, parent, false);
    if (attachToParent) {
      // Manual attach: with attachToParent true and parent null, this line throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScanBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      // Lookups run in field order. When several children are absent, the exception reports
      // QRScannerView first, then appCompatTextView4, and so on.
      id = R.id.QRScannerView;
      // The target type comes from the assignment. A view with this id that is not a
      // DecoratedBarcodeView fails with ClassCastException, not with the missing-view message.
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

      id = R.id.linearLayoutCompat3;
      LinearLayoutCompat linearLayoutCompat3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat3 == null) {
        break missingId;
      }

      id = R.id.view3;
      // view3 and view4 are typed as plain View, so any view kind carrying these ids is accepted;
      // only absence is checked.
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // Succeeds only when the view given to bind is a NestedScrollView; another root type throws
      // ClassCastException.
      return new FragmentScanBinding((NestedScrollView) rootView, QRScannerView, appCompatTextView4,
          appCompatTextView5, appCompatTextView6, appCompatTextView7, appCompatTextView8, btnCancel,
          btnConfirm, edtBikeNumber, linearLayoutCompat3, view3, view4);
    }
    // Only reached by a break, so id is the child found null. getResourceName yields its
    // package:id/name form, e.g. ending in id/btnConfirm when that button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
