/*
 * Maps a numeric JSON value to the enum constant whose value equals it, and writes a constant back
 * as its number. The value-to-constant map is built on the first read from the type Gson passes,
 * which must be the enum's Class, and is reused afterwards.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class EnumByNumberValueAdapter<T, R> : JsonDeserializer<T>, JsonSerializer<T>
		where T : Enum<T>, T : HasValue<R>, R : Number {
	private var values: Map<R, T>? = null

	override fun deserialize(json: JsonElement, type: Type, context: JsonDeserializationContext): T? {
		if (values == null) {
			values = (type as Class<T>).enumConstants?.associateBy { it.value }
		}
		// The JSON number is matched by value, whatever Number type the enum's values use.
		return values?.entries?.firstOrNull { it.key.toDouble() == json.asDouble }?.value
	}

	override fun serialize(src: T, type: Type, context: JsonSerializationContext) = JsonPrimitive(src.value)
}
