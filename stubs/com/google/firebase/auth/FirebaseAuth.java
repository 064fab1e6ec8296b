// Stand-in for Firebase Auth: no sign-in service here, so nobody is ever signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    private static FirebaseAuth instance;

    private FirebaseAuth() {
    }

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    /** Always null: no user is ever signed in. */
    public FirebaseUser getCurrentUser() {
        return null;
    }

    /** An already failed task, since there is no service to sign in with. */
    public Task<AuthResult> signInAnonymously() {
        return Tasks.forException(new Exception("no sign-in service here"));
    }
}
