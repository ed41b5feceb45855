/*
 * Holds a response's top-level "data" array as Data items; the list is null when the key is
 * absent.
 */
package au.com.velrevia.models.gson.Response;

import au.com.velrevia.models.gson.Main.Data;

import java.util.List;

/**
 * One page of portfolio attachments.
 */
public class Attachments {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }
}
