/*
 * Binds an inflated row_login_board layout to its ConstraintLayout root and its single
 * imgViewLogin image child. The inflate methods inflate the layout without attaching, add it to
 * parent only when asked, then call bind. bind finds the child by id and throws
 * NullPointerException naming the id if it is not there.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import in.albeza.mybyk.R;

public final class RowLoginBoardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView imgViewLogin;

  private RowLoginBoardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView imgViewLogin) {
    this.rootView = rootView;
    this.imgViewLogin = imgViewLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RowLoginBoardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RowLoginBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.row_login_board, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RowLoginBoardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.imgViewLogin;
      ShapeableImageView imgViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (imgViewLogin == null) {
        break missingId;
      }

      // The root is cast only after the child lookup has succeeded, so a missing child is reported
      // before a wrong root type is.
      return new RowLoginBoardBinding((ConstraintLayout) rootView, imgViewLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
