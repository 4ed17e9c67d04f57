// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

/** Where a query reads from. There is only the in-memory store, so every source reads it. */
public enum Source {
    DEFAULT
}
