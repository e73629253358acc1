/*
 * Lets Fuel decode responses with a given kotlinx Json and strategy; every input form is reduced
 * to UTF-8 text and decoded as a string.
 */
package de.midavia.beretta.shared.model.thermaldevice

class ThermalScopeJsonDeserializer(private val json: kotlinx.serialization.json.Json, private val deserializer: kotlinx.serialization.DeserializationStrategy<Any>): com.github.kittinunf.fuel.core.ResponseDeserializable<Any>
{
    override fun deserialize(content: kotlin.String): Any = json.decodeFromString(deserializer, content)

    override fun deserialize(reader: java.io.Reader): Any = deserialize(reader.readText())

    override fun deserialize(bytes: kotlin.ByteArray): Any = deserialize(String(bytes, Charsets.UTF_8))

    /**
     * use closes the reader, and with it the stream, even when decoding throws.
     */
    override fun deserialize(inputStream: java.io.InputStream): Any =
        inputStream.bufferedReader(Charsets.UTF_8).use { deserialize(it) }
}
