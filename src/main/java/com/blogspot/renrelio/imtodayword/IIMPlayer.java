package com.blogspot.renrelio.imtodayword;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * The player service's binder interface. The transaction codes are in IIMPlayerProxy.
 */
public interface IIMPlayer extends IInterface {
	/** Queues a file: the player plays path, and getCurrentWord returns word (the word as JSON). */
	void addToQueue(String path, String word) throws RemoteException;
	/** Takes the entry with this word out of the queue. */
	void removeFromQueue(String word) throws RemoteException;
	/** Clears the queue and drops the player. */
	void reset() throws RemoteException;
	/** Starts the queue when nothing is playing. */
	void play() throws RemoteException;
	void stop() throws RemoteException;
	/** Pauses or resumes the current file. */
	boolean togglePause() throws RemoteException;
	void seekTo(int position) throws RemoteException;
	/** True while a file is loaded and has not ended. */
	boolean isStarted() throws RemoteException;
	/** True while the loaded file is paused. */
	boolean isPaused() throws RemoteException;
	boolean isReady() throws RemoteException;
	void registerCallback(IIMPlayerCallback callback) throws RemoteException;
	void unregisterCallback(IIMPlayerCallback callback) throws RemoteException;
	/** Milliseconds. */
	int getDuration() throws RemoteException;
	/** Milliseconds. */
	int getPosition() throws RemoteException;
	/** The index of the current queue entry. */
	int getCurrentIndex() throws RemoteException;
	String getCurrentWord() throws RemoteException;
	/** Steps the speed up; returns the speed before the step. */
	float increaseSpeed() throws RemoteException;
	/** Steps the speed down; returns the speed before the step. */
	float decreaseSpeed() throws RemoteException;
}
