/*
 * Handles the yes button of the share dialog by sharing the finished quiz's results.
 */
package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMQuiz;

class ShareYesListener implements android.content.DialogInterface.OnClickListener {
    final QuizHandler owner;

    ShareYesListener(QuizHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        // Reaches the quiz activity through the handler that built this listener.
        IMQuiz.shareResults(owner.quiz);
    }
}
