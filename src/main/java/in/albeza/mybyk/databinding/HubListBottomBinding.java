/*
 * Binds the hub bottom sheet layout. inflate loads R.layout.hub_list_bottom, and bind resolves a
 * text view, an up-arrow image and a RecyclerView under a ConstraintLayout root. The root is
 * exposed twice, through getRoot() and as bottomSheetHub, and both refer to one object, so a
 * change made through either affects the same view.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class HubListBottomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView appCompatTextView;

    @NonNull
    public final ConstraintLayout bottomSheetHub;

    @NonNull
    public final AppCompatImageView imgUpArrow;

    @NonNull
    public final RecyclerView rcHub;

    private HubListBottomBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull ConstraintLayout bottomSheetHub, @NonNull AppCompatImageView imgUpArrow,
            @NonNull RecyclerView rcHub) {
        this.rootView = rootView;
        this.appCompatTextView = appCompatTextView;
        this.bottomSheetHub = bottomSheetHub;
        this.imgUpArrow = imgUpArrow;
        this.rcHub = rcHub;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HubListBottomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HubListBottomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached, so root is the layout's ConstraintLayout rather than parent. When
        // attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.hub_list_bottom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HubListBottomBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.appCompatTextView;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                break missingId;
            }

            // bottomSheetHub is the root itself, cast without a lookup because findChildViewById
            // searches only descendants. It needs no null check since rootView is non-null. If the
            // root is not a ConstraintLayout, the cast throws ClassCastException before imgUpArrow
            // and rcHub are looked up.
            ConstraintLayout bottomSheetHub = (ConstraintLayout) rootView;

            id = R.id.imgUpArrow;
            AppCompatImageView imgUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgUpArrow == null) {
                break missingId;
            }

            id = R.id.rcHub;
            // Only the RecyclerView reference is bound here; this class sets no adapter or layout
            // manager on it.
            RecyclerView rcHub = ViewBindings.findChildViewById(rootView, id);
            if (rcHub == null) {
                break missingId;
            }

            return new HubListBottomBinding((ConstraintLayout) rootView, appCompatTextView,
                    bottomSheetHub, imgUpArrow, rcHub);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
