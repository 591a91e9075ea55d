package unnamed;

/**
 * Told by CloudBackup when a restore has brought the data back.
 */
public interface CloudResultListener {
    void a(boolean result);
}
