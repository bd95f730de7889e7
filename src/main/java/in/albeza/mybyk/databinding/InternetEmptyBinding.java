/*
 * Wraps the internet_empty layout, a NestedScrollView holding an image, a refresh button and a
 * text view, in one object with a field per view. Both inflate overloads end in bind, which checks
 * that all three children exist before building the binding. As a result every public field is
 * non-null once an instance is returned.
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

public final class InternetEmptyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView8;

  @NonNull
  public final AppCompatButton btnRefreshAgain;

  @NonNull
  public final AppCompatTextView txtEmptyInternet;

  private InternetEmptyBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatImageView appCompatImageView8,
      @NonNull AppCompatButton btnRefreshAgain, @NonNull AppCompatTextView txtEmptyInternet) {
    this.rootView = rootView;
    this.appCompatImageView8 = appCompatImageView8;
    this.btnRefreshAgain = btnRefreshAgain;
    this.txtEmptyInternet = txtEmptyInternet;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static InternetEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a container; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternetEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the result is the layout root itself. A
    // given parent only shapes its layout params, and it is added to parent in a separate step.
    View root = inflater.inflate(R.layout.internet_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternetEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first null jumps past the return to the error path with
    // id still naming that view.
    missingId: {
      id = R.id.appCompatImageView8;
      AppCompatImageView appCompatImageView8 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView8 == null) {
        break missingId;
      }

      id = R.id.btnRefreshAgain;
      AppCompatButton btnRefreshAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnRefreshAgain == null) {
        break missingId;
      }

      id = R.id.txtEmptyInternet;
      AppCompatTextView txtEmptyInternet = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyInternet == null) {
        break missingId;
      }

      // The root is cast only after all three children were found, so a wrong root type surfaces
      // as ClassCastException, not as the missing-view error.
      return new InternetEmptyBinding((NestedScrollView) rootView, appCompatImageView8,
          btnRefreshAgain, txtEmptyInternet);
    }
    // Reached only through a break, so id holds the missing child; the NullPointerException
    // carries its resource name instead of the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
