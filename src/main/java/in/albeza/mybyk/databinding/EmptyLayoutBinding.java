/*
 * Wraps the empty_layout tree so callers get its NestedScrollView root and three child views as
 * typed final fields instead of repeated lookups. Both inflate overloads end in bind, and bind
 * resolves every child before calling the private constructor, so an instance only ever exists
 * with all three views present.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class EmptyLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which hands back the same object that bind
   * received.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnOtherHub;

  @NonNull
  public final AppCompatImageView imgEmptyPlace;

  @NonNull
  public final AppCompatTextView txtEmptyCycle;

  private EmptyLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnOtherHub, @NonNull AppCompatImageView imgEmptyPlace,
      @NonNull AppCompatTextView txtEmptyCycle) {
    this.rootView = rootView;
    this.btnOtherHub = btnOtherHub;
    this.imgEmptyPlace = imgEmptyPlace;
    this.txtEmptyCycle = txtEmptyCycle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to derive layout parameters from, so the
    // root keeps whatever the layout file alone provides.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only supplies layout parameters here; attaching is
    // done by addView below, and passing attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Children are checked in field order and the first null leaves the block, so only the
    // earliest missing id is reported; if imgEmptyPlace is absent, id still holds
    // R.id.imgEmptyPlace at the break and txtEmptyCycle is never searched.
    missingId: {
      id = R.id.btnOtherHub;
      AppCompatButton btnOtherHub = ViewBindings.findChildViewById(rootView, id);
      if (btnOtherHub == null) {
        break missingId;
      }

      id = R.id.imgEmptyPlace;
      AppCompatImageView imgEmptyPlace = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyPlace == null) {
        break missingId;
      }

      id = R.id.txtEmptyCycle;
      AppCompatTextView txtEmptyCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCycle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given view is not a NestedScrollView, even
      // after all three children were found.
      return new EmptyLayoutBinding((NestedScrollView) rootView, btnOtherHub, imgEmptyPlace,
          txtEmptyCycle);
    }
    // getResourceName turns the int id into a readable name of the form package:id/entry, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
