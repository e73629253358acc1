/*
 * Wraps a bullet profile, the unit settings and the row's display flags as a generic list item, so
 * a generic list adapter can pick its row type, tell whether a row changed, and show a one-line
 * text summary. The viewType getter links the item to its row type, areContentsTheSame drives
 * diffing, and displayString formats the profile using the weight unit from unitConfigurationData.
 * The click and delete listeners are mutable fields carried with the item, but they are not part
 * of the content comparison.
 */
package de.midavia.beretta.components.shared_widgets

import android.content.Context
import de.midavia.beretta.ballistics_domain.model.profile.BulletProfile
import de.midavia.beretta.ballistics_domain.model.profile.UnitConfigurationData
import de.midavia.beretta.components.R
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemType
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.shared.units.MeasurementUnit
import kotlinx.parcelize.Parcelize
import java.text.NumberFormat
import kotlin.math.roundToInt

/**
 * Item class for bullet profiles...
 */
@Parcelize
data class BulletProfileListItem(
    override val key: String,
    val bulletProfile: BulletProfile,
    val unitConfigurationData: UnitConfigurationData,
    val selected: Boolean,
    /** Defines whether the edit option is shown for this bullet */
    var showEdit: Boolean,
    /** Register for item click listener */
    var onClickListener: ((BulletProfile) -> Unit)? = null,
    var deleteListener: ((BulletProfile) -> Unit)? = null,
    override var hidden: Boolean = false,

    override var hasContextMenu: Boolean = false,
    override var contextMenu: ContextMenuDefinition? = null,
): GenericItem {

    override val defaultItemDecoration = GenericItemDecoration.ItemDecoration(4, 0, 4, 0)

    /**
     * Each read builds a new BulletProfileListItemType, whose constructor also writes that
     * instance into the ViewResolver map under the row layout id. The cast widens the type
     * parameter so it fits the GenericItem-based interface.
     */
    override val viewType: GenericItemType<GenericItem>
        @Suppress("UNCHECKED_CAST")
        get() = BulletProfileListItemType() as GenericItemType<GenericItem>

    override fun areItemsTheSame(other: Any): Boolean {
        return bulletProfile == other
    }

    /**
     * Returns false for any object that is not a BulletProfileListItem, so mixed item kinds in one
     * list never count as equal content.
     */
    override fun areContentsTheSame(other: Any): Boolean {
        return when(other) {
            is BulletProfileListItem -> {
                // Only these profile fields and the display flags decide whether a row's contents
                // are unchanged; listeners and the other profile fields are not compared.
                bulletProfile.name == other.bulletProfile.name
                        && bulletProfile.weight == other.bulletProfile.weight
                        && bulletProfile.muzzleVelocity == other.bulletProfile.muzzleVelocity
                        && bulletProfile.cartridge == other.bulletProfile.cartridge
                        && bulletProfile.manufacturer == other.bulletProfile.manufacturer
                        && bulletProfile.truedForEliminator == other.bulletProfile.truedForEliminator
                        && bulletProfile.diameter == other.bulletProfile.diameter
                        && bulletProfile.ballisticCoefficient == other.bulletProfile.ballisticCoefficient
                        && bulletProfile.style == other.bulletProfile.style
                        && showEdit == other.showEdit
                        && selected == other.selected
                        && hidden == other.hidden
                        && contextMenu == other.contextMenu
            }
            else -> false
        }
    }

    /** Builds a one-line summary of the bullet profile, separated by "\u2e31" */
    fun displayString(context: Context): String {
        // Takes a fresh locale-dependent formatter on each call, so the decimal separator follows
        // the device locale.
        val numberFormat = NumberFormat.getInstance()
        // Caps the ballistic coefficient at three decimals, so 0.4567 comes out as 0.457 in an
        // English locale.
        numberFormat.maximumFractionDigits = 3
        // A blank manufacturer or style is left out together with its separator, so the line then
        // starts with the next part. Weight is converted to the unit named in the configuration,
        // which must resolve to a weight unit for the cast to hold. Muzzle velocity is rounded to
        // a whole number, so 2850.6 shows as 2851.
        return StringBuilder()
            .append(if (bulletProfile.manufacturer.isBlank()) "" else "${bulletProfile.manufacturer} \u2e31 ")
            .append(if (bulletProfile.style.isNotBlank()) "${bulletProfile.style} \u2e31 " else "")
            .append(context.getString(R.string.form_row_bullet_weight)).append(": ")
            .append(
                bulletProfile.getWeightDisplayValue(
                    MeasurementUnit.getByName(unitConfigurationData.unitBulletWeight) as MeasurementUnit.Weight,
                    unitConfigurationData.unitBulletWeight.getUnitShortName(context)
                )
            )
            .append(" \u2e31 ")
            .append(context.getString(R.string.cartridge_details_muzzle_velocity)).append(": ")
            .append(bulletProfile.muzzleVelocity.roundToInt())
            .append(" \u2e31 ")
            .append(context.getString(R.string.form_row_ballistic_coefficient)).append(": ")
            .append(numberFormat.format(bulletProfile.ballisticCoefficient))
            .toString()
    }

}
