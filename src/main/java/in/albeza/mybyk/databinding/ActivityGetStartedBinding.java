/*
 * Gives typed access to the views of the activity_get_started layout, including a ViewPager2, a
 * TabLayout, navigation images, a skip text and a start button. inflate builds the tree from that
 * layout and passes its root to bind. bind looks up each required child by id and stops with a
 * NullPointerException naming the first missing one; otherwise it hands the views to the private
 * constructor. The root FrameLayout is stored twice, as rootView for getRoot and as the public
 * onBoardingRoot field.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

public final class ActivityGetStartedBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomNavigation;

  @NonNull
  public final AppCompatImageView btnNextStep;

  @NonNull
  public final AppCompatImageView btnPreviousStep;

  @NonNull
  public final AppCompatButton btnStarted;

  /**
   * Same object as rootView; both are set from the root passed to bind.
   */
  @NonNull
  public final FrameLayout onBoardingRoot;

  @NonNull
  public final TabLayout pageIndicator;

  @NonNull
  public final RelativeLayout relative;

  @NonNull
  public final AppCompatTextView textSkip;

  @NonNull
  public final ViewPager2 viewPagerGetStarted;

  private ActivityGetStartedBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat bottomNavigation, @NonNull AppCompatImageView btnNextStep,
      @NonNull AppCompatImageView btnPreviousStep, @NonNull AppCompatButton btnStarted,
      @NonNull FrameLayout onBoardingRoot, @NonNull TabLayout pageIndicator,
      @NonNull RelativeLayout relative, @NonNull AppCompatTextView textSkip,
      @NonNull ViewPager2 viewPagerGetStarted) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.btnNextStep = btnNextStep;
    this.btnPreviousStep = btnPreviousStep;
    this.btnStarted = btnStarted;
    this.onBoardingRoot = onBoardingRoot;
    this.pageIndicator = pageIndicator;
    this.relative = relative;
    this.textSkip = textSkip;
    this.viewPagerGetStarted = viewPagerGetStarted;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so parent, if any, only gives layout parameters. The
    // addView below does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGetStartedBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first absent view.
    missingId: {
      // Ids here mix snake_case and camelCase names while all fields use camelCase, so search the
      // layout by the id in this lookup, not by the field name.
      id = R.id.bottom_navigation;
      LinearLayoutCompat bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.btn_next_step;
      AppCompatImageView btnNextStep = ViewBindings.findChildViewById(rootView, id);
      if (btnNextStep == null) {
        break missingId;
      }

      id = R.id.btn_previous_step;
      AppCompatImageView btnPreviousStep = ViewBindings.findChildViewById(rootView, id);
      if (btnPreviousStep == null) {
        break missingId;
      }

      id = R.id.btnStarted;
      AppCompatButton btnStarted = ViewBindings.findChildViewById(rootView, id);
      if (btnStarted == null) {
        break missingId;
      }

      // findChildViewById looks only below rootView, so the root itself cannot be found that way
      // and is taken by cast instead. A root that is not a FrameLayout throws ClassCastException
      // here, before the later lookups run.
      FrameLayout onBoardingRoot = (FrameLayout) rootView;

      id = R.id.pageIndicator;
      TabLayout pageIndicator = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator == null) {
        break missingId;
      }

      id = R.id.relative;
      RelativeLayout relative = ViewBindings.findChildViewById(rootView, id);
      if (relative == null) {
        break missingId;
      }

      id = R.id.text_skip;
      AppCompatTextView textSkip = ViewBindings.findChildViewById(rootView, id);
      if (textSkip == null) {
        break missingId;
      }

      id = R.id.viewPagerGetStarted;
      ViewPager2 viewPagerGetStarted = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerGetStarted == null) {
        break missingId;
      }

      // The second cast of the same root cannot fail once the one above has passed.
      return new ActivityGetStartedBinding((FrameLayout) rootView, bottomNavigation, btnNextStep,
          btnPreviousStep, btnStarted, onBoardingRoot, pageIndicator, relative, textSkip,
          viewPagerGetStarted);
    }
    // getResourceName turns the failing int id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
