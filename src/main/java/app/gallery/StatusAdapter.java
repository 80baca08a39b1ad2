package app.gallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.status.action.media.MediaItem;
import selritec.com.whatsappstatussaver.R;

/**
 * The item list is kept as the same object that was passed in. Changes to it need a notify call
 * before the RecyclerView shows them.
 */
public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    public Context context;
    public List<MediaItem> items;
    /**
     * Forwarded unchanged to the viewer as the "activity" extra.
     */
    public Integer activity;
    /**
     * Set by StatusClickListener each time an item is tapped.
     */
    public MediaItem selectedItem;


    public StatusAdapter(Context context, List<MediaItem> items, Integer activity) {
        this.context = context;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    /**
     * Looks up the thumbnail and play icon once per inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, videoPlayIcon;

        public ViewHolder(View view) {
            super(view);
            thumbnail = (ImageView) view.findViewById(R.id.img_thumb);
            videoPlayIcon = (ImageView) view.findViewById(R.id.img_video_play);
        }
    }
}
