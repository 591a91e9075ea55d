package unnamed;

/**
 * Receives the text that a dialog or a purchase check ends with.
 */
public interface ResultCallback {
    void onResult(String result);
}
