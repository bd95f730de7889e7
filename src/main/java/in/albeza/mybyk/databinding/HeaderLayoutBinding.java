/*
 * Binds the shared header layout. inflate loads R.layout.header_layout, and bind finds the back
 * arrow, the other icon and the title under the root, throwing a NullPointerException that names
 * the first id it could not find. FragmentWithdrawMoneyBinding calls the same bind on the view of
 * its included header, so this class serves both standalone inflation and that include.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class HeaderLayoutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView imgBackArrow;

    @NonNull
    public final AppCompatImageView imgOtherIcon;

    @NonNull
    public final AppCompatTextView txtHeaderTitle;

    /**
     * Private; bind is the only caller, and it calls this only after all three lookups have
     * returned non-null.
     */
    private HeaderLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView imgBackArrow, @NonNull AppCompatImageView imgOtherIcon,
            @NonNull AppCompatTextView txtHeaderTitle) {
        this.rootView = rootView;
        this.imgBackArrow = imgBackArrow;
        this.imgOtherIcon = imgOtherIcon;
        this.txtHeaderTitle = txtHeaderTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the view by hand, so root stays the layout's own top view
        // rather than the parent. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.header_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups go in field order: back arrow, other icon, title. The first one missing is the
        // id reported below.
        missingId: {
            id = R.id.imgBackArrow;
            AppCompatImageView imgBackArrow = ViewBindings.findChildViewById(rootView, id);
            if (imgBackArrow == null) {
                break missingId;
            }

            id = R.id.imgOtherIcon;
            AppCompatImageView imgOtherIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgOtherIcon == null) {
                break missingId;
            }

            id = R.id.txtHeaderTitle;
            AppCompatTextView txtHeaderTitle = ViewBindings.findChildViewById(rootView, id);
            if (txtHeaderTitle == null) {
                break missingId;
            }

            // The RelativeLayout cast is made only here, so a root of another type fails with
            // ClassCastException after all three lookups have succeeded.
            return new HeaderLayoutBinding((RelativeLayout) rootView, imgBackArrow, imgOtherIcon,
                    txtHeaderTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
