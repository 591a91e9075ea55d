/*
 * Moves the quiz to its next question after an answer. It clears the option tints, advances the
 * index, and either ends the quiz or fills the views for the new question. At the end it stops the
 * chronometer, stores the elapsed time, plays a sound and shows a perfect-score message only when
 * every answer was correct, and asks the quiz handler to offer sharing.
 */
package unnamed;

import android.media.AudioManager;
import android.os.SystemClock;

import com.blogspot.renrelio.imtodayword.IMApp;
import com.blogspot.renrelio.imtodayword.IMQuiz;

public class QuizAdvancer implements Runnable {
    final IMQuiz quiz;
    public void run () {
        // Removes any color filter from the three option backgrounds before the next question is
        // shown.
        IMQuiz.getOptionA(quiz).getBackground().clearColorFilter();
        IMQuiz.getOptionB(quiz).getBackground().clearColorFilter();
        IMQuiz.getOptionC(quiz).getBackground().clearColorFilter();
        IMQuiz.advanceQuestion(quiz);
        // The quiz ends once the advanced index reaches the question count.
        if (IMQuiz.getCurrentIndex(quiz) >= IMApp.quizQuestions.size()) {
            IMQuiz.getTimer(quiz).stop();
            // Measured from the base ChronometerStarter set; seconds follow, so 45300 ms becomes a
            // duration of 45.3.
            IMQuiz.setElapsedMillis(quiz, SystemClock.elapsedRealtime() - IMQuiz.getTimer(quiz).getBase());
            IMQuiz.setDuration(quiz, IMQuiz.getElapsedMillis(quiz) / 1000F);
            // A perfect score means the correct count reached the number of questions.
            if (IMQuiz.getCorrectCount(quiz) >= IMApp.quizQuestions.size()) {
                // The sound plays at a fifth of the music stream's current fraction, so 10 of 15
                // gives about 0.133.
                float volume = (float)IMQuiz.getAudioManager(quiz).getStreamVolume(AudioManager.STREAM_MUSIC) / IMQuiz.getAudioManager(quiz).getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.2F;
                IMQuiz.getSoundPool(quiz).play(IMQuiz.getSoundOther(quiz), volume, volume, 0, 0, 1.0F);
                AppUtil.showMessage(quiz, "Congratulations !\nPerfect !");
            }
            else {
                AppUtil.showMessage(quiz, "Good job ~\nQuiz has ended..");
            }
            // Message 102 makes QuizHandler ask whether to share the score.
            IMQuiz.getHandler(quiz).sendEmptyMessage(102);
        } else {
            // Shown one-based, so index 2 of 5 questions reads "3/5".
            IMQuiz.getProgressView(quiz).setText((IMQuiz.getCurrentIndex(quiz) + 1) + "/" + IMApp.quizQuestions.size());
            QuizQuestion question = IMApp.quizQuestions.get(IMQuiz.getCurrentIndex(quiz));
            IMQuiz.getQuestionView(quiz).setText(question.word);
            IMQuiz.getOptionA(quiz).setText(question.options[0].toString().trim());
            IMQuiz.getOptionB(quiz).setText(question.options[1].toString().trim());
            IMQuiz.getOptionC(quiz).setText(question.options[2].toString().trim());
            // Options are enabled again for the new question.
            IMQuiz.getOptionA(quiz).setEnabled(true);
            IMQuiz.getOptionB(quiz).setEnabled(true);
            IMQuiz.getOptionC(quiz).setEnabled(true);
        }
    }

    public QuizAdvancer (IMQuiz quiz) {
        this.quiz = quiz;
    }
}
