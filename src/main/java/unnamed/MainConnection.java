/*
 * Service connection for the main screen. On connect, it wraps the binder through
 * IIMPlayerStub.asInterface, stores it in IMMain and posts message 100. On disconnect, it clears
 * the stored player.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.blogspot.renrelio.imtodayword.IMMain;

public class MainConnection implements ServiceConnection {
	final IMMain main;
	public MainConnection(IMMain main){
		super();
		this.main = main;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		IMMain.setPlayer(this.main, IIMPlayerStub.asInterface(binder));
		// 플레이어가 연결되면 화면 초기화를 요청한다.
		IMMain.getHandler(this.main).sendEmptyMessage(100);
	}
	@Override
	public void onServiceDisconnected(ComponentName name) {
		IMMain.setPlayer(this.main, null);
	}
}
