/*
 * Handles the answer to a delete prompt for the status open in StatusView. On the positive button
 * it deletes the file at the viewer's current URI path, reloads the list of the tab the viewer was
 * opened from, and closes the viewer. A failed delete shows a toast and keeps the viewer open. A
 * missing file, or any other button, does nothing.
 */
package app.action;

import android.content.DialogInterface;
import android.widget.Toast;

import java.io.File;

import app.ads.TabType;
import selritec.com.whatsappstatussaver.StatusView;
import selritec.com.whatsappstatussaver.fragments.GalleryFragment;
import selritec.com.whatsappstatussaver.fragments.SavedFragment;

public class DeleteStatusListener implements DialogInterface.OnClickListener {
    public final StatusView statusView;
    public DeleteStatusListener(StatusView statusView) {
        this.statusView = statusView;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // The URI's path is used directly as a file-system path.
                File file = new File(this.statusView.currentUri.getPath());
                if (file.exists()) {
                    if (file.delete()) {
                        // Any tab type other than GALLERY_TAB reloads the saved-files list,
                        // through that fragment's static instance.
                        if (this.statusView.tabType == TabType.GALLERY_TAB) {
                            GalleryFragment.instance.loadStatuses();
                        } else {
                            SavedFragment.instance.loadSavedFiles();
                        }
                        // The viewer is finished only after the list reload, so the list no longer
                        // holds the deleted entry.
                        this.statusView.finish();
                    } else {
                        Toast.makeText(this.statusView, "An error occurred, Please try again!", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
