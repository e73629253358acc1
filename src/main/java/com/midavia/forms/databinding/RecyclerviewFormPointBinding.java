/*
 * Binds a form row for a two-axis value: a title plus, for each of x and y, a label, a value text
 * and minus and plus image buttons. The inflate methods build the layout and hand the root to
 * bind. bind finds all nine children below the root in a fixed order, then calls the private
 * constructor. A missing child ends bind with a NullPointerException that names the first one not
 * found, so every field of a built binding is set.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class RecyclerviewFormPointBinding implements ViewBinding {
  /**
   * Private top view, returned through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView xLabel;

  @NonNull
  public final ImageButton xMinus;

  @NonNull
  public final ImageButton xPlus;

  @NonNull
  public final TextView xValue;

  @NonNull
  public final TextView yLabel;

  @NonNull
  public final ImageButton yMinus;

  @NonNull
  public final ImageButton yPlus;

  @NonNull
  public final TextView yValue;

  /**
   * Private, so instances exist only after bind has found all nine views.
   */
  private RecyclerviewFormPointBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull TextView xLabel, @NonNull ImageButton xMinus,
      @NonNull ImageButton xPlus, @NonNull TextView xValue, @NonNull TextView yLabel,
      @NonNull ImageButton yMinus, @NonNull ImageButton yPlus, @NonNull TextView yValue) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.xLabel = xLabel;
    this.xMinus = xMinus;
    this.xPlus = xPlus;
    this.xValue = xValue;
    this.yLabel = yLabel;
    this.yMinus = yMinus;
    this.yPlus = yPlus;
    this.yValue = yValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormPointBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation, so root is the row itself; attachToParent true then adds it
    // to parent, which must be non-null.
    View root = inflater.inflate(R.layout.recyclerview_form_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order is titleText, then the four x views, then the four y views. If x_plus and y_value are
    // both missing, id still holds x_plus when the block is left, so the error names x_plus.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Resource ids use underscores, such as x_label, while the fields use camel case; renaming
      // an id in the layout means changing the matching R.id reference here.
      id = R.id.x_label;
      TextView xLabel = ViewBindings.findChildViewById(rootView, id);
      if (xLabel == null) {
        break missingId;
      }

      id = R.id.x_minus;
      ImageButton xMinus = ViewBindings.findChildViewById(rootView, id);
      if (xMinus == null) {
        break missingId;
      }

      id = R.id.x_plus;
      ImageButton xPlus = ViewBindings.findChildViewById(rootView, id);
      if (xPlus == null) {
        break missingId;
      }

      id = R.id.x_value;
      TextView xValue = ViewBindings.findChildViewById(rootView, id);
      if (xValue == null) {
        break missingId;
      }

      id = R.id.y_label;
      TextView yLabel = ViewBindings.findChildViewById(rootView, id);
      if (yLabel == null) {
        break missingId;
      }

      id = R.id.y_minus;
      ImageButton yMinus = ViewBindings.findChildViewById(rootView, id);
      if (yMinus == null) {
        break missingId;
      }

      id = R.id.y_plus;
      ImageButton yPlus = ViewBindings.findChildViewById(rootView, id);
      if (yPlus == null) {
        break missingId;
      }

      id = R.id.y_value;
      TextView yValue = ViewBindings.findChildViewById(rootView, id);
      if (yValue == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerviewFormPointBinding((LinearLayout) rootView, titleText, xLabel, xMinus,
          xPlus, xValue, yLabel, yMinus, yPlus, yValue);
    }
    // getResourceName converts the last id tried, the first one missing, into a readable name for
    // the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
