/*
 * Binds the rides screen layout and exposes typed fields for its search bar, filter controls,
 * scrolling ride list with a progress indicator, a single current-ride row, a shared header, and
 * the empty and offline placeholders. Both inflate overloads end in bind, which must find twelve
 * required children under the root before the private constructor stores them, with no partial
 * result. The fields are final and set once, so an instance always reflects the view tree it was
 * built from.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentMyridesBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    /**
     * Wrapped in its own binding so the row's inner views are reached as nested fields instead of
     * through further id lookups.
     */
    @NonNull
    public final RowRidesBinding currentRideView;

    @NonNull
    public final LinearLayoutCompat cvSearchBike;

    @NonNull
    public final SearchView editSearchBike;

    @NonNull
    public final EmptyLayoutBinding emptyLayout;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final AppCompatImageView imgFilter;

    @NonNull
    public final AppCompatImageView imgSearch;

    @NonNull
    public final InternetEmptyBinding internetLayout;

    @NonNull
    public final LinearLayoutCompat linearFilter;

    @NonNull
    public final NestedScrollView nestedRides;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView rvRideList;

    private FragmentMyridesBinding(@NonNull LinearLayoutCompat rootView,
                                   @NonNull RowRidesBinding currentRideView,
                                   @NonNull LinearLayoutCompat cvSearchBike,
                                   @NonNull SearchView editSearchBike,
                                   @NonNull EmptyLayoutBinding emptyLayout,
                                   @NonNull HeaderLayoutBinding headerLayout,
                                   @NonNull AppCompatImageView imgFilter,
                                   @NonNull AppCompatImageView imgSearch,
                                   @NonNull InternetEmptyBinding internetLayout,
                                   @NonNull LinearLayoutCompat linearFilter,
                                   @NonNull NestedScrollView nestedRides,
                                   @NonNull ProgressBar progressBar, @NonNull RecyclerView rvRideList) {
        this.rootView = rootView;
        this.currentRideView = currentRideView;
        this.cvSearchBike = cvSearchBike;
        this.editSearchBike = editSearchBike;
        this.emptyLayout = emptyLayout;
        this.headerLayout = headerLayout;
        this.imgFilter = imgFilter;
        this.imgSearch = imgSearch;
        this.internetLayout = internetLayout;
        this.linearFilter = linearFilter;
        this.nestedRides = nestedRides;
        this.progressBar = progressBar;
        this.rvRideList = rvRideList;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyridesBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, which leaves the view detached and means the root's XML layout
        // params are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyridesBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the call returns the inflated root
        // itself instead of the parent; attachment happens separately below.
        View root = inflater.inflate(R.layout.fragment_myrides, parent, false);
        // With attachToParent true, parent must not be null because addView is invoked on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyridesBinding bind(@NonNull View rootView) {
        // Tracks the id being checked so that after an early exit it still identifies the first
        // missing view.
        int id;
        // Each failed lookup breaks out of this block, so construction is skipped and execution
        // falls through to the exception.
        missingId:
        {
            id = R.id.currentRideView;
            View currentRideView = ViewBindings.findChildViewById(rootView, id);
            if (currentRideView == null) {
                break missingId;
            }
            // Runs only once the included view exists, and this nested bind can itself throw when
            // one of the row's own required children is absent.
            RowRidesBinding binding_currentRideView = RowRidesBinding.bind(currentRideView);

            id = R.id.cvSearchBike;
            LinearLayoutCompat cvSearchBike = ViewBindings.findChildViewById(rootView, id);
            if (cvSearchBike == null) {
                break missingId;
            }

            id = R.id.editSearchBike;
            SearchView editSearchBike = ViewBindings.findChildViewById(rootView, id);
            if (editSearchBike == null) {
                break missingId;
            }

            // The lookup id and the field name need not match: this id is empty_layout while the
            // field is emptyLayout.
            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }
            EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.imgFilter;
            AppCompatImageView imgFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgFilter == null) {
                break missingId;
            }

            id = R.id.imgSearch;
            AppCompatImageView imgSearch = ViewBindings.findChildViewById(rootView, id);
            if (imgSearch == null) {
                break missingId;
            }

            id = R.id.internetLayout;
            View internetLayout = ViewBindings.findChildViewById(rootView, id);
            if (internetLayout == null) {
                break missingId;
            }
            InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

            id = R.id.linearFilter;
            LinearLayoutCompat linearFilter = ViewBindings.findChildViewById(rootView, id);
            if (linearFilter == null) {
                break missingId;
            }

            id = R.id.nestedRides;
            NestedScrollView nestedRides = ViewBindings.findChildViewById(rootView, id);
            if (nestedRides == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // Lookups run top to bottom, so if the list is the only absent child, id still equals
            // R.id.rvRideList when the block is left and the message reports that entry.
            id = R.id.rvRideList;
            RecyclerView rvRideList = ViewBindings.findChildViewById(rootView, id);
            if (rvRideList == null) {
                break missingId;
            }

            // The root must actually be a LinearLayoutCompat, otherwise this cast throws
            // ClassCastException even though every child was found.
            return new FragmentMyridesBinding((LinearLayoutCompat) rootView, binding_currentRideView,
                    cvSearchBike, editSearchBike, binding_emptyLayout, binding_headerLayout,
                    imgFilter, imgSearch, binding_internetLayout, linearFilter, nestedRides,
                    progressBar, rvRideList);
        }
        // getResourceName turns the numeric id into its package:type/entry name so the error
        // message is readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
