package app.navigation;

/**
 * Reaction values of a story: ZERO is no reaction, ONE the like, TWO to SIX the other reactions.
 */
public enum ReactionType {

    ZERO(0),
    ONE(1),
    TWO(2),
    THREE(3),
    FOUR(4),
    FIVE(5),
    SIX(6);

    ReactionType(int i) {
        value = i;
    }

    public int value;

    public int getValue() {
        return value;
    }
}
