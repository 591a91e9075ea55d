package com.blogspot.renrelio.imtodayword;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The player service's binder interface. The transaction codes are in IIMPlayerProxy.
 */
public interface IIMPlayer extends IInterface {
	/** Queues a file: the player plays path, and getCurrentPath returns json. */
	void play(String path, String json) throws RemoteException;
	/** Takes the file out of the queue. */
	void open(String path) throws RemoteException;
	/** Clears the queue and drops the player. */
	void pause() throws RemoteException;
	/** Starts the queue when nothing is playing. */
	void resume() throws RemoteException;
	void stop() throws RemoteException;
	/** Pauses or resumes the current file. */
	boolean isPlaying() throws RemoteException;
	void seek(int position) throws RemoteException;
	/** True while a file is loaded and has not ended. */
	boolean isPrepared() throws RemoteException;
	/** True while the loaded file is paused. */
	boolean isBuffering() throws RemoteException;
	boolean isReady() throws RemoteException;
	void registerCallback(IIMPlayerCallback callback) throws RemoteException;
	void unregisterCallback(IIMPlayerCallback callback) throws RemoteException;
	/** Milliseconds. */
	int getDuration() throws RemoteException;
	/** Milliseconds. */
	int getPosition() throws RemoteException;
	/** The index of the current queue entry. */
	int getState() throws RemoteException;
	String getCurrentPath() throws RemoteException;
	/** Steps the speed up; returns the speed before the step. */
	float increaseSpeed() throws RemoteException;
	/** Steps the speed down; returns the speed before the step. */
	float decreaseSpeed() throws RemoteException;
}
