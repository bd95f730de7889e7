/*
 * Binds the fragment_transaction_notification layout. inflate builds the LinearLayoutCompat tree,
 * bind resolves its RecyclerView, ProgressBar, image, inner LinearLayoutCompat and text view by
 * id, and the private constructor keeps them in final fields. Callers show or hide these views
 * through the fields and pass getRoot to the host. Any absent child makes bind throw with that
 * child's resource name.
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

public final class FragmentTransactionNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgEmptyPlace;

  @NonNull
  public final LinearLayoutCompat linearEmpty;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView rcNotificationTransaction;

  @NonNull
  public final AppCompatTextView txtEmptyCycle;

  /**
   * Called only by bind, once all five views are non-null.
   */
  private FragmentTransactionNotificationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView imgEmptyPlace, @NonNull LinearLayoutCompat linearEmpty,
      @NonNull ProgressBar progress, @NonNull RecyclerView rcNotificationTransaction,
      @NonNull AppCompatTextView txtEmptyCycle) {
    this.rootView = rootView;
    this.imgEmptyPlace = imgEmptyPlace;
    this.linearEmpty = linearEmpty;
    this.progress = progress;
    this.rcNotificationTransaction = rcNotificationTransaction;
    this.txtEmptyCycle = txtEmptyCycle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTransactionNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTransactionNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false because true would make LayoutInflater return parent, and
    // bind would look for children under the wrong view. parent only contributes layout params.
    View root = inflater.inflate(R.layout.fragment_transaction_notification, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTransactionNotificationBinding bind(@NonNull View rootView) {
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

      id = R.id.rcNotificationTransaction;
      // A view with this id that is not a RecyclerView throws ClassCastException at this
      // assignment instead of breaking out.
      RecyclerView rcNotificationTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rcNotificationTransaction == null) {
        break missingId;
      }

      id = R.id.txtEmptyCycle;
      AppCompatTextView txtEmptyCycle = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyCycle == null) {
        break missingId;
      }

      // Throws ClassCastException unless the view passed to bind is a LinearLayoutCompat.
      return new FragmentTransactionNotificationBinding((LinearLayoutCompat) rootView,
          imgEmptyPlace, linearEmpty, progress, rcNotificationTransaction, txtEmptyCycle);
    }
    // id holds the child that was null, e.g. rcNotificationTransaction when only the list is
    // absent, and getResourceName turns it into package:id/name text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
