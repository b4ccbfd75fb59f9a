// Small working replacement for the Firebase Realtime Database client, which no registry here
// serves and whose server can't be had. The database's tree is the JSON file that the system
// property "firebase.database" names; with none set the database is empty.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static final String FILE_PROPERTY = "firebase.database";
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(path);
    }
}
