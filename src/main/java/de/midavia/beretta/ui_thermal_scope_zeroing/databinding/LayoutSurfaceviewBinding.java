/*
 * Inflates the layout_surfaceview layout and wraps its root, which is itself a SurfaceView, so
 * callers get typed access to it without an id lookup. Both inflate overloads end in bind, which
 * casts the root once and exposes it twice: through getRoot and through the public surfaceView
 * field.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.midavia.beretta.ui_thermal_scope_zeroing.R;

public final class LayoutSurfaceviewBinding implements ViewBinding {
    @NonNull
    private final SurfaceView rootView;

    @NonNull
    public final SurfaceView surfaceView;

    private LayoutSurfaceviewBinding(@NonNull SurfaceView rootView,
            @NonNull SurfaceView surfaceView) {
        this.rootView = rootView;
        this.surfaceView = surfaceView;
    }

    @Override
    @NonNull
    public SurfaceView getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutSurfaceviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutSurfaceviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching and then adds the view itself
        // below. When attachToParent is true, parent must be non-null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.layout_surfaceview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutSurfaceviewBinding bind(@NonNull View rootView) {
        // The explicit check gives a named NullPointerException even though the parameter is
        // annotated NonNull, because callers may ignore the annotation.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child is looked up: the root itself is cast, so a layout whose root is not a
        // SurfaceView fails here with ClassCastException.
        SurfaceView surfaceView = (SurfaceView) rootView;

        return new LayoutSurfaceviewBinding((SurfaceView) rootView, surfaceView);
    }
}
