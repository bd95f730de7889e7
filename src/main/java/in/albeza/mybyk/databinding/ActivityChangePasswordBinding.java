/*
 * Holds typed references to the widgets of the activity_change_password layout, whose root is a
 * LinearLayoutCompat. Both inflate overloads inflate that layout and pass its root to bind. bind
 * finds every child by resource ID, wraps the three included layouts in their own binding objects,
 * and hands everything to the private constructor. An instance therefore exists only when every
 * looked-up view was present; otherwise bind throws, naming the first missing ID. Once built, the
 * references are final and the class keeps no other state.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;

import in.albeza.mybyk.R;

/**
 * Each public field is final and non-null, and bind builds no instance when any lookup fails, so
 * callers may use the fields without null checks.
 */
public final class ActivityChangePasswordBinding implements ViewBinding {
    /**
     * The layout's top-level view; it is private and exposed only through getRoot.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatButton btnChangePassword;

    @NonNull
    public final AppCompatEditText editConfirmNewPass;

    @NonNull
    public final AppCompatEditText editCurrPass;

    @NonNull
    public final AppCompatEditText editNewPass;

    /**
     * Not a raw view: a binding object for the included header layout, whose own widgets are
     * reached through it.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final ImageView imgCapitalLetter;

    @NonNull
    public final ImageView imgCharacterSize;

    @NonNull
    public final ImageView imgDigitLength;

    @NonNull
    public final ImageView imgSpecialChar;

    /**
     * Like headerLayout, this field and layoutInternetProfile hold binding objects for included
     * layouts rather than views.
     */
    @NonNull
    public final EmptyLayoutBinding layoutEmptyProfile;

    @NonNull
    public final InternetEmptyBinding layoutInternetProfile;

    /**
     * The field name copies its resource ID, R.id.linearConfrimPasswordError, spelling included;
     * bind looks the view up by that ID.
     */
    @NonNull
    public final LinearLayoutCompat linearConfrimPasswordError;

    @NonNull
    public final LinearLayoutCompat linearCurrentPasswordError;

    @NonNull
    public final LinearLayoutCompat linearNewPasswordError;

    @NonNull
    public final LinearLayoutCompat linearPasswordError;

    @NonNull
    public final NestedScrollView nestedScrollView;

    @NonNull
    public final AppCompatTextView txtCapitalLetter;

    @NonNull
    public final AppCompatTextView txtChangePass;

    @NonNull
    public final AppCompatTextView txtCharacterSize;

    @NonNull
    public final AppCompatTextView txtConPassError;

    @NonNull
    public final AppCompatTextView txtConfirmNewPass;

    @NonNull
    public final AppCompatTextView txtCurrPass;

    @NonNull
    public final AppCompatTextView txtCurrentPassError;

    @NonNull
    public final AppCompatTextView txtDigitLength;

    /**
     * The three TextInputLayout fields are bound under IDs of their own, separately from
     * editCurrPass, editNewPass and editConfirmNewPass.
     */
    @NonNull
    public final TextInputLayout txtInputConfNewPass;

    @NonNull
    public final TextInputLayout txtInputCurrPass;

    @NonNull
    public final TextInputLayout txtInputNewPass;

    @NonNull
    public final AppCompatTextView txtNewPass;

    @NonNull
    public final AppCompatTextView txtNewPassError;

    @NonNull
    public final AppCompatTextView txtPassError;

    @NonNull
    public final AppCompatTextView txtSpecialChar;

    /**
     * Private, so bind is the only way to create an instance. Parameters follow the field order,
     * and many share AppCompatTextView or LinearLayoutCompat. Swapping two arguments in the call
     * at the end of bind would therefore compile and silently bind the wrong widget to a field.
     */
    private ActivityChangePasswordBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatButton btnChangePassword, @NonNull AppCompatEditText editConfirmNewPass,
            @NonNull AppCompatEditText editCurrPass, @NonNull AppCompatEditText editNewPass,
            @NonNull HeaderLayoutBinding headerLayout, @NonNull ImageView imgCapitalLetter,
            @NonNull ImageView imgCharacterSize, @NonNull ImageView imgDigitLength, @NonNull ImageView imgSpecialChar,
            @NonNull EmptyLayoutBinding layoutEmptyProfile, @NonNull InternetEmptyBinding layoutInternetProfile,
            @NonNull LinearLayoutCompat linearConfrimPasswordError,
            @NonNull LinearLayoutCompat linearCurrentPasswordError,
            @NonNull LinearLayoutCompat linearNewPasswordError, @NonNull LinearLayoutCompat linearPasswordError,
            @NonNull NestedScrollView nestedScrollView, @NonNull AppCompatTextView txtCapitalLetter,
            @NonNull AppCompatTextView txtChangePass, @NonNull AppCompatTextView txtCharacterSize,
            @NonNull AppCompatTextView txtConPassError, @NonNull AppCompatTextView txtConfirmNewPass,
            @NonNull AppCompatTextView txtCurrPass, @NonNull AppCompatTextView txtCurrentPassError,
            @NonNull AppCompatTextView txtDigitLength, @NonNull TextInputLayout txtInputConfNewPass,
            @NonNull TextInputLayout txtInputCurrPass, @NonNull TextInputLayout txtInputNewPass,
            @NonNull AppCompatTextView txtNewPass, @NonNull AppCompatTextView txtNewPassError,
            @NonNull AppCompatTextView txtPassError, @NonNull AppCompatTextView txtSpecialChar) {
        // Stores each argument as it is; no field is checked here, since bind has already rejected
        // every null lookup.
        this.rootView = rootView;
        this.btnChangePassword = btnChangePassword;
        this.editConfirmNewPass = editConfirmNewPass;
        this.editCurrPass = editCurrPass;
        this.editNewPass = editNewPass;
        this.headerLayout = headerLayout;
        this.imgCapitalLetter = imgCapitalLetter;
        this.imgCharacterSize = imgCharacterSize;
        this.imgDigitLength = imgDigitLength;
        this.imgSpecialChar = imgSpecialChar;
        this.layoutEmptyProfile = layoutEmptyProfile;
        this.layoutInternetProfile = layoutInternetProfile;
        this.linearConfrimPasswordError = linearConfrimPasswordError;
        this.linearCurrentPasswordError = linearCurrentPasswordError;
        this.linearNewPasswordError = linearNewPasswordError;
        this.linearPasswordError = linearPasswordError;
        this.nestedScrollView = nestedScrollView;
        this.txtCapitalLetter = txtCapitalLetter;
        this.txtChangePass = txtChangePass;
        this.txtCharacterSize = txtCharacterSize;
        this.txtConPassError = txtConPassError;
        this.txtConfirmNewPass = txtConfirmNewPass;
        this.txtCurrPass = txtCurrPass;
        this.txtCurrentPassError = txtCurrentPassError;
        this.txtDigitLength = txtDigitLength;
        this.txtInputConfNewPass = txtInputConfNewPass;
        this.txtInputCurrPass = txtInputCurrPass;
        this.txtInputNewPass = txtInputNewPass;
        this.txtNewPass = txtNewPass;
        this.txtNewPassError = txtNewPassError;
        this.txtPassError = txtPassError;
        this.txtSpecialChar = txtSpecialChar;
    }

    /**
     * Returns the same view bind received, typed as LinearLayoutCompat instead of plain View.
     */
    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * For a root with no parent: the inflater gets no parent to take layout parameters from, and
     * nothing is attached.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater only so the new root receives layout parameters that
     * match it; attachment is done here afterwards with addView. attachToParent true requires a
     * non-null parent, because addView is then called on it.
     */
    @NonNull
    public static ActivityChangePasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With false the inflater returns the layout's own root; with true it would return the
        // parent instead, which is not the view bind expects.
        View root = inflater.inflate(R.layout.activity_change_password, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, but bind searches only below root, so attaching does
            // not change which views it finds.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view already inflated from activity_change_password. It must be a
     * LinearLayoutCompat, because the constructor call casts it, and it must contain a view for
     * each ID looked up below.
     */
    @NonNull
    public static ActivityChangePasswordBinding bind(@NonNull View rootView) {
        // Required views are looked up in order; the first missing one is reported by its ID.
        int id;
        // A null lookup breaks out of this labeled block with id still set to the ID just
        // searched. The only normal exit from the block is the return at its end, so falling out
        // of it always means a view was missing.
        missingId: {
            // Lookups run in alphabetical order of ID, so when several views are absent the first
            // in that order is reported: with btnChangePassword and txtPassError both missing, the
            // message names btnChangePassword.
            id = R.id.btnChangePassword;
            // findChildViewById searches the views below rootView, not rootView itself. The
            // assignment carries an implicit cast, so a view of another class under this ID throws
            // ClassCastException instead of giving null.
            AppCompatButton btnChangePassword = ViewBindings.findChildViewById(rootView, id);
            if (btnChangePassword == null) {
                break missingId;
            }

            id = R.id.editConfirmNewPass;
            AppCompatEditText editConfirmNewPass = ViewBindings.findChildViewById(rootView, id);
            if (editConfirmNewPass == null) {
                break missingId;
            }

            id = R.id.editCurrPass;
            AppCompatEditText editCurrPass = ViewBindings.findChildViewById(rootView, id);
            if (editCurrPass == null) {
                break missingId;
            }

            id = R.id.editNewPass;
            AppCompatEditText editNewPass = ViewBindings.findChildViewById(rootView, id);
            if (editNewPass == null) {
                break missingId;
            }

            // The included header's root is found by ID like any other view; its ID is spelled
            // with an underscore, unlike the field.
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            // The nested binding is created as soon as its root is found, before any later lookup
            // runs.
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.imgCapitalLetter;
            ImageView imgCapitalLetter = ViewBindings.findChildViewById(rootView, id);
            if (imgCapitalLetter == null) {
                break missingId;
            }

            id = R.id.imgCharacterSize;
            ImageView imgCharacterSize = ViewBindings.findChildViewById(rootView, id);
            if (imgCharacterSize == null) {
                break missingId;
            }

            id = R.id.imgDigitLength;
            ImageView imgDigitLength = ViewBindings.findChildViewById(rootView, id);
            if (imgDigitLength == null) {
                break missingId;
            }

            id = R.id.imgSpecialChar;
            ImageView imgSpecialChar = ViewBindings.findChildViewById(rootView, id);
            if (imgSpecialChar == null) {
                break missingId;
            }

            id = R.id.layoutEmptyProfile;
            View layoutEmptyProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmptyProfile == null) {
                break missingId;
            }
            // Same two-step pattern as the header: find the included root, then wrap it.
            // layoutInternetProfile below does the same with InternetEmptyBinding.
            EmptyLayoutBinding binding_layoutEmptyProfile = EmptyLayoutBinding.bind(layoutEmptyProfile);

            id = R.id.layoutInternetProfile;
            View layoutInternetProfile = ViewBindings.findChildViewById(rootView, id);
            if (layoutInternetProfile == null) {
                break missingId;
            }
            InternetEmptyBinding binding_layoutInternetProfile = InternetEmptyBinding.bind(layoutInternetProfile);

            id = R.id.linearConfrimPasswordError;
            LinearLayoutCompat linearConfrimPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (linearConfrimPasswordError == null) {
                break missingId;
            }

            id = R.id.linearCurrentPasswordError;
            LinearLayoutCompat linearCurrentPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (linearCurrentPasswordError == null) {
                break missingId;
            }

            id = R.id.linearNewPasswordError;
            LinearLayoutCompat linearNewPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (linearNewPasswordError == null) {
                break missingId;
            }

            id = R.id.linearPasswordError;
            LinearLayoutCompat linearPasswordError = ViewBindings.findChildViewById(rootView, id);
            if (linearPasswordError == null) {
                break missingId;
            }

            id = R.id.nestedScrollView;
            NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
            if (nestedScrollView == null) {
                break missingId;
            }

            id = R.id.txtCapitalLetter;
            AppCompatTextView txtCapitalLetter = ViewBindings.findChildViewById(rootView, id);
            if (txtCapitalLetter == null) {
                break missingId;
            }

            id = R.id.txtChangePass;
            AppCompatTextView txtChangePass = ViewBindings.findChildViewById(rootView, id);
            if (txtChangePass == null) {
                break missingId;
            }

            id = R.id.txtCharacterSize;
            AppCompatTextView txtCharacterSize = ViewBindings.findChildViewById(rootView, id);
            if (txtCharacterSize == null) {
                break missingId;
            }

            id = R.id.txtConPassError;
            AppCompatTextView txtConPassError = ViewBindings.findChildViewById(rootView, id);
            if (txtConPassError == null) {
                break missingId;
            }

            id = R.id.txtConfirmNewPass;
            AppCompatTextView txtConfirmNewPass = ViewBindings.findChildViewById(rootView, id);
            if (txtConfirmNewPass == null) {
                break missingId;
            }

            id = R.id.txtCurrPass;
            AppCompatTextView txtCurrPass = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrPass == null) {
                break missingId;
            }

            id = R.id.txtCurrentPassError;
            AppCompatTextView txtCurrentPassError = ViewBindings.findChildViewById(rootView, id);
            if (txtCurrentPassError == null) {
                break missingId;
            }

            id = R.id.txtDigitLength;
            AppCompatTextView txtDigitLength = ViewBindings.findChildViewById(rootView, id);
            if (txtDigitLength == null) {
                break missingId;
            }

            // The TextInputLayout lookups use the same implicit cast as the rest, so each ID must
            // name a TextInputLayout in the layout.
            id = R.id.txtInputConfNewPass;
            TextInputLayout txtInputConfNewPass = ViewBindings.findChildViewById(rootView, id);
            if (txtInputConfNewPass == null) {
                break missingId;
            }

            id = R.id.txtInputCurrPass;
            TextInputLayout txtInputCurrPass = ViewBindings.findChildViewById(rootView, id);
            if (txtInputCurrPass == null) {
                break missingId;
            }

            id = R.id.txtInputNewPass;
            TextInputLayout txtInputNewPass = ViewBindings.findChildViewById(rootView, id);
            if (txtInputNewPass == null) {
                break missingId;
            }

            id = R.id.txtNewPass;
            AppCompatTextView txtNewPass = ViewBindings.findChildViewById(rootView, id);
            if (txtNewPass == null) {
                break missingId;
            }

            id = R.id.txtNewPassError;
            AppCompatTextView txtNewPassError = ViewBindings.findChildViewById(rootView, id);
            if (txtNewPassError == null) {
                break missingId;
            }

            id = R.id.txtPassError;
            AppCompatTextView txtPassError = ViewBindings.findChildViewById(rootView, id);
            if (txtPassError == null) {
                break missingId;
            }

            // Last lookup; passing it means every required view exists and the method will return.
            id = R.id.txtSpecialChar;
            AppCompatTextView txtSpecialChar = ViewBindings.findChildViewById(rootView, id);
            if (txtSpecialChar == null) {
                break missingId;
            }

            // Reached only when no lookup failed. The cast throws ClassCastException if the root
            // is not a LinearLayoutCompat, and the arguments must stay in the constructor's
            // parameter order.
            return new ActivityChangePasswordBinding((LinearLayoutCompat) rootView, btnChangePassword,
                    editConfirmNewPass, editCurrPass, editNewPass, binding_headerLayout, imgCapitalLetter,
                    imgCharacterSize, imgDigitLength, imgSpecialChar, binding_layoutEmptyProfile,
                    binding_layoutInternetProfile, linearConfrimPasswordError, linearCurrentPasswordError,
                    linearNewPasswordError, linearPasswordError, nestedScrollView, txtCapitalLetter, txtChangePass,
                    txtCharacterSize, txtConPassError, txtConfirmNewPass, txtCurrPass, txtCurrentPassError,
                    txtDigitLength, txtInputConfNewPass, txtInputCurrPass, txtInputNewPass, txtNewPass, txtNewPassError,
                    txtPassError, txtSpecialChar);
        }
        // id still holds the ID of the failed lookup, and getResourceName turns it into the full
        // name. For example, it gives in.albeza.mybyk:id/editNewPass when that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning a binding with a null field, which keeps the non-null
        // promise of every public field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
