/*
 * Button listener that only dismisses its dialog, whichever button was pressed; nothing is stored
 * or deleted.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMSetup;

/**
 * The clean dialog's "no": only closes the dialog.
 */
public class DialogDismissListener implements DialogInterface.OnClickListener {

    final IMSetup setup;

    public DialogDismissListener(IMSetup setup) {
        this.setup = setup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
