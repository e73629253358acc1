/*
 * Binds the recyclerview_manage_device_button layout, whose LinearLayout root carries a floating
 * action button. inflate builds the tree and passes it to bind, which checks for the button and
 * exposes both the root and the button as typed fields.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.midavia.beretta.shared.R;

public final class RecyclerviewManageDeviceButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FloatingActionButton addDeviceBtn;

  @NonNull
  public final LinearLayout addNewDeviceInfo;

  private RecyclerviewManageDeviceButtonBinding(@NonNull LinearLayout rootView,
      @NonNull FloatingActionButton addDeviceBtn, @NonNull LinearLayout addNewDeviceInfo) {
    this.rootView = rootView;
    this.addDeviceBtn = addDeviceBtn;
    this.addNewDeviceInfo = addNewDeviceInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerviewManageDeviceButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerviewManageDeviceButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, but the inflater does not attach to it. Attachment happens
    // below, only when asked for.
    View root = inflater.inflate(R.layout.recyclerview_manage_device_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerviewManageDeviceButtonBinding bind(@NonNull View rootView) {
    int id = R.id.add_device_btn;
    // Only the button needs a lookup, and it must sit below the root, since the search skips the
    // root itself.
    FloatingActionButton addDeviceBtn = ViewBindings.findChildViewById(rootView, id);
    if (addDeviceBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root doubles as addNewDeviceInfo, so getRoot() and this field return the same view. The
    // cast comes after the button check, so a missing button is reported before a wrong root type
    // could throw ClassCastException.
    LinearLayout addNewDeviceInfo = (LinearLayout) rootView;

    return new RecyclerviewManageDeviceButtonBinding((LinearLayout) rootView, addDeviceBtn,
        addNewDeviceInfo);
  }
}
