/*
 * Binds the fragment_request layout to typed fields. inflate creates the view tree, bind resolves
 * seven required children under the ConstraintLayout root, and the private constructor stores them
 * once. The holder exposes the RecyclerView, the button, the image and the three text views as
 * public final fields, and the root through getRoot. bind either returns a fully filled holder or
 * throws, naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class FragmentRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateRequest;

  @NonNull
  public final ConstraintLayout clConThread;

  @NonNull
  public final AppCompatImageView icDownArrow;

  @NonNull
  public final RecyclerView rvRequest;

  @NonNull
  public final AppCompatTextView txtConThread;

  @NonNull
  public final AppCompatTextView txtConversationThreadLbl;

  @NonNull
  public final AppCompatTextView txtPrevThreadLbl;

  /**
   * Only bind calls this, after each of the seven views was found, so none of the fields is ever
   * null.
   */
  private FragmentRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateRequest, @NonNull ConstraintLayout clConThread,
      @NonNull AppCompatImageView icDownArrow, @NonNull RecyclerView rvRequest,
      @NonNull AppCompatTextView txtConThread, @NonNull AppCompatTextView txtConversationThreadLbl,
      @NonNull AppCompatTextView txtPrevThreadLbl) {
    this.rootView = rootView;
    this.btnCreateRequest = btnCreateRequest;
    this.clConThread = clConThread;
    this.icDownArrow = icDownArrow;
    this.rvRequest = rvRequest;
    this.txtConThread = txtConThread;
    this.txtConversationThreadLbl = txtConversationThreadLbl;
    this.txtPrevThreadLbl = txtPrevThreadLbl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. With true,
    // LayoutInflater would hand back parent, and bind would then check parent's children instead.
    // parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_request, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; a null one fails in addView.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends in the exception below.
    int id;
    missingId: {
      id = R.id.btnCreateRequest;
      // findChildViewById is generic, so the cast to AppCompatButton happens at this assignment. A
      // view with this id of another type throws ClassCastException rather than breaking to the
      // message below.
      AppCompatButton btnCreateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRequest == null) {
        break missingId;
      }

      id = R.id.clConThread;
      ConstraintLayout clConThread = ViewBindings.findChildViewById(rootView, id);
      if (clConThread == null) {
        break missingId;
      }

      id = R.id.icDownArrow;
      AppCompatImageView icDownArrow = ViewBindings.findChildViewById(rootView, id);
      if (icDownArrow == null) {
        break missingId;
      }

      id = R.id.rvRequest;
      RecyclerView rvRequest = ViewBindings.findChildViewById(rootView, id);
      if (rvRequest == null) {
        break missingId;
      }

      id = R.id.txtConThread;
      AppCompatTextView txtConThread = ViewBindings.findChildViewById(rootView, id);
      if (txtConThread == null) {
        break missingId;
      }

      id = R.id.txtConversationThreadLbl;
      AppCompatTextView txtConversationThreadLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtConversationThreadLbl == null) {
        break missingId;
      }

      id = R.id.txtPrevThreadLbl;
      AppCompatTextView txtPrevThreadLbl = ViewBindings.findChildViewById(rootView, id);
      if (txtPrevThreadLbl == null) {
        break missingId;
      }

      // The view passed to bind must itself be a ConstraintLayout for this cast to succeed.
      return new FragmentRequestBinding((ConstraintLayout) rootView, btnCreateRequest, clConThread,
          icDownArrow, rvRequest, txtConThread, txtConversationThreadLbl, txtPrevThreadLbl);
    }
    // Because id is reassigned before every lookup, after a break it names exactly the child that
    // was null, e.g. the id of rvRequest when only that list is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
