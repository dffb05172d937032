/*
 * Reads a JSON string as the enum constant whose string value matches it, and writes a constant as
 * that string. The lookup map is built once, on the first read, from the Class that Gson passes.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EnumByValueAdapter<T> : JsonDeserializer<T>, JsonSerializer<T> where T : Enum<T>, T : HasValue<String> {
	private var values: Map<String, T>? = null

	override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): T? {
		if (values == null) {
			values = (type as Class<T>).enumConstants?.associateBy { it.value }
		}
		// An unknown string gives null rather than an error.
		return values?.get(json.asString)
	}

	override fun serialize(src: T, type: Type, context: JsonSerializationContext) = JsonPrimitive(src.value)
}
