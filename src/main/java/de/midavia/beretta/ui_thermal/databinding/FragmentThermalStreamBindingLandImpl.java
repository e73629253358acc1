/*
 * Connects a landscape thermal-stream layout to a ThermalStreamViewModel. It finds the views in
 * the inflated root and watches ten LiveData sources from the view model. Their values drive each
 * view's visibility, text, text colour, line colour and selected state. A LiveData change or a new
 * view model sets bits in the long mDirtyFlags under the object lock and then asks for a rebind.
 * executeBindings takes a snapshot of those bits and clears them, re-reads only the sources the
 * bits point to, and updates only the views that depend on them. Four click listeners, each
 * carrying a numeric id, all lead to _internalCallbackOnClick, which forwards the click to the
 * view model when one is set.
 */
package de.midavia.beretta.ui_thermal.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.midavia.beretta.ui_thermal.BR;

/**
 * Also acts as the Listener for the OnClickListener objects it creates, so every bound click comes
 * back here with its source id.
 */
public class FragmentThermalStreamBindingLandImpl extends FragmentThermalStreamBinding implements de.midavia.beretta.ui_thermal.generated.callback.OnClickListener.Listener {

    /**
     * No included layouts are mapped, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots 15 to 34 of the bindings array built by mapBindings. Slots 0 to 14
     * hold the views that carry binding expressions, and these extra views are only captured so
     * the superclass can hold them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // The highest slot used here is 34, which is why the constructor asks mapBindings for an
        // array of 35.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.container_framelayout, 15);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.surfaceView, 16);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.frameLayout, 17);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.distance_display_overlay, 18);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.guideline, 19);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.constraintLayout3, 20);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.buttonsStack, 21);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.brightnessContrast, 22);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.settings, 23);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.moreActions, 24);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.scenes, 25);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.palettes, 26);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.brightnessControls, 27);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.imageView3, 28);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.brightnessSeekBar, 29);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.imageView4, 30);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.contrastSeekBar, 31);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.image_recyler, 32);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.picVidControls, 33);
        sViewsWithIds.put(de.midavia.beretta.ui_thermal.R.id.placeholder, 34);
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true before anything runs. The
     * constructor's invalidateAll then overwrites the value with 0x800.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Text view in slot 13. It shows the inverse of the photo-button selection, and clicking it
     * sends mCallback3 to clickVideo.
     */
    @NonNull
    private final android.widget.TextView mboundView13;
    /**
     * Table whose visibility follows displayDistanceOverlays, together with
     * distanceMeasureOverlay.
     */
    @NonNull
    private final android.widget.TableLayout mboundView2;
    /**
     * mboundView3 to mboundView8 all take their text colour from textColor. Only 4, 6 and 8 also
     * get text, from distanceHare, distancePig and distanceDeer.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // click listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Ids and targets: 1 is the distance view and calls toggleDistanceDisplay, 2 is btnFoto and
     * calls clickPhoto, 3 is mboundView13 and calls clickVideo, 4 is triggerButton and calls
     * clickFab.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Builds the slot array from the inflated root, using the tags of bound views and the ids in
     * sViewsWithIds, then hands it to the private constructor.
     */
    public FragmentThermalStreamBindingLandImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 35, sIncludes, sViewsWithIds));
    }
    private FragmentThermalStreamBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        // The 10 is the number of observable local fields. It matches slots 0 to 9 used by
        // updateLiveDataRegistration and onFieldChange. Each cast must fit the view actually found
        // at that slot, or a ClassCastException follows. Superclass fields given null have no view
        // in this binding.
        super(bindingComponent, root, 10
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[27]
            , (android.widget.SeekBar) bindings[29]
            , (android.widget.TextView) bindings[12]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Chronometer) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[15]
            , (android.widget.SeekBar) bindings[31]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (de.midavia.beretta.ui_thermal.stream.DistanceMeasureView) bindings[9]
            , (android.widget.FrameLayout) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[19]
            , null
            , (androidx.recyclerview.widget.RecyclerView) bindings[32]
            , (android.widget.ImageView) bindings[28]
            , (android.widget.ImageView) bindings[30]
            , null
            , null
            , null
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (android.view.View) bindings[34]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[1]
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[23]
            , (android.view.SurfaceView) bindings[16]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[14]
            , null
            , null
            );
        // Clears the tags that mapBindings used to find the bound views, so these views are not
        // left carrying layout binding tags.
        this.btnFoto.setTag(null);
        this.chronometerVideo.setTag(null);
        this.distance.setTag(null);
        this.distanceMeasureOverlay.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (android.widget.TableLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.redHotSeekbar.setTag(null);
        this.triggerButton.setTag(null);
        // Links the root view to this binding object so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback2 = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 2);
        // Each listener stores the id that _internalCallbackOnClick switches on. They are built
        // once here and attached to views only when flag 0x800 is dirty.
        mCallback1 = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 1);
        mCallback4 = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 4);
        mCallback3 = new de.midavia.beretta.ui_thermal.generated.callback.OnClickListener(this, 3);
        // Makes the first executeBindings attach the listeners and read every LiveData source.
        invalidateAll();
    }

    /**
     * Writes 0x800 rather than ORing it in. This still forces a full refresh, because every
     * per-source mask in executeBindings contains 0x800. For example, 0x800 & 0xc01 is non-zero,
     * so the clockStringVisibility block runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is set. There are no included bindings whose pending state would
     * also need checking.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is handled. Any other id returns false so the caller knows the variable is
     * unknown here. A value that is not a ThermalStreamViewModel fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x400, which is part of all ten source masks, so every LiveData is re-read from the
     * new model and re-registered. With null, every source reads as null and the views get default
     * values. The change is announced for BR.viewModel before the rebind is requested.
     */
    @Override
    public void setViewModel(@Nullable de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration. Slot n maps to dirty
     * bit 1 << n, so slot 6 (textColor) sets 0x40. Returns true when a rebind is needed; unknown
     * slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        return false;
    }
    /**
     * The LiveData observer reports changes with BR._all. Any other field id is ignored and leaves
     * the flags untouched.
     */
    private boolean onChangeViewModelClockStringVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelClockStringVisibility, int fieldId) {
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
    private boolean onChangeViewModelDisplayDistance(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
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
     * One Boolean drives the selected state of both btnFoto and mboundView13, in opposite
     * directions.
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
    /**
     * A change here marks 0x40, so the next pass recolours all six text views at once.
     */
    private boolean onChangeViewModelTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceDeer(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistanceDeer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceHare(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelDistanceHare, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDisplayRedSeekbar(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelDisplayRedSeekbar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Takes the snapshot and clears the flags under the lock. A change that arrives while views
     * are being updated then sets bits for the next pass instead of being wiped out. Locals start
     * as null, 0 or false, and these defaults are what the views receive when the view model or a
     * LiveData is missing.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxViewModelClockStringVisibilityGetValue = 0;
        de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceOverlaysGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelClockStringVisibility = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedGetValue = false;
        java.lang.String viewModelDistancePigGetValue = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayRedSeekbarGetValue = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLineColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayDistance = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayDistanceOverlays = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedInverse = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistancePig = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelPhotoButtonSelected = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDisplayRedSeekbar = null;
        java.lang.Integer viewModelClockStringVisibilityGetValue = null;
        java.lang.Integer viewModelLineColorGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistanceDeer = null;
        java.lang.Integer viewModelDisplayDistanceGetValue = null;
        java.lang.Integer viewModelDisplayDistanceOverlaysGetValue = null;
        java.lang.Boolean viewModelPhotoButtonSelectedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistanceHare = null;
        java.lang.String viewModelDistancePigGetValue1 = null;
        java.lang.String viewModelDistanceHareGetValue1 = null;
        java.lang.Integer viewModelTextColorGetValue = null;
        java.lang.Integer viewModelDisplayRedSeekbarGetValue = null;
        java.lang.String viewModelDistanceDeerGetValue1 = null;

        // 0xfff covers all twelve mapped bits. When none is set, no source is read, and the apply
        // steps below find nothing to do either.
        if ((dirtyFlags & 0xfffL) != 0) {


            // 0xc01 is source bit 0x1 plus 0x400 for a new view model plus 0x800 for a full
            // invalidate. Any of these three triggers a re-read of clockStringVisibility.
            if ((dirtyFlags & 0xc01L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clockStringVisibility
                        viewModelClockStringVisibility = viewModel.getClockStringVisibility();
                    }
                    // Runs even when the LiveData is null. Re-registering slot 0 swaps the
                    // observer to the current LiveData or drops the old one, so a replaced view
                    // model stops sending changes through onFieldChange case 0.
                    updateLiveDataRegistration(0, viewModelClockStringVisibility);


                    if (viewModelClockStringVisibility != null) {
                        // read viewModel.clockStringVisibility.getValue()
                        viewModelClockStringVisibilityGetValue = viewModelClockStringVisibility.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.clockStringVisibility.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelClockStringVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelClockStringVisibilityGetValue);
            }
            if ((dirtyFlags & 0xc02L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.lineColor
                        viewModelLineColor = viewModel.getLineColor();
                    }
                    // lineColor is not unboxed here. The Integer, which may be null, goes straight
                    // to setLineColor.
                    updateLiveDataRegistration(1, viewModelLineColor);


                    if (viewModelLineColor != null) {
                        // read viewModel.lineColor.getValue()
                        viewModelLineColorGetValue = viewModelLineColor.getValue();
                    }
            }
            // 0xc04 means the displayDistance bit, a new view model or a full invalidate.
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
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displayDistance.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayDistanceGetValue);
            }
            // The single unboxed value feeds two views, distanceMeasureOverlay and mboundView2.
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
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displayDistanceOverlays.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceOverlaysGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayDistanceOverlaysGetValue);
            }
            if ((dirtyFlags & 0xc10L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.photoButtonSelected
                        viewModelPhotoButtonSelected = viewModel.getPhotoButtonSelected();
                    }
                    // Registered in slot 4, which matches the 0x10 bit set by
                    // onChangeViewModelPhotoButtonSelected.
                    updateLiveDataRegistration(4, viewModelPhotoButtonSelected);


                    if (viewModelPhotoButtonSelected != null) {
                        // read viewModel.photoButtonSelected.getValue()
                        viewModelPhotoButtonSelectedGetValue = viewModelPhotoButtonSelected.getValue();
                    }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.photoButtonSelected.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPhotoButtonSelectedGetValue);
                // read androidx.databinding.ViewDataBinding.safeUnbox(!androidx.databinding.ViewDataBinding.safeUnbox(viewModel.photoButtonSelected.getValue()))
                androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedInverse = androidx.databinding.ViewDataBinding.safeUnbox(!androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedGetValue);
            }
            // String sources are not unboxed. A null value is passed as-is to setText.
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
                // read viewModel.distancePig.getValue()
                viewModelDistancePigGetValue1 = viewModelDistancePigGetValue;
            }
            // Unboxed once and reused for six setTextColor calls; a missing value becomes colour
            // 0.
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
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.textColor.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTextColorGetValue);
            }
            // 0xc80 means the distanceDeer bit, a new view model or a full invalidate. The value
            // goes into viewModelDistanceDeerGetValue1, which mboundView8 uses.
            if ((dirtyFlags & 0xc80L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceDeer
                        viewModelDistanceDeer = viewModel.getDistanceDeer();
                    }
                    updateLiveDataRegistration(7, viewModelDistanceDeer);


                    if (viewModelDistanceDeer != null) {
                        // read viewModel.distanceDeer.getValue()
                        viewModelDistanceDeerGetValue1 = viewModelDistanceDeer.getValue();
                    }
            }
            // 0xd00 is 0x100 (distanceHare) with 0x400 and 0x800.
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceHare
                        viewModelDistanceHare = viewModel.getDistanceHare();
                    }
                    updateLiveDataRegistration(8, viewModelDistanceHare);


                    if (viewModelDistanceHare != null) {
                        // read viewModel.distanceHare.getValue()
                        viewModelDistanceHareGetValue1 = viewModelDistanceHare.getValue();
                    }
            }
            // 0xe00 is 0x200 (displayRedSeekbar) with 0x400 and 0x800.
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
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.displayRedSeekbar.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayRedSeekbarGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDisplayRedSeekbarGetValue);
            }
        }
        // Listeners are attached only on a full invalidate. A new view model needs no re-attach,
        // because each click reads mViewModel at the moment it happens.
        if ((dirtyFlags & 0x800L) != 0) {

            this.btnFoto.setOnClickListener(mCallback2);
            this.distance.setOnClickListener(mCallback1);
            this.mboundView13.setOnClickListener(mCallback3);
            this.triggerButton.setOnClickListener(mCallback4);
        }
        // Each apply step checks the same mask as its read step, so a view is only touched when
        // the value it depends on was just read.
        if ((dirtyFlags & 0xc10L) != 0) {

            de.midavia.beretta.shared.adapters.TextViewSelectAdapterKt.optionSelected(this.btnFoto, androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedGetValue);
            de.midavia.beretta.shared.adapters.TextViewSelectAdapterKt.optionSelected(this.mboundView13, androidxDatabindingViewDataBindingSafeUnboxViewModelPhotoButtonSelectedInverse);
        }
        if ((dirtyFlags & 0xc01L) != 0) {

            // The Integer from the LiveData is used directly as a View visibility constant.
            this.chronometerVideo.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelClockStringVisibilityGetValue);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            // Same visibility rule for the distance view. Its clicks toggle the distance display
            // through mCallback1.
            this.distance.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceGetValue);
        }
        if ((dirtyFlags & 0xc02L) != 0) {

            // The overlay's line colour follows lineColor without unboxing.
            this.distanceMeasureOverlay.setLineColor(viewModelLineColorGetValue);
        }
        if ((dirtyFlags & 0xc08L) != 0) {

            // The overlay and the table share the same visibility value, so they always show or
            // hide together.
            this.distanceMeasureOverlay.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceOverlaysGetValue);
            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayDistanceOverlaysGetValue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {

            // All six text views get the same colour, whichever of them also carry distance text.
            this.mboundView3.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
            this.mboundView4.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
            this.mboundView5.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
            this.mboundView6.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
            this.mboundView7.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
            this.mboundView8.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelTextColorGetValue);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDistanceHareGetValue1);
        }
        if ((dirtyFlags & 0xc20L) != 0) {

            // mboundView6 shows distancePig. Only the slot-5 bit, a new view model or a full
            // invalidate updates it.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelDistancePigGetValue1);
        }
        if ((dirtyFlags & 0xc80L) != 0) {

            // mboundView8 shows distanceDeer.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelDistanceDeerGetValue1);
        }
        if ((dirtyFlags & 0xe00L) != 0) {

            // The red-hot seekbar's visibility follows displayRedSeekbar. Null becomes 0, which is
            // visible.
            this.redHotSeekbar.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDisplayRedSeekbarGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id stored in the listener that fired. An id outside 1 to 4 matches no
        // case and the click is ignored.
        switch(sourceId) {
            // Click on the distance view through mCallback1.
            case 1: {
                // localize variables for thread safety
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                // mViewModel is read into a local once. A concurrent setViewModel then cannot
                // change the reference between the null check and the call, and with no view model
                // the click does nothing.
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.toggleDistanceDisplay();
                }
                break;
            }
            // Click on btnFoto through mCallback2. It uses the same null guard as case 1.
            case 2: {
                // localize variables for thread safety
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickPhoto();
                }
                break;
            }
            // Click on mboundView13 through mCallback3. It goes to clickVideo, while btnFoto goes
            // to clickPhoto.
            case 3: {
                // localize variables for thread safety
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickVideo();
                }
                break;
            }
            // Click on triggerButton through mCallback4. It is ignored while no view model is set.
            case 4: {
                // localize variables for thread safety
                // viewModel
                de.midavia.beretta.ui_thermal.stream.ThermalStreamViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.clickFab();
                }
                break;
            }
        }
    }
    // dirty flag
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
        flag 11 (0x800L): click listeners
    flag mapping end*/
}
