/*
 * Binds the reconfirm_cycle_dialog layout to typed fields: two buttons, an image view and three
 * text views under a ConstraintLayout root. inflate builds the tree from the layout resource and
 * passes it to bind, which checks the six children one after another and throws naming the first
 * absent one. The constructor is private and called only from bind, so every binding returned has
 * all six child fields non-null.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ReconfirmCycleDialogBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    /**
     * Public final fields are assigned once in the private constructor, so they keep pointing at
     * the views found during bind.
     */
    public final AppCompatButton btnProceedAnyway;

    public final AppCompatButton btnSelectOther;

    public final AppCompatImageView imgBadStatus;

    public final AppCompatTextView txtBikeIssue;

    public final AppCompatTextView txtIssueLabel;

    public final AppCompatTextView txtReconfirmLabel;

    private ReconfirmCycleDialogBinding(ConstraintLayout rootView, AppCompatButton btnProceedAnyway,
                                        AppCompatButton btnSelectOther, AppCompatImageView imgBadStatus,
                                        AppCompatTextView txtBikeIssue, AppCompatTextView txtIssueLabel,
                                        AppCompatTextView txtReconfirmLabel) {

        this.rootView = rootView;
        this.btnProceedAnyway = btnProceedAnyway;
        this.btnSelectOther = btnSelectOther;
        this.imgBadStatus = imgBadStatus;
        this.txtBikeIssue = txtBikeIssue;
        this.txtIssueLabel = txtIssueLabel;
        this.txtReconfirmLabel = txtReconfirmLabel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReconfirmCycleDialogBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ReconfirmCycleDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                      boolean attachToParent) {
        // The parent supplies layout params only, since attach is false; the addView below
        // attaches the root and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.reconfirm_cycle_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws naming the first missing child view.
     */
    public static ReconfirmCycleDialogBinding bind(View root) {

        // Each lookup first stores its id in missingId, so the first null result reaches the throw
        // with that id. Example: btnProceedAnyway, btnSelectOther and imgBadStatus are found but
        // txtBikeIssue is not, so the message names txtBikeIssue and txtIssueLabel and
        // txtReconfirmLabel are never searched.
        int missingId = R.id.btnProceedAnyway;
        AppCompatButton btnProceedAnyway = (AppCompatButton) ViewBindings.findChildViewById(root,
                R.id.btnProceedAnyway);
        if (btnProceedAnyway != null) {
            missingId = R.id.btnSelectOther;
            AppCompatButton btnSelectOther = (AppCompatButton) ViewBindings.findChildViewById(root,
                    R.id.btnSelectOther);
            if (btnSelectOther != null) {
                missingId = R.id.imgBadStatus;
                AppCompatImageView imgBadStatus = (AppCompatImageView) ViewBindings.findChildViewById(root,
                        R.id.imgBadStatus);
                if (imgBadStatus != null) {
                    missingId = R.id.txtBikeIssue;
                    AppCompatTextView txtBikeIssue = (AppCompatTextView) ViewBindings.findChildViewById(root,
                            R.id.txtBikeIssue);
                    if (txtBikeIssue != null) {
                        missingId = R.id.txtIssueLabel;
                        AppCompatTextView txtIssueLabel = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                R.id.txtIssueLabel);
                        if (txtIssueLabel != null) {
                            missingId = R.id.txtReconfirmLabel;
                            AppCompatTextView txtReconfirmLabel = (AppCompatTextView) ViewBindings.findChildViewById(root,
                                    R.id.txtReconfirmLabel);
                            if (txtReconfirmLabel != null) {
                                // Reached only after all six lookups succeed; the root is cast to
                                // ConstraintLayout here, so a root of another type throws
                                // ClassCastException after every child was found.
                                return new ReconfirmCycleDialogBinding((ConstraintLayout) root, btnProceedAnyway,
                                        btnSelectOther, imgBadStatus, txtBikeIssue, txtIssueLabel, txtReconfirmLabel);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns missingId into its full package:type/entry name, which ends the
        // error message for the first view the chain did not find.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
