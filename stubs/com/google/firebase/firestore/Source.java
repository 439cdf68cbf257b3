// Stand-in for Firebase Firestore (not served here): the in-memory store is its own cache.
package com.google.firebase.firestore;

public enum Source { CACHE }
