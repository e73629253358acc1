/*
 * Binds a form row made of a title text and a SeekBar inside a LinearLayout root. Either inflate
 * method builds the layout and passes it to bind. bind looks up both children below the root
 * before calling the private constructor. If either is missing, it throws a NullPointerException
 * naming that view's resource, so a built binding never holds an unset field.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class RecyclerviewFormSeekBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final SeekBar valueSeekBar;

  private RecyclerviewFormSeekBarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull SeekBar valueSeekBar) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.valueSeekBar = valueSeekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormSeekBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormSeekBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the row itself; attaching afterwards
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_seek_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormSeekBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // titleText is looked up first, so when both views are absent the error names titleText.
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueSeekBar;
      SeekBar valueSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (valueSeekBar == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerviewFormSeekBarBinding((LinearLayout) rootView, titleText, valueSeekBar);
    }
    // Resolves the first id not found to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
