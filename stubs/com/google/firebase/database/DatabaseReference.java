// Stand-in for Firebase Realtime Database's DatabaseReference: points at nothing.
package com.google.firebase.database;

public class DatabaseReference {

    DatabaseReference() {
    }
}
