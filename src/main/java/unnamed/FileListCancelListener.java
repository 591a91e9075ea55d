/*
 * Dialog button handler that hands any click to the file list's onDialogCancel, ignoring the
 * dialog and which button.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMFileList;

public class FileListCancelListener implements DialogInterface.OnClickListener {
    final IMFileList fileList;

    public FileListCancelListener(IMFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fileList.onDialogCancel();
    }
}
