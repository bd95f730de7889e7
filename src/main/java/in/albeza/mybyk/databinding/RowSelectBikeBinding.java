/*
 * Holds typed references to the views of the row_select_bike layout, whose root is a
 * ConstraintLayout. The inflate overloads create the view tree from that layout and hand it to
 * bind. bind looks up seven children by id in a fixed order and builds the binding only when all
 * of them are found. A missing child ends binding with a NullPointerException naming that id's
 * resource name, so removing or renaming one of these ids in the layout makes every bind fail.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowSelectBikeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appCompatTextView2;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgCycleType;

  /**
   * A child ConstraintLayout found by id, not the root. getRoot returns the root.
   */
  @NonNull
  public final ConstraintLayout linearPlan;

  @NonNull
  public final AppCompatTextView txtCycleHeader;

  @NonNull
  public final AppCompatTextView txtLockNumber;

  private RowSelectBikeBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appCompatTextView2, @NonNull ImageView img,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatImageView imgCycleType,
      @NonNull ConstraintLayout linearPlan, @NonNull AppCompatTextView txtCycleHeader,
      @NonNull AppCompatTextView txtLockNumber) {
    this.rootView = rootView;
    this.appCompatTextView2 = appCompatTextView2;
    this.img = img;
    this.imgArrow = imgArrow;
    this.imgCycleType = imgCycleType;
    this.linearPlan = linearPlan;
    this.txtCycleHeader = txtCycleHeader;
    this.txtLockNumber = txtLockNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowSelectBikeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowSelectBikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false third argument lets the parent supply LayoutParams for the root while this method
    // decides on attaching itself. addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.row_select_bike, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowSelectBikeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block acts as a single error exit. A null lookup breaks out with id holding the
    // failing view's id, and only a full set of seven views reaches the return.
    missingId: {
      id = R.id.appCompatTextView2;
      AppCompatTextView appCompatTextView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView2 == null) {
        break missingId;
      }

      id = R.id.img;
      // findChildViewById returns its result typed by this assignment, so a view with this id that
      // is of another class fails with ClassCastException rather than returning null.
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgArrow;
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgCycleType;
      AppCompatImageView imgCycleType = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleType == null) {
        break missingId;
      }

      id = R.id.linearPlan;
      ConstraintLayout linearPlan = ViewBindings.findChildViewById(rootView, id);
      if (linearPlan == null) {
        break missingId;
      }

      id = R.id.txtCycleHeader;
      AppCompatTextView txtCycleHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtCycleHeader == null) {
        break missingId;
      }

      id = R.id.txtLockNumber;
      AppCompatTextView txtLockNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumber == null) {
        break missingId;
      }

      return new RowSelectBikeBinding((ConstraintLayout) rootView, appCompatTextView2, img, imgArrow,
          imgCycleType, linearPlan, txtCycleHeader, txtLockNumber);
    }
    // getResourceName gives the package:type/entry form, e.g. in.albeza.mybyk:id/imgArrow when
    // that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
