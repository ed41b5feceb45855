/*
 * Contract for request models that fill themselves from an Android Bundle.
 */
package au.com.velrevia.factory.request;

import android.os.Bundle;

public interface SSRequest {

    void putData(Bundle bundle);
}
