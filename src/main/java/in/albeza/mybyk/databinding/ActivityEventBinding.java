/*
 * Binds the event-list layout, whose root is a ConstraintLayout, to typed fields: a search row, a
 * SearchView, a progress bar, a RecyclerView and three included layouts held as nested bindings.
 * The inflate overloads build the view tree and pass it to bind. bind resolves each id under the
 * root, wraps each include in its binding, and constructs the object only once everything is
 * found; a missing id ends in an exception that names it.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat constraintLayoutSearch;

  @NonNull
  public final SearchView editSearchEvent;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final AppCompatImageView imgSearchEvent;

  /**
   * Takes its name from the id R.id.include, but its type is HeaderLayoutBinding, and the inner
   * views of that included layout are reached through it.
   */
  @NonNull
  public final HeaderLayoutBinding include;

  @NonNull
  public final InternetEmptyBinding internetLayout;

  @NonNull
  public final LinearLayoutCompat linearEvent;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView rcEvent;

  private ActivityEventBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat constraintLayoutSearch, @NonNull SearchView editSearchEvent,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull AppCompatImageView imgSearchEvent,
      @NonNull HeaderLayoutBinding include, @NonNull InternetEmptyBinding internetLayout,
      @NonNull LinearLayoutCompat linearEvent, @NonNull ProgressBar progressBar,
      @NonNull RecyclerView rcEvent) {
    this.rootView = rootView;
    this.constraintLayoutSearch = constraintLayoutSearch;
    this.editSearchEvent = editSearchEvent;
    this.emptyLayout = emptyLayout;
    this.imgSearchEvent = imgSearchEvent;
    this.include = include;
    this.internetLayout = internetLayout;
    this.linearEvent = linearEvent;
    this.progressBar = progressBar;
    this.rcEvent = rcEvent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here whatever the caller asked, so inflate returns the root itself
    // and the parent only shapes its LayoutParams. Attaching then happens through addView, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups go in this order, so if both editSearchEvent and rcEvent are missing, the exception
    // names editSearchEvent.
    missingId: {
      id = R.id.constraintLayoutSearch;
      LinearLayoutCompat constraintLayoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutSearch == null) {
        break missingId;
      }

      id = R.id.editSearchEvent;
      SearchView editSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (editSearchEvent == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      // Each of the three includes is found as a plain View and then wrapped by its nested
      // binding's bind before the next id is tried.
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.imgSearchEvent;
      AppCompatImageView imgSearchEvent = ViewBindings.findChildViewById(rootView, id);
      if (imgSearchEvent == null) {
        break missingId;
      }

      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_include = HeaderLayoutBinding.bind(include);

      id = R.id.internetLayout;
      View internetLayout = ViewBindings.findChildViewById(rootView, id);
      if (internetLayout == null) {
        break missingId;
      }
      InternetEmptyBinding binding_internetLayout = InternetEmptyBinding.bind(internetLayout);

      id = R.id.linearEvent;
      LinearLayoutCompat linearEvent = ViewBindings.findChildViewById(rootView, id);
      if (linearEvent == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rcEvent;
      RecyclerView rcEvent = ViewBindings.findChildViewById(rootView, id);
      if (rcEvent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root is cast to ConstraintLayout here,
      // which throws ClassCastException if the layout's root is another class.
      return new ActivityEventBinding((ConstraintLayout) rootView, constraintLayoutSearch,
          editSearchEvent, binding_emptyLayout, imgSearchEvent, binding_include,
          binding_internetLayout, linearEvent, progressBar, rcEvent);
    }
    // id holds the lookup that failed, so the message reads like "Missing required view with ID:
    // in.albeza.mybyk:id/rcEvent".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, matching every field being declared @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
