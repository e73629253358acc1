/*
 * Binds the recyclerview_text layout: a LinearLayout root holding a MaterialCardView container and
 * two TextViews, the text and its caption. inflate creates the view tree without attaching it,
 * adds it to the parent on request, and always finishes in bind. bind requires all three children,
 * looked up by id under the root. The binding it returns only keeps references, so the views stay
 * in the hierarchy they were inflated into.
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

import com.google.android.material.card.MaterialCardView;
import com.midavia.forms.R;

public final class RecyclerviewTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textCaption;

  private RecyclerviewTextBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView container, @NonNull TextView text, @NonNull TextView textCaption) {
    this.rootView = rootView;
    this.container = container;
    this.text = text;
    this.textCaption = textCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewTextBinding bind(@NonNull View rootView) {
    // Children are checked in the order container, text, textCaption. id is reassigned before each
    // lookup, so the exception after the block reports the first absent one; for example, it names
    // R.id.text when container exists but text does not.
    int id;
    missingId: {
      id = R.id.container;
      MaterialCardView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textCaption;
      TextView textCaption = ViewBindings.findChildViewById(rootView, id);
      if (textCaption == null) {
        break missingId;
      }

      return new RecyclerviewTextBinding((LinearLayout) rootView, container, text, textCaption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
