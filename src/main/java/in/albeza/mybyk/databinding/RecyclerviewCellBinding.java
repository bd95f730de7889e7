/*
 * Turns the recyclerview_cell layout, a LinearLayout holding two text views, an image, a relative
 * layout and a plain view, into one object of typed references. Either inflate overload creates
 * the views and passes the root to bind. bind looks up each child by id in a fixed order, stops at
 * the first absent one and throws with its resource name. Only when every lookup succeeds does it
 * call the private constructor, so each field of a built binding refers to a view that was found.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RecyclerviewCellBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView answerTextview;

  /**
   * Refers to the same object as rootView: bind takes it from the root by cast instead of a child
   * lookup.
   */
  @NonNull
  public final LinearLayout expandLayout;

  @NonNull
  public final ImageView imgDropDown;

  @NonNull
  public final RelativeLayout linearExpand;

  @NonNull
  public final AppCompatTextView questionTextview;

  @NonNull
  public final View viewText;

  private RecyclerviewCellBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView answerTextview, @NonNull LinearLayout expandLayout,
      @NonNull ImageView imgDropDown, @NonNull RelativeLayout linearExpand,
      @NonNull AppCompatTextView questionTextview, @NonNull View viewText) {
    this.rootView = rootView;
    this.answerTextview = answerTextview;
    this.expandLayout = expandLayout;
    this.imgDropDown = imgDropDown;
    this.linearExpand = linearExpand;
    this.questionTextview = questionTextview;
    this.viewText = viewText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attachToParent is true, so the parent only supplies layout params
    // and the adding happens on the next line; a caller passing true must also pass a parent.
    View root = inflater.inflate(R.layout.recyclerview_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewCellBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the first child that
    // was not found.
    int id;
    missingId: {
      id = R.id.answer_textview;
      AppCompatTextView answerTextview = ViewBindings.findChildViewById(rootView, id);
      if (answerTextview == null) {
        break missingId;
      }

      // findChildViewById searches only the views below rootView, so the root itself has to be
      // taken by cast; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout expandLayout = (LinearLayout) rootView;

      id = R.id.imgDropDown;
      ImageView imgDropDown = ViewBindings.findChildViewById(rootView, id);
      if (imgDropDown == null) {
        break missingId;
      }

      id = R.id.linearExpand;
      RelativeLayout linearExpand = ViewBindings.findChildViewById(rootView, id);
      if (linearExpand == null) {
        break missingId;
      }

      id = R.id.question_textview;
      AppCompatTextView questionTextview = ViewBindings.findChildViewById(rootView, id);
      if (questionTextview == null) {
        break missingId;
      }

      id = R.id.viewText;
      View viewText = ViewBindings.findChildViewById(rootView, id);
      if (viewText == null) {
        break missingId;
      }

      return new RecyclerviewCellBinding((LinearLayout) rootView, answerTextview, expandLayout,
          imgDropDown, linearExpand, questionTextview, viewText);
    }
    // Example: if imgDropDown is absent, id still holds R.id.imgDropDown, getResourceName gives
    // its full package:id/imgDropDown name, and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
