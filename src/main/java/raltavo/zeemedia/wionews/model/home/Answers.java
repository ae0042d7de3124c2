package raltavo.zeemedia.wionews.model.home;

import java.io.Serializable;

/**
 * One answer choice of a poll. Serializable because a story item can carry its poll's answers.
 */
public class Answers implements Serializable {

    private String text;

    public String getText() {
        return text;
    }
}
