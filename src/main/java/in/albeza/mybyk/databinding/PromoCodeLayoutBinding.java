/*
 * Holds typed references to the promo_code_layout views: a button, a Lottie animation view and a
 * message text. inflate builds the tree from the layout resource and hands it to bind, which
 * checks the three children in a fixed order. bind is the only caller of the private constructor,
 * so any binding it returns has every field non-null.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import in.albeza.mybyk.R;

public final class PromoCodeLayoutBinding implements ViewBinding {

    private final ConstraintLayout rootView;

    public final AppCompatButton btnOk;

    public final LottieAnimationView lottieAnimationView;

    public final AppCompatTextView txtMsg;

    private PromoCodeLayoutBinding(ConstraintLayout rootView, AppCompatButton btnOk,
                                   LottieAnimationView lottieAnimationView, AppCompatTextView txtMsg) {

        this.rootView = rootView;
        this.btnOk = btnOk;
        this.lottieAnimationView = lottieAnimationView;
        this.txtMsg = txtMsg;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static PromoCodeLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromoCodeLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params because attach is false here; attaching happens only
        // through addView below, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.promo_code_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws naming the first missing child view.
     */
    public static PromoCodeLayoutBinding bind(View root) {

        // Each lookup first records its id in missingId, so the first null result leaves that id
        // for the error message. Example: btnOk is found but lottieAnimationView is not, so
        // missingId is R.id.lottieAnimationView, the message names it, and txtMsg is never
        // searched.
        int missingId = R.id.btnOk;
        AppCompatButton btnOk = (AppCompatButton) ViewBindings.findChildViewById(root, R.id.btnOk);
        if (btnOk != null) {
            missingId = R.id.lottieAnimationView;
            LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(root,
                    R.id.lottieAnimationView);
            if (lottieAnimationView != null) {
                missingId = R.id.txtMsg;
                AppCompatTextView txtMsg = (AppCompatTextView) ViewBindings.findChildViewById(root, R.id.txtMsg);
                if (txtMsg != null) {
                    // Reached only after all three lookups return non-null; the ConstraintLayout
                    // cast of the root happens here and throws ClassCastException for any other
                    // root type.
                    return new PromoCodeLayoutBinding((ConstraintLayout) root, btnOk, lottieAnimationView, txtMsg);
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
