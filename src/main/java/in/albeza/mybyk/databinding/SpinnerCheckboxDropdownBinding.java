/*
 * Binds a dropdown row made of a checkbox and a text view inside a ConstraintLayout, created from
 * R.layout.spinner_checkbox_dropdown. bind finds cbCheck and tvText by ID and exposes the root
 * twice, through getRoot() and as rlItem.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class SpinnerCheckboxDropdownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbCheck;

  /**
   * The same object as rootView, not a separate child container.
   */
  @NonNull
  public final ConstraintLayout rlItem;

  @NonNull
  public final TextView tvText;

  private SpinnerCheckboxDropdownBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox cbCheck, @NonNull ConstraintLayout rlItem, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.rlItem = rlItem;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerCheckboxDropdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerCheckboxDropdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the row root rather than parent because attachToRoot is false. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.spinner_checkbox_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerCheckboxDropdownBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so a break reports the first view not found, checked as cbCheck
    // then tvText.
    missingId: {
      id = R.id.cbCheck;
      CheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      // rlItem is taken by casting the root, since findChildViewById searches only beneath
      // rootView and would not match the root's own ID. This step cannot break, and a
      // non-ConstraintLayout root throws ClassCastException here.
      ConstraintLayout rlItem = (ConstraintLayout) rootView;

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new SpinnerCheckboxDropdownBinding((ConstraintLayout) rootView, cbCheck, rlItem,
          tvText);
    }
    // Example: with cbCheck present but tvText absent, id is R.id.tvText and the exception names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
