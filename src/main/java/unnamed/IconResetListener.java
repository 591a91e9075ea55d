/*
 * Any button click runs the same steps: the action item's icon becomes R.drawable.action_advert,
 * IMContent.resetAction runs, and the activity finishes last.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMContent;
import com.blogspot.renrelio.imtodayword.R;

// 옵션메뉴의 아이콘을 재설정하고 화면을 종료한다.
public class IconResetListener implements DialogInterface.OnClickListener {
    final IMContent content;

    public IconResetListener(IMContent content) {
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IMContent.getActionItem(this.content).setIcon(R.drawable.action_advert);
        IMContent.resetAction(this.content);
        this.content.getActivity().finish();
    }
}
