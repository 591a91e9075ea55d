package unnamed;

import android.content.DialogInterface;

class AdClickListener implements android.content.DialogInterface.OnClickListener {
    final QuizHandler quiz;

    AdClickListener(QuizHandler quiz) {
        this.quiz = quiz;
    }

    /**
     * The decline button passes the quiz activity and an ad unit id to AdViewHelper.
     */
    public void onClick(DialogInterface dialog, int id) {
        new AdViewHelper().showInterstitial(quiz.quiz, "YOUR_QUIZ_AD_UNIT_ID");
    }
}
