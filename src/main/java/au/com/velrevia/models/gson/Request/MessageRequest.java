/*
 * Wraps one Data object in a public field that can also be assigned through setData.
 */
package au.com.velrevia.models.gson.Request;

import au.com.velrevia.models.gson.Main.Data;

public class MessageRequest
{
    public Data data;

    public void setData(Data data)
    {
        this.data = data;
    }
}
