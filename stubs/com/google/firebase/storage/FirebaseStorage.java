// Replacement for Firebase Storage: objects are files under the folder named by -Dfirebase.storage.dir (default ${java.io.tmpdir}/firebase-storage).
package com.google.firebase.storage;

import java.io.File;

public class FirebaseStorage {
	private static final FirebaseStorage INSTANCE = new FirebaseStorage();

	private FirebaseStorage() {
	}

	public static FirebaseStorage getInstance() {
		return INSTANCE;
	}

	// 설정은 부를 때마다 읽는다
	public StorageReference getReference() {
		return new StorageReference(new File(System.getProperty("firebase.storage.dir",
				new File(System.getProperty("java.io.tmpdir"), "firebase-storage").getPath())));
	}
}
