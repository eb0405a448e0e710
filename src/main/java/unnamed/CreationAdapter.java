/*
 * Loads each SavedPhoto's path into a grid cell through Glide. A tap hands that path to
 * ShareActivity through the static imagePath, clears NetworkUtils.filePath and only then starts
 * the activity. The list given to the constructor is used as is, so its size is the item count.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import destiny.lovelocketphotoframe.R;
import destiny.lovelocketphotoframe.ShareActivity;

import java.util.List;

/** The creations grid; a tap shows that image on the share screen. */
public class CreationAdapter extends RecyclerView.Adapter<CreationAdapter.Holder> {
    /** The tapped creation; ShareActivity shows it when no fresh save is pending. */
    public static String imagePath;
    public Context context;
    public List<SavedPhoto> photos;

    public CreationAdapter(Context context, List<SavedPhoto> photos) {
        this.context = context;
        this.photos = photos;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.creation_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final String path = photos.get(position).getPath();
        // The creation_item root is cast straight to ImageView, so that layout's root has to be
        // one.
        Glide.with(context).load(path).into((ImageView) holder.itemView);
        // Set again on every bind, so a recycled holder reports its current path and not an
        // earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imagePath = path;
                NetworkUtils.filePath = null;
                context.startActivity(new Intent(context, ShareActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(View itemView) {
            super(itemView);
        }
    }
}
