/*
 * Adds a check after reading for Kotlin classes. Once the delegate adapter builds an object, each
 * member property whose type is not marked nullable is read, and if it holds null, parsing fails
 * with JsonParseException. Types without Kotlin metadata, such as Java classes, get no adapter
 * from this factory, so Gson falls through to the next one. Writing passes straight to the
 * delegate.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass
import kotlin.reflect.full.memberProperties

class NullableTypAdapterFactory : TypeAdapterFactory {
    override fun <T : Any?> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        val delegateAdapter = gson.getDelegateAdapter(this, type)
        val rawType: Class<*> = type.rawType

        // 只对于 kotlin 元数据的类有效
        if (!rawType.declaredAnnotations.any { it.annotationClass.qualifiedName == "kotlin.Metadata" }) {
            return null
        }

        return object : TypeAdapter<T>() {
            override fun read(input: JsonReader): T? {
                // A null result from the delegate skips the check and is returned as null.
                return (delegateAdapter.read(input))?.also { result ->
                    val kc: KClass<Any> = Reflection.createKotlinClass(type.rawType)
                    for (property in kc.memberProperties) {
                        if (!property.returnType.isMarkedNullable && property.get(result) == null) {
                            // 非空检查失败
                            throw JsonParseException("Value of non-nullable member [${property.name}] cannot be null")
                        }
                    }
                }
            }

            override fun write(out: JsonWriter, value: T?) {
                delegateAdapter.write(out, value)
            }
        }
    }
}
