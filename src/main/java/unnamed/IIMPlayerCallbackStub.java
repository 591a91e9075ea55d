/*
 * Server-side binder base for the player callback: subclasses implement the IIMPlayerCallback
 * methods, and onTransact unpacks incoming parcels into calls on them. asInterface turns a
 * received IBinder into a callable IIMPlayerCallback, returning the local object when it lives in
 * this process or wrapping the binder in IIMPlayerCallbackProxy otherwise.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IIMPlayerCallback;

public abstract class IIMPlayerCallbackStub extends Binder implements IIMPlayerCallback {
	public IIMPlayerCallbackStub() {
		attachInterface(this, "com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
	}

	public static IIMPlayerCallback asInterface(IBinder obj) {
		IInterface iin;
		IIMPlayerCallback result;
		if (obj == null) {
			result = null;
		} else {
			iin = obj.queryLocalInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
			// queryLocalInterface returns the object itself only for an in-process binder
			// registered by attachInterface; any other binder needs the marshalling proxy.
			if (iin == null || !(iin instanceof IIMPlayerCallback)) {
				result = new IIMPlayerCallbackProxy(obj);
			} else {
				result = (IIMPlayerCallback) iin;
			}
		}
		return result;
	}

	@Override
	public IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		boolean _result = true;
		// Codes 1 to 5 map in order to progress, duration, track, completion and error. Each first
		// checks the interface token and reads at most one int. INTERFACE_TRANSACTION answers with
		// the descriptor, and unknown codes fall through to Binder's own handling.
		switch (code) {
			case 1:
				data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				onProgressChanged(data.readInt());
				reply.writeNoException();
				break;
			case 2:
				data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				onDurationChanged(data.readInt());
				reply.writeNoException();
				break;
			case 3:
				data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				onTrackChanged(data.readInt());
				reply.writeNoException();
				break;
			case 4:
				data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				onCompletion();
				reply.writeNoException();
				break;
			case 5:
				data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				onError(data.readInt());
				reply.writeNoException();
				break;
			case INTERFACE_TRANSACTION:
				reply.writeString("com.blogspot.renrelio.imtodayword.IIMPlayerCallback");
				break;
			default:
				_result = super.onTransact(code, data, reply, flags);
				break;
		}
		return _result;
	}
}
