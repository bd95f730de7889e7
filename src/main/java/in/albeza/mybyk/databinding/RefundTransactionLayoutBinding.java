/*
 * Binds the refund_transaction_layout, whose root is a NestedScrollView, to eighteen typed
 * references: three image views, six nested linear layouts, a RecyclerView, seven text views and
 * one plain view. Callers inflate it or pass an existing root to bind. bind runs one lookup per
 * child in a fixed order and throws with the resource name of the first one missing. If no lookup
 * fails, the root is cast and everything is handed to the private constructor, so a built binding
 * exposes only views that were found. No state is shared between instances, and each call to bind
 * yields a new holder.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RefundTransactionLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView imgArrow;

  @NonNull
  public final AppCompatImageView imgRefundStatus;

  @NonNull
  public final AppCompatImageView imgShare;

  @NonNull
  public final LinearLayoutCompat linearAccountName;

  @NonNull
  public final LinearLayoutCompat linearAccountNumber;

  @NonNull
  public final LinearLayoutCompat linearIFSCCode;

  @NonNull
  public final LinearLayoutCompat linearRefundAmount;

  @NonNull
  public final LinearLayoutCompat linearRefundStatus;

  @NonNull
  public final LinearLayoutCompat linearRequestId;

  @NonNull
  public final RecyclerView recyclerViewRefundFlow;

  @NonNull
  public final AppCompatTextView txtIFSCCode;

  @NonNull
  public final AppCompatTextView txtLabel;

  @NonNull
  public final AppCompatTextView txtRefundAccountName;

  @NonNull
  public final AppCompatTextView txtRefundAccountNumber;

  @NonNull
  public final AppCompatTextView txtRefundAmount;

  @NonNull
  public final AppCompatTextView txtRefundRequestId;

  @NonNull
  public final AppCompatTextView txtRefundStatus;

  @NonNull
  public final View viewRefund;

  /**
   * Private, so instances come only from bind, after every argument has been null-checked.
   */
  private RefundTransactionLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView imgArrow, @NonNull AppCompatImageView imgRefundStatus,
      @NonNull AppCompatImageView imgShare, @NonNull LinearLayoutCompat linearAccountName,
      @NonNull LinearLayoutCompat linearAccountNumber, @NonNull LinearLayoutCompat linearIFSCCode,
      @NonNull LinearLayoutCompat linearRefundAmount,
      @NonNull LinearLayoutCompat linearRefundStatus, @NonNull LinearLayoutCompat linearRequestId,
      @NonNull RecyclerView recyclerViewRefundFlow, @NonNull AppCompatTextView txtIFSCCode,
      @NonNull AppCompatTextView txtLabel, @NonNull AppCompatTextView txtRefundAccountName,
      @NonNull AppCompatTextView txtRefundAccountNumber,
      @NonNull AppCompatTextView txtRefundAmount,
      @NonNull AppCompatTextView txtRefundRequestId, @NonNull AppCompatTextView txtRefundStatus,
      @NonNull View viewRefund) {
    this.rootView = rootView;
    this.imgArrow = imgArrow;
    this.imgRefundStatus = imgRefundStatus;
    this.imgShare = imgShare;
    this.linearAccountName = linearAccountName;
    this.linearAccountNumber = linearAccountNumber;
    this.linearIFSCCode = linearIFSCCode;
    this.linearRefundAmount = linearRefundAmount;
    this.linearRefundStatus = linearRefundStatus;
    this.linearRequestId = linearRequestId;
    this.recyclerViewRefundFlow = recyclerViewRefundFlow;
    this.txtIFSCCode = txtIFSCCode;
    this.txtLabel = txtLabel;
    this.txtRefundAccountName = txtRefundAccountName;
    this.txtRefundAccountNumber = txtRefundAccountNumber;
    this.txtRefundAmount = txtRefundAmount;
    this.txtRefundRequestId = txtRefundRequestId;
    this.txtRefundStatus = txtRefundStatus;
    this.viewRefund = viewRefund;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RefundTransactionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefundTransactionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater is always refused; the parent only provides layout params,
    // and the optional addView below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.refund_transaction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefundTransactionLayoutBinding bind(@NonNull View rootView) {
    // Holds the id under lookup; when the labelled block is left by break, this is the id that
    // could not be found.
    int id;
    missingId: {
      id = R.id.imgArrow;
      // findChildViewById casts its result to the declared type, so a view under this id of some
      // other class throws ClassCastException here instead of reaching the missing-id branch.
      AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgArrow == null) {
        break missingId;
      }

      id = R.id.imgRefundStatus;
      AppCompatImageView imgRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgRefundStatus == null) {
        break missingId;
      }

      id = R.id.imgShare;
      AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
      if (imgShare == null) {
        break missingId;
      }

      id = R.id.linearAccountName;
      LinearLayoutCompat linearAccountName = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountName == null) {
        break missingId;
      }

      id = R.id.linearAccountNumber;
      LinearLayoutCompat linearAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearAccountNumber == null) {
        break missingId;
      }

      id = R.id.linearIFSCCode;
      LinearLayoutCompat linearIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (linearIFSCCode == null) {
        break missingId;
      }

      id = R.id.linearRefundAmount;
      LinearLayoutCompat linearRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (linearRefundAmount == null) {
        break missingId;
      }

      id = R.id.linearRefundStatus;
      LinearLayoutCompat linearRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (linearRefundStatus == null) {
        break missingId;
      }

      id = R.id.linearRequestId;
      LinearLayoutCompat linearRequestId = ViewBindings.findChildViewById(rootView, id);
      if (linearRequestId == null) {
        break missingId;
      }

      id = R.id.recyclerViewRefundFlow;
      RecyclerView recyclerViewRefundFlow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRefundFlow == null) {
        break missingId;
      }

      id = R.id.txtIFSCCode;
      AppCompatTextView txtIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (txtIFSCCode == null) {
        break missingId;
      }

      id = R.id.txtLabel;
      AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLabel == null) {
        break missingId;
      }

      id = R.id.txtRefundAccountName;
      AppCompatTextView txtRefundAccountName = ViewBindings.findChildViewById(rootView, id);
      if (txtRefundAccountName == null) {
        break missingId;
      }

      id = R.id.txtRefundAccountNumber;
      AppCompatTextView txtRefundAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (txtRefundAccountNumber == null) {
        break missingId;
      }

      id = R.id.txtRefundAmount;
      AppCompatTextView txtRefundAmount = ViewBindings.findChildViewById(rootView, id);
      if (txtRefundAmount == null) {
        break missingId;
      }

      id = R.id.txtRefundRequestId;
      AppCompatTextView txtRefundRequestId = ViewBindings.findChildViewById(rootView, id);
      if (txtRefundRequestId == null) {
        break missingId;
      }

      id = R.id.txtRefundStatus;
      AppCompatTextView txtRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (txtRefundStatus == null) {
        break missingId;
      }

      id = R.id.viewRefund;
      // The last check; reaching the return below means all eighteen lookups returned non-null.
      View viewRefund = ViewBindings.findChildViewById(rootView, id);
      if (viewRefund == null) {
        break missingId;
      }

      // A root that is not a NestedScrollView fails this cast with ClassCastException even though
      // every child was found.
      return new RefundTransactionLayoutBinding((NestedScrollView) rootView, imgArrow,
          imgRefundStatus, imgShare, linearAccountName, linearAccountNumber, linearIFSCCode,
          linearRefundAmount, linearRefundStatus, linearRequestId, recyclerViewRefundFlow,
          txtIFSCCode, txtLabel, txtRefundAccountName, txtRefundAccountNumber, txtRefundAmount,
          txtRefundRequestId, txtRefundStatus, viewRefund);
    }
    // Example: if txtLabel and viewRefund are both missing, the lookups stop at txtLabel, so only
    // its package:id/txtLabel name appears in the message and viewRefund is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
