/*
 * Gives typed access to the views of the activity_f_a_qs_list layout. inflate builds the view tree
 * from that layout and passes its root to bind. bind looks up each required child by id, wraps the
 * three included layouts in their own binding objects and hands everything to the private
 * constructor. If any child is missing, bind throws a NullPointerException naming that id, so
 * every returned instance has all fields set. getRoot returns the root that bind was given.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityFAQsListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView expandableListView;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final InternetEmptyBinding internetLayoutSubFAQ;

  @NonNull
  public final EmptyLayoutBinding layoutEmptySubFAQ;

  @NonNull
  public final AppCompatTextView txtTitle;

  private ActivityFAQsListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView expandableListView, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull InternetEmptyBinding internetLayoutSubFAQ,
      @NonNull EmptyLayoutBinding layoutEmptySubFAQ, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.expandableListView = expandableListView;
    this.headerLayout = headerLayout;
    this.internetLayoutSubFAQ = internetLayoutSubFAQ;
    this.layoutEmptySubFAQ = layoutEmptySubFAQ;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFAQsListBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFAQsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters.
    // Attaching is done by addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_f_a_qs_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFAQsListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the first view that was not found; later views are not checked.
    missingId: {
      id = R.id.expandableListView;
      RecyclerView expandableListView = ViewBindings.findChildViewById(rootView, id);
      if (expandableListView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.internetLayoutSubFAQ;
      View internetLayoutSubFAQ = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutSubFAQ == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayoutSubFAQ = InternetEmptyBinding.bind(internetLayoutSubFAQ);

      id = R.id.layoutEmptySubFAQ;
      View layoutEmptySubFAQ = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptySubFAQ == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_layoutEmptySubFAQ = EmptyLayoutBinding.bind(layoutEmptySubFAQ);

      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityFAQsListBinding((ConstraintLayout) rootView, expandableListView,
          binding_headerLayout, binding_internetLayoutSubFAQ, binding_layoutEmptySubFAQ, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
