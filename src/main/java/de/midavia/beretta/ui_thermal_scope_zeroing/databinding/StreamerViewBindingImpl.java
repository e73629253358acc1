/*
 * Concrete binding of streamer_view that keeps the bound streamer registered as a callback on the
 * SurfaceView's holder. setStreamer stores the value, marks a dirty bit and requests a rebind.
 * executeBindings later moves the holder callback from the previous streamer to the new one.
 * mDirtyFlags, guarded by the instance lock, records pending work: bit 0x1 for a changed streamer
 * and bit 0x2 for a full invalidation.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.lanrotia.thermal_stream.ThermalStream;
import de.midavia.beretta.ui_thermal_scope_zeroing.BR;

/**
 * Slot 0 is the root, slot 1 the SurfaceView (both found through their binding tags). Binding a
 * streamer makes it the SurfaceView's holder callback, so the stream draws into the surface; a
 * previously bound streamer is removed first.
 */
public class StreamerViewBindingImpl extends StreamerViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // the streamer currently registered as holder callback
    @Nullable
    private ThermalStream mBoundStreamer;

    public StreamerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the two tagged views into an array: index 0 is the root FrameLayout
        // and index 1 is the SurfaceView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StreamerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed local fields, so onFieldChange never has a change to report.
        super(bindingComponent, root, 0
            , (android.view.SurfaceView) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Tags are only needed to find the views during mapping, so they are cleared; the root
        // gets the binding's own tag instead.
        this.mboundView0.setTag(null);
        this.surfaceView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The initial all-ones value is replaced at once by the constructor's invalidateAll, which
     * sets it to 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only 0x2; because executeBindings tests 0x3, either bit
                // rebinds the streamer.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other variable id returns false, which tells the caller that this layout has no such
        // variable.
        if (BR.streamer == variableId) {
            setStreamer((ThermalStream) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStreamer(@Nullable ThermalStream Streamer) {
        this.mStreamer = Streamer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.streamer);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and cleared under the lock, so a setStreamer that races with this
            // pass sets its bit again for the next one.
            mDirtyFlags = 0;
        }
        ThermalStream streamer = mStreamer;

        if ((dirtyFlags & 0x3L) != 0) {
            // The comparison is by reference, so setting the same streamer again leaves the holder
            // untouched. Example: with A bound, setting B removes A, adds B and stores B; setting
            // null afterwards only removes B.
            if (mBoundStreamer != streamer) {
                if (mBoundStreamer != null) {
                    this.surfaceView.getHolder().removeCallback(mBoundStreamer);
                }
                if (streamer != null) {
                    this.surfaceView.getHolder().addCallback(streamer);
                }
                mBoundStreamer = streamer;
            }
        }
    }
}
