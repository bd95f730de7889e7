/*
 * Holds typed references to the popup_layout views: two buttons, an image and a message text.
 * inflate builds the tree from the layout resource, and bind checks each required child in a fixed
 * order before calling the private constructor. Because bind is the only path to an instance, any
 * returned binding has all four view fields non-null.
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

public final class PopupLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppCompatButton btnOk;

    public final AppCompatButton btnStay;

    public final AppCompatImageView imgPopup;

    public final AppCompatTextView txtMsg;

    private PopupLayoutBinding(ConstraintLayout rootView, AppCompatButton btnOk, AppCompatButton btnStay,
                               AppCompatImageView imgPopup, AppCompatTextView txtMsg) {

        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnStay = btnStay;
        this.imgPopup = imgPopup;
        this.txtMsg = txtMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PopupLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given with attach false, so it can provide layout params while attaching
        // happens only through addView below; attachToParent true with a null parent fails at that
        // call.
        View root = inflater.inflate(R.layout.popup_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws naming the first missing child view.
     */
    public static PopupLayoutBinding bind(View root) {

        // missingId is set to the id about to be searched before each lookup, so a null result
        // drops straight to the throw with that id already stored. Example: btnOk is found but
        // btnStay is absent, so missingId is R.id.btnStay, the message names it, and imgPopup and
        // txtMsg are never searched.
        int missingId = R.id.btnOk;
        AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnOk);
        if (btnOk != null) {
            missingId = R.id.btnStay;
            AppCompatButton btnStay = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnStay);
            if (btnStay != null) {
                missingId = R.id.imgPopup;
                AppCompatImageView imgPopup = (AppCompatImageView) ViewBindings.findChildViewById(root, R.id.imgPopup);
                if (imgPopup != null) {
                    missingId = R.id.txtMsg;
                    AppCompatTextView txtMsg = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txtMsg);
                    if (txtMsg != null) {
                        // Reached only when all four lookups succeed; the root is cast to
                        // ConstraintLayout only here, so a root of another type fails after every
                        // child was found.
                        return new PopupLayoutBinding((ConstraintLayout) root, btnOk, btnStay, imgPopup, txtMsg);
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
