/*
 * Gives the fragment_home layout a typed handle on its CoordinatorLayout root and the children the
 * code needs. These include bottom sheets, a tab strip, a pager, a list, a Lottie animation view
 * and two included sub-layouts. The inflate overloads create the tree from that layout and route
 * it through bind, the single place that resolves every child by id and builds an instance through
 * the private constructor. bind stops at the first id not found and reports it, so a layout edit
 * that drops or renames any of these ids fails at bind time rather than at later field use.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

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

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;
import in.albeza.mybyk.ui.bottomNavigation.ui.home.adapter.HeightWrappingViewPager;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public field is named after the view id bind looks it up with, so names such as
   * appCompatImageView5 or appCompatTextView29 must stay in step with the layout's ids.
   */
  @NonNull
  public final AppCompatImageView appCompatImageView5;

  @NonNull
  public final AppCompatTextView appCompatTextView;

  @NonNull
  public final AppCompatTextView appCompatTextView29;

  @NonNull
  public final AppCompatTextView appCompatTextView30;

  /**
   * Two separate ConstraintLayouts under distinct ids; bind requires both to exist in the layout,
   * so neither may be removed from it without changing this class.
   */
  @NonNull
  public final ConstraintLayout bottomSheetHub;

  @NonNull
  public final ConstraintLayout bottomSheetNoHub;

  @NonNull
  public final AppCompatButton btnRequestHub;

  /**
   * Its type, not its name, decides what bind expects: the view with this id must be a
   * LinearLayoutCompat or a subclass of it.
   */
  @NonNull
  public final LinearLayoutCompat constraintLeftBanner;

  /**
   * Plain ImageView rather than AppCompatImageView, so the layout may declare this view with
   * either class.
   */
  @NonNull
  public final ImageView imgCloseBroadcast;

  @NonNull
  public final AppCompatImageView imgCloseToolTip;

  @NonNull
  public final ImageView imgExpandButton;

  @NonNull
  public final AppCompatImageView imgUpArrow;

  @NonNull
  public final LinearLayoutCompat linearChatClick;

  @NonNull
  public final LinearLayoutCompat linearChatView;

  @NonNull
  public final LinearLayout linearExpand;

  @NonNull
  public final ConstraintLayout linearToolTips;

  @NonNull
  public final LinearLayoutCompat llBroadcast;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Binding of an included layout, so views inside the include are reached through this object
   * rather than found again.
   */
  @NonNull
  public final InternetEmptyBinding lyInternet;

  /**
   * A second included layout with its own binding class; this field and lyInternet are the only
   * ones that hold bindings instead of views.
   */
  @NonNull
  public final UploadDocumentLayoutBinding lyRestricted;

  /**
   * Declared as the app's HeightWrappingViewPager, so the layout must declare this id with that
   * class or a subclass of it.
   */
  @NonNull
  public final HeightWrappingViewPager pagerLeftItem;

  @NonNull
  public final RecyclerView rcHub;

  @NonNull
  public final RelativeLayout relativeImage;

  @NonNull
  public final LinearLayoutCompat rlSearchView;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final AppCompatTextView txtAddress;

  @NonNull
  public final AppCompatTextView txtUnavailableHub;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been checked
   * non-null first. Several parameters share a type, so swapping two in the call at the end of
   * bind would still compile and bind the wrong views.
   */
  private FragmentHomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageView appCompatImageView5, @NonNull AppCompatTextView appCompatTextView,
      @NonNull AppCompatTextView appCompatTextView29,
      @NonNull AppCompatTextView appCompatTextView30,
      @NonNull ConstraintLayout bottomSheetHub, @NonNull ConstraintLayout bottomSheetNoHub,
      @NonNull AppCompatButton btnRequestHub,
      @NonNull LinearLayoutCompat constraintLeftBanner, @NonNull ImageView imgCloseBroadcast,
      @NonNull AppCompatImageView imgCloseToolTip, @NonNull ImageView imgExpandButton,
      @NonNull AppCompatImageView imgUpArrow, @NonNull LinearLayoutCompat linearChatClick,
      @NonNull LinearLayoutCompat linearChatView, @NonNull LinearLayout linearExpand,
      @NonNull ConstraintLayout linearToolTips, @NonNull LinearLayoutCompat llBroadcast,
      @NonNull LinearLayout llMain, @NonNull LottieAnimationView lottieView,
      @NonNull InternetEmptyBinding lyInternet, @NonNull UploadDocumentLayoutBinding lyRestricted,
      @NonNull HeightWrappingViewPager pagerLeftItem, @NonNull RecyclerView rcHub,
      @NonNull RelativeLayout relativeImage, @NonNull LinearLayoutCompat rlSearchView,
      @NonNull TabLayout tabDots, @NonNull AppCompatTextView txtAddress,
      @NonNull AppCompatTextView txtUnavailableHub) {
    this.rootView = rootView;
    this.appCompatImageView5 = appCompatImageView5;
    this.appCompatTextView = appCompatTextView;
    this.appCompatTextView29 = appCompatTextView29;
    this.appCompatTextView30 = appCompatTextView30;
    this.bottomSheetHub = bottomSheetHub;
    this.bottomSheetNoHub = bottomSheetNoHub;
    this.btnRequestHub = btnRequestHub;
    this.constraintLeftBanner = constraintLeftBanner;
    this.imgCloseBroadcast = imgCloseBroadcast;
    this.imgCloseToolTip = imgCloseToolTip;
    this.imgExpandButton = imgExpandButton;
    this.imgUpArrow = imgUpArrow;
    this.linearChatClick = linearChatClick;
    this.linearChatView = linearChatView;
    this.linearExpand = linearExpand;
    this.linearToolTips = linearToolTips;
    this.llBroadcast = llBroadcast;
    this.llMain = llMain;
    this.lottieView = lottieView;
    this.lyInternet = lyInternet;
    this.lyRestricted = lyRestricted;
    this.pagerLeftItem = pagerLeftItem;
    this.rcHub = rcHub;
    this.relativeImage = relativeImage;
    this.rlSearchView = rlSearchView;
    this.tabDots = tabDots;
    this.txtAddress = txtAddress;
    this.txtUnavailableHub = txtUnavailableHub;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same root object bind received, now typed as CoordinatorLayout.
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for callers with no container; the root stays detached and gets no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the parent only provides layout parameters. Attaching is
    // done by addView below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code after it. id is
    // updated before each lookup, so at that point it holds the first id, in this listed order,
    // that was not found.
    missingId: {
      id = R.id.appCompatImageView5;
      // findChildViewById is generic, so the result is cast to the declared type at this
      // assignment. A view of an unrelated class under this id throws ClassCastException here
      // rather than returning null.
      AppCompatImageView appCompatImageView5 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView5 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView;
      AppCompatTextView appCompatTextView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView == null) {
        break missingId;
      }

      id = R.id.appCompatTextView29;
      AppCompatTextView appCompatTextView29 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView29 == null) {
        break missingId;
      }

      id = R.id.appCompatTextView30;
      AppCompatTextView appCompatTextView30 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatTextView30 == null) {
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

      id = R.id.constraintLeftBanner;
      LinearLayoutCompat constraintLeftBanner = ViewBindings.findChildViewById(rootView, id);
      if (constraintLeftBanner == null) {
        break missingId;
      }

      id = R.id.imgCloseBroadcast;
      ImageView imgCloseBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseBroadcast == null) {
        break missingId;
      }

      id = R.id.imgCloseToolTip;
      AppCompatImageView imgCloseToolTip = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseToolTip == null) {
        break missingId;
      }

      id = R.id.imgExpandButton;
      ImageView imgExpandButton = ViewBindings.findChildViewById(rootView, id);
      if (imgExpandButton == null) {
        break missingId;
      }

      id = R.id.imgUpArrow;
      AppCompatImageView imgUpArrow = ViewBindings.findChildViewById(rootView, id);
      if (imgUpArrow == null) {
        break missingId;
      }

      id = R.id.linearChatClick;
      LinearLayoutCompat linearChatClick = ViewBindings.findChildViewById(rootView, id);
      if (linearChatClick == null) {
        break missingId;
      }

      id = R.id.linearChatView;
      LinearLayoutCompat linearChatView = ViewBindings.findChildViewById(rootView, id);
      if (linearChatView == null) {
        break missingId;
      }

      id = R.id.linearExpand;
      LinearLayout linearExpand = ViewBindings.findChildViewById(rootView, id);
      if (linearExpand == null) {
        break missingId;
      }

      id = R.id.linearToolTips;
      ConstraintLayout linearToolTips = ViewBindings.findChildViewById(rootView, id);
      if (linearToolTips == null) {
        break missingId;
      }

      id = R.id.llBroadcast;
      LinearLayoutCompat llBroadcast = ViewBindings.findChildViewById(rootView, id);
      if (llBroadcast == null) {
        break missingId;
      }

      id = R.id.llMain;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.lyInternet;
      // Looked up as a plain View because this id marks an include; its root is then wrapped by
      // the include's binding class below.
      View lyInternet = ViewBindings.findChildViewById(rootView, id);
      if (lyInternet == null) {
        break missingId;
      }
      InternetEmptyBinding binding_lyInternet = InternetEmptyBinding.bind(lyInternet);

      id = R.id.lyRestricted;
      View lyRestricted = ViewBindings.findChildViewById(rootView, id);
      if (lyRestricted == null) {
        break missingId;
      }
      // Bound only after the null check, so a missing include is reported by its id rather than
      // failing inside the nested bind.
      UploadDocumentLayoutBinding binding_lyRestricted = UploadDocumentLayoutBinding.bind(lyRestricted);

      id = R.id.pagerLeftItem;
      HeightWrappingViewPager pagerLeftItem = ViewBindings.findChildViewById(rootView, id);
      if (pagerLeftItem == null) {
        break missingId;
      }

      id = R.id.rcHub;
      RecyclerView rcHub = ViewBindings.findChildViewById(rootView, id);
      if (rcHub == null) {
        break missingId;
      }

      id = R.id.relativeImage;
      RelativeLayout relativeImage = ViewBindings.findChildViewById(rootView, id);
      if (relativeImage == null) {
        break missingId;
      }

      id = R.id.rlSearchView;
      LinearLayoutCompat rlSearchView = ViewBindings.findChildViewById(rootView, id);
      if (rlSearchView == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.txtAddress;
      AppCompatTextView txtAddress = ViewBindings.findChildViewById(rootView, id);
      if (txtAddress == null) {
        break missingId;
      }

      id = R.id.txtUnavailableHub;
      AppCompatTextView txtUnavailableHub = ViewBindings.findChildViewById(rootView, id);
      if (txtUnavailableHub == null) {
        break missingId;
      }

      // Reached only when all lookups returned non-null. The cast requires fragment_home's root
      // element to be a CoordinatorLayout; otherwise ClassCastException is thrown instead of the
      // missing-view error.
      return new FragmentHomeBinding((CoordinatorLayout) rootView, appCompatImageView5,
          appCompatTextView, appCompatTextView29, appCompatTextView30, bottomSheetHub,
          bottomSheetNoHub, btnRequestHub, constraintLeftBanner, imgCloseBroadcast, imgCloseToolTip,
          imgExpandButton, imgUpArrow, linearChatClick, linearChatView, linearExpand, linearToolTips,
          llBroadcast, llMain, lottieView, binding_lyInternet, binding_lyRestricted, pagerLeftItem,
          rcHub, relativeImage, rlSearchView, tabDots, txtAddress, txtUnavailableHub);
    }
    // The local String and the block label share the name missingId without conflict, since Java
    // keeps labels and variables apart. getResourceName turns the stored int into a readable
    // package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
