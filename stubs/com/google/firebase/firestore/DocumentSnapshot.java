// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** A copy of one document taken when it was read. Fields are null when the document is missing. */
public class DocumentSnapshot {
    private final String id;
    private final Map<String, Object> fields;

    DocumentSnapshot(String id, Map<String, Object> fields) {
        this.id = id;
        this.fields = fields;
    }

    public boolean exists() {
        return fields != null;
    }

    public String getId() {
        return id;
    }

    /** A fresh copy of the fields, or null when the document does not exist. */
    public Map<String, Object> getData() {
        return fields == null ? null : FirebaseFirestore.copyFields(fields);
    }

    /** The field as a Long, or null when the document or the field is missing. */
    public Long getLong(String field) {
        Object value = getField(field);
        return value == null ? null : ((Number) value).longValue();
    }

    /**
     * Makes the class through its no-argument constructor, which may be private, and fills each
     * field the class declares whose name equals a key. Fields without a key keep their value.
     */
    public <T> T toObject(Class<T> valueType) {
        if (fields == null) {
            return null;
        }
        try {
            Constructor<T> constructor = valueType.getDeclaredConstructor();
            constructor.setAccessible(true);
            T object = constructor.newInstance();
            for (Field field : valueType.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || !fields.containsKey(field.getName())) {
                    continue;
                }
                field.setAccessible(true);
                field.set(object, convert(fields.get(field.getName()), field));
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object of class " + valueType.getName(), e);
        }
    }

    boolean hasField(String field) {
        return fields != null && fields.containsKey(field);
    }

    Object getField(String field) {
        return fields == null ? null : fields.get(field);
    }

    /** Whole numbers, kept as Long, go into int fields as int. */
    private static Object convert(Object value, Field field) {
        if (value instanceof Long && field.getType() == int.class) {
            return ((Long) value).intValue();
        }
        return value;
    }
}
