/*
 * Connects the views of the transaction_details_layout layout to typed final fields. Either
 * inflate overload builds the view tree with a LayoutInflater, adds it to a parent when asked, and
 * passes the root to bind. bind looks up every child view by resource id in a fixed order and
 * calls the private constructor only when all of them are found, so a binding never holds a null
 * view. The first id that is not found stops the lookups and is reported by name in a
 * NullPointerException.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * A view binding class for the 'transaction_details_layout.xml' layout file.
 * This class holds references to various views in the layout.
 */
public final class TransactionDetailsLayoutBinding implements ViewBinding {

    /**
     * The top-level view of the layout, typed ConstraintLayout because bind casts the root to that
     * class. It stays private and is reached through getRoot, while the child views are public
     * fields.
     */
    @NonNull
    private final ConstraintLayout rootView;

    // ViewBinding for the AppCompatImageView with ID 'imgArrow'.
    @NonNull
    public final AppCompatImageView imgArrow;

    // ViewBinding for the AppCompatImageView with ID 'imgPaymentLogo'.
    @NonNull
    public final AppCompatImageView imgPaymentLogo;

    // ViewBinding for the AppCompatImageView with ID 'imgShare'.
    @NonNull
    public final AppCompatImageView imgShare;

    // ViewBinding for the LinearLayoutCompat with ID 'linearAmount'.
    @NonNull
    public final LinearLayoutCompat linearAmount;

    // ViewBinding for the LinearLayoutCompat with ID 'linearCredit'.
    @NonNull
    public final LinearLayoutCompat linearCredit;

    // ViewBinding for the LinearLayoutCompat with ID 'linearLayoutCompat4'.
    @NonNull
    public final LinearLayoutCompat linearLayoutCompat4;

    // ViewBinding for the LinearLayoutCompat with ID 'linearLogoPay'.
    @NonNull
    public final LinearLayoutCompat linearLogoPay;

    // ViewBinding for the LinearLayoutCompat with ID 'linearMoneyWithDraw'.
    @NonNull
    public final LinearLayoutCompat linearMoneyWithDraw;

    // ViewBinding for the LinearLayoutCompat with ID 'linearPaidVia'.
    @NonNull
    public final LinearLayoutCompat linearPaidVia;

    // ViewBinding for the LinearLayoutCompat with ID 'linearPaymentMethod'.
    @NonNull
    public final LinearLayoutCompat linearPaymentMethod;

    // ViewBinding for the LinearLayoutCompat with ID 'linearRideId'.
    @NonNull
    public final LinearLayoutCompat linearRideId;

    // ViewBinding for the LinearLayoutCompat with ID 'linearWallet'.
    @NonNull
    public final LinearLayoutCompat linearWallet;

    // ViewBinding for the AppCompatTextView with ID 'txtAddedAmountLabel'.
    @NonNull
    public final AppCompatTextView txtAddedAmountLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtAddedAmountValue'.
    @NonNull
    public final AppCompatTextView txtAddedAmountValue;

    // ViewBinding for the AppCompatTextView with ID 'txtAmountLabel'.
    @NonNull
    public final AppCompatTextView txtAmountLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtAmountValue'.
    @NonNull
    public final AppCompatTextView txtAmountValue;

    // ViewBinding for the AppCompatTextView with ID 'txtCreditLabel'.
    @NonNull
    public final AppCompatTextView txtCreditLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtCreditValue'.
    @NonNull
    public final AppCompatTextView txtCreditValue;

    // ViewBinding for the AppCompatTextView with ID 'txtLabel'.
    @NonNull
    public final AppCompatTextView txtLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtMethodLabel'.
    @NonNull
    public final AppCompatTextView txtMethodLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtMoneyAddedLabel'.
    @NonNull
    public final AppCompatTextView txtMoneyAddedLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtMoneyWithDrawLabel'.
    @NonNull
    public final AppCompatTextView txtMoneyWithDrawLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtPaidLabel'.
    @NonNull
    public final AppCompatTextView txtPaidLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtRideId'.
    @NonNull
    public final AppCompatTextView txtRideId;

    // ViewBinding for the AppCompatTextView with ID 'txtRideLabel'.
    @NonNull
    public final AppCompatTextView txtRideLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtTransactionId'.
    @NonNull
    public final AppCompatTextView txtTransactionId;

    // ViewBinding for the AppCompatTextView with ID 'txtTransactionLabel'.
    @NonNull
    public final AppCompatTextView txtTransactionLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtWalletLabel'.
    @NonNull
    public final AppCompatTextView txtWalletLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtWalletValue'.
    @NonNull
    public final AppCompatTextView txtWalletValue;

    // ViewBinding for the AppCompatTextView with ID 'txtWithDrawAmountLabel'.
    @NonNull
    public final AppCompatTextView txtWithDrawAmountLabel;

    // ViewBinding for the AppCompatTextView with ID 'txtWithdrawValue'.
    @NonNull
    public final AppCompatTextView txtWithdrawValue;

    // ViewBinding for the View with ID 'viewLineAbove'.
    @NonNull
    public final View viewLineAbove;

    /**
     * Private so that bind is the only way to build an instance, which it does only after every
     * lookup returned a view. The parameter order must match the call in bind exactly. Many
     * parameters share a type, so swapping two AppCompatTextView arguments would still compile but
     * wire each field to the other's view.
     */
    private TransactionDetailsLayoutBinding(@NonNull ConstraintLayout rootView,
                                            @NonNull AppCompatImageView imgArrow,
                                            @NonNull AppCompatImageView imgPaymentLogo,
                                            @NonNull AppCompatImageView imgShare,
                                            @NonNull LinearLayoutCompat linearAmount,
                                            @NonNull LinearLayoutCompat linearCredit,
                                            @NonNull LinearLayoutCompat linearLayoutCompat4,
                                            @NonNull LinearLayoutCompat linearLogoPay,
                                            @NonNull LinearLayoutCompat linearMoneyWithDraw,
                                            @NonNull LinearLayoutCompat linearPaidVia,
                                            @NonNull LinearLayoutCompat linearPaymentMethod,
                                            @NonNull LinearLayoutCompat linearRideId,
                                            @NonNull LinearLayoutCompat linearWallet,
                                            @NonNull AppCompatTextView txtAddedAmountLabel,
                                            @NonNull AppCompatTextView txtAddedAmountValue,
                                            @NonNull AppCompatTextView txtAmountLabel,
                                            @NonNull AppCompatTextView txtAmountValue,
                                            @NonNull AppCompatTextView txtCreditLabel,
                                            @NonNull AppCompatTextView txtCreditValue,
                                            @NonNull AppCompatTextView txtLabel,
                                            @NonNull AppCompatTextView txtMethodLabel,
                                            @NonNull AppCompatTextView txtMoneyAddedLabel,
                                            @NonNull AppCompatTextView txtMoneyWithDrawLabel,
                                            @NonNull AppCompatTextView txtPaidLabel,
                                            @NonNull AppCompatTextView txtRideId,
                                            @NonNull AppCompatTextView txtRideLabel,
                                            @NonNull AppCompatTextView txtTransactionId,
                                            @NonNull AppCompatTextView txtTransactionLabel,
                                            @NonNull AppCompatTextView txtWalletLabel,
                                            @NonNull AppCompatTextView txtWalletValue,
                                            @NonNull AppCompatTextView txtWithDrawAmountLabel,
                                            @NonNull AppCompatTextView txtWithdrawValue,
                                            @NonNull View viewLineAbove) {
        // Each field is final and set once here, so a binding keeps pointing at the same view
        // objects for its whole life. A newly inflated tree needs a new binding.
        this.rootView = rootView;
        this.imgArrow = imgArrow;
        this.imgPaymentLogo = imgPaymentLogo;
        this.imgShare = imgShare;
        this.linearAmount = linearAmount;
        this.linearCredit = linearCredit;
        this.linearLayoutCompat4 = linearLayoutCompat4;
        this.linearLogoPay = linearLogoPay;
        this.linearMoneyWithDraw = linearMoneyWithDraw;
        this.linearPaidVia = linearPaidVia;
        this.linearPaymentMethod = linearPaymentMethod;
        this.linearRideId = linearRideId;
        this.linearWallet = linearWallet;
        this.txtAddedAmountLabel = txtAddedAmountLabel;
        this.txtAddedAmountValue = txtAddedAmountValue;
        this.txtAmountLabel = txtAmountLabel;
        this.txtAmountValue = txtAmountValue;
        this.txtCreditLabel = txtCreditLabel;
        this.txtCreditValue = txtCreditValue;
        this.txtLabel = txtLabel;
        this.txtMethodLabel = txtMethodLabel;
        this.txtMoneyAddedLabel = txtMoneyAddedLabel;
        this.txtMoneyWithDrawLabel = txtMoneyWithDrawLabel;
        this.txtPaidLabel = txtPaidLabel;
        this.txtRideId = txtRideId;
        this.txtRideLabel = txtRideLabel;
        this.txtTransactionId = txtTransactionId;
        this.txtTransactionLabel = txtTransactionLabel;
        this.txtWalletLabel = txtWalletLabel;
        this.txtWalletValue = txtWalletValue;
        this.txtWithDrawAmountLabel = txtWithDrawAmountLabel;
        this.txtWithdrawValue = txtWithdrawValue;
        // viewLineAbove is held as a plain View, so any widget class with that id satisfies it.
        // Adding a view to the layout needs a field, a constructor parameter, an assignment here,
        // a lookup in bind and an argument in the constructor call, all in matching order.
        this.viewLineAbove = viewLineAbove;
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
     * the root with its own type and no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment. With a null parent the inflater builds no layout
     * params for the root, so the root's layout_ attributes are not applied at this point.
     */
    @NonNull
    public static TransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and false, so this overload never attaches the view
        // anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. With true, a null parent reaches
     * addView below and throws NullPointerException.
     */
    @NonNull
    public static TransactionDetailsLayoutBinding inflate(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root instead
        // of the parent. The parent, if given, only supplies layout params for that root.
        View root = inflater.inflate(R.layout.transaction_details_layout, parent, false);
        // Attaching is done by hand after inflation, which keeps root pointing at the inflated
        // layout that bind needs.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any addView. If a required view is missing, the exception is thrown
        // while the inflated tree is already inside the parent.
        return bind(root);
    }

    /**
     * Works on a view inflated elsewhere from this layout. Both inflate overloads end here too, so
     * every path applies the same checks.
     */
    @NonNull
    public static TransactionDetailsLayoutBinding bind(@NonNull View rootView) {
        /**
         * if any of the view ids is not found then its resource name will
         * show in the NullPointerException error message which helps to debug
         */
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it.
        // Because the block ends in a return, the throw below is reached only by a break.
        missingId: {
            // Each step writes its id into id before the lookup, so when a lookup fails, id names
            // exactly that view. Lookups run in this order and stop at the first miss, so only the
            // first missing id is ever reported.
            id = R.id.imgArrow;
            // findChildViewById searches below rootView and returns null when no view has the id.
            // Its result is generic, so the assignment casts it. A view with this id but a
            // different class throws ClassCastException here instead of reaching the missing-id
            // message.
            AppCompatImageView imgArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgArrow == null) {
                break missingId;
            }

            // findChildViewById scans rootView's children in order, so if two views shared an id,
            // the one in the earlier child subtree would be bound.
            id = R.id.imgPaymentLogo;
            AppCompatImageView imgPaymentLogo = ViewBindings.findChildViewById(rootView, id);
            if (imgPaymentLogo == null) {
                break missingId;
            }

            id = R.id.imgShare;
            AppCompatImageView imgShare = ViewBindings.findChildViewById(rootView, id);
            if (imgShare == null) {
                break missingId;
            }

            // The container lookups are typed LinearLayoutCompat, so these ids must sit on that
            // class or a subclass in the layout.
            id = R.id.linearAmount;
            LinearLayoutCompat linearAmount = ViewBindings.findChildViewById(rootView, id);
            if (linearAmount == null) {
                break missingId;
            }

            id = R.id.linearCredit;
            LinearLayoutCompat linearCredit = ViewBindings.findChildViewById(rootView, id);
            if (linearCredit == null) {
                break missingId;
            }

            id = R.id.linearLayoutCompat4;
            LinearLayoutCompat linearLayoutCompat4 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCompat4 == null) {
                break missingId;
            }

            id = R.id.linearLogoPay;
            LinearLayoutCompat linearLogoPay = ViewBindings.findChildViewById(rootView, id);
            if (linearLogoPay == null) {
                break missingId;
            }

            id = R.id.linearMoneyWithDraw;
            LinearLayoutCompat linearMoneyWithDraw = ViewBindings.findChildViewById(rootView, id);
            if (linearMoneyWithDraw == null) {
                break missingId;
            }

            id = R.id.linearPaidVia;
            LinearLayoutCompat linearPaidVia = ViewBindings.findChildViewById(rootView, id);
            if (linearPaidVia == null) {
                break missingId;
            }

            id = R.id.linearPaymentMethod;
            LinearLayoutCompat linearPaymentMethod = ViewBindings.findChildViewById(rootView, id);
            if (linearPaymentMethod == null) {
                break missingId;
            }

            id = R.id.linearRideId;
            LinearLayoutCompat linearRideId = ViewBindings.findChildViewById(rootView, id);
            if (linearRideId == null) {
                break missingId;
            }

            id = R.id.linearWallet;
            LinearLayoutCompat linearWallet = ViewBindings.findChildViewById(rootView, id);
            if (linearWallet == null) {
                break missingId;
            }

            // From here the lookups expect AppCompatTextView. A view of another class under one of
            // these ids would fail the cast on assignment rather than come back as null.
            id = R.id.txtAddedAmountLabel;
            AppCompatTextView txtAddedAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtAddedAmountLabel == null) {
                break missingId;
            }

            id = R.id.txtAddedAmountValue;
            AppCompatTextView txtAddedAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (txtAddedAmountValue == null) {
                break missingId;
            }

            id = R.id.txtAmountLabel;
            AppCompatTextView txtAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtAmountLabel == null) {
                break missingId;
            }

            id = R.id.txtAmountValue;
            AppCompatTextView txtAmountValue = ViewBindings.findChildViewById(rootView, id);
            if (txtAmountValue == null) {
                break missingId;
            }

            id = R.id.txtCreditLabel;
            AppCompatTextView txtCreditLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtCreditLabel == null) {
                break missingId;
            }

            id = R.id.txtCreditValue;
            AppCompatTextView txtCreditValue = ViewBindings.findChildViewById(rootView, id);
            if (txtCreditValue == null) {
                break missingId;
            }

            id = R.id.txtLabel;
            AppCompatTextView txtLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtLabel == null) {
                break missingId;
            }

            id = R.id.txtMethodLabel;
            AppCompatTextView txtMethodLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtMethodLabel == null) {
                break missingId;
            }

            id = R.id.txtMoneyAddedLabel;
            AppCompatTextView txtMoneyAddedLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtMoneyAddedLabel == null) {
                break missingId;
            }

            id = R.id.txtMoneyWithDrawLabel;
            AppCompatTextView txtMoneyWithDrawLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtMoneyWithDrawLabel == null) {
                break missingId;
            }

            id = R.id.txtPaidLabel;
            AppCompatTextView txtPaidLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtPaidLabel == null) {
                break missingId;
            }

            id = R.id.txtRideId;
            AppCompatTextView txtRideId = ViewBindings.findChildViewById(rootView, id);
            if (txtRideId == null) {
                break missingId;
            }

            id = R.id.txtRideLabel;
            AppCompatTextView txtRideLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtRideLabel == null) {
                break missingId;
            }

            id = R.id.txtTransactionId;
            AppCompatTextView txtTransactionId = ViewBindings.findChildViewById(rootView, id);
            if (txtTransactionId == null) {
                break missingId;
            }

            id = R.id.txtTransactionLabel;
            AppCompatTextView txtTransactionLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtTransactionLabel == null) {
                break missingId;
            }

            id = R.id.txtWalletLabel;
            AppCompatTextView txtWalletLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtWalletLabel == null) {
                break missingId;
            }

            id = R.id.txtWalletValue;
            AppCompatTextView txtWalletValue = ViewBindings.findChildViewById(rootView, id);
            if (txtWalletValue == null) {
                break missingId;
            }

            id = R.id.txtWithDrawAmountLabel;
            AppCompatTextView txtWithDrawAmountLabel = ViewBindings.findChildViewById(rootView, id);
            if (txtWithDrawAmountLabel == null) {
                break missingId;
            }

            id = R.id.txtWithdrawValue;
            AppCompatTextView txtWithdrawValue = ViewBindings.findChildViewById(rootView, id);
            if (txtWithdrawValue == null) {
                break missingId;
            }

            // The last lookup is typed View, so for this id only presence is checked, never the
            // class.
            id = R.id.viewLineAbove;
            View viewLineAbove = ViewBindings.findChildViewById(rootView, id);
            if (viewLineAbove == null) {
                break missingId;
            }

            // Every local is non-null here. The cast requires the layout root itself to be a
            // ConstraintLayout, otherwise ClassCastException is thrown. The arguments must stay in
            // constructor order.
            return new TransactionDetailsLayoutBinding((ConstraintLayout) rootView, imgArrow,
                    imgPaymentLogo, imgShare, linearAmount, linearCredit, linearLayoutCompat4,
                    linearLogoPay, linearMoneyWithDraw, linearPaidVia, linearPaymentMethod,
                    linearRideId, linearWallet, txtAddedAmountLabel, txtAddedAmountValue,
                    txtAmountLabel, txtAmountValue, txtCreditLabel, txtCreditValue, txtLabel,
                    txtMethodLabel, txtMoneyAddedLabel, txtMoneyWithDrawLabel, txtPaidLabel,
                    txtRideId, txtRideLabel, txtTransactionId, txtTransactionLabel, txtWalletLabel,
                    txtWalletValue, txtWithDrawAmountLabel, txtWithdrawValue, viewLineAbove);
        }
        // Reached only through a break. Example: if imgArrow and imgPaymentLogo are found but
        // imgShare is not, id is R.id.imgShare. getResourceName then returns a name of the form
        // package:id/imgShare, which ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding is constructed before this throw, so a caller either gets a fully populated
        // binding or this exception, never a partial one.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
