/*
 * Handles file list messages on the handler's thread. For what 2 with arg1 equal to 1, it toasts
 * arg2 followed by the download_complete text. For what 24, it deletes the temporary file whose
 * path is in obj. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.blogspot.renrelio.imtodayword.IMFileList;
import com.blogspot.renrelio.imtodayword.R;

public class FileListHandler extends Handler {
    final IMFileList fileList;

    public FileListHandler(IMFileList fileList) {
        this.fileList = fileList;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what){
            case 2:
                if(msg.arg1 == 1) {
                    AppUtil.showToast(this.fileList.getActivity(), msg.arg2 + this.fileList.getString(R.string.download_complete));
                }
                break;

            case 24:
                // obj must be a String path here, or the cast throws.
                String path = (String) msg.obj;
                AppUtil.deleteTempFile(path);
                break;
        }
    }
}
