/*
 * Reuses ModelDatum unchanged under its own type name, adding no members.
 */
package au.com.velrevia.models.v2.Response;

import au.com.velrevia.models.v2.ModelDatum;

public class ResponseModelFeedbackUpload extends ModelDatum {
}
