/*
 * Service connection for the content screen. On connect, it stores the player interface, registers
 * the content's callback and then posts message 7 to the content handler. If registration throws
 * RemoteException, message 7 is not sent. On disconnect, it clears the stored player.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IMContent;

public class PlayerConnection implements ServiceConnection {
    final IMContent content;

    public PlayerConnection(IMContent content) {
        this.content = content;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        IMContent.setPlayer(this.content, IIMPlayerStub.asInterface(binder)); // 플레이어를 저장한다.
        try {
            IMContent.getPlayer(this.content).registerCallback(IMContent.getPlayerCallback(this.content)); // 콜백을 등록한다.
            IMContent.getHandler(this.content).sendEmptyMessage(7);
        } catch(RemoteException e) {
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        IMContent.setPlayer(this.content, null);
    }
}
