/*
 * Dialog button handler that deletes every checked entry of the file list. It first scans the
 * adapter, deleting each checked item's local file if it exists and collecting the item. It then
 * deletes each collected item's row from TodayWordDb by url and closes the database. Finally it
 * resets the saved list position, shows a count toast and refreshes the list.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMFileList;
import com.blogspot.renrelio.imtodayword.R;

import java.io.File;
import java.util.ArrayList;

public class DeleteFilesListener implements DialogInterface.OnClickListener {
    final IMFileList fileList;

    public DeleteFilesListener(IMFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArrayList<WordItem> list = new ArrayList<WordItem>();
        int fileCount = 0;
        for(int i = 0; i < IMFileList.getCursorAdapter(this.fileList).getCount(); i++) {
            WordItem item = IMFileList.getCursorAdapter(this.fileList).getCheckedItem(i);
            // Positions whose getCheckedItem result is null are skipped and neither deleted nor
            // counted.
            if(item != null) {
                String path = AppUtil.getLocalPath(item.url);
                File file = new File(path);
                if(file.exists()) {
                    file.delete();
                }
                list.add(item);
            }
        }

        TodayWordDb db = new TodayWordDb(this.fileList.getActivity());
        for(WordItem item : list) {
            db.deleteWord(item);
        }
        db.close();

        // The count is the rows deleted, each once, whether or not it had a file.
        fileCount += list.size();
        // Any deletion resets the stored list position to the top before the list refreshes.
        if(fileCount > 0) {
            IMFileList.setListPosition(0);
        }
        AppUtil.showToast(this.fileList.getActivity(), fileCount + this.fileList.getString(R.string.delete_files));
        this.fileList.refreshList();

        dialog.dismiss();
    }
}
