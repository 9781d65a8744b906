// Stand-in for com.gun0912.tedpicker.ImagePickerActivity (TedPicker library), written from this app's
// calls; not the library's code. A device stand-in: instead of a camera/gallery it lists the image
// files in the app's pictures folder (getExternalFilesDir(DIRECTORY_PICTURES)), lets the user tick
// between the config's min and limit, and on Done returns RESULT_OK with "image_uris" (ArrayList<Uri>
// of file Uris). Uris passed in the "image_uris" extra start ticked.
package com.gun0912.tedpicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class ImagePickerActivity extends Activity {

    public static final String EXTRA_IMAGE_URIS = "image_uris";

    private static Config config = new Config();

    private final List<Uri> uris = new ArrayList<>();
    private ListView listView;

    public static void setConfig(Config newConfig) {
        config = newConfig != null ? newConfig : new Config();
    }

    public static Config getConfig() {
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        List<String> names = new ArrayList<>();
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File[] files = dir != null ? dir.listFiles() : null;
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && isImage(file.getName())) {
                    uris.add(Uri.fromFile(file));
                    names.add(file.getName());
                }
            }
        }
        ArrayList<Uri> picked = getIntent().getParcelableArrayListExtra(EXTRA_IMAGE_URIS);
        if (picked != null) {
            for (Uri uri : picked) {
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                    names.add(uri.getLastPathSegment());
                }
            }
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        TextView header = new TextView(this);
        header.setPadding(24, 24, 24, 24);
        header.setText(uris.isEmpty() ? "No images found in " + dir
                : "Select " + config.getSelectionMin() + " to " + config.getSelectionLimit() + " images");
        root.addView(header);

        listView = new ListView(this);
        listView.setId(android.R.id.list);
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // Rows show only each file's name as text next to a tick box, unlike TedPicker, which
        // shows thumbnails of the images to pick from.
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        if (picked != null) {
            for (int i = 0; i < uris.size(); i++) {
                if (picked.contains(uris.get(i))) {
                    listView.setItemChecked(i, true);
                }
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listView.isItemChecked(position) && checkedUris().size() > config.getSelectionLimit()) {
                    listView.setItemChecked(position, false);
                    Toast.makeText(ImagePickerActivity.this, "You can select up to " + config.getSelectionLimit() + " images", Toast.LENGTH_SHORT).show();
                }
            }
        });

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Uri> selected = checkedUris();
                if (selected.size() < config.getSelectionMin()) {
                    Toast.makeText(ImagePickerActivity.this, "Select at least " + config.getSelectionMin() + " images", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent result = new Intent();
                result.putParcelableArrayListExtra(EXTRA_IMAGE_URIS, selected);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        root.addView(done);

        setContentView(root);
    }

    private ArrayList<Uri> checkedUris() {
        ArrayList<Uri> selected = new ArrayList<>();
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < uris.size(); i++) {
            if (checked.get(i)) {
                selected.add(uris.get(i));
            }
        }
        return selected;
    }

    private static boolean isImage(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")
                || lower.endsWith(".gif") || lower.endsWith(".webp") || lower.endsWith(".bmp");
    }
}
