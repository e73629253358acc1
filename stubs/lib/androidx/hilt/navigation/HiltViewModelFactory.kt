// Stand-in for androidx.hilt:hilt-navigation's HiltViewModelFactory as its 1.0.0 release made it for
// the Hilt runtime this app's generated code is built with (2.42). The registry serves hilt-navigation
// 1.2.0+ only, whose factory calls HiltViewModelFactory.createInternal(Activity, Factory), a method
// Hilt 2.42 lacks, so every hiltViewModel() failed with NoSuchMethodError. Same two entry points; the
// owner whose SavedStateHandle the view model gets (fragment, activity or back stack entry) is taken
// from the CreationExtras hiltViewModel() passes, as 1.0.0 took it from the NavBackStackEntry.
@file:JvmName("HiltViewModelFactory")

package androidx.hilt.navigation

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.DEFAULT_ARGS_KEY
import androidx.lifecycle.SAVED_STATE_REGISTRY_OWNER_KEY
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory as HiltFactory

/** The Hilt view model factory of a navigation back stack entry. */
@JvmName("create")
fun HiltViewModelFactory(context: Context, navBackStackEntry: NavBackStackEntry): ViewModelProvider.Factory =
    HiltFactory.createInternal(
        context.activity(), navBackStackEntry, navBackStackEntry.arguments, navBackStackEntry.defaultViewModelProviderFactory
    )

/** The Hilt view model factory of the owner named in the creation extras, falling back to [delegateFactory]. */
@JvmName("create")
fun HiltViewModelFactory(context: Context, delegateFactory: ViewModelProvider.Factory): ViewModelProvider.Factory {
    val activity = context.activity()
    return object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
            val owner = extras[SAVED_STATE_REGISTRY_OWNER_KEY] ?: return delegateFactory.create(modelClass, extras)
            return HiltFactory.createInternal(activity, owner, extras[DEFAULT_ARGS_KEY], delegateFactory).create(modelClass)
        }
    }
}

private fun Context.activity(): Activity {
    var context = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    error("Expected an activity context for creating a HiltViewModelFactory but instead found: $this")
}
