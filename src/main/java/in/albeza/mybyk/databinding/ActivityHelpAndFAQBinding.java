/*
 * Gives typed access to the help-and-FAQ layout: its included header, a TabLayout and a ViewPager.
 * Both inflate overloads end in bind, and callers holding an already inflated root can call bind
 * directly. bind looks up each required child once, in a fixed order, and stops at the first one
 * that is absent. A returned instance therefore never holds a null view, and the fields are final,
 * so the views never change afterwards.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

public final class ActivityHelpAndFAQBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final HeaderLayoutBinding headerLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewPager;

    private ActivityHelpAndFAQBinding(@NonNull ConstraintLayout rootView,
            @NonNull HeaderLayoutBinding headerLayout, @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewPager) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHelpAndFAQBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHelpAndFAQBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here even though the parent is passed, so the inflater can
        // still give the root layout params from that parent. Attaching is done by addView below,
        // which means attachToParent true with a null parent fails there.
        View root = inflater.inflate(R.layout.activity_help_and_f_a_q, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHelpAndFAQBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so a missing one can be reported by name.
        int id;
        // A break leaves this block with id still set to the lookup that failed. The code after
        // the block runs only after such a break, because a successful pass returns from inside.
        missingId: {
            View headerLayout;
            id = R.id.header_layout;
            headerLayout = ViewBindings.findChildViewById(rootView, id);
            if (headerLayout == null) {
                break missingId;
            }
            HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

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

            // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new ActivityHelpAndFAQBinding((ConstraintLayout) rootView, binding_headerLayout,
                    tabLayout, viewPager);
        }
        // For example, if only the pager is absent, id equals R.id.viewPager and the message ends
        // in a name of the form package:id/viewPager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
