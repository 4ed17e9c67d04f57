// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * An immutable query over one collection: an optional order on one field, cursors and a limit.
 * Each method returns a new Query. Documents are ordered by the field and then by document id,
 * both in the query's direction, as the server does; without orderBy they are ordered by id.
 */
public class Query {

    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    final FirebaseFirestore firestore;
    final String collection;
    private String orderField;
    private Direction direction = Direction.ASCENDING;
    private long limit = -1;
    private DocumentSnapshot startAfter;
    private DocumentSnapshot endBefore;

    Query(FirebaseFirestore firestore, String collection) {
        this.firestore = firestore;
        this.collection = collection;
    }

    private Query copy() {
        Query query = new Query(firestore, collection);
        query.orderField = orderField;
        query.direction = direction;
        query.limit = limit;
        query.startAfter = startAfter;
        query.endBefore = endBefore;
        return query;
    }

    /** Orders by the field and keeps only the documents that have it. */
    public Query orderBy(String field, Direction direction) {
        Query query = copy();
        query.orderField = field;
        query.direction = direction;
        return query;
    }

    public Query limit(long limit) {
        Query query = copy();
        query.limit = limit;
        return query;
    }

    /** Starts after the given document's place in this query's order. */
    public Query startAfter(DocumentSnapshot snapshot) {
        Query query = copy();
        query.startAfter = snapshot;
        return query;
    }

    /** Ends before the given document's place in this query's order. */
    public Query endBefore(DocumentSnapshot snapshot) {
        Query query = copy();
        query.endBefore = snapshot;
        return query;
    }

    /** Reads the matching documents as they are now. Every source reads the in-memory store. */
    public Task<QuerySnapshot> get(Source source) {
        List<DocumentSnapshot> result = new ArrayList<>();
        for (DocumentSnapshot document : firestore.readAll(collection)) {
            if (orderField != null && !document.hasField(orderField)) {
                continue;
            }
            if (startAfter != null && compare(document, startAfter) <= 0) {
                continue;
            }
            if (endBefore != null && compare(document, endBefore) >= 0) {
                continue;
            }
            result.add(document);
        }
        result.sort(this::compare);
        if (limit >= 0 && result.size() > limit) {
            result = new ArrayList<>(result.subList(0, (int) limit));
        }
        return Tasks.forResult(new QuerySnapshot(result));
    }

    /** Compares two documents in this query's order. */
    private int compare(DocumentSnapshot a, DocumentSnapshot b) {
        int result = orderField == null ? 0 : compareValues(a.getField(orderField), b.getField(orderField));
        if (result == 0) {
            result = a.getId().compareTo(b.getId());
        }
        return direction == Direction.DESCENDING ? -result : result;
    }

    /** Numbers compare by value, anything else by its text. */
    private static int compareValues(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return String.valueOf(a).compareTo(String.valueOf(b));
    }
}
