/*
 * Builds a typed set of references to the unlock_view_layout views: a button, an image and an info
 * text inside a NestedScrollView root. The inflate methods create the layout and delegate to bind.
 * bind finds each child by id and throws when one is missing. Otherwise it returns an object whose
 * fields are all non-null and fixed.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class UnlockViewLayoutBinding implements ViewBinding {
    @NonNull
    private final NestedScrollView rootView;

    @NonNull
    public final AppCompatButton btnEndRideAgain;

    @NonNull
    public final AppCompatImageView imgErrorUnlockView;

    @NonNull
    public final AppCompatTextView txtInfo;

    private UnlockViewLayoutBinding(@NonNull NestedScrollView rootView,
            @NonNull AppCompatButton btnEndRideAgain,
            @NonNull AppCompatImageView imgErrorUnlockView,
            @NonNull AppCompatTextView txtInfo) {
        this.rootView = rootView;
        this.btnEndRideAgain = btnEndRideAgain;
        this.imgErrorUnlockView = imgErrorUnlockView;
        this.txtInfo = txtInfo;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static UnlockViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnlockViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false to the inflater and attaches afterwards, so the root handed to bind is the
        // NestedScrollView itself; passing attachToParent true with a null parent throws in
        // addView.
        View root = inflater.inflate(R.layout.unlock_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnlockViewLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // A missing view breaks out of this block with id still set to it. The lookups go
        // btnEndRideAgain, imgErrorUnlockView, txtInfo, so the first absent one in that order is
        // reported.
        missingId: {
            id = R.id.btnEndRideAgain;
            AppCompatButton btnEndRideAgain = ViewBindings.findChildViewById(rootView, id);
            if (btnEndRideAgain == null) {
                break missingId;
            }

            id = R.id.imgErrorUnlockView;
            AppCompatImageView imgErrorUnlockView = ViewBindings.findChildViewById(rootView, id);
            if (imgErrorUnlockView == null) {
                break missingId;
            }

            id = R.id.txtInfo;
            AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
            if (txtInfo == null) {
                break missingId;
            }

            // The root must be a NestedScrollView, or this cast throws a ClassCastException even
            // though all three children were found.
            return new UnlockViewLayoutBinding((NestedScrollView) rootView, btnEndRideAgain,
                    imgErrorUnlockView, txtInfo);
        }
        // Converts the failed id into its resource name for the exception message, rather than
        // returning a binding with a null field.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
