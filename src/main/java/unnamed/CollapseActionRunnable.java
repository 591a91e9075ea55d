/*
 * Collapses the file list's search action view when run; the check first means an already
 * collapsed view is left alone.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMFileList;

public class CollapseActionRunnable implements Runnable {
    final IMFileList fileList;

    public CollapseActionRunnable(IMFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void run() {
        if(IMFileList.getSearchItem(this.fileList).isActionViewExpanded()) {
            IMFileList.getSearchItem(this.fileList).collapseActionView();
        }
    }
}
