// Stand-in for Firebase Firestore (not served here): a document read from the in-memory store.
package com.google.firebase.firestore;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

public class DocumentSnapshot {
    private final DocumentReference ref;
    private final Map<String, Object> data;

    DocumentSnapshot(DocumentReference ref, Map<String, Object> data) {
        this.ref = ref;
        this.data = data;
    }

    public String getId() { return ref.getId(); }
    public DocumentReference getReference() { return ref; }

    /** Null when the document does not exist. */
    @Nullable
    public Map<String, Object> getData() { return data == null ? null : new HashMap<>(data); }

    @Nullable
    public Object get(String field) { return data == null ? null : data.get(field); }
}
