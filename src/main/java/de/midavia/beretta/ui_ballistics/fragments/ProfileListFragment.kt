/*
 * Shows the user's rifle profiles and cartridge lists from the view model's state as generic list
 * items, and handles the context and toolbar menus for them. State flows in through setupObserver,
 * which reloads the view on each emission while the fragment is resumed. buildView reads a
 * snapshot of that state and turns it into cards, headers, an info card and an add button,
 * depending on AppVersion. Each card's key is a profile id string or a cartridge list name.
 * onContextItemSelected uses that key to find the item again and reorder, delete, duplicate, share
 * or import it. Cartridge lists are shared as JSON files and imported from a temp file in the
 * injected tmpFiles directory.
 */
package de.midavia.beretta.ui_ballistics.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.core.AppBroadcast
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.generic.ContextMenuDefinition
import de.midavia.beretta.generic.ContextMenuItem
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.RetrieveUriInteractor
import de.midavia.beretta.shared.model.CartridgeList
import de.midavia.beretta.shared.model.CartridgeListDto
import de.midavia.beretta.shared.model.DisplayFormatter
import de.midavia.beretta.shared.model.toDto
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.FragmentProfileListBinding
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericDashboardItem
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericListAddItem
import de.midavia.beretta.widgets.ProminentInfoCardItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import javax.inject.Inject
import javax.inject.Named
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Hilt fills the lateinit fields below when the fragment is attached; reading one before that
 * throws UninitializedPropertyAccessException.
 */
@AndroidEntryPoint
class ProfileListFragment : Hilt_ProfileListFragment<FragmentProfileListBinding, ProfileListViewModel>() {

    @Inject
    lateinit var appBroadcast: AppBroadcast

    @Inject
    lateinit var uriInteractor: RetrieveUriInteractor

    /**
     * Both sharing and importing use the file name "Shared Cartridge List.cart" inside this
     * directory, so each export or import overwrites the last one.
     */
    @Inject
    @Named("tmpFiles")
    lateinit var tmpFiles: File

    /**
     * Passed to FileProvider.getUriForFile, which throws IllegalArgumentException unless this
     * matches a declared provider whose paths cover tmpFiles.
     */
    @Inject
    @Named("authority")
    lateinit var authorityString: String

    @Inject
    lateinit var appVersion: AppVersion

    /**
     * The cast is unchecked, so the caller's T must be ProfileListViewModel or one of its
     * supertypes, or a ClassCastException surfaces where the class is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : GenericViewModel> getViewModelClass(): Class<T> =
        ProfileListViewModel::class.java as Class<T>

    override fun getBinding(inflater: LayoutInflater) = FragmentProfileListBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()

        setTitle(getString(R.string.app_name))
        // delay suspends the coroutine, so the fullscreen broadcast is sent at least one
        // millisecond after the pager broadcast, on a later resumption rather than back to back.
        lifecycleScope.launch {
            appBroadcast.sendShowPager()
            delay(1L)
            appBroadcast.sendDisableFullscreen()
        }

        toolbar?.inflateMenu(R.menu.menu_profile_list)
        // The user/sync action is hidden for this AppVersion only; enum constants are singletons,
        // so the identity check matches equality.
        if (appVersion === AppVersion.BURRIS)
            toolbar?.menu?.findItem(R.id.action_user)?.isVisible = false
    }

    /**
     * Finds the long-clicked card through its key and matches it first against profile ids (as
     * strings) and then against cartridge list names. For example, key "42" selects the profile
     * whose id is 42. The cartridge list branch of each move runs only when the profile branch
     * yields null. Returns false when there is no long-clicked item, its key is null or a move is
     * rejected.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        return viewAdapter.longClickedViewItem?.let { viewItem ->
            viewItem.key?.let { key ->
                val profile = viewModel.state.value.profiles
                    .firstOrNull { it.profile.id.toString() == key }
                val cartridgeList = viewModel.state.value.cartridgeLists
                    .firstOrNull { it.name == key }
                when (item.itemId) {
                    // Passes the current index and the index above it to the view model. For
                    // example, a profile at index 2 gets target index 1.
                    R.id.action_move_up -> profile?.let { found ->
                        val indexOfProfile =
                            viewModel.state.value.profiles.indexOf(found)

                        //early return with error if not found in the current list
                        if (indexOfProfile == -1)
                            return false

                        viewModel.changeSortOrder(found, indexOfProfile, indexOfProfile - 1)
                    } ?: cartridgeList?.let { found ->
                        val indexOfList =
                            viewModel.state.value.cartridgeLists.indexOf(found)

                        //early return with error if not found in the current list or list is on top
                        if (indexOfList == -1 || indexOfList == 0)
                            return false

                        viewModel.deviceManager.moveCartridgeListItem(found.name, indexOfList - 1)
                    }
                    R.id.action_move_down -> profile?.let { found ->
                        val indexOfProfile =
                            viewModel.state.value.profiles.indexOf(found)

                        //early return with error if not found in the current list
                        if (indexOfProfile == -1)
                            return false

                        viewModel.changeSortOrder(found, indexOfProfile, indexOfProfile + 1)
                    } ?: cartridgeList?.let { found ->
                        val indexOfList =
                            viewModel.state.value.cartridgeLists.indexOf(found)

                        //early return with error if not found in the current list or list is at the bottom
                        if (indexOfList == -1 || indexOfList == viewModel.state.value.cartridgeLists.lastIndex)
                            return false

                        viewModel.deviceManager.moveCartridgeListItem(found.name, indexOfList + 1)
                    }
                    // The dialog's callback runs only on confirmation and uses the profile or list
                    // found above. Profiles win when both match. For a cartridge list the message
                    // gets an empty name.
                    R.id.action_delete -> {
                        userFeedbackHandler.enqueueFeedback(
                            UserFeedback.AlertDialog(
                                key = "confirmDelete",
                                title = getString(R.string.action_title_delete),
                                message = getString(
                                    R.string.am_confirm_delete,
                                    profile?.profile?.profileName
                                        ?: ""
                                ),
                                positiveButtonText = getString(R.string.pos_btn_confirm_delete),
                                positiveCallback = {
                                    profile?.let { viewModel.deleteRifleProfile(it.profile.id) }
                                        ?: cartridgeList?.let { viewModel.deleteCartridgeList(it) }
                                }
                            )
                        )
                    }
                    // Only profiles are duplicated; the confirm callback does nothing for a
                    // cartridge list key. The work runs in a coroutine on lifecycleScope, so it is
                    // cancelled if the fragment's lifecycle is destroyed first.
                    R.id.action_duplicate -> {
                        userFeedbackHandler.enqueueFeedback(
                            UserFeedback.AlertDialog(
                                key = "confirmDuplication",
                                title = getString(R.string.at_duplicate_profile),
                                message = getString(
                                    R.string.am_duplicate_profile,
                                    profile?.profile?.profileName
                                        ?: ""
                                ),
                                positiveButtonText = getString(R.string.pos_btn_duplicate_profile),
                                positiveCallback = {
                                    profile?.let { lifecycleScope.launch { viewModel.duplicateProfile(it) } }
                                }
                            )
                        )
                    }
                    // For cartridge list cards the key is the list name, which is what the share
                    // lookup expects.
                    R.id.action_share -> { shareCartridgeListIntent(key) }
                    // Import does not depend on which card was long-clicked; the add button's
                    // context menu offers it.
                    R.id.action_load_from_file -> {
                        importCartridgeList()
                    }
                    else -> return super.onContextItemSelected(item)
                }
                // Reports the selection as handled once a branch has run without an early return.
                true
            } ?: false
        } ?: false
    }

    /**
     * Only the user action is handled here; all other items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId == R.id.action_user) {
            val navDir =
                ProfileListFragmentDirections.actionProfileListFragmentToProfileSyncFragment()
            saveNavigate(navDir)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Inside run, this is the view model, so state comes from it. lifecycle and super still refer
     * to the fragment. flowWithLifecycle collects only while the fragment is RESUMED and restarts
     * on every resume, so the current state is replayed and the list rebuilt each time the screen
     * comes back.
     */
    override fun setupObserver() {
        viewModel.run {
            super.setupObserver()
            state
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach {
                    reloadView()
                    // The logged-in icon is set and tinted white only when the user is verified;
                    // there is no branch that swaps it back.
                    if (it.user?.verified == true) {
                        toolbar?.menu?.findItem(R.id.action_user)?.icon = ContextCompat.getDrawable(requireActivity(),R.drawable.ic_account_loggedin)
                        toolbar?.menu?.findItem(R.id.action_user)?.icon?.setTint(Color.WHITE)
                    }
                }
                .launchIn(lifecycleScope)
        }
    }

    /**
     * Reads the current value once; it does not subscribe to later changes.
     */
    private fun currentState() = viewModel.state.value

    /**
     * Layout order: profile header and cards, then cartridge list header and cards, or the info
     * card alone when both are empty; the add item is always last. For example, 2 profiles and 0
     * lists give a header, 2 cards and the add item, 4 items in total.
     */
    override fun buildView(): List<GenericItem> {
        val currentState = currentState()
        // Both when expressions are used as values and cover every AppVersion constant, so adding
        // a constant breaks compilation here until it is handled.
        val addButtonText: String = when (appVersion) {
            AppVersion.BURRIS -> getString(R.string.add_profile)
            AppVersion.STEINER -> getString(R.string.operation_add_cartridge_list)
        }
        val newProfileForceRippleButton: Boolean = when(appVersion) {
            AppVersion.BURRIS -> false
            AppVersion.STEINER -> true
        }

        // The add button's click depends on the version: one variant opens the profile editor with
        // an empty Profile, the other creates a cartridge list.
        val addItem = GenericListAddItem(
            key = "manageButton",
            title = addButtonText,
            hasContextMenu = true, contextMenu = ContextMenuDefinition(
                menuItems = listOf(
                    ContextMenuItem(
                        itemId = R.id.action_load_from_file,
                        title = getString(R.string.action_load_from_file)
                    )
                )
            )
        ) {
            when (appVersion) {
                AppVersion.BURRIS -> {
                    ProfileListFragmentDirections.actionProfileListFragmentToProfileConfigFragment(
                        Profile()
                    ).let(
                        ::saveNavigate
                    )
                }
                // A new list gets the default name. A null result from addCartridgeList is treated
                // as a name clash and shows a snackbar at once. Otherwise the editor opens with
                // the flag true for a new list.
                AppVersion.STEINER -> {
                    CartridgeList.withDefaults(getString(R.string.cartridge_lists_default_name)).let { cartridgeList ->
                        viewModel.addCartridgeList(cartridgeList)?.let { success ->
                            ProfileListFragmentDirections.actionProfileListFragmentToCartridgeListEditFragment(
                                success,
                                true,
                            ).let(
                                ::saveNavigate
                            )
                        } ?: run {
                            userFeedbackHandler.also {
                                it.enqueueFeedbackShowImmediately(
                                    UserFeedback.ShowSnackbar(
                                        key = "name_exists",
                                        message = getString(R.string.failed_name_already_exists)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // Shown only when there are neither profiles nor cartridge lists; the image is set for one
        // AppVersion only.
        val infoCard = GenericDashboardItem(
            key = "infoItemWhenEmpty",
            title = getString(R.string.title_ballistics_info),
            message = getString(R.string.message_ballistics_info),
            imageRes = if(appVersion === AppVersion.BURRIS) R.drawable.bur_ballistic_tools else null,
            leadingIconRes = if(
                appVersion === AppVersion.BURRIS) R.drawable.ic_news_bur else R.drawable.ic_news_st
        )

        // Each card's key is the profile id as a string, which onContextItemSelected compares
        // against; the click opens the profile by id.
        val profileItems: List<GenericItem> =
            currentState.profiles.map { profileHeadDto ->
                ProminentInfoCardItem(
                    key = profileHeadDto.profile.id.toString(),
                    title = profileHeadDto.profile.profileName,
                    tableText = listOf(
                        Pair(
                            getString(R.string.bullet_profile_rifle),
                            profileHeadDto.profile.rifleName
                        ),
                        Pair(
                            getString(R.string.scope_reticle),
                            profileHeadDto.getScopeDisplayStringForNavButton(requireContext())
                        ),
                        Pair(
                            getString(R.string.bullet_profile_cartridge),
                            profileHeadDto.profile.cartridge?.name
                                ?: getString(R.string.no_bullet_selected)
                        )
                    ),
                    leadingHeaderIconRes = R.drawable.ic_burris_riffle_profile,
                    trailingHeaderIconRes = R.drawable.ic_arrow_right,
                    backgroundImageRes = Profile.Silhouette.valueOf(profileHeadDto.profile.silhouette.name).let { silhouette ->
                        when (silhouette) {
                            // The silhouette is converted by name through
                            // Profile.Silhouette.valueOf, which throws IllegalArgumentException if
                            // the name has no constant there. The when lists all seven constants,
                            // so no else is needed.
                            Profile.Silhouette.HUNTING_BOLT_GUN -> R.drawable.ic_huntingbolt
                            Profile.Silhouette.WHEEL_GUN -> R.drawable.ic_wheelhandgun
                            Profile.Silhouette.AR_CLOSE_RANGE -> R.drawable.ic_closerangear
                            Profile.Silhouette.AR_LONG_RANGE -> R.drawable.ic_precisionar
                            Profile.Silhouette.BOLT_PISTOL -> R.drawable.ic_bolthandgun
                            Profile.Silhouette.CHASSIS_BOLT_GUN -> R.drawable.ic_chassibolt
                            Profile.Silhouette.LEVER_GUN -> R.drawable.ic_leaveraction
                        }
                    },
                    enabled = true,
                    onItemClicked = {
                        saveNavigate(
                            ProfileListFragmentDirections.actionProfileListFragmentToProfileFragment(
                                profileHeadDto.profile.id
                            )
                        )
                    },
                    hasContextMenu = true, contextMenu = ContextMenuDefinition(
                        menuItems = listOf(
                            ContextMenuItem(
                                itemId = R.id.action_move_up,
                                title = getString(R.string.action_move_up),
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_move_down,
                                title = getString(R.string.action_move_down),
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_duplicate,
                                title = getString(R.string.duplicate),
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_delete,
                                title = getString(R.string.action_delete, "")
                            )
                        )
                    )
                )
            }.let { newItems ->
                if (newItems.isNotEmpty()) {
                    // The header is added only when at least one profile card exists, so an empty
                    // section shows nothing.
                    listOf(
                        GenericHeaderItem(
                            key = "headerRifleProfiles",
                            text = getString(R.string.my_profiles),
                        )
                    )
                } else {
                    listOf()
                } + newItems
            }

        // Cards are keyed by list name. The context menu handler and the share lookup both take
        // the first list with that name, so names are relied on to be unique.
        val cartridgeListItems: List<GenericItem> =
            currentState.cartridgeLists.map { cartridgeList ->
                ProminentInfoCardItem(
                    key = cartridgeList.name,
                    title = cartridgeList.name,
                    tableText = listOf(
                        Pair(
                            getString(R.string.lable_cartridges),
                            cartridgeList.cartridges.size.toString()
                        ),
                        Pair(
                            getString(R.string.hint_sight_height),
                            DisplayFormatter.sightHeight.toDisplay(
                                value = cartridgeList.sightHeight,
                                unit = cartridgeList.sightHeightUnit,
                                withUnit = true,
                                resources = resources,
                            ),

                        ),
                        Pair("","")
                    ),
                    leadingHeaderIconRes = R.drawable.ic_ammunitions,
                    trailingHeaderIconRes = R.drawable.ic_arrow_right,
                    enabled = true,
                    hasContextMenu = true, contextMenu = ContextMenuDefinition(
                        menuItems = listOf(
                            ContextMenuItem(
                                itemId = R.id.action_move_up,
                                title = getString(R.string.action_move_up)
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_move_down,
                                title = getString(R.string.action_move_down)
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_delete,
                                title = getString(R.string.action_delete, "")
                            ),
                            ContextMenuItem(
                                itemId = R.id.action_share,
                                title = getString(R.string.action_title_share, ""),
                            ),
                        )
                    ),
                    onItemClicked = {
                        saveNavigate(
                            ProfileListFragmentDirections.actionProfileListFragmentToCartridgeListEditFragment(
                                cartridgeList,
                                false,
                            )
                        )
                    },

                    )
            }.let { newItems ->
                if (newItems.isNotEmpty()) {
                    // The cartridge list section gets its own header only when it has cards.
                    listOf(
                        GenericHeaderItem(
                            key = "headerCartridges",
                            text = getString(R.string.my_cartridgelists)
                        )
                    )
                } else {
                    listOf()
                } + newItems
            }

        // The info card replaces both sections only when both are empty; otherwise the sections
        // are concatenated with profiles first.
        return if (profileItems.isEmpty() && cartridgeListItems.isEmpty()) {
            listOf(infoCard)
        } else {
            profileItems + cartridgeListItems
        } + addItem
    }

    /**
     * Looks the list up by name in the device manager's state rather than the view model's state.
     * It encodes the list as a pretty-printed JSON array holding one DTO, with defaults written
     * and null fields left out. The JSON goes to a fixed file in tmpFiles, which is then shared
     * through a FileProvider content URI. An unknown name does nothing.
     */
    private fun shareCartridgeListIntent(listName: String) {
        try {
            viewModel.deviceManager.getCartridgeListsState().value.firstOrNull { it.name == listName }?.let {
                val builder = Json { prettyPrint = true; encodeDefaults = true; explicitNulls = false }
                val cartridgeListString = builder.encodeToString(ListSerializer(CartridgeListDto.serializer()), listOf(it.toDto()))
                //write json encoded data into a file
                val file = File(tmpFiles, "Shared Cartridge List.cart")
                // The file is opened for overwrite, so a previous export or import under the same
                // name is replaced.
                val fileOutputStream = FileOutputStream(file)
                val outputStreamWriter = OutputStreamWriter(fileOutputStream)
                outputStreamWriter.write(cartridgeListString)
                outputStreamWriter.close()
                // The authority must match the FileProvider configuration, or this throws and the
                // generic catch below logs it.
                val uri = FileProvider.getUriForFile(requireContext(), authorityString, File(file.path))
                val shareIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/*"
                    putExtra(Intent.EXTRA_STREAM, uri)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)// temporary read permission
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)// temporary write permission
                }

                // Grants read and write access on the URI to every activity that can handle the
                // send intent, not only the one the system picks.
                val resInfoList = requireContext().packageManager.queryIntentActivities(shareIntent, PackageManager.MATCH_DEFAULT_ONLY)
                for (resolveInfo in resInfoList) {
                    val packageName = resolveInfo.activityInfo.packageName
                    requireContext().grantUriPermission(packageName, uri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION or Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // If no activity handles the intent, the resulting exception is caught and logged
                // by the generic branch below.
                startActivity(shareIntent)
            }
        } catch (ioException: IOException) {
            // I/O failures while writing or resolving the file are only logged; the user gets no
            // feedback.
            Timber.e(ioException)
        } catch (e: Exception) {
            // Any other failure, such as a serialization or FileProvider error, is logged the same
            // way.
            Timber.e(e)
        }
    }

    /**
     * Passes the shared temp file and a chooser title to the interactor, which supplies a flow of
     * URIs. Each URI is imported with the fragment's content resolver. Collection runs on
     * lifecycleScope, and requireContext throws if the fragment is detached when a URI arrives.
     */
    private fun importCartridgeList() {

        val tmpFile = File(tmpFiles, "Shared Cartridge List.cart")
        lifecycleScope.launch {
            uriInteractor.execute(tmpFile, getString(R.string.choose_source)).collect { uri ->
                viewModel.importCartridgeList(uri, requireContext().contentResolver)
            }
        }
    }
}
