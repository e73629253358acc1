/*
 * Renders a scrollable device picker inside DefaultScreenUI from a DeviceListState. Each entry of
 * state.supportedDevices becomes a SmallDeviceCard whose click passes that entry to
 * navigateToSelectedItem: groups show their own title, and devices show a title string and
 * drawable chosen per KnownDevices value. When state.hiddenFeatureEnabled is set, a red divider
 * and one card per KnownDevices value follow, and tapping one of those sends
 * DeviceListEvents.AddSampleDevice through events instead of navigating. A BuildInfoWidget always
 * closes the list.
 */
package de.midavia.beretta.ui_connection_assistant.ui.device_list

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import de.midavia.beretta.components.BuildInfoWidget
import de.midavia.beretta.components.DefaultScreenUI
import de.midavia.beretta.components.SmallDeviceCard
import de.midavia.beretta.shared.model.DeviceListEntry
import de.midavia.beretta.shared.model.KnownDevices
import de.midavia.beretta.ui_connection_assistant.R

/**
 * State is only read here. Device and group entries report clicks through navigateToSelectedItem,
 * while events is called only from the hidden section's cards.
 */
@Composable
fun DeviceList(
    state: DeviceListState,
    events: (event: DeviceListEvents) -> Unit,
    navigateBack: () -> Unit,
    navigateToSelectedItem: (DeviceListEntry) -> Unit,
    appNameAndVersion: String
) {
    // A no-op lambda is passed for onRemoveHeadFromQueue, so this screen never reacts to that
    // callback.
    DefaultScreenUI(onRemoveHeadFromQueue = {}) {
        // Items are emitted in a fixed order: supported entries, then the optional hidden section,
        // then the build info item last.
        LazyColumn {
            // Entries get one slot each, in list order. With an empty list, the column holds only
            // the hidden section (if enabled) and the build info.
            items(items = state.supportedDevices) { element ->
                when(element) {
                    is DeviceListEntry.Device -> {
                        // KESTREL, and any other value without a branch, falls into the empty
                        // else. Such an entry still occupies a LazyColumn slot but shows no card
                        // in the main list.
                        when (element.device) {
                            // Every device branch follows one pattern: title from a string
                            // resource, a leading drawable with its description, a trailing arrow,
                            // a click that passes the whole Device entry, and 8dp padding. Only
                            // the title, drawable and description differ.
                            KnownDevices.BURRIS_THERMAL_H25 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_h25), R.drawable.ic_guide_guide, "Icon H35", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.BURRIS_THERMAL_H35 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_h35), R.drawable.ic_guide_guide, "Icon H35", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.BURRIS_THERMAL_H50 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_h50), R.drawable.ic_guide_guide, "Icon H50", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.BURRIS_THERMAL_H_V2 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_h_gen_2), R.drawable.ic_guide_guide, "Icon Handheld Gen 2", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.BURRIS_THERMAL_S_V2 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_s_gen_2), R.drawable.ic_guide_guide, "Icon Scope Gen 2", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            // The Nighthunter branches use a model-specific drawable, while the
                            // Burris thermal branches above all share ic_guide_guide.
                            KnownDevices.NIGHTHUNTER_H35 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_ste_h35), R.drawable.ic_icon_h35, "Icon H35", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.NIGHTHUNTER_C35 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_ste_c35), R.drawable.ic_icon_c35, "Icon H35", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.NIGHTHUNTER_S35 -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_ste_s35), R.drawable.ic_icon_s35, "Icon H35", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            // IFS uses ic_m7xi here. The hidden section also maps VERACITY_PH to
                            // ic_m7xi, whereas this list gives Veracity ic_burris_riffle_profile,
                            // so the two sections can show different icons for one device.
                            KnownDevices.IFS -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_ste_ifs), R.drawable.ic_m7xi, "Icon IFS", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.LRF -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_ste_lrf), R.drawable.ic_fernglas, "Icon binoculars", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            KnownDevices.VERACITY_PH -> {
                                SmallDeviceCard(stringResource(id = R.string.device_name_bur_veracity), R.drawable.ic_burris_riffle_profile, "Icon Veracity", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            // The rifle profile takes its title from the assistant string and has
                            // "N/A" as its description. The hidden section maps RIFLE_PROFILE to
                            // null, so it appears only here.
                            KnownDevices.RIFLE_PROFILE -> {
                                SmallDeviceCard(stringResource(id = R.string.assistant_rifle_profile), R.drawable.ic_burris_riffle_profile, "N/A", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                            }
                            else -> {
                            }
                        }
                    }
                    is DeviceListEntry.Group -> {
                        // The group title comes straight from element.title, not from a resource.
                        // The click passes the Group entry itself, so navigateToSelectedItem
                        // receives both entry kinds.
                        SmallDeviceCard(element.title, R.drawable.ic_guide_guide, "Icon Group", R.drawable.ic_baseline_arrow_forward_ios_24, "Navigation Icon", onClick ={navigateToSelectedItem.invoke(element)}, Modifier.padding(8.dp))
                    }
                }
            }

            // Hidden section: tapping a card adds a sample device of that type
            if (state.hiddenFeatureEnabled) {
                // The divider gets its own item so it sits between the supported entries and the
                // sample cards as a separate slot.
                item {
                    androidx.compose.material3.Divider(color = Color.Red, thickness = 2.dp)
                }

                // Every enum value gets a slot, whether or not the state lists it and whether or
                // not a card is drawn for it.
                items(items = KnownDevices.values()) {
                    // Icon is null for H25, H_V2, S_V2 and RIFLE_PROFILE. The else arm only
                    // matters for enum values not named in this when.
                    val icon: Int? = when(it) {
                            KnownDevices.BURRIS_THERMAL_H25 -> null
                            KnownDevices.BURRIS_THERMAL_H35 -> R.drawable.ic_guide_guide
                            KnownDevices.BURRIS_THERMAL_H50 -> R.drawable.ic_guide_guide
                            KnownDevices.BURRIS_THERMAL_H_V2 -> null
                            KnownDevices.BURRIS_THERMAL_S_V2 -> null
                            KnownDevices.NIGHTHUNTER_H35 -> R.drawable.ic_icon_h35
                            KnownDevices.NIGHTHUNTER_C35 -> R.drawable.ic_icon_c35
                            KnownDevices.NIGHTHUNTER_S35 -> R.drawable.ic_icon_s35
                            KnownDevices.IFS -> R.drawable.ic_m7xi
                            KnownDevices.LRF -> R.drawable.ic_fernglas
                            KnownDevices.VERACITY_PH -> R.drawable.ic_m7xi
                            KnownDevices.RIFLE_PROFILE -> null
                            KnownDevices.KESTREL -> R.drawable.ic_kestrel
                            else -> null
                    }
                    // This title mapping runs in parallel with the icon mapping, and both must be
                    // non-null for a card to appear.
                    val title: String? = when(it) {
                        KnownDevices.BURRIS_THERMAL_H25 -> null
                        KnownDevices.BURRIS_THERMAL_H35 -> stringResource(id = R.string.device_name_bur_h35)
                        KnownDevices.BURRIS_THERMAL_H50 -> stringResource(id = R.string.device_name_bur_h50)
                        KnownDevices.BURRIS_THERMAL_H_V2 -> null
                        KnownDevices.BURRIS_THERMAL_S_V2 -> null
                        KnownDevices.NIGHTHUNTER_H35 -> stringResource(id = R.string.device_name_ste_h35)
                        KnownDevices.NIGHTHUNTER_C35 -> stringResource(id = R.string.device_name_ste_c35)
                        KnownDevices.NIGHTHUNTER_S35 -> stringResource(id = R.string.device_name_ste_s35)
                        KnownDevices.IFS -> stringResource(id = R.string.device_name_ste_ifs)
                        KnownDevices.LRF -> stringResource(id = R.string.device_name_ste_lrf)
                        KnownDevices.VERACITY_PH -> stringResource(id = R.string.device_name_bur_veracity)
                        KnownDevices.RIFLE_PROFILE -> null
                        KnownDevices.KESTREL -> stringResource(id = R.string.kestrel_demo_device_name)
                        else -> null
                    }
                    // For example, BURRIS_THERMAL_H25 gives null and null, so its slot stays
                    // empty. KESTREL gives ic_kestrel and kestrel_demo_device_name, so it shows a
                    // card. Of the thirteen values named above, nine pass this check.
                    if (icon != null && title != null) {
                            SmallDeviceCard(
                                title,
                                icon,
                                "N/A",
                                R.drawable.ic_baseline_arrow_forward_ios_24,
                                "Navigation Icon",
                                onClick = remember(events, it) {
                                    {
                                        // This only sends the enum value as a sample-device event.
                                        // Unlike the cards above, it does not call
                                        // navigateToSelectedItem.
                                        events(DeviceListEvents.AddSampleDevice(it))
                                    }
                                },
                                Modifier.padding(8.dp)
                            )
                    }
                }
            }

            // The build info is added whether or not the hidden section is enabled, so it is
            // always the final item.
            item {
                BuildInfoWidget(appNameAndVersion)
            }
        }
    }
}
