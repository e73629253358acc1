/*
 * Returns the serializer of the ButtonHandler.None object, cast unchecked to KSerializer<Any>,
 * when invoked as a no-argument function.
 */
package de.midavia.beretta.shared.ifs.domain

import kotlinx.serialization.KSerializer

internal object ButtonHandlerNoneCachedSerializerDelegate : Function0<KSerializer<Any>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): KSerializer<Any> =
        ButtonHandler.None.serializer() as KSerializer<Any>
}
