// Replacement for Firebase Storage's StorageReference: one object, kept as a file under the storage folder.
package com.google.firebase.storage;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class StorageReference {
	private final File mFile;

	StorageReference(File file) {
		mFile = file;
	}

	public StorageReference child(String path) {
		return new StorageReference(new File(mFile, path));
	}

	/**
	 * Unlike Firebase Storage, which uploads in the background, this stub writes the file on the
	 * calling thread, so the returned task has already finished when it is returned.
	 */
	public UploadTask putBytes(byte[] bytes) {
		try {
			mFile.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(mFile);
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			return new UploadTask(Tasks.forResult(new UploadTask.TaskSnapshot()));
		} catch (IOException e) {
			return new UploadTask(Tasks.<UploadTask.TaskSnapshot>forException(failure(StorageException.ERROR_UNKNOWN, e)));
		}
	}

	public FileDownloadTask getFile(File destination) {
		if (!mFile.isFile()) return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(notFound()));
		try {
			Files.copy(mFile.toPath(), destination.toPath(), StandardCopyOption.REPLACE_EXISTING);
			return new FileDownloadTask(Tasks.forResult(new FileDownloadTask.TaskSnapshot()));
		} catch (IOException e) {
			return new FileDownloadTask(Tasks.<FileDownloadTask.TaskSnapshot>forException(failure(StorageException.ERROR_UNKNOWN, e)));
		}
	}

	public Task<Void> delete() {
		if (!mFile.isFile()) return Tasks.forException(notFound());
		if (!mFile.delete()) return Tasks.forException(failure(StorageException.ERROR_UNKNOWN, new IOException("Cannot delete " + mFile)));
		return Tasks.forResult(null);
	}

	private StorageException notFound() {
		return new StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location: " + mFile, null);
	}

	private static StorageException failure(int code, IOException e) {
		return new StorageException(code, e.getMessage(), e);
	}
}
