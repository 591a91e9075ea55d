package com.blogspot.renrelio.imtodayword;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * What the player service reports to its clients. The transaction codes are in
 * IIMPlayerCallbackStub.
 */
public interface IIMPlayerCallback extends IInterface {
	/** The position in milliseconds, each second while playing. */
	void onProgressChanged(int position) throws RemoteException;
	/** The duration in milliseconds, once playback starts. */
	void onDurationChanged(int duration) throws RemoteException;
	/** The queue moved on to the entry at this index. */
	void onTrackChanged(int index) throws RemoteException;
	/** Playback stopped, or the queue ended. */
	void onCompletion() throws RemoteException;
	/** The entry at this index could not be played. */
	void onError(int index) throws RemoteException;
}
