// Stand-in for Firebase Storage's StorageReference: a type only, as the app just declares fields.
package com.google.firebase.storage;

public class StorageReference {
}
