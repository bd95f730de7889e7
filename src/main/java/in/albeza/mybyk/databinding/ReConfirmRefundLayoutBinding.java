/*
 * Provides typed references to the re_confirm_refund_layout views: two buttons, a header, five
 * txtTitle views and five matching txtConfirm views. bind checks all thirteen children in a fixed
 * order and throws naming the first absent one; both inflate overloads build the tree and then go
 * through bind. Because bind is the only caller of the private constructor, any binding it returns
 * has every field non-null and its root is the NestedScrollView itself.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ReConfirmRefundLayoutBinding implements ViewBinding {

    /**
     * The NestedScrollView root itself, returned by getRoot; it is not looked up by id but cast
     * from the view handed to bind.
     */
    private final NestedScrollView rootView;

    /**
     * Public final fields are set once by the private constructor and cannot be reassigned after
     * bind returns.
     */
    public final AppCompatButton btnCancel;

    public final AppCompatButton btnConfirm;

    /**
     * The txtConfirm fields are views distinct from the txtTitle fields below; bind looks up each
     * by its own id, so the layout must define all ten for binding to succeed.
     */
    public final AppCompatTextView txtConfirmAccountNumber;

    public final AppCompatTextView txtConfirmBankName;

    public final AppCompatTextView txtConfirmBeneficiaryName;

    public final AppCompatTextView txtConfirmBranchName;

    public final AppCompatTextView txtConfirmIFSC;

    public final AppCompatTextView txtHeader;

    public final AppCompatTextView txtTitleAccountNumber;

    public final AppCompatTextView txtTitleBankName;

    public final AppCompatTextView txtTitleBeneficiaryName;

    public final AppCompatTextView txtTitleBranchName;

    public final AppCompatTextView txtTitleIFSC;

    /**
     * Private so that bind is the only caller; it stores its arguments without null checks,
     * relying on bind having checked each one first.
     */
    private ReConfirmRefundLayoutBinding(NestedScrollView rootView, AppCompatButton btnCancel,
                                         AppCompatButton btnConfirm, AppCompatTextView txtConfirmAccountNumber,
                                         AppCompatTextView txtConfirmBankName,
                                         AppCompatTextView txtConfirmBeneficiaryName,
                                         AppCompatTextView txtConfirmBranchName, AppCompatTextView txtConfirmIFSC,
                                         AppCompatTextView txtHeader, AppCompatTextView txtTitleAccountNumber,
                                         AppCompatTextView txtTitleBankName,
                                         AppCompatTextView txtTitleBeneficiaryName,
                                         AppCompatTextView txtTitleBranchName, AppCompatTextView txtTitleIFSC) {

        this.rootView = rootView;
        this.btnCancel = btnCancel;
        this.btnConfirm = btnConfirm;
        this.txtConfirmAccountNumber = txtConfirmAccountNumber;
        this.txtConfirmBankName = txtConfirmBankName;
        this.txtConfirmBeneficiaryName = txtConfirmBeneficiaryName;
        this.txtConfirmBranchName = txtConfirmBranchName;
        this.txtConfirmIFSC = txtConfirmIFSC;
        this.txtHeader = txtHeader;
        this.txtTitleAccountNumber = txtTitleAccountNumber;
        this.txtTitleBankName = txtTitleBankName;
        this.txtTitleBeneficiaryName = txtTitleBeneficiaryName;
        this.txtTitleBranchName = txtTitleBranchName;
        this.txtTitleIFSC = txtTitleIFSC;
    }

    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    public static ReConfirmRefundLayoutBinding inflate(LayoutInflater inflater) {
        // The one-argument form passes a null parent, so the inflated root gets no layout params
        // from a parent and is left unattached.
        return inflate(inflater, null, false);
    }

    public static ReConfirmRefundLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                       boolean attachToParent) {
        // attach is false here so the parent only provides layout params; attaching is done by
        // addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.re_confirm_refund_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws naming the first missing child view.
     */
    public static ReConfirmRefundLayoutBinding bind(View base) {

        // Each step stores the id it is about to search in missingId, so the first null result
        // falls to the throw with that id. Example: btnCancel, btnConfirm and all five txtConfirm
        // views are found but txtHeader is not, so missingId is R.id.txtHeader at the throw and
        // the five txtTitle lookups never run.
        int missingId = R.id.btnCancel;
        // Each result is cast to its widget class; a view with the right id but a different class
        // throws ClassCastException instead of the missing-view exception.
        AppCompatButton btnCancel = (AppCompatButton) ViewBindings.findChildViewById(base, R.id.btnCancel);
        if (btnCancel != null) {
            missingId = R.id.btnConfirm;
            AppCompatButton btnConfirm = (AppCompatButton) ViewBindings.findChildViewById(base, R.id.btnConfirm);
            if (btnConfirm != null) {
                missingId = R.id.txtConfirmAccountNumber;
                AppCompatTextView txtConfirmAccountNumber = (AppCompatTextView) ViewBindings.findChildViewById(base,
                        R.id.txtConfirmAccountNumber);
                if (txtConfirmAccountNumber != null) {
                    missingId = R.id.txtConfirmBankName;
                    AppCompatTextView txtConfirmBankName = (AppCompatTextView) ViewBindings.findChildViewById(base,
                            R.id.txtConfirmBankName);
                    if (txtConfirmBankName != null) {
                        missingId = R.id.txtConfirmBeneficiaryName;
                        AppCompatTextView txtConfirmBeneficiaryName = (AppCompatTextView) ViewBindings
                                .findChildViewById(base, R.id.txtConfirmBeneficiaryName);
                        if (txtConfirmBeneficiaryName != null) {
                            missingId = R.id.txtConfirmBranchName;
                            AppCompatTextView txtConfirmBranchName = (AppCompatTextView) ViewBindings
                                    .findChildViewById(base, R.id.txtConfirmBranchName);
                            if (txtConfirmBranchName != null) {
                                missingId = R.id.txtConfirmIFSC;
                                AppCompatTextView txtConfirmIFSC = (AppCompatTextView) ViewBindings
                                        .findChildViewById(base, R.id.txtConfirmIFSC);
                                if (txtConfirmIFSC != null) {
                                    // txtHeader is checked between the txtConfirm and txtTitle
                                    // groups; changing the check order changes which id is
                                    // reported when several are missing, but not whether bind
                                    // succeeds.
                                    missingId = R.id.txtHeader;
                                    AppCompatTextView txtHeader = (AppCompatTextView) ViewBindings
                                            .findChildViewById(base, R.id.txtHeader);
                                    if (txtHeader != null) {
                                        missingId = R.id.txtTitleAccountNumber;
                                        AppCompatTextView txtTitleAccountNumber = (AppCompatTextView) ViewBindings
                                                .findChildViewById(base, R.id.txtTitleAccountNumber);
                                        if (txtTitleAccountNumber != null) {
                                            missingId = R.id.txtTitleBankName;
                                            AppCompatTextView txtTitleBankName = (AppCompatTextView) ViewBindings
                                                    .findChildViewById(base, R.id.txtTitleBankName);
                                            if (txtTitleBankName != null) {
                                                missingId = R.id.txtTitleBeneficiaryName;
                                                AppCompatTextView txtTitleBeneficiaryName = (AppCompatTextView) ViewBindings
                                                        .findChildViewById(base, R.id.txtTitleBeneficiaryName);
                                                if (txtTitleBeneficiaryName != null) {
                                                    missingId = R.id.txtTitleBranchName;
                                                    AppCompatTextView txtTitleBranchName = (AppCompatTextView) ViewBindings
                                                            .findChildViewById(base, R.id.txtTitleBranchName);
                                                    if (txtTitleBranchName != null) {
                                                        missingId = R.id.txtTitleIFSC;
                                                        AppCompatTextView txtTitleIFSC = (AppCompatTextView) ViewBindings
                                                                .findChildViewById(base, R.id.txtTitleIFSC);
                                                        if (txtTitleIFSC != null) {
                                                            // Reached only after all thirteen lookups return
                                                            // non-null; the root is cast to NestedScrollView
                                                            // here, so a root of another type fails only after
                                                            // every child was found.
                                                            return new ReConfirmRefundLayoutBinding((NestedScrollView) base,
                                                                    btnCancel, btnConfirm, txtConfirmAccountNumber,
                                                                    txtConfirmBankName, txtConfirmBeneficiaryName,
                                                                    txtConfirmBranchName, txtConfirmIFSC, txtHeader,
                                                                    txtTitleAccountNumber, txtTitleBankName,
                                                                    txtTitleBeneficiaryName, txtTitleBranchName,
                                                                    txtTitleIFSC);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; getResourceName turns the int id into its
        // package:type/entry name, so the NullPointerException message names the first absent
        // view.
        String resourceName = base.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
