// Stand-in for Firebase Firestore (not served here): the result of a query on the in-memory store.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class QuerySnapshot implements Iterable<QueryDocumentSnapshot> {
    private final List<QueryDocumentSnapshot> documents;
    private final List<DocumentChange> changes;

    QuerySnapshot(List<QueryDocumentSnapshot> documents, List<DocumentChange> changes) {
        this.documents = documents;
        this.changes = changes;
    }

    public List<DocumentSnapshot> getDocuments() { return new ArrayList<>(documents); }
    public List<DocumentChange> getDocumentChanges() { return changes; }
    /**
     * Pending writes always read false here. Firestore reports true while a snapshot holds local
     * writes the server has not confirmed.
     */
    public SnapshotMetadata getMetadata() { return new SnapshotMetadata(); }
    public int size() { return documents.size(); }
    public boolean isEmpty() { return documents.isEmpty(); }

    @Override
    public Iterator<QueryDocumentSnapshot> iterator() { return documents.iterator(); }
}
