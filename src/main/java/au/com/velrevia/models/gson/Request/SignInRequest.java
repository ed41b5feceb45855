/*
 * Carries a Meta object and a Data object as public fields assigned directly.
 */
package au.com.velrevia.models.gson.Request;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Meta;

public class SignInRequest
{
    public Meta meta;
    public Data data;
}
