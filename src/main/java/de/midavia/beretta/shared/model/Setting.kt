/*
 * A mutable holder pairing a setting's key, type, title and untyped value.
 */
package de.midavia.beretta.shared.model

class Setting(var key: String, var type: String, var title: String, var value: Any?)
