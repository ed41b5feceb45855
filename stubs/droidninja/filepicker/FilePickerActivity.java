/*
 * Stand-in for the picker screen of droidninja:filepicker, which no registry here serves.
 * Lists the photos or documents on external storage that match PickerManager's settings, lets the
 * user check up to the max count and returns their paths in "SELECTED_PHOTOS" or "SELECTED_DOCS".
 */
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {

    static final String EXTRA_TYPE = "droidninja.filepicker.TYPE";
    static final int TYPE_PHOTO = 1;
    static final int TYPE_DOC = 2;

    private static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    private static final String[] PHOTO_EXTENSIONS = {".jpg", ".jpeg", ".png"};
    private static final String[] GIF_EXTENSIONS = {".gif"};
    private static final String[] VIDEO_EXTENSIONS = {".mp4", ".3gp", ".webm", ".mkv"};
    private static final String[] DOC_EXTENSIONS = {".pdf", ".doc", ".docx", ".ppt", ".pptx", ".xls", ".xlsx", ".txt"};

    private final PickerManager mManager = PickerManager.getInstance();
    private final List<File> mFiles = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private int mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mManager.theme != 0) {
            setTheme(mManager.theme);
        }
        super.onCreate(savedInstanceState);
        mType = getIntent().getIntExtra(EXTRA_TYPE, TYPE_PHOTO);

        mListView = new ListView(this);
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onFileClicked(position);
            }
        });

        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putStringArrayListExtra(mType == TYPE_PHOTO ? KEY_SELECTED_PHOTOS : KEY_SELECTED_DOCS,
                        new ArrayList<>(mManager.selectedPaths));
                setResult(RESULT_OK, data);
                finish();
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(mListView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        layout.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);

        // Files are found by walking external storage on disk, unlike the library, which queries
        // MediaStore for its photos and documents and shows them in a grid or folder view.
        new ScanTask(extensions()).execute(Environment.getExternalStorageDirectory());
    }

    private List<String> extensions() {
        List<String> extensions = new ArrayList<>();
        if (mType == TYPE_PHOTO) {
            Collections.addAll(extensions, PHOTO_EXTENSIONS);
            if (mManager.showGifs) {
                Collections.addAll(extensions, GIF_EXTENSIONS);
            }
            if (mManager.enableVideoPicker) {
                Collections.addAll(extensions, VIDEO_EXTENSIONS);
            }
        } else {
            if (mManager.enableDocSupport) {
                Collections.addAll(extensions, DOC_EXTENSIONS);
            }
            for (String[] types : mManager.fileTypes.values()) {
                Collections.addAll(extensions, types);
            }
        }
        return extensions;
    }

    private void onFileClicked(int position) {
        String path = mFiles.get(position).getAbsolutePath();
        if (!mListView.isItemChecked(position)) {
            mManager.selectedPaths.remove(path);
        } else if (mManager.selectedPaths.size() >= mManager.maxCount) {
            mListView.setItemChecked(position, false);
            Toast.makeText(this, "You can select up to " + mManager.maxCount + " files", Toast.LENGTH_SHORT).show();
        } else if (!mManager.selectedPaths.contains(path)) {
            mManager.selectedPaths.add(path);
        }
    }

    private void showFiles(List<File> files) {
        mFiles.clear();
        mFiles.addAll(files);
        mAdapter.clear();
        for (File file : files) {
            mAdapter.add(file.getName());
        }
        for (int i = 0; i < files.size(); i++) {
            mListView.setItemChecked(i, mManager.selectedPaths.contains(files.get(i).getAbsolutePath()));
        }
    }

    /** Walks the folder tree, skipping hidden folders, and lists the newest matching files first. */
    private class ScanTask extends AsyncTask<File, Void, List<File>> {

        private final List<String> mExtensions;

        ScanTask(List<String> extensions) {
            mExtensions = extensions;
        }

        @Override
        protected List<File> doInBackground(File... roots) {
            List<File> found = new ArrayList<>();
            scan(roots[0], found);
            Collections.sort(found, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            return found;
        }

        private void scan(File folder, List<File> found) {
            File[] children = folder.listFiles();
            if (children == null) {
                return;
            }
            for (File child : children) {
                if (child.getName().startsWith(".")) {
                    continue;
                }
                if (child.isDirectory()) {
                    scan(child, found);
                } else if (matches(child.getName().toLowerCase())) {
                    found.add(child);
                }
            }
        }

        private boolean matches(String name) {
            for (String extension : mExtensions) {
                if (name.endsWith(extension.toLowerCase())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(List<File> files) {
            showFiles(files);
        }
    }
}
