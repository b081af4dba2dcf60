/*
 * Builds Gson adapters that map a class's declared fields, including inherited ones, to JSON
 * object members by reflection, and adds handling for fields marked with Must and GsonNullable.
 * The factory's create method first copies the Gson instance's naming strategy and excluder into
 * its own fields, then collects one BoundField per JSON name. An Adapter instance then drives
 * every read and write through those bound fields. When reading, a missing or null Must field
 * makes the whole object read as null. Other missing or null fields get defaults from
 * fillNullValue unless they are marked GsonNullable.
 */
package com.google.gson.internal.bind

import com.lanlatix.frame.data.json.config
import com.google.gson.FieldNamingStrategy
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.GsonNullable
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.Must
import com.google.gson.annotations.SerializedName
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.Excluder
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.Primitives
import com.google.gson.internal.reflect.ReflectionAccessor
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException
import java.lang.reflect.Field
import java.lang.reflect.GenericArrayType

class ExtReflectiveTypeAdapterFactory : TypeAdapterFactory {
    /**
     * Built with no instance creators, so objects, maps and collections are made only by the
     * constructors ConstructorConstructor finds on its own.
     */
    private val constructorConstructor: ConstructorConstructor = ConstructorConstructor(emptyMap())
    private val jsonAdapterFactory: JsonAdapterAnnotationTypeAdapterFactory =
        JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor)
    private val accessor: ReflectionAccessor = ReflectionAccessor.getInstance()
    /**
     * Set by create; getFieldNames reads it with !!, so it must be set before getBoundFields runs.
     */
    private var fieldNamingPolicy: FieldNamingStrategy? = null
    /**
     * Set by create; the companion excludeField reads it with !!.
     */
    private var excluder: Excluder? = null

    /**
     * Binds one JSON name to one field, choosing the adapter up front and capturing it in the
     * returned object.
     */
    private fun createBoundField(
        context: Gson,
        field: Field,
        name: String,
        fieldType: TypeToken<*>,
        serialize: Boolean,
        deserialize: Boolean,
    ): BoundField {
        val clazz = fieldType.rawType
        val isPrimitive: Boolean = Primitives.isPrimitive(clazz)
        val annotation = field.getAnnotation(
            JsonAdapter::class.java
        )
        // An adapter named by a JsonAdapter annotation on the field wins over the one Gson would
        // pick for the field's type.
        var mapped: TypeAdapter<*>? = null
        if (annotation != null) {
            mapped = jsonAdapterFactory.getTypeAdapter(
                constructorConstructor, context, fieldType, annotation
            )
        }
        // Remembered so that write uses the annotated adapter as it is, without the runtime-type
        // wrapper.
        val jsonAdapterPresent = mapped != null
        if (mapped == null) {
            mapped = context.getAdapter(fieldType)
        }
        @Suppress("UNCHECKED_CAST")
        val referencedAdapter = mapped as TypeAdapter<Any?>
        return object : BoundField(fieldType, field, name, serialize, deserialize) {
            @Throws(IOException::class, IllegalAccessException::class)
            override fun read(reader: JsonReader, target: Any?): Any? {
                val fieldValue = referencedAdapter.read(reader)
                // A null is never stored into a primitive field, because Field.set cannot unbox
                // null; the field keeps its constructed value.
                if (fieldValue != null || !isPrimitive) {
                    field.set(target, fieldValue)
                }

                // Fields that are neither Must nor GsonNullable get a default in place of a null
                // read, for example an empty string for a String field. A null Must field is left
                // as is so that Adapter.read can reject the object.
                if (fieldValue == null && !must && !nullable) {
                    fillNullValue(constructorConstructor, target, fieldType, field)
                }

                return fieldValue
            }

            @Throws(IOException::class, IllegalAccessException::class)
            override fun write(writer: JsonWriter, target: Any?) {
                val fieldValue = field.get(target)
                // Without an annotated adapter, the wrapper lets the value's runtime class choose
                // the adapter, so a subclass stored in a field of a base type is written with its
                // own fields.
                val t: TypeAdapter<Any?> =
                    if (jsonAdapterPresent) referencedAdapter!! else TypeAdapterRuntimeTypeWrapper(
                        context,
                        referencedAdapter!!,
                        fieldType.type!!
                    )
                t.write(writer, fieldValue)
            }

            @Throws(IOException::class, IllegalAccessException::class)
            override fun writeField(target: Any?): Boolean {
                // True only when serialization is allowed for this name and the field does not
                // hold the target object itself.
                return if (!serialize) false else field.get(target) !== target
            }
        }
    }

    // Returns true when the field takes part in (de)serialization.
    private fun excludeField(f: Field, serialize: Boolean): Boolean {
        return excludeField(f, serialize, excluder)
    }

    /**
     * Walks from the given class up through its superclasses, stopping at Object. It maps every
     * JSON name to its bound field, with subclass fields first because LinkedHashMap keeps
     * insertion order.
     */
    private fun getBoundFields(
        context: Gson,
        type: TypeToken<*>,
        raw: Class<*>,
    ): MutableMap<String, BoundField> {
        val result =
            LinkedHashMap<String, BoundField>()
        var raw = raw
        var type = type
        // Interfaces have no instance fields to bind, so they yield an empty map.
        if (raw.isInterface) {
            return result
        }
        var declaredType = type.type
        while (raw != Any::class.java) {
            val fields = raw.declaredFields
            for (field in fields) {
                // Reassigned inside the name loop, because only the first name of a field may be
                // written.
                var serialize = excludeField(field, true)
                val deserialize: Boolean = excludeField(field, false)
                // Fields excluded in both directions are not bound at all and are also not made
                // accessible.
                if (!serialize && !deserialize) {
                    continue
                }
                accessor.makeAccessible(field)
                // Resolving against the current TypeToken replaces type variables with actual
                // types. For example, a T field in a Box<String> resolves to String.
                val fieldType = `$Gson$Types`.resolve(type.type, raw, field.genericType)
                val fieldNames: List<String> = getFieldNames(field)
                var previous: BoundField? = null
                for (i in 0..<fieldNames.size) {
                    val name = fieldNames[i]
                    // Worked example: SerializedName("id", alternate = ["uid"]) binds "id" for
                    // reading and writing, and "uid" for reading only.
                    if (i != 0) serialize = false // only serialize the default name
                    val boundField = createBoundField(
                        context,
                        field,
                        name,
                        TypeToken.get(fieldType!!),
                        serialize,
                        deserialize
                    )
                    val replaced = result.put(name!!, boundField)
                    // Keeps the first entry that any of this field's names displaced, so that the
                    // error message can name it.
                    if (previous == null) previous = replaced
                }
                // Two fields sharing a JSON name, even across superclass levels, fail with
                // IllegalArgumentException.
                require(previous == null) { declaredType.toString() + " declares multiple JSON fields named " + previous!!.name }
            }
            // The superclass is resolved against the current type, so generic arguments passed
            // from subclass to superclass carry into the next round.
            val superType = `$Gson$Types`.resolve(type.type, raw, raw.genericSuperclass)
            type = TypeToken.get(superType)
            raw = type.rawType
        }
        return result
    }

    /**
     * Without a SerializedName annotation the naming strategy gives the single name. Otherwise the
     * primary value comes first and the alternates follow in their declared order.
     */
    private fun getFieldNames(f: Field): List<String> {
        val annotation =
            f.getAnnotation(
                SerializedName::class.java
            )
        if (annotation == null) {
            val name: String = fieldNamingPolicy!!.translateName(f)
            return listOf(name)
        }

        val serializedName = annotation.value
        val alternate = annotation.alternate
        if (alternate.isEmpty()) {
            return listOf(serializedName)
        }

        val fieldNames =
            ArrayList<String>(
                alternate.size + 1
            )
        fieldNames.add(serializedName)
        for (alternateName in alternate) {
            fieldNames.add(alternateName)
        }
        return fieldNames
    }

    override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
        StringBuilder().append("create").append(", type:").append(type)
        // Stored on the factory itself, so these values are overwritten on every call to create.
        this.fieldNamingPolicy = gson.fieldNamingStrategy()
        excluder = gson.excluder()
        val raw = type.rawType
        val clazz = Any::class.java
        // Primitive classes such as int.class are not assignable to Object; returning null lets
        // Gson's other factories handle them.
        if (!clazz.isAssignableFrom(raw)) {
            return null  // it's a primitive!
        }

        val constructor = constructorConstructor.get(type)
        return Adapter<T>(
            constructorConstructor,
            constructor,
            getBoundFields(gson, type, raw)
        )
    }

    class Adapter<T>(
        private val constructorConstructor: ConstructorConstructor,
        private val constructor: ObjectConstructor<T>,
        private val boundFields: Map<String, BoundField>,
    ) :
        com.google.gson.TypeAdapter<T>() {
        @Throws(IOException::class)
        override fun write(out: JsonWriter, value: T?) {
            StringBuilder().append("write").append(", value:").append(value)
            if (value == null) {
                out.nullValue()
                return
            }

            out.beginObject()
            try {
                for (boundField in boundFields.values) {
                    // Fields with serialization turned off, and alternate names, produce no output
                    // at all, not even their member name.
                    if (!boundField.writeField(value)) continue

                    out.name(boundField!!.name)
                    boundField.write(out, value)
                }
            } catch (e: IllegalAccessException) {
                // Fields were made accessible when they were bound, so an access failure here is
                // treated as an assertion rather than as I/O.
                throw AssertionError(e)
            }

            out.endObject()
        }

        @Throws(IOException::class)
        override fun read(reader: JsonReader): T? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            var instance: T? = constructor.construct()
            try {
                // Holds every member name present in the JSON, bound or not.
                val otherFields =
                    HashSet<String?>()
                // Holds Field objects rather than names, so a field read under an alternate name
                // counts as present for its primary name as well.
                val readFields = HashSet<Field>()
                reader.beginObject()
                while (reader.hasNext()) {
                    val name = reader.nextName()
                    otherFields.add(name)
                    val field = boundFields[name]
                    if (field != null) readFields.add(field.field)
                    if (field == null || !field.deserialized) {
                        reader.skipValue()
                    } else {
                        val fieldValue = field.read(reader, instance)
                        // A Must field that reads as null aborts the object. The remaining members
                        // are skipped and the object is closed so the reader stays positioned
                        // after it, and the result is null.
                        if (field.must && fieldValue == null) {
                            while (reader.hasNext()) {
                                reader.nextName()
                                reader.skipValue()
                            }
                            reader.endObject()
                            return null
                        }
                    }
                }
                for ((fieldName, value) in boundFields) {
                    // Handles only deserializable fields whose name never appeared and whose field
                    // was not filled under any other name.
                    if (!value.deserialized || otherFields.contains(fieldName) || readFields.contains(value.field)) continue

                    // An absent Must field makes the object read as null and is logged through
                    // config when config is set.
                    if (value.must) {
                        reader.endObject()
                        config?.logE(
                            "tag_gson",
                            "class:${(instance as Any?)?.javaClass?.name} no must filed:${value.name}"
                        )
                        return null
                    }

                    // Absent fields that are not GsonNullable get defaults. GsonNullable fields
                    // keep whatever the constructor put there.
                    if (!value.nullable) {
                        fillNullValue(
                            constructorConstructor,
                            instance,
                            value.fieldType,
                            value.field
                        )
                    }
                }
            } catch (e: IllegalStateException) {
                // JsonReader reports unexpected tokens, such as an array where an object belongs,
                // as IllegalStateException, which is rethrown here as Gson's syntax error.
                throw JsonSyntaxException(e)
            } catch (e: IllegalAccessException) {
                throw AssertionError(e)
            }

            reader.endObject()
            return instance
        }
    }

    abstract class BoundField(
        val fieldType: TypeToken<*>,
        val field: Field,
        val name: String,
        val serialized: Boolean,
        val deserialized: Boolean,
    ) {
        /**
         * Read once from the field's annotations when each bound field is created.
         */
        val must: Boolean = field.getAnnotation(Must::class.java) != null
        val nullable: Boolean = field.getAnnotation(GsonNullable::class.java) != null

        @Throws(IOException::class, IllegalAccessException::class)
        abstract fun read(reader: JsonReader, target: Any?): Any?

        @Throws(IOException::class, IllegalAccessException::class)
        abstract fun write(writer: JsonWriter, target: Any?)

        @Throws(IOException::class, IllegalAccessException::class)
        abstract fun writeField(target: Any?): Boolean
    }

    companion object {
        const val TAG = "EReflectiveTypeAdapter"

        /**
         * Returns true only when the excluder excludes neither the field's declared class nor the
         * field itself for the given direction.
         */
        private fun excludeField(
            field: Field,
            serialize: Boolean,
            excluder: Excluder?,
        ): Boolean {
            return !excluder!!.excludeClass(field.type, serialize) && !excluder.excludeField(
                field,
                serialize
            )
        }

        // Gives a field that got no value from the JSON a non-null default.
        @Throws(IllegalAccessException::class)
        fun fillNullValue(
            constructorConstructor: ConstructorConstructor,
            target: Any?,
            fieldType: TypeToken<*>,
            field: Field,
        ) {
            // The raw type is used to choose the case, so for a List<String> field the Collection
            // branch runs.
            val type = fieldType.rawType
            when (type) {
                String::class.java -> {
                    field.set(target, "")
                }

                Int::class.java, Int::class.javaPrimitiveType -> {
                    field.set(target, 0)
                }

                Boolean::class.java, Boolean::class.javaPrimitiveType -> {
                    field.set(target, false)
                }

                Byte::class.java, Byte::class.javaPrimitiveType -> {
                    field.set(target, 0.toByte())
                }

                Short::class.java, Short::class.javaPrimitiveType -> {
                    field.set(target, 0.toShort())
                }

                Long::class.java, Long::class.javaPrimitiveType -> {
                    field.set(target, 0)
                }

                Double::class.java, Double::class.javaPrimitiveType -> {
                    field.set(target, 0.0f)
                }

                Float::class.java, Float::class.javaPrimitiveType -> {
                    field.set(target, 0.0f)
                }

                else -> {
                    // Maps and collections get a new empty instance from ConstructorConstructor,
                    // built for the field's full generic type.
                    if (Map::class.java.isAssignableFrom(type)) {
                        field.set(
                            target,
                            constructorConstructor.get(fieldType).construct()
                        )
                    } else if (Collection::class.java.isAssignableFrom(type)) {
                        field.set(
                            target,
                            constructorConstructor.get(fieldType).construct()
                        )
                    } else {
                        val genericType = fieldType.type
                        // Arrays, including generic ones, get a zero-length array of their
                        // component type. Any other type is left unchanged.
                        if (genericType is GenericArrayType || (genericType is Class<*> && genericType.isArray)) {
                            field.set(target, java.lang.reflect.Array.newInstance(type.componentType, 0))
                        }
                    }
                }
            }
        }
    }
}
