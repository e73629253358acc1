/*
 * Adapts a kotlinx.serialization strategy to Fuel's response deserializer. Byte, stream and reader
 * input all become one UTF-8 string, which the supplied Json instance decodes.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import java.io.Reader
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

internal class PipJsonDeserializer<out T : Any>(private val json: Json, private val loader: DeserializationStrategy<T>) : ResponseDeserializable<T> {

    override fun deserialize(bytes: ByteArray): T = deserialize(String(bytes, Charsets.UTF_8))

    override fun deserialize(inputStream: InputStream): T {
        // use closes the reader after the text is read, even when decoding throws.
        return inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }
    }

    override fun deserialize(reader: Reader): T {
        return deserialize(reader.readText())
    }

    override fun deserialize(content: String): T {
        // Malformed or mismatched JSON makes decodeFromString throw rather than return null.
        return json.decodeFromString(loader, content)
    }
}
