/*
 * Common contract for factory dialogs: build and show from a Bundle.
 */
package au.com.velrevia.factory.dialog;

import android.app.Activity;
import android.os.Bundle;

public interface SSDialog {
    public void putData(Bundle bundle, Activity activity);
}
