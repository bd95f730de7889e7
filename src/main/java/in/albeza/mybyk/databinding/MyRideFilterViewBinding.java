/*
 * Holds typed references to the views of the my_ride_filter_view layout, whose root is a
 * ConstraintLayout. Both inflate overloads build the view tree and pass it to bind. bind looks up
 * eight required child views by id in a fixed order. It returns a binding only when every one is
 * present; otherwise it throws an exception naming the first id it could not find.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Immutable once built: every field is final and is set once by the private constructor. Instances
 * can only come from bind.
 */
public final class MyRideFilterViewBinding implements ViewBinding {
  /**
   * The layout's top view itself, not a child found by id; getRoot exposes it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView10;

  @NonNull
  public final AppCompatTextView appCompatTextView11;

  @NonNull
  public final AppCompatTextView appCompatTextView12;

  @NonNull
  public final AppCompatButton btnClear;

  @NonNull
  public final AppCompatButton btnFilter;

  @NonNull
  public final AppCompatImageView icClose;

  @NonNull
  public final AppCompatTextView txtFromDate;

  @NonNull
  public final AppCompatTextView txtToDate;

  /**
   * Private, so every instance passes through bind's lookups first. The constructor checks nothing
   * and stores the arguments as given.
   */
  private MyRideFilterViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView10, @NonNull AppCompatTextView appCompatTextView11,
      @NonNull AppCompatTextView appCompatTextView12, @NonNull AppCompatButton btnClear,
      @NonNull AppCompatButton btnFilter, @NonNull AppCompatImageView icClose,
      @NonNull AppCompatTextView txtFromDate, @NonNull AppCompatTextView txtToDate) {
    this.rootView = rootView;
    this.appCompatTextView10 = appCompatTextView10;
    this.appCompatTextView11 = appCompatTextView11;
    this.appCompatTextView12 = appCompatTextView12;
    this.btnClear = btnClear;
    this.btnFilter = btnFilter;
    this.icClose = icClose;
    this.txtFromDate = txtFromDate;
    this.txtToDate = txtToDate;
  }

  /**
   * Callers add this view to a container or set it as content; the child fields all live inside
   * it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no container, so the root gets no layout params from a parent and is left
   * unattached.
   */
  @NonNull
  public static MyRideFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyRideFilterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only so the root's layout params are built for that
    // container. attachToRoot is false so the inflater returns the layout's own root rather than
    // the parent, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.my_ride_filter_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any already-inflated my_ride_filter_view tree, not only one made by inflate.
   */
  @NonNull
  public static MyRideFilterViewBinding bind(@NonNull View rootView) {
    // Always holds the id of the lookup in progress, so after a break it still names the view that
    // was missing.
    int id;
    // Each successful lookup falls through to the next. The first null breaks out of this labeled
    // block to the exception below, so lookups after a missing view are skipped.
    missingId: {
      id = R.id.appCompatTextView10;
      // findChildViewById searches the descendants of rootView and does not match rootView itself.
      AppCompatTextView appCompatTextView10 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView10 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView11;
      AppCompatTextView appCompatTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView11 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView12;
      AppCompatTextView appCompatTextView12 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView12 == null) {
        break missingId;
      }

      id = R.id.btnClear;
      AppCompatButton btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnFilter;
      AppCompatButton btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.icClose;
      AppCompatImageView icClose = ViewBindings.findChildViewById(rootView, id);
      if (icClose == null) {
        break missingId;
      }

      id = R.id.txtFromDate;
      AppCompatTextView txtFromDate = ViewBindings.findChildViewById(rootView, id);
      if (txtFromDate == null) {
        break missingId;
      }

      id = R.id.txtToDate;
      AppCompatTextView txtToDate = ViewBindings.findChildViewById(rootView, id);
      if (txtToDate == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a ConstraintLayout, even when
      // all children were found.
      return new MyRideFilterViewBinding((ConstraintLayout) rootView, appCompatTextView10,
          appCompatTextView11, appCompatTextView12, btnClear, btnFilter, icClose, txtFromDate,
          txtToDate);
    }
    // getResourceName returns the full "package:type/entry" name, which reads better in the
    // message than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException, so callers catching layout errors must
    // expect this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
