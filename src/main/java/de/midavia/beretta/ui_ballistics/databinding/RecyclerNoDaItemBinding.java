/*
 * Keeps typed references to the views of the recycler_no_da_item layout: a LinearLayout holding
 * four TextInputLayout and TextInputEditText pairs plus one Button. inflate builds the tree and
 * hands it to bind, and bind can also be called on a tree inflated elsewhere. bind looks up all
 * nine children by id in a fixed order and throws a NullPointerException naming the first id it
 * cannot find, so an instance exists only when every field is non-null. The root has no public
 * field and is reached only through getRoot.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerNoDaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each TextInputLayout and its TextInputEditText are separate fields found by separate ids; bind
   * does not check that one sits inside the other.
   */
  @NonNull
  public final TextInputLayout altitudeLayout;

  @NonNull
  public final TextInputEditText altitudeText;

  @NonNull
  public final TextInputLayout barometricPressureLayout;

  @NonNull
  public final TextInputEditText barometricPressureText;

  /**
   * Declared as Button, so the view with this id must be a Button or a subclass, or the assignment
   * in bind fails with ClassCastException.
   */
  @NonNull
  public final Button loadDataBtn;

  @NonNull
  public final TextInputLayout relativeHumidityLayout;

  @NonNull
  public final TextInputEditText relativeHumidityText;

  @NonNull
  public final TextInputLayout temperatureLayout;

  @NonNull
  public final TextInputEditText temperatureText;

  private RecyclerNoDaItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputLayout altitudeLayout, @NonNull TextInputEditText altitudeText,
      @NonNull TextInputLayout barometricPressureLayout,
      @NonNull TextInputEditText barometricPressureText, @NonNull Button loadDataBtn,
      @NonNull TextInputLayout relativeHumidityLayout,
      @NonNull TextInputEditText relativeHumidityText, @NonNull TextInputLayout temperatureLayout,
      @NonNull TextInputEditText temperatureText) {
    this.rootView = rootView;
    this.altitudeLayout = altitudeLayout;
    this.altitudeText = altitudeText;
    this.barometricPressureLayout = barometricPressureLayout;
    this.barometricPressureText = barometricPressureText;
    this.loadDataBtn = loadDataBtn;
    this.relativeHumidityLayout = relativeHumidityLayout;
    this.relativeHumidityText = relativeHumidityText;
    this.temperatureLayout = temperatureLayout;
    this.temperatureText = temperatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerNoDaItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root, so its
    // layout_width and layout_height attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerNoDaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps inflate returning the layout root instead of parent; attaching, when
    // asked for, happens on the next lines.
    View root = inflater.inflate(R.layout.recycler_no_da_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerNoDaItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A missing view breaks out of this labelled block. Because id is set just before every
    // lookup, the code after the block always knows which id failed: for example, R.id.loadDataBtn
    // when the four altitude and pressure views are found but the button is not.
    missingId: {
      id = R.id.altitudeLayout;
      TextInputLayout altitudeLayout = ViewBindings.findChildViewById(rootView, id);
      if (altitudeLayout == null) {
        break missingId;
      }

      id = R.id.altitudeText;
      TextInputEditText altitudeText = ViewBindings.findChildViewById(rootView, id);
      if (altitudeText == null) {
        break missingId;
      }

      id = R.id.barometricPressureLayout;
      TextInputLayout barometricPressureLayout = ViewBindings.findChildViewById(rootView, id);
      if (barometricPressureLayout == null) {
        break missingId;
      }

      id = R.id.barometricPressureText;
      TextInputEditText barometricPressureText = ViewBindings.findChildViewById(rootView, id);
      if (barometricPressureText == null) {
        break missingId;
      }

      id = R.id.loadDataBtn;
      Button loadDataBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadDataBtn == null) {
        break missingId;
      }

      id = R.id.relativeHumidityLayout;
      TextInputLayout relativeHumidityLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeHumidityLayout == null) {
        break missingId;
      }

      id = R.id.relativeHumidityText;
      TextInputEditText relativeHumidityText = ViewBindings.findChildViewById(rootView, id);
      if (relativeHumidityText == null) {
        break missingId;
      }

      id = R.id.temperatureLayout;
      TextInputLayout temperatureLayout = ViewBindings.findChildViewById(rootView, id);
      if (temperatureLayout == null) {
        break missingId;
      }

      id = R.id.temperatureText;
      TextInputEditText temperatureText = ViewBindings.findChildViewById(rootView, id);
      if (temperatureText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the bound tree's root is not a LinearLayout; it runs
      // only after all nine lookups succeed.
      return new RecyclerNoDaItemBinding((LinearLayout) rootView, altitudeLayout, altitudeText,
          barometricPressureLayout, barometricPressureText, loadDataBtn, relativeHumidityLayout,
          relativeHumidityText, temperatureLayout, temperatureText);
    }
    // getResourceName yields the full resource name of the failed id, with package, type and
    // entry, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
