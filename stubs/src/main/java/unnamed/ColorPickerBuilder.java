// Stand-in for a colour-picker dialog library: a grid of `density` swatches and an optional
// hex field in an AlertDialog.
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerBuilder {
    private final Context context;
    private String title, positiveText, negativeText;
    private int selected = Color.WHITE, density = 8, editTextColor = Color.BLACK;
    private boolean editVisible;
    private ColorSelectionListener selectionListener;
    private ColorPickerButtonListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;
    private final List<Integer> colors = new ArrayList<>();
    private BaseAdapter adapter;
    private EditText edit;

    private ColorPickerBuilder(Context context) {
        this.context = context;
    }

    public static ColorPickerBuilder with(Context context) {
        return new ColorPickerBuilder(context);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setInitialColor(int color) {
        selected = color;
    }

    /**
     * The wheel type is ignored here and the dialog always shows a flat swatch grid, unlike the
     * library, which draws a colour wheel of the chosen type.
     */
    public void setWheelType(ColorWheel.WheelType type) {
    }

    public void setDensity(int density) {
        this.density = density;
    }

    public void setOnColorSelectedListener(ColorSelectionListener listener) {
        selectionListener = listener;
    }

    public void setPositiveButton(String text, ColorPickerButtonListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public void setColorEditVisible(boolean visible) {
        editVisible = visible;
    }

    public void setColorEditTextColor(int color) {
        editTextColor = color;
    }

    public AlertDialog build() {
        colors.clear();
        colors.add(selected);
        // Only density evenly spaced full-saturation hues plus the initial colour can be picked
        // here, whereas the library's wheel lets the user choose any colour.
        for (int i = 0; colors.size() < density && i < density; i++) {
            int color = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            if (color != selected) colors.add(color);
        }
        int size = (int) (40 * context.getResources().getDisplayMetrics().density);
        GridView grid = new GridView(context);
        grid.setId(android.R.id.list);
        grid.setNumColumns(6);
        adapter = new BaseAdapter() {
            public int getCount() { return colors.size(); }
            public Object getItem(int position) { return colors.get(position); }
            public long getItemId(int position) { return position; }

            public View getView(int position, View convertView, ViewGroup parent) {
                View swatch = new View(context);
                swatch.setLayoutParams(new AbsListView.LayoutParams(size, size));
                GradientDrawable shape = new GradientDrawable();
                shape.setColor(colors.get(position));
                boolean on = colors.get(position) == selected;
                shape.setStroke(on ? size / 8 : 1, on ? Color.DKGRAY : Color.LTGRAY);
                swatch.setBackground(shape);
                return swatch;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener((parent, view, position, id) -> select(colors.get(position), true));
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(grid);
        if (editVisible) {
            edit = new EditText(context);
            edit.setId(android.R.id.edit);
            edit.setTextColor(editTextColor);
            edit.setSingleLine();
            edit.setText(hex(selected));
            edit.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }

                public void afterTextChanged(Editable s) {
                    try {
                        int color = Color.parseColor(s.toString().trim());
                        if (color != selected) select(color, false);
                    } catch (IllegalArgumentException ignored) {
                    }
                }
            });
            layout.addView(edit);
        }
        return new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setPositiveButton(positiveText, (dialog, which) -> positiveListener.onClick(dialog, selected, new Integer[]{selected}))
                .setNegativeButton(negativeText, negativeListener).create();
    }

    private void select(int color, boolean showHex) {
        selected = color;
        adapter.notifyDataSetChanged();
        if (edit != null && showHex) edit.setText(hex(color));
        if (selectionListener != null) selectionListener.onColorSelected(color);
    }

    private static String hex(int color) {
        return String.format("#%08X", color);
    }
}
