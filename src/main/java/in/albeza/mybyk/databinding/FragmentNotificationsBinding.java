/*
 * Wraps the inflated notifications layout, whose root is a LinearLayoutCompat, and exposes its
 * required child views as final public fields. Callers either use one of the two inflate
 * overloads, which both end in bind, or call bind on a view tree they already have. bind looks up
 * each child by resource ID in a fixed order and wraps the three included sub-layouts in their own
 * binding classes. Only then does it call the private constructor, so an instance exists only when
 * every lookup succeeded. The first lookup that fails ends binding with a NullPointerException
 * naming that ID.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

public final class FragmentNotificationsBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and handed out through getRoot, which returns the concrete
   * LinearLayoutCompat type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppBarLayout appBarBanner;

  @NonNull
  public final ConstraintLayout constraintBanner;

  @NonNull
  public final ConstraintLayout constraintList;

  /**
   * Holds a binding for the included layout found under R.id.empty_layout, not the view itself, so
   * callers reach that layout's children through it.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  /**
   * Built in bind from the view with ID header_layout; HeaderLayoutBinding.bind checks that
   * sub-layout's own children.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView imgEmptyPlace;

  /**
   * Wraps the view found under R.id.internetLayout in an InternetEmptyBinding.
   */
  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final LinearLayoutCompat linearEmpty;

  @NonNull
  public final LinearLayoutCompat llTabView;

  /**
   * pagerNotification and viewPagerNotification below are separate IDs, and bind requires both to
   * be present.
   */
  @NonNull
  public final ViewPager pagerNotification;

  @NonNull
  public final CoordinatorLayout scrollNotification;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final AppCompatTextView txtAllPn;

  @NonNull
  public final AppCompatTextView txtEmptyCycle;

  @NonNull
  public final AppCompatTextView txtPromotionPn;

  @NonNull
  public final AppCompatTextView txtTransactionPn;

  @NonNull
  public final View viewNotificationLine;

  @NonNull
  public final ViewPager viewPagerNotification;

  /**
   * Private, so bind is the only caller: every argument has already passed its null check there,
   * which is what makes each NonNull field hold.
   */
  private FragmentNotificationsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppBarLayout appBarBanner, @NonNull ConstraintLayout constraintBanner,
      @NonNull ConstraintLayout constraintList, @NonNull EmptyLayoutBinding emptyLayout,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull AppCompatImageView imgEmptyPlace,
      @NonNull InternetEmptyBinding internetLayout, @NonNull LinearLayoutCompat linearEmpty,
      @NonNull LinearLayoutCompat llTabView, @NonNull ViewPager pagerNotification,
      @NonNull CoordinatorLayout scrollNotification, @NonNull TabLayout tabDots,
      @NonNull AppCompatTextView txtAllPn, @NonNull AppCompatTextView txtEmptyCycle,
      @NonNull AppCompatTextView txtPromotionPn, @NonNull AppCompatTextView txtTransactionPn,
      @NonNull View viewNotificationLine, @NonNull ViewPager viewPagerNotification) {
    this.rootView = rootView;
    this.appBarBanner = appBarBanner;
    this.constraintBanner = constraintBanner;
    this.constraintList = constraintList;
    this.emptyLayout = emptyLayout;
    this.headerLayout = headerLayout;
    this.imgEmptyPlace = imgEmptyPlace;
    this.internetLayout = internetLayout;
    this.linearEmpty = linearEmpty;
    this.llTabView = llTabView;
    this.pagerNotification = pagerNotification;
    this.scrollNotification = scrollNotification;
    this.tabDots = tabDots;
    this.txtAllPn = txtAllPn;
    this.txtEmptyCycle = txtEmptyCycle;
    this.txtPromotionPn = txtPromotionPn;
    this.txtTransactionPn = txtTransactionPn;
    this.viewNotificationLine = viewNotificationLine;
    this.viewPagerNotification = viewPagerNotification;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayoutCompat; the cast in bind is what makes
   * this type hold.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the root is not attached and gets no layout params
   * from a parent.
   */
  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by hand below; passing
    // parent still lets the inflater build the root's layout params from it.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is set before each search so that after a break
    // it names the view that was missing.
    int id;
    // The labeled block gives one failure exit: any null lookup breaks out to the throw below, and
    // the only normal way out is the return at its end.
    missingId: {
      id = R.id.appBarBanner;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the ID.
      AppBarLayout appBarBanner = ViewBindings.findChildViewById(rootView, id);
      if (appBarBanner == null) {
        break missingId;
      }

      id = R.id.constraintBanner;
      ConstraintLayout constraintBanner = ViewBindings.findChildViewById(rootView, id);
      if (constraintBanner == null) {
        break missingId;
      }

      id = R.id.constraintList;
      ConstraintLayout constraintList = ViewBindings.findChildViewById(rootView, id);
      if (constraintList == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Found as a plain View because it is the root of an included layout; the step after the
      // null check binds its contents.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // EmptyLayoutBinding.bind can throw on its own if a view inside the included layout is
      // missing, before any of the later IDs here are checked.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgEmptyPlace;
      AppCompatImageView imgEmptyPlace = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyPlace == null) {
        break missingId;
      }

      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.linearEmpty;
      LinearLayoutCompat linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.llTabView;
      LinearLayoutCompat llTabView = ViewBindings.findChildViewById(rootView, id);
      if (llTabView == null) {
        break missingId;
      }

      id = R.id.pagerNotification;
      ViewPager pagerNotification = ViewBindings.findChildViewById(rootView, id);
      if (pagerNotification == null) {
        break missingId;
      }

      id = R.id.scrollNotification;
      CoordinatorLayout scrollNotification = ViewBindings.findChildViewById(rootView, id);
      if (scrollNotification == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.txtAllPn;
      AppCompatTextView txtAllPn = ViewBindings.findChildViewById(rootView, id);
      if (txtAllPn == null) {
        break missingId;
      }

      id = R.id.txtEmptyCycle;
      AppCompatTextView txtEmptyCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCycle == null) {
        break missingId;
      }

      id = R.id.txtPromotionPn;
      AppCompatTextView txtPromotionPn = ViewBindings.findChildViewById(rootView, id);
      if (txtPromotionPn == null) {
        break missingId;
      }

      id = R.id.txtTransactionPn;
      AppCompatTextView txtTransactionPn = ViewBindings.findChildViewById(rootView, id);
      if (txtTransactionPn == null) {
        break missingId;
      }

      id = R.id.viewNotificationLine;
      View viewNotificationLine = ViewBindings.findChildViewById(rootView, id);
      if (viewNotificationLine == null) {
        break missingId;
      }

      // Last check; for example, if only this view is absent, every earlier lookup passes, id is
      // left as R.id.viewPagerNotification, and the exception names it.
      id = R.id.viewPagerNotification;
      ViewPager viewPagerNotification = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerNotification == null) {
        break missingId;
      }

      // rootView is cast without a check, so binding a tree whose root is not a LinearLayoutCompat
      // throws ClassCastException here, after all lookups succeed.
      return new FragmentNotificationsBinding((LinearLayoutCompat) rootView, appBarBanner,
          constraintBanner, constraintList, binding_emptyLayout, binding_headerLayout,
          imgEmptyPlace, binding_internetLayout, linearEmpty, llTabView, pagerNotification,
          scrollNotification, tabDots, txtAllPn, txtEmptyCycle, txtPromotionPn, txtTransactionPn,
          viewNotificationLine, viewPagerNotification);
    }
    // getResourceName turns the numeric ID into a readable name of the form package:type/entry, so
    // the message shows which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
