/*
 * Long-click handler that only shows a fixed toast on the content screen and copies nothing
 * itself.
 */
package unnamed;

import android.view.View;

import com.blogspot.renrelio.imtodayword.IMContent;

public class CopyDictionaryListener implements View.OnLongClickListener {
    final IMContent content;

    public CopyDictionaryListener(IMContent content) {
        this.content = content;
    }

    @Override
    public boolean onLongClick(View v) {
        AppUtil.showToast(this.content.getActivity(), "Copy to search dictionary");
        // Returning false reports the long press as not consumed.
        return false;
    }
}
