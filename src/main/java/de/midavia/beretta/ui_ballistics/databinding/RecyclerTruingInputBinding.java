/*
 * Keeps typed references to the thirteen child views of the recycler_truing_input layout, whose
 * root is a LinearLayout. These are three input fields with their TextInputLayout wrappers, a
 * RadioGroup and two RadioButtons, a Button, a TextView, a divider View and a ConstraintLayout
 * Guideline. inflate creates the tree and delegates to bind, which can also wrap a tree inflated
 * elsewhere. bind resolves the ids in the order its fields are declared and throws a
 * NullPointerException naming the first id it cannot find. All fields are final and point into the
 * one tree returned by getRoot.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerTruingInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button calculateDrop;

  @NonNull
  public final View divider3;

  @NonNull
  public final TextView dopcardDropInfo;

  @NonNull
  public final TextInputEditText dropEditText;

  @NonNull
  public final TextInputLayout dropTextInputLayout;

  /**
   * A Guideline is still an ordinary view in the tree, so it must carry this id or bind fails as
   * it would for any visible child.
   */
  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final TextInputEditText impactAt;

  @NonNull
  public final TextInputLayout impactAtLayout;

  /**
   * The two RadioButtons and radioGroup are found independently; bind does not check that the
   * buttons belong to that group.
   */
  @NonNull
  public final RadioButton radioBtnHigh;

  @NonNull
  public final RadioButton radioBtnLow;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextInputEditText rangeEditText;

  @NonNull
  public final TextInputLayout rangeTextInputLayout;

  private RecyclerTruingInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button calculateDrop, @NonNull View divider3, @NonNull TextView dopcardDropInfo,
      @NonNull TextInputEditText dropEditText, @NonNull TextInputLayout dropTextInputLayout,
      @NonNull Guideline guideline2, @NonNull TextInputEditText impactAt,
      @NonNull TextInputLayout impactAtLayout, @NonNull RadioButton radioBtnHigh,
      @NonNull RadioButton radioBtnLow, @NonNull RadioGroup radioGroup,
      @NonNull TextInputEditText rangeEditText, @NonNull TextInputLayout rangeTextInputLayout) {
    this.rootView = rootView;
    this.calculateDrop = calculateDrop;
    this.divider3 = divider3;
    this.dopcardDropInfo = dopcardDropInfo;
    this.dropEditText = dropEditText;
    this.dropTextInputLayout = dropTextInputLayout;
    this.guideline2 = guideline2;
    this.impactAt = impactAt;
    this.impactAtLayout = impactAtLayout;
    this.radioBtnHigh = radioBtnHigh;
    this.radioBtnLow = radioBtnLow;
    this.radioGroup = radioGroup;
    this.rangeEditText = rangeEditText;
    this.rangeTextInputLayout = rangeTextInputLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerTruingInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerTruingInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root, which bind casts to LinearLayout;
    // with true, inflate would return parent instead.
    View root = inflater.inflate(R.layout.recycler_truing_input, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerTruingInputBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup first records its id, so leaving this block by break carries the failing id
    // out. For instance, if radioGroup is missing, the ten earlier lookups have succeeded and id
    // equals R.id.radioGroup, while rangeEditText and rangeTextInputLayout are never looked up.
    missingId: {
      id = R.id.calculateDrop;
      Button calculateDrop = ViewBindings.findChildViewById(rootView, id);
      if (calculateDrop == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.dopcardDropInfo;
      // Looked up as TextView; a view of another class with this id causes ClassCastException at
      // this assignment rather than the missing-id exception.
      TextView dopcardDropInfo = ViewBindings.findChildViewById(rootView, id);
      if (dopcardDropInfo == null) {
        break missingId;
      }

      id = R.id.dropEditText;
      TextInputEditText dropEditText = ViewBindings.findChildViewById(rootView, id);
      if (dropEditText == null) {
        break missingId;
      }

      id = R.id.dropTextInputLayout;
      TextInputLayout dropTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropTextInputLayout == null) {
        break missingId;
      }

      id = R.id.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = R.id.impactAt;
      TextInputEditText impactAt = ViewBindings.findChildViewById(rootView, id);
      if (impactAt == null) {
        break missingId;
      }

      id = R.id.impactAtLayout;
      TextInputLayout impactAtLayout = ViewBindings.findChildViewById(rootView, id);
      if (impactAtLayout == null) {
        break missingId;
      }

      id = R.id.radioBtnHigh;
      RadioButton radioBtnHigh = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnHigh == null) {
        break missingId;
      }

      id = R.id.radioBtnLow;
      RadioButton radioBtnLow = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLow == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.rangeEditText;
      TextInputEditText rangeEditText = ViewBindings.findChildViewById(rootView, id);
      if (rangeEditText == null) {
        break missingId;
      }

      id = R.id.rangeTextInputLayout;
      TextInputLayout rangeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeTextInputLayout == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups, so a wrongly typed root surfaces as
      // ClassCastException only when every child was found.
      return new RecyclerTruingInputBinding((LinearLayout) rootView, calculateDrop, divider3,
          dopcardDropInfo, dropEditText, dropTextInputLayout, guideline2, impactAt, impactAtLayout,
          radioBtnHigh, radioBtnLow, radioGroup, rangeEditText, rangeTextInputLayout);
    }
    // Reached only through a break; the numeric id is turned back into its resource name to make
    // the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
