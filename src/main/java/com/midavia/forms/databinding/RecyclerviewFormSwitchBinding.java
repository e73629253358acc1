/*
 * Binds the recyclerview_form_switch layout: both inflate overloads inflate it detached and then
 * call bind, which looks up the valueSwitch child and wraps it with the root in a new binding. A
 * missing child makes bind throw NullPointerException naming the resource, so a layout edit that
 * drops or renames the id fails at bind time rather than when the field is first used.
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

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.midavia.forms.R;

public final class RecyclerviewFormSwitchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchMaterial valueSwitch;

  private RecyclerviewFormSwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchMaterial valueSwitch) {
    this.rootView = rootView;
    this.valueSwitch = valueSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is done by addView below. With a null
    // parent and attachToParent true, parent.addView throws NullPointerException.
    View root = inflater.inflate(R.layout.recyclerview_form_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormSwitchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.valueSwitch;
      SwitchMaterial valueSwitch = ViewBindings.findChildViewById(rootView, id);
      if (valueSwitch == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new RecyclerviewFormSwitchBinding((LinearLayout) rootView, valueSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
