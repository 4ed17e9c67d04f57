// Stand-in for the Firestore client and its server (not served on Maven Central): an in-memory store with only the members this app and FirebaseUI's paging call.
package com.google.firebase.firestore;

/** A field value that the server works out from the field's current value when it writes. */
public class FieldValue {
    final long amount;

    private FieldValue(long amount) {
        this.amount = amount;
    }

    /** Adds the amount to the field's current number, or to 0 when the field is missing. */
    public static FieldValue increment(long amount) {
        return new FieldValue(amount);
    }
}
