/*
 * Binds the fragment_slider_select layout: a ConstraintLayout root holding a RecyclerView found by
 * the id recycler_view, the same id that FormRowSliderSelectBinding looks up in its own layout.
 * inflate creates the view tree and hands it to bind, while bind alone can wrap a view that
 * already exists. Either the RecyclerView is found and the binding is built, or a
 * NullPointerException names the missing id.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class FragmentSliderSelectBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSliderSelectBinding(@NonNull ConstraintLayout rootView,
                                        @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSliderSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSliderSelectBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false the inflater still reads parent to create layout params for
        // the root; the addView below is the only place the root joins parent, and it needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.fragment_slider_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSliderSelectBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds its ID for the error message.
        int id;
        // A missing RecyclerView breaks out here with id left at recycler_view for the error
        // message built after the block.
        missingId: {
            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting only after a successful lookup means a root that is not a ConstraintLayout
            // throws ClassCastException, not the missing-id exception.
            return new FragmentSliderSelectBinding((ConstraintLayout) rootView, recyclerView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
