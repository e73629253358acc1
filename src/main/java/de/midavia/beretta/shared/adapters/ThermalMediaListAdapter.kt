/*
 * Shows thermal device files in a RecyclerView. Each cell gets a title parsed from the file name
 * and a Glide image loaded from a local path or a device URL. A shared StateFlow of
 * ListSelectState drives selection: every holder collects it in the lifecycle scope, so taps
 * navigate in single-select and toggle in multi-select, and a long press enters multi-select.
 * Selection is kept in two places at once, the file's isSelected flag and the MultiSelect state's
 * selection list, which holders change in place. Holders also register callbacks in the state's
 * listeners so select-all and deselect-all reach each bound cell.
 */
package de.midavia.beretta.shared.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import de.midavia.beretta.core.ListSelectState
import de.midavia.beretta.core.MultiSelectCallback
import de.midavia.beretta.shared.R
import de.midavia.beretta.shared.databinding.RecyclerviewThermalMediaBinding
import de.midavia.beretta.shared.model.thermaldevice.ThermalDevice
import de.midavia.beretta.shared.model.thermaldevice.ThermalFile
import java.io.File
import java.util.regex.Matcher
import java.util.regex.Pattern
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import timber.log.Timber

class ThermalMediaListAdapter(val context: Context, val files: List<ThermalFile>, val listStateSelect: StateFlow<ListSelectState>, val setListSelectState: (ListSelectState)->Unit, val lifecycleOwner: LifecycleOwner, val navigateCallback:((ThermalFile) -> Unit)?=null ) : RecyclerView.Adapter<ThermalMediaListAdapter.ItemHolder>() {
    /**
     * Diffs the files list against newList with move detection on (the true argument) and
     * dispatches the resulting granular notifications to this adapter.
     */
    fun updateList(newList: List<ThermalFile>) {
        val mediaDiffUtil = ThermalFile.DiffCallback(files, newList)
        val diffResults = DiffUtil.calculateDiff(mediaDiffUtil, true)
        diffResults.dispatchUpdatesTo(this)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThermalMediaListAdapter.ItemHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.recyclerview_thermal_media, parent,false)
        // The adapter's own context goes to the holder, not the parent's, along with the shared
        // selection flow and callbacks.
        return ThermalMediaListAdapter.ItemHolder(context, view, lifecycleOwner, listStateSelect, setListSelectState, navigateCallback)
    }

    /**
     * Binds the file at the given position: its image, either the local file or the online photo or thumbnail.
     * Also updates the selected state.
     */
    override fun onBindViewHolder(holder: ThermalMediaListAdapter.ItemHolder, position: Int) {
        // bindItem rebuilds everything on each bind, including click listeners and a fresh flow
        // collection.
        holder.bindItem(files[position])
    }

    override fun getItemCount(): Int {
        return files.size
    }

    override fun onViewRecycled(holder: ItemHolder) {
        super.onViewRecycled(holder)
        // Stops the holder's collection so a recycled view no longer reacts to selection changes
        // for the file it showed before.
        holder.selectStateJob?.cancel()
    }

    class ItemHolder(private val context: Context, private val view: View, private val lifecycleOwner: LifecycleOwner, val listStateSelect: StateFlow<ListSelectState>, val setListSelectState: (ListSelectState)->Unit, val navigateCallback:((ThermalFile) -> Unit)?) : RecyclerView.ViewHolder(view) {
        lateinit var binding: RecyclerviewThermalMediaBinding
        /**
         * The collection job of the latest bind; it is cancelled on rebind and on recycle.
         */
        var selectStateJob: Job? = null
        /**
         * The callback this holder last added to a MultiSelect state's listeners, kept so it can
         * be removed before a new one is added.
         */
        private var multiSelectListener: MultiSelectCallback? = null
        fun bindItem(file: ThermalFile){
            binding = RecyclerviewThermalMediaBinding.bind(view)

            //----
            //selected state
            //----
            val selectionView = view.findViewById<View>(R.id.selected_overlay)
            val checkBox: CheckBox = view.findViewById(R.id.checkbox)
            // Captures this bind's file and acts only while the state is MultiSelect, updating the
            // flag, the shared selection list and the checkbox together.
            val listener = object : MultiSelectCallback {
                override fun onSelectAll() {
                    (listStateSelect.value as? ListSelectState.MultiSelect<*>)?.let {
                        file.isSelected = true
                        (it.selection as MutableList<ThermalFile>).add(file)
                        displaySelected(checkBox, true)
                    }
                }

                override fun onDeselectAll() {
                    (listStateSelect.value as? ListSelectState.MultiSelect<*>)?.let {
                        file.isSelected = false
                        (it.selection as MutableList<ThermalFile>).remove(file)
                        displaySelected(checkBox, false)
                    }
                }
            }
            // Uses the flag's old value to decide whether to remove or add the file, then flips
            // the flag. With one item selected, tapping it leaves size 0, so the list returns to
            // SingleSelect and this overlay stops taking taps.
            val multiSelectOnClickListener = View.OnClickListener {
                (listStateSelect.value as? ListSelectState.MultiSelect<*>?)?.let { state ->
                    if(file.isSelected){
                        state.selection.remove(file)
                        displaySelected(checkBox, false)
                    }
                    else{
                        (state.selection as MutableList<ThermalFile>).add(file)
                        displaySelected(checkBox, true)
                    }
                    file.isSelected = !file.isSelected
                    if(state.selection.size == 0){
                        setListSelectState(ListSelectState.SingleSelect)
                        selectionView.setOnClickListener(null)
                    }
                }
            }
            val singleSelectListner = View.OnClickListener {
                navigateCallback?.invoke(file)
            }
            // Keeps one collector per holder. The StateFlow delivers its current value at once, so
            // the listeners are set on the first collection.
            selectStateJob?.cancel()
            selectStateJob = listStateSelect.onEach { state ->
                when(state){
                    is ListSelectState.SingleSelect -> {
                        // In single-select, image taps navigate and the overlay and checkbox are
                        // hidden. The flag is cleared only after it has been displayed.
                        binding.imageContainer.setOnClickListener (singleSelectListner)
                        displaySelectState(selectionView, checkBox, file, false)
                        file.isSelected = false
                    }
                    is ListSelectState.MultiSelect<*> -> {
                        // In multi-select, the overlay on top of the image takes the taps.
                        selectionView.setOnClickListener(multiSelectOnClickListener)
                        displaySelectState(selectionView, checkBox, file, true)
                        // Drops this holder's earlier callback so the same state does not collect
                        // duplicates when it is re-emitted or the holder is rebound.
                        multiSelectListener?.let { state.listeners.remove(it) }
                        multiSelectListener = listener
                        state.listeners.add(listener)
                        // Restores the flag for files already in the selection list, for example
                        // the file that started multi-select by a long press.
                        if ((state.selection as MutableList<ThermalFile>).contains(file)){
                            file.isSelected = true
                        }
                    }
                }
            }.launchIn(lifecycleOwner.lifecycleScope)

            //----
            //Title
            //----
            val p: Pattern = Pattern.compile("\\d+_(.*)_(.*)\\..*")
            // The pattern needs digits, an underscore, two underscore-separated parts and an
            // extension; group 1 is greedy. For "123_a_b_c.jpg", group 1 is "a_b" and group 2 is
            // "c". find() also accepts a match that starts partway into the name.
            val m: Matcher = p.matcher(file.name)
            if (m.find()) {
                val result = m.toMatchResult()
                binding.textView.text = result.group(1)
            }
            else{
                binding.textView.text = ""
            }

            //----
            // Long press
            //----
            binding.imageContainer.setOnLongClickListener {
                // Returning true consumes the press, so no click follows. In single-select it
                // publishes a new MultiSelect holding just this file, and every collecting holder
                // then switches its listeners.
                when(listStateSelect.value){
                    is ListSelectState.MultiSelect<*> -> {
                        if(file.isSelected){
                        }
                        else{
                            file.isSelected = true
                            (listStateSelect.value as? ListSelectState.MultiSelect<*>)?.let { state ->
                                (state.selection as MutableList<ThermalFile>).add(file)
                            }
                            displaySelected(checkBox, true)
                        }
                    }
                    is ListSelectState.SingleSelect -> {
                        if(file.isSelected){
                        }
                        else{
                            file.isSelected = true
                        }
                        setListSelectState(ListSelectState.MultiSelect(mutableListOf<ThermalFile>(file)))
                    }
                }
                true
            }

            //----
            // Image view
            //----
            val requestOptions = Glide.with(view).asDrawable()
                .sizeMultiplier(0.1f)
            // The requestOptions request loads the same source at a tenth of the size as a
            // placeholder thumbnail. Only the types "image" and "video" load anything or change
            // the play icon and duration views.
            if (file.type == "image") {
                binding.playVideo.visibility = View.GONE
                // Loading image from external file storage
                if(file.localFilePath != null) {
                    // The local path is wrapped in a File. Otherwise the image is fetched by name
                    // from the device download URL.
                    Glide.with(view)
                        .load(File(file.localFilePath!!))
                        .thumbnail(requestOptions)
                        .into(binding.imageView)
                }
                else {
                    Timber.i(ThermalDevice.fileDownloadURL(file.name))
                    Glide.with(view)
                        .load(ThermalDevice.fileDownloadURL(file.name))
                        .thumbnail(requestOptions)
                        .into(binding.imageView)
                }
                binding.videoDuration.visibility = View.GONE
            } else if (file.type == "video") {
                // Videos show the play icon. The thumbnail comes from the local path as a string,
                // or from the device's thumbnail URL for the name.
                val play = view.findViewById<ImageView>(R.id.playVideo)
                play.visibility = View.VISIBLE

                Timber.i("File path: $${file.localFilePath}")
                if(file.localFilePath != null) {
                    Glide.with(view)
                        .load(file.localFilePath)
                        .thumbnail(requestOptions)
                        .into(binding.imageView)
                }
                else{
                    Timber.i("Loading thumb: url: " + ThermalDevice.videoThumbnailURL(file.name))
                    Glide.with(view)
                        .load(ThermalDevice.videoThumbnailURL(file.name))
                        .thumbnail(requestOptions)
                        .into(binding.imageView)
                }
                binding.videoDuration.visibility = View.VISIBLE
                // The duration label is only shown for videos; it is hidden for images.
                binding.videoDuration.text = file.getDurationString()
            }

            //----
            // Remembering last known select state
            //----

            displaySelected(checkBox, file.isSelected)
        }

        private fun displaySelected(checkBox: CheckBox, selected: Boolean){
            checkBox.isChecked = selected
        }

        /**
         * The overlay and checkbox are visible only in select mode, and the check always mirrors
         * the file's flag.
         */
        private fun displaySelectState( selectionView: View, checkBox: CheckBox, file: ThermalFile, isSelectMode: Boolean){
            selectionView.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            checkBox.visibility = if (isSelectMode) View.VISIBLE else View.GONE
            displaySelected(checkBox, file.isSelected)
        }

    }

}
