/*
 * Binds one list row from fragment_list_subtitle_row: a LinearLayout root holding a divider view,
 * a subtitle TextView and a title TextView. inflate creates the row and bind resolves the three
 * children. bind throws if any child is absent, so callers can use the fields without null checks.
 */
package com.velvevio.connect.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.velvevio.connect.R;

public final class FragmentListSubtitleRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final View divider2;

  public final TextView rowSubtitle;

  public final TextView rowTitle;

  private FragmentListSubtitleRowBinding(LinearLayout rootView, View divider2,
      TextView rowSubtitle, TextView rowTitle) {
    this.rootView = rootView;
    this.divider2 = divider2;
    this.rowSubtitle = rowSubtitle;
    this.rowTitle = rowTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static FragmentListSubtitleRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentListSubtitleRowBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the row the parent's layout params while
    // still returning the row itself.
    View root = inflater.inflate(R.layout.fragment_list_subtitle_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentListSubtitleRowBinding bind(View rootView) {
    int id;
    // Lookups run divider, then subtitle, then title, and id is updated before each one. If only
    // the title is missing, id still holds R.id.rowTitle when the exception is thrown.
    missingId: {
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.rowSubtitle;
      TextView rowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (rowSubtitle == null) {
        break missingId;
      }

      id = R.id.rowTitle;
      TextView rowTitle = ViewBindings.findChildViewById(rootView, id);
      if (rowTitle == null) {
        break missingId;
      }

      return new FragmentListSubtitleRowBinding((LinearLayout) rootView, divider2, rowSubtitle,
          rowTitle);
    }
    // The failure surfaces as a NullPointerException carrying the resource name, not the raw
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
