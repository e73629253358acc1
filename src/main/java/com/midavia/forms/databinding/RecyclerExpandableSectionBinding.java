/*
 * Binds the recycler_expandable_section layout, which must provide the same seven child ids and
 * view types that ListItemSingleSelectBinding expects: a MaterialCardView container, three
 * ImageViews for leading, trailing and validation icons, and three TextViews for title, subtitle
 * and trailing text, all under a LinearLayout root. inflate creates the layout and passes it to
 * bind; bind can also be used on an existing view. Construction succeeds only if every child is
 * found, otherwise a NullPointerException names the first missing id.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.midavia.forms.R;

public final class RecyclerExpandableSectionBinding implements ViewBinding {
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView container;

    @NonNull
    public final ImageView leadingIcon;

    @NonNull
    public final TextView subTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final ImageView trailingIcon;

    @NonNull
    public final TextView trailingText;

    @NonNull
    public final ImageView validationWarning;

    /**
     * Stores each looked-up view in a public final field; because the fields cannot be reassigned,
     * one binding always refers to the same views.
     */
    private RecyclerExpandableSectionBinding(@NonNull LinearLayout rootView,
                                             @NonNull MaterialCardView container, @NonNull ImageView leadingIcon,
                                             @NonNull TextView subTitle, @NonNull TextView title,
                                             @NonNull ImageView trailingIcon, @NonNull TextView trailingText,
                                             @NonNull ImageView validationWarning) {
        this.rootView = rootView;
        this.container = container;
        this.leadingIcon = leadingIcon;
        this.subTitle = subTitle;
        this.title = title;
        this.trailingIcon = trailingIcon;
        this.trailingText = trailingText;
        this.validationWarning = validationWarning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerExpandableSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerExpandableSectionBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent-specific layout params;
        // it is added to parent only when attachToParent is true, which then requires parent to be
        // non-null.
        View root = inflater.inflate(R.layout.recycler_expandable_section, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RecyclerExpandableSectionBinding bind(@NonNull View rootView) {
        // On the first missing child, id holds its ID for the error message.
        int id;
        // Each child is checked in a fixed order starting with container and ending with
        // validationWarning; the first null breaks out with id naming that child, so if only
        // trailingText is missing, the message names trailingText after the first five lookups
        // have passed.
        missingId: {
            id = R.id.container;
            MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.leadingIcon;
            ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
            if (leadingIcon == null) {
                break missingId;
            }

            id = R.id.subTitle;
            TextView subTitle = ViewBindings.findChildViewById(rootView, id);
            if (subTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.trailingIcon;
            ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
            if (trailingIcon == null) {
                break missingId;
            }

            id = R.id.trailingText;
            TextView trailingText = ViewBindings.findChildViewById(rootView, id);
            if (trailingText == null) {
                break missingId;
            }

            id = R.id.validationWarning;
            ImageView validationWarning = ViewBindings.findChildViewById(rootView, id);
            if (validationWarning == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only once every child is present, so a wrong root
            // type surfaces as ClassCastException rather than the missing-id exception.
            return new RecyclerExpandableSectionBinding((LinearLayout) rootView, container,
                    leadingIcon, subTitle, title, trailingIcon, trailingText, validationWarning);
        }
        // getResourceName gives the readable resource name for the failing id, which is appended
        // to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
