/*
 * Plays a phone for the tests. start fires the launcher intent, and each step line is split into
 * at most three words and acted on. settle then runs the main looper, opens the intents the app
 * queued and closes finishing activities until nothing changes, and report prints the top
 * activity, new toasts, the open dialog's texts and outgoing intents. entries is the back stack:
 * each Entry keeps its controller, its caller, its request code and its paused and stopped flags,
 * which open, close and reap keep in step with the lifecycle calls they make.
 */
package destiny.lovelocketphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.ResolveInfo;
import android.graphics.*;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.*;
import android.provider.MediaStore;
import android.view.*;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.*;

/** The phone: starts the app from its launcher, keeps the activity stack, takes the README's steps. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = Device.QUALIFIERS)
public class Device {
    public static final String QUALIFIERS = "w360dp-h640dp-xhdpi";

    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry caller;
        int request;
        boolean paused, stopped;
        ShadowActivity.PermissionsRequest answered;
    }

    Application app;
    Activity any;
    final List<Entry> entries = new ArrayList<>();
    final List<String> toasts = new ArrayList<>();
    final List<Intent> sent = new ArrayList<>();
    int reported;
    final StringBuilder out = new StringBuilder();

    @Test
    public void run() throws Exception {
        Device device = start();
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            if (!line.trim().isEmpty()) {
                device.step(line);
            }
        }
    }

    public static Device start() {
        Device device = new Device();
        device.app = RuntimeEnvironment.getApplication();
        device.print("> start");
        device.open(device.app.getPackageManager().getLaunchIntentForPackage(device.app.getPackageName()), -1);
        device.settle();
        device.report();
        return device;
    }

    Entry last() {
        return entries.isEmpty() ? null : entries.get(entries.size() - 1);
    }

    public Activity top() {
        return entries.isEmpty() ? null : last().activity;
    }

    public List<Activity> stack() {
        List<Activity> list = new ArrayList<>();
        entries.forEach(entry -> list.add(entry.activity));
        return list;
    }

    public List<String> toasts() {
        return toasts;
    }

    public List<Intent> sentOutside() {
        return sent;
    }

    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Context context = shown.get(i).getContext();
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (!(context instanceof Activity) || context == top())) {
                return shown.get(i);
            }
        }
        return null;
    }

    public String step(String line) {
        out.setLength(0);
        print("> " + line.trim());
        try {
            act(line.trim().split("\\s+", 3));
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new IllegalStateException(line, e);
        }
        settle();
        report();
        return out.toString();
    }

    void act(String[] words) throws Exception {
        switch (words[0]) {
            case "photo": {
                File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
                File to = new File(dir, new File(words[1]).getName());
                dir.mkdirs();
                Files.copy(Paths.get(words[1]), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
                ContentValues values = new ContentValues();
                values.put("_data", to.getPath());
                app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                break;
            }
            case "tap":
                touch(find(words[1]), 0, 0);
                break;
            case "item":
                item(find(words[1]), Integer.parseInt(words[2]));
                break;
            case "text":
                ((TextView) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "seek":
                seek((ProgressBar) find(words[1]), Float.parseFloat(words[2]));
                break;
            case "drag": {
                String[] offsets = words[2].split("\\s+");
                touch(find(words[1]), Float.parseFloat(offsets[0]), Float.parseFloat(offsets[1]));
                break;
            }
            case "button": {
                Dialog dialog = dialog();
                Method button = dialog.getClass().getMethod("getButton", int.class);
                touch((View) button.invoke(dialog, "positive".equals(words[1]) ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE), 0, 0);
                break;
            }
            case "allow":
                allow();
                break;
            case "network": {
                boolean on = "on".equals(words[1]);
                shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                        ShadowNetworkInfo.newInstance(on ? NetworkInfo.DetailedState.CONNECTED
                                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, on));
                app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
                break;
            }
            case "install": {
                ComponentName share = new ComponentName(words[1], words[1] + ".Share");
                IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
                filter.addCategory(Intent.CATEGORY_DEFAULT);
                filter.addDataType("image/*");
                shadowOf(app.getPackageManager()).addActivityIfNotPresent(share);
                shadowOf(app.getPackageManager()).addIntentFilterForActivity(share, filter);
                break;
            }
            case "back":
                if (dialog() == null) {
                    top().onBackPressed();
                } else if (shadowOf(dialog()).isCancelable()) {
                    dialog().cancel();
                }
                break;
            case "wait":
                // Time here is the looper's clock. Each 50 ms slice advances simulated time with
                // only 10 ms of real sleep, so timers and delayed posts fire far faster than on a
                // phone.
                for (long left = Long.parseLong(words[1]); left > 0; left -= 50) {
                    idle(Math.min(50, left));
                    settle();
                    Thread.sleep(10);
                }
                break;
            case "shot":
                shot(words[1]);
                break;
            default:
                throw new IllegalArgumentException("unknown step " + words[0]);
        }
    }

    View find(String name) {
        for (Object window : new Object[]{dialog(), top()}) {
            for (String pkg : new String[]{app.getPackageName(), "android"}) {
                int id = app.getResources().getIdentifier(name, "id", pkg);
                View view = id == 0 || window == null ? null
                        : window instanceof Dialog ? ((Dialog) window).findViewById(id) : ((Activity) window).findViewById(id);
                if (view != null) {
                    return view;
                }
            }
        }
        throw new IllegalArgumentException("no view " + name + " on " + top());
    }

    /** A finger: DOWN at the view's centre, MOVEs by (dx, dy) when dragging, UP. */
    void touch(View view, float dx, float dy) {
        View root = view.getRootView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        boolean direct = view.getWidth() == 0 || x < 0 || y < 0 || x >= root.getWidth() || y >= root.getHeight();
        if (direct) {
            x -= at[0];
            y -= at[1];
        }
        long down = SystemClock.uptimeMillis();
        send(view, direct, MotionEvent.ACTION_DOWN, down, x, y);
        int moves = dx == 0 && dy == 0 ? 0 : 8;
        for (int i = 1; i <= moves; i++) {
            idle(20);
            send(view, direct, MotionEvent.ACTION_MOVE, down, x + dx * i / moves, y + dy * i / moves);
        }
        idle(60);
        send(view, direct, MotionEvent.ACTION_UP, down, x + dx, y + dy);
        idle(0);
    }

    void send(View view, boolean direct, int action, long down, float x, float y) {
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        event.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        (direct ? view : view.getRootView()).dispatchTouchEvent(event);
        event.recycle();
    }

    void item(View list, int n) {
        if (list instanceof AdapterView) {
            AdapterView<?> view = (AdapterView<?>) list;
            View child = view.getChildAt(n - view.getFirstVisiblePosition());
            view.performItemClick(child != null ? child : view.getAdapter().getView(n, null, view), n,
                    view.getAdapter().getItemId(n));
            return;
        }
        ((RecyclerView) list).scrollToPosition(n);
        idle(50);
        View child = ((RecyclerView) list).findViewHolderForAdapterPosition(n).itemView;
        touch(clickable(child, child), 0, 0);
    }

    static View clickable(View view, View otherwise) {
        for (int i = 0; !view.isClickable() && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = clickable(((ViewGroup) view).getChildAt(i), null);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() ? view : otherwise;
    }

    /** A drag on the bar to n (n stars on a RatingBar). */
    void seek(ProgressBar bar, float n) throws Exception {
        // Progress is set once, through ProgressBar's private setProgressInternal with fromUser
        // true, between the tracking callbacks and with no touch events. A real drag would pass
        // through the values in between. For a RatingBar, n counts stars: 5 on a 5-star bar with
        // max 10 gives progress 10.
        int progress = Math.round(bar instanceof RatingBar ? n * bar.getMax() / ((RatingBar) bar).getNumStars() : n);
        call(AbsSeekBar.class.getDeclaredMethod("onStartTrackingTouch"), bar);
        call(ProgressBar.class.getDeclaredMethod("setProgressInternal", int.class, boolean.class, boolean.class),
                bar, progress, true, false);
        call(AbsSeekBar.class.getDeclaredMethod("onStopTrackingTouch"), bar);
    }

    static void call(Method method, Object target, Object... args) throws Exception {
        method.setAccessible(true);
        method.invoke(target, args);
    }

    void allow() {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            ShadowActivity.PermissionsRequest request = shadowOf(entry.activity).getLastRequestedPermission();
            if (request != null && request != entry.answered) {
                entry.answered = request;
                shadowOf(app).grantPermissions(request.requestedPermissions);
                Intent data = new Intent()
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                        .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[request.requestedPermissions.length]);
                shadowOf(entry.activity).internalCallDispatchActivityResult(
                        "@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, data);
                return;
            }
        }
        throw new IllegalStateException("no permission request");
    }

    void shot(String name) throws Exception {
        View root = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            View view = dialog.getWindow().getDecorView();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            if ((params.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawARGB((int) (params.dimAmount * 255), 0, 0, 0);
            }
            Rect place = new Rect();
            Gravity.apply(params.gravity == 0 ? Gravity.CENTER : params.gravity, view.getWidth(), view.getHeight(),
                    new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), place);
            canvas.translate(place.left, place.top);
            view.draw(canvas);
        }
        File file = new File("target/screenshots", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        print("shot: " + file.getAbsolutePath());
    }

    void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    void settle() {
        for (int i = 0; i < 100; i++) {
            idle(0);
            if (!launch() && !reap()) {
                return;
            }
        }
    }

    boolean launch() {
        List<ShadowActivity.IntentForResult> started = new ArrayList<>();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(any).getNextStartedActivityForResult()) != null; ) {
            started.add(0, next);
        }
        for (ShadowActivity.IntentForResult next : started) {
            Intent intent = next.intent;
            ComponentName component = intent.getComponent();
            ResolveInfo info = component != null ? null : app.getPackageManager().resolveActivity(intent, 0);
            if (info != null) {
                component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            }
            // Only intents for the app's own package are started. Any other intent is recorded in
            // sent and never opened, where a phone would launch that app. Permission requests are
            // dropped here and are granted only by an allow step.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                open(new Intent(intent).setComponent(component), next.requestCode);
            } else if (!"android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
                sent.add(intent);
            }
        }
        return !started.isEmpty();
    }

    void open(Intent intent, int request) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        // Only the CLEAR_TOP and SINGLE_TOP intent flags are honoured. Manifest launch modes and
        // all other flags are ignored, unlike Android's own task handling.
        boolean clearTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
        boolean singleTop = (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
        Entry existing = null;
        for (Entry entry : entries) {
            if (entry.activity.getClass() == type && (clearTop || entry == last() && singleTop)) {
                existing = entry;
            }
        }
        if (existing != null) {
            while (last() != existing) {
                close(last(), false);
            }
            if (singleTop) {
                if (existing.stopped) {
                    existing.controller.restart();
                }
                if (!existing.paused) {
                    existing.controller.pause();
                }
                existing.controller.newIntent(intent).resume();
                existing.paused = existing.stopped = false;
                return;
            }
            close(existing, false);
        }
        Entry below = last();
        Entry entry = new Entry();
        entry.request = request;
        entry.caller = below;
        if (below != null && !below.paused) {
            below.controller.pause();
            below.paused = true;
        }
        entry.controller = Robolectric.buildActivity(type, intent);
        any = entry.activity = entry.controller.get();
        entries.add(entry);
        entry.controller.setup();
        if (below != null && !below.stopped && entries.contains(below)) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    /** Closes finished activities; the one below resumes with the result it asked for. */
    boolean reap() {
        for (int i = entries.size() - 1; i >= 0; i--) {
            Entry entry = entries.get(i);
            if (entry.activity.isFinishing()) {
                Object shadow = Shadow.extract(entry.activity);
                boolean all = shadow instanceof ShadowTaskActivity && ((ShadowTaskActivity) shadow).affinityFinished;
                close(entry, !all);
                while (all && last() != null) {
                    close(last(), false);
                }
                return true;
            }
        }
        return false;
    }

    void close(Entry entry, boolean resumeBelow) {
        boolean wasTop = entry == last();
        if (!entry.paused) {
            entry.controller.pause();
            entry.paused = true;
        }
        entries.remove(entry);
        Entry below = last();
        if (wasTop && resumeBelow && below != null) {
            if (below.stopped) {
                below.controller.restart();
                below.stopped = false;
            }
            if (entry.request >= 0 && entry.caller == below) {
                shadowOf(below.activity).internalCallDispatchActivityResult(null, entry.request,
                        shadowOf(entry.activity).getResultCode(), shadowOf(entry.activity).getResultIntent());
            }
            below.controller.resume();
            below.paused = false;
        }
        if (!entry.stopped) {
            entry.controller.stop();
        }
        entry.controller.destroy();
    }

    void report() {
        print("top: " + (top() == null ? "none" : top().getClass().getSimpleName()));
        List<Toast> shown = shadowOf(app).getShownToasts();
        try {
            Field text = ShadowToast.class.getDeclaredField("text");
            text.setAccessible(true);
            for (int i = toasts.size(); i < shown.size(); i++) {
                toasts.add(String.valueOf(text.get(Shadow.extract(shown.get(i)))));
                print("toast: " + toasts.get(i));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        if (dialog() != null) {
            StringBuilder text = new StringBuilder();
            texts(dialog().getWindow().getDecorView(), text);
            print("dialog:" + text);
        }
        for (; reported < sent.size(); reported++) {
            print("sent: " + sent.get(reported));
        }
    }

    static void texts(View view, StringBuilder text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(text.length() == 0 ? " " : " | ").append(((TextView) view).getText());
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), text);
        }
    }

    void print(String line) {
        System.out.println(line);
        out.append(line).append('\n');
    }
}
