/*
 * Binds the home popup layout, whose root is a CardView holding one required ResizableImageView.
 * inflate loads R.layout.home_popup_left, and bind checks that the image is present before
 * building the object.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;
import in.albeza.mybyk.util.ResizableImageView;

public final class HomePopupLeftBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardImage;

    @NonNull
    public final ResizableImageView imgBroadcast;

    private HomePopupLeftBinding(@NonNull CardView rootView, @NonNull CardView cardImage,
            @NonNull ResizableImageView imgBroadcast) {
        this.rootView = rootView;
        this.cardImage = cardImage;
        this.imgBroadcast = imgBroadcast;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static HomePopupLeftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HomePopupLeftBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.home_popup_left, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HomePopupLeftBinding bind(@NonNull View rootView) {
        // cardImage is the root itself, cast rather than searched for, because findChildViewById
        // looks only below the root. The cast comes before the labelled block, so a non-CardView
        // root throws ClassCastException before any id is checked. Fields rootView and cardImage
        // then refer to the same object.
        CardView cardImage = (CardView) rootView;

        int id;
        missingId: {
            // The only required child. If it is absent, id still holds this value and the
            // exception below names it.
            id = R.id.imgBroadcast;
            ResizableImageView imgBroadcast = ViewBindings.findChildViewById(rootView, id);
            if (imgBroadcast == null) {
                break missingId;
            }

            return new HomePopupLeftBinding((CardView) rootView, cardImage, imgBroadcast);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
