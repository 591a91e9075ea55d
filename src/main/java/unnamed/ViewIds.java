package unnamed;

/**
 * View ids used by the progress dialog.
 */
public final class ViewIds {
	public final static int progress_title = R.id.progress_title;
}
