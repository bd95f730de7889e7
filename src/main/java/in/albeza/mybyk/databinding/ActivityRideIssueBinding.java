/*
 * Wraps the inflated ride-issue screen and holds a typed reference to each of its widgets, so
 * callers can use them without looking up IDs. Callers either call inflate, which inflates the
 * layout and optionally attaches it, or call bind on a view tree that already exists. Both paths
 * end in bind, which looks up every required child in a fixed order and fails on the first one
 * that is absent. Three of the children are included sub-layouts; each is wrapped in its own
 * binding before this object is built.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityRideIssueBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, whose declared type is LinearLayoutCompat rather
   * than plain View.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSkipIssue;

  @NonNull
  public final AppCompatButton btnSubmitIssue;

  @NonNull
  public final ConstraintLayout clReportIssue;

  @NonNull
  public final AppCompatEditText editOtherMsg;

  /**
   * Holds a nested binding, not a view, so the included layout's widgets are reached through it
   * and its container through its getRoot.
   */
  @NonNull
  public final EmptyLayoutBinding emtpyLayoutIssue;

  /**
   * Bound from the view whose ID is header_layout, so the field name and the layout ID differ.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final InternetEmptyBinding internetLayoutIssue;

  @NonNull
  public final LinearLayoutCompat linearPhotos;

  @NonNull
  public final LinearLayoutCompat llUploadImage;

  @NonNull
  public final NestedScrollView nestedIssue;

  @NonNull
  public final RecyclerView rvRideIssueList;

  @NonNull
  public final AppCompatTextView txtFileRideIssue;

  @NonNull
  public final AppCompatTextView txtMsg;

  @NonNull
  public final AppCompatTextView txtOptional;

  @NonNull
  public final AppCompatTextView txtOtherMsg;

  @NonNull
  public final AppCompatTextView txtReportMsg;

  @NonNull
  public final AppCompatTextView txtUploadImage;

  /**
   * Private, so bind is the only way to get an instance, and every field is set only after its
   * lookup has succeeded.
   */
  private ActivityRideIssueBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSkipIssue, @NonNull AppCompatButton btnSubmitIssue,
      @NonNull ConstraintLayout clReportIssue, @NonNull AppCompatEditText editOtherMsg,
      @NonNull EmptyLayoutBinding emtpyLayoutIssue, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull AppCompatImageView imgClear, @NonNull InternetEmptyBinding internetLayoutIssue,
      @NonNull LinearLayoutCompat linearPhotos, @NonNull LinearLayoutCompat llUploadImage,
      @NonNull NestedScrollView nestedIssue, @NonNull RecyclerView rvRideIssueList,
      @NonNull AppCompatTextView txtFileRideIssue, @NonNull AppCompatTextView txtMsg,
      @NonNull AppCompatTextView txtOptional, @NonNull AppCompatTextView txtOtherMsg,
      @NonNull AppCompatTextView txtReportMsg, @NonNull AppCompatTextView txtUploadImage) {
    this.rootView = rootView;
    this.btnSkipIssue = btnSkipIssue;
    this.btnSubmitIssue = btnSubmitIssue;
    this.clReportIssue = clReportIssue;
    this.editOtherMsg = editOtherMsg;
    this.emtpyLayoutIssue = emtpyLayoutIssue;
    this.headerLayout = headerLayout;
    this.imgClear = imgClear;
    this.internetLayoutIssue = internetLayoutIssue;
    this.linearPhotos = linearPhotos;
    this.llUploadImage = llUploadImage;
    this.nestedIssue = nestedIssue;
    this.rvRideIssueList = rvRideIssueList;
    this.txtFileRideIssue = txtFileRideIssue;
    this.txtMsg = txtMsg;
    this.txtOptional = txtOptional;
    this.txtOtherMsg = txtOtherMsg;
    this.txtReportMsg = txtReportMsg;
    this.txtUploadImage = txtUploadImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRideIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRideIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout params are built for that parent, but attaching is
    // left to the next step so that bind always receives the layout's own root.
    View root = inflater.inflate(R.layout.activity_ride_issue, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRideIssueBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported by its ID.
    int id;
    // A break from anywhere inside this labeled block skips the return and falls through to the
    // throw, with id still holding the ID that failed.
    missingId: {
      // Worked case: if btnSkipIssue is found but btnSubmitIssue is not, id equals
      // R.id.btnSubmitIssue when the break runs, so the error message names btnSubmitIssue.
      id = R.id.btnSkipIssue;
      AppCompatButton btnSkipIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnSkipIssue == null) {
        break missingId;
      }

      id = R.id.btnSubmitIssue;
      AppCompatButton btnSubmitIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitIssue == null) {
        break missingId;
      }

      id = R.id.clReportIssue;
      ConstraintLayout clReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (clReportIssue == null) {
        break missingId;
      }

      id = R.id.editOtherMsg;
      AppCompatEditText editOtherMsg = ViewBindings.findChildViewById(rootView, id);
      if (editOtherMsg == null) {
        break missingId;
      }

      id = R.id.emtpyLayoutIssue;
      View emtpyLayoutIssue = ViewBindings.findChildViewById(rootView, id);
      if (emtpyLayoutIssue == null) {
        break missingId;
      }
      // The nested bind runs its own lookups, so a widget missing inside the included layout makes
      // it throw before any later view here is checked.
      EmptyLayoutBinding binding_emtpyLayoutIssue = EmptyLayoutBinding.bind(emtpyLayoutIssue);

      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgClear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.internetLayoutIssue;
      View internetLayoutIssue = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutIssue == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayoutIssue = InternetEmptyBinding.bind(internetLayoutIssue);

      id = R.id.linearPhotos;
      LinearLayoutCompat linearPhotos = ViewBindings.findChildViewById(rootView, id);
      if (linearPhotos == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayoutCompat llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.nestedIssue;
      NestedScrollView nestedIssue = ViewBindings.findChildViewById(rootView, id);
      if (nestedIssue == null) {
        break missingId;
      }

      id = R.id.rvRideIssueList;
      RecyclerView rvRideIssueList = ViewBindings.findChildViewById(rootView, id);
      if (rvRideIssueList == null) {
        break missingId;
      }

      id = R.id.txtFileRideIssue;
      AppCompatTextView txtFileRideIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtFileRideIssue == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      id = R.id.txtOptional;
      AppCompatTextView txtOptional = ViewBindings.findChildViewById(rootView, id);
      if (txtOptional == null) {
        break missingId;
      }

      id = R.id.txtOtherMsg;
      AppCompatTextView txtOtherMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherMsg == null) {
        break missingId;
      }

      id = R.id.txtReportMsg;
      AppCompatTextView txtReportMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtReportMsg == null) {
        break missingId;
      }

      id = R.id.txtUploadImage;
      AppCompatTextView txtUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayoutCompat; a root of any other type
      // throws ClassCastException here, after all the lookups have passed.
      return new ActivityRideIssueBinding((LinearLayoutCompat) rootView, btnSkipIssue,
          btnSubmitIssue, clReportIssue, editOtherMsg, binding_emtpyLayoutIssue,
          binding_headerLayout, imgClear, binding_internetLayoutIssue, linearPhotos,
          llUploadImage, nestedIssue, rvRideIssueList, txtFileRideIssue, txtMsg, txtOptional,
          txtOtherMsg, txtReportMsg, txtUploadImage);
    }
    // Turns the integer ID into its full resource name, so the message reads as a name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
