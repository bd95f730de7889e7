/*
 * Binds row_category_cycle, a ConstraintLayout root with a single category text view. The inflate
 * overloads create the row and delegate to bind. bind finds the text view below the root and
 * throws a NullPointerException naming its ID when it is absent.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowCategoryCycleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView txtCategory;

  private RowCategoryCycleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtCategory) {
    this.rootView = rootView;
    this.txtCategory = txtCategory;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowCategoryCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the row has no parent layout params and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowCategoryCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the row itself is returned for binding; a true
    // attachToParent adds the row afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.row_category_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowCategoryCycleBinding bind(@NonNull View rootView) {
    // id is assigned only on the failure path, just before the break. That still leaves it
    // definitely assigned for the code after the block, which is reached only through that break.
    int id;
    missingId: {
      AppCompatTextView txtCategory = ViewBindings.findChildViewById(rootView, R.id.txtCategory);
      if (txtCategory == null) {
        id = R.id.txtCategory;
        break missingId;
      }

      // The cast to ConstraintLayout follows a successful lookup, so a root of another type gives
      // a ClassCastException here.
      return new RowCategoryCycleBinding((ConstraintLayout) rootView, txtCategory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
