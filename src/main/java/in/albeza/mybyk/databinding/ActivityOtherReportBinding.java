/*
 * Binds the views of the other-report screen layout to typed, non-null fields so callers need no
 * findViewById lookups. A caller either inflates the layout through one of the two inflate
 * overloads, which both end in bind, or passes an already inflated root to bind directly. Bind
 * looks up every required child id in a fixed order and returns a populated instance only when all
 * sixteen are found; otherwise it throws, naming the first id it could not find. The instance
 * holds no other state, and its fields never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityOtherReportBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the given root to this type, so
   * the layout's top element must be a LinearLayoutCompat.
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
   * Holds a nested binding for the included header rather than a plain view, so callers reach the
   * header's children through this object.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final LinearLayoutCompat linearPhotos;

  @NonNull
  public final LinearLayoutCompat llOtherImageErrorLayout;

  @NonNull
  public final LinearLayoutCompat llUploadImage;

  @NonNull
  public final RecyclerView rvRideIssueList;

  @NonNull
  public final AppCompatTextView txtFileOtherIssue;

  @NonNull
  public final AppCompatTextView txtMsg;

  @NonNull
  public final AppCompatTextView txtOptional;

  @NonNull
  public final AppCompatTextView txtOtherImageError;

  @NonNull
  public final AppCompatTextView txtReportMsg;

  @NonNull
  public final AppCompatTextView txtUploadImage;

  /**
   * Private because bind is the only creator, which guarantees that each field below is non-null.
   */
  private ActivityOtherReportBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatButton btnSkipIssue, @NonNull AppCompatButton btnSubmitIssue,
      @NonNull ConstraintLayout clReportIssue, @NonNull AppCompatEditText editOtherMsg,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull AppCompatImageView imgClear,
      @NonNull LinearLayoutCompat linearPhotos, @NonNull LinearLayoutCompat llOtherImageErrorLayout,
      @NonNull LinearLayoutCompat llUploadImage, @NonNull RecyclerView rvRideIssueList,
      @NonNull AppCompatTextView txtFileOtherIssue, @NonNull AppCompatTextView txtMsg,
      @NonNull AppCompatTextView txtOptional, @NonNull AppCompatTextView txtOtherImageError,
      @NonNull AppCompatTextView txtReportMsg, @NonNull AppCompatTextView txtUploadImage) {
    this.rootView = rootView;
    this.btnSkipIssue = btnSkipIssue;
    this.btnSubmitIssue = btnSubmitIssue;
    this.clReportIssue = clReportIssue;
    this.editOtherMsg = editOtherMsg;
    this.headerLayout = headerLayout;
    this.imgClear = imgClear;
    this.linearPhotos = linearPhotos;
    this.llOtherImageErrorLayout = llOtherImageErrorLayout;
    this.llUploadImage = llUploadImage;
    this.rvRideIssueList = rvRideIssueList;
    this.txtFileOtherIssue = txtFileOtherIssue;
    this.txtMsg = txtMsg;
    this.txtOptional = txtOptional;
    this.txtOtherImageError = txtOtherImageError;
    this.txtReportMsg = txtReportMsg;
    this.txtUploadImage = txtUploadImage;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    // Returns the same view that was passed to bind, not a copy or a parent.
    return rootView;
  }

  @NonNull
  public static ActivityOtherReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and never attaches, so the returned root still has to be added to a window or
    // container by the caller, for example through setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOtherReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, because LayoutInflater returns the parent
    // instead of the inflated view when attaching; bind must receive the layout's own root.
    View root = inflater.inflate(R.layout.activity_other_report, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since the view is added to it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOtherReportBinding bind(@NonNull View rootView) {
    // Holds the id of the most recent lookup, so after any break it identifies exactly which view
    // was missing.
    int id;
    // Each break leaves this labeled block and skips the return, falling through to the error
    // reporting below.
    missingId: {
      id = R.id.btnSkipIssue;
      // Searches below rootView for the id; a null result means the layout lacks that view.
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

      // The include tag uses the snake_case id header_layout, unlike the camelCase ids of the
      // other views.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Wraps the found header view in its own binding before the remaining lookups continue.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgClear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.linearPhotos;
      LinearLayoutCompat linearPhotos = ViewBindings.findChildViewById(rootView, id);
      if (linearPhotos == null) {
        break missingId;
      }

      id = R.id.llOtherImageErrorLayout;
      LinearLayoutCompat llOtherImageErrorLayout = ViewBindings.findChildViewById(rootView, id);
      if (llOtherImageErrorLayout == null) {
        break missingId;
      }

      id = R.id.llUploadImage;
      LinearLayoutCompat llUploadImage = ViewBindings.findChildViewById(rootView, id);
      if (llUploadImage == null) {
        break missingId;
      }

      id = R.id.rvRideIssueList;
      RecyclerView rvRideIssueList = ViewBindings.findChildViewById(rootView, id);
      if (rvRideIssueList == null) {
        break missingId;
      }

      id = R.id.txtFileOtherIssue;
      AppCompatTextView txtFileOtherIssue = ViewBindings.findChildViewById(rootView, id);
      if (txtFileOtherIssue == null) {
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

      id = R.id.txtOtherImageError;
      AppCompatTextView txtOtherImageError = ViewBindings.findChildViewById(rootView, id);
      if (txtOtherImageError == null) {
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

      // Reached only after all sixteen lookups succeed; the cast fails with ClassCastException if
      // the root is not a LinearLayoutCompat.
      return new ActivityOtherReportBinding((LinearLayoutCompat) rootView, btnSkipIssue,
          btnSubmitIssue, clReportIssue, editOtherMsg, binding_headerLayout, imgClear,
          linearPhotos, llOtherImageErrorLayout, llUploadImage, rvRideIssueList, txtFileOtherIssue,
          txtMsg, txtOptional, txtOtherImageError, txtReportMsg, txtUploadImage);
    }
    // Converts the numeric id to its resource name in package:type/entry form; if txtMsg were the
    // first missing view, the name would end in id/txtMsg.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails fast with a readable message instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
