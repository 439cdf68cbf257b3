// Stand-in for Firebase Firestore (not served here): a query over one collection of the in-memory store.
// Results are ordered by document id, or by the field of a whereGreaterThan filter as Firestore does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    private static final int EQUAL = 0, GREATER = 1, CONTAINS = 2;

    final FirebaseFirestore db;
    final String path;
    private final List<Object[]> filters; // {field, op, value}
    private final long limit;

    Query(FirebaseFirestore db, String path) { this(db, path, new ArrayList<>(), Long.MAX_VALUE); }

    private Query(FirebaseFirestore db, String path, List<Object[]> filters, long limit) {
        this.db = db;
        this.path = path;
        this.filters = filters;
        this.limit = limit;
    }

    private Query where(String field, int op, Object value) {
        List<Object[]> more = new ArrayList<>(filters);
        more.add(new Object[]{field, op, FirebaseFirestore.encode(value)});
        return new Query(db, path, more, limit);
    }

    /**
     * Equality and array-contains filters use Objects.equals here, so a stored 1.0 does not match
     * 1, which Firestore treats as equal numbers.
     */
    public Query whereEqualTo(String field, Object value) { return where(field, EQUAL, value); }
    public Query whereGreaterThan(String field, Object value) { return where(field, GREATER, value); }
    public Query whereArrayContains(String field, Object value) { return where(field, CONTAINS, value); }
    /**
     * Any limit is accepted here, and zero gives an empty result. Firestore rejects a limit that
     * is not positive.
     */
    public Query limit(long limit) { return new Query(db, path, filters, limit); }

    private static int compare(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        return a instanceof String && b instanceof String ? ((String) a).compareTo((String) b) : 0;
    }

    /** Numbers compare with numbers and strings with strings; other pairs never match. */
    private static boolean greater(Object a, Object b) {
        return (a instanceof Number && b instanceof Number || a instanceof String && b instanceof String) && compare(a, b) > 0;
    }

    /** The matching documents, in order; call it holding the store's lock. */
    private List<QueryDocumentSnapshot> run() {
        List<QueryDocumentSnapshot> result = new ArrayList<>();
        String orderField = null;
        for (Object[] f : filters) if ((int) f[1] == GREATER) orderField = (String) f[0];
        next:
        for (Map.Entry<String, Map<String, Object>> doc : db.documents(path).entrySet()) {
            for (Object[] f : filters) {
                Object value = doc.getValue().get((String) f[0]);
                int op = (int) f[1];
                if (op == EQUAL && (!doc.getValue().containsKey((String) f[0]) || !Objects.equals(value, f[2]))
                        || op == GREATER && !greater(value, f[2])
                        || op == CONTAINS && !(value instanceof List && ((List<?>) value).contains(f[2])))
                    continue next;
            }
            result.add(new QueryDocumentSnapshot(new DocumentReference(db, path, doc.getKey()), doc.getValue()));
        }
        final String field = orderField;
        if (field != null) Collections.sort(result, (a, b) -> compare(a.get(field), b.get(field)));
        return result.size() > limit ? new ArrayList<>(result.subList(0, (int) limit)) : result;
    }

    public Task<QuerySnapshot> get() {
        List<QueryDocumentSnapshot> docs;
        synchronized (db) { docs = run(); }
        List<DocumentChange> changes = new ArrayList<>();
        for (QueryDocumentSnapshot d : docs) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
        QuerySnapshot snapshot = new QuerySnapshot(docs, changes);
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> snapshot);
    }

    /**
     * The source is ignored and the in-memory store answers. In Firestore, Source.CACHE reads only
     * the device's local cache.
     */
    public Task<QuerySnapshot> get(Source source) { return get(); }

    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        Registration registration = new Registration(listener);
        db.listeners.add(registration);
        registration.post();
        return registration;
    }

    /** A snapshot listener: the first event lists every match as ADDED, later ones only what changed. */
    class Registration implements ListenerRegistration {
        private final EventListener<QuerySnapshot> listener;
        private Map<String, QueryDocumentSnapshot> last;
        private volatile boolean active = true;

        Registration(EventListener<QuerySnapshot> listener) { this.listener = listener; }
        String path() { return path; }
        void post() { TaskExecutors.MAIN_THREAD.execute(this::deliver); }

        private void deliver() {
            if (!active) return;
            boolean first = last == null;
            List<QueryDocumentSnapshot> docs;
            List<DocumentChange> changes = new ArrayList<>();
            synchronized (db) { docs = run(); }
            Map<String, QueryDocumentSnapshot> now = new HashMap<>();
            for (QueryDocumentSnapshot d : docs) {
                now.put(d.getId(), d);
                QueryDocumentSnapshot before = first ? null : last.get(d.getId());
                if (before == null) changes.add(new DocumentChange(DocumentChange.Type.ADDED, d));
                else if (!before.getData().equals(d.getData())) changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, d));
            }
            if (!first) for (QueryDocumentSnapshot d : last.values())
                if (!now.containsKey(d.getId())) changes.add(new DocumentChange(DocumentChange.Type.REMOVED, d));
            last = now;
            if (first || !changes.isEmpty()) listener.onEvent(new QuerySnapshot(docs, changes), null);
        }

        @Override
        public void remove() {
            active = false;
            db.listeners.remove(this);
        }
    }
}
