/*
 * Builds a typed set of references to the four views of the trip_process_warning_layout: two
 * buttons, an image and a message text. The inflate methods create the layout and pass its root to
 * bind. bind looks up each view by id and throws if any is missing or the root is not a
 * ConstraintLayout. Without that failure, it returns an object whose fields never change.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Every field is set once by the private constructor, which only bind calls after all four lookups
 * succeed.
 */
public final class TripProcessWarningLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatButton btnOk;

    @NonNull
    public final AppCompatButton btnStay;

    @NonNull
    public final AppCompatImageView imgPopup;

    @NonNull
    public final AppCompatTextView txtMsg;

    private TripProcessWarningLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatButton btnOk, @NonNull AppCompatButton btnStay,
            @NonNull AppCompatImageView imgPopup, @NonNull AppCompatTextView txtMsg) {
        this.rootView = rootView;
        this.btnOk = btnOk;
        this.btnStay = btnStay;
        this.imgPopup = imgPopup;
        this.txtMsg = txtMsg;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripProcessWarningLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TripProcessWarningLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false and, when asked, adds the root by hand, so bind
        // always receives the layout's own root; a null parent with attachToParent true fails in
        // addView.
        View root = inflater.inflate(R.layout.trip_process_warning_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripProcessWarningLayoutBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // The lookups run in the order btnOk, btnStay, imgPopup, txtMsg; on a break, id holds the
        // first one that was not found.
        missingId: {
            id = R.id.btnOk;
            AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
            if (btnOk == null) {
                break missingId;
            }

            id = R.id.btnStay;
            AppCompatButton btnStay = ViewBindings.findChildViewById(rootView, id);
            if (btnStay == null) {
                break missingId;
            }

            id = R.id.imgPopup;
            AppCompatImageView imgPopup = ViewBindings.findChildViewById(rootView, id);
            if (imgPopup == null) {
                break missingId;
            }

            id = R.id.txtMsg;
            AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
            if (txtMsg == null) {
                break missingId;
            }

            // Reached only when all four views were found; a root of any type other than
            // ConstraintLayout throws a ClassCastException here.
            return new TripProcessWarningLayoutBinding((ConstraintLayout) rootView, btnOk, btnStay,
                    imgPopup, txtMsg);
        }
        // The resource name of the missing id goes into the NullPointerException message, so the
        // failure names the view that is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
