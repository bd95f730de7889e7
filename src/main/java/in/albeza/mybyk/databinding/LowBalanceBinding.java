/*
 * Binds five child views of the low_balance layout to typed fields on a ConstraintLayout root.
 * inflate creates the tree and passes its root to bind, which looks up btnCancel, btnRecharge,
 * imgPopup, rcLowBalance and txtTitle in that order. The private constructor runs only once all
 * five are found. A missing view stops the lookups and raises a NullPointerException naming it, so
 * a layout that drops or renames one of these ids fails here rather than at first use.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class LowBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnRecharge;

  @NonNull
  public final AppCompatImageView imgPopup;

  /**
   * Only the RecyclerView reference is held; this binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcLowBalance;

  @NonNull
  public final AppCompatTextView txtTitle;

  private LowBalanceBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnRecharge,
      @NonNull AppCompatImageView imgPopup, @NonNull RecyclerView rcLowBalance,
      @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRecharge = btnRecharge;
    this.imgPopup = imgPopup;
    this.rcLowBalance = rcLowBalance;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LowBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LowBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the layout root, and parent only supplies layout params.
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.low_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LowBalanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Example of the ordering: if imgPopup and txtTitle are both missing, the exception reports
      // imgPopup because its check comes first.
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnRecharge;
      AppCompatButton btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = R.id.imgPopup;
      AppCompatImageView imgPopup = ViewBindings.findChildViewById(rootView, id);
      if (imgPopup == null) {
        break missingId;
      }

      id = R.id.rcLowBalance;
      RecyclerView rcLowBalance = ViewBindings.findChildViewById(rootView, id);
      if (rcLowBalance == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root view is not a ConstraintLayout.
      return new LowBalanceBinding((ConstraintLayout) rootView, btnCancel, btnRecharge, imgPopup,
          rcLowBalance, txtTitle);
    }
    // getResourceName yields the package:type/entry form of the id, which makes the missing view
    // identifiable in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
