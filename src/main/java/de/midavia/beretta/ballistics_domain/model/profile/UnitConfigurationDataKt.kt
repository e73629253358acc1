/*
 * Declares top-level compile-time string constants, one per unit name, and their casing is not
 * uniform, for example "fahrenheit" and "InchOfMercury".
 */
package de.midavia.beretta.ballistics_domain.model.profile

const val DB_DEFAULT_CLICKS = "clicks"
const val DB_DEFAULT_MINUTE_OF_ANGLE = "MinuteOfAngle"
const val DB_DEFAULT_FAHRENHEIT = "fahrenheit"
const val DB_DEFAULT_INCH_OF_MERC = "InchOfMercury"
const val DB_DEFAULT_FOOT = "foot"
const val DB_DEFAULT_INCH = "inch"
const val DB_DEFAULT_YARD = "yard"
const val DB_DEFAULT_MILES_PER_HOUR = "milesPerHour"
const val DB_DEFAULT_GRAINS = "grains"
