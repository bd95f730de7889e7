/*
 * Binds the issue-report screen's layout, a scrolling form with text input, image views, a list, a
 * submit button and three included layouts, to typed references. Both inflate overloads funnel
 * into bind, and bind is the only caller of the private constructor. bind resolves sixteen views
 * by id in a fixed order. It wraps the three included layouts in their own bindings and aborts
 * with the resource name of the first id it cannot find. The root is cast to LinearLayoutCompat
 * only after every lookup has succeeded.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivitySubReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatButton btnSubmitIssue;

  @NonNull
  public final AppCompatEditText editOtherMsg;

  /**
   * Nested binding for the included empty-state layout, kept under the field name exactly as the
   * layout id spells it.
   */
  @NonNull
  public final EmptyLayoutBinding emtpyLayoutIssueSub;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final AppCompatImageView imgRideIssue;

  /**
   * Nested binding for the included header layout, whose views are reached through this object.
   */
  @NonNull
  public final HeaderLayoutBinding include3;

  /**
   * Nested binding for the included internet-state layout.
   */
  @NonNull
  public final InternetEmptyBinding internetLayoutIssueSub;

  @NonNull
  public final LinearLayoutCompat linearIssueIcon;

  @NonNull
  public final LinearLayoutCompat linearPhotos;

  @NonNull
  public final LinearLayoutCompat llImageErrorLayout;

  @NonNull
  public final NestedScrollView nestedScrollView2;

  @NonNull
  public final RecyclerView rcSubIssue;

  @NonNull
  public final AppCompatTextView txtImageError;

  @NonNull
  public final AppCompatTextView txtIssue;

  @NonNull
  public final AppCompatTextView txtUploadFile;

  @NonNull
  public final AppCompatTextView txtUploadImage;

  /**
   * Private, so an instance exists only after bind has confirmed all sixteen views and three
   * includes.
   */
  private ActivitySubReportIssueBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSubmitIssue, @NonNull AppCompatEditText editOtherMsg,
      @NonNull EmptyLayoutBinding emtpyLayoutIssueSub, @NonNull AppCompatImageView imgClear,
      @NonNull AppCompatImageView imgRideIssue, @NonNull HeaderLayoutBinding include3,
      @NonNull InternetEmptyBinding internetLayoutIssueSub,
      @NonNull LinearLayoutCompat linearIssueIcon, @NonNull LinearLayoutCompat linearPhotos,
      @NonNull LinearLayoutCompat llImageErrorLayout, @NonNull NestedScrollView nestedScrollView2,
      @NonNull RecyclerView rcSubIssue, @NonNull AppCompatTextView txtImageError,
      @NonNull AppCompatTextView txtIssue, @NonNull AppCompatTextView txtUploadFile,
      @NonNull AppCompatTextView txtUploadImage) {
    this.rootView = rootView;
    this.btnSubmitIssue = btnSubmitIssue;
    this.editOtherMsg = editOtherMsg;
    this.emtpyLayoutIssueSub = emtpyLayoutIssueSub;
    this.imgClear = imgClear;
    this.imgRideIssue = imgRideIssue;
    this.include3 = include3;
    this.internetLayoutIssueSub = internetLayoutIssueSub;
    this.linearIssueIcon = linearIssueIcon;
    this.linearPhotos = linearPhotos;
    this.llImageErrorLayout = llImageErrorLayout;
    this.nestedScrollView2 = nestedScrollView2;
    this.rcSubIssue = rcSubIssue;
    this.txtImageError = txtImageError;
    this.txtIssue = txtIssue;
    this.txtUploadFile = txtUploadFile;
    this.txtUploadImage = txtUploadImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root is returned detached and
    // without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, and the parent only supplies layout params; attaching
    // happens separately below when requested.
    View root = inflater.inflate(R.layout.activity_sub_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind sees the tree after any addView, so the returned references are the attached views.
    return bind(root);
  }

  @NonNull
  public static ActivitySubReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the error path while id keeps the
    // failing id.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing, only the first one in
      // this sequence is reported.
      id = R.id.btnSubmitIssue;
      AppCompatButton btnSubmitIssue = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitIssue == null) {
        break missingId;
      }

      id = R.id.editOtherMsg;
      AppCompatEditText editOtherMsg = ViewBindings.findChildViewById(rootView, id);
      if (editOtherMsg == null) {
        break missingId;
      }

      id = R.id.emtpyLayoutIssueSub;
      View emtpyLayoutIssueSub = ViewBindings.findChildViewById(rootView, id);
      if (emtpyLayoutIssueSub == null) {
        break missingId;
      }
      // The included view is bound through its own class, which applies its own required-view
      // checks.
      EmptyLayoutBinding binding_emtpyLayoutIssueSub = EmptyLayoutBinding.bind(emtpyLayoutIssueSub);

      id = R.id.imgClear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.imgRideIssue;
      AppCompatImageView imgRideIssue = ViewBindings.findChildViewById(rootView, id);
      if (imgRideIssue == null) {
        break missingId;
      }

      id = R.id.include3;
      View include3 = ViewBindings.findChildViewById(rootView, id);
      if (include3 == null) {
        break missingId;
      }
      // Same pattern for the header include: the raw view is found first, then wrapped in its
      // binding.
      HeaderLayoutBinding binding_include3 = HeaderLayoutBinding.bind(include3);

      id = R.id.internetLayoutIssueSub;
      View internetLayoutIssueSub = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutIssueSub == null) {
        break missingId;
      }
      // Third and last include wrapped in a nested binding.
      InternetEmptyBinding binding_internetLayoutIssueSub = InternetEmptyBinding.bind(internetLayoutIssueSub);

      id = R.id.linearIssueIcon;
      LinearLayoutCompat linearIssueIcon = ViewBindings.findChildViewById(rootView, id);
      if (linearIssueIcon == null) {
        break missingId;
      }

      id = R.id.linearPhotos;
      LinearLayoutCompat linearPhotos = ViewBindings.findChildViewById(rootView, id);
      if (linearPhotos == null) {
        break missingId;
      }

      id = R.id.llImageErrorLayout;
      LinearLayoutCompat llImageErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llImageErrorLayout == null) {
        break missingId;
      }

      id = R.id.nestedScrollView2;
      NestedScrollView nestedScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView2 == null) {
        break missingId;
      }

      id = R.id.rcSubIssue;
      // Looked up like any other child, so a RecyclerView with this id must exist even before it
      // has an adapter or items.
      RecyclerView rcSubIssue = ViewBindings.findChildViewById(rootView, id);
      if (rcSubIssue == null) {
        break missingId;
      }

      id = R.id.txtImageError;
      AppCompatTextView txtImageError = ViewBindings.findChildViewById(rootView, id);
      if (txtImageError == null) {
        break missingId;
      }

      id = R.id.txtIssue;
      AppCompatTextView txtIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtIssue == null) {
        break missingId;
      }

      id = R.id.txtUploadFile;
      AppCompatTextView txtUploadFile = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadFile == null) {
        break missingId;
      }

      id = R.id.txtUploadImage;
      AppCompatTextView txtUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (txtUploadImage == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups, so a wrong root type surfaces as
      // ClassCastException only when every child was found.
      return new ActivitySubReportIssueBinding((LinearLayoutCompat) rootView, btnSubmitIssue,
          editOtherMsg, binding_emtpyLayoutIssueSub, imgClear, imgRideIssue, binding_include3,
          binding_internetLayoutIssueSub, linearIssueIcon, linearPhotos, llImageErrorLayout,
          nestedScrollView2, rcSubIssue, txtImageError, txtIssue, txtUploadFile, txtUploadImage);
    }
    // For example, if only txtIssue is missing, every earlier lookup succeeds and id is
    // R.id.txtIssue, so the message ends in a name of the form package:id/txtIssue.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
