// Stand-in for Firebase Auth's AuthResult: the result type of a sign-in Task.
package com.google.firebase.auth;

public interface AuthResult {
}
