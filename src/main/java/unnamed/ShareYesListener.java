package unnamed;

import android.content.DialogInterface;

import com.blogspot.renrelio.imtodayword.IMQuiz;

import java.io.UnsupportedEncodingException;

class ShareYesListener implements android.content.DialogInterface.OnClickListener {
    final QuizHandler owner;

    ShareYesListener(QuizHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int id) {
        try {
            // An UnsupportedEncodingException is ignored, and the user gets no feedback.
            IMQuiz.shareResults(owner.quiz);
        } catch(UnsupportedEncodingException e) {
        }
    }
}
