/*
 * Binds the views of the end-ride video layout to typed final fields: buttons, text views, an
 * ExoPlayer StyledPlayerView, a PortraitFrameLayout wrapper and the included header's own binding.
 * inflate builds the tree from R.layout.activity_end_ride_video and passes its root to bind. bind
 * looks up each required id in field order and hands the results to the private constructor. If
 * any lookup returns null, bind throws a NullPointerException naming the first missing id instead
 * of building an instance.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import in.albeza.mybyk.R;
import in.albeza.mybyk.ui.activity.endride.newCamera.PortraitFrameLayout;

public final class ActivityEndRideVideoBinding implements ViewBinding {
  /**
   * bind casts the view it receives to this type, so the layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnNext;

  @NonNull
  public final AppCompatButton btnPrevious;

  @NonNull
  public final AppCompatButton btnRetake;

  @NonNull
  public final AppCompatButton btnStartRecord;

  @NonNull
  public final AppCompatButton btnSubmitVideo;

  /**
   * Nested binding that HeaderLayoutBinding.bind builds from the view with id header_layout.
   */
  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final AppCompatImageView imgPlayPause;

  /**
   * Typed as a plain ImageView, unlike imgPlayPause, so the lookup for imgStopRecord only needs an
   * ImageView of any kind under that id.
   */
  @NonNull
  public final ImageView imgStopRecord;

  @NonNull
  public final LinearLayoutCompat linearBottomView;

  @NonNull
  public final AppCompatTextView txtHighlight;

  @NonNull
  public final AppCompatTextView txtTimer;

  @NonNull
  public final AppCompatTextView txtView;

  @NonNull
  public final StyledPlayerView videoView;

  /**
   * Filled from the wrap_view id. The generic lookup assigns directly to PortraitFrameLayout, so
   * the layout must declare that class for the id.
   */
  @NonNull
  public final PortraitFrameLayout wrapView;

  /**
   * Private: only bind calls it, and only after every lookup has returned non-null. It just stores
   * references.
   */
  private ActivityEndRideVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnNext, @NonNull AppCompatButton btnPrevious,
      @NonNull AppCompatButton btnRetake, @NonNull AppCompatButton btnStartRecord,
      @NonNull AppCompatButton btnSubmitVideo, @NonNull HeaderLayoutBinding headerLayout,
      @NonNull AppCompatImageView imgPlayPause, @NonNull ImageView imgStopRecord,
      @NonNull LinearLayoutCompat linearBottomView, @NonNull AppCompatTextView txtHighlight,
      @NonNull AppCompatTextView txtTimer, @NonNull AppCompatTextView txtView,
      @NonNull StyledPlayerView videoView, @NonNull PortraitFrameLayout wrapView) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPrevious = btnPrevious;
    this.btnRetake = btnRetake;
    this.btnStartRecord = btnStartRecord;
    this.btnSubmitVideo = btnSubmitVideo;
    this.headerLayout = headerLayout;
    this.imgPlayPause = imgPlayPause;
    this.imgStopRecord = imgStopRecord;
    this.linearBottomView = linearBottomView;
    this.txtHighlight = txtHighlight;
    this.txtTimer = txtTimer;
    this.txtView = txtView;
    this.videoView = videoView;
    this.wrapView = wrapView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEndRideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEndRideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is fixed to false, so the returned view is the layout root. A given parent
    // still shapes its layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_end_ride_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEndRideVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step sets id before its lookup, so a break leaves the id of that step, the first
    // missing one in field order.
    missingId: {
      id = R.id.btnNext;
      AppCompatButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      AppCompatButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnRetake;
      AppCompatButton btnRetake = ViewBindings.findChildViewById(rootView, id);
      if (btnRetake == null) {
        break missingId;
      }

      id = R.id.btnStartRecord;
      AppCompatButton btnStartRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnStartRecord == null) {
        break missingId;
      }

      id = R.id.btnSubmitVideo;
      AppCompatButton btnSubmitVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitVideo == null) {
        break missingId;
      }

      // The header include is found as a plain View first, so its absence goes through this
      // block's message; only then is it bound.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      // Any exception thrown inside HeaderLayoutBinding.bind propagates straight out of this
      // method.
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.imgPlayPause;
      AppCompatImageView imgPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (imgPlayPause == null) {
        break missingId;
      }

      id = R.id.imgStopRecord;
      ImageView imgStopRecord = ViewBindings.findChildViewById(rootView, id);
      if (imgStopRecord == null) {
        break missingId;
      }

      id = R.id.linearBottomView;
      LinearLayoutCompat linearBottomView = ViewBindings.findChildViewById(rootView, id);
      if (linearBottomView == null) {
        break missingId;
      }

      id = R.id.txtHighlight;
      AppCompatTextView txtHighlight = ViewBindings.findChildViewById(rootView, id);
      if (txtHighlight == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      AppCompatTextView txtTimer = ViewBindings.findChildViewById(rootView, id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txtView;
      AppCompatTextView txtView = ViewBindings.findChildViewById(rootView, id);
      if (txtView == null) {
        break missingId;
      }

      id = R.id.videoView;
      StyledPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.wrap_view;
      PortraitFrameLayout wrapView = ViewBindings.findChildViewById(rootView, id);
      if (wrapView == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. The cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new ActivityEndRideVideoBinding((ConstraintLayout) rootView, btnNext, btnPrevious,
          btnRetake, btnStartRecord, btnSubmitVideo, binding_headerLayout, imgPlayPause,
          imgStopRecord, linearBottomView, txtHighlight, txtTimer, txtView, videoView, wrapView);
    }
    // Reached only after a break. It turns the failing id into its package:type/entry resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
