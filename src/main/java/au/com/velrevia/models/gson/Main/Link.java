/*
 * Holds the five paging URLs of a response as strings; with getters only, the values come solely
 * from the parser.
 */
package au.com.velrevia.models.gson.Main;

/**
 * The document's paging "links". Any key may be absent.
 */
public class Link {
    private String self;
    private String first;
    private String prev;
    private String next;
    private String last;

    public String getSelf() {
        return self;
    }

    public String getFirst() {
        return first;
    }

    public String getPrev() {
        return prev;
    }

    public String getNext() {
        return next;
    }

    public String getLast() {
        return last;
    }
}
