// Stand-in for Firebase Auth's FirebaseUser: a type only, never instantiated here.
package com.google.firebase.auth;

public class FirebaseUser {
}
