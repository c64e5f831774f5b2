// Replacement for Firebase Storage's StorageTask: a finished Task whose listeners run on the main thread.
package com.google.firebase.storage;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

/**
 * Unlike Firebase's StorageTask, this class is not itself a Task.
 */
public abstract class StorageTask<ResultT> {
	private final Task<ResultT> mTask;

	StorageTask(Task<ResultT> task) {
		mTask = task;
	}

	public StorageTask<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
		mTask.addOnSuccessListener(listener);
		return this;
	}

	public StorageTask<ResultT> addOnFailureListener(OnFailureListener listener) {
		mTask.addOnFailureListener(listener);
		return this;
	}
}
