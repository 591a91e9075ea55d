/*
 * Builds the quiz in the background from the saved favorites, one question per stored title, in a
 * shared list on IMApp. It posts the progress text, shuffles the questions and their choices with
 * one seeded Random, then waits until every question's three choices are counted. With no
 * favorites, the list is empty and the wait ends at once.
 */
package unnamed;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMQuiz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class QuizLoader implements Runnable {
    final IMQuiz quiz;
    public void run() {
        // Replaces the shared list, so a rerun starts from an empty quiz.
        IMApp.quizQuestions = new ArrayList<QuizQuestion>();
        FavoritesDb db = new FavoritesDb(quiz);
        if (db.loadAll()) {
            for(int i = 0; i < db.count(); i++) {
                // moveNext is called before each readItem, once per counted row.
                db.moveNext();
                QuizQuestion q = new QuizQuestion();
                // Keeps the question's position in favorites order, which survives the shuffle
                // below.
                q.index = i;
                q.word = db.readItem().title;
                IMApp.quizQuestions.add(q);
            }
        }

        db.close();
        // Posted to the quiz handler because it changes a view.
        IMQuiz.getHandler(quiz).post(new ProgressTextUpdater(this));
        Random random = new Random();
        // Seeded from the clock, and the same generator orders both questions and choices.
        random.setSeed(System.currentTimeMillis());
        Collections.shuffle(IMApp.quizQuestions, random);
        IMQuiz.shuffleChoices(quiz, random);
        // Keeps this worker alive, polling every 500 ms, until every choice (three a question) has
        // been counted or the thread is interrupted.
        while(IMQuiz.getPendingCount(quiz) < 3 * IMApp.quizQuestions.size()) {
            try {
                Thread.sleep(500L);
            }
            catch(InterruptedException ie) {
                // An interrupt ends the wait early, even if choices are still missing.
                break;
            }
        }
    }

    public QuizLoader (IMQuiz quiz) {
        this.quiz = quiz;
    }
}
