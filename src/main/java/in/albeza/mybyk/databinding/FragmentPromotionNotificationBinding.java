/*
 * Binds the fragment_promotion_notification layout to one holder of typed view references. inflate
 * builds the view tree and passes its root to bind. bind looks up five required children by id and
 * hands them, with the root, to the private constructor. The fields are final and set once, so a
 * holder either has every view or is never created.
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

public final class FragmentPromotionNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgEmptyPlace;

  @NonNull
  public final LinearLayoutCompat linearEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcNotificationPromotion;

  @NonNull
  public final AppCompatTextView txtEmptyCycle;

  /**
   * Private, so bind is the only way in, and it calls this only after every lookup has succeeded.
   */
  private FragmentPromotionNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgEmptyPlace, @NonNull LinearLayoutCompat linearEmpty,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcNotificationPromotion,
      @NonNull AppCompatTextView txtEmptyCycle) {
    this.rootView = rootView;
    this.imgEmptyPlace = imgEmptyPlace;
    this.linearEmpty = linearEmpty;
    this.progress = progress;
    this.rcNotificationPromotion = rcNotificationPromotion;
    this.txtEmptyCycle = txtEmptyCycle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromotionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPromotionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: with true, LayoutInflater would return the parent instead
    // of the layout's root, and bind would search the wrong view. parent is still passed so the
    // root's layout params fit it.
    View root = inflater.inflate(R.layout.fragment_promotion_notification, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPromotionNotificationBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.imgEmptyPlace;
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

      id = R.id.rcNotificationPromotion;
      RecyclerView rcNotificationPromotion = ViewBindings.findChildViewById(rootView, id);
      if (rcNotificationPromotion == null) {
        break missingId;
      }

      id = R.id.txtEmptyCycle;
      AppCompatTextView txtEmptyCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCycle == null) {
        break missingId;
      }

      // The cast assumes whatever view bind received is a LinearLayoutCompat; any other root type
      // throws ClassCastException.
      return new FragmentPromotionNotificationBinding((LinearLayoutCompat) rootView, imgEmptyPlace,
          linearEmpty, progress, rcNotificationPromotion, txtEmptyCycle);
    }
    // id still holds the value set just before the break, so the message names the missing child
    // in the package:id/name form that getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
