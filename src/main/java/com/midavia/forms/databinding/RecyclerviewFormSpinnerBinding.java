/*
 * Binds a form row with a title text and a Spinner inside a LinearLayout root. The inflate methods
 * build the layout and hand it to bind. bind finds both children below the root and only then
 * calls the private constructor. A missing child ends in a NullPointerException naming its
 * resource, so a built binding always has both views.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class RecyclerviewFormSpinnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Spinner valueSpinner;

  private RecyclerviewFormSpinnerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull Spinner valueSpinner) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueSpinner = valueSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps root as the row itself rather than the parent; the later attach, if
    // requested, needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormSpinnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // titleText comes before valueSpinner, so if both are missing the error names titleText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueSpinner;
      Spinner valueSpinner = ViewBindings.findChildViewById(rootView, id);
      if (valueSpinner == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerviewFormSpinnerBinding((LinearLayout) rootView, titleText, valueSpinner);
    }
    // Uses the id last assigned, which is the first view not found, to build the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
