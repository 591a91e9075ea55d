package com.blogspot.renrelio.imtodayword;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;

import unnamed.MainThreadObservable;
import unnamed.QuizQuestion;

/**
 * The application: state that the screens, the lists and the widgets share.
 */
public class IMApp extends Application {

	public static Context appContext;
	public static SharedPreferences preferences;
	/** Folder on external storage that holds the downloaded files. */
	public static String repoPath = "TodayWord";
	/** Name of the backup that settings writes and reads. */
	public static String dataName = "imtodayword-backup";
	/** Store build flag: false for the Play Store build. */
	public static boolean isTStore = false;
	public static ArrayList<QuizQuestion> quizQuestions = new ArrayList<QuizQuestion>();
	/** The one JSON converter; a "current" extra carries a WordItem as JSON. */
	public static Gson jsonConverter = new Gson();

	/** The word that the content pane shows (a WordItem or its JSON). */
	public static MainThreadObservable contentSubject;
	/** The word to open (a WordItem or its JSON). */
	public static MainThreadObservable currentWordSubject;
	/** A favourite to show in the content pane. */
	public static MainThreadObservable favoritesSubject;
	/** Asks the word list to read the feed again; kept pending until the list observes it. */
	public static MainThreadObservable wordRepository;
	public static boolean pendingRefresh = false;

	@Override
	public void onCreate() {
		super.onCreate();
		appContext = getApplicationContext();
		// Created here, on the main thread, so that every notification runs there.
		contentSubject = new MainThreadObservable();
		currentWordSubject = new MainThreadObservable();
		favoritesSubject = new MainThreadObservable();
		wordRepository = new MainThreadObservable();
		// The first start of the app reads the feed when the word list shows.
		pendingRefresh = true;
	}
}
