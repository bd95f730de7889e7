/*
 * Gives typed access to the end_ride_video_layout tree: a NestedScrollView root holding two
 * buttons, two image views and one text view. Callers either inflate, which creates the tree and
 * then binds it, or call bind on a tree they already have. bind checks each child in turn and
 * throws before any instance is built if one is missing, so every public field of a constructed
 * binding refers to a live view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class EndRideVideoLayoutBinding implements ViewBinding {
  /**
   * Private so the root is reached only through getRoot, whose return type is narrowed to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnEndRideAgain;

  @NonNull
  public final AppCompatButton btnSubmitVideo;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgError;

  @NonNull
  public final AppCompatTextView txtInfo;

  private EndRideVideoLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnEndRideAgain, @NonNull AppCompatButton btnSubmitVideo,
      @NonNull AppCompatImageView imgClose, @NonNull AppCompatImageView imgError,
      @NonNull AppCompatTextView txtInfo) {
    this.rootView = rootView;
    this.btnEndRideAgain = btnEndRideAgain;
    this.btnSubmitVideo = btnSubmitVideo;
    this.imgClose = imgClose;
    this.imgError = imgError;
    this.txtInfo = txtInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EndRideVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a standalone tree: no parent for layout parameters and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndRideVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here keeps the inflater from attaching; the later addView does it only when
    // asked, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.end_ride_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndRideVideoLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Five lookups run in the order below, each writing its id to id before searching; a null
    // result breaks out with that id still set. For example, if btnEndRideAgain and txtInfo were
    // both missing, only btnEndRideAgain would be reported because the search stops at the first
    // failure.
    missingId: {
      id = R.id.btnEndRideAgain;
      // findChildViewById searches the subtrees under rootView at any depth, but does not match
      // rootView itself.
      AppCompatButton btnEndRideAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnEndRideAgain == null) {
        break missingId;
      }

      id = R.id.btnSubmitVideo;
      AppCompatButton btnSubmitVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitVideo == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgError;
      AppCompatImageView imgError = ViewBindings.findChildViewById(rootView, id);
      if (imgError == null) {
        break missingId;
      }

      id = R.id.txtInfo;
      AppCompatTextView txtInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtInfo == null) {
        break missingId;
      }

      // Reached only when all five children are non-null; a root that is not a NestedScrollView
      // still fails here with ClassCastException.
      return new EndRideVideoLayoutBinding((NestedScrollView) rootView, btnEndRideAgain,
          btnSubmitVideo, imgClose, imgError, txtInfo);
    }
    // The message carries the resolved resource name, so a layout that drops or renames one of
    // these ids shows which one at the first bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
