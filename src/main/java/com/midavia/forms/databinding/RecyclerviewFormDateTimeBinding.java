/*
 * Holds direct references to the views of a date-and-time form row, so callers need no repeated id
 * lookups. Either inflate method builds the layout and passes its root to bind. bind looks up the
 * two picker cards, their two text views and the title below that root, and only then calls the
 * private constructor. If any child is missing, bind ends with a NullPointerException naming that
 * child's resource, so a finished binding always has all five fields set.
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

public final class RecyclerviewFormDateTimeBinding implements ViewBinding {
  /**
   * Top view of the row; it stays private and is handed out through getRoot, typed as a
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView datePickerCard;

  @NonNull
  public final TextView datePickerText;

  @NonNull
  public final MaterialCardView timePickerCard;

  @NonNull
  public final TextView timePickerText;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so bind is the only way in, which means every argument was found before the binding
   * exists.
   */
  private RecyclerviewFormDateTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView datePickerCard, @NonNull TextView datePickerText,
      @NonNull MaterialCardView timePickerCard, @NonNull TextView timePickerText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.datePickerCard = datePickerCard;
    this.datePickerText = datePickerText;
    this.timePickerCard = timePickerCard;
    this.timePickerText = timePickerText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormDateTimeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormDateTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so root is always the layout's own top
    // view rather than the parent; a non-null parent is used only to build matching layout params.
    // Passing attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_date_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormDateTimeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order and id is updated before each one. If both datePickerText and
    // titleText are absent, id still holds datePickerText when the block is left, so the error
    // names that view.
    missingId: {
      id = R.id.datePickerCard;
      MaterialCardView datePickerCard = ViewBindings.findChildViewById(rootView, id);
      if (datePickerCard == null) {
        break missingId;
      }

      id = R.id.datePickerText;
      TextView datePickerText = ViewBindings.findChildViewById(rootView, id);
      if (datePickerText == null) {
        break missingId;
      }

      id = R.id.timePickerCard;
      MaterialCardView timePickerCard = ViewBindings.findChildViewById(rootView, id);
      if (timePickerCard == null) {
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

      // The cast throws ClassCastException if the root view is not a LinearLayout.
      return new RecyclerviewFormDateTimeBinding((LinearLayout) rootView, datePickerCard,
          datePickerText, timePickerCard, timePickerText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
