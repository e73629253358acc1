/*
 * Gives typed access to the views of the fragment_thermal_stream layout and holds a
 * ThermalStreamViewModel for layout expressions. The static inflate overloads build the view
 * hierarchy through ViewDataBinding.inflateInternal, either under a parent or standalone, and the
 * bind overloads wrap a view hierarchy that already exists. Each overload without a component
 * argument forwards to its component variant, passing DataBindingUtil.getDefaultComponent(). A
 * concrete subclass implements setViewModel to fill mViewModel, and getViewModel reads that field
 * back.
 */
package de.midavia.beretta.ui_thermal.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import de.midavia.beretta.ui_thermal.R;
import de.midavia.beretta.ui_thermal.stream.DistanceMeasureView;
import de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel;

/**
 * Instances are obtained through inflate or bind rather than the protected constructor, which
 * takes the already-found views. The class stays abstract because setViewModel has no body here.
 */
public abstract class FragmentThermalStreamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView brightnessContrast;

  @NonNull
  public final LinearLayout brightnessControls;

  @NonNull
  public final SeekBar brightnessSeekBar;

  @NonNull
  public final TextView btnFoto;

  @NonNull
  public final LinearLayout buttonsStack;

  @NonNull
  public final Chronometer chronometerVideo;

  @NonNull
  public final ConstraintLayout constraintLayout3;

  @NonNull
  public final ConstraintLayout containerFramelayout;

  @NonNull
  public final SeekBar contrastSeekBar;

  @NonNull
  public final ImageView distance;

  @NonNull
  public final ConstraintLayout distanceDisplayOverlay;

  @NonNull
  public final DistanceMeasureView distanceMeasureOverlay;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final RecyclerView imageRecyler;

  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView magnificationView;

  @NonNull
  public final ImageButton miniZoomInButton;

  @NonNull
  public final ImageButton miniZoomOutButton;

  @NonNull
  public final ImageView moreActions;

  @NonNull
  public final ImageView palettes;

  @NonNull
  public final ConstraintLayout picVidControls;

  @NonNull
  public final View placeholder;

  @NonNull
  public final AppCompatSeekBar redHotSeekbar;

  @NonNull
  public final ImageView scenes;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final SurfaceView surfaceView;

  @NonNull
  public final FloatingActionButton triggerButton;

  @NonNull
  public final ImageButton zoomInButton;

  @NonNull
  public final ImageButton zoomOutButton;

  @Bindable
  protected ThermalStreamViewModel mViewModel;

  protected FragmentThermalStreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView brightnessContrast, LinearLayout brightnessControls, SeekBar brightnessSeekBar,
      TextView btnFoto, LinearLayout buttonsStack, Chronometer chronometerVideo,
      ConstraintLayout constraintLayout3, ConstraintLayout containerFramelayout,
      SeekBar contrastSeekBar, ImageView distance, ConstraintLayout distanceDisplayOverlay,
      DistanceMeasureView distanceMeasureOverlay, FrameLayout frameLayout, Guideline guideline,
      Guideline guideline2, RecyclerView imageRecyler, ImageView imageView3, ImageView imageView4,
      TextView magnificationView, ImageButton miniZoomInButton, ImageButton miniZoomOutButton,
      ImageView moreActions, ImageView palettes, ConstraintLayout picVidControls, View placeholder,
      AppCompatSeekBar redHotSeekbar, ImageView scenes, ImageView settings, SurfaceView surfaceView,
      FloatingActionButton triggerButton, ImageButton zoomInButton, ImageButton zoomOutButton) {
    // The superclass must receive the binding component, the root view and the local field count
    // before anything else is set up. Every view field is final, so each one is assigned exactly
    // once, here, from the matching argument.
    super(_bindingComponent, _root, _localFieldCount);
    this.brightnessContrast = brightnessContrast;
    this.brightnessControls = brightnessControls;
    this.brightnessSeekBar = brightnessSeekBar;
    this.btnFoto = btnFoto;
    this.buttonsStack = buttonsStack;
    this.chronometerVideo = chronometerVideo;
    this.constraintLayout3 = constraintLayout3;
    this.containerFramelayout = containerFramelayout;
    this.contrastSeekBar = contrastSeekBar;
    this.distance = distance;
    this.distanceDisplayOverlay = distanceDisplayOverlay;
    this.distanceMeasureOverlay = distanceMeasureOverlay;
    this.frameLayout = frameLayout;
    this.guideline = guideline;
    this.guideline2 = guideline2;
    this.imageRecyler = imageRecyler;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.magnificationView = magnificationView;
    this.miniZoomInButton = miniZoomInButton;
    this.miniZoomOutButton = miniZoomOutButton;
    this.moreActions = moreActions;
    this.palettes = palettes;
    this.picVidControls = picVidControls;
    this.placeholder = placeholder;
    this.redHotSeekbar = redHotSeekbar;
    this.scenes = scenes;
    this.settings = settings;
    this.surfaceView = surfaceView;
    this.triggerButton = triggerButton;
    this.zoomInButton = zoomInButton;
    this.zoomOutButton = zoomOutButton;
  }

  /**
   * Accepts null, which leaves the layout with no model to read from. The subclass is expected to
   * store the argument in mViewModel so that getViewModel returns it afterwards.
   */
  public abstract void setViewModel(@Nullable ThermalStreamViewModel viewModel);

  @Nullable
  public ThermalStreamViewModel getViewModel() {
    // Returns the model most recently stored by setViewModel, or null if none has been set yet.
    return mViewModel;
  }

  @NonNull
  public static FragmentThermalStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument overload called with the default binding component from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThermalStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_thermal_stream. If attachToRoot is true, the new hierarchy is
    // added to root. If it is false, root only supplies layout parameters and may itself be null.
    return ViewDataBinding.<FragmentThermalStreamBinding>inflateInternal(inflater, R.layout.fragment_thermal_stream, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentThermalStreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentThermalStreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Because root is null and attachToRoot is false, the returned binding's root view has no
    // parent. The caller has to place getRoot() into a container itself.
    return ViewDataBinding.<FragmentThermalStreamBinding>inflateInternal(inflater, R.layout.fragment_thermal_stream, null, false, component);
  }

  public static FragmentThermalStreamBinding bind(@NonNull View view) {
    // For a view that is already inflated, for example the fragment's own view, this creates the
    // binding using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentThermalStreamBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding's bind helper with the fragment_thermal_stream layout id. The
    // cast to this type holds only when the view was inflated from that layout.
    return (FragmentThermalStreamBinding)bind(component, view, R.layout.fragment_thermal_stream);
  }
}
