/*
 * Binds the activity_create_request layout, whose root is a ConstraintLayout. It exposes a button,
 * an edit text, two text views, a RecyclerView and the included header as a HeaderLayoutBinding.
 * Both inflate overloads end in bind, which looks up each child by ID in alphabetical order of ID.
 * bind builds the object only if all of them are found; a missing view ends in a
 * NullPointerException that names it.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ActivityCreateRequestBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnCreateRequest;

  @NonNull
  public final AppCompatEditText editDescription;

  @NonNull
  public final HeaderLayoutBinding headerLayout;

  @NonNull
  public final RecyclerView rvRequestList;

  @NonNull
  public final AppCompatTextView txtDescription;

  @NonNull
  public final AppCompatTextView txtTitle;

  /**
   * Private constructor, and bind is the only caller, passing arguments in field order. Two
   * arguments share the AppCompatTextView type, so swapping txtDescription and txtTitle there
   * would compile and mislabel them.
   */
  private ActivityCreateRequestBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnCreateRequest, @NonNull AppCompatEditText editDescription,
      @NonNull HeaderLayoutBinding headerLayout, @NonNull RecyclerView rvRequestList,
      @NonNull AppCompatTextView txtDescription, @NonNull AppCompatTextView txtTitle) {
    this.rootView = rootView;
    this.btnCreateRequest = btnCreateRequest;
    this.editDescription = editDescription;
    this.headerLayout = headerLayout;
    this.rvRequestList = rvRequestList;
    this.txtDescription = txtDescription;
    this.txtTitle = txtTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCreateRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout parameters to the inflater but is never attached by it. The
   * explicit addView below does that only when attachToParent is true, and then parent must not be
   * null.
   */
  @NonNull
  public static ActivityCreateRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_create_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCreateRequestBinding bind(@NonNull View rootView) {
    // Required views are looked up in order; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCreateRequest;
      AppCompatButton btnCreateRequest = ViewBindings.findChildViewById(rootView, id);
      if (btnCreateRequest == null) {
        break missingId;
      }

      id = R.id.editDescription;
      AppCompatEditText editDescription = ViewBindings.findChildViewById(rootView, id);
      if (editDescription == null) {
        break missingId;
      }

      // The header's root view is found first, then wrapped through HeaderLayoutBinding.bind
      // before the next lookup.
      id = R.id.header_layout;
      View headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }
      HeaderLayoutBinding binding_headerLayout = HeaderLayoutBinding.bind(headerLayout);

      id = R.id.rvRequestList;
      RecyclerView rvRequestList = ViewBindings.findChildViewById(rootView, id);
      if (rvRequestList == null) {
        break missingId;
      }

      id = R.id.txtDescription;
      AppCompatTextView txtDescription = ViewBindings.findChildViewById(rootView, id);
      if (txtDescription == null) {
        break missingId;
      }

      // Last lookup: if only txtTitle is absent, every earlier view was found, but id ends as
      // R.id.txtTitle and the exception reports it.
      id = R.id.txtTitle;
      AppCompatTextView txtTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtTitle == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCreateRequestBinding((ConstraintLayout) rootView, btnCreateRequest,
          editDescription, binding_headerLayout, rvRequestList, txtDescription, txtTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
