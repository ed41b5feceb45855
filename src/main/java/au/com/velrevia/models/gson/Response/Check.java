/*
 * Mutable holder of three strings, type, status and description, each set and read on its own with
 * no checks, so any field stays null until its setter runs.
 */
package au.com.velrevia.models.gson.Response;

/**
 * One badge row, built locally from a Badge response; never parsed.
 */
public class Check {
    private String type;
    private String status;
    private String description;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
