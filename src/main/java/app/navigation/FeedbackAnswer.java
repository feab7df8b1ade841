/*
 * Feedback prompt outcomes, each paired with a fixed integer code returned by getValue.
 */
package app.navigation;

public enum FeedbackAnswer {

    ENJOYING(1),
    NOT_ENJOYING(2),
    OK_FOR_RATING(3),
    NO_FOR_RATING(4),
    NO_FEEDBACK(5),
    FEEDBACK_GIVEN(6);

    public int value;

    FeedbackAnswer(int i) {
        this.value=i;
    }

    public int getValue(){
        return value;
    }
}
