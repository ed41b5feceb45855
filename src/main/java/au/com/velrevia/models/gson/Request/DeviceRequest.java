/*
 * Pairs a Data object with a SubRelationship in two public fields that callers assign directly.
 */
package au.com.velrevia.models.gson.Request;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubRelationship;

public class DeviceRequest
{
    public Data data;
    public SubRelationship relationships;
}
