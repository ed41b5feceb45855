/*
 * Wraps a single Data object in a public field with no accessors.
 */
package au.com.velrevia.models.gson.Request;

import au.com.velrevia.models.gson.Main.Data;

public class ForgotPasswordRequest
{
    public Data data;
}
