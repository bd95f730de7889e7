/*
 * Binds five child views of the menu_dialog layout to typed fields on a ConstraintLayout root.
 * Either inflate overload builds the tree and hands its root to bind, which finds imgBackArrow,
 * rcMenu, relativeLayout, txtHeaderTitle and txtVersion by id, in that order. Only when all are
 * present does the private constructor store them. The first missing id ends the search and is
 * reported by resource name in a NullPointerException.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class MenuDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgBackArrow;

  @NonNull
  public final RecyclerView rcMenu;

  /**
   * Typed as the platform RelativeLayout. A view of another class under the relativeLayout id
   * would fail with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatTextView txtHeaderTitle;

  @NonNull
  public final AppCompatTextView txtVersion;

  private MenuDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgBackArrow, @NonNull RecyclerView rcMenu,
      @NonNull RelativeLayout relativeLayout, @NonNull AppCompatTextView txtHeaderTitle,
      @NonNull AppCompatTextView txtVersion) {
    this.rootView = rootView;
    this.imgBackArrow = imgBackArrow;
    this.rcMenu = rcMenu;
    this.relativeLayout = relativeLayout;
    this.txtHeaderTitle = txtHeaderTitle;
    this.txtVersion = txtVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout root, and parent only supplies layout params.
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.menu_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuDialogBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // If rcMenu and txtVersion are both missing, the exception names rcMenu, since its check
      // runs earlier.
      id = R.id.imgBackArrow;
      AppCompatImageView imgBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgBackArrow == null) {
        break missingId;
      }

      id = R.id.rcMenu;
      RecyclerView rcMenu = ViewBindings.findChildViewById(rootView, id);
      if (rcMenu == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.txtHeaderTitle;
      AppCompatTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtHeaderTitle == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      AppCompatTextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new MenuDialogBinding((ConstraintLayout) rootView, imgBackArrow, rcMenu,
          relativeLayout, txtHeaderTitle, txtVersion);
    }
    // getResourceName gives the package:type/entry form of the failing id, so the message names
    // the view rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
