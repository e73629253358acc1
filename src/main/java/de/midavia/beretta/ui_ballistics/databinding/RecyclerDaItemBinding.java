/*
 * Wraps the recycler_da_item layout, two TextInputLayout and TextInputEditText pairs, one for
 * altitude and one for temperature, inside a LinearLayout root. The inflate overloads create the
 * view tree and feed it to bind. bind finds the four children in a fixed order and builds the
 * binding only when all exist; otherwise it names the first missing one.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerDaItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout altitudeLayout;

  @NonNull
  public final TextInputEditText altitudeText;

  @NonNull
  public final TextInputLayout temperatureLayout;

  @NonNull
  public final TextInputEditText temperatureText;

  private RecyclerDaItemBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout altitudeLayout, @NonNull TextInputEditText altitudeText, @NonNull TextInputLayout temperatureLayout, @NonNull TextInputEditText temperatureText) {
    this.rootView = rootView;
    this.altitudeLayout = altitudeLayout;
    this.altitudeText = altitudeText;
    this.temperatureLayout = temperatureLayout;
    this.temperatureText = temperatureText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDaItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached and then added with addView when asked. A null parent together with
    // attachToParent true fails at that call.
    View root = inflater.inflate(R.layout.recycler_da_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDaItemBinding bind(@NonNull View rootView) {
    // The lookups run altitudeLayout, altitudeText, temperatureLayout, temperatureText. id always
    // holds the one just tried, so it identifies the failure.
    int id;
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

      // Only reached once all four lookups returned views; a root that is not a LinearLayout
      // throws ClassCastException here.
      return new RecyclerDaItemBinding((LinearLayout) rootView, altitudeLayout, altitudeText, temperatureLayout, temperatureText);
    }
    // If, say, only temperatureLayout is absent, the loop of checks breaks at it, and this
    // resource name is the one in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
