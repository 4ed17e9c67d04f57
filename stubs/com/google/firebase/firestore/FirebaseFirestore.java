// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One store for the whole process. Documents live in memory as maps keyed by collection name and
 * document id. Every access to them goes through the synchronized methods below, because
 * FirebaseUI pages on a background thread while the UI thread writes.
 */
public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    private final Map<String, Map<String, Map<String, Object>>> collections = new HashMap<>();

    private FirebaseFirestore() {
    }

    public static FirebaseFirestore getInstance() {
        return INSTANCE;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /** Copy of one document's fields, or null when there is no such document. */
    synchronized Map<String, Object> read(String collection, String id) {
        Map<String, Object> fields = documents(collection).get(id);
        return fields == null ? null : copyFields(fields);
    }

    /** Copies of every document of a collection, as id and fields. */
    synchronized List<DocumentSnapshot> readAll(String collection) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> entry : documents(collection).entrySet()) {
            result.add(new DocumentSnapshot(entry.getKey(), copyFields(entry.getValue())));
        }
        return result;
    }

    synchronized void write(String collection, String id, Map<String, Object> fields) {
        documents(collection).put(id, copyFields(fields));
    }

    /**
     * Merges the fields into the document, adding each increment to the current value; false when
     * there is no document to update.
     */
    synchronized boolean merge(String collection, String id, Map<String, Object> fields) {
        Map<String, Object> existing = documents(collection).get(id);
        if (existing == null) {
            return false;
        }
        for (Map.Entry<String, Object> entry : copyFields(fields).entrySet()) {
            Object value = entry.getValue();
            if (value instanceof FieldValue) {
                Object current = existing.get(entry.getKey());
                value = (current instanceof Number ? ((Number) current).longValue() : 0)
                        + ((FieldValue) value).amount;
            }
            existing.put(entry.getKey(), value);
        }
        return true;
    }

    private Map<String, Map<String, Object>> documents(String collection) {
        return collections.computeIfAbsent(collection, name -> new HashMap<>());
    }

    /** Copy of a field map, with values stored the way the server stores them. */
    static Map<String, Object> copyFields(Map<String, ?> fields) {
        Map<String, Object> copy = new HashMap<>();
        for (Map.Entry<String, ?> entry : fields.entrySet()) {
            copy.put(entry.getKey(), copyValue(entry.getValue()));
        }
        return copy;
    }

    /** Whole numbers are kept as Long and other numbers as Double, as the server keeps them. */
    private static Object copyValue(Object value) {
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
            return ((Number) value).longValue();
        }
        if (value instanceof Float) {
            return ((Float) value).doubleValue();
        }
        return value;
    }
}
