// Stand-in for the Firebase Realtime Database (firebase-database is not served here): the database is a local JSON file, its path
// the system property firebase.database.file, by default stubs/firebase.json.
package com.google.firebase.database;

public class FirebaseDatabase {

    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance() {
        return INSTANCE;
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(System.getProperty("firebase.database.file", "stubs/firebase.json"), path);
    }
}
