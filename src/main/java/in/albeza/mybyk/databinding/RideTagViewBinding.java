/*
 * Binds ride_tag_view, whose root is a NestedScrollView, to eleven typed children: text views, an
 * edit text, a send button, a close image and a LinearLayoutCompat. Inflation through either
 * inflate overload ends in bind, and bind may also wrap a view inflated elsewhere. bind searches
 * below the root for each child in a fixed order and exits at the first one missing, throwing a
 * NullPointerException that names it. Only when all eleven children are found is the instance
 * built, so every public field is non-null for callers.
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

import in.albeza.mybyk.R;

public final class RideTagViewBinding implements ViewBinding {
  /**
   * The scroll view root is kept private and reached through getRoot, which ViewBinding requires;
   * no public field aliases it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView13;

  @NonNull
  public final AppCompatButton btnSendRideData;

  @NonNull
  public final AppCompatEditText edtOtherTag;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat;

  @NonNull
  public final AppCompatTextView txtCommute;

  @NonNull
  public final AppCompatTextView txtCounter;

  @NonNull
  public final AppCompatTextView txtErrorTag;

  @NonNull
  public final AppCompatTextView txtGrocery;

  @NonNull
  public final AppCompatTextView txtHealth;

  @NonNull
  public final AppCompatTextView txtLeisure;

  /**
   * Private, so instances come only from bind, which passes each argument after confirming it is
   * non-null.
   */
  private RideTagViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatTextView appCompatTextView13, @NonNull AppCompatButton btnSendRideData,
      @NonNull AppCompatEditText edtOtherTag, @NonNull AppCompatImageView icClose,
      @NonNull LinearLayoutCompat linearLayoutCompat, @NonNull AppCompatTextView txtCommute,
      @NonNull AppCompatTextView txtCounter, @NonNull AppCompatTextView txtErrorTag,
      @NonNull AppCompatTextView txtGrocery, @NonNull AppCompatTextView txtHealth,
      @NonNull AppCompatTextView txtLeisure) {
    this.rootView = rootView;
    this.appCompatTextView13 = appCompatTextView13;
    this.btnSendRideData = btnSendRideData;
    this.edtOtherTag = edtOtherTag;
    this.icClose = icClose;
    this.linearLayoutCompat = linearLayoutCompat;
    this.txtCommute = txtCommute;
    this.txtCounter = txtCounter;
    this.txtErrorTag = txtErrorTag;
    this.txtGrocery = txtGrocery;
    this.txtHealth = txtHealth;
    this.txtLeisure = txtLeisure;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RideTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view gets no parent layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RideTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // scroll view itself rather than the parent, and bind needs the scroll view as its root. The
    // separate addView then attaches it and requires parent to be non-null.
    View root = inflater.inflate(R.layout.ride_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RideTagViewBinding bind(@NonNull View rootView) {
    // id is assigned just before each lookup and is not changed after a success, so whatever it
    // holds when a break leaves the block is the ID that failed.
    int id;
    // Lookups follow a fixed order. If both txtCounter and txtHealth are absent, the break at
    // txtCounter ends the block first, and only txtCounter is reported.
    missingId: {
      id = R.id.appCompatTextView13;
      AppCompatTextView appCompatTextView13 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView13 == null) {
        break missingId;
      }
      id = R.id.btnSendRideData;
      AppCompatButton btnSendRideData = ViewBindings.findChildViewById(rootView, id);
      if (btnSendRideData == null) {
        break missingId;
      }
      id = R.id.edtOtherTag;
      AppCompatEditText edtOtherTag = ViewBindings.findChildViewById(rootView, id);
      if (edtOtherTag == null) {
        break missingId;
      }
      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }
      id = R.id.linearLayoutCompat;
      LinearLayoutCompat linearLayoutCompat = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat == null) {
        break missingId;
      }
      id = R.id.txtCommute;
      AppCompatTextView txtCommute = ViewBindings.findChildViewById(rootView, id);
      if (txtCommute == null) {
        break missingId;
      }
      id = R.id.txtCounter;
      AppCompatTextView txtCounter = ViewBindings.findChildViewById(rootView, id);
      if (txtCounter == null) {
        break missingId;
      }
      id = R.id.txtErrorTag;
      AppCompatTextView txtErrorTag = ViewBindings.findChildViewById(rootView, id);
      if (txtErrorTag == null) {
        break missingId;
      }
      id = R.id.txtGrocery;
      AppCompatTextView txtGrocery = ViewBindings.findChildViewById(rootView, id);
      if (txtGrocery == null) {
        break missingId;
      }
      id = R.id.txtHealth;
      AppCompatTextView txtHealth = ViewBindings.findChildViewById(rootView, id);
      if (txtHealth == null) {
        break missingId;
      }
      id = R.id.txtLeisure;
      AppCompatTextView txtLeisure = ViewBindings.findChildViewById(rootView, id);
      if (txtLeisure == null) {
        break missingId;
      }
      // The root is cast to NestedScrollView only here, after all eleven lookups succeed. A root
      // of another type therefore surfaces as ClassCastException, and only if every child was
      // found.
      return new RideTagViewBinding((NestedScrollView) rootView, appCompatTextView13, btnSendRideData,
          edtOtherTag, icClose, linearLayoutCompat, txtCommute, txtCounter, txtErrorTag, txtGrocery,
          txtHealth, txtLeisure);
    }
    // Reached only through a break; the root's resources resolve id into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
