// Stand-in for the colour-picker library's positive-button listener.
package unnamed;

import android.content.DialogInterface;

public interface ColorPickerButtonListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
