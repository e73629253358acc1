/*
 * Typed access to the streamer_view layout: the surfaceView field and the bindable streamer
 * property. Its static inflate and bind entry points all go through ViewDataBinding to the
 * concrete binding for R.layout.streamer_view. setStreamer is abstract; StreamerViewBindingImpl
 * stores the streamer and rebinds it to the surface. The overloads without a component pass
 * DataBindingUtil's default component.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import de.lanrotia.thermal_stream.ThermalStream;
import de.midavia.beretta.ui_thermal_scope_zeroing.R;

/**
 * Binding of streamer_view: a SurfaceView that the bound streamer draws into.
 */
public abstract class StreamerViewBinding extends ViewDataBinding {
  @NonNull
  public final SurfaceView surfaceView;

  /**
   * Holds the last value given to setStreamer; getStreamer reads it back, and the concrete binding
   * reads it when it rebinds.
   */
  @Bindable
  protected ThermalStream mStreamer;

  protected StreamerViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SurfaceView surfaceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.surfaceView = surfaceView;
  }

  public abstract void setStreamer(@Nullable ThermalStream streamer);

  @Nullable
  public ThermalStream getStreamer() {
    return mStreamer;
  }

  @NonNull
  public static StreamerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root and attachToRoot act as in LayoutInflater.inflate: with attachToRoot false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StreamerViewBinding>inflateInternal(inflater, R.layout.streamer_view, root, attachToRoot, component);
  }

  @NonNull
  public static StreamerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StreamerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a hierarchy itself.
    return ViewDataBinding.<StreamerViewBinding>inflateInternal(inflater, R.layout.streamer_view, null, false, component);
  }

  public static StreamerViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StreamerViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The lookup goes through the data-binding mappers, where DataBinderMapperImpl checks the root
    // view's tag before building the binding.
    return (StreamerViewBinding)bind(component, view, R.layout.streamer_view);
  }
}
