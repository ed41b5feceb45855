/*
 * Stand-in for PickerManager of droidninja:filepicker, which no registry here serves.
 * Holds the picker's settings from FilePickerBuilder and the paths selected so far.
 */
package droidninja.filepicker;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class PickerManager {

    private static final PickerManager sInstance = new PickerManager();

    int maxCount = Integer.MAX_VALUE;
    int theme;
    boolean showGifs;
    boolean enableVideoPicker;
    boolean enableDocSupport = true;
    // Titled groups of extensions (".pdf") that the document picker lists besides the default ones.
    final LinkedHashMap<String, String[]> fileTypes = new LinkedHashMap<>();
    final ArrayList<String> selectedPaths = new ArrayList<>();

    public static PickerManager getInstance() {
        return sInstance;
    }

    public void clearSelections() {
        selectedPaths.clear();
    }
}
