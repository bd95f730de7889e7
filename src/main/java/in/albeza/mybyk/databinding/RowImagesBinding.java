/*
 * Holds typed references to the root and the imgClear and txtFile children of an inflated
 * row_images layout. inflate builds the tree and passes it to bind, which looks up both children
 * by id in turn and throws if either is absent, so an instance always has both set.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class RowImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView imgClear;

  @NonNull
  public final AppCompatTextView txtFile;

  private RowImagesBinding(@NonNull LinearLayoutCompat rootView, @NonNull AppCompatImageView imgClear,
      @NonNull AppCompatTextView txtFile) {
    this.rootView = rootView;
    this.imgClear = imgClear;
    this.txtFile = txtFile;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static RowImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_images, parent, false);
    // A true attachToParent needs a non-null parent; the inflater itself never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowImagesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks to the throw with id left at that child; for example, a missing
    // txtFile reports the resource name of R.id.txtFile.
    missingId: {
      id = R.id.imgClear;
      AppCompatImageView imgClear = ViewBindings.findChildViewById(rootView, id);
      if (imgClear == null) {
        break missingId;
      }

      id = R.id.txtFile;
      AppCompatTextView txtFile = ViewBindings.findChildViewById(rootView, id);
      if (txtFile == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; otherwise this cast throws ClassCastException, and
      // only after both lookups have succeeded.
      return new RowImagesBinding((LinearLayoutCompat) rootView, imgClear, txtFile);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
