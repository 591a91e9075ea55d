/*
 * Each callback method marshals its one int, or nothing for onCompletion, into a Parcel and sends
 * it to the remote binder under its fixed code.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IIMPlayerCallback;

/**
 * Binder client for IIMPlayerCallback. The codes 1 to 5 match IIMPlayerCallbackStub's onTransact.
 */
class IIMPlayerCallbackProxy implements IIMPlayerCallback {
	private IBinder remote;

	IIMPlayerCallbackProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/**
	 * Flag 0 makes transact a blocking two-way call; readException rethrows any exception the
	 * remote side wrote, and both parcels go back to the pool even when the call throws.
	 */
	private void send(int code, boolean hasValue, int value) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The token must match the descriptor the receiving side checks.
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
			if (hasValue) {
				_data.writeInt(value);
			}
			this.remote.transact(code, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void onProgressChanged(int position) throws RemoteException {
		send(1, true, position);
	}

	@Override
	public void onDurationChanged(int duration) throws RemoteException {
		send(2, true, duration);
	}

	@Override
	public void onTrackChanged(int index) throws RemoteException {
		send(3, true, index);
	}

	@Override
	public void onCompletion() throws RemoteException {
		send(4, false, 0);
	}

	@Override
	public void onError(int index) throws RemoteException {
		send(5, true, index);
	}
}
