// Stand-in for Firebase Auth's AuthResult: a type only, since sign-in never succeeds here.
package com.google.firebase.auth;

public interface AuthResult {
}
