/*
 * Wraps the inflated profile screen layout and keeps typed references to its tab strip, pager,
 * header, and its two fallback views for empty data and no connection. Both inflate overloads
 * funnel into bind. bind resolves every required child by id in a fixed order and hands the
 * results to the private constructor. The object is immutable, and getRoot returns the same root
 * view that bind received.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

public final class FragmentMainProfileBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
     * LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final ConstraintLayout constraintTab;

    @NonNull
    public final EmptyLayoutBinding emptyMainProfile;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final InternetEmptyBinding internetMainProfile;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private FragmentMainProfileBinding(@NonNull LinearLayoutCompat rootView,
                                       @NonNull ConstraintLayout constraintTab,
                                       @NonNull EmptyLayoutBinding emptyMainProfile,
                                       @NonNull HeaderLayoutBinding headerLayout,
                                       @NonNull InternetEmptyBinding internetMainProfile,
                                       @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.constraintTab = constraintTab;
        this.emptyMainProfile = emptyMainProfile;
        this.headerLayout = headerLayout;
        this.internetMainProfile = internetMainProfile;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching, so the call returns the inflated root
        // rather than the parent, while a non-null parent still supplies layout params; attaching
        // is done just below.
        View root = inflater.inflate(R.layout.fragment_main_profile, parent, false);
        // When attachToParent is true, parent must be non-null because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainProfileBinding bind(@NonNull View rootView) {
        // Holds the id currently being checked, so after an early exit it still names the first
        // view that was not found.
        int id;
        missingId:
        {
            id = R.id.constraintTab;
            ConstraintLayout constraintTab = ViewBindings.findChildViewById(rootView, id);
            if (constraintTab == null) {
                break missingId;
            }

            id = R.id.emptyMainProfile;
            View emptyMainProfile = ViewBindings.findChildViewById(rootView, id);
            if (emptyMainProfile == null) {
                break missingId;
            }
            EmptyLayoutBinding binding_emptyMainProfile = EmptyLayoutBinding.bind(emptyMainProfile);

            // Checks run in declaration order, so if constraintTab and emptyMainProfile exist but
            // this view does not, id equals R.id.header_layout when the block exits and the
            // exception names that entry.
            id = R.id.header_layout;
            View headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

            id = R.id.internetMainProfile;
            View internetMainProfile = ViewBindings.findChildViewById(rootView, id);
            if (internetMainProfile == null) {
                break missingId;
            }
            InternetEmptyBinding binding_internetMainProfile = InternetEmptyBinding.bind(internetMainProfile);

            id = R.id.tabLayout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The passed root must be a LinearLayoutCompat; any other view type fails this cast
            // with ClassCastException even after every lookup succeeded.
            return new FragmentMainProfileBinding((LinearLayoutCompat) rootView, constraintTab,
                    binding_emptyMainProfile, binding_headerLayout, binding_internetMainProfile,
                    tabLayout, viewPager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
