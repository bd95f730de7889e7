/*
 * Holds typed references to the views with ids in the video_requested_layout resource, whose root
 * is a NestedScrollView. Callers get an instance either from inflate, which inflates the layout
 * and hands the new root to bind, or by calling bind on a view that is already inflated. bind
 * looks up each child by id in a fixed order and builds the instance only when every lookup
 * succeeds. The first id that cannot be found stops the search and is named in a
 * NullPointerException. Every field is final and set once in the private constructor, so the
 * references stay the same for the life of the binding.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

/**
 * Implements ViewBinding so that generic code can reach the inflated tree through getRoot without
 * knowing this layout's fields.
 */
public final class VideoRequestedLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it with its concrete
   * NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnCancelRequest;

  @NonNull
  public final AppCompatButton btnOkayRequest;

  @NonNull
  public final AppCompatImageView imgCycleTypeRequest;

  @NonNull
  public final LinearLayoutCompat linearBikeTypeRequest;

  @NonNull
  public final LinearLayoutCompat linearDateRequest;

  @NonNull
  public final LinearLayoutCompat linearLayoutCompat7;

  @NonNull
  public final LinearLayoutCompat linearLockNumberRequest;

  @NonNull
  public final LinearLayoutCompat linearRideDuration;

  @NonNull
  public final LinearLayoutCompat linearRideIdRequest;

  @NonNull
  public final LinearLayoutCompat linearTicketId;

  @NonNull
  public final AppCompatTextView txtDateLabel;

  @NonNull
  public final AppCompatTextView txtDateRequest;

  @NonNull
  public final AppCompatTextView txtLockNumberLabel;

  @NonNull
  public final AppCompatTextView txtLockNumberRequest;

  @NonNull
  public final AppCompatTextView txtReceivedLabel;

  @NonNull
  public final AppCompatTextView txtRequestInfo;

  @NonNull
  public final AppCompatTextView txtRideDurationLabel;

  @NonNull
  public final AppCompatTextView txtRideDurationRequest;

  @NonNull
  public final AppCompatTextView txtRideIdLabel;

  @NonNull
  public final AppCompatTextView txtRideIdRequest;

  @NonNull
  public final AppCompatTextView txtTicketId;

  @NonNull
  public final AppCompatTextView txtTicketIdLabel;

  @NonNull
  public final AppCompatTextView txtTypeRequest;

  /**
   * Typed only as View, so any widget carrying this id satisfies the lookup, and callers need a
   * cast to use widget-specific methods.
   */
  @NonNull
  public final View view5;

  private VideoRequestedLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnCancelRequest, @NonNull AppCompatButton btnOkayRequest,
      @NonNull AppCompatImageView imgCycleTypeRequest,
      @NonNull LinearLayoutCompat linearBikeTypeRequest,
      @NonNull LinearLayoutCompat linearDateRequest,
      @NonNull LinearLayoutCompat linearLayoutCompat7,
      @NonNull LinearLayoutCompat linearLockNumberRequest,
      @NonNull LinearLayoutCompat linearRideDuration,
      @NonNull LinearLayoutCompat linearRideIdRequest,
      @NonNull LinearLayoutCompat linearTicketId, @NonNull AppCompatTextView txtDateLabel,
      @NonNull AppCompatTextView txtDateRequest, @NonNull AppCompatTextView txtLockNumberLabel,
      @NonNull AppCompatTextView txtLockNumberRequest,
      @NonNull AppCompatTextView txtReceivedLabel, @NonNull AppCompatTextView txtRequestInfo,
      @NonNull AppCompatTextView txtRideDurationLabel,
      @NonNull AppCompatTextView txtRideDurationRequest,
      @NonNull AppCompatTextView txtRideIdLabel, @NonNull AppCompatTextView txtRideIdRequest,
      @NonNull AppCompatTextView txtTicketId, @NonNull AppCompatTextView txtTicketIdLabel,
      @NonNull AppCompatTextView txtTypeRequest, @NonNull View view5) {
    this.rootView = rootView;
    this.btnCancelRequest = btnCancelRequest;
    this.btnOkayRequest = btnOkayRequest;
    this.imgCycleTypeRequest = imgCycleTypeRequest;
    this.linearBikeTypeRequest = linearBikeTypeRequest;
    this.linearDateRequest = linearDateRequest;
    this.linearLayoutCompat7 = linearLayoutCompat7;
    this.linearLockNumberRequest = linearLockNumberRequest;
    this.linearRideDuration = linearRideDuration;
    this.linearRideIdRequest = linearRideIdRequest;
    this.linearTicketId = linearTicketId;
    this.txtDateLabel = txtDateLabel;
    this.txtDateRequest = txtDateRequest;
    this.txtLockNumberLabel = txtLockNumberLabel;
    this.txtLockNumberRequest = txtLockNumberRequest;
    this.txtReceivedLabel = txtReceivedLabel;
    this.txtRequestInfo = txtRequestInfo;
    this.txtRideDurationLabel = txtRideDurationLabel;
    this.txtRideDurationRequest = txtRideDurationRequest;
    this.txtRideIdLabel = txtRideIdLabel;
    this.txtRideIdRequest = txtRideIdRequest;
    this.txtTicketId = txtTicketId;
    this.txtTicketIdLabel = txtTicketIdLabel;
    this.txtTypeRequest = txtTypeRequest;
    this.view5 = view5;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can scroll or configure
   * the root without casting.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, the same as calling the three-argument form with
   * null and false, so the caller must add the returned root to a container itself.
   */
  @NonNull
  public static VideoRequestedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoRequestedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so the inflater returns the layout's own root instead of the parent; with true
    // it would return the parent, and the cast in bind would then fail. The parent is still passed
    // here, so it can supply the layout parameters for the root.
    View root = inflater.inflate(R.layout.video_requested_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because the root is added to it
    // directly here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: the lookups search its descendants, and the final
   * cast requires a NestedScrollView or throws ClassCastException.
   */
  @NonNull
  public static VideoRequestedLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed lookup jump past the return straight to the exception
    // code, with id still holding the failing id. For example, if btnCancelRequest is found but
    // btnOkayRequest is not, id equals R.id.btnOkayRequest at the break, and the message names
    // that view.
    missingId: {
      id = R.id.btnCancelRequest;
      // The result type is inferred from the variable, so a view that has this id but a different
      // class fails with ClassCastException at the assignment rather than returning null.
      AppCompatButton btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelRequest == null) {
        break missingId;
      }

      id = R.id.btnOkayRequest;
      AppCompatButton btnOkayRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnOkayRequest == null) {
        break missingId;
      }

      id = R.id.imgCycleTypeRequest;
      AppCompatImageView imgCycleTypeRequest = ViewBindings.findChildViewById(rootView, id);
      if (imgCycleTypeRequest == null) {
        break missingId;
      }

      id = R.id.linearBikeTypeRequest;
      LinearLayoutCompat linearBikeTypeRequest = ViewBindings.findChildViewById(rootView, id);
      if (linearBikeTypeRequest == null) {
        break missingId;
      }

      id = R.id.linearDateRequest;
      LinearLayoutCompat linearDateRequest = ViewBindings.findChildViewById(rootView, id);
      if (linearDateRequest == null) {
        break missingId;
      }

      id = R.id.linearLayoutCompat7;
      LinearLayoutCompat linearLayoutCompat7 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutCompat7 == null) {
        break missingId;
      }

      id = R.id.linearLockNumberRequest;
      LinearLayoutCompat linearLockNumberRequest = ViewBindings.findChildViewById(rootView, id);
      if (linearLockNumberRequest == null) {
        break missingId;
      }

      id = R.id.linearRideDuration;
      LinearLayoutCompat linearRideDuration = ViewBindings.findChildViewById(rootView, id);
      if (linearRideDuration == null) {
        break missingId;
      }

      id = R.id.linearRideIdRequest;
      LinearLayoutCompat linearRideIdRequest = ViewBindings.findChildViewById(rootView, id);
      if (linearRideIdRequest == null) {
        break missingId;
      }

      id = R.id.linearTicketId;
      LinearLayoutCompat linearTicketId = ViewBindings.findChildViewById(rootView, id);
      if (linearTicketId == null) {
        break missingId;
      }

      id = R.id.txtDateLabel;
      AppCompatTextView txtDateLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtDateLabel == null) {
        break missingId;
      }

      id = R.id.txtDateRequest;
      AppCompatTextView txtDateRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtDateRequest == null) {
        break missingId;
      }

      id = R.id.txtLockNumberLabel;
      AppCompatTextView txtLockNumberLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumberLabel == null) {
        break missingId;
      }

      id = R.id.txtLockNumberRequest;
      AppCompatTextView txtLockNumberRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtLockNumberRequest == null) {
        break missingId;
      }

      id = R.id.txtReceivedLabel;
      AppCompatTextView txtReceivedLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtReceivedLabel == null) {
        break missingId;
      }

      id = R.id.txtRequestInfo;
      AppCompatTextView txtRequestInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtRequestInfo == null) {
        break missingId;
      }

      id = R.id.txtRideDurationLabel;
      AppCompatTextView txtRideDurationLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideDurationLabel == null) {
        break missingId;
      }

      id = R.id.txtRideDurationRequest;
      AppCompatTextView txtRideDurationRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtRideDurationRequest == null) {
        break missingId;
      }

      id = R.id.txtRideIdLabel;
      AppCompatTextView txtRideIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIdLabel == null) {
        break missingId;
      }

      id = R.id.txtRideIdRequest;
      AppCompatTextView txtRideIdRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtRideIdRequest == null) {
        break missingId;
      }

      id = R.id.txtTicketId;
      AppCompatTextView txtTicketId = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketId == null) {
        break missingId;
      }

      id = R.id.txtTicketIdLabel;
      AppCompatTextView txtTicketIdLabel = ViewBindings.findChildViewById(rootView, id);
      if (txtTicketIdLabel == null) {
        break missingId;
      }

      id = R.id.txtTypeRequest;
      AppCompatTextView txtTypeRequest = ViewBindings.findChildViewById(rootView, id);
      if (txtTypeRequest == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Reached only when all 24 lookups have succeeded; the root itself is cast here rather than
      // looked up by id.
      return new VideoRequestedLayoutBinding((NestedScrollView) rootView, btnCancelRequest,
          btnOkayRequest, imgCycleTypeRequest, linearBikeTypeRequest, linearDateRequest,
          linearLayoutCompat7, linearLockNumberRequest, linearRideDuration, linearRideIdRequest,
          linearTicketId, txtDateLabel, txtDateRequest, txtLockNumberLabel, txtLockNumberRequest,
          txtReceivedLabel, txtRequestInfo, txtRideDurationLabel, txtRideDurationRequest,
          txtRideIdLabel, txtRideIdRequest, txtTicketId, txtTicketIdLabel, txtTypeRequest, view5);
    }
    // getResourceName turns the numeric id into a readable "package:type/entry" form, such as
    // "in.albeza.mybyk:id/btnOkayRequest", so the error names the view and not a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as an unchecked exception, so callers of inflate and bind need not declare or catch
    // it, and a layout that does not match these fields fails as soon as it is bound.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
