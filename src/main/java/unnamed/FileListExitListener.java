/*
 * Dialog button handler that finishes the activity hosting the file list, whichever button was
 * pressed, without dismissing the dialog itself.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMFileList;

public class FileListExitListener implements DialogInterface.OnClickListener {
    final IMFileList fileList;

    public FileListExitListener(IMFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.fileList.getActivity().finish();
    }
}
