// Stand-in for Firebase's FirebaseApp (com.google.firebase), which no registry here serves.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    /** Nothing to set up: the replacement database reads its tree from a local JSON file. */
    public static FirebaseApp initializeApp(Context context) {
        return new FirebaseApp();
    }
}
