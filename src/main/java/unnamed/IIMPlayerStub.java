/*
 * Receives player commands over Binder: a subclass implements the player methods, and onTransact
 * decodes each transaction code, reads the arguments from the Parcel, calls the matching method
 * and writes any result to the reply. asInterface turns an IBinder into the player interface,
 * giving back the local object when it is in the same process and a proxy otherwise. Each numbered
 * command checks the interface descriptor first, and unlisted codes go to Binder's default
 * handling.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IIMPlayer;

public abstract class IIMPlayerStub extends Binder implements IIMPlayer {
	public IIMPlayerStub() {
		// Registering this object under the descriptor lets queryLocalInterface find it when the
		// caller shares its process.
		attachInterface(this, "com.blogspot.renrelio.imtodayword.IIMPlayer");
	}
	
	public static com.blogspot.renrelio.imtodayword.IIMPlayer asInterface(
			android.os.IBinder obj) {
		if (obj == null) {
			return null;
		}
		IInterface iin = (IInterface) obj
				.queryLocalInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
		// A local object is returned directly so same-process calls skip parceling; otherwise
		// IIMPlayerProxy forwards calls through the binder.
		if (((iin != null) && (iin instanceof com.blogspot.renrelio.imtodayword.IIMPlayer))) {
			return ((com.blogspot.renrelio.imtodayword.IIMPlayer) iin);
		}
		return new IIMPlayerProxy(obj);
	}

	@Override
	public android.os.IBinder asBinder() {
		return this;
	}

	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
			throws RemoteException {
		// The codes 1 to 18 and the order of reads in each case form the wire format; the sending
		// side must use the same numbers and write arguments in the order they are read here.
		switch (code) {
		// Answers the framework's descriptor query with the interface name.
		case INTERFACE_TRANSACTION: {
			reply.writeString("com.blogspot.renrelio.imtodayword.IIMPlayer");
			return true;
		}
		case 1: {
			// enforceInterface throws SecurityException when the caller wrote a different
			// descriptor, so a mismatched client fails before any argument is read.
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			String _arg0;
			_arg0 = data.readString();
			String _arg1;
			_arg1 = data.readString();
			this.addToQueue(_arg0, _arg1);
			// writeNoException comes first in every reply so the caller can read the exception
			// header before any result.
			reply.writeNoException();
			return true;
		}
		case 2: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			String _arg0;
			_arg0 = data.readString();
			this.removeFromQueue(_arg0);
			reply.writeNoException();
			return true;
		}
		case 3: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.reset();
			reply.writeNoException();
			return true;
		}
		case 4: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.play();
			reply.writeNoException();
			return true;
		}
		case 5: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.stop();
			reply.writeNoException();
			return true;
		}
		case 6: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			boolean _result = this.togglePause();
			reply.writeNoException();
			// Booleans travel as ints, 1 for true and 0 for false.
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case 7: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			int _arg0;
			_arg0 = data.readInt();
			this.seekTo(_arg0);
			reply.writeNoException();
			return true;
		}
		case 8: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			boolean _result = this.isStarted();
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case 9: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			boolean _result = this.isPaused();
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case 10: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			boolean _result = this.isReady();
			reply.writeNoException();
			reply.writeInt(_result ? 1 : 0);
			return true;
		}
		case 11: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			// The callback binder is wrapped the same way asInterface wraps this one, so a
			// same-process callback is used directly.
			this.registerCallback(IIMPlayerCallbackStub
					.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case 12: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.unregisterCallback(IIMPlayerCallbackStub
					.asInterface(data.readStrongBinder()));
			reply.writeNoException();
			return true;
		}
		case 13: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			int _result = this.getDuration();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case 14: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			int _result = this.getPosition();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case 15: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			int _result = this.getCurrentIndex();
			reply.writeNoException();
			reply.writeInt(_result);
			return true;
		}
		case 16: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			String _result = this.getCurrentWord();
			reply.writeNoException();
			reply.writeString(_result);
			return true;
		}
		case 17: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			float _result = this.increaseSpeed();
			reply.writeNoException();
			reply.writeFloat(_result);
			return true;
		}
		case 18: {
			data.enforceInterface("com.blogspot.renrelio.imtodayword.IIMPlayer");
			float _result = this.decreaseSpeed();
			reply.writeNoException();
			reply.writeFloat(_result);
			return true;
		}
		}
		// Codes not handled above, including other framework codes, are left to Binder.
		return super.onTransact(code, data, reply, flags);
	}
}
