/*
 * Gives typed access to the ride-track list layout: an included empty-state layout, an included
 * header and a RecyclerView. Both inflate overloads funnel into bind. bind either returns a
 * binding in which every field is set, or throws naming the first required id it could not find.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityListRideTrackBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EmptyLayoutBinding emptyRideTrack;

    @NonNull
    public final HeaderLayoutBinding include4;

    @NonNull
    public final RecyclerView recyclerRideTrack;

    private ActivityListRideTrackBinding(@NonNull ConstraintLayout rootView,
            @NonNull EmptyLayoutBinding emptyRideTrack, @NonNull HeaderLayoutBinding include4,
            @NonNull RecyclerView recyclerRideTrack) {
        this.rootView = rootView;
        this.emptyRideTrack = emptyRideTrack;
        this.include4 = include4;
        this.recyclerRideTrack = recyclerRideTrack;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityListRideTrackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityListRideTrackBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, because attachToRoot is false. Attaching
        // happens through addView below, so attachToParent true with a null parent throws there.
        View root = inflater.inflate(R.layout.activity_list_ride_track, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityListRideTrackBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Each lookup sets id before searching, so a break reports exactly the view that was not
        // found.
        missingId: {
            View emptyRideTrack;
            id = R.id.emptyRideTrack;
            emptyRideTrack = ViewBindings.findChildViewById(rootView, id);
            if (emptyRideTrack == null) {
                break missingId;
            }
            // The empty-state include is wrapped in its own binding before the header is looked
            // up. So if both are absent, the error names emptyRideTrack.
            EmptyLayoutBinding binding_emptyRideTrack = EmptyLayoutBinding.bind(emptyRideTrack);

            View include4;
            id = R.id.include4;
            include4 = ViewBindings.findChildViewById(rootView, id);
            if (include4 == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_include4 = HeaderLayoutBinding.bind(include4);

            id = R.id.recyclerRideTrack;
            RecyclerView recyclerRideTrack = ViewBindings.findChildViewById(rootView, id);
            if (recyclerRideTrack == null) {
                break missingId;
            }

            // Reached only when all three lookups succeeded. The cast requires the layout root to
            // be a ConstraintLayout.
            return new ActivityListRideTrackBinding((ConstraintLayout) rootView,
                    binding_emptyRideTrack, binding_include4, recyclerRideTrack);
        }
        // For example, with both includes present but no recyclerRideTrack, id still equals
        // R.id.recyclerRideTrack, and its resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
