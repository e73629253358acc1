/*
 * Holds typed references to the views of the form_row_select layout: a LinearLayout root, a header
 * TextView and a nested LinearLayout. Callers either inflate, which creates the layout and then
 * delegates to bind, or call bind directly on an existing view. bind looks up each child by id in
 * a fixed order and builds the binding only if every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class FormRowSelectBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final TextView headerTextView;

    @NonNull
    public final LinearLayout selectParentLayout;

    private FormRowSelectBinding(@NonNull LinearLayout rootView, @NonNull TextView headerTextView,
                                 @NonNull LinearLayout selectParentLayout) {
        this.rootView = rootView;
        this.headerTextView = headerTextView;
        this.selectParentLayout = selectParentLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FormRowSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FormRowSelectBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying parent with attachToParent false gives the root layout params from parent
        // without adding it; the addView below runs only when asked, and then parent must be
        // non-null.
        View root = inflater.inflate(R.layout.form_row_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FormRowSelectBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds its ID for the error message.
        int id;
        // A failed lookup breaks out of this block with id still holding the missing view, so if
        // headerTextView is found but selectParentLayout is not, the message names
        // selectParentLayout.
        missingId: {
            id = R.id.headerTextView;
            TextView headerTextView = ViewBindings.findChildViewById(rootView, id);
            if (headerTextView == null) {
                break missingId;
            }

            id = R.id.selectParentLayout;
            LinearLayout selectParentLayout = ViewBindings.findChildViewById(rootView, id);
            if (selectParentLayout == null) {
                break missingId;
            }

            return new FormRowSelectBinding((LinearLayout) rootView, headerTextView,
                    selectParentLayout);
        }
        // getResourceName turns the numeric id into its resource name so the exception message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
