/*
 * Wraps the popup_content layout so callers reach its RelativeLayout root and its caption TextView
 * through typed fields. Both inflate overloads build the view tree and pass it to bind, which is
 * the only caller of the private constructor.
 */
package in.albeza.mybyk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import in.albeza.mybyk.R;

public final class PopupContentBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView tvCaption;

    private PopupContentBinding(RelativeLayout rootView, TextView tvCaption) {

        this.rootView = rootView;
        this.tvCaption = tvCaption;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static PopupContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PopupContentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed with attach set to false, so it can supply layout params while
        // attaching is left to the explicit addView below; attachToParent true with a null parent
        // fails at that call.
        View root = inflater.inflate(R.layout.popup_content, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Binds the given root view; throws if a required child view is missing.
     */
    public static PopupContentBinding bind(View root) {

        TextView tvCaption = (TextView) ViewBindings.findChildViewById(root, R.id.tvCaption);

        if (tvCaption == null) {
            String resourceName = root.getResources().getResourceName(R.id.tvCaption);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        // The root is cast to RelativeLayout, so a root of any other type throws
        // ClassCastException even when the caption is found.
        return new PopupContentBinding((RelativeLayout) root, tvCaption);
    }
}
