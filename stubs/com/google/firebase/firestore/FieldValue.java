// Stand-in for Firebase Firestore (not served here): arrayUnion adds to an array field the items it lacks.
package com.google.firebase.firestore;

import java.util.Arrays;
import java.util.List;

public final class FieldValue {
    final List<?> union;

    private FieldValue(List<?> union) { this.union = union; }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue((List<?>) FirebaseFirestore.encode(Arrays.asList(elements)));
    }
}
