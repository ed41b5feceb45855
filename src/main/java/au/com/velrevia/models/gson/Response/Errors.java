package au.com.velrevia.models.gson.Response;

import java.util.List;

/**
 * An error document: {"errors":[{"status", "code", "title", "detail"}]}.
 */
public class Errors {
    private List<Error> errors;

    public List<Error> getErrors() {
        return errors;
    }
}
