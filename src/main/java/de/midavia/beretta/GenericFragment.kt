package de.midavia.beretta

/**
 * The screens' name for [GenericBaseFragment]: a list screen with its own view model.
 */
typealias GenericFragment<T, V> = GenericBaseFragment<T, V>

/**
 * The same base for screens whose members Hilt injects.
 */
typealias HiltBaseFragment<T, V> = GenericBaseFragment<T, V>

/**
 * A detail screen that owns its binding and uses the shared toolbar: [de.midavia.beretta.shared.fragments.BaseFragment].
 */
typealias BaseDetailViewFragment<T> = de.midavia.beretta.shared.fragments.BaseFragment<T>
