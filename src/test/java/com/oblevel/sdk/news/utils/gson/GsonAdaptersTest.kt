/*
 * Exercises the project's Gson adapters on small classes declared here. Each test builds its own
 * Gson with only the adapter it checks. The source test registers nothing and relies on the
 * @JsonAdapter annotation alone.
 */
package com.oblevel.sdk.news.utils.gson

import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.google.gson.annotations.JsonAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class GsonAdaptersTest {
    /**
     * Each constant carries the value used in JSON: Level's is numeric for
     * EnumByNumberValueAdapter, and Kind's is a string for EnumByValueAdapter.
     */
    enum class Level(override val value: Int) : HasValue<Int> { LOW(1), HIGH(2) }
    enum class Kind(override val value: String) : HasValue<String> { NEWS("news"), VIDEO("video") }

    class Holder(val list: List<String>?, val obj: Map<String, String>?)
    class Levels(val e: Level?, val k: Kind?)
    data class Named(val name: String, val note: String?)
    /**
     * The annotation binds the adapter to this member, so a plain Gson with nothing registered
     * still uses it.
     */
    class Sourced(@JsonAdapter(SourceTypeAdapterFactory::class) val source: String?)

    @Test
    fun emptyObjectReadsAsNullOrEmptyList() {
        val gson = GsonBuilder().registerTypeAdapterFactory(EmptyObjectAsNullTypeAdapterFactory()).create()
        /**
         * Both members get {}: the list member comes back as an empty list, and the map member
         * comes back as null.
         */
        val holder = gson.fromJson("""{"list":{},"obj":{}}""", Holder::class.java)
        assertEquals(emptyList<String>(), holder.list)
        assertNull(holder.obj)
        /**
         * A non-empty object is not treated as empty and is read as usual.
         */
        assertEquals(mapOf("a" to "b"), gson.fromJson("""{"list":["x"],"obj":{"a":"b"}}""", Holder::class.java).obj)
    }

    @Test
    fun enumsReadAndWriteByValue() {
        val gson = GsonBuilder()
            .registerTypeAdapter(Level::class.java, EnumByNumberValueAdapter<Level, Int>())
            .registerTypeAdapter(Kind::class.java, EnumByValueAdapter<Kind>())
            .create()
        val read = gson.fromJson("""{"e":2,"k":"video"}""", Levels::class.java)
        assertEquals(Level.HIGH, read.e)
        assertEquals(Kind.VIDEO, read.k)
        // A string with no matching constant reads as null rather than failing.
        assertNull(gson.fromJson("""{"e":7,"k":"other"}""", Levels::class.java).k)
        // Writing uses each constant's value, not its name: LOW gives 1 and NEWS gives "news".
        assertEquals("""{"e":1,"k":"news"}""", gson.toJson(Levels(Level.LOW, Kind.NEWS)))
    }

    @Test
    fun nonNullableKotlinMembersAreChecked() {
        val gson = GsonBuilder().registerTypeAdapterFactory(NullableTypAdapterFactory()).create()
        // A missing nullable member is allowed and becomes null.
        assertEquals(Named("a", null), gson.fromJson("""{"name":"a"}""", Named::class.java))
        // A missing non-nullable member fails, and the message names that member.
        val error = assertThrows(JsonParseException::class.java) { gson.fromJson("""{"note":"n"}""", Named::class.java) }
        assertEquals("Value of non-nullable member [name] cannot be null", error.message)
    }

    @Test
    fun sourceIsReadFromStringOrObject() {
        val gson = GsonBuilder().create()
        assertEquals("toutiao", gson.fromJson("""{"source":"toutiao"}""", Sourced::class.java).source)
        assertEquals("baidu", gson.fromJson("""{"source":{"name":"baidu"}}""", Sourced::class.java).source)
        // A number is neither a string nor an object, so it reads as an empty string.
        assertEquals("", gson.fromJson("""{"source":5}""", Sourced::class.java).source)
        // An object without a name member is rejected.
        assertThrows(JsonParseException::class.java) { gson.fromJson("""{"source":{"id":"x"}}""", Sourced::class.java) }
    }
}
