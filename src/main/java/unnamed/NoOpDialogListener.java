/*
 * Dialog click listener whose onClick ignores both the dialog and the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMContent;

public class NoOpDialogListener implements DialogInterface.OnClickListener {

	final IMContent content;


	public NoOpDialogListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		// Do nothing
	}
}
