/*
 * Wraps the item_plan_row layout, a ConstraintLayout root holding one header text view, in a
 * binding that exposes that single view.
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

public final class ItemPlanRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView txtPlanHeader;

  private ItemPlanRowBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView txtPlanHeader) {
    this.rootView = rootView;
    this.txtPlanHeader = txtPlanHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPlanRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container and leaves the row detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPlanRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so root is the row's own ConstraintLayout;
    // when attaching, parent must be non-null.
    View root = inflater.inflate(R.layout.item_plan_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlanRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the only required child; if it is absent, id still holds R.id.txtPlanHeader and
      // the error names it.
      id = R.id.txtPlanHeader;
      AppCompatTextView txtPlanHeader = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanHeader == null) {
        break missingId;
      }

      // A rootView of another type fails this cast with ClassCastException after the header was
      // found.
      return new ItemPlanRowBinding((ConstraintLayout) rootView, txtPlanHeader);
    }
    // Resolves the stored id to its resource name, giving a message that ends in id/txtPlanHeader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
