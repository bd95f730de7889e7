/*
 * Gives typed access to the views of the activity_transactions layout. Both inflate overloads
 * build the view tree and pass its root to bind, which can also be called on a tree inflated
 * elsewhere. bind looks up six required children by id and wraps three of them in their own
 * binding objects. It constructs the instance only when all six are found; otherwise it throws,
 * naming the first missing id.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityTransactionsBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, whose return type is narrowed to LinearLayoutCompat so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * A nested binding, not a view. bind builds it from the view found under this id, as it also
   * does for include2 and internetLayoutTransactions.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayoutTransactions;

  @NonNull
  public final ConstraintLayout frameTransactions;

  @NonNull
  public final HeaderLayoutBinding include2;

  @NonNull
  public final InternetEmptyBinding internetLayoutTransactions;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcTransaction;

  private ActivityTransactionsBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull EmptyLayoutBinding emptyLayoutTransactions,
      @NonNull ConstraintLayout frameTransactions, @NonNull HeaderLayoutBinding include2,
      @NonNull InternetEmptyBinding internetLayoutTransactions, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcTransaction) {
    this.rootView = rootView;
    this.emptyLayoutTransactions = emptyLayoutTransactions;
    this.frameTransactions = frameTransactions;
    this.include2 = include2;
    this.internetLayoutTransactions = internetLayoutTransactions;
    this.progressBar = progressBar;
    this.rcTransaction = rcTransaction;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTransactionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false even when attaching, so the inflater uses parent only to build
    // layout params. addView below does the attaching, and it throws NullPointerException if
    // parent is null.
    View root = inflater.inflate(R.layout.activity_transactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTransactionsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // For example, if emptyLayoutTransactions and frameTransactions exist but include2 does not,
    // the block exits with id equal to R.id.include2, and the last three views are never searched.
    missingId: {
      id = R.id.emptyLayoutTransactions;
      View emptyLayoutTransactions = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayoutTransactions == null) {
        break missingId;
      }
      // The nested binding is built as soon as its view is found, so anything this nested bind
      // throws surfaces before the later lookups run.
      EmptyLayoutBinding binding_emptyLayoutTransactions = EmptyLayoutBinding.bind(emptyLayoutTransactions);

      id = R.id.frameTransactions;
      ConstraintLayout frameTransactions = ViewBindings.findChildViewById(rootView, id);
      if (frameTransactions == null) {
        break missingId;
      }

      id = R.id.include2;
      View include2 = ViewBindings.findChildViewById(rootView, id);
      if (include2 == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_include2 = HeaderLayoutBinding.bind(include2);

      id = R.id.internetLayoutTransactions;
      View internetLayoutTransactions = ViewBindings.findChildViewById(rootView, id);
      if (internetLayoutTransactions == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayoutTransactions = InternetEmptyBinding.bind(internetLayoutTransactions);

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcTransaction;
      RecyclerView rcTransaction = ViewBindings.findChildViewById(rootView, id);
      if (rcTransaction == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayoutCompat; any other root type fails here
      // with ClassCastException.
      return new ActivityTransactionsBinding((LinearLayoutCompat) rootView,
          binding_emptyLayoutTransactions, frameTransactions, binding_include2,
          binding_internetLayoutTransactions, progressBar, rcTransaction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
