/*
 * Shows the files in the app's own save folder as a two-column grid, switching to an empty-state
 * layout when none are found. onCreateView binds the recycler, content and no-data views, creates
 * the folder if it is absent, and then either requests storage permission or calls loadSavedFiles.
 * A later grant goes through onRequestPermissionsResult to the same method. loadSavedFiles lists
 * the folder, skips .nomedia entries and passes the rest to a StatusAdapter for the saved tab. The
 * Context stored in onAttach serves the adapter, the layout manager and the toasts.
 */
package selritec.com.whatsappstatussaver.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.saver.action.MediaItem;
import app.ads.TabType;
import app.databinding.ListBinding;
import app.gallery.StatusAdapter;

import selritec.com.whatsappstatussaver.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class SavedFragment extends Fragment {

    /**
     * Assigned in onAttach, which runs before onCreateView, so it is set by the time
     * loadSavedFiles first runs.
     */
    public Context context;
    /**
     * Replaced with a new list on each loadSavedFiles call, so calling it again never duplicates
     * entries.
     */
    public List<MediaItem> savedFiles;

    public ListBinding binding;
    /**
     * Reassigned on every onCreateView, so it points at the fragment whose view was created last.
     */
    public static SavedFragment instance;

    public SavedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate with the fragment's own layout inflater and bind the views
        View root = getLayoutInflater().inflate(R.layout.fragment_saved, null, false);
        RecyclerView recyclerView = root.findViewById(R.id.lst_data);
        // Each of the three views is required; loadSavedFiles later touches the binding's fields
        // without null checks, so a missing view stops creation here instead.
        if (recyclerView == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("lstData"));
        }
        LinearLayout contentLayout = root.findViewById(R.id.lyt_content);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("lytContent"));
        }
        LinearLayout noDataLayout = root.findViewById(R.id.lyt_no_data);
        if (noDataLayout == null) {
            throw new NullPointerException("Missing required view with ID: ".concat("lytNoData"));
        }
        binding = new ListBinding((FrameLayout) root, recyclerView, contentLayout, noDataLayout);
        instance = this;
        // Same path that loadSavedFiles lists: the folder string resource appended to the external
        // storage root with no separator, so the resource must start with a slash.
        File savedDir = new File(Environment.getExternalStorageDirectory() + getString(R.string.folder));
        if (!savedDir.exists())
            savedDir.mkdir();

        // From API 23 the permissions are checked at runtime and requested with code 1, which
        // onRequestPermissionsResult matches; older versions load straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            else
                loadSavedFiles();
        } else {
            loadSavedFiles();
        }
        return binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Hidden on every resume so the bar stays hidden when returning to this tab; the cast
        // requires an AppCompatActivity host.
        activity.getSupportActionBar().hide();
    }

    public void loadSavedFiles() {
        try {
            savedFiles = new ArrayList<>();
            String path = Environment.getExternalStorageDirectory().toString() + getString(R.string.folder);

            File statuses = new File(path);

            // listFiles returns null if the folder is missing or unreadable; reading its length
            // then throws, and the catch shows the error toast.
            File[] statusList = statuses.listFiles();
            // Incremented only for kept files, so positions match list indexes: for .nomedia,
            // x.jpg, y.mp4 the kept items get 0 and 1.
            Integer count = 0;

            for (int i = 0; i < statusList.length; i++) {
                MediaItem item = new MediaItem();
                item.path = statusList[i].getPath();
                // Derived only from the extension; an unrecognised one leaves mimeType null.
                item.mimeType = URLConnection.guessContentTypeFromName(statusList[i].getPath());
                item.position = count;

                if (statusList[i].getPath() != null && statusList[i].getPath().contains(".nomedia") == false) {
                    this.savedFiles.add(item);
                    count++;
                }
            }

            // Both layouts' visibility is set on each branch, so a later call that finds the
            // folder empty switches the screen back to the no-data layout.
            if (this.savedFiles.size() > 0) {
                binding.noDataLayout.setVisibility(View.GONE);
                binding.contentLayout.setVisibility(View.VISIBLE);

                StatusAdapter adapter = new StatusAdapter(context, this.savedFiles, TabType.SAVED_TAB);
                binding.recyclerView.setHasFixedSize(true);
                // Two columns, with a fixed-size hint because the grid's bounds do not depend on
                // its contents.
                binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                binding.recyclerView.setAdapter(adapter);
            } else {
                binding.noDataLayout.setVisibility(View.VISIBLE);
                binding.contentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Toast.makeText(context, "An error occurred. Please try again", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only grantResults[0], the write permission, decides; on denial or an empty result
            // the host activity is finished rather than left without data.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    loadSavedFiles();
                } catch (Exception e) {

                }
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for later use because loadSavedFiles may run again after the fragment is created,
        // such as after the permission grant.
        this.context = context;
    }
}
