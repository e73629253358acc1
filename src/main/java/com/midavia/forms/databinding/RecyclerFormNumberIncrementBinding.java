/*
 * Holds the views of one number-increment row: the root ConstraintLayout, an ImageView, a text
 * input field and its enclosing input layout. Both inflate overloads build the view tree and pass
 * it to bind, which finds each child by id and throws if one is absent. bind also works on a view
 * inflated elsewhere.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.midavia.forms.R;

public final class RecyclerFormNumberIncrementBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView additionalClickOption;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout editTextLayout;

  private RecyclerFormNumberIncrementBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView additionalClickOption, @NonNull ConstraintLayout container,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout editTextLayout) {
    this.rootView = rootView;
    this.additionalClickOption = additionalClickOption;
    this.container = container;
    this.editText = editText;
    this.editTextLayout = editTextLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container.
   */
  @NonNull
  public static RecyclerFormNumberIncrementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerFormNumberIncrementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from it
    // without attaching; attaching happens below. A true attachToParent with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.recycler_form_number_increment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerFormNumberIncrementBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id holding the first missing view.
    // For example, an absent edit text gives a message ending in id/editText.
    missingId: {
      id = R.id.additionalClickOption;
      ImageView additionalClickOption = ViewBindings.findChildViewById(rootView, id);
      if (additionalClickOption == null) {
        break missingId;
      }

      // container is the root itself, taken by a cast rather than a lookup, since the lookups here
      // search only the root's children; a root of another type throws ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.editTextLayout;
      TextInputLayout editTextLayout = ViewBindings.findChildViewById(rootView, id);
      if (editTextLayout == null) {
        break missingId;
      }

      return new RecyclerFormNumberIncrementBinding((ConstraintLayout) rootView,
          additionalClickOption, container, editText, editTextLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
