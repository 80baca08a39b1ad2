/*
 * On a click, records the tapped item as the adapter's selection and starts StatusView. The tab
 * type, the whole item list and the item's own position field go along as extras.
 */
package app.gallery;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

import selritec.com.whatsappstatussaver.StatusView;

/**
 * Listener for click event on RecyclerView
 */
public class StatusClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final int position;

    public StatusClickListener(StatusAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedItem = adapter.items.get(position);
        Intent intent = new Intent(adapter.context, StatusView.class);
        intent.putExtra("activity", adapter.tabType);
        // The list must be Serializable at runtime, or this cast throws ClassCastException.
        intent.putExtra("listStatus", (Serializable) adapter.items);
        // The index comes from the item's position field, not from the adapter position held by
        // this listener.
        intent.putExtra("index", adapter.selectedItem.position);
        adapter.context.startActivity(intent);
    }
}
