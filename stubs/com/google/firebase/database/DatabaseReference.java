// Part of the small working replacement for the Firebase Realtime Database (see FirebaseDatabase).
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DatabaseReference {
    private final String path;

    DatabaseReference(String path) {
        this.path = path;
    }

    /**
     * Reads the node at this reference's path and hands it to the listener later on the main
     * thread, as the real client does. A file that can't be read or parsed ends in onCancelled.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        final String file = System.getProperty(FirebaseDatabase.FILE_PROPERTY);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Object node;
                try {
                    node = file == null ? null : new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
                } catch (Exception e) {
                    listener.onCancelled(new DatabaseError("Can't read database " + file + ": " + e.getMessage()));
                    return;
                }
                for (String key : path.split("/")) {
                    node = new DataSnapshot(node).child(key).value;
                }
                listener.onDataChange(new DataSnapshot(node));
            }
        });
        return listener;
    }
}
