package de.midavia.beretta.shared.model

import android.os.Parcelable
import de.midavia.beretta.shared.bluetooth.CypressSOC
import de.midavia.beretta.shared.ifs.domain.CombatProfile
import de.midavia.beretta.shared.ifs.domain.GuiFeatureDescription
import java.util.Date
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * screens is skipped when serializing, so it needs a default; decoding always yields an empty map,
 * while parcelling keeps its entries.
 */
@Serializable
@Parcelize
open class IFSDevice(
    val name: String,
    val deviceAddress: String,
    val isDemo: Boolean,
    var systemStatus: SystemStatus = SystemStatus(),
    // Parcelled, but not part of the serialized form
    @Transient
    val screens: MutableMap<GUIElement.Screen, GUIElements> = mutableMapOf(),
    val combatProfiles: MutableList<CombatProfile> = mutableListOf(),
    val associatedCombatProfiles: MutableMap<Int, CombatProfile?> = mutableMapOf(),
    var selectedCartridgeList: CartridgeList? = null,
    var supportedWidgets: GuiFeatureDescription? = null,
    var debugTimeOut: Long? = null,
    @Serializable(with = DateSerializer::class)
    var lastConnected: Date? = null,
) : Device(), Parcelable, BLEDevice, CypressSOC {

    // Serializes a date as its epoch milliseconds
    object DateSerializer : KSerializer<Date> {
        /**
         * The LONG kind makes formats such as JSON write a plain number, e.g. 1000 for one second
         * after the epoch.
         */
        override val descriptor: SerialDescriptor
            get() = PrimitiveSerialDescriptor("DateSerializer", PrimitiveKind.LONG)
        override fun deserialize(decoder: Decoder): Date {
            return Date(decoder.decodeLong())
        }
        /**
         * A null lastConnected never reaches this serializer, because the nullable property is
         * wrapped for it.
         */
        override fun serialize(encoder: Encoder, obj: Date){
            encoder.encodeLong(obj.time)
        }
    }

    override fun toString(): String {
        // Nested multi-line toString output is re-indented to nest under its field, and a null
        // selectedCartridgeList prints as "null".
        return super.toString() + "\n" +
                "        name=${name}, \n" +
                "        deviceAddress=${deviceAddress}, \n" +
                "        isDemo=${isDemo}, \n" +
                "        systemStatus=${systemStatus.toString().replace("\n","\n                ")}, \n" +
                "        screens=${screens}, \n" +
                "        combatProfiles=${combatProfiles.toString().replace("GUIElements(", "\n        GUIElements(").replace("CombatProfile(", "\n        CombatProfile(")}\n" +
                "        associatedCombatProfiles=${associatedCombatProfiles}, \n" +
                "        selectedCartridgeList=${selectedCartridgeList.toString().replace("\n","\n        ")}, \n" +
                "        supportedWidgets=${supportedWidgets}, \n" +
                "        debugTimeOut=${debugTimeOut}, \n" +
                "        lastConnected=${lastConnected}, \n" +
                "    )"
    }
}
