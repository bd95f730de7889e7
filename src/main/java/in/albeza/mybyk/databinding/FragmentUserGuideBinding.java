/*
 * Binds the fragment_user_guide layout: a ConstraintLayout root holding a ViewPager, an
 * AppCompatSpinner, two LinearLayoutCompat children, an image, a FrameLayout, an inner
 * ConstraintLayout and two included layouts. inflate builds the tree and passes its root to bind.
 * bind resolves the children in order and wraps each included layout's view in its own binding
 * class. The private constructor stores everything in final fields, so nested views are reached
 * through internetLayoutUserguide and layoutEmpty rather than directly.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import in.albeza.mybyk.R;

public final class FragmentUserGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bootomLayout;

  @NonNull
  public final LinearLayoutCompat btnForward;

  @NonNull
  public final LinearLayoutCompat btnPrevious;

  @NonNull
  public final FrameLayout clFindHUb;

  @NonNull
  public final AppCompatImageView imgNext;

  /**
   * Holds a binding object wrapping the view found under id internetLayoutUserguide, not the raw
   * view.
   */
  @NonNull
  public final InternetEmptyBinding internetLayoutUserguide;

  @NonNull
  public final EmptyLayoutBinding layoutEmpty;

  @NonNull
  public final AppCompatSpinner spinnerUserGuide;

  @NonNull
  public final ViewPager viewPagerNotification;

  /**
   * Only bind calls this, passing the two nested bindings already built.
   */
  private FragmentUserGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout bootomLayout, @NonNull LinearLayoutCompat btnForward,
      @NonNull LinearLayoutCompat btnPrevious, @NonNull FrameLayout clFindHUb,
      @NonNull AppCompatImageView imgNext,
      @NonNull InternetEmptyBinding internetLayoutUserguide,
      @NonNull EmptyLayoutBinding layoutEmpty, @NonNull AppCompatSpinner spinnerUserGuide,
      @NonNull ViewPager viewPagerNotification) {
    this.rootView = rootView;
    this.bootomLayout = bootomLayout;
    this.btnForward = btnForward;
    this.btnPrevious = btnPrevious;
    this.clFindHUb = clFindHUb;
    this.imgNext = imgNext;
    this.internetLayoutUserguide = internetLayoutUserguide;
    this.layoutEmpty = layoutEmpty;
    this.spinnerUserGuide = spinnerUserGuide;
    this.viewPagerNotification = viewPagerNotification;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: no parent, no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attachToRoot false so the return value is the inflated root rather than parent; bind
    // needs that root to find the children.
    View root = inflater.inflate(R.layout.fragment_user_guide, parent, false);
    if (attachToParent) {
      // parent has to be non-null when attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserGuideBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.bootomLayout;
      ConstraintLayout bootomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bootomLayout == null) {
        break missingId;
      }

      id = R.id.btnForward;
      LinearLayoutCompat btnForward = ViewBindings.findChildViewById(rootView, id);
      if (btnForward == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      LinearLayoutCompat btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.clFindHUb;
      FrameLayout clFindHUb = ViewBindings.findChildViewById(rootView, id);
      if (clFindHUb == null) {
        break missingId;
      }

      id = R.id.imgNext;
      AppCompatImageView imgNext = ViewBindings.findChildViewById(rootView, id);
      if (imgNext == null) {
        break missingId;
      }

      id = R.id.internetLayoutUserguide;
      // Looked up as a plain View, since only its presence is checked here; its contents are left
      // to InternetEmptyBinding.bind on the next line.
      View internetLayoutUserguide = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutUserguide == null) {
        break missingId;
      }
      // Runs before the remaining lookups and outside the missing-id fallback, so anything it
      // throws passes straight out of this bind without the message below.
      InternetEmptyBinding binding_internetLayoutUserguide = InternetEmptyBinding.bind(internetLayoutUserguide);

      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // Same pattern as the other included layout: the found view is wrapped before
      // spinnerUserGuide is looked up.
      EmptyLayoutBinding binding_layoutEmpty = EmptyLayoutBinding.bind(layoutEmpty);

      id = R.id.spinnerUserGuide;
      AppCompatSpinner spinnerUserGuide = ViewBindings.findChildViewById(rootView, id);
      if (spinnerUserGuide == null) {
        break missingId;
      }

      id = R.id.viewPagerNotification;
      ViewPager viewPagerNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerNotification == null) {
        break missingId;
      }

      // The nested bindings are stored, not the views found for them. The cast needs the bound
      // view to be a ConstraintLayout.
      return new FragmentUserGuideBinding((ConstraintLayout) rootView, bootomLayout, btnForward,
          btnPrevious, clFindHUb, imgNext, binding_internetLayoutUserguide, binding_layoutEmpty,
          spinnerUserGuide, viewPagerNotification);
    }
    // id is the last one assigned before the break, e.g. viewPagerNotification when only the pager
    // is missing; the message shows it in package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
