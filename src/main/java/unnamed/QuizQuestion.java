package unnamed;

/**
 * One quiz question: the favourite's word, its three choice texts (one of them the word's own
 * definition, at answerIndex) and whether it was answered right.
 */
public class QuizQuestion {
	public int index;
	public String word;
	public StringBuffer[] options = new StringBuffer[3];
	public int answerIndex;
	public boolean answeredCorrectly;
}
