/*
 * Wraps a date form row: a LinearLayout root holding a nested LinearLayout and two TextViews. bind
 * resolves the three children by id in the order datePickerBtn, datePickerText, titleText and
 * reports the first one missing. inflate builds the tree and delegates to bind.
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

public final class RecyclerviewFormDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as LinearLayout, so only LinearLayout and View methods are available on it.
   */
  @NonNull
  public final LinearLayout datePickerBtn;

  @NonNull
  public final TextView datePickerText;

  @NonNull
  public final TextView titleText;

  private RecyclerviewFormDateBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout datePickerBtn, @NonNull TextView datePickerText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.datePickerBtn = datePickerBtn;
    this.datePickerText = datePickerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the full overload with a null parent and no attaching, leaving the root without layout
   * params.
   */
  @NonNull
  public static RecyclerviewFormDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recyclerview_form_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormDateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If datePickerText and titleText were both absent, the break after the second lookup leaves
    // id at R.id.datePickerText, and the message names that entry.
    missingId: {
      id = R.id.datePickerBtn;
      LinearLayout datePickerBtn = ViewBindings.findChildViewById(rootView, id);
      if (datePickerBtn == null) {
        break missingId;
      }

      id = R.id.datePickerText;
      TextView datePickerText = ViewBindings.findChildViewById(rootView, id);
      if (datePickerText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast last; a root that is not a LinearLayout but has all three children throws
      // ClassCastException.
      return new RecyclerviewFormDateBinding((LinearLayout) rootView, datePickerBtn, datePickerText,
          titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
