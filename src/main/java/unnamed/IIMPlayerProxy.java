/*
 * Marshals each IIMPlayer call into a Parcel, sends it to the player binder and unpacks the reply.
 * Every method follows one pattern: obtain data and reply parcels, write the interface token,
 * write arguments, transact, call readException, read any result, and recycle both parcels in
 * finally even when the transaction throws. Booleans travel as ints, and any nonzero value reads
 * as true.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.blogspot.renrelio.imtodayword.IIMPlayer;
import com.blogspot.renrelio.imtodayword.IIMPlayerCallback;

/**
 * Binder client for IIMPlayer. Each call is a blocking transaction (flags 0) and returns only
 * after the remote side replies. The codes used here (addToQueue 1, removeFromQueue 2, reset 3,
 * play 4, stop 5, togglePause 6, seekTo 7, isStarted 8, isPaused 9, isReady 10, registerCallback 11,
 * unregisterCallback 12, getDuration 13, getPosition 14, getCurrentIndex 15, getCurrentWord 16,
 * increaseSpeed 17, decreaseSpeed 18) must match the service's onTransact numbering.
 */
class IIMPlayerProxy implements IIMPlayer {
	@Override
	public IBinder asBinder() {
		// Returns the remote binder rather than this object, so passing the proxy on hands over
		// the underlying player binder.
		return remote;
	}

	/**
	 * Binder of the player, set once in the constructor and the target of every transaction below.
	 */
	private IBinder remote;

	IIMPlayerProxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public void reset() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			// The interface token goes first in every request because a Binder stub's
			// enforceInterface reads and checks it before any argument.
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(3, _data, _reply, 0);
			// readException rethrows an exception the remote side wrote into the reply. The
			// finally block still recycles both parcels.
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void seekTo(int pos) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			// pos is sent as is; SeekBackListener clamps it to at least zero before calling.
			_data.writeInt(pos);
			this.remote.transact(7, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void registerCallback(IIMPlayerCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			IBinder iBinder;
			// A null callback is sent as a null binder. Otherwise its binder is written so the
			// service can call back into this process.
			if (callback != null) {
				iBinder = callback.asBinder();
			} else {
				iBinder = null;
			}
			// writeStrongBinder carries a reference to the callback's binder object, not a
			// snapshot of its state.
			_data.writeStrongBinder(iBinder);
			this.remote.transact(11, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void removeFromQueue(String word) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			// Unlike addToQueue, only the word string is sent here, with no path.
			_data.writeString(word);
			this.remote.transact(2, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void addToQueue(String path, String word) throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			_data.writeString(path);
			// The path is written before the word, and the service reads them in that order.
			_data.writeString(word);
			this.remote.transact(1, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void play() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			// Sends no arguments; PlayButtonListener calls this after reset and addToQueue.
			this.remote.transact(4, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void unregisterCallback(IIMPlayerCallback callback)
			throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			IBinder iBinder;
			// Mirrors registerCallback, so passing the same callback object sends the same binder
			// reference.
			if (callback != null) {
				iBinder = callback.asBinder();
			} else {
				iBinder = null;
			}
			_data.writeStrongBinder(iBinder);
			this.remote.transact(12, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public void stop() throws RemoteException {
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(5, _data, _reply, 0);
			_reply.readException();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
	}

	@Override
	public boolean togglePause() throws RemoteException {
		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(6, _data, _reply, 0);
			_reply.readException();
			// A reply int of 0 gives false and any other value gives true; PlayButtonListener
			// ignores this result.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isStarted() throws RemoteException {
		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(8, _data, _reply, 0);
			_reply.readException();
			// Same decoding as togglePause; the seek listeners and PlayButtonListener branch on
			// this value.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isPaused() throws RemoteException {
		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(9, _data, _reply, 0);
			_reply.readException();
			// PlayButtonListener reads this before togglePause to choose the icon.
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public boolean isReady() throws RemoteException {
		boolean _result = false;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(10, _data, _reply, 0);
			_reply.readException();
			_result = 0 != _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getDuration() throws RemoteException {
		int _result = 0;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(13, _data, _reply, 0);
			_reply.readException();
			// A plain int; PlayerHandler uses it as the seek bar maximum and SeekForwardListener
			// as its clamp bound.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getPosition() throws RemoteException {
		int _result = 0;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(14, _data, _reply, 0);
			_reply.readException();
			// The seek listeners add or subtract 5000 from this value to get their target.
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public int getCurrentIndex() throws RemoteException {
		int _result = 0;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(15, _data, _reply, 0);
			_reply.readException();
			_result = _reply.readInt();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public String getCurrentWord() throws RemoteException {
		String _result = null;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(16, _data, _reply, 0);
			_reply.readException();
			// PlayerHandler compares this string with the JSON form of its current item and parses
			// it back into a WordItem.
			_result = _reply.readString();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public float increaseSpeed() throws RemoteException {
		float _result = 0.0f;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(17, _data, _reply, 0);
			_reply.readException();
			// The 0.0f initial value is replaced by the reply float unless an exception propagates
			// first.
			_result = _reply.readFloat();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}

	@Override
	public float decreaseSpeed() throws RemoteException {
		float _result = 0.0f;
		Parcel _data = Parcel.obtain();
		Parcel _reply = Parcel.obtain();
		try {
			_data.writeInterfaceToken("com.blogspot.renrelio.imtodayword.IIMPlayer");
			this.remote.transact(18, _data, _reply, 0);
			_reply.readException();
			// PlaybackSpeedListener subtracts 0.1 from this float and floors the result at 0.5 for
			// its toast.
			_result = _reply.readFloat();
		} finally {
			_reply.recycle();
			_data.recycle();
		}
		return _result;
	}
}
