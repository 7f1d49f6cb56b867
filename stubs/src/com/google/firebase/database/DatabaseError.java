// Stand-in for Firebase's DatabaseError (firebase-database is not served here): the file or the node could not be read.
package com.google.firebase.database;

public class DatabaseError {
}
