/*
 * Declares no members and holds ModelData's list of templates and meta as is.
 */
package au.com.velrevia.models.v2.Response;

import au.com.velrevia.models.v2.ModelData;

public class ResponseModelMessages extends ModelData
{
}
