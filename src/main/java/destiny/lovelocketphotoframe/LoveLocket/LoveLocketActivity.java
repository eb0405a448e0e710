/*
 * Shows a grid of frame thumbnails read from assets and, on a tap, unpacks that frame's zip into
 * app storage through openFrame. openFrame then publishes the unpacked folder in the static
 * unzipFolder and sets NetworkUtils.frameMode and maxPhotos from the unpacked files. Only after
 * that does it start the photo selector, which reads this shared state. A failure while unpacking
 * raises an IOException, which the click handler shows as a toast instead of opening the selector.
 */
package destiny.lovelocketphotoframe.LoveLocket;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import destiny.lovelocketphotoframe.Gallery.activity.FreeMultiPhotoSelectorActivity;
import destiny.lovelocketphotoframe.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import unnamed.NetworkUtils;

/**
 * The frame chooser. Each frame is assets/frames/NAME.zip with its thumbnail NAME.png; a tap
 * unzips the frame into the app's files and opens the gallery for as many photos as it has masks.
 */
public class LoveLocketActivity extends AppCompatActivity {
    /** Folder the chosen frame was unzipped into, ending in "/". */
    public static String unzipFolder;
    /**
     * Base names shared by each thumbnail PNG and zip in assets/frames; a grid position is an
     * index into this array.
     */
    public final String[] frames = {"frame1", "frame2"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_locket);
        getSupportActionBar().hide();
        GridView grid = findViewById(R.id.frame_grid);
        grid.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return frames.length;
            }

            @Override
            public Object getItem(int position) {
                return frames[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View view, ViewGroup parent) {
                // A new ImageView and a fresh decode on every call; the recycled view passed in is
                // not reused.
                ImageView image = new ImageView(LoveLocketActivity.this);
                image.setAdjustViewBounds(true);
                try {
                    image.setImageBitmap(BitmapFactory.decodeStream(getAssets().open("frames/" + frames[position] + ".png")));
                } catch (IOException e) {
                    // A missing thumbnail is only logged; the cell stays an empty ImageView and
                    // can still be tapped.
                    e.printStackTrace();
                }
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    openFrame(frames[position]);
                } catch (IOException e) {
                    Toast.makeText(LoveLocketActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void openFrame(String name) throws IOException {
        // Each frame unpacks into its own folder under getFilesDir(), and files left by an earlier
        // tap are overwritten in place.
        File folder = new File(getFilesDir(), "frames/" + name);
        ZipInputStream zip = new ZipInputStream(getAssets().open("frames/" + name + ".zip"));
        byte[] buffer = new byte[8192];
        for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
            File file = new File(folder, entry.getName());
            // Parents are created for every entry, so nested paths unpack even when the zip has no
            // separate directory entries.
            file.getParentFile().mkdirs();
            if (!entry.isDirectory()) {
                FileOutputStream out = new FileOutputStream(file);
                // read returns -1 at the end of the current entry, which ends this copy;
                // getNextEntry then moves the stream to the next entry.
                for (int n = zip.read(buffer); n > 0; n = zip.read(buffer)) {
                    out.write(buffer, 0, n);
                }
                out.close();
            }
        }
        zip.close();
        unzipFolder = folder.getPath() + "/";
        // This must follow the unzip, since it tests the unpacked files: if folderName/mask1.png
        // exists the mode is 2, otherwise 1, and maxPhotos takes the same number.
        NetworkUtils.frameMode = new File(unzipFolder + NetworkUtils.folderName + "/mask1.png").exists() ? 2 : 1;
        NetworkUtils.maxPhotos = NetworkUtils.frameMode;
        startActivity(new Intent(this, FreeMultiPhotoSelectorActivity.class));
    }
}
