/*
 * Browses external storage as a one-column list and starts playback when an audio file is tapped.
 * onCreateView binds the views, shows the root list (only the external storage entry), then
 * installs the tap handler. Tapping a directory moves depth up or down and calls showFolder, which
 * rebuilds entries and the adapter. When a listing holds an mp3 path, two background tasks get
 * that same entries list: SongScanTask reads metadata into songs, where a tapped track's index is
 * looked up, and ArtworkTask sets each entry's embedded picture and redraws its row. The depth
 * counter is shared state, and showFolder falls back to the root list when it is zero.
 */
package com.talsafen.phone.galaxy.s1O.plus.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talsafen.phone.galaxy.s1O.plus.R;
import com.talsafen.phone.galaxy.s1O.plus.adapter.FolderAdapter;
import com.talsafen.phone.galaxy.s1O.plus.activity.ActivityMain;
import com.talsafen.phone.galaxy.s1O.plus.data.MediaRepository;
import com.talsafen.phone.galaxy.s1O.plus.common.MyApplication;
import com.talsafen.phone.galaxy.s1O.plus.common.RecyclerTouchListener;
import com.talsafen.phone.galaxy.s1O.plus.helpers.CommonUtils;
import com.talsafen.phone.galaxy.s1O.plus.model.Artwork;
import com.talsafen.phone.galaxy.s1O.plus.model.Song;
import com.talsafen.phone.galaxy.s1O.plus.service.MyService;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class FrmFolder extends Fragment {
    /**
     * Last artwork task started; showFolder cancels it before starting the next, and its loop
     * stops once isCancelled turns true.
     */
    private ArtworkTask artworkTask;
    /**
     * Absolute path of the external storage root, read once when the class loads; the root list
     * shows it only if it exists.
     */
    public static final String externalStorageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
    /**
     * Last scan task started; showFolder cancels it before starting the next, so only a scan that
     * was not cancelled reaches onPostExecute and sets songs.
     */
    private SongScanTask songTask;
    @BindView(R.id.cRecyclerView)
    RecyclerView lvFolder;
    private FolderAdapter adapter;
    /**
     * Handed to MyApplication as the play list on a tap, so the position extra sent to the service
     * is an index into this list.
     */
    private ArrayList<Song> songs;
    /**
     * List behind the current adapter; showFolder assigns a new list each time, so a task still
     * running keeps working on the list it was given.
     */
    private ArrayList<Artwork> entries;
    private boolean ready = true;
    /**
     * Folder levels below the root list, with 0 meaning the root list. Example: tapping the
     * storage entry at 0 gives 1; tapping position 0 in that folder brings it back to 0, and
     * showFolder then shows the root list.
     */
    private int depth = 0;
    private ActivityMain activity;

    /**
     * Installed once in onCreateView; it reads the adapter field at tap time, so it keeps working
     * after showFolder swaps in a new adapter.
     */
    private void setupItemTouch() {
        lvFolder.addOnItemTouchListener(new RecyclerTouchListener(getActivity(), new RecyclerTouchListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Artwork e = adapter.getItems().get(position);
                File file = new File(e.getPath());

                // Anything that is not a directory is an mp3 entry, because showFolder lists only
                // sub-folders and paths containing ".mp3".
                if (!file.isDirectory()) {
                    // A probe Song with the file path in its album field is what findSongIndex gets
                    // to find the track in songs.
                    Song s = new Song();
                    s.setAlbum(adapter.getItem(position).getPath());
                    // songs is assigned only when a SongScanTask finishes, so it holds the songs
                    // of the last folder that was scanned. A file that scan did not read (not yet,
                    // or its metadata failed) is not played.
                    int songIndex = songs == null ? -1 : CommonUtils.findSongIndex(s, songs);
                    if (songIndex == -1) return;

                    // The app-wide list is replaced with songs before the service starts, so
                    // songIndex and the showSong lookup below both refer to this list.
                    MyApplication.getInstance(getActivity()).setSongs(songs);
                    MyApplication.getInstance(getActivity()).setCurrentTab("tab list folder");

                    // The service is stopped and started through the parent activity when the host
                    // is nested in one, otherwise through the host itself.
                    Activity parent = ((Activity) getContext()).getParent();
                    if (parent == null) {
                        parent = (Activity) getContext();
                    }
                    ContextWrapper ctx = new ContextWrapper(parent);

                    Intent playIntent = new Intent(getActivity(), MyService.class);
                    ctx.stopService(playIntent);

                    playIntent.putExtra("com.talsafen.phone.galaxy.s1O.plus.position.audio", songIndex);
                    ctx.startService(playIntent);
                    activity.showSong(MyApplication.getInstance(getActivity()).getSongs().get(songIndex));

                } else {
                    // Below the root, the first entry leads back to the parent folder
                    if (position == 0 && depth != 0) {
                        depth--;
                        showFolder(file.getParent());
                    } else {
                        depth++;
                        showFolder(e.getPath());
                    }
                }
            }
        }));
    }

    /**
     * Resets to the top list: depth 0 and at most one entry, labelled with a string resource. A
     * new adapter and layout manager are set rather than updating the old ones.
     */
    public void showRootFolder() {
        depth = 0;
        entries = new ArrayList<>();

        File file = new File(externalStorageDir);
        if (file.exists()) {
            entries.add(new Artwork(getString(R.string.Ex), "" + file.getPath()));
        }

        adapter = new FolderAdapter(getActivity(), depth, entries);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvFolder.setLayoutManager(mLayoutManager);
        lvFolder.setAdapter(adapter);
    }

    /**
     * Callers change depth before calling, so at depth 0 p is ignored and the root list is shown.
     * Otherwise the list holds this folder's own entry, then its sub-folders and mp3 files, sorted
     * by name.
     */
    public void showFolder(String p) {
        if (depth == 0) {
            showRootFolder();
            return;
        }

        adapter.clear();

        entries = new ArrayList<>();
        File file = new File(p);

        // The folder's own entry has an empty name, which sorts before every named entry, so it
        // ends up at position 0 and tapping it leads to the parent folder.
        entries.add(new Artwork("", p));

        // listFiles returns null when p is not a readable directory; then only the folder's own
        // entry is shown and no task starts.
        File[] list = file.listFiles();
        boolean ok = false;

        // Only sub-folders and mp3 files are listed
        if (list != null && list.length != 0) {
            for (int i = 0; i < list.length; i++) {
                // The test is a case-sensitive substring match on the whole path, so a file named
                // "a.MP3" is not listed.
                if (list[i].isDirectory() || list[i].getPath().contains(".mp3")) {
                    if (list[i].getPath().contains(".mp3")) ok = true;
                    entries.add(new Artwork(list[i].getName(), list[i].getPath()));
                }
            }
        }

        // String.compareTo is case sensitive, so every uppercase initial sorts before any
        // lowercase one: "Zed" comes before "abc".
        Collections.sort(entries, new Comparator<Artwork>() {
            @Override
            public int compare(Artwork lhs, Artwork rhs) {
                return lhs.getName().compareTo(rhs.getName());
            }
        });

        adapter = new FolderAdapter(getActivity(), depth, entries);
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1, GridLayoutManager.VERTICAL, false);
        lvFolder.setLayoutManager(mLayoutManager);
        lvFolder.setAdapter(adapter);

        // With no mp3 listed neither task starts, and songs keeps the result of the last scan that
        // ran.
        if (ok) {
            if (songTask != null) {
                songTask.cancel(true);
            }
            songTask = new SongScanTask(getActivity());
            // THREAD_POOL_EXECUTOR lets the scan and artwork tasks run at the same time instead of
            // one after the other on AsyncTask's default serial executor.
            songTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{entries});
            if (artworkTask != null) {
                artworkTask.cancel(true);
            }
            artworkTask = new ArtworkTask(getActivity());
            artworkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{entries});
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frm_folder, container, false);

        ButterKnife.bind(this, view);

        // The host activity must be an ActivityMain, because taps call showSong on it.
        activity = (ActivityMain) getActivity();

        // ButterKnife.bind must come first, because showRootFolder sets the adapter on lvFolder.
        showRootFolder();
        setupItemTouch();
        return view;
    }

    /**
     * Reads embedded pictures off the UI thread and redraws one row per mp3 entry as each one
     * finishes.
     */
    public class ArtworkTask extends AsyncTask<ArrayList<Artwork>, Integer, Void> {
        private Context context;

        protected Void loadArtwork(ArrayList<Artwork>... params) {
            // The task works on the list it was given, not on the fields that the next folder
            // replaces, and stops once that folder cancels it.
            for (int i = 0; i < params[0].size() && !isCancelled(); i++) {

                if (CommonUtils.isMp3(params[0].get(i).getPath())) {
                    byte[] artwork = null;

                    // A failed read leaves artwork null; that null is still set and its row
                    // redrawn, and the loop moves on.
                    try {
                        artwork = MediaRepository.readEmbeddedPicture(params[0].get(i).getPath(), getActivity());
                    } catch (Exception e) {
                    }

                    // Index i refers to the same item in the list and in the adapter, because the
                    // adapter was built from that list.
                    params[0].get(i).setImageData(artwork);
                    publishProgress(i);
                }
            }
            return null;
        }

        public ArtworkTask(Context context) {
            this.context = context;
        }

        /**
         * Runs on the UI thread through onProgressUpdate; the published value is the entry index,
         * which here is also the row position.
         */
        protected void onArtworkProgress(Integer... integers) {
            super.onProgressUpdate(integers);
            if (integers != null) {
                adapter.notifyItemChanged(integers[0]);
            }
        }

        @Override
        protected Void doInBackground(ArrayList<Artwork>... params) {
            return loadArtwork(params);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            onArtworkProgress(values);
        }
    }

    /**
     * Reads song metadata for each mp3 entry in the background, with a loading dialog that the
     * user cannot dismiss.
     */
    public class SongScanTask extends AsyncTask<ArrayList<Artwork>, Void, ArrayList<Song>> {
        private Context context;
        private ProgressDialog progressDialog;

        public SongScanTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setMessage(getString(R.string.loading));
            progressDialog.setCancelable(false);
            progressDialog.show();

            // Hide the dialog after three seconds even if scanning is still running
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog.isShowing()) {
                        progressDialog.cancel();
                    }
                }
            }, 3000);
        }

        /**
         * Songs are added in the sorted order of the entries, and entries whose metadata is null
         * or throws are skipped. So indices in the result differ from row positions: with entries
         * [folder, a.mp3, b.mp3] and a.mp3 failing, b.mp3 is at index 0.
         */
        protected ArrayList<Song> loadSongs(ArrayList<Artwork>... params) {
            ArrayList<Song> songs = new ArrayList<>();

            for (int i = 0; i < params[0].size(); i++) {
                try {
                    if (CommonUtils.isMp3(params[0].get(i).getPath())) {
                        // Uses the context passed in at construction, which showFolder sets to the
                        // host activity.
                        Song s = MediaRepository.readMetadata(this.context, params[0].get(i).getPath());
                        if (s != null) {
                            songs.add(s);
                        }
                    }

                } catch (Exception e) {
                }
            }

            return songs;
        }

        /**
         * Runs on the UI thread after the scan, so copying into a new list gives the tap handler a
         * complete list at once.
         */
        protected void onSongsLoaded(ArrayList<Song> songs1) {
            super.onPostExecute(songs1);
            progressDialog.dismiss();
            songs = new ArrayList<>();
            songs.addAll(songs1);
        }

        @Override
        protected ArrayList<Song> doInBackground(ArrayList<Artwork>... params) {
            return loadSongs(params);
        }

        @Override
        protected void onPostExecute(ArrayList<Song> songs1) {
            onSongsLoaded(songs1);
        }
    }
}
