// Stand-in for Firebase Auth: no sign-in service here, so nobody is ever signed in.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {

    public static FirebaseAuth getInstance() {
        return new FirebaseAuth();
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
