/*
 * Binds a form row that shows a title above a RadioGroup, with a LinearLayout as root. The inflate
 * methods create the layout and pass it to bind. bind must find both children below the root
 * before the private constructor runs. A missing child leads to a NullPointerException naming its
 * resource, so a built binding always holds both views.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.midavia.forms.R;

public final class RecyclerviewFormRadioBtnGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup radioBtnGroup;

  @NonNull
  public final TextView titleText;

  private RecyclerviewFormRadioBtnGroupBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup radioBtnGroup, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.radioBtnGroup = radioBtnGroup;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewFormRadioBtnGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewFormRadioBtnGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes root the row's own top view; the optional attach happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.recyclerview_form_radio_btn_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewFormRadioBtnGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // radioBtnGroup is checked before titleText, so if both are missing the error names
    // radioBtnGroup.
    missingId: {
      id = R.id.radioBtnGroup;
      RadioGroup radioBtnGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioBtnGroup == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new RecyclerviewFormRadioBtnGroupBinding((LinearLayout) rootView, radioBtnGroup,
          titleText);
    }
    // The id left in id is the first one not found; getResourceName turns it into the name used in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
