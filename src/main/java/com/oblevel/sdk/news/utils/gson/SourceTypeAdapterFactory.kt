/*
 * Reads a source field that may arrive as a plain string, as an object holding a single name
 * property, or as some other value, and always yields a String. Null and unrecognised tokens are
 * consumed and become an empty string so that parsing goes on. Writing is not supported.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.google.gson.stream.MalformedJsonException

class SourceTypeAdapterFactory private constructor() : TypeAdapter<String?>() {

    private fun parseAsObject(reader: JsonReader): String {
        reader.beginObject()

        val propertyName = reader.nextName()
        // Only the first property is checked. Any other name, or an extra property before
        // endObject, makes the read throw.
        if (propertyName != "name") {
            throw MalformedJsonException("Unexpected property: $propertyName")
        }
        val propertyValue = reader.nextString()

        reader.endObject()
        return propertyValue
    }

    private fun parseAsString(reader: JsonReader): String {
        return reader.nextString()
    }

    override fun read(reader: JsonReader): String {
        return when (reader.peek()) {
            JsonToken.NULL -> {
                reader.nextNull()
                ""  // 不因此而报错让空 source 返回空字符串
            }
            JsonToken.BEGIN_OBJECT -> parseAsObject(reader)
            JsonToken.STRING -> parseAsString(reader)
            else -> {
                reader.skipValue()
                ""  // 不因此而报错让未知类型返回空字符串
            }
        }
    }

    override fun write(out: JsonWriter?, value: String?) {
        throw UnsupportedOperationException()
    }
}
