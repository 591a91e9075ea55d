package unnamed;

/**
 * Told by CloudBackup when a restore has brought the data back.
 */
public interface CloudResultListener {
    void onResult(boolean result);
}
