// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

/** A named collection; as a Query it matches every document in it. */
public class CollectionReference extends Query {

    CollectionReference(FirebaseFirestore firestore, String name) {
        super(firestore, name);
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(firestore, collection, documentPath);
    }
}
