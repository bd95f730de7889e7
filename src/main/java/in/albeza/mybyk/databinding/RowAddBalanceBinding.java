/*
 * Binds the row_add_balance layout, a ConstraintLayout root holding two text views, label and
 * rate. Both inflate overloads create the row and pass it to bind. bind requires both children and
 * otherwise throws a NullPointerException naming the first one missing.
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

public final class RowAddBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView rate;

  private RowAddBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView rate) {
    this.rootView = rootView;
    this.label = label;
    this.rate = rate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowAddBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowAddBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_add_balance, parent, false);
    // The row is attached after inflation rather than by the inflater, so the row, not the parent,
    // is what gets bound; parent must be non-null when this flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowAddBalanceBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. label is searched before rate, so when both are
    // absent the message names label.
    int id;
    missingId: {
      id = R.id.label;
      AppCompatTextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }
      id = R.id.rate;
      AppCompatTextView rate = ViewBindings.findChildViewById(rootView, id);
      if (rate == null) {
        break missingId;
      }
      // The cast of the root to ConstraintLayout happens only after both children are found, so a
      // wrong root type shows up as ClassCastException at this point.
      return new RowAddBalanceBinding((ConstraintLayout) rootView, label, rate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
