/*
 * Holds typed references to the views of the row_transactions layout, whose root is a
 * ConstraintLayout. The inflate overloads build the view tree and pass it to bind. bind finds four
 * children by id and returns the binding only when each is present. The root is also exposed as
 * clTransaction, and any missing child aborts with a NullPointerException that names its resource
 * id.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowTransactionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView. bind fills it by casting the root, because the child lookup never
   * matches the root.
   */
  @NonNull
  public final ConstraintLayout clTransaction;

  @NonNull
  public final AppCompatImageView imgTransactions;

  @NonNull
  public final AppCompatTextView txtDayDate;

  @NonNull
  public final AppCompatTextView txtSubCharge;

  @NonNull
  public final AppCompatTextView txtTransLabel;

  private RowTransactionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTransaction, @NonNull AppCompatImageView imgTransactions,
      @NonNull AppCompatTextView txtDayDate, @NonNull AppCompatTextView txtSubCharge,
      @NonNull AppCompatTextView txtTransLabel) {
    this.rootView = rootView;
    this.clTransaction = clTransaction;
    this.imgTransactions = imgTransactions;
    this.txtDayDate = txtDayDate;
    this.txtSubCharge = txtSubCharge;
    this.txtTransLabel = txtTransLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here. Attaching is done by hand below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.row_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowTransactionsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another class fails with ClassCastException
      // before any missing children are checked.
      ConstraintLayout clTransaction = (ConstraintLayout) rootView;

      id = R.id.imgTransactions;
      AppCompatImageView imgTransactions = ViewBindings.findChildViewById(rootView, id);
      if (imgTransactions == null) {
        break missingId;
      }

      id = R.id.txtDayDate;
      AppCompatTextView txtDayDate = ViewBindings.findChildViewById(rootView, id);
      if (txtDayDate == null) {
        break missingId;
      }

      id = R.id.txtSubCharge;
      AppCompatTextView txtSubCharge = ViewBindings.findChildViewById(rootView, id);
      if (txtSubCharge == null) {
        break missingId;
      }

      id = R.id.txtTransLabel;
      AppCompatTextView txtTransLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTransLabel == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null. The root is cast again for rootView.
      return new RowTransactionsBinding((ConstraintLayout) rootView, clTransaction, imgTransactions,
          txtDayDate, txtSubCharge, txtTransLabel);
    }
    // id is the last one assigned. For example, if only txtSubCharge is absent, id is
    // R.id.txtSubCharge and the message ends with in.albeza.mybyk:id/txtSubCharge.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
