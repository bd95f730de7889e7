/*
 * Wraps the inflated enter-mobile layout and gives callers a typed reference to each of its named
 * views, so screen code reads fields instead of searching the view tree. Either inflate overload
 * builds the tree and passes it to bind. bind looks up every required id under the root, wraps the
 * included header in its own HeaderLayoutBinding, and only then calls the private constructor.
 * Because bind is the only path to an instance, every public field is set once and is non-null,
 * and a layout that lacks any of these ids fails inside bind with an exception naming that id.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import in.albeza.mybyk.R;

public final class ActivityEnterMobileBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same object as linearMain, because bind
   * passes the cast root for both.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView3;

  @NonNull
  public final AppCompatTextView appCompatTextView29;

  @NonNull
  public final AppCompatTextView appCompatTextView30;

  @NonNull
  public final AppCompatButton btnGetOTP;

  @NonNull
  public final AppCompatButton btnPassword;

  @NonNull
  public final AppCompatCheckBox checkboxTerm;

  @NonNull
  public final ConstraintLayout constraintBanner;

  @NonNull
  public final AppCompatEditText edtNumber;

  /**
   * A nested binding rather than a view, so the included header's own children are reached through
   * it, and headerLayout.getRoot() gives the include's top view.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView imgCloseToolTip;

  @NonNull
  public final LinearLayoutCompat linearChatView;

  /**
   * Not looked up by id: bind stores the root itself here, so linearMain and getRoot() are the
   * same view and a change made through one shows on the other.
   */
  @NonNull
  public final LinearLayoutCompat linearMain;

  @NonNull
  public final ConstraintLayout linearNumber;

  @NonNull
  public final ConstraintLayout linearToolTips;

  @NonNull
  public final LinearLayoutCompat llErrorLayout;

  @NonNull
  public final LinearLayoutCompat llWarningLayout;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final NestedScrollView scrollView2;

  @NonNull
  public final AppCompatSpinner spinnerCode;

  @NonNull
  public final TabLayout tabDots;

  @NonNull
  public final AppCompatTextView txtCheck;

  @NonNull
  public final AppCompatTextView txtError;

  @NonNull
  public final AppCompatTextView txtTermCondition;

  @NonNull
  public final AppCompatTextView txtWarning;

  @NonNull
  public final ViewPager viewPagerLogin;

  /**
   * Private, so instances come only from bind, which has already checked each argument. The
   * argument order must match the call at the end of bind: several neighbouring parameters share a
   * type, so a swap would still compile and bind a field to the wrong view.
   */
  private ActivityEnterMobileBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView appCompatImageView3,
      @NonNull AppCompatTextView appCompatTextView29, @NonNull AppCompatTextView appCompatTextView30,
      @NonNull AppCompatButton btnGetOTP, @NonNull AppCompatButton btnPassword,
      @NonNull AppCompatCheckBox checkboxTerm, @NonNull ConstraintLayout constraintBanner,
      @NonNull AppCompatEditText edtNumber, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull AppCompatImageView imgCloseToolTip, @NonNull LinearLayoutCompat linearChatView,
      @NonNull LinearLayoutCompat linearMain, @NonNull ConstraintLayout linearNumber,
      @NonNull ConstraintLayout linearToolTips, @NonNull LinearLayoutCompat llErrorLayout,
      @NonNull LinearLayoutCompat llWarningLayout, @NonNull LottieAnimationView lottieView,
      @NonNull NestedScrollView scrollView2, @NonNull AppCompatSpinner spinnerCode,
      @NonNull TabLayout tabDots, @NonNull AppCompatTextView txtCheck,
      @NonNull AppCompatTextView txtError, @NonNull AppCompatTextView txtTermCondition,
      @NonNull AppCompatTextView txtWarning, @NonNull ViewPager viewPagerLogin) {
    this.rootView = rootView;
    this.appCompatImageView3 = appCompatImageView3;
    this.appCompatTextView29 = appCompatTextView29;
    this.appCompatTextView30 = appCompatTextView30;
    this.btnGetOTP = btnGetOTP;
    this.btnPassword = btnPassword;
    this.checkboxTerm = checkboxTerm;
    this.constraintBanner = constraintBanner;
    this.edtNumber = edtNumber;
    this.headerLayout = headerLayout;
    this.imgCloseToolTip = imgCloseToolTip;
    this.linearChatView = linearChatView;
    this.linearMain = linearMain;
    this.linearNumber = linearNumber;
    this.linearToolTips = linearToolTips;
    this.llErrorLayout = llErrorLayout;
    this.llWarningLayout = llWarningLayout;
    this.lottieView = lottieView;
    this.scrollView2 = scrollView2;
    this.spinnerCode = spinnerCode;
    this.tabDots = tabDots;
    this.txtCheck = txtCheck;
    this.txtError = txtError;
    this.txtTermCondition = txtTermCondition;
    this.txtWarning = txtWarning;
    this.viewPagerLogin = viewPagerLogin;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayoutCompat, so callers get the concrete layout
   * class without casting.
   */
  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to build LayoutParams from, and nothing is
   * attached; whatever container later receives the root supplies them.
   */
  @NonNull
  public static ActivityEnterMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, even when the caller asked to attach. The parent
    // is passed only so the root gets LayoutParams suited to that container, and attaching is done
    // separately so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_enter_mobile, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups run after any attach, so a missing view still makes bind throw even though the
    // root may already sit in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEnterMobileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each lookup writes its id into id before searching, so a break leaves that exact id behind.
    // The checks run in this fixed order, so when several views are missing only the first is
    // reported: with both btnGetOTP and txtError absent, the message names btnGetOTP.
    missingId: {
      id = R.id.appCompatImageView3;
      // findChildViewById searches the views beneath rootView, and its generic result takes the
      // variable's type. A view whose id matches but whose class differs therefore fails here with
      // ClassCastException rather than at the null check.
      AppCompatImageView appCompatImageView3 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView3 == null) {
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

      id = R.id.btnGetOTP;
      AppCompatButton btnGetOTP = ViewBindings.findChildViewById(rootView, id);
      if (btnGetOTP == null) {
        break missingId;
      }

      id = R.id.btnPassword;
      AppCompatButton btnPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnPassword == null) {
        break missingId;
      }

      id = R.id.checkboxTerm;
      AppCompatCheckBox checkboxTerm = ViewBindings.findChildViewById(rootView, id);
      if (checkboxTerm == null) {
        break missingId;
      }

      id = R.id.constraintBanner;
      ConstraintLayout constraintBanner = ViewBindings.findChildViewById(rootView, id);
      if (constraintBanner == null) {
        break missingId;
      }

      id = R.id.edtNumber;
      AppCompatEditText edtNumber = ViewBindings.findChildViewById(rootView, id);
      if (edtNumber == null) {
        break missingId;
      }

      id = R.id.header_layout;
      // The include is fetched as a plain View because only its top view carries the id.
      // HeaderLayoutBinding.bind then wraps that view, and this happens before the remaining
      // lookups continue.
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgCloseToolTip;
      AppCompatImageView imgCloseToolTip = ViewBindings.findChildViewById(rootView, id);
      if (imgCloseToolTip == null) {
        break missingId;
      }

      id = R.id.linearChatView;
      LinearLayoutCompat linearChatView = ViewBindings.findChildViewById(rootView, id);
      if (linearChatView == null) {
        break missingId;
      }

      // The root, cast to LinearLayoutCompat, is reused for linearMain, so this step has no null
      // check and leaves id unchanged. The cast throws ClassCastException if the inflated root is
      // another class.
      LinearLayoutCompat linearMain = (LinearLayoutCompat) rootView;

      id = R.id.linearNumber;
      ConstraintLayout linearNumber = ViewBindings.findChildViewById(rootView, id);
      if (linearNumber == null) {
        break missingId;
      }

      id = R.id.linearToolTips;
      ConstraintLayout linearToolTips = ViewBindings.findChildViewById(rootView, id);
      if (linearToolTips == null) {
        break missingId;
      }

      id = R.id.llErrorLayout;
      LinearLayoutCompat llErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llErrorLayout == null) {
        break missingId;
      }

      id = R.id.llWarningLayout;
      LinearLayoutCompat llWarningLayout = ViewBindings.findChildViewById(rootView, id);
      if (llWarningLayout == null) {
        break missingId;
      }

      id = R.id.lottieView;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.scrollView2;
      NestedScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (scrollView2 == null) {
        break missingId;
      }

      id = R.id.spinnerCode;
      AppCompatSpinner spinnerCode = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCode == null) {
        break missingId;
      }

      id = R.id.tabDots;
      TabLayout tabDots = ViewBindings.findChildViewById(rootView, id);
      if (tabDots == null) {
        break missingId;
      }

      id = R.id.txtCheck;
      AppCompatTextView txtCheck = ViewBindings.findChildViewById(rootView, id);
      if (txtCheck == null) {
        break missingId;
      }

      id = R.id.txtError;
      AppCompatTextView txtError = ViewBindings.findChildViewById(rootView, id);
      if (txtError == null) {
        break missingId;
      }

      id = R.id.txtTermCondition;
      AppCompatTextView txtTermCondition = ViewBindings.findChildViewById(rootView, id);
      if (txtTermCondition == null) {
        break missingId;
      }

      id = R.id.txtWarning;
      AppCompatTextView txtWarning = ViewBindings.findChildViewById(rootView, id);
      if (txtWarning == null) {
        break missingId;
      }

      id = R.id.viewPagerLogin;
      ViewPager viewPagerLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerLogin == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded, so each argument is non-null; the same
      // cast root goes in both as rootView and as linearMain.
      return new ActivityEnterMobileBinding((LinearLayoutCompat) rootView, appCompatImageView3,
          appCompatTextView29, appCompatTextView30, btnGetOTP, btnPassword, checkboxTerm,
          constraintBanner, edtNumber, binding_headerLayout, imgCloseToolTip, linearChatView,
          linearMain, linearNumber, linearToolTips, llErrorLayout, llWarningLayout, lottieView,
          scrollView2, spinnerCode, tabDots, txtCheck, txtError, txtTermCondition, txtWarning,
          viewPagerLogin);
    }
    // id still holds the value set just before the failed lookup, so the message names that view,
    // for example "Missing required view with ID: in.albeza.mybyk:id/edtNumber".
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException, in line with the @NonNull fields, so the caller never
    // receives a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
