/*
 * Builds a typed set of references to the views of the trip_filter_view layout: date texts, two
 * range sliders, a list, an apply button and a close image. Callers either inflate the layout
 * through one of the inflate methods or hand an existing root to bind. Both paths end in bind,
 * which looks up every view by id in a fixed order. bind stops at the first id it cannot find and
 * throws, so an object is built only when all seventeen child views exist under a
 * LinearLayoutCompat root. The object keeps no other state and does not change after construction.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.slider.RangeSlider;

import in.albeza.mybyk.R;

/**
 * Instances come only from bind, so every public field below points at a view found under the same
 * root and is never null.
 */
public final class TripFilterViewBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the same object bind received, cast to
     * LinearLayoutCompat.
     */
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatImageView appCompatImageView14;

    @NonNull
    public final AppCompatImageView appCompatImageView15;

    @NonNull
    public final AppCompatTextView appCompatTextView16;

    @NonNull
    public final AppCompatTextView appCompatTextView17;

    @NonNull
    public final AppCompatButton btnApply;

    @NonNull
    public final ConstraintLayout constraintSlider;

    @NonNull
    public final AppCompatImageView imgCloseFilter;

    @NonNull
    public final LinearLayoutCompat linearDate;

    @NonNull
    public final RangeSlider rangeSliderDistance;

    @NonNull
    public final RangeSlider rangeSliderTime;

    @NonNull
    public final RecyclerView recyclerViewFilter;

    @NonNull
    public final AppCompatTextView txtEndDateFilter;

    @NonNull
    public final AppCompatTextView txtFilterDialogHeader;

    @NonNull
    public final AppCompatTextView txtRangStart;

    @NonNull
    public final AppCompatTextView txtRangeEnd;

    @NonNull
    public final AppCompatTextView txtStartDateFilter;

    @NonNull
    public final View view8;

    /**
     * Private so that no instance can skip the lookups in bind; it only stores the references it
     * is given.
     */
    private TripFilterViewBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatImageView appCompatImageView14,
            @NonNull AppCompatImageView appCompatImageView15,
            @NonNull AppCompatTextView appCompatTextView16,
            @NonNull AppCompatTextView appCompatTextView17, @NonNull AppCompatButton btnApply,
            @NonNull ConstraintLayout constraintSlider,
            @NonNull AppCompatImageView imgCloseFilter,
            @NonNull LinearLayoutCompat linearDate, @NonNull RangeSlider rangeSliderDistance,
            @NonNull RangeSlider rangeSliderTime, @NonNull RecyclerView recyclerViewFilter,
            @NonNull AppCompatTextView txtEndDateFilter,
            @NonNull AppCompatTextView txtFilterDialogHeader,
            @NonNull AppCompatTextView txtRangStart, @NonNull AppCompatTextView txtRangeEnd,
            @NonNull AppCompatTextView txtStartDateFilter, @NonNull View view8) {
        this.rootView = rootView;
        this.appCompatImageView14 = appCompatImageView14;
        this.appCompatImageView15 = appCompatImageView15;
        this.appCompatTextView16 = appCompatTextView16;
        this.appCompatTextView17 = appCompatTextView17;
        this.btnApply = btnApply;
        this.constraintSlider = constraintSlider;
        this.imgCloseFilter = imgCloseFilter;
        this.linearDate = linearDate;
        this.rangeSliderDistance = rangeSliderDistance;
        this.rangeSliderTime = rangeSliderTime;
        this.recyclerViewFilter = recyclerViewFilter;
        this.txtEndDateFilter = txtEndDateFilter;
        this.txtFilterDialogHeader = txtFilterDialogHeader;
        this.txtRangStart = txtRangStart;
        this.txtRangeEnd = txtRangeEnd;
        this.txtStartDateFilter = txtStartDateFilter;
        this.view8 = view8;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root gets no layout params from a container; the caller must add getRoot
     * to a parent before it is shown.
     */
    @NonNull
    public static TripFilterViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When parent is non-null, the inflater uses it to build the root's layout params even though
     * attaching is left to the next step.
     */
    @NonNull
    public static TripFilterViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that root is the layout's own top view rather than the parent,
        // which is what bind and the cast to LinearLayoutCompat need.
        View root = inflater.inflate(R.layout.trip_filter_view, parent, false);
        // If attachToParent is true while parent is null, addView throws a NullPointerException
        // before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, for example a layout that is already
     * inflated; it does not inflate anything itself.
     */
    @NonNull
    public static TripFilterViewBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing view.
        int id;
        // Each failed lookup leaves this labelled block early, skipping the constructor and
        // falling through to the throw below.
        missingId: {
            // The id is assigned before each lookup so that, after a break, it still names the
            // view that failed. If btnApply and view8 are both absent, only btnApply is reported,
            // because it comes first in this order.
            id = R.id.appCompatImageView14;
            // ViewBindings.findChildViewById searches the root's children and their subtrees, not
            // the root itself, and returns null when nothing matches.
            AppCompatImageView appCompatImageView14 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView14 == null) {
                break missingId;
            }

            id = R.id.appCompatImageView15;
            AppCompatImageView appCompatImageView15 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatImageView15 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView16;
            AppCompatTextView appCompatTextView16 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView16 == null) {
                break missingId;
            }

            id = R.id.appCompatTextView17;
            AppCompatTextView appCompatTextView17 = ViewBindings.findChildViewById(rootView, id);
            if (appCompatTextView17 == null) {
                break missingId;
            }

            id = R.id.btnApply;
            AppCompatButton btnApply = ViewBindings.findChildViewById(rootView, id);
            if (btnApply == null) {
                break missingId;
            }

            id = R.id.constraintSlider;
            ConstraintLayout constraintSlider = ViewBindings.findChildViewById(rootView, id);
            if (constraintSlider == null) {
                break missingId;
            }

            id = R.id.imgCloseFilter;
            AppCompatImageView imgCloseFilter = ViewBindings.findChildViewById(rootView, id);
            if (imgCloseFilter == null) {
                break missingId;
            }

            id = R.id.linearDate;
            LinearLayoutCompat linearDate = ViewBindings.findChildViewById(rootView, id);
            if (linearDate == null) {
                break missingId;
            }

            id = R.id.rangeSliderDistance;
            RangeSlider rangeSliderDistance = ViewBindings.findChildViewById(rootView, id);
            if (rangeSliderDistance == null) {
                break missingId;
            }

            id = R.id.rangeSliderTime;
            RangeSlider rangeSliderTime = ViewBindings.findChildViewById(rootView, id);
            if (rangeSliderTime == null) {
                break missingId;
            }

            id = R.id.recyclerViewFilter;
            RecyclerView recyclerViewFilter = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewFilter == null) {
                break missingId;
            }

            id = R.id.txtEndDateFilter;
            AppCompatTextView txtEndDateFilter = ViewBindings.findChildViewById(rootView, id);
            if (txtEndDateFilter == null) {
                break missingId;
            }

            id = R.id.txtFilterDialogHeader;
            AppCompatTextView txtFilterDialogHeader = ViewBindings.findChildViewById(rootView, id);
            if (txtFilterDialogHeader == null) {
                break missingId;
            }

            id = R.id.txtRangStart;
            AppCompatTextView txtRangStart = ViewBindings.findChildViewById(rootView, id);
            if (txtRangStart == null) {
                break missingId;
            }

            id = R.id.txtRangeEnd;
            AppCompatTextView txtRangeEnd = ViewBindings.findChildViewById(rootView, id);
            if (txtRangeEnd == null) {
                break missingId;
            }

            id = R.id.txtStartDateFilter;
            AppCompatTextView txtStartDateFilter = ViewBindings.findChildViewById(rootView, id);
            if (txtStartDateFilter == null) {
                break missingId;
            }

            id = R.id.view8;
            View view8 = ViewBindings.findChildViewById(rootView, id);
            if (view8 == null) {
                break missingId;
            }

            // The cast throws a ClassCastException when every child is found but the root is not a
            // LinearLayoutCompat.
            return new TripFilterViewBinding((LinearLayoutCompat) rootView, appCompatImageView14, appCompatImageView15, appCompatTextView16, appCompatTextView17, btnApply, constraintSlider, imgCloseFilter, linearDate, rangeSliderDistance, rangeSliderTime, recyclerViewFilter, txtEndDateFilter, txtFilterDialogHeader, txtRangStart, txtRangeEnd, txtStartDateFilter, view8);
        }
        // Turns the numeric id into its resource name, in the package:type/entry form, so the
        // message names the view rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws instead of returning null, so callers of bind and of both inflate methods never
        // receive a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
