package unnamed;

/**
 * Layout ids used by the progress dialog.
 */
public final class LayoutIds {
	public final static int progress = R.layout.progress;
}
