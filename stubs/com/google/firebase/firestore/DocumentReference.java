// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;

/** One document of a collection, which may or may not exist yet. */
public class DocumentReference {
    private final FirebaseFirestore firestore;
    private final String collection;
    private final String id;

    DocumentReference(FirebaseFirestore firestore, String collection, String id) {
        this.firestore = firestore;
        this.collection = collection;
        this.id = id;
    }

    /** Reads the document as it is now; the snapshot does not see later writes. */
    public Task<DocumentSnapshot> get() {
        return Tasks.forResult(new DocumentSnapshot(id, firestore.read(collection, id)));
    }

    /** Replaces the whole document with these fields, creating it if needed. */
    public Task<Void> set(Map<String, Object> data) {
        firestore.write(collection, id, data);
        return Tasks.forResult(null);
    }

    /** Merges these fields into the document. Fails, as the server does, when it does not exist. */
    public Task<Void> update(Map<String, Object> data) {
        if (!firestore.merge(collection, id, data)) {
            return Tasks.forException(new IllegalStateException(
                    "NOT_FOUND: No document to update: " + collection + "/" + id));
        }
        return Tasks.forResult(null);
    }
}
