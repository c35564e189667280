/*
 * Shows the exit screen's entries as RecyclerView rows. Each row gets its entry's name and a logo
 * decoded from the app's assets, and a tap passes the entry to the ExitAdAdapter, which opens its
 * link. The list and opener are kept as passed in, so changes to the list show only after the
 * adapter is notified.
 */
package app.video.album;

import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.eldavel.hdmxplayer.videoplayer.mediaplayer.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/** The exit screen's grid: each entry's logo (an image file in assets) and name; a tap opens it. */
public class AdListAdapter extends RecyclerView.Adapter<AdListAdapter.Holder> {
    public final ArrayList<AdItem> items;
    public final ExitAdAdapter opener;

    public AdListAdapter(ArrayList<AdItem> items, ExitAdAdapter opener) {
        this.items = items;
        this.opener = opener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing parent
        // still lets the layout's params apply.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ad_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final AdItem item = items.get(position);
        holder.name.setText(item.name);
        // try-with-resources closes the asset stream after decoding. When the file cannot be
        // opened, the logo is cleared so a recycled row does not keep the previous entry's image.
        try (InputStream logo = holder.itemView.getContext().getAssets().open(item.logo)) {
            holder.logo.setImageBitmap(BitmapFactory.decodeStream(logo));
        } catch (IOException e) {
            holder.logo.setImageDrawable(null);
        }
        // The listener is set again on every bind, so a recycled row opens the entry it now shows
        // (the captured final item).
        holder.itemView.setOnClickListener(v -> opener.open(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final ImageView logo;
        public final TextView name;

        public Holder(View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.logo);
            name = itemView.findViewById(R.id.name);
        }
    }
}
