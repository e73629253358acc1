/*
 * Binds a form row whose root is a MaterialCardView holding a RadioGroup and a title text. The
 * inflate methods build the layout and hand it to bind. bind treats the root card itself as the
 * container field and looks up only the two children, so container and getRoot return the same
 * object. If a child is missing, bind throws a NullPointerException naming that child's resource.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.midavia.forms.R;

public final class RecyclerviewFormMultiswitchBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView title;

  private RecyclerviewFormMultiswitchBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView container, @NonNull RadioGroup radioGroup,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.radioGroup = radioGroup;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the card gets no container layout params.
   */
  @NonNull
  public static RecyclerviewFormMultiswitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormMultiswitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation, so bind always receives the card itself;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_multiswitch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormMultiswitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // container is the root cast, not a lookup, so it needs no id check; the cast throws
      // ClassCastException before any lookup if the root is not a MaterialCardView.
      MaterialCardView container = (MaterialCardView) rootView;

      // radioGroup is looked up before title, so the error names radioGroup when both are missing.
      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Same root object as container, cast again for the root field.
      return new RecyclerviewFormMultiswitchBinding((MaterialCardView) rootView, container,
          radioGroup, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
