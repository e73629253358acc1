/*
 * Binds the thermal stream screen's views to a ThermalStreamViewModel. Ten LiveData values on the
 * view model drive the visibility, colors, texts and selection state of views, and four views send
 * their clicks back to view-model actions. Each change is recorded as a bit in mDirtyFlags: one
 * bit per LiveData, one for a new view model and one for full invalidation. setViewModel,
 * invalidateAll and the onFieldChange handlers set these bits, and executeBindings later takes
 * them to re-read only the affected values and push them into views. Clicks go through listeners
 * that carry a source id into _internalCallbackOnClick, which acts on whatever view model is held
 * at the moment of the click.
 */
package de.midavia.beretta.ui_thermal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import de.midavia.beretta.ui_thermal.BR;
import de.midavia.beretta.ui_thermal.R;

/**
 * Implements the click Listener interface so that each of the four OnClickListener objects built
 * in the constructor can call back into this instance with its own source id.
 */
public class FragmentThermalStreamBindingImpl extends FragmentThermalStreamBinding implements de.midavia.beretta.ui_thermal.generated.callback.OnClickListener.Listener {

    /**
     * Stays null because this layout maps no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps layout ids to slots 15 to 38 of the 39-slot bindings array, so views that have ids
        // but no bound expressions can still be handed to the base class. Slots 0 to 14 hold the
        // views that the constructor casts and clears tags on.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.container_framelayout, 15);
        sViewsWithIds.put(R.id.surfaceView, 16);
        sViewsWithIds.put(R.id.frameLayout, 17);
        sViewsWithIds.put(R.id.distance_display_overlay, 18);
        sViewsWithIds.put(R.id.magnificationView, 19);
        sViewsWithIds.put(R.id.zoomInButton, 20);
        sViewsWithIds.put(R.id.miniZoomInButton, 21);
        sViewsWithIds.put(R.id.miniZoomOutButton, 22);
        sViewsWithIds.put(R.id.zoomOutButton, 23);
        sViewsWithIds.put(R.id.buttonsStack, 24);
        sViewsWithIds.put(R.id.palettes, 25);
        sViewsWithIds.put(R.id.scenes, 26);
        sViewsWithIds.put(R.id.moreActions, 27);
        sViewsWithIds.put(R.id.settings, 28);
        sViewsWithIds.put(R.id.brightnessContrast, 29);
        sViewsWithIds.put(R.id.brightnessControls, 30);
        sViewsWithIds.put(R.id.imageView3, 31);
        sViewsWithIds.put(R.id.brightnessSeekBar, 32);
        sViewsWithIds.put(R.id.imageView4, 33);
        sViewsWithIds.put(R.id.contrastSeekBar, 34);
        sViewsWithIds.put(R.id.image_recyler, 35);
        sViewsWithIds.put(R.id.guideline2, 36);
        sViewsWithIds.put(R.id.picVidControls, 37);
        sViewsWithIds.put(R.id.placeholder, 38);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    /**
     * Acts as the video option. It shows the inverse of the photo selection and receives video
     * clicks.
     */
    @NonNull
    private final android.widget.TextView videoButtonText;
    /**
     * Shares one visibility value with distanceMeasureOverlay, so the two always appear or
     * disappear together.
     */
    @NonNull
    private final android.widget.TableLayout distanceOverlayTable;
    /**
     * textView3 through textView8 all take the same textColor value. Only textView4, textView6 and
     * textView8 also receive text (hare, pig and deer distances).
     */
    @NonNull
    private final android.widget.TextView textView3;
    @NonNull
    private final android.widget.TextView textView4;
    @NonNull
    private final android.widget.TextView textView5;
    @NonNull
    private final android.widget.TextView textView6;
    @NonNull
    private final android.widget.TextView textView7;
    @NonNull
    private final android.widget.TextView textView8;
    // listeners
    private final android.view.View.OnClickListener photoClickListener;
    /**
     * Four click listeners, each tagged with a source id. They are attached only on a full
     * invalidation pass and forward to _internalCallbackOnClick.
     */
    private final android.view.View.OnClickListener distanceClickListener;
    private final android.view.View.OnClickListener fabClickListener;
    private final android.view.View.OnClickListener videoClickListener;

    /**
     * mapBindings walks the root view and fills a 39-element array. The fixed slots in
     * sViewsWithIds and the tagged views land at the indices the private constructor reads.
     */
    public FragmentThermalStreamBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * Passes 10 to the base class as the count of local field ids. This matches the ten LiveData
     * cases 0 to 9 in onFieldChange and the ids given to updateLiveDataRegistration. Each cast
     * must match the view type in the layout, or a ClassCastException is thrown here.
     */
    private FragmentThermalStreamBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[29]
            , (android.widget.LinearLayout) bindings[30]
            , (android.widget.SeekBar) bindings[32]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.Chronometer) bindings[14]
            , null
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.SeekBar) bindings[34]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (de.midavia.beretta.ui_thermal.stream.DistanceMeasureView) bindings[9]
            , (android.widget.FrameLayout) bindings[17]
            , null
            , (androidx.constraintlayout.widget.Guideline) bindings[36]
            , (androidx.recyclerview.widget.RecyclerView) bindings[35]
            , (android.widget.ImageView) bindings[31]
            , (android.widget.ImageView) bindings[33]
            , (android.widget.TextView) bindings[19]
            , (android.widget.ImageButton) bindings[21]
            , (android.widget.ImageButton) bindings[22]
            , (android.widget.ImageView) bindings[27]
            , (android.widget.ImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[37]
            , (android.view.View) bindings[38]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[1]
            , (android.widget.ImageView) bindings[26]
            , (android.widget.ImageView) bindings[28]
            , (android.view.SurfaceView) bindings[16]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[13]
            , (android.widget.ImageButton) bindings[20]
            , (android.widget.ImageButton) bindings[23]
            );
        // Clears the tags used while mapping, so the views' own tag slot is left free once the
        // binding exists.
        this.btnFoto.setTag(null);
        this.chronometerVideo.setTag(null);
        this.distance.setTag(null);
        this.distanceMeasureOverlay.setTag(null);
        // Slot 0 is the layout root, kept as a field so it can be cleared like the other bound
        // views.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.videoButtonText = (android.widget.TextView) bindings[12];
        this.videoButtonText.setTag(null);
        this.distanceOverlayTable = (android.widget.TableLayout) bindings[2];
        this.distanceOverlayTable.setTag(null);
        this.textView3 = (android.widget.TextView) bindings[3];
        this.textView3.setTag(null);
        this.textView4 = (android.widget.TextView) bindings[4];
        this.textView4.setTag(null);
        this.textView5 = (android.widget.TextView) bindings[5];
        this.textView5.setTag(null);
        this.textView6 = (android.widget.TextView) bindings[6];
        this.textView6.setTag(null);
        this.textView7 = (android.widget.TextView) bindings[7];
        this.textView7.setTag(null);
        this.textView8 = (android.widget.TextView) bindings[8];
        this.textView8.setTag(null);
        this.redHotSeekbar.setTag(null);
        this.triggerButton.setTag(null);
        // Links the root view to this binding so that the binding can later be found from the
        // view.
        setRootTag(root);
        // listeners
        photoClickListener = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 2);
        // Source ids are photo 2, distance 1, fab 4 and video 3. They must match the case labels
        // in _internalCallbackOnClick, or a click reaches the wrong view-model action.
        distanceClickListener = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 1);
        fabClickListener = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 4);
        videoClickListener = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 3);
        // Schedules the first full binding pass. This replaces the all-ones starting value of
        // mDirtyFlags with the single invalidate bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 11 (0x800). Every read and apply mask in executeBindings contains
                // it (for example 0xc01 & 0x800 = 0x800), so this one bit re-runs every section.
                // It is also the only bit that attaches the click listeners.
                mDirtyFlags = 0x800L;
        }
        // Asks the base class to schedule executeBindings instead of binding inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from any dirty-bit change until executeBindings copies and zeroes the
            // flags.
            return mDirtyFlags != 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known. Any other id returns false and changes nothing. A
        // non-ThermalStreamViewModel object passed under this id fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel ViewModel) {
        // The field is written before the dirty bit is set, so any pass that sees 0x400 reads the
        // new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every section mask, so all ten LiveData are fetched again from the new
            // model and re-registered. Listeners are not reattached because they read mViewModel
            // at click time.
            mDirtyFlags |= 0x400L;
        }
        // Lets observers of this binding's viewModel property learn about the swap.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id earlier passed to updateLiveDataRegistration. Each case marks bit
        // 1 shifted left by that id. For example, case 5 (distancePig) marks 0x20, which only the
        // 0xc20 sections test.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelClockStringVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangeViewModelLineColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelDisplayDistance((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelDisplayDistanceOverlays((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelPhotoButtonSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelDistancePig((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelDistanceDeer((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelDistanceHare((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelDisplayRedSeekbar((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown id marks nothing and reports no change, so no rebind results.
        return false;
    }
    private boolean onChangeViewModelClockStringVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelClockStringVisibility, int fieldId) {
        // LiveData changes arrive with fieldId BR._all. Only then is bit 0x1 set and true returned
        // to report that a rebind is needed; any other fieldId is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLineColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLineColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 feeds only the distance view's visibility.
     */
    private boolean onChangeViewModelDisplayDistance(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives both distanceMeasureOverlay and distanceOverlayTable in one pass.
     */
    private boolean onChangeViewModelDisplayDistanceOverlays(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayDistanceOverlays, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 updates both btnFoto and videoButtonText, because the video option shows the
     * negated photo value.
     */
    private boolean onChangeViewModelPhotoButtonSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPhotoButtonSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistancePig(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistancePig, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 refreshes textView8's text only.
     */
    private boolean onChangeViewModelDistanceDeer(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistanceDeer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 refreshes textView4's text only.
     */
    private boolean onChangeViewModelDistanceHare(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistanceHare, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x200 affects only redHotSeekbar's visibility.
     */
    private boolean onChangeViewModelDisplayRedSeekbar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayRedSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags under the lock. A change that onFieldChange records during
        // this pass sets a fresh bit and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the view model once, so every section in this pass uses the same instance even if
        // setViewModel runs concurrently.
        de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
        // Locals start as null, 0 or false. These defaults are what reach the views when the view
        // model or a LiveData is null.
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelClockStringVisibility = null;
        java.lang.Integer viewModelClockStringVisibilityGetValue = null;
        int safeUnboxViewModelClockStringVisibilityGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLineColor = null;
        java.lang.Integer viewModelLineColorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayDistance = null;
        java.lang.Integer viewModelDisplayDistanceGetValue = null;
        int safeUnboxViewModelDisplayDistanceGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayDistanceOverlays = null;
        java.lang.Integer viewModelDisplayDistanceOverlaysGetValue = null;
        int safeUnboxViewModelDisplayDistanceOverlaysGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPhotoButtonSelected = null;
        java.lang.Boolean viewModelPhotoButtonSelectedGetValue = null;
        boolean safeUnboxViewModelPhotoButtonSelectedGetValue = false;
        boolean viewModelPhotoButtonSelectedNotSelected = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistancePig = null;
        java.lang.String viewModelDistancePigGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTextColor = null;
        java.lang.Integer viewModelTextColorGetValue = null;
        int viewModelTextColorSafeUnboxViewModelTextColorGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistanceDeer = null;
        java.lang.String viewModelDistanceDeerGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistanceHare = null;
        java.lang.String viewModelDistanceHareGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayRedSeekbar = null;
        java.lang.Integer viewModelDisplayRedSeekbarGetValue = null;
        int viewModelDisplayRedSeekbarSafeUnboxViewModelDisplayRedSeekbarGetValue = 0;

        // 0xfff covers bits 0 to 11, meaning every LiveData bit plus the view-model and invalidate
        // bits.
        if ((dirtyFlags & 0xfffL) != 0) {


            // Each section mask is its own bit OR 0x400 OR 0x800. For example, if only
            // distanceHare changed (dirty = 0x100), only the 0xd00 read and apply sections run and
            // the others are skipped.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clockStringVisibility
                        viewModelClockStringVisibility = viewModel.getClockStringVisibility();
                    }
                    // Ties local field id 0 to this LiveData so its changes come back through
                    // onFieldChange case 0. Doing this on every pass keeps the observed instance
                    // in step with the current view model.
                    updateLiveDataRegistration(0, viewModelClockStringVisibility);


                    if (viewModelClockStringVisibility != null) {
                        // read viewModel.clockStringVisibility.getValue()
                        viewModelClockStringVisibilityGetValue = viewModelClockStringVisibility.getValue();
                    }


                    // safeUnbox turns a null Integer into 0. As a visibility, 0 equals
                    // View.VISIBLE, so the chronometer is shown when there is no model or no
                    // value.
                    safeUnboxViewModelClockStringVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClockStringVisibilityGetValue);
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lineColor
                        viewModelLineColor = viewModel.getLineColor();
                    }
                    updateLiveDataRegistration(1, viewModelLineColor);


                    // The color is left boxed and handed to setLineColor as an Integer, which may
                    // be null.
                    if (viewModelLineColor != null) {
                        // read viewModel.lineColor.getValue()
                        viewModelLineColorGetValue = viewModelLineColor.getValue();
                    }
            }
            if ((dirtyFlags & 0xc04L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayDistance
                        viewModelDisplayDistance = viewModel.getDisplayDistance();
                    }
                    updateLiveDataRegistration(2, viewModelDisplayDistance);


                    if (viewModelDisplayDistance != null) {
                        // read viewModel.displayDistance.getValue()
                        viewModelDisplayDistanceGetValue = viewModelDisplayDistance.getValue();
                    }


                    // As with the clock, a missing value unboxes to 0, which means VISIBLE for the
                    // distance view.
                    safeUnboxViewModelDisplayDistanceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayDistanceGetValue);
            }
            if ((dirtyFlags & 0xc08L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayDistanceOverlays
                        viewModelDisplayDistanceOverlays = viewModel.getDisplayDistanceOverlays();
                    }
                    updateLiveDataRegistration(3, viewModelDisplayDistanceOverlays);


                    if (viewModelDisplayDistanceOverlays != null) {
                        // read viewModel.displayDistanceOverlays.getValue()
                        viewModelDisplayDistanceOverlaysGetValue = viewModelDisplayDistanceOverlays.getValue();
                    }


                    // One unboxed value serves both the overlay view and the table.
                    safeUnboxViewModelDisplayDistanceOverlaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayDistanceOverlaysGetValue);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoButtonSelected
                        viewModelPhotoButtonSelected = viewModel.getPhotoButtonSelected();
                    }
                    updateLiveDataRegistration(4, viewModelPhotoButtonSelected);


                    if (viewModelPhotoButtonSelected != null) {
                        // read viewModel.photoButtonSelected.getValue()
                        viewModelPhotoButtonSelectedGetValue = viewModelPhotoButtonSelected.getValue();
                    }


                    // A null Boolean unboxes to false. The negation below then makes the video
                    // option the selected one. For example, a null value gives btnFoto false and
                    // videoButtonText true.
                    safeUnboxViewModelPhotoButtonSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhotoButtonSelectedGetValue);
                    // read !viewModel.photoButtonSelected.getValue()
                    viewModelPhotoButtonSelectedNotSelected = androidx.databinding.ViewDataBinding.safeUnbox(!safeUnboxViewModelPhotoButtonSelectedGetValue);
            }
            if ((dirtyFlags & 0xc20L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distancePig
                        viewModelDistancePig = viewModel.getDistancePig();
                    }
                    updateLiveDataRegistration(5, viewModelDistancePig);


                    if (viewModelDistancePig != null) {
                        // read viewModel.distancePig.getValue()
                        viewModelDistancePigGetValue = viewModelDistancePig.getValue();
                    }
            }
            if ((dirtyFlags & 0xc40L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textColor
                        viewModelTextColor = viewModel.getTextColor();
                    }
                    updateLiveDataRegistration(6, viewModelTextColor);


                    if (viewModelTextColor != null) {
                        // read viewModel.textColor.getValue()
                        viewModelTextColorGetValue = viewModelTextColor.getValue();
                    }


                    // A null color unboxes to 0, which as an ARGB int is fully transparent text.
                    viewModelTextColorSafeUnboxViewModelTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColorGetValue);
            }
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceDeer
                        viewModelDistanceDeer = viewModel.getDistanceDeer();
                    }
                    updateLiveDataRegistration(7, viewModelDistanceDeer);


                    if (viewModelDistanceDeer != null) {
                        // read viewModel.distanceDeer.getValue()
                        viewModelDistanceDeerGetValue = viewModelDistanceDeer.getValue();
                    }
            }
            // 0xd00 = 0x100 (distanceHare) | 0xc00.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceHare
                        viewModelDistanceHare = viewModel.getDistanceHare();
                    }
                    updateLiveDataRegistration(8, viewModelDistanceHare);


                    if (viewModelDistanceHare != null) {
                        // read viewModel.distanceHare.getValue()
                        viewModelDistanceHareGetValue = viewModelDistanceHare.getValue();
                    }
            }
            // 0xe00 = 0x200 (displayRedSeekbar) | 0xc00.
            if ((dirtyFlags & 0xe00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.displayRedSeekbar
                        viewModelDisplayRedSeekbar = viewModel.getDisplayRedSeekbar();
                    }
                    updateLiveDataRegistration(9, viewModelDisplayRedSeekbar);


                    if (viewModelDisplayRedSeekbar != null) {
                        // read viewModel.displayRedSeekbar.getValue()
                        viewModelDisplayRedSeekbarGetValue = viewModelDisplayRedSeekbar.getValue();
                    }


                    // Again 0 means VISIBLE when the model or value is missing.
                    viewModelDisplayRedSeekbarSafeUnboxViewModelDisplayRedSeekbarGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayRedSeekbarGetValue);
            }
        }
        // The apply phase runs after all reads. Each apply block tests exactly the mask of its
        // read section, so it never pushes a stale default from a section that did not run.
        if ((dirtyFlags & 0xc10L) != 0) {

            de.midavia.beretta.shared.adapters.TextViewSelectAdapterKt.optionSelected(this.btnFoto, safeUnboxViewModelPhotoButtonSelectedGetValue);
            de.midavia.beretta.shared.adapters.TextViewSelectAdapterKt.optionSelected(this.videoButtonText, viewModelPhotoButtonSelectedNotSelected);
        }
        // Tested against 0x800 alone, so listeners are attached on the first pass and after
        // invalidateAll, but not on setViewModel.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnFoto.setOnClickListener(photoClickListener);
            this.distance.setOnClickListener(distanceClickListener);
            this.videoButtonText.setOnClickListener(videoClickListener);
            this.triggerButton.setOnClickListener(fabClickListener);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The LiveData value is used directly as a View visibility constant.
            this.chronometerVideo.setVisibility(safeUnboxViewModelClockStringVisibilityGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            this.distance.setVisibility(safeUnboxViewModelDisplayDistanceGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            this.distanceMeasureOverlay.setVisibility(safeUnboxViewModelDisplayDistanceOverlaysGetValue);
            // Both views take the same value, so they cannot show different states.
            this.distanceOverlayTable.setVisibility(safeUnboxViewModelDisplayDistanceOverlaysGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The distance overlay's line color follows the boxed lineColor value.
            this.distanceMeasureOverlay.setLineColor(viewModelLineColorGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // All six table cells share one color, so labels and distance values change together.
            this.textView3.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
            this.textView4.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
            this.textView5.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
            this.textView6.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
            this.textView7.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
            this.textView8.setTextColor(viewModelTextColorSafeUnboxViewModelTextColorGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // Hare distance goes to textView4, pig to textView6 and deer to textView8, each behind
            // its own bit, so a change to one leaves the other two untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView4, viewModelDistanceHareGetValue);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView6, viewModelDistancePigGetValue);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView8, viewModelDistanceDeerGetValue);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The red seekbar's visibility follows displayRedSeekbar, with 0 (VISIBLE) when no
            // value is present.
            this.redHotSeekbar.setVisibility(viewModelDisplayRedSeekbarSafeUnboxViewModelDisplayRedSeekbarGetValue);
        }
    }
    /**
     * sourceId is the id given to each listener in the constructor. mViewModel is read at click
     * time, so clicks follow a swapped view model without reattaching listeners. A null model or
     * an unknown id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {

        switch(sourceId) {
            // Photo option click (id 2) runs clickPhoto.
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clickPhoto();
                }
                break;
            }
            // Distance view click (id 1) runs toggleDistanceDisplay.
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleDistanceDisplay();
                }
                break;
            }
            // triggerButton click (id 4) runs clickFab.
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clickFab();
                }
                break;
            }
            // Video option click (id 3) runs clickVideo.
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.clickVideo();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.clockStringVisibility
        flag 1 (0x2L): viewModel.lineColor
        flag 2 (0x4L): viewModel.displayDistance
        flag 3 (0x8L): viewModel.displayDistanceOverlays
        flag 4 (0x10L): viewModel.photoButtonSelected
        flag 5 (0x20L): viewModel.distancePig
        flag 6 (0x40L): viewModel.textColor
        flag 7 (0x80L): viewModel.distanceDeer
        flag 8 (0x100L): viewModel.distanceHare
        flag 9 (0x200L): viewModel.displayRedSeekbar
        flag 10 (0x400L): viewModel
        flag 11 (0x800L): null
    flag mapping end*/
}
