/*
 * Shows a titleless dialog with the progress layout and a message. The constructor looks up the
 * transparent_progress_dialog style by name through ResourceUtils. The shorter show overloads fill
 * in defaults (not indeterminate, not cancelable, no cancel listener), and the full version
 * builds, shows and returns the dialog so the caller can dismiss it.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.widget.TextView;

public class TransparentProgressDialog extends Dialog{
    
    public TransparentProgressDialog(Context context) {
        super(context,
                ResourceUtils.getResourceId(context.getPackageName(), "styles", "transparent_progress_dialog"));
    }
    
    public static TransparentProgressDialog show(Context context, CharSequence message) {
        return show(context, message,false);
    }
    
    public static TransparentProgressDialog show(Context context, CharSequence message, boolean indeterminate) {
        return show(context, message, indeterminate, false, null);
    }

    public static TransparentProgressDialog show(Context context,
            CharSequence message, boolean indeterminate,
            boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        TransparentProgressDialog dialog = new TransparentProgressDialog(context);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // requestWindowFeature has to come before setContentView, because Android throws once
        // content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.progress);
        TextView textview = (TextView) dialog.findViewById(R.id.progress_title);
        textview.setText(message);
        dialog.show();
        return dialog;
    }
}
