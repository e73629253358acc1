/*
 * Wraps the recycler_column_item layout: two ImageButtons, downBtn and upBtn, and a CheckBox,
 * visibleCheckBox, inside a LinearLayout root. Either inflate overload yields the tree and hands
 * it to bind. bind checks the three children in order and stops at the first absent one, so the
 * binding exists only with all three present.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerColumnItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton downBtn;

  @NonNull
  public final ImageButton upBtn;

  @NonNull
  public final CheckBox visibleCheckBox;

  private RecyclerColumnItemBinding(@NonNull LinearLayout rootView, @NonNull ImageButton downBtn, @NonNull ImageButton upBtn, @NonNull CheckBox visibleCheckBox) {
    this.rootView = rootView;
    this.downBtn = downBtn;
    this.upBtn = upBtn;
    this.visibleCheckBox = visibleCheckBox;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerColumnItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerColumnItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attached by hand after inflation; parent supplies layout parameters, and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.recycler_column_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerColumnItemBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id here, so the break leaves id on the failing view; with upBtn
    // and visibleCheckBox both missing, only upBtn is reported.
    int id;
    missingId: {
      id = R.id.downBtn;
      ImageButton downBtn = ViewBindings.findChildViewById(rootView, id);
      if (downBtn == null) {
        break missingId;
      }

      id = R.id.upBtn;
      ImageButton upBtn = ViewBindings.findChildViewById(rootView, id);
      if (upBtn == null) {
        break missingId;
      }

      id = R.id.visibleCheckBox;
      CheckBox visibleCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (visibleCheckBox == null) {
        break missingId;
      }

      // The unchecked cast throws ClassCastException when the root is not a LinearLayout.
      return new RecyclerColumnItemBinding((LinearLayout) rootView, downBtn, upBtn, visibleCheckBox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
