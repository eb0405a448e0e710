/*
 * Takes font file names relative to assets/fonts and shows each name, without ".ttf", in its own
 * typeface. A tap sets that typeface on the static PhotoEditorFragment.textBubble, which must
 * exist by then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/** The font list: each font file in assets/fonts shows its name in itself; a tap puts it on the text bubble. */
public class FontAdapter extends RecyclerView.Adapter<FontAdapter.FontViewHolder> {
    private final ArrayList<String> fonts;
    private final Context context;

    public FontAdapter(ArrayList<String> fonts, Context context) {
        this.fonts = fonts;
        this.context = context;
    }

    @Override
    public FontViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Built in code; the holder keeps this TextView itself as name.
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setTextSize(18);
        view.setPadding(24, 24, 24, 24);
        return new FontViewHolder(view);
    }

    @Override
    public void onBindViewHolder(FontViewHolder holder, int position) {
        // Loaded from assets on every bind, including when a row scrolls back into view.
        final Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + fonts.get(position));
        // Lobster.ttf shows as Lobster; other extensions stay in the label.
        holder.name.setText(fonts.get(position).replace(".ttf", ""));
        holder.name.setTypeface(typeface);
        holder.name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoEditorFragment.textBubble.setTypeface(typeface);
            }
        });
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    public static class FontViewHolder extends RecyclerView.ViewHolder {
        public final TextView name;

        public FontViewHolder(TextView view) {
            super(view);
            name = view;
        }
    }
}
