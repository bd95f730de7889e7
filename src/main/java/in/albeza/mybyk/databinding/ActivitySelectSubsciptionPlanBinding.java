/*
 * Binds the plan-selection screen's layout to typed references, either by inflating the layout or
 * by wrapping a view that is already inflated. Both inflate overloads end in bind, which is the
 * only place the private constructor is called. bind looks up each required child by id. It wraps
 * the three included layouts in their own binding classes. It stops at the first id it cannot
 * find. A finished instance only holds references and never looks views up again.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

/**
 * Every field is final and set once in the constructor, so an instance always reflects the view
 * tree it was bound to.
 */
public final class ActivitySelectSubsciptionPlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final ImageView icPlanNote;

  @NonNull
  public final InternetEmptyBinding internetLayoutPlan;

  @NonNull
  public final LinearLayoutCompat llMainPlanView;

  @NonNull
  public final LinearLayoutCompat llNoteLayout;

  @NonNull
  public final EmptyLayoutBinding lyPlanEmpty;

  @NonNull
  public final TabLayout tabLayoutPlan;

  @NonNull
  public final AppCompatTextView txtPlanNote;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Private, so callers must go through inflate or bind, which check that every view is present
   * before construction.
   */
  private ActivitySelectSubsciptionPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull ImageView icPlanNote, @NonNull InternetEmptyBinding internetLayoutPlan,
      @NonNull LinearLayoutCompat llMainPlanView, @NonNull LinearLayoutCompat llNoteLayout,
      @NonNull EmptyLayoutBinding lyPlanEmpty, @NonNull TabLayout tabLayoutPlan,
      @NonNull AppCompatTextView txtPlanNote, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.container = container;
    this.headerLayout = headerLayout;
    this.icPlanNote = icPlanNote;
    this.internetLayoutPlan = internetLayoutPlan;
    this.llMainPlanView = llMainPlanView;
    this.llNoteLayout = llNoteLayout;
    this.lyPlanEmpty = lyPlanEmpty;
    this.tabLayoutPlan = tabLayoutPlan;
    this.txtPlanNote = txtPlanNote;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectSubsciptionPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectSubsciptionPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // always deferred to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_select_subsciption_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any addView, so the references point into the tree as it is attached.
    return bind(root);
  }

  @NonNull
  public static ActivitySelectSubsciptionPlanBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so when a break leaves this block, id still names
    // the view that was not found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id error.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.header_layout;
      // Searches the root's descendants for the id and returns null when it is absent.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // The included view is handed to its own binding, whose bind checks that layout's children
      // in the same way.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.ic_plan_note;
      ImageView icPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (icPlanNote == null) {
        break missingId;
      }

      id = R.id.internetLayoutPlan;
      View internetLayoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutPlan == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayoutPlan = InternetEmptyBinding.bind(internetLayoutPlan);

      id = R.id.llMainPlanView;
      LinearLayoutCompat llMainPlanView = ViewBindings.findChildViewById(rootView, id);
      if (llMainPlanView == null) {
        break missingId;
      }

      id = R.id.llNoteLayout;
      LinearLayoutCompat llNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (llNoteLayout == null) {
        break missingId;
      }

      id = R.id.lyPlanEmpty;
      View lyPlanEmpty = ViewBindings.findChildViewById(rootView, id);
      if (lyPlanEmpty == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_lyPlanEmpty = EmptyLayoutBinding.bind(lyPlanEmpty);

      id = R.id.tabLayoutPlan;
      TabLayout tabLayoutPlan = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutPlan == null) {
        break missingId;
      }

      id = R.id.txtPlanNote;
      AppCompatTextView txtPlanNote = ViewBindings.findChildViewById(rootView, id);
      if (txtPlanNote == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned a view.
      return new ActivitySelectSubsciptionPlanBinding((ConstraintLayout) rootView, container,
          binding_headerLayout, icPlanNote, binding_internetLayoutPlan, llMainPlanView,
          llNoteLayout, binding_lyPlanEmpty, tabLayoutPlan, txtPlanNote, viewPager);
    }
    // For example, if tabLayoutPlan is missing, id is R.id.tabLayoutPlan and the message ends in a
    // name of the form package:id/tabLayoutPlan.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
