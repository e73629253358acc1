/*
 * Binds the recycler_form_decimal_text layout, whose LinearLayout root doubles as the public
 * container field, alongside a TextInputEditText and a TextInputLayout found by id. inflate
 * creates the layout and delegates to bind, which can also wrap an existing view. Only the two
 * input views are looked up; if either is absent, bind throws a NullPointerException naming the
 * first missing id, checking editText before textInputLayout.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.midavia.forms.R;

public final class RecyclerFormDecimalTextBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout textInputLayout;

    /**
     * container and rootView receive the same object from bind, so container and getRoot() return
     * one and the same LinearLayout.
     */
    private RecyclerFormDecimalTextBinding(@NonNull LinearLayout rootView,
                                           @NonNull LinearLayout container, @NonNull TextInputEditText editText,
                                           @NonNull TextInputLayout textInputLayout) {
        this.rootView = rootView;
        this.container = container;
        this.editText = editText;
        this.textInputLayout = textInputLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerFormDecimalTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerFormDecimalTextBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent provides layout params for the root even though attach is false; the root is
        // added to parent only when attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.recycler_form_decimal_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerFormDecimalTextBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds its ID for the error message.
        int id;
        missingId: {
            // The container is the root itself rather than a child, so no lookup is done for it;
            // this cast runs before any lookup, meaning a root that is not a LinearLayout throws
            // ClassCastException before the missing-id checks are reached.
            LinearLayout container = (LinearLayout) rootView;

            // editText is checked first, so if both input views are absent the error message names
            // editText.
            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.textInputLayout;
            TextInputLayout textInputLayout = ViewBindings.findChildViewById(rootView, id);
            if (textInputLayout == null) {
                break missingId;
            }

            return new RecyclerFormDecimalTextBinding((LinearLayout) rootView, container, editText,
                    textInputLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
