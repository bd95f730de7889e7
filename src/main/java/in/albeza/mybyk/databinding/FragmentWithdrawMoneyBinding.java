/*
 * Binds the withdraw-money screen's layout to typed fields. inflate loads
 * R.layout.fragment_withdraw_money and hands its root to bind. bind looks up each required child
 * by id, wraps the included header in its own HeaderLayoutBinding, and only then calls the private
 * constructor. Callers therefore get either an object whose view fields are all non-null, or a
 * NullPointerException naming the first id that could not be found. The fields hold the very views
 * of the layout tree, so text typed into the edit fields is read and changed through them
 * directly.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.checkableSpinner.MultiSelectSpinnerView;

public final class FragmentWithdrawMoneyBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView appCompatTextView27;

    @NonNull
    public final AppCompatButton btnWithdraw;

    @NonNull
    public final ConstraintLayout constraintReason;

    @NonNull
    public final AppCompatEditText editAccNumber;

    @NonNull
    public final AppCompatEditText editBankBranch;

    @NonNull
    public final AppCompatEditText editBankName;

    @NonNull
    public final AppCompatEditText editBeneficiaryName;

    @NonNull
    public final AppCompatEditText editIFSCCode;

    @NonNull
    public final AppCompatEditText editNote;

    @NonNull
    public final AppCompatEditText editReEnterAccNum;

    /**
     * Not a view but the binding of the included header. The header's inner views are reached as
     * headerLayout.imgBackArrow and so on, and its root through headerLayout.getRoot().
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final AppCompatImageView imgDropDown;

    @NonNull
    public final LinearLayoutCompat llAccountNumber;

    @NonNull
    public final LinearLayoutCompat llBankBranch;

    @NonNull
    public final LinearLayoutCompat llBankName;

    @NonNull
    public final LinearLayoutCompat llBankNameError;

    @NonNull
    public final LinearLayoutCompat llBeneficiaryName;

    @NonNull
    public final LinearLayoutCompat llBeneficiaryNameError;

    @NonNull
    public final LinearLayoutCompat llBranchNameError;

    @NonNull
    public final LinearLayoutCompat llFName;

    @NonNull
    public final LinearLayoutCompat llField;

    @NonNull
    public final LinearLayoutCompat llIFSCCode;

    @NonNull
    public final LinearLayoutCompat llIFSCError;

    @NonNull
    public final LinearLayoutCompat llNote;

    @NonNull
    public final LinearLayoutCompat llNoteError;

    @NonNull
    public final LinearLayoutCompat llReAccountNumber;

    @NonNull
    public final LinearLayoutCompat llReEnterAccNum;

    @NonNull
    public final LinearLayoutCompat llReasonError;

    @NonNull
    public final MultiSelectSpinnerView spinnerReason;

    @NonNull
    public final AppCompatTextView txtAccountNumberError;

    @NonNull
    public final AppCompatTextView txtBannkNameError;

    @NonNull
    public final AppCompatTextView txtBeneficiaryNameError;

    @NonNull
    public final AppCompatTextView txtBranchNameError;

    @NonNull
    public final AppCompatTextView txtIFSCError;

    @NonNull
    public final AppCompatTextView txtNoteError;

    @NonNull
    public final AppCompatTextView txtReEnterAccountError;

    @NonNull
    public final AppCompatTextView txtReasonError;

    /**
     * Private, so bind is the only path that builds an instance. It only stores its arguments and
     * checks nothing, because bind has already rejected every null before calling it.
     */
    private FragmentWithdrawMoneyBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView appCompatTextView27,
            @NonNull AppCompatButton btnWithdraw, @NonNull ConstraintLayout constraintReason,
            @NonNull AppCompatEditText editAccNumber, @NonNull AppCompatEditText editBankBranch,
            @NonNull AppCompatEditText editBankName, @NonNull AppCompatEditText editBeneficiaryName,
            @NonNull AppCompatEditText editIFSCCode, @NonNull AppCompatEditText editNote,
            @NonNull AppCompatEditText editReEnterAccNum, @NonNull HeaderLayoutBinding headerLayout,
            @NonNull AppCompatImageView imgDropDown, @NonNull LinearLayoutCompat llAccountNumber,
            @NonNull LinearLayoutCompat llBankBranch, @NonNull LinearLayoutCompat llBankName,
            @NonNull LinearLayoutCompat llBankNameError,
            @NonNull LinearLayoutCompat llBeneficiaryName,
            @NonNull LinearLayoutCompat llBeneficiaryNameError,
            @NonNull LinearLayoutCompat llBranchNameError, @NonNull LinearLayoutCompat llFName,
            @NonNull LinearLayoutCompat llField, @NonNull LinearLayoutCompat llIFSCCode,
            @NonNull LinearLayoutCompat llIFSCError, @NonNull LinearLayoutCompat llNote,
            @NonNull LinearLayoutCompat llNoteError,
            @NonNull LinearLayoutCompat llReAccountNumber,
            @NonNull LinearLayoutCompat llReEnterAccNum,
            @NonNull LinearLayoutCompat llReasonError,
            @NonNull MultiSelectSpinnerView spinnerReason,
            @NonNull AppCompatTextView txtAccountNumberError,
            @NonNull AppCompatTextView txtBannkNameError,
            @NonNull AppCompatTextView txtBeneficiaryNameError,
            @NonNull AppCompatTextView txtBranchNameError,
            @NonNull AppCompatTextView txtIFSCError, @NonNull AppCompatTextView txtNoteError,
            @NonNull AppCompatTextView txtReEnterAccountError,
            @NonNull AppCompatTextView txtReasonError) {
        this.rootView = rootView;
        this.appCompatTextView27 = appCompatTextView27;
        this.btnWithdraw = btnWithdraw;
        this.constraintReason = constraintReason;
        this.editAccNumber = editAccNumber;
        this.editBankBranch = editBankBranch;
        this.editBankName = editBankName;
        this.editBeneficiaryName = editBeneficiaryName;
        this.editIFSCCode = editIFSCCode;
        this.editNote = editNote;
        this.editReEnterAccNum = editReEnterAccNum;
        this.headerLayout = headerLayout;
        this.imgDropDown = imgDropDown;
        this.llAccountNumber = llAccountNumber;
        this.llBankBranch = llBankBranch;
        this.llBankName = llBankName;
        this.llBankNameError = llBankNameError;
        this.llBeneficiaryName = llBeneficiaryName;
        this.llBeneficiaryNameError = llBeneficiaryNameError;
        this.llBranchNameError = llBranchNameError;
        this.llFName = llFName;
        this.llField = llField;
        this.llIFSCCode = llIFSCCode;
        this.llIFSCError = llIFSCError;
        this.llNote = llNote;
        this.llNoteError = llNoteError;
        this.llReAccountNumber = llReAccountNumber;
        this.llReEnterAccNum = llReEnterAccNum;
        this.llReasonError = llReasonError;
        this.spinnerReason = spinnerReason;
        this.txtAccountNumberError = txtAccountNumberError;
        this.txtBannkNameError = txtBannkNameError;
        this.txtBeneficiaryNameError = txtBeneficiaryNameError;
        this.txtBranchNameError = txtBranchNameError;
        this.txtIFSCError = txtIFSCError;
        this.txtNoteError = txtNoteError;
        this.txtReEnterAccountError = txtReEnterAccountError;
        this.txtReasonError = txtReasonError;
    }

    /**
     * Narrows the ViewBinding return type to LinearLayoutCompat, so callers need no cast. bind has
     * already cast this same object, so a layout whose root has another type fails there, not
     * here.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so LayoutInflater does not turn the root's layout_ attributes from
     * the XML into LayoutParams. Use the three-argument form when the view will sit in a known
     * container.
     */
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed only so LayoutInflater can build fitting LayoutParams for the root.
     * Inflation always uses attachToRoot false, whatever attachToParent says.
     */
    @NonNull
    public static FragmentWithdrawMoneyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot true, LayoutInflater would return the parent instead of the new root,
        // and bind would then search the wrong tree. Inflating detached and adding the view by
        // hand afterwards keeps root pointing at the layout's own top view.
        View root = inflater.inflate(R.layout.fragment_withdraw_money, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true, and it dereferences parent, so that
            // combination requires a non-null parent.
            parent.addView(root);
        }
        // Binding happens after any attach, so when a view is missing the exception is thrown
        // while the root is already inside parent.
        return bind(root);
    }

    /**
     * Works on any view whose tree matches this layout, such as a root inflated elsewhere, and
     * does no inflation itself. Lookups run in a fixed order and stop at the first failure, so
     * only one id is reported even when several views are missing.
     */
    @NonNull
    public static FragmentWithdrawMoneyBinding bind(@NonNull View rootView) {
        // Declared outside the labelled block so that after a break it still holds the id of the
        // view just found missing.
        int id;
        // Each failed check breaks out of this block, skipping the constructor call and falling
        // through to the exception below. Success leaves only through the return.
        missingId: {
            // Each step stores the id before its lookup, so the value left in id matches the
            // failed lookup. ViewBindings.findChildViewById searches the root's descendants and
            // returns null when none has the id. Its generic result is assigned to the declared
            // widget type, so a view of another class under this id raises ClassCastException
            // rather than the missing-view error.
            id = R.id.appCompatTextView27;
            AppCompatTextView appCompatTextView27 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView27 == null) {
                break missingId;
            }

            id = R.id.btnWithdraw;
            AppCompatButton btnWithdraw = ViewBindings.findChildViewById(rootView, id);
            if (btnWithdraw == null) {
                break missingId;
            }

            id = R.id.constraintReason;
            ConstraintLayout constraintReason = ViewBindings.findChildViewById(rootView, id);
            if (constraintReason == null) {
                break missingId;
            }

            id = R.id.editAccNumber;
            AppCompatEditText editAccNumber = ViewBindings.findChildViewById(rootView, id);
            if (editAccNumber == null) {
                break missingId;
            }

            id = R.id.editBankBranch;
            AppCompatEditText editBankBranch = ViewBindings.findChildViewById(rootView, id);
            if (editBankBranch == null) {
                break missingId;
            }

            id = R.id.editBankName;
            AppCompatEditText editBankName = ViewBindings.findChildViewById(rootView, id);
            if (editBankName == null) {
                break missingId;
            }

            id = R.id.editBeneficiaryName;
            AppCompatEditText editBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
            if (editBeneficiaryName == null) {
                break missingId;
            }

            id = R.id.editIFSCCode;
            AppCompatEditText editIFSCCode = ViewBindings.findChildViewById(rootView, id);
            if (editIFSCCode == null) {
                break missingId;
            }

            id = R.id.editNote;
            AppCompatEditText editNote = ViewBindings.findChildViewById(rootView, id);
            if (editNote == null) {
                break missingId;
            }

            id = R.id.editReEnterAccNum;
            AppCompatEditText editReEnterAccNum = ViewBindings.findChildViewById(rootView, id);
            if (editReEnterAccNum == null) {
                break missingId;
            }

            // The included header is fetched as a plain View, because its own binding, not this
            // class, knows the views inside it.
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // Delegates to HeaderLayoutBinding.bind, which throws its own NullPointerException
            // naming the header's inner id. That error escapes from here before any of the lookups
            // below are tried.
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.imgDropDown;
            AppCompatImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
            if (imgDropDown == null) {
                break missingId;
            }

            id = R.id.llAccountNumber;
            LinearLayoutCompat llAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (llAccountNumber == null) {
                break missingId;
            }

            id = R.id.llBankBranch;
            LinearLayoutCompat llBankBranch = ViewBindings.findChildViewById(rootView, id);
            if (llBankBranch == null) {
                break missingId;
            }

            id = R.id.llBankName;
            LinearLayoutCompat llBankName = ViewBindings.findChildViewById(rootView, id);
            if (llBankName == null) {
                break missingId;
            }

            id = R.id.llBankNameError;
            LinearLayoutCompat llBankNameError = ViewBindings.findChildViewById(rootView, id);
            if (llBankNameError == null) {
                break missingId;
            }

            id = R.id.llBeneficiaryName;
            LinearLayoutCompat llBeneficiaryName = ViewBindings.findChildViewById(rootView, id);
            if (llBeneficiaryName == null) {
                break missingId;
            }

            id = R.id.llBeneficiaryNameError;
            LinearLayoutCompat llBeneficiaryNameError = ViewBindings.findChildViewById(rootView, id);
            if (llBeneficiaryNameError == null) {
                break missingId;
            }

            id = R.id.llBranchNameError;
            LinearLayoutCompat llBranchNameError = ViewBindings.findChildViewById(rootView, id);
            if (llBranchNameError == null) {
                break missingId;
            }

            id = R.id.llFName;
            LinearLayoutCompat llFName = ViewBindings.findChildViewById(rootView, id);
            if (llFName == null) {
                break missingId;
            }

            id = R.id.llField;
            LinearLayoutCompat llField = ViewBindings.findChildViewById(rootView, id);
            if (llField == null) {
                break missingId;
            }

            id = R.id.llIFSCCode;
            LinearLayoutCompat llIFSCCode = ViewBindings.findChildViewById(rootView, id);
            if (llIFSCCode == null) {
                break missingId;
            }

            id = R.id.llIFSCError;
            LinearLayoutCompat llIFSCError = ViewBindings.findChildViewById(rootView, id);
            if (llIFSCError == null) {
                break missingId;
            }

            id = R.id.llNote;
            LinearLayoutCompat llNote = ViewBindings.findChildViewById(rootView, id);
            if (llNote == null) {
                break missingId;
            }

            id = R.id.llNoteError;
            LinearLayoutCompat llNoteError = ViewBindings.findChildViewById(rootView, id);
            if (llNoteError == null) {
                break missingId;
            }

            id = R.id.llReAccountNumber;
            LinearLayoutCompat llReAccountNumber = ViewBindings.findChildViewById(rootView, id);
            if (llReAccountNumber == null) {
                break missingId;
            }

            id = R.id.llReEnterAccNum;
            LinearLayoutCompat llReEnterAccNum = ViewBindings.findChildViewById(rootView, id);
            if (llReEnterAccNum == null) {
                break missingId;
            }

            id = R.id.llReasonError;
            LinearLayoutCompat llReasonError = ViewBindings.findChildViewById(rootView, id);
            if (llReasonError == null) {
                break missingId;
            }

            id = R.id.spinnerReason;
            MultiSelectSpinnerView spinnerReason = ViewBindings.findChildViewById(rootView, id);
            if (spinnerReason == null) {
                break missingId;
            }

            id = R.id.txtAccountNumberError;
            AppCompatTextView txtAccountNumberError = ViewBindings.findChildViewById(rootView, id);
            if (txtAccountNumberError == null) {
                break missingId;
            }

            id = R.id.txtBannkNameError;
            AppCompatTextView txtBannkNameError = ViewBindings.findChildViewById(rootView, id);
            if (txtBannkNameError == null) {
                break missingId;
            }

            id = R.id.txtBeneficiaryNameError;
            AppCompatTextView txtBeneficiaryNameError = ViewBindings.findChildViewById(rootView, id);
            if (txtBeneficiaryNameError == null) {
                break missingId;
            }

            id = R.id.txtBranchNameError;
            AppCompatTextView txtBranchNameError = ViewBindings.findChildViewById(rootView, id);
            if (txtBranchNameError == null) {
                break missingId;
            }

            id = R.id.txtIFSCError;
            AppCompatTextView txtIFSCError = ViewBindings.findChildViewById(rootView, id);
            if (txtIFSCError == null) {
                break missingId;
            }

            id = R.id.txtNoteError;
            AppCompatTextView txtNoteError = ViewBindings.findChildViewById(rootView, id);
            if (txtNoteError == null) {
                break missingId;
            }

            id = R.id.txtReEnterAccountError;
            AppCompatTextView txtReEnterAccountError = ViewBindings.findChildViewById(rootView, id);
            if (txtReEnterAccountError == null) {
                break missingId;
            }

            id = R.id.txtReasonError;
            AppCompatTextView txtReasonError = ViewBindings.findChildViewById(rootView, id);
            if (txtReasonError == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat only now, after every lookup has succeeded. A
            // layout whose top view has another type therefore throws ClassCastException instead
            // of the missing-view error. Arguments must follow the constructor's exact order, and
            // many share a type, so swapping two of the same class would compile but bind the
            // wrong views.
            return new FragmentWithdrawMoneyBinding((LinearLayoutCompat) rootView,
                    appCompatTextView27, btnWithdraw, constraintReason, editAccNumber,
                    editBankBranch, editBankName, editBeneficiaryName, editIFSCCode, editNote,
                    editReEnterAccNum, binding_headerLayout, imgDropDown, llAccountNumber,
                    llBankBranch, llBankName, llBankNameError, llBeneficiaryName,
                    llBeneficiaryNameError, llBranchNameError, llFName, llField, llIFSCCode,
                    llIFSCError, llNote, llNoteError, llReAccountNumber, llReEnterAccNum,
                    llReasonError, spinnerReason, txtAccountNumberError, txtBannkNameError,
                    txtBeneficiaryNameError, txtBranchNameError, txtIFSCError, txtNoteError,
                    txtReEnterAccountError, txtReasonError);
        }
        // getResourceName turns the numeric id into its package:type/name form, such as
        // in.albeza.mybyk:id/btnWithdraw, so the message points to the missing view in the
        // layout.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is 'Missing required view with ID: ' followed by the resource name. Because
        // the exception is an unchecked NullPointerException, callers see it as a crash during
        // inflate or bind rather than as a checked error.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
