/*
 * Binds the recyclerview_form_time layout: a root LinearLayout, a nested LinearLayout for the
 * picker button, and two TextViews for the picker's value and the title. Both inflate overloads
 * funnel into bind, which finds the three children in a fixed order and builds the binding only
 * when all exist; otherwise it throws NullPointerException with the missing resource's name.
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

public final class RecyclerviewFormTimeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout timePickerBtn;

  @NonNull
  public final TextView timePickerText;

  @NonNull
  public final TextView titleText;

  private RecyclerviewFormTimeBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout timePickerBtn, @NonNull TextView timePickerText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.timePickerBtn = timePickerBtn;
    this.timePickerText = timePickerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView rather than by the inflater, so the value passed to
    // bind is the inflated view itself. With the one-argument overload the parent is null, so the
    // root's layout_ attributes from XML are not turned into layout params.
    View root = inflater.inflate(R.layout.recyclerview_form_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormTimeBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run timePickerBtn, timePickerText, titleText. The first one missing stops the
    // chain, so later ids are never checked and only one id is reported.
    missingId: {
      id = R.id.timePickerBtn;
      LinearLayout timePickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timePickerBtn == null) {
        break missingId;
      }

      id = R.id.timePickerText;
      TextView timePickerText = ViewBindings.findChildViewById(rootView, id);
      if (timePickerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new RecyclerviewFormTimeBinding((LinearLayout) rootView, timePickerBtn, timePickerText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
