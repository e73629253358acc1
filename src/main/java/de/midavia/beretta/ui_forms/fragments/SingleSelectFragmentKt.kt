/*
 * Groups the file's top-level constants under one JVM class name for Java callers.
 */
@file:JvmName("SingleSelectFragmentKt")

package de.midavia.beretta.ui_forms.fragments

const val DESELECT_OPTION = "deselectOption"
