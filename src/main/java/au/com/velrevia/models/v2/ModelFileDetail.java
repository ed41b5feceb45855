package au.com.velrevia.models.v2;

/**
 * One rendition of an attached file: its address and MIME type.
 */
public class ModelFileDetail {
    private String url;
    private String type;

    public String getUrl() {
        return url;
    }

    public String getType() {
        return type;
    }
}
