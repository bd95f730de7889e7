/*
 * Holds typed references to the views of the image_text_layout resource: two buttons, an image, a
 * linear container and a text view under a NestedScrollView root. Both inflate overloads end in
 * bind, and callers can also call bind on a view they inflated themselves. bind looks each child
 * up by id, and the private constructor receives views only after every lookup succeeded. All
 * fields are final, so a binding keeps pointing at the same view tree.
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
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class ImageTextLayoutBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final AppCompatButton btnCancel;

  @NonNull
  public final AppCompatButton btnOk;

  @NonNull
  public final AppCompatImageView imgGif;

  @NonNull
  public final LinearLayoutCompat llGIF;

  @NonNull
  public final AppCompatTextView txtPopupInfo;

  private ImageTextLayoutBinding(@NonNull NestedScrollView rootView,
      @NonNull AppCompatButton btnCancel, @NonNull AppCompatButton btnOk,
      @NonNull AppCompatImageView imgGif, @NonNull LinearLayoutCompat llGIF,
      @NonNull AppCompatTextView txtPopupInfo) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.imgGif = imgGif;
    this.llGIF = llGIF;
    this.txtPopupInfo = txtPopupInfo;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the root's layout_ attributes are not resolved
    // against a container; the caller must place getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root rather than parent, which is
    // what bind expects; parent only supplies layout params. Attaching is done by hand below, so
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.image_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first child not found, and
    // the children after it are never searched.
    missingId: {
      id = R.id.btnCancel;
      AppCompatButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnOk;
      AppCompatButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.imgGif;
      AppCompatImageView imgGif = ViewBindings.findChildViewById(rootView, id);
      if (imgGif == null) {
        break missingId;
      }

      id = R.id.llGIF;
      LinearLayoutCompat llGIF = ViewBindings.findChildViewById(rootView, id);
      if (llGIF == null) {
        break missingId;
      }

      id = R.id.txtPopupInfo;
      AppCompatTextView txtPopupInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtPopupInfo == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a NestedScrollView, for example when
      // bind is given the root of another layout.
      return new ImageTextLayoutBinding((NestedScrollView) rootView, btnCancel, btnOk, imgGif,
          llGIF, txtPopupInfo);
    }
    // Turns the numeric id into its resource name, so a missing btnOk gives a message ending in
    // id/btnOk.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
