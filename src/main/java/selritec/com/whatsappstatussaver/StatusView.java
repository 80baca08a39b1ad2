package selritec.com.whatsappstatussaver;

import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

import app.action.DeleteStatusListener;
import app.ads.NoOpScanListener;
import app.ads.TabType;
import app.ads.VideoControllerView;
import app.databinding.StatusViewBinding;
import app.status.saver.action.MediaItem;

/**
 * The status viewer: shows an image or plays a video from the list a tab passed in, pages through
 * that list on a horizontal swipe, and saves or deletes the shown file from the toolbar's menu.
 */
public class StatusView extends AppCompatActivity implements View.OnTouchListener {
    /**
     * The shown file, read by DeleteStatusListener.
     */
    public Uri currentUri;
    /**
     * The tab the viewer came from, compared with TabType by DeleteStatusListener.
     */
    public Integer tabType;
    public List<MediaItem> statuses;
    public int index;
    public StatusViewBinding binding;
    public VideoControllerView controller;
    public float downX, downY;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabType = getIntent().getIntExtra("activity", TabType.GALLERY_TAB);
        statuses = (List<MediaItem>) getIntent().getSerializableExtra("listStatus");
        View root = getLayoutInflater().inflate(R.layout.activity_status_view, null, false);
        binding = new StatusViewBinding((RelativeLayout) root, root.findViewById(R.id.frame),
                root.findViewById(R.id.app_bar), root.findViewById(R.id.image_view),
                root.findViewById(R.id.toolbar), root.findViewById(R.id.video_layout),
                root.findViewById(R.id.top_layout), root.findViewById(R.id.video_view));
        setContentView(binding.root);
        setSupportActionBar(binding.topLayout);

        controller = new VideoControllerView(this);
        controller.setMediaPlayer(binding.videoView);
        controller.setAnchorView(binding.frame);
        binding.frame.setOnTouchListener(this);
        showStatus(getIntent().getIntExtra("index", 0));
    }

    /**
     * Shows the list's item at position: an image in imageView, or a video played in videoView.
     */
    public void showStatus(int position) {
        index = position;
        MediaItem item = statuses.get(position);
        currentUri = Uri.fromFile(new File(item.path));
        boolean video = item.isVideo();
        binding.imageView.setVisibility(video ? View.GONE : View.VISIBLE);
        binding.videoLayout.setVisibility(video ? View.VISIBLE : View.GONE);
        if (video) {
            binding.videoView.setVideoURI(currentUri);
            binding.videoView.start();
        } else {
            binding.videoView.stopPlayback();
            binding.imageView.setImageBitmap(BitmapFactory.decodeFile(item.path));
        }
    }

    /**
     * A horizontal swipe shows the next (leftwards) or previous (rightwards) item, staying within
     * the list; any other touch on a video shows its controller.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            if (Math.abs(dx) > ViewConfiguration.get(this).getScaledPagingTouchSlop() && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                int next = index + (dx < 0 ? 1 : -1);
                if (next >= 0 && next < statuses.size()) {
                    showStatus(next);
                }
            } else if (binding.videoLayout.getVisibility() == View.VISIBLE) {
                controller.show(3000);
            }
        }
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.status_view, menu);
        // Only a status from the Gallery tab can be saved; a saved one is there already.
        menu.findItem(R.id.action_save).setVisible(TabType.GALLERY_TAB.equals(tabType));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            saveStatus();
            return true;
        }
        if (item.getItemId() == R.id.action_delete) {
            DeleteStatusListener listener = new DeleteStatusListener(this);
            new AlertDialog.Builder(this)
                    .setMessage("Delete this status?")
                    .setPositiveButton(R.string.delete, listener)
                    .setNegativeButton(android.R.string.cancel, listener)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the shown file into the app folder and has the media scanner scan the copy.
     */
    public void saveStatus() {
        File source = new File(currentUri.getPath());
        File copy = new File(Environment.getExternalStorageDirectory() + getString(R.string.folder), source.getName());
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            Toast.makeText(this, "Can't save this status", Toast.LENGTH_SHORT).show();
            return;
        }
        MediaScannerConnection.scanFile(this, new String[]{copy.getPath()}, null, new NoOpScanListener());
        Toast.makeText(this, "Status saved", Toast.LENGTH_SHORT).show();
    }
}
