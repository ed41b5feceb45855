/*
 * Builds a login payload of type "user_sessions" whose attributes carry the email and password
 * read from the bundle, and keeps it in the data field.
 */
package au.com.velrevia.factory.request;

import android.os.Bundle;

import au.com.velrevia.models.gson.Main.Data;
import au.com.velrevia.models.gson.Main.Sub.SubAttribute;

public class SSLoginRequest implements SSRequest{

    private Data data;

    @Override
    public void putData(Bundle bundle) {
        Data loginRequest = new Data();
        loginRequest.setType("user_sessions");

        SubAttribute attr = new SubAttribute();
        // The bundle's "username" entry becomes the email attribute; a missing key gives null from
        // Bundle.getString.
        attr.setEmail(bundle.getString("username"));
        attr.setPassword(bundle.getString("password"));
        loginRequest.setAttributes(attr);

        this.data = loginRequest;
    }
}
