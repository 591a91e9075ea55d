package com.blogspot.renrelio.imtodayword;

import org.jboss.aerogear.android.core.Callback;

import unnamed.MainInitRunnable;

/**
 * Both outcomes are ignored; the object only holds the runnable that created it.
 */
public class IMMain$InitRunnable$1 implements Callback<Void> { 
	final MainInitRunnable this$1; 

	public IMMain$InitRunnable$1(MainInitRunnable runnable) {
		this$1 = runnable;
	}

	@Override
	public void onFailure(Exception e) { 
	} 

	@Override
	public void onSuccess(Void data) { 
	} 
}
