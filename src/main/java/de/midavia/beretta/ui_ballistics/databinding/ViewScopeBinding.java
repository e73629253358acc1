/*
 * Binds the scope layout, a ConstraintLayout root with 29 required child views: 13 Guidelines,
 * five ImageViews, seven TextViews, a nested ConstraintLayout, a RoundFrameLayout, a FrameLayout
 * and a SeekArc. The inflate overloads build the tree from the layout resource and pass its root
 * to bind. bind looks each view up by id in a fixed order and constructs the holder only once all
 * are found. Callers then reach the views through public final fields that do not change after
 * construction.
 */
package de.midavia.beretta.ui_ballistics.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.triggertrap.seekarc.SeekArc;

import de.midavia.beretta.ui_ballistics.R;
import de.midavia.beretta.ui_ballistics.views.RoundFrameLayout;

public final class ViewScopeBinding implements ViewBinding {
  /**
   * Kept private and reachable only through getRoot; it is the same object bind received, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView botTriangle;

  @NonNull
  public final ImageView endTriangle;

  /**
   * Guidelines are ConstraintLayout helpers that draw nothing and only serve as anchors for the
   * constraints of other views.
   */
  @NonNull
  public final Guideline guidelineBot;

  @NonNull
  public final Guideline guidelineEnd;

  @NonNull
  public final Guideline guidelineReticle1;

  @NonNull
  public final Guideline guidelineReticle2;

  @NonNull
  public final Guideline guidelineReticle3;

  @NonNull
  public final Guideline guidelineReticle4;

  @NonNull
  public final Guideline guidelineReticle5;

  @NonNull
  public final Guideline guidelineReticleV;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final Guideline guidelineTop;

  @NonNull
  public final ConstraintLayout reticle;

  /**
   * The five compensation labels all share type TextView and are numbered 0 to 4; the constructor
   * takes them in that order.
   */
  @NonNull
  public final TextView reticleCompensation0;

  @NonNull
  public final TextView reticleCompensation1;

  @NonNull
  public final TextView reticleCompensation2;

  @NonNull
  public final TextView reticleCompensation3;

  @NonNull
  public final TextView reticleCompensation4;

  @NonNull
  public final RoundFrameLayout reticleContainer;

  @NonNull
  public final ImageView reticleImage;

  @NonNull
  public final FrameLayout scope;

  @NonNull
  public final ImageView startTriangle;

  @NonNull
  public final ImageView topTriangle;

  @NonNull
  public final TextView zoomLeftText;

  @NonNull
  public final TextView zoomRightText;

  @NonNull
  public final SeekArc zoomSeekBar;

  @NonNull
  public final Guideline zoomTextHGuideline;

  @NonNull
  public final Guideline zoomTextLeftVGuideline;

  @NonNull
  public final Guideline zoomTextRightVGuideline;

  /**
   * Parameter order must match the call at the end of bind. Many neighbouring parameters share a
   * type, such as the five reticle guidelines, so a swapped argument still compiles and binds the
   * wrong view.
   */
  private ViewScopeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView botTriangle,
      @NonNull ImageView endTriangle, @NonNull Guideline guidelineBot,
      @NonNull Guideline guidelineEnd, @NonNull Guideline guidelineReticle1,
      @NonNull Guideline guidelineReticle2, @NonNull Guideline guidelineReticle3,
      @NonNull Guideline guidelineReticle4, @NonNull Guideline guidelineReticle5,
      @NonNull Guideline guidelineReticleV, @NonNull Guideline guidelineStart,
      @NonNull Guideline guidelineTop, @NonNull ConstraintLayout reticle,
      @NonNull TextView reticleCompensation0, @NonNull TextView reticleCompensation1,
      @NonNull TextView reticleCompensation2, @NonNull TextView reticleCompensation3,
      @NonNull TextView reticleCompensation4, @NonNull RoundFrameLayout reticleContainer,
      @NonNull ImageView reticleImage, @NonNull FrameLayout scope,
      @NonNull ImageView startTriangle, @NonNull ImageView topTriangle, @NonNull TextView zoomLeftText,
      @NonNull TextView zoomRightText, @NonNull SeekArc zoomSeekBar,
      @NonNull Guideline zoomTextHGuideline, @NonNull Guideline zoomTextLeftVGuideline,
      @NonNull Guideline zoomTextRightVGuideline) {
    this.rootView = rootView;
    this.botTriangle = botTriangle;
    this.endTriangle = endTriangle;
    this.guidelineBot = guidelineBot;
    this.guidelineEnd = guidelineEnd;
    this.guidelineReticle1 = guidelineReticle1;
    this.guidelineReticle2 = guidelineReticle2;
    this.guidelineReticle3 = guidelineReticle3;
    this.guidelineReticle4 = guidelineReticle4;
    this.guidelineReticle5 = guidelineReticle5;
    this.guidelineReticleV = guidelineReticleV;
    this.guidelineStart = guidelineStart;
    this.guidelineTop = guidelineTop;
    this.reticle = reticle;
    this.reticleCompensation0 = reticleCompensation0;
    this.reticleCompensation1 = reticleCompensation1;
    this.reticleCompensation2 = reticleCompensation2;
    this.reticleCompensation3 = reticleCompensation3;
    this.reticleCompensation4 = reticleCompensation4;
    this.reticleContainer = reticleContainer;
    this.reticleImage = reticleImage;
    this.scope = scope;
    this.startTriangle = startTriangle;
    this.topTriangle = topTriangle;
    this.zoomLeftText = zoomLeftText;
    this.zoomRightText = zoomRightText;
    this.zoomSeekBar = zoomSeekBar;
    this.zoomTextHGuideline = zoomTextHGuideline;
    this.zoomTextLeftVGuideline = zoomTextLeftVGuideline;
    this.zoomTextRightVGuideline = zoomTextRightVGuideline;
  }

  /**
   * Returns the same ConstraintLayout bind received, which is also the view that inflate adds to
   * parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScopeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout parameters, and the
    // caller must add the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScopeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built before it is attached, and bind runs after addView. A missing child
    // therefore still leaves the inflated root inside parent when the exception is thrown.
    View root = inflater.inflate(R.layout.view_scope, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScopeBinding bind(@NonNull View rootView) {
    // id is assigned before every lookup, and each failing check breaks at once. After the labeled
    // block, id always holds the id of the first view not found.
    int id;
    missingId: {
      id = R.id.botTriangle;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when none has the id. A found view of a different class fails this typed assignment
      // with ClassCastException.
      ImageView botTriangle = ViewBindings.findChildViewById(rootView, id);
      if (botTriangle == null) {
        break missingId;
      }

      id = R.id.endTriangle;
      ImageView endTriangle = ViewBindings.findChildViewById(rootView, id);
      if (endTriangle == null) {
        break missingId;
      }

      id = R.id.guidelineBot;
      Guideline guidelineBot = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBot == null) {
        break missingId;
      }

      id = R.id.guidelineEnd;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guidelineReticle1;
      Guideline guidelineReticle1 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticle1 == null) {
        break missingId;
      }

      id = R.id.guidelineReticle2;
      Guideline guidelineReticle2 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticle2 == null) {
        break missingId;
      }

      id = R.id.guidelineReticle3;
      Guideline guidelineReticle3 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticle3 == null) {
        break missingId;
      }

      id = R.id.guidelineReticle4;
      Guideline guidelineReticle4 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticle4 == null) {
        break missingId;
      }

      id = R.id.guidelineReticle5;
      Guideline guidelineReticle5 = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticle5 == null) {
        break missingId;
      }

      id = R.id.guidelineReticleV;
      Guideline guidelineReticleV = ViewBindings.findChildViewById(rootView, id);
      if (guidelineReticleV == null) {
        break missingId;
      }

      id = R.id.guidelineStart;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // If guidelineTop and zoomSeekBar are both absent, this check breaks first. The exception
      // names guidelineTop, and the absence of zoomSeekBar goes unreported.
      id = R.id.guidelineTop;
      Guideline guidelineTop = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTop == null) {
        break missingId;
      }

      // Lookups span the whole subtree under rootView, so each id must be unique within it. With
      // duplicates, the first match in child order is returned.
      id = R.id.reticle;
      ConstraintLayout reticle = ViewBindings.findChildViewById(rootView, id);
      if (reticle == null) {
        break missingId;
      }

      // Each compensation label is checked separately. Removing one from the layout makes bind
      // throw even if no code touches that field.
      id = R.id.reticleCompensation0;
      TextView reticleCompensation0 = ViewBindings.findChildViewById(rootView, id);
      if (reticleCompensation0 == null) {
        break missingId;
      }

      id = R.id.reticleCompensation1;
      TextView reticleCompensation1 = ViewBindings.findChildViewById(rootView, id);
      if (reticleCompensation1 == null) {
        break missingId;
      }

      id = R.id.reticleCompensation2;
      TextView reticleCompensation2 = ViewBindings.findChildViewById(rootView, id);
      if (reticleCompensation2 == null) {
        break missingId;
      }

      id = R.id.reticleCompensation3;
      TextView reticleCompensation3 = ViewBindings.findChildViewById(rootView, id);
      if (reticleCompensation3 == null) {
        break missingId;
      }

      id = R.id.reticleCompensation4;
      TextView reticleCompensation4 = ViewBindings.findChildViewById(rootView, id);
      if (reticleCompensation4 == null) {
        break missingId;
      }

      id = R.id.reticleContainer;
      RoundFrameLayout reticleContainer = ViewBindings.findChildViewById(rootView, id);
      if (reticleContainer == null) {
        break missingId;
      }

      id = R.id.reticleImage;
      ImageView reticleImage = ViewBindings.findChildViewById(rootView, id);
      if (reticleImage == null) {
        break missingId;
      }

      id = R.id.scope;
      FrameLayout scope = ViewBindings.findChildViewById(rootView, id);
      if (scope == null) {
        break missingId;
      }

      id = R.id.startTriangle;
      ImageView startTriangle = ViewBindings.findChildViewById(rootView, id);
      if (startTriangle == null) {
        break missingId;
      }

      id = R.id.topTriangle;
      ImageView topTriangle = ViewBindings.findChildViewById(rootView, id);
      if (topTriangle == null) {
        break missingId;
      }

      id = R.id.zoomLeftText;
      TextView zoomLeftText = ViewBindings.findChildViewById(rootView, id);
      if (zoomLeftText == null) {
        break missingId;
      }

      id = R.id.zoomRightText;
      TextView zoomRightText = ViewBindings.findChildViewById(rootView, id);
      if (zoomRightText == null) {
        break missingId;
      }

      // SeekArc comes from the com.triggertrap.seekarc library, so loading this class needs that
      // library at runtime.
      id = R.id.zoomSeekBar;
      SeekArc zoomSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (zoomSeekBar == null) {
        break missingId;
      }

      id = R.id.zoomTextHGuideline;
      Guideline zoomTextHGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zoomTextHGuideline == null) {
        break missingId;
      }

      id = R.id.zoomTextLeftVGuideline;
      Guideline zoomTextLeftVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zoomTextLeftVGuideline == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 29 views were found.
      id = R.id.zoomTextRightVGuideline;
      Guideline zoomTextRightVGuideline = ViewBindings.findChildViewById(rootView, id);
      if (zoomTextRightVGuideline == null) {
        break missingId;
      }

      // The constructor and this call list the arguments in the same alphabetical order as the
      // lookups above. Keep the three in step when adding or removing a view.
      return new ViewScopeBinding((ConstraintLayout) rootView, botTriangle, endTriangle,
          guidelineBot, guidelineEnd, guidelineReticle1, guidelineReticle2, guidelineReticle3,
          guidelineReticle4, guidelineReticle5, guidelineReticleV, guidelineStart, guidelineTop,
          reticle, reticleCompensation0, reticleCompensation1, reticleCompensation2,
          reticleCompensation3, reticleCompensation4, reticleContainer, reticleImage, scope,
          startTriangle, topTriangle, zoomLeftText, zoomRightText, zoomSeekBar,
          zoomTextHGuideline, zoomTextLeftVGuideline, zoomTextRightVGuideline);
    }
    // getResourceName yields the full name, such as package:id/zoomSeekBar, and throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Both inflate overloads end by calling bind, so they propagate this unchecked exception as
    // well.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
