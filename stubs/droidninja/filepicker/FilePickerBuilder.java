/*
 * Stand-in for FilePickerBuilder of droidninja:filepicker, which no registry here serves.
 * Only the calls SSChatActivity makes: the settings go to PickerManager, and pickPhoto/pickFile
 * start FilePickerActivity for request 233 (extra "SELECTED_PHOTOS") or 234 ("SELECTED_DOCS").
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {

    static final int REQUEST_CODE_PHOTO = 233;
    static final int REQUEST_CODE_DOC = 234;

    private static final FilePickerBuilder sInstance = new FilePickerBuilder();

    private final PickerManager mManager = PickerManager.getInstance();

    public static FilePickerBuilder getInstance() {
        return sInstance;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        mManager.theme = theme;
        return this;
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        mManager.maxCount = maxCount;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        mManager.enableVideoPicker = enable;
        return this;
    }

    public FilePickerBuilder showGifs(boolean show) {
        mManager.showGifs = show;
        return this;
    }

    /** This picker always shows one flat list of files, as with the folder view turned off. */
    public FilePickerBuilder showFolderView(boolean show) {
        return this;
    }

    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedPaths) {
        mManager.selectedPaths.clear();
        mManager.selectedPaths.addAll(selectedPaths);
        return this;
    }

    public FilePickerBuilder addFileSupport(String title, String[] extensions) {
        mManager.fileTypes.put(title, extensions);
        return this;
    }

    /** Whether the document picker also lists the common office and text documents. */
    public FilePickerBuilder enableDocSupport(boolean enable) {
        mManager.enableDocSupport = enable;
        return this;
    }

    public void pickPhoto(Activity context) {
        start(context, FilePickerActivity.TYPE_PHOTO, REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity context) {
        start(context, FilePickerActivity.TYPE_DOC, REQUEST_CODE_DOC);
    }

    private void start(Activity context, int type, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerActivity.EXTRA_TYPE, type);
        context.startActivityForResult(intent, requestCode);
    }
}
