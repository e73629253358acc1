/*
 * Binds the fragment_profile layout: a NestedScrollView root whose children include card views,
 * text labels, images, a LinearLayout and a RecyclerView. inflate builds the tree from
 * R.layout.fragment_profile and passes the root to bind. bind looks up each child by id in
 * alphabetical field order and stops at the first one not found, throwing a NullPointerException
 * with that id's resource name. Only when every lookup succeeds does bind call the private
 * constructor, so each public field of a returned binding refers to a found view. nestedScrollView
 * is not looked up: it is the root itself.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import de.midavia.beretta.ui_ballistics.R;

public final class FragmentProfileBinding implements ViewBinding {
  /**
   * The NestedScrollView that the layout inflates to; getRoot returns it, and nestedScrollView
   * below refers to the same object.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Each public field is set once by the private constructor from a successful lookup in bind, so
   * none is null on a returned binding; the declared type must match the view in the layout or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ImageView baseArrowForward;

  @NonNull
  public final MaterialCardView baseInformationCard;

  @NonNull
  public final MaterialCardView bulletCardView;

  @NonNull
  public final ImageView bulletChevron;

  @NonNull
  public final TextView bulletSubText;

  @NonNull
  public final TextView bulletText;

  @NonNull
  public final TextView bulletTitle;

  @NonNull
  public final TextView cartridgeText;

  @NonNull
  public final TextView cartridgeTitle;

  @NonNull
  public final MaterialCardView dopeCardCardView;

  @NonNull
  public final TextView dopeCardText;

  /**
   * Unlike the card fields around it, this one is a plain LinearLayout, so MaterialCardView
   * methods are not available on it.
   */
  @NonNull
  public final LinearLayout environmentCardView;

  @NonNull
  public final TextView environmentTitle;

  @NonNull
  public final TextView lastTruedTimeStamp;

  /**
   * Same object as rootView; bind gets it by casting the root, not by a child lookup.
   */
  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialCardView reticleAnalysisCardView;

  @NonNull
  public final TextView reticleAnalysisText;

  @NonNull
  public final TextView rifleNameTitle;

  @NonNull
  public final TextView rifleNameValue;

  @NonNull
  public final TextView scopeReticleText;

  @NonNull
  public final TextView scopeReticleTitle;

  @NonNull
  public final TextView setupEliminatorText;

  @NonNull
  public final MaterialCardView setupEliminatorView;

  @NonNull
  public final TextView truingText;

  @NonNull
  public final MaterialCardView truingView;

  /**
   * Private, so the only way to get an instance is through bind or inflate, which call it only
   * after every view was found; the parameter order must match the argument list at the end of
   * bind.
   */
  private FragmentProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView baseArrowForward, @NonNull MaterialCardView baseInformationCard,
      @NonNull MaterialCardView bulletCardView, @NonNull ImageView bulletChevron,
      @NonNull TextView bulletSubText, @NonNull TextView bulletText, @NonNull TextView bulletTitle,
      @NonNull TextView cartridgeText, @NonNull TextView cartridgeTitle,
      @NonNull MaterialCardView dopeCardCardView, @NonNull TextView dopeCardText,
      @NonNull LinearLayout environmentCardView, @NonNull TextView environmentTitle,
      @NonNull TextView lastTruedTimeStamp, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull MaterialCardView reticleAnalysisCardView,
      @NonNull TextView reticleAnalysisText, @NonNull TextView rifleNameTitle,
      @NonNull TextView rifleNameValue, @NonNull TextView scopeReticleText,
      @NonNull TextView scopeReticleTitle, @NonNull TextView setupEliminatorText,
      @NonNull MaterialCardView setupEliminatorView, @NonNull TextView truingText,
      @NonNull MaterialCardView truingView) {
    this.rootView = rootView;
    this.baseArrowForward = baseArrowForward;
    this.baseInformationCard = baseInformationCard;
    this.bulletCardView = bulletCardView;
    this.bulletChevron = bulletChevron;
    this.bulletSubText = bulletSubText;
    this.bulletText = bulletText;
    this.bulletTitle = bulletTitle;
    this.cartridgeText = cartridgeText;
    this.cartridgeTitle = cartridgeTitle;
    this.dopeCardCardView = dopeCardCardView;
    this.dopeCardText = dopeCardText;
    this.environmentCardView = environmentCardView;
    this.environmentTitle = environmentTitle;
    this.lastTruedTimeStamp = lastTruedTimeStamp;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.reticleAnalysisCardView = reticleAnalysisCardView;
    this.reticleAnalysisText = reticleAnalysisText;
    this.rifleNameTitle = rifleNameTitle;
    this.rifleNameValue = rifleNameValue;
    this.scopeReticleText = scopeReticleText;
    this.scopeReticleTitle = scopeReticleTitle;
    this.setupEliminatorText = setupEliminatorText;
    this.setupEliminatorView = setupEliminatorView;
    this.truingText = truingText;
    this.truingView = truingView;
  }

  /**
   * Returns the root that bind received, narrowed to NestedScrollView.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below lets the inflater take layout params from
    // parent while attachment is decided separately; a null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can also be called directly on a view inflated elsewhere, as long as it is a NestedScrollView
   * with every id below somewhere under it.
   */
  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every failed check breaks out of this labelled block with id holding the id that failed; for
    // example, if the bulletText view is absent, id equals R.id.bulletText and the later lookups
    // are skipped, while a full pass returns from inside the block.
    missingId: {
      id = R.id.baseArrowForward;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another type under this id throws ClassCastException, not the missing-view
      // NullPointerException.
      ImageView baseArrowForward = ViewBindings.findChildViewById(rootView, id);
      if (baseArrowForward == null) {
        break missingId;
      }

      id = R.id.baseInformationCard;
      MaterialCardView baseInformationCard = ViewBindings.findChildViewById(rootView, id);
      if (baseInformationCard == null) {
        break missingId;
      }

      id = R.id.bulletCardView;
      MaterialCardView bulletCardView = ViewBindings.findChildViewById(rootView, id);
      if (bulletCardView == null) {
        break missingId;
      }

      id = R.id.bulletChevron;
      ImageView bulletChevron = ViewBindings.findChildViewById(rootView, id);
      if (bulletChevron == null) {
        break missingId;
      }

      id = R.id.bulletSubText;
      TextView bulletSubText = ViewBindings.findChildViewById(rootView, id);
      if (bulletSubText == null) {
        break missingId;
      }

      id = R.id.bulletText;
      TextView bulletText = ViewBindings.findChildViewById(rootView, id);
      if (bulletText == null) {
        break missingId;
      }

      id = R.id.bulletTitle;
      TextView bulletTitle = ViewBindings.findChildViewById(rootView, id);
      if (bulletTitle == null) {
        break missingId;
      }

      id = R.id.cartridgeText;
      TextView cartridgeText = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeText == null) {
        break missingId;
      }

      id = R.id.cartridgeTitle;
      TextView cartridgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cartridgeTitle == null) {
        break missingId;
      }

      id = R.id.dopeCardCardView;
      MaterialCardView dopeCardCardView = ViewBindings.findChildViewById(rootView, id);
      if (dopeCardCardView == null) {
        break missingId;
      }

      id = R.id.dopeCardText;
      TextView dopeCardText = ViewBindings.findChildViewById(rootView, id);
      if (dopeCardText == null) {
        break missingId;
      }

      id = R.id.environmentCardView;
      LinearLayout environmentCardView = ViewBindings.findChildViewById(rootView, id);
      if (environmentCardView == null) {
        break missingId;
      }

      id = R.id.environmentTitle;
      TextView environmentTitle = ViewBindings.findChildViewById(rootView, id);
      if (environmentTitle == null) {
        break missingId;
      }

      id = R.id.lastTruedTimeStamp;
      TextView lastTruedTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (lastTruedTimeStamp == null) {
        break missingId;
      }

      // The root is taken as nestedScrollView with no lookup and no null check; if rootView is not
      // a NestedScrollView, this cast throws ClassCastException before the remaining lookups run.
      NestedScrollView nestedScrollView = (NestedScrollView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reticleAnalysisCardView;
      MaterialCardView reticleAnalysisCardView = ViewBindings.findChildViewById(rootView, id);
      if (reticleAnalysisCardView == null) {
        break missingId;
      }

      id = R.id.reticleAnalysisText;
      TextView reticleAnalysisText = ViewBindings.findChildViewById(rootView, id);
      if (reticleAnalysisText == null) {
        break missingId;
      }

      id = R.id.rifleNameTitle;
      TextView rifleNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (rifleNameTitle == null) {
        break missingId;
      }

      id = R.id.rifleNameValue;
      TextView rifleNameValue = ViewBindings.findChildViewById(rootView, id);
      if (rifleNameValue == null) {
        break missingId;
      }

      id = R.id.scopeReticleText;
      TextView scopeReticleText = ViewBindings.findChildViewById(rootView, id);
      if (scopeReticleText == null) {
        break missingId;
      }

      id = R.id.scopeReticleTitle;
      TextView scopeReticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (scopeReticleTitle == null) {
        break missingId;
      }

      id = R.id.setupEliminatorText;
      TextView setupEliminatorText = ViewBindings.findChildViewById(rootView, id);
      if (setupEliminatorText == null) {
        break missingId;
      }

      id = R.id.setupEliminatorView;
      MaterialCardView setupEliminatorView = ViewBindings.findChildViewById(rootView, id);
      if (setupEliminatorView == null) {
        break missingId;
      }

      id = R.id.truingText;
      TextView truingText = ViewBindings.findChildViewById(rootView, id);
      if (truingText == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every required id was found.
      id = R.id.truingView;
      MaterialCardView truingView = ViewBindings.findChildViewById(rootView, id);
      if (truingView == null) {
        break missingId;
      }

      // rootView is passed both as the root and, through nestedScrollView, as a field, so both
      // refer to one view; the argument order must follow the constructor's parameter list.
      return new FragmentProfileBinding((NestedScrollView) rootView, baseArrowForward,
          baseInformationCard, bulletCardView, bulletChevron, bulletSubText, bulletText, bulletTitle,
          cartridgeText, cartridgeTitle, dopeCardCardView, dopeCardText, environmentCardView,
          environmentTitle, lastTruedTimeStamp, nestedScrollView, recyclerView,
          reticleAnalysisCardView, reticleAnalysisText, rifleNameTitle, rifleNameValue,
          scopeReticleText, scopeReticleTitle, setupEliminatorText, setupEliminatorView, truingText,
          truingView);
    }
    // Reached only through a break; getResourceName turns id into a full resource name of the form
    // package:type/entry for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: the caller gets this exception naming the first missing view
    // in check order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
