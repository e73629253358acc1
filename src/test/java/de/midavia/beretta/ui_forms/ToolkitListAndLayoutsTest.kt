/*
 * Exercises the forms toolkit without the app's own setup. GenericItemListAdapter must give each
 * item kind its layout as view type and fall back to DefaultHolder for an unknown type. A rebound
 * text holder must write edits to the row it currently shows, and a filter must survive a list
 * replacement. SliderOption's diff callback must match rows by value and title. Every listed view
 * binding must inflate; failures are collected, not stopped at, so one run reports all broken
 * layouts.
 */
package de.midavia.beretta.ui_forms

import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.midavia.forms.R
import de.midavia.beretta.SliderOption
import de.midavia.beretta.forms.FormRowText
import de.midavia.beretta.generic.BaseSingleSelectItemHolder
import de.midavia.beretta.generic.DefaultHolder
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.generic.SingleSelectOption
import de.midavia.beretta.generic.SingleSelectOptionString
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericHeaderItemViewHolder
import de.midavia.beretta.widgets.GenericTextItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Runs under a plain Application, so the app's own application class is not started.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToolkitListAndLayoutsTest {

    /**
     * Material widgets in the inflated layouts need a MaterialComponents theme, and the bare
     * application context does not supply one.
     */
    private val context = ContextThemeWrapper(
        RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar
    )

    @Test
    fun listAdapterGivesEachItemKindItsOwnRow() {
        val adapter = GenericItemListAdapter<GenericItem>()
        val rv = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val header = GenericHeaderItem("h", "Units")
        val option = SingleSelectOption("m", SingleSelectOptionString("m"), "Meter", selected = true)
        val text = GenericTextItem("t", "Shown in meters")
        // After each updateList the main looper is idled before the adapter is read, so list
        // updates posted to it are applied first.
        adapter.updateList(listOf(header, option, text))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(3, adapter.itemCount)
        // Each view type is the layout resource of its row, which is also what createViewHolder is
        // given.
        assertEquals(R.layout.recyclerview_header_item, adapter.getItemViewType(0))
        assertEquals(R.layout.list_item_single_select, adapter.getItemViewType(1))
        assertEquals(R.layout.recyclerview_text, adapter.getItemViewType(2))

        // Holders are created and bound directly, with no layout pass, so any position can be
        // bound to any holder.
        val headerHolder = adapter.createViewHolder(rv, adapter.getItemViewType(0))
        adapter.bindViewHolder(headerHolder, 0)
        assertTrue(headerHolder is GenericHeaderItemViewHolder)
        assertEquals("Units", headerHolder.itemView.findViewById<TextView>(R.id.text).text.toString())

        val optionHolder = adapter.createViewHolder(rv, adapter.getItemViewType(1))
        adapter.bindViewHolder(optionHolder, 1)
        assertTrue(optionHolder is BaseSingleSelectItemHolder)
        assertEquals("Meter", optionHolder.itemView.findViewById<TextView>(R.id.title).text.toString())

        // A view type nobody registered falls back to the default row.
        assertTrue(adapter.createViewHolder(rv, 12345) is DefaultHolder)

        // A text row's holder, recycled for another row, edits only the row it shows.
        val first = FormRowText("a", "First", "1")
        val second = FormRowText("b", "Second", "2")
        adapter.updateList(listOf(first, second))
        shadowOf(Looper.getMainLooper()).idle()
        // Both rows are FormRowText, so row 0's view type fits row 1 too, and this single holder
        // is bound to both in turn.
        val textHolder = adapter.createViewHolder(rv, adapter.getItemViewType(0))
        adapter.bindViewHolder(textHolder, 0)
        adapter.bindViewHolder(textHolder, 1)
        // The holder was last bound to row 1, so typing 42 changes second.value from 2 to 42 while
        // first.value stays 1. The change is read without idling the looper.
        textHolder.itemView.findViewById<TextView>(R.id.editText).text = "42"
        assertEquals(listOf("1", "42"), listOf(first.value, second.value))
    }

    @Test
    fun aListGivenWhileFilteringIsFilteredAndShown() {
        val adapter = GenericItemListAdapter<GenericItem>()
        fun option(title: String) = SingleSelectOption(title, SingleSelectOptionString(title), title)
        adapter.updateList(listOf(option("Apple"), option("Banana")))
        shadowOf(Looper.getMainLooper()).idle()
        // Filter "an" keeps Banana and drops Apple; filterList applies it.
        adapter.setFilter("an")
        adapter.filterList()
        shadowOf(Looper.getMainLooper()).idle()
        // The replacing list is filtered with the filter still set: Mango contains "an" and is
        // kept, Apple is dropped.
        adapter.updateList(listOf(option("Apple"), option("Banana"), option("Mango")))
        shadowOf(Looper.getMainLooper()).idle()
        // option() uses the title as key, so keys can be compared as titles.
        assertEquals(listOf("Banana", "Mango"), adapter.getMItems()!!.map { it.key })
        // After resetFilter the full current list is shown, including Mango, which arrived while
        // filtering.
        adapter.resetFilter()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Apple", "Banana", "Mango"), adapter.getMItems()!!.map { it.key })
    }

    @Test
    fun sliderOptionsWithTheSameValueAndTitleAreTheSameRow() {
        val a = SliderOption(SingleSelectOptionString("m"), "Meter")
        val b = SliderOption(SingleSelectOptionString("m"), "Meter")
        // Equal hashes are checked too, so both rows also act as one key in hash-based
        // collections.
        assertTrue(SliderOption.FormRowDiffCallback.areItemsTheSame(a, b) && a.hashCode() == b.hashCode())
        // Differing value and title must report different contents.
        assertFalse(SliderOption.FormRowDiffCallback.areContentsTheSame(a, SliderOption(SingleSelectOptionString("y"), "Yard")))
    }

    @Test
    fun everyToolkitLayoutInflatesWithTheViewsItsBindingNames() {
        val inflater = LayoutInflater.from(context)
        // Each binding class is its package, plus the name, plus "Binding".
        val bindings = listOf(
            "com.midavia.forms.databinding" to listOf(
                "FormMultiSwitchRadio", "FormRowSelect", "FormRowSliderSelect", "FragmentSliderSelect", "ListItemSingleSelect",
                "RecyclerExpandableSection", "RecyclerFormDecimalText", "RecyclerFormNumberIncrement", "RecyclerGenericImage",
                "RecyclerGenericInfoCard", "RecyclerGenericListAdd", "RecyclerImageOption", "RecyclerProminentInfoCard",
                "RecyclerviewAlertDialog", "Recyclerview", "RecyclerviewFormButton", "RecyclerviewFormDate", "RecyclerviewFormDateTime",
                "RecyclerviewFormHeader", "RecyclerviewFormMultiswitch", "RecyclerviewFormNavButton", "RecyclerviewFormPoint",
                "RecyclerviewFormRadioBtnGroup", "RecyclerviewFormSeekBar", "RecyclerviewFormSpacer", "RecyclerviewFormSpinner",
                "RecyclerviewFormStatic", "RecyclerviewFormSwitch", "RecyclerviewFormText", "RecyclerviewFormTime",
                "RecyclerviewRecyclerview", "RecyclerviewText", "SimpleSelectItem"
            ),
            "de.midavia.beretta.shared.databinding" to listOf(
                "LoadOverlay", "RecyclerviewComposeItemDpad", "RecyclerviewInfoItem", "RecyclerviewManageDeviceButton",
                "RecyclerviewMedia", "RecyclerviewRifleProfile", "RecyclerviewStartItemIfs", "RecyclerviewStartItemKestrel",
                "RecyclerviewStartItemLrf", "RecyclerviewStartItemThermal", "FragmentRecyclerview", "ToolbarLayout",
                "FragmentFirmwareUpdateProgressListDialog", "FragmentListBasicRow", "RecyclerviewThermalMedia"
            ),
            "de.midavia.beretta.ui_theme.databinding" to listOf("RecyclerviewDashboardItemNews"),
            "de.midavia.beretta.components.databinding" to listOf("ListItemBulletProfile"),
        )
        val failures = mutableListOf<String>()
        for ((pkg, names) in bindings) for (name in names) {
            // Class.forName is outside runCatching, so a missing binding class fails the test at
            // once instead of being listed.
            val cls = Class.forName("$pkg.${name}Binding")
            runCatching {
                // inflate is static, hence the null receiver. Reflection wraps errors in
                // InvocationTargetException, which is why a failure records the cause when there
                // is one.
                val binding = cls.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
                requireNotNull(binding.root)
            }.onFailure { failures += "$name: ${it.cause ?: it}" }
        }
        // The one merge layout inflates into the view that hosts it.
        val parent = FrameLayout(context)
        // A merge layout's generated binding has only the overload that takes a parent.
        com.midavia.forms.databinding.ViewOverlayImageBinding.inflate(inflater, parent as ViewGroup)
        // The merged views join the FrameLayout directly, giving it two children.
        assertEquals(2, parent.childCount)
        // Comparing with an empty list makes a failure print every failing binding at once.
        assertEquals(emptyList<String>(), failures)
    }
}
