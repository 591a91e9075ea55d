/*
 * Dialog click listener that dismisses the clicked dialog, whatever button index it receives.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMContent;

public class DismissDialogListener implements DialogInterface.OnClickListener {

	final IMContent content;


	public DismissDialogListener (IMContent content) {
		this.content = content;
	}

	@Override
	public void onClick (DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
