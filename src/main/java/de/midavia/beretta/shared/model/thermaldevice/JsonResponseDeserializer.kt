/*
 * Adapts a kotlinx Json instance and a deserializer to Fuel's ResponseDeserializable, so Fuel
 * responses can be decoded to T. Every input form is turned into a String first and decoded
 * through the single string overload.
 */
package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import java.io.Reader
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class JsonResponseDeserializer<T : Any>(
    private val json: Json,
    private val loader: DeserializationStrategy<T>,
) : ResponseDeserializable<T> {
    override fun deserialize(content: String): T = json.decodeFromString(loader, content)

    override fun deserialize(reader: Reader): T = deserialize(reader.readText())

    override fun deserialize(bytes: ByteArray): T = deserialize(bytes.decodeToString())

    /**
     * use closes the reader, and with it the stream, after reading, even if decoding throws.
     */
    override fun deserialize(inputStream: InputStream): T =
        inputStream.bufferedReader().use { deserialize(it) }
}
