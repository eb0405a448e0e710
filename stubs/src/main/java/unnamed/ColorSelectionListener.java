// Stand-in for the colour-picker library's live selection listener.
package unnamed;

public interface ColorSelectionListener {
    void onColorSelected(int color);
}
