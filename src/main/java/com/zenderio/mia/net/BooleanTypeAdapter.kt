/*
 * Reads booleans that arrive either as the numbers 0 and 1 or as true and false values, and always
 * writes them back as 1 or 0.
 */
package com.zenderio.mia.net

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanTypeAdapter : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    /**
     * 0 or 1, including the strings "0" and "1", is mapped first. Anything else, such as 2 or
     * "true", falls through to Gson's asBoolean, which parses the string form, so 2 gives false.
     * If neither reading works, the result is null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Boolean? {
        var asBoolean: Boolean? = null

        try {
            val value = json.asInt
            if (value == 0) {
                asBoolean = false
            } else if (value == 1) {
                asBoolean = true
            }
        } catch (ignored: Exception) {
        }

        if (asBoolean == null) {
            try {
                asBoolean = json.asBoolean
            } catch (e: Exception) {
            }
        }

        return asBoolean
    }

    /**
     * Null as well as false is written as 0.
     */
    override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonPrimitive(if (src == true) 1 else 0)
    }
}
