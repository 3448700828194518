package com.rendara.tvservice.player;

import android.app.ListActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.rendara.tvservice.upnp.PlaybackController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the sample activities, grouped into folders by the "/" separated path in their labels.
 */
public class Support4Demos extends ListActivity implements Runnable {
    /**
     * TAG is declared but not read by anything in this class.
     */
    private static final String TAG = Support4Demos.class.getName();
    protected static final String EXTRA_PATH = "com.android.mediaPlayer.Path";
    // alphabetical order comparator
    private static final Comparator<Map<String, Object>> titleComparator = new TitleComparator();

    private volatile boolean ready;
    private Thread spinner;

    protected Intent createComponentIntent(String pkg, String component) {
        Intent i = new Intent();
        i.setClassName(pkg, component);
        return i;
    }


    /**
     * Returns one level of the label tree below parentPath: a leaf entry for each label exactly
     * one level deeper, and one folder entry per distinct next segment. An empty path means the
     * top level. E.g. with parentPath "Media", the labels "Media/Video" and "Media/Audio/Mp3" give
     * a leaf "Video" and a folder "Audio" that opens "Media/Audio".
     */
    protected List<Map<String, Object>> loadDemoEntries(String parentPath) {
        List<Map<String, Object>> demos = new ArrayList<Map<String, Object>>();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory("com.android.mediaPlayer_SAMPLE_CODE");

        PackageManager pm = getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(mainIntent, 0);

        // A null result from the package manager is treated as no matching activities.
        if (null == apps) {
            return demos;
        }

        String[] pathParts = null;
        String prefix;

        // Only a non-empty path gets a trailing "/" in its prefix, so "Media" does not also match
        // a label such as "MediaExtra".
        if (parentPath.equals("")) {
            prefix = parentPath;
        } else {
            pathParts = parentPath.split("/");
            prefix = parentPath + "/";
        }

        // the number of path parts is the depth of the path
        final int pathDepth =
                pathParts != null ? pathParts.length : 0;

        // the target level is the level we will process in this iteration
        final int targetLevel = pathDepth;

        // build a map for titles
        Map<String, Boolean> titles = new HashMap<String, Boolean>();

        // process each app.
        final int appsSize = apps.size();
        for (int i = 0; i < appsSize; ++i) {
            ResolveInfo info = apps.get(i);
            CharSequence temp = info.loadLabel(pm);
            // Falls back to the activity class name when the label is null.
            String title = temp != null ? temp.toString() : info.activityInfo.name;

            // if there is a start path, the title has to start with it to match
            if (prefix.length() != 0 && !title.startsWith(prefix)) {
                continue;
            }

            // break the title into folder/title
            String[] titleParts = title.split("/");
            // Counts the "/" separators, so a label without one is level 0.
            final int currentLevel = titleParts.length - 1;

            String t;

            // take the piece at the target level
            if (pathParts == null) {
                t = titleParts[0];
            } else {
                t = titleParts[pathParts.length];
            }

            // if there is no sub folder, the current level is 0...
            if (targetLevel == currentLevel) {
                addEntry(demos, t,
                        createComponentIntent(info.activityInfo.applicationInfo.packageName,
                                info.activityInfo.name));
            } else if (titles.get(t) == null) {
                // the folder has not been encountered at that level before, so add it
                String folder = parentPath.equals("") ? t : parentPath + "/" + t;
                // titles is keyed on the folder segment, so many labels under one folder still add
                // a single folder entry.
                addEntry(demos, t, createPathIntent(folder));
                titles.put(t, true);
            }
        }

        // sorts the demo titles alphabetically at each folder level
        Collections.sort(demos, titleComparator);

        return demos;
    }

    public void startSpinner() {
        // ready is cleared before the thread starts, so run() loops from its very first check.
        ready = false;
        spinner = new Thread(this);
        spinner.setPriority(Thread.MIN_PRIORITY);
        spinner.start();
    }

    /**
     * The keys "title" and "intent" are read by the adapter in onCreate, TitleComparator and
     * onListItemClick; renaming one breaks the others.
     */
    protected void addEntry(List<Map<String, Object>> data, String title, Intent intent) {
        Map<String, Object> temp = new HashMap<String, Object>();
        temp.put("title", title);
        temp.put("intent", intent);
        data.add(temp);
    }


    /**
     * Reopens this same activity one folder deeper, with the new path carried in EXTRA_PATH.
     */
    protected Intent createPathIntent(String path) {
        Intent i = new Intent();
        i.setClass(this, Support4Demos.class);
        i.putExtra(EXTRA_PATH, path);
        return i;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlaybackController.init(this);


        startSpinner();

        String path = getIntent().getStringExtra(EXTRA_PATH);

        // A missing extra means the top level, which is loaded as the empty path.
        if (path == null) {
            path = "";
        }

        setListAdapter(new SimpleAdapter(this, loadDemoEntries(path),
                android.R.layout.simple_list_item_1, new String[]{"title"},
                new int[]{android.R.id.text1}));

        getListView().setTextFilterEnabled(true);
        ready = true;
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        // Each row is a map built by addEntry, so the intent is read back under "intent".
        Map<String, Object> map = (Map<String, Object>) l.getItemAtPosition(position);
        Intent intent = (Intent) map.get("intent");
        startActivity(intent);
    }

    @Override
    public void run() {
        // spin until ready is set
        while (!ready) ;
    }
}
