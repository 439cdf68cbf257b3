// Stand-in for Firebase Firestore (not served here): writes to the in-memory store applied together.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WriteBatch {
    static class Write {
        final DocumentReference ref;
        final Map<String, Object> data; // null deletes the document
        final boolean merge, update;

        Write(DocumentReference ref, Map<String, Object> data, boolean merge, boolean update) {
            this.ref = ref;
            this.data = data;
            this.merge = merge;
            this.update = update;
        }
    }

    private final FirebaseFirestore db;
    private final List<Write> writes = new ArrayList<>();

    WriteBatch(FirebaseFirestore db) { this.db = db; }

    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference ref, Object data) {
        writes.add(new Write(ref, (Map<String, Object>) FirebaseFirestore.encode(data), false, false));
        return this;
    }

    @SuppressWarnings("unchecked")
    public WriteBatch set(DocumentReference ref, Object data, SetOptions options) {
        writes.add(new Write(ref, (Map<String, Object>) FirebaseFirestore.encode(data), true, false));
        return this;
    }

    public WriteBatch update(DocumentReference ref, String field, Object value, Object... moreFieldsAndValues) {
        // Each field name is a plain key here, and a trailing name without a value is skipped.
        // Firestore reads dots as nested paths and rejects an odd count of extra arguments.
        Map<String, Object> data = new HashMap<>();
        data.put(field, FirebaseFirestore.encode(value));
        for (int i = 0; i + 1 < moreFieldsAndValues.length; i += 2)
            data.put((String) moreFieldsAndValues[i], FirebaseFirestore.encode(moreFieldsAndValues[i + 1]));
        writes.add(new Write(ref, data, true, true));
        return this;
    }

    WriteBatch delete(DocumentReference ref) {
        writes.add(new Write(ref, null, false, false));
        return this;
    }

    public Task<Void> commit() { return db.commit(new ArrayList<>(writes)); }
}
