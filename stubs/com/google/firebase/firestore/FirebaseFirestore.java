// Stand-in for Firebase Firestore (not served here): an in-memory document store, one per process.
// Writes apply at once (so later reads see them); their Tasks complete later on the main thread, and
// snapshot listeners of the written collections are told then, as the real client does.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseFirestore {
    private static final FirebaseFirestore INSTANCE = new FirebaseFirestore();

    /** collection path -> document id -> fields */
    private final Map<String, TreeMap<String, Map<String, Object>>> collections = new HashMap<>();
    final List<Query.Registration> listeners = new CopyOnWriteArrayList<>();

    public static FirebaseFirestore getInstance() { return INSTANCE; }
    public CollectionReference collection(String path) { return new CollectionReference(this, path); }
    public WriteBatch batch() { return new WriteBatch(this); }
    synchronized Map<String, Object> read(DocumentReference ref) { return documents(ref.collectionPath).get(ref.getId()); }

    synchronized TreeMap<String, Map<String, Object>> documents(String collectionPath) {
        TreeMap<String, Map<String, Object>> docs = collections.get(collectionPath);
        if (docs == null) collections.put(collectionPath, docs = new TreeMap<>());
        return docs;
    }

    /** Applies all writes or, when an update finds no document, none of them. */
    Task<Void> commit(List<WriteBatch.Write> writes) {
        Exception error = null;
        Set<String> touched = new HashSet<>();
        synchronized (this) {
            Map<DocumentReference, Map<String, Object>> staged = new LinkedHashMap<>();
            for (WriteBatch.Write w : writes) {
                Map<String, Object> old = staged.containsKey(w.ref) ? staged.get(w.ref) : read(w.ref);
                if (w.update && old == null) {
                    error = new FirebaseFirestoreException("NOT_FOUND: No document to update: " + w.ref.getPath());
                    break;
                }
                Map<String, Object> doc = w.data == null ? null : new HashMap<>(w.merge && old != null ? old : new HashMap<>());
                if (doc != null) {
                    for (Map.Entry<String, Object> e : w.data.entrySet()) {
                        Object value = e.getValue();
                        if (value instanceof FieldValue) {
                            List<Object> list = doc.get(e.getKey()) instanceof List ? new ArrayList<>((List<?>) doc.get(e.getKey())) : new ArrayList<>();
                            for (Object item : ((FieldValue) value).union) if (!list.contains(item)) list.add(item);
                            value = list;
                        }
                        doc.put(e.getKey(), value);
                    }
                }
                staged.put(w.ref, doc);
            }
            if (error == null) {
                for (Map.Entry<DocumentReference, Map<String, Object>> e : staged.entrySet()) {
                    DocumentReference ref = e.getKey();
                    if (e.getValue() == null) documents(ref.collectionPath).remove(ref.getId());
                    else documents(ref.collectionPath).put(ref.getId(), e.getValue());
                    touched.add(ref.collectionPath);
                }
            }
        }
        for (Query.Registration r : listeners) if (touched.contains(r.path())) r.post();
        final Exception failure = error;
        return Tasks.call(TaskExecutors.MAIN_THREAD, () -> {
            if (failure != null) throw failure;
            return null;
        });
    }

    /** Turns a value into what the store keeps: Long, Double, String, Boolean, List, Map (POJOs become maps). */
    static Object encode(Object v) {
        // Enums, dates and document references get no special case here: they fall through to the
        // getter reflection below and become maps. Firestore stores an enum as its name, a Date as
        // a timestamp and a DocumentReference as a reference.
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof FieldValue) return v;
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) return ((Number) v).longValue();
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Collection) {
            List<Object> list = new ArrayList<>();
            for (Object item : (Collection<?>) v) list.add(encode(item));
            return list;
        }
        if (v.getClass().isArray()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) list.add(encode(Array.get(v, i)));
            return list;
        }
        Map<String, Object> map = new LinkedHashMap<>();
        if (v instanceof Map) {
            // Non-string keys are turned into strings with String.valueOf here, while Firestore's
            // object mapping rejects maps whose keys are not strings.
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) map.put(String.valueOf(e.getKey()), encode(e.getValue()));
            return map;
        }
        try {
            // A POJO: public fields, then bean getters (a getter wins over a field of the same name), without @Exclude.
            for (Field f : v.getClass().getFields())
                if (!Modifier.isStatic(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) map.put(f.getName(), encode(f.get(v)));
            for (Method m : v.getClass().getMethods()) {
                String n = m.getName();
                int p = n.startsWith("get") ? 3 : n.startsWith("is") && m.getReturnType() == boolean.class ? 2 : 0;
                if (p > 0 && n.length() > p && m.getParameterTypes().length == 0 && m.getReturnType() != void.class
                        && !Modifier.isStatic(m.getModifiers()) && m.getDeclaringClass() != Object.class && !m.isAnnotationPresent(Exclude.class))
                    map.put(Character.toLowerCase(n.charAt(p)) + n.substring(p + 1), encode(m.invoke(v)));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Could not serialize " + v.getClass().getName(), e);
        }
        return map;
    }
}
