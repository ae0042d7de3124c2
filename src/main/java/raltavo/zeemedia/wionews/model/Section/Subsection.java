package raltavo.zeemedia.wionews.model.Section;

/**
 * A child section of a Section; only its title is read.
 */
public class Subsection {

    private String title;

    public String getTitle() {
        return title;
    }
}
