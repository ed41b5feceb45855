/*
 * Extends ModelDatum's single data entry with a ModelAttribute named screen, which, like data, is
 * null until set and returned as stored.
 */
package au.com.velrevia.models.v2.Response;

import au.com.velrevia.models.v2.ModelAttribute;
import au.com.velrevia.models.v2.ModelDatum;

public class ResponseModelNotification extends ModelDatum {
    private ModelAttribute screen;

    public ModelAttribute getScreen() {
        return screen;
    }

    public void setScreen(ModelAttribute screen) {
        this.screen = screen;
    }
}
