/*
 * Holds typed references to the views of the wallet-money fragment layout so that callers can
 * reach them without repeated id lookups. The two inflate overloads create the view tree and pass
 * its root to bind. bind looks up each child by id in a fixed order and wraps three included
 * layouts in their own binding classes. It builds the object only when every lookup has succeeded;
 * the first absent view ends the lookups and raises a NullPointerException that names that view's
 * resource. Once built, every reference is final and points into the one tree that getRoot
 * returns.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Instances come only from bind, directly or through inflate, so no field of a live instance is
 * ever null.
 */
public final class FragmentWalletMoneyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView9;

  @NonNull
  public final AppCompatTextView appCompatTextView9;

  @NonNull
  public final AppCompatButton btnAddMoney;

  @NonNull
  public final AppCompatButton btnApplyPromo;

  @NonNull
  public final LinearLayout btnCancelRequest;

  @NonNull
  public final LinearLayout btnHelp;

  @NonNull
  public final AppCompatTextView btnWithdraw;

  @NonNull
  public final LinearLayoutCompat clRefer;

  @NonNull
  public final ConstraintLayout clReferral;

  @NonNull
  public final ConstraintLayout clTransaction;

  @NonNull
  public final LinearLayoutCompat constraintRefundView;

  /**
   * A nested binding for an included layout rather than a raw view; bind creates it from the
   * included layout's root view.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayoutWallet;

  /**
   * Also a nested binding, found under the resource id header_layout even though the field is
   * spelled headerLayout.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final ImageView img;

  @NonNull
  public final AppCompatImageView imgRefundStatus;

  @NonNull
  public final AppCompatImageView imgWallet;

  /**
   * The third nested binding, built in the same way as emptyLayoutWallet and headerLayout.
   */
  @NonNull
  public final InternetEmptyBinding includeInternet;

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
  public final LinearLayoutCompat linearWallet;

  @NonNull
  public final RecyclerView recyclerViewRefundFlow;

  @NonNull
  public final AppCompatEditText referralViewWallet;

  @NonNull
  public final TextView txtCancelRequest;

  @NonNull
  public final AppCompatTextView txtCredits;

  @NonNull
  public final AppCompatTextView txtCreditsLabel;

  @NonNull
  public final AppCompatTextView txtIFSCCode;

  @NonNull
  public final AppCompatTextView txtMoney;

  @NonNull
  public final AppCompatTextView txtPromoError;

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
  public final AppCompatTextView txtTermCondition;

  @NonNull
  public final AppCompatTextView txtTransaction;

  @NonNull
  public final AppCompatTextView txtTransactionsLabel;

  @NonNull
  public final View viewRefund;

  private FragmentWalletMoneyBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView9, @NonNull AppCompatTextView appCompatTextView9,
      @NonNull AppCompatButton btnAddMoney, @NonNull AppCompatButton btnApplyPromo,
      @NonNull LinearLayout btnCancelRequest, @NonNull LinearLayout btnHelp,
      @NonNull AppCompatTextView btnWithdraw, @NonNull LinearLayoutCompat clRefer,
      @NonNull ConstraintLayout clReferral, @NonNull ConstraintLayout clTransaction,
      @NonNull LinearLayoutCompat constraintRefundView, @NonNull EmptyLayoutBinding emptyLayoutWallet,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull ImageView img,
      @NonNull AppCompatImageView imgRefundStatus, @NonNull AppCompatImageView imgWallet,
      @NonNull InternetEmptyBinding includeInternet, @NonNull LinearLayoutCompat linearAccountName,
      @NonNull LinearLayoutCompat linearAccountNumber, @NonNull LinearLayoutCompat linearIFSCCode,
      @NonNull LinearLayoutCompat linearRefundAmount, @NonNull LinearLayoutCompat linearRefundStatus,
      @NonNull LinearLayoutCompat linearRequestId, @NonNull LinearLayoutCompat linearWallet,
      @NonNull RecyclerView recyclerViewRefundFlow, @NonNull AppCompatEditText referralViewWallet,
      @NonNull TextView txtCancelRequest, @NonNull AppCompatTextView txtCredits,
      @NonNull AppCompatTextView txtCreditsLabel, @NonNull AppCompatTextView txtIFSCCode,
      @NonNull AppCompatTextView txtMoney, @NonNull AppCompatTextView txtPromoError,
      @NonNull AppCompatTextView txtRefundAccountName,
      @NonNull AppCompatTextView txtRefundAccountNumber, @NonNull AppCompatTextView txtRefundAmount,
      @NonNull AppCompatTextView txtRefundRequestId, @NonNull AppCompatTextView txtRefundStatus,
      @NonNull AppCompatTextView txtTermCondition, @NonNull AppCompatTextView txtTransaction,
      @NonNull AppCompatTextView txtTransactionsLabel, @NonNull View viewRefund) {
    // Plain field stores with no checks or copies; the references are shared with the view tree,
    // so changes made through a field appear on screen.
    this.rootView = rootView;
    this.appCompatImageView9 = appCompatImageView9;
    this.appCompatTextView9 = appCompatTextView9;
    this.btnAddMoney = btnAddMoney;
    this.btnApplyPromo = btnApplyPromo;
    this.btnCancelRequest = btnCancelRequest;
    this.btnHelp = btnHelp;
    this.btnWithdraw = btnWithdraw;
    this.clRefer = clRefer;
    this.clReferral = clReferral;
    this.clTransaction = clTransaction;
    this.constraintRefundView = constraintRefundView;
    this.emptyLayoutWallet = emptyLayoutWallet;
    this.headerLayout = headerLayout;
    this.img = img;
    this.imgRefundStatus = imgRefundStatus;
    this.imgWallet = imgWallet;
    this.includeInternet = includeInternet;
    this.linearAccountName = linearAccountName;
    this.linearAccountNumber = linearAccountNumber;
    this.linearIFSCCode = linearIFSCCode;
    this.linearRefundAmount = linearRefundAmount;
    this.linearRefundStatus = linearRefundStatus;
    this.linearRequestId = linearRequestId;
    this.linearWallet = linearWallet;
    this.recyclerViewRefundFlow = recyclerViewRefundFlow;
    this.referralViewWallet = referralViewWallet;
    this.txtCancelRequest = txtCancelRequest;
    this.txtCredits = txtCredits;
    this.txtCreditsLabel = txtCreditsLabel;
    this.txtIFSCCode = txtIFSCCode;
    this.txtMoney = txtMoney;
    this.txtPromoError = txtPromoError;
    this.txtRefundAccountName = txtRefundAccountName;
    this.txtRefundAccountNumber = txtRefundAccountNumber;
    this.txtRefundAmount = txtRefundAmount;
    this.txtRefundRequestId = txtRefundRequestId;
    this.txtRefundStatus = txtRefundStatus;
    this.txtTermCondition = txtTermCondition;
    this.txtTransaction = txtTransaction;
    this.txtTransactionsLabel = txtTransactionsLabel;
    this.viewRefund = viewRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same object that bind received, with no copy. Fragments typically return it from
    // onCreateView.
    return rootView;
  }

  /**
   * Creates a detached tree. Passing a null parent means the inflater has no parent from which to
   * build the root's layout params.
   */
  @NonNull
  public static FragmentWalletMoneyBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  /**
   * Use this form when a parent is known. The parent supplies layout params even when
   * attachToParent is false; the caller then attaches the view, as a fragment container does.
   */
  @NonNull
  public static FragmentWalletMoneyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the inflater returns the layout's own root
    // rather than the parent, which bind needs. Attachment, if wanted, is done on the next lines.
    View root = inflater.inflate(R.layout.fragment_wallet_money, parent, false);
    if (attachToParent) {
      // A precondition, not a check: calling with attachToParent true and a null parent throws a
      // NullPointerException here.
      parent.addView(root);
    }
    // Any missing view in the new tree surfaces as the exception thrown by bind, after the view
    // may already have been added to the parent.
    return bind(root);
  }

  @NonNull
  public static FragmentWalletMoneyBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id whose
    // lookup failed and can be named in the error.
    int id;
    // A labeled block used as a forward jump. Any null lookup breaks out, skips the return at the
    // end, and falls through to the throw. Only a complete set of views reaches the constructor.
    missingId: {
      // Each step sets id before the lookup, never after, so a break always leaves id naming the
      // view that was not found.
      id = R.id.appCompatImageView9;
      // findChildViewById searches beneath rootView and returns null when nothing has the id. Its
      // generic return type is inferred from the variable, so a view of another class with this id
      // would fail the implicit cast.
      AppCompatImageView appCompatImageView9 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView9 == null) {
        break missingId;
      }

      // Lookups run in the alphabetical order of the field names. When several views are missing,
      // only the first one in that order is reported.
      id = R.id.appCompatTextView9;
      AppCompatTextView appCompatTextView9 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView9 == null) {
        break missingId;
      }

      id = R.id.btnAddMoney;
      AppCompatButton btnAddMoney = ViewBindings.findChildViewById(rootView, id);
      if (btnAddMoney == null) {
        break missingId;
      }

      id = R.id.btnApplyPromo;
      AppCompatButton btnApplyPromo = ViewBindings.findChildViewById(rootView, id);
      if (btnApplyPromo == null) {
        break missingId;
      }

      id = R.id.btnCancelRequest;
      LinearLayout btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      LinearLayout btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.btnWithdraw;
      AppCompatTextView btnWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (btnWithdraw == null) {
        break missingId;
      }

      id = R.id.clRefer;
      LinearLayoutCompat clRefer = ViewBindings.findChildViewById(rootView, id);
      if (clRefer == null) {
        break missingId;
      }

      id = R.id.clReferral;
      ConstraintLayout clReferral = ViewBindings.findChildViewById(rootView, id);
      if (clReferral == null) {
        break missingId;
      }

      id = R.id.clTransaction;
      ConstraintLayout clTransaction = ViewBindings.findChildViewById(rootView, id);
      if (clTransaction == null) {
        break missingId;
      }

      id = R.id.constraintRefundView;
      LinearLayoutCompat constraintRefundView = ViewBindings.findChildViewById(rootView, id);
      if (constraintRefundView == null) {
        break missingId;
      }

      id = R.id.emptyLayoutWallet;
      // Included layouts are fetched as plain Views because only their root is needed here; their
      // inner views are bound by the nested binding class.
      View emptyLayoutWallet = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutWallet == null) {
        break missingId;
      }
      // Built only after the null check above, so the nested bind is never handed a null root.
      EmptyLayoutBinding binding_emptyLayoutWallet = EmptyLayoutBinding.bind(emptyLayoutWallet);

      // Uses the underscore resource name header_layout; renaming the id in the layout means
      // changing this constant, not the field.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgRefundStatus;
      AppCompatImageView imgRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (imgRefundStatus == null) {
        break missingId;
      }

      id = R.id.imgWallet;
      AppCompatImageView imgWallet = ViewBindings.findChildViewById(rootView, id);
      if (imgWallet == null) {
        break missingId;
      }

      // Same two-stage pattern: find the include's root view, then wrap it in its binding.
      id = R.id.includeInternet;
      View includeInternet = ViewBindings.findChildViewById(rootView, id);
      if (includeInternet == null) {
        break missingId;
      }
      InternetEmptyBinding binding_includeInternet = InternetEmptyBinding.bind(includeInternet);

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

      id = R.id.linearWallet;
      LinearLayoutCompat linearWallet = ViewBindings.findChildViewById(rootView, id);
      if (linearWallet == null) {
        break missingId;
      }

      id = R.id.recyclerViewRefundFlow;
      RecyclerView recyclerViewRefundFlow = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRefundFlow == null) {
        break missingId;
      }

      id = R.id.referralViewWallet;
      AppCompatEditText referralViewWallet = ViewBindings.findChildViewById(rootView, id);
      if (referralViewWallet == null) {
        break missingId;
      }

      // Declared as a plain TextView, unlike the AppCompat text views around it, so the layout
      // element's class must be compatible with TextView.
      id = R.id.txtCancelRequest;
      TextView txtCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtCancelRequest == null) {
        break missingId;
      }

      id = R.id.txtCredits;
      AppCompatTextView txtCredits = ViewBindings.findChildViewById(rootView, id);
      if (txtCredits == null) {
        break missingId;
      }

      id = R.id.txtCreditsLabel;
      AppCompatTextView txtCreditsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtCreditsLabel == null) {
        break missingId;
      }

      id = R.id.txtIFSCCode;
      AppCompatTextView txtIFSCCode = ViewBindings.findChildViewById(rootView, id);
      if (txtIFSCCode == null) {
        break missingId;
      }

      id = R.id.txtMoney;
      AppCompatTextView txtMoney = ViewBindings.findChildViewById(rootView, id);
      if (txtMoney == null) {
        break missingId;
      }

      id = R.id.txtPromoError;
      AppCompatTextView txtPromoError = ViewBindings.findChildViewById(rootView, id);
      if (txtPromoError == null) {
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

      id = R.id.txtTermCondition;
      AppCompatTextView txtTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermCondition == null) {
        break missingId;
      }

      id = R.id.txtTransaction;
      AppCompatTextView txtTransaction = ViewBindings.findChildViewById(rootView, id);
      if (txtTransaction == null) {
        break missingId;
      }

      id = R.id.txtTransactionsLabel;
      AppCompatTextView txtTransactionsLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionsLabel == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all of the lookups have succeeded.
      id = R.id.viewRefund;
      View viewRefund = ViewBindings.findChildViewById(rootView, id);
      if (viewRefund == null) {
        break missingId;
      }

      // The cast of rootView happens only on success, so a missing child is reported before any
      // root-type mismatch would surface.
      return new FragmentWalletMoneyBinding((ConstraintLayout) rootView, appCompatImageView9,
          appCompatTextView9, btnAddMoney, btnApplyPromo, btnCancelRequest, btnHelp, btnWithdraw,
          clRefer, clReferral, clTransaction, constraintRefundView, binding_emptyLayoutWallet,
          binding_headerLayout, img, imgRefundStatus, imgWallet, binding_includeInternet,
          linearAccountName, linearAccountNumber, linearIFSCCode, linearRefundAmount,
          linearRefundStatus, linearRequestId, linearWallet, recyclerViewRefundFlow,
          referralViewWallet, txtCancelRequest, txtCredits, txtCreditsLabel, txtIFSCCode, txtMoney,
          txtPromoError, txtRefundAccountName, txtRefundAccountNumber, txtRefundAmount,
          txtRefundRequestId, txtRefundStatus, txtTermCondition, txtTransaction,
          txtTransactionsLabel, viewRefund);
    }
    // Reached only through a break. getResourceName turns the int id into its full
    // package:type/entry name. For example, if the imgWallet lookup returned null, id still equals
    // R.id.imgWallet and the message ends in ":id/imgWallet". An id with no resource name would
    // make this call throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers of bind and inflate are not forced to catch it. It
    // signals a mismatch between the layout file and this class, not a runtime data condition.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
