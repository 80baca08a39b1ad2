/*
 * Shows the files found in the WhatsApp statuses folder as a two-column grid. onCreateView binds
 * the layout, makes sure the app's save folder exists, and then either asks for storage permission
 * or calls loadStatuses directly. When permission is granted later, onRequestPermissionsResult
 * calls loadStatuses instead. loadStatuses builds the MediaItem list and hands it to a
 * StatusAdapter for the gallery tab, using the Context stored in onAttach.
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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.status.saver.action.MediaItem;
import app.ads.TabType;
import app.databinding.GalleryBinding;
import app.gallery.StatusAdapter;

import selritec.com.whatsappstatussaver.R;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class GalleryFragment extends Fragment {

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so loadStatuses can
     * use it for the adapter, the layout manager and the error toast.
     */
    public Context context;
    public GalleryBinding binding;
    /**
     * Rebuilt as a new list on each loadStatuses call and holds only the entries whose path does
     * not contain .nomedia.
     */
    public List<MediaItem> statuses;

    /**
     * Reassigned on every onCreateView, so it refers to the fragment whose view was created last.
     */
    public static GalleryFragment instance;

    public GalleryFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate with the fragment's own layout inflater and bind the views
        View root = getLayoutInflater().inflate(R.layout.fragment_gallery, null, false);
        RecyclerView recyclerView = root.findViewById(R.id.lst_data);
        if (recyclerView == null) {
            // Failing here stops the binding from being built around a null recycler view.
            throw new NullPointerException("Missing required view with ID: ".concat("lstData"));
        }
        binding = new GalleryBinding((FrameLayout) root, recyclerView);
        instance = this;

        // The path is the folder string resource appended to the external storage root with no
        // separator added, so the resource must begin with a slash to name a subfolder.
        File gallery = new File(Environment.getExternalStorageDirectory() + getString(R.string.folder));
        if (!gallery.exists())
            gallery.mkdir();

        // Runtime permission checks apply from API 23; below that the list loads at once. Request
        // code 1 is the value onRequestPermissionsResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
            else
                loadStatuses();
        } else {
            loadStatuses();
        }

        return binding.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Runs on every resume, so coming back to this tab always hides the bar again; the cast
        // requires the host to be an AppCompatActivity.
        activity.getSupportActionBar().hide();
    }

    public void loadStatuses() {
        try {
            statuses = new ArrayList<>();

            String path = Environment.getExternalStorageDirectory().toString() + "/WhatsApp/Media/.Statuses";
            File statusesDir = new File(path);
            if (!statusesDir.exists())
                statusesDir.mkdir();

            File[] statusList = statusesDir.listFiles();
            // count advances only for kept files, so positions stay contiguous: for a.jpg,
            // .nomedia, b.mp4 the kept items get positions 0 and 1.
            Integer count = 0;

            // listFiles returns null when the path cannot be listed; the exception from reading
            // its length lands in the catch and shows the toast.
            for (int i = 0; i < statusList.length; i++) {
                MediaItem item = new MediaItem();
                item.path = statusList[i].getPath();
                // Guessed from the file extension alone, so an unknown extension gives a null
                // type.
                item.mimeType = URLConnection.guessContentTypeFromName(statusList[i].getPath());
                item.position = count;

                if (statusList[i].getPath() != null && statusList[i].getPath().contains(".nomedia") == false) {
                    this.statuses.add(item);
                    count++;
                }
            }

            // With no items the adapter is never set, so the grid stays empty and no empty-state
            // view is shown.
            if (this.statuses.size() > 0) {
                StatusAdapter adapter = new StatusAdapter(context, this.statuses, TabType.GALLERY_TAB);
                binding.recyclerView.setHasFixedSize(true);
                binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
                binding.recyclerView.setAdapter(adapter);
            }
        } catch (Exception e) {
            Toast.makeText(context, "Can't load WhatsApp status", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            // Only the first result, the write permission, is checked; a denial or an empty result
            // closes the host activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                try {
                    loadStatuses();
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
        this.context = context;
    }
}
