/*
 * A ModelDatum with nothing added: the same single data field and accessors.
 */
package au.com.velrevia.models.v2.Response;

import au.com.velrevia.models.v2.ModelDatum;

public class ResponseModelJobConversation extends ModelDatum {

}
