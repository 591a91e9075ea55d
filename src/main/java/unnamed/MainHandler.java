/*
 * Builds the main screen when message 100 arrives after the player service connects. It creates
 * the tab adapter and forwards the launching intent's refresh, current and content extras to
 * IMApp's shared state. It then publishes the player's current word, adds the file and favorites
 * tabs, and fills the action bar's list navigation from the menu string and icon arrays. Each
 * extra is removed once used, so a repeated message 100 does not apply it again.
 */
package unnamed;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.v7.app.ActionBar;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMFavoList;
import com.blogspot.renrelio.imtodayword.IMFileList;
import com.blogspot.renrelio.imtodayword.IMMain;
import com.blogspot.renrelio.imtodayword.R;

public class MainHandler extends Handler {
    final IMMain main;

    public MainHandler(IMMain main) {
        this.main = main;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 100:
                IMMain.setPagerAdapter(this.main, new FragmentTabAdapter(this.main, this.main, IMMain.getViewPager(this.main)));

                Bundle args = new Bundle();
                Intent intent = this.main.getIntent();
                // A refresh requested by either the IMApp.pendingRefresh flag or the intent extra
                // is consumed here: both are cleared, the repository is notified, and the file
                // list tab gets refresh=true in its args.
                if(IMApp.pendingRefresh || intent.getBooleanExtra("refresh", false)) {
                    args.putBoolean("refresh", true);
                    intent.removeExtra("refresh");
                    IMApp.pendingRefresh = false;
                    IMApp.wordRepository.notifyChanged();
                }

                // 인텐트로 전달된 현재 주소를 저장한다.
                String current = intent.getStringExtra("current");
                if(current != null) {
                    IMApp.currentWordSubject.postStringChange(current);
                    intent.removeExtra("current");
                }

                String content = intent.getStringExtra("content");

                if(content != null) {
                    IMApp.contentSubject.postStringChange(content);
                    intent.removeExtra("content");
                }

                // 플레이어에 현재 파일이 있으면 그 경로를 저장한다.
                try {
                    // This runs after the current extra, so a started player's word replaces the
                    // address from the intent; a RemoteException skips publishing.
                    if(IMMain.getPlayer(this.main).isStarted()) {
                        String word = IMMain.getPlayer(this.main).getCurrentWord();
                        IMApp.currentWordSubject.postStringChange(word);
                    }
                } catch(RemoteException e) {
                }

                // Tab order is file list first, favorites second; only the file list receives
                // args.
                IMMain.getPagerAdapter(this.main).addTab(IMFileList.class, args);
                IMMain.getPagerAdapter(this.main).addTab(IMFavoList.class, null);

                // 메뉴 리스트에 아이콘과 이름을 넣는다.
                IMMain.setMenuAdapter(this.main, new ItemListAdapter(this.main, this.main.getSupportActionBar().getThemedContext(), R.layout.item_menu));
                String[] menus = this.main.getResources().getStringArray(R.array.main_menu_array);
                TypedArray icons = this.main.getResources().obtainTypedArray(R.array.main_icon_array);

                // pos pairs each menu string with the icon at the same index, so menu 0 gets icon
                // 0 and the two arrays must stay in the same order.
                int pos = 0;
                for(String str : menus) {
                    ListItem item = new ListItem(this.main, str, icons.getDrawable(pos++));
                    IMMain.getMenuAdapter(this.main).add(item);
                }
                // The TypedArray is recycled after all icons are read and must not be used
                // afterwards.
                icons.recycle();

                IMMain.getActionBar(this.main).setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
                // The menu adapter supplies the dropdown entries, and the pager adapter receives
                // the navigation selections.
                IMMain.getActionBar(this.main).setListNavigationCallbacks(IMMain.getMenuAdapter(this.main), IMMain.getPagerAdapter(this.main));
                IMMain.getActionBar(this.main).setDisplayShowTitleEnabled(false);
                IMMain.getActionBar(this.main).setDisplayHomeAsUpEnabled(true);
                IMMain.getActionBar(this.main).setHomeButtonEnabled(true);
                break;
        }

        // super runs for every message, including 100.
        super.handleMessage(msg);
    }
}
