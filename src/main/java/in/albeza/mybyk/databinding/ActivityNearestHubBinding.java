/*
 * Gives typed access to the nearest-hub layout, whose root is a CoordinatorLayout. The layout
 * holds two ConstraintLayout sheets, a search row, a RecyclerView, a request button, and two
 * included layouts wrapped in their own bindings. Both inflate overloads end in bind. bind checks
 * thirteen ids in a fixed order and builds the instance through the private constructor only when
 * all are present, so no field is ever null. If any id is absent, it throws a NullPointerException
 * naming the first one missing.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityNearestHubBinding implements ViewBinding {
    /**
     * Typed as CoordinatorLayout, so getRoot hands callers the concrete root type without a cast.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView5;

    @NonNull
    public final AppCompatTextView appCompatTextView;

    @NonNull
    public final ConstraintLayout bottomSheetHub;

    @NonNull
    public final ConstraintLayout bottomSheetNoHub;

    @NonNull
    public final AppCompatButton btnRequestHub;

    @NonNull
    public final LinearLayoutCompat cvSearchBike;

    @NonNull
    public final AppCompatTextView editSearchBike;

    /**
     * A binding object for an included layout rather than a View; its inner views are reached
     * through that binding's own fields.
     */
    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final AppCompatImageView imgSearch;

    @NonNull
    public final AppCompatImageView imgUpArrow;

    @NonNull
    public final InternetEmptyBinding lyInternet;

    @NonNull
    public final RecyclerView rcHub;

    @NonNull
    public final AppCompatTextView txtUnavailableHub;

    /**
     * Private, so bind is the only way to build an instance, and every argument has passed its
     * null check. Arguments are positional, and several share a type: swapping two
     * AppCompatImageView or ConstraintLayout arguments would still compile but bind the wrong
     * views.
     */
    private ActivityNearestHubBinding(@NonNull CoordinatorLayout rootView,
            @NonNull AppCompatImageView appCompatImageView5,
            @NonNull AppCompatTextView appCompatTextView,
            @NonNull ConstraintLayout bottomSheetHub,
            @NonNull ConstraintLayout bottomSheetNoHub, @NonNull AppCompatButton btnRequestHub,
            @NonNull LinearLayoutCompat cvSearchBike, @NonNull AppCompatTextView editSearchBike,
            @NonNull HeaderLayoutBinding headerLayout, @NonNull AppCompatImageView imgSearch,
            @NonNull AppCompatImageView imgUpArrow, @NonNull InternetEmptyBinding lyInternet,
            @NonNull RecyclerView rcHub, @NonNull AppCompatTextView txtUnavailableHub) {
        this.rootView = rootView;
        this.appCompatImageView5 = appCompatImageView5;
        this.appCompatTextView = appCompatTextView;
        this.bottomSheetHub = bottomSheetHub;
        this.bottomSheetNoHub = bottomSheetNoHub;
        this.btnRequestHub = btnRequestHub;
        this.cvSearchBike = cvSearchBike;
        this.editSearchBike = editSearchBike;
        this.headerLayout = headerLayout;
        this.imgSearch = imgSearch;
        this.imgUpArrow = imgUpArrow;
        this.lyInternet = lyInternet;
        this.rcHub = rcHub;
        this.txtUnavailableHub = txtUnavailableHub;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNearestHubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNearestHubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root itself; addView does it below when asked, so
        // attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_nearest_hub, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNearestHubBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // The lookups run in the order of their id names: appCompatImageView5 first,
        // txtUnavailableHub last. When several views are absent, the error names the earliest one
        // in this sequence.
        missingId: {
            id = R.id.appCompatImageView5;
            // findChildViewById returns a generic type, so the assignment casts the result. A view
            // of a different class under this id would throw ClassCastException here rather than
            // take the missing-view path.
            AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView5 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView;
            AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView == null) {
                break missingId;
            }

            id = R.id.bottomSheetHub;
            ConstraintLayout bottomSheetHub = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetHub == null) {
                break missingId;
            }

            id = R.id.bottomSheetNoHub;
            ConstraintLayout bottomSheetNoHub = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetNoHub == null) {
                break missingId;
            }

            id = R.id.btnRequestHub;
            AppCompatButton btnRequestHub = ViewBindings.findChildViewById(rootView, id);
            if (btnRequestHub == null) {
                break missingId;
            }

            id = R.id.cvSearchBike;
            LinearLayoutCompat cvSearchBike = ViewBindings.findChildViewById(rootView, id);
            if (cvSearchBike == null) {
                break missingId;
            }

            id = R.id.editSearchBike;
            AppCompatTextView editSearchBike = ViewBindings.findChildViewById(rootView, id);
            if (editSearchBike == null) {
                break missingId;
            }

            id = R.id.header_layout;
            // An included layout is fetched as a plain View, because only its own binding knows
            // its root type. It is wrapped right after the null check.
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.imgSearch;
            AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.imgUpArrow;
            AppCompatImageView imgUpArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgUpArrow == null) {
                break missingId;
            }

            id = R.id.lyInternet;
            // Same pattern as the header: fetched as a View, then handed to
            // InternetEmptyBinding.bind.
            View lyInternet = ViewBindings.findChildViewById(rootView, id);
            if (lyInternet == null) {
                break missingId;
            }
            InternetEmptyBinding binding_lyInternet = InternetEmptyBinding.bind(lyInternet);

            id = R.id.rcHub;
            RecyclerView rcHub = ViewBindings.findChildViewById(rootView, id);
            if (rcHub == null) {
                break missingId;
            }

            id = R.id.txtUnavailableHub;
            AppCompatTextView txtUnavailableHub = ViewBindings.findChildViewById(rootView, id);
            if (txtUnavailableHub == null) {
                break missingId;
            }

            // All thirteen lookups succeeded by this point. The cast requires the layout root to
            // be a CoordinatorLayout.
            return new ActivityNearestHubBinding((CoordinatorLayout) rootView, appCompatImageView5,
                    appCompatTextView, bottomSheetHub, bottomSheetNoHub, btnRequestHub,
                    cvSearchBike, editSearchBike, binding_headerLayout, imgSearch, imgUpArrow,
                    binding_lyInternet, rcHub, txtUnavailableHub);
        }
        // For example, if every view up to btnRequestHub is found but cvSearchBike is absent, id
        // still equals R.id.cvSearchBike. The message then ends with a name of the form
        // package:id/cvSearchBike.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
