/*
 * Wraps a list-add row: a LinearLayout root holding a FloatingActionButton and a title TextView.
 * bind finds both children by id and reuses the root as addNewDeviceInfo, so that field and
 * getRoot return the same object.
 */
package com.midavia.forms.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.midavia.forms.R;

public final class RecyclerGenericListAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same view as rootView, assigned by casting the root in bind.
   */
  @NonNull
  public final LinearLayout addNewDeviceInfo;

  @NonNull
  public final FloatingActionButton container;

  @NonNull
  public final TextView title;

  private RecyclerGenericListAddBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addNewDeviceInfo, @NonNull FloatingActionButton container,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.addNewDeviceInfo = addNewDeviceInfo;
    this.container = container;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static RecyclerGenericListAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerGenericListAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_generic_list_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerGenericListAddBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The cast comes before any id is assigned, but it never breaks out, so id is always set by
    // the time the message below reads it.
    missingId: {
      LinearLayout addNewDeviceInfo = (LinearLayout) rootView;

      id = R.id.container;
      // A FloatingActionButton child, not the root, is held in container here.
      FloatingActionButton container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecyclerGenericListAddBinding((LinearLayout) rootView, addNewDeviceInfo, container,
          title);
    }
    // getResourceName yields a package:type/entry name, for example <package>:id/title when the
    // title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
