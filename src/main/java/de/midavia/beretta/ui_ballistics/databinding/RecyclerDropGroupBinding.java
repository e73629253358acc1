/*
 * Keeps typed references to the views of the recycler_drop_group layout, whose root is a
 * MaterialCardView, so callers reach its ten child views without repeated lookups. An instance
 * comes either from inflate, which builds the tree and passes it straight to bind, or from calling
 * bind on a tree inflated elsewhere. bind resolves each child by resource id in a fixed order and
 * stops at the first one that is absent, naming it in a NullPointerException. Every field ends up
 * pointing into the one tree that getRoot returns.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.midavia.beretta.ui_ballistics.R;

public final class RecyclerDropGroupBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView calculatedDropLabel;

  @NonNull
  public final TextView calculatedDropText;

  /**
   * Filled by casting the root itself rather than by a child lookup, so it is identical to
   * getRoot().
   */
  @NonNull
  public final MaterialCardView container;

  @NonNull
  public final TextView differenceLabel;

  @NonNull
  public final TextView differenceText;

  @NonNull
  public final TextView distanceInfoLabel;

  @NonNull
  public final TextView distanceInfoText;

  /**
   * Typed as plain View, so whatever view class carries this id in the layout satisfies the
   * lookup.
   */
  @NonNull
  public final View divider9;

  @NonNull
  public final TextView dropInfoLabel;

  @NonNull
  public final TextView dropInfoText;

  @NonNull
  public final TextView title;

  private RecyclerDropGroupBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView calculatedDropLabel, @NonNull TextView calculatedDropText,
      @NonNull MaterialCardView container, @NonNull TextView differenceLabel,
      @NonNull TextView differenceText, @NonNull TextView distanceInfoLabel,
      @NonNull TextView distanceInfoText, @NonNull View divider9, @NonNull TextView dropInfoLabel,
      @NonNull TextView dropInfoText, @NonNull TextView title) {
    this.rootView = rootView;
    this.calculatedDropLabel = calculatedDropLabel;
    this.calculatedDropText = calculatedDropText;
    this.container = container;
    this.differenceLabel = differenceLabel;
    this.differenceText = differenceText;
    this.distanceInfoLabel = distanceInfoLabel;
    this.distanceInfoText = distanceInfoText;
    this.divider9 = divider9;
    this.dropInfoLabel = dropInfoLabel;
    this.dropInfoText = dropInfoText;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerDropGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerDropGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent, if given, only supplies layout params. The
    // returned view is the layout's own root, which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.recycler_drop_group, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerDropGroupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes its id before searching, so a break leaves id naming the first missing
    // view. For example, with both calculatedDrop views present but differenceLabel absent, id is
    // R.id.differenceLabel and the remaining lookups never run.
    missingId: {
      id = R.id.calculatedDropLabel;
      TextView calculatedDropLabel = ViewBindings.findChildViewById(rootView, id);
      if (calculatedDropLabel == null) {
        break missingId;
      }

      id = R.id.calculatedDropText;
      TextView calculatedDropText = ViewBindings.findChildViewById(rootView, id);
      if (calculatedDropText == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView fails here with ClassCastException, before any later
      // child is checked.
      MaterialCardView container = (MaterialCardView) rootView;

      id = R.id.differenceLabel;
      TextView differenceLabel = ViewBindings.findChildViewById(rootView, id);
      if (differenceLabel == null) {
        break missingId;
      }

      id = R.id.differenceText;
      TextView differenceText = ViewBindings.findChildViewById(rootView, id);
      if (differenceText == null) {
        break missingId;
      }

      id = R.id.distanceInfoLabel;
      TextView distanceInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoLabel == null) {
        break missingId;
      }

      id = R.id.distanceInfoText;
      TextView distanceInfoText = ViewBindings.findChildViewById(rootView, id);
      if (distanceInfoText == null) {
        break missingId;
      }

      id = R.id.divider9;
      View divider9 = ViewBindings.findChildViewById(rootView, id);
      if (divider9 == null) {
        break missingId;
      }

      id = R.id.dropInfoLabel;
      TextView dropInfoLabel = ViewBindings.findChildViewById(rootView, id);
      if (dropInfoLabel == null) {
        break missingId;
      }

      id = R.id.dropInfoText;
      TextView dropInfoText = ViewBindings.findChildViewById(rootView, id);
      if (dropInfoText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new RecyclerDropGroupBinding((MaterialCardView) rootView, calculatedDropLabel,
          calculatedDropText, container, differenceLabel, differenceText, distanceInfoLabel,
          distanceInfoText, divider9, dropInfoLabel, dropInfoText, title);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
