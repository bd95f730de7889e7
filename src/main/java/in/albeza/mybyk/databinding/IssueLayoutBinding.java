/*
 * Gives typed access to the issue_layout views, an OK button and a message text view inside a
 * ConstraintLayout root. inflate creates the view tree and hands it to bind. bind requires both
 * children and otherwise throws with the missing view's resource name.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class IssueLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatTextView txtMsg;

  private IssueLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatTextView txtMsg) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.txtMsg = txtMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IssueLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IssueLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is the ConstraintLayout itself; adding it to
    // parent is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.issue_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IssueLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btnOk is checked before txtMsg, so when both are missing the error names btnOk.
      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.txtMsg;
      AppCompatTextView txtMsg = ViewBindings.findChildViewById(rootView, id);
      if (txtMsg == null) {
        break missingId;
      }

      // A rootView that is not a ConstraintLayout fails here with ClassCastException, after both
      // children were already found.
      return new IssueLayoutBinding((ConstraintLayout) rootView, btnOk, txtMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
