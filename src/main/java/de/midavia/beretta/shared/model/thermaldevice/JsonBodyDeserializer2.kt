package de.midavia.beretta.shared.model.thermaldevice

import com.github.kittinunf.fuel.core.ResponseDeserializable
import java.io.InputStream
import java.io.Reader
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json

class JsonBodyDeserializer2<T : Any> constructor(
    private val json: Json,
    private val loader: DeserializationStrategy<T>,
) : ResponseDeserializable<T> {
    override fun deserialize(content: String): T = json.decodeFromString(loader, content)

    override fun deserialize(reader: Reader): T = deserialize(reader.readText())

    /**
     * Decodes using the platform default charset, which need not be UTF-8.
     */
    override fun deserialize(bytes: ByteArray): T = deserialize(String(bytes))

    /**
     * Reads the whole body into memory and closes the stream afterwards.
     */
    override fun deserialize(inputStream: InputStream): T = inputStream.bufferedReader().use { deserialize(it) }
}
