/*
 * Adds to ModelDatum's data entry a list of ModelTemplate items, which has a setter but no getter
 * here.
 */
package au.com.velrevia.models.v2.Request;

import au.com.velrevia.models.v2.ModelDatum;
import au.com.velrevia.models.v2.ModelTemplate;

import java.util.List;

public class RequestModelMessageUploadItem extends ModelDatum {
    private List<ModelTemplate> included;

    public void setIncluded(List<ModelTemplate> included) {
        this.included = included;
    }
}
