/*
 * Holds typed references to the root LinearLayout and the four views of the firmware update
 * progress sheet: a title, an info text, a progress bar and a value label. Both inflate overloads
 * end in bind. bind looks up each view by ID and builds the holder only when all four exist;
 * otherwise it throws, naming the first missing ID. Callers keep the returned object and reach the
 * views through its final fields.
 */
package de.midavia.beretta.shared.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.midavia.beretta.shared.R;

public final class FragmentFirmwareUpdateProgressListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sheetTitle;

  @NonNull
  public final TextView progressInfoText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressValueLabel;

  private FragmentFirmwareUpdateProgressListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView sheetTitle, @NonNull TextView progressInfoText, @NonNull ProgressBar progressBar, @NonNull TextView progressValueLabel) {
    this.rootView = rootView;
    this.sheetTitle = sheetTitle;
    this.progressInfoText = progressInfoText;
    this.progressBar = progressBar;
    this.progressValueLabel = progressValueLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. The parent still supplies layout
    // params, but the view is added explicitly below, and bind receives the layout's own root
    // rather than the parent.
    View root = inflater.inflate(R.layout.fragment_firmware_update_progress_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFirmwareUpdateProgressListDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching. After a break, id therefore holds the ID of the view
    // that was not found, and lookups stop at the first missing one.
    missingId: {
      id = R.id.sheetTitle;
      TextView sheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (sheetTitle == null) {
        break missingId;
      }

      id = R.id.progressInfoText;
      TextView progressInfoText = ViewBindings.findChildViewById(rootView, id);
      if (progressInfoText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressValueLabel;
      TextView progressValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressValueLabel == null) {
        break missingId;
      }

      return new FragmentFirmwareUpdateProgressListDialogBinding((LinearLayout) rootView, sheetTitle, progressInfoText, progressBar, progressValueLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
