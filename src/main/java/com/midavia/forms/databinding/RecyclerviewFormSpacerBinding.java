/*
 * Binds a spacer row that has no child views to look up, so the binding holds only its root. The
 * inflate methods build the layout and pass the root to bind, which checks it for null and wraps
 * it. The root may be any View type, because nothing is cast.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.midavia.forms.R;

public final class RecyclerviewFormSpacerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private RecyclerviewFormSpacerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormSpacerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the spacer gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormSpacerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Root is never attached during inflation, so bind gets the spacer view itself; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_spacer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormSpacerBinding bind(@NonNull View rootView) {
    // No child lookup exists here that would fail on a null root, so the check is done explicitly
    // and the message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so a root of any View subclass is accepted.
    return new RecyclerviewFormSpacerBinding(rootView);
  }
}
