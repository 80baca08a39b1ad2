/*
 * Binds a list of MediaItem entries to thumbnail cells in a RecyclerView. A video item gets a
 * video frame thumbnail and a visible play icon; any other item gets its file decoded and cut to a
 * 512x512 thumbnail. Each cell gets a StatusClickListener holding this adapter and the cell's
 * position, and a click opens the viewer with the list. The list is held by reference, and the
 * item count reads it on each call.
 */
package app.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.status.saver.action.MediaItem;
import selritec.com.whatsappstatussaver.R;

public class StatusAdapter extends RecyclerView.Adapter<StatusAdapter.ViewHolder> {
    public Context context;
    public List<MediaItem> items;
    /**
     * The tab the list belongs to, forwarded unchanged to the viewer as the "activity" extra.
     */
    public Integer tabType;
    /**
     * Set by StatusClickListener to the tapped item just before the viewer is started.
     */
    public MediaItem selectedItem;


    public StatusAdapter(Context context, List<MediaItem> items, Integer tabType) {
        this.context = context;
        this.items = items;
        this.tabType = tabType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MediaItem item = items.get(position);
        boolean video = item.isVideo();
        // Thumbnails are decoded on the thread that binds, and again every time a cell is bound.
        holder.thumbnail.setImageBitmap(video
                ? ThumbnailUtils.createVideoThumbnail(item.path, MediaStore.Images.Thumbnails.MINI_KIND)
                : ThumbnailUtils.extractThumbnail(BitmapFactory.decodeFile(item.path), 512, 512));
        holder.videoPlayIcon.setVisibility(video ? View.VISIBLE : View.GONE);
        // A new listener on each bind captures the position being bound, so recycled cells open
        // the right item.
        holder.itemView.setOnClickListener(new StatusClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, videoPlayIcon;

        public ViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.img_thumb);
            videoPlayIcon = view.findViewById(R.id.img_video_play);
        }
    }
}
