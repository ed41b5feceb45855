package au.com.velrevia.models.gson.Response;

/**
 * One JSON:API error object. "code" is a string there, so it is kept as one; description is only
 * set locally.
 */
public class Error {
    private String code;
    private String detail;
    private String description;

    public void setCode(int code) {
        this.code = String.valueOf(code);
    }

    public String getDetail() {
        return detail;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
