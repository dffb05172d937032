/*
 * Wraps Gson's next adapter for each type so that an empty JSON object {} reads as null, or as an
 * empty list when the target raw type is List. A non-empty object is first buffered as a
 * JsonObject tree and then handed to the delegate, while any other token is read by the delegate
 * straight from the stream. Writing goes to the delegate unchanged.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class EmptyObjectAsNullTypeAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        return object : TypeAdapter<T>() {
            override fun read(reader: JsonReader): T? {
                if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                    val jsonObject: JsonObject =
                        gson.getAdapter(JsonElement::class.java).read(reader).asJsonObject
                    return if (jsonObject.entrySet().isEmpty()) {
                        (if (type.rawType == List::class.java) {
                            emptyList<T>()
                        } else {
                            null
                        }) as T?
                    } else {
                        // The object has already been consumed from the reader, so the delegate is
                        // fed the tree instead.
                        delegateAdapter.fromJsonTree(jsonObject)
                    }
                }
                return delegateAdapter.read(reader)
            }

            override fun write(out: JsonWriter, value: T?) = delegateAdapter.write(out, value)
        }
    }
}
