// Part of the small working replacement for the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import org.json.JSONObject;

public class DataSnapshot {
    final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /** A missing child reads as an empty snapshot, whose value is null. */
    public DataSnapshot child(String key) {
        return new DataSnapshot(value instanceof JSONObject ? ((JSONObject) value).opt(key) : null);
    }

    public <T> T getValue(Class<T> type) {
        // Casts the parsed JSON value as it is, so asking for Long on a small whole number throws
        // ClassCastException, where the real client converts it.
        return type.cast(value);
    }
}
