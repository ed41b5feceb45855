/*
 * Declares no members and behaves exactly as ModelDatum with one data entry.
 */
package au.com.velrevia.models.v2.Response;

import au.com.velrevia.models.v2.ModelDatum;

public class ResponseModelMessage extends ModelDatum {
}
