/* Stand-in for the cloud storage behind CloudBackup: a folder on this machine. See the class comment. */
package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Stand-in for the cloud storage service behind CloudBackup (the app's folder in the user's cloud
 * drive, opened with the app's key): a folder on this machine. The system property
 * "imtodayword.cloud" names it, by default "imtodayword-cloud" under java.io.tmpdir; each app key
 * gets a folder in it, holding the uploaded files by name. It asks for no sign-in.
 */
public final class CloudStorage {
	private final File root;

	public CloudStorage(String appKey) {
		String base = System.getProperty("imtodayword.cloud",
				new File(System.getProperty("java.io.tmpdir"), "imtodayword-cloud").getPath());
		root = new File(base, appKey);
	}

	/** Copies the file into the storage under its name, replacing what was there. */
	public void upload(File file) throws IOException {
		root.mkdirs();
		Files.copy(file.toPath(), new File(root, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Copies the stored file of the same name over the file; false when the storage has none. */
	public boolean download(File file) throws IOException {
		File stored = new File(root, file.getName());
		if (!stored.isFile()) {
			return false;
		}
		Files.copy(stored.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return true;
	}
}
