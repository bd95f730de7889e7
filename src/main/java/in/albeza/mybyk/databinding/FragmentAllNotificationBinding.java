/*
 * Binds the fragment_all_notification tree, whose root is a LinearLayoutCompat, to five typed
 * fields: an image view, a nested LinearLayoutCompat, a ProgressBar, a RecyclerView and a text
 * view. Callers inflate the layout or bind an existing tree; both paths end in bind. bind checks
 * each child in a fixed order and builds the instance only when all five are found; otherwise it
 * throws with the first missing id.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentAllNotificationBinding implements ViewBinding {
  /**
   * Private and distinct from linearEmpty: the root is the object passed to bind, while
   * linearEmpty is found by id beneath it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgEmptyPlace;

  @NonNull
  public final LinearLayoutCompat linearEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcNotificationAll;

  @NonNull
  public final AppCompatTextView txtEmptyCycle;

  private FragmentAllNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgEmptyPlace, @NonNull LinearLayoutCompat linearEmpty,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcNotificationAll,
      @NonNull AppCompatTextView txtEmptyCycle) {
    this.rootView = rootView;
    this.imgEmptyPlace = imgEmptyPlace;
    this.linearEmpty = linearEmpty;
    this.progress = progress;
    this.rcNotificationAll = rcNotificationAll;
    this.txtEmptyCycle = txtEmptyCycle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAllNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attachment, so the caller places getRoot() into a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAllNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent can contribute layout parameters; the explicit addView
    // then attaches only when attachToParent is true, and a null parent in that case throws.
    View root = inflater.inflate(R.layout.fragment_all_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAllNotificationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    // Five ids are checked in field order; the first null breaks out with that id kept for the
    // message. For example, with progress and rcNotificationAll both absent, only progress is
    // reported.
    missingId: {
      id = R.id.imgEmptyPlace;
      // Each lookup searches all subtrees under rootView, so a child is found at any depth but
      // never matched against the root itself.
      AppCompatImageView imgEmptyPlace = ViewBindings.findChildViewById(rootView, id);
      if (imgEmptyPlace == null) {
        break missingId;
      }

      id = R.id.linearEmpty;
      LinearLayoutCompat linearEmpty = ViewBindings.findChildViewById(rootView, id);
      if (linearEmpty == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rcNotificationAll;
      // The returned view is cast to RecyclerView at this assignment; a different view type under
      // this id throws ClassCastException rather than reaching the missing-view exception.
      RecyclerView rcNotificationAll = ViewBindings.findChildViewById(rootView, id);
      if (rcNotificationAll == null) {
        break missingId;
      }

      id = R.id.txtEmptyCycle;
      AppCompatTextView txtEmptyCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCycle == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayoutCompat or the
      // cast throws ClassCastException.
      return new FragmentAllNotificationBinding((LinearLayoutCompat) rootView, imgEmptyPlace,
          linearEmpty, progress, rcNotificationAll, txtEmptyCycle);
    }
    // getResourceName converts the failing int id to its package:id/entry name, making the message
    // identify the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
