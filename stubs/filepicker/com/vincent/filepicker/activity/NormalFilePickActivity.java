// Stand-in for the file picker library (com.vincent.filepicker), which no reachable registry
// serves: lists the files under external storage whose names end in one of the "Suffix"
// extensions, lets the user tick up to "MaxNumber" of them and returns them, as NormalFile, under
// "ResultPickFILE". Its views are built in code.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.vincent.filepicker.filter.entity.NormalFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class NormalFilePickActivity extends Activity {

    public static final String MAX_NUMBER = "MaxNumber";
    public static final String SUFFIX = "Suffix";
    public static final String RESULT_PICK_FILE = "ResultPickFILE";

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<NormalFile> picked = new ArrayList<>();
    private int maxNumber;
    private String[] suffixes;
    private TextView header;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxNumber = getIntent().getIntExtra(MAX_NUMBER, 1);
        suffixes = getIntent().getStringArrayExtra(SUFFIX);
        // This stub finds files by walking the whole external storage tree on the main thread and
        // matching only the name endings, unlike the library, which queries Android's MediaStore
        // for them.
        collect(Environment.getExternalStorageDirectory());
        Collections.sort(paths);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        header = new TextView(this);
        header.setPadding(24, 24, 24, 24);
        header.setTextSize(18);
        root.addView(header);
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        List<String> names = new ArrayList<>();
        for (String path : paths) {
            names.add(new File(path).getName() + "\n" + new File(path).getParent());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        TextView empty = new TextView(this);
        empty.setText("No files found");
        empty.setPadding(24, 24, 24, 24);
        root.addView(empty);
        list.setEmptyView(empty);
        Button done = new Button(this);
        done.setText("Done");
        root.addView(done);
        setContentView(root);
        showCount();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (list.isItemChecked(position) && list.getCheckedItemCount() > maxNumber) {
                    list.setItemChecked(position, false);
                    Toast.makeText(NormalFilePickActivity.this, "You can choose up to " + maxNumber + " files", Toast.LENGTH_SHORT).show();
                }
                picked.clear();
                for (int i = 0; i < paths.size(); i++) {
                    if (list.isItemChecked(i)) {
                        picked.add(new NormalFile(paths.get(i)));
                    }
                }
                showCount();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(RESULT_PICK_FILE, picked));
                finish();
            }
        });
    }

    private void showCount() {
        header.setText("Choose File (" + picked.size() + "/" + maxNumber + ")");
    }

    /** Adds every file below dir whose name ends in one of the suffixes; hidden folders are skipped. */
    private void collect(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName().toLowerCase(Locale.ROOT);
            if (child.isDirectory()) {
                if (!name.startsWith(".")) {
                    collect(child);
                }
            } else {
                for (String suffix : suffixes) {
                    if (name.endsWith("." + suffix.toLowerCase(Locale.ROOT))) {
                        paths.add(child.getAbsolutePath());
                        break;
                    }
                }
            }
        }
    }
}
