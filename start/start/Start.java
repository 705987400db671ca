// The start: the host's part. It launches CustomUnityPlayerActivity under Robolectric as Android
// would, then reads lines from standard input and makes each call as the game's C# scripts do
// through Unity:  <fully.qualified.Class> <method or new> [args]
// key=value args make the one HashMap argument; Activity and Context parameters get the running
// activity, a parameter of any other type that can't be typed gets null, and the other args fill
// the remaining parameters in order (String, int, long, boolean).
package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.dormefen.fireol.baidu.CustomUnityPlayerActivity;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Executable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * These are the parameter types a plain argument can be converted to. convert handles each
     * one, and String passes through as is.
     */
    private static final List<Class<?>> TYPED = Arrays.asList(String.class, int.class, Integer.class,
            long.class, Long.class, boolean.class, Boolean.class);

    /**
     * JUnitCore runs the single test, so RobolectricTestRunner sets up the Android environment
     * around run. Failures print their traces, and the exit status is 0 on success and 1
     * otherwise.
     */
    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Everything the app logs prints to standard output as it happens, which is how a caller
        // sees the answers sent to C#.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The app targets SDK 22, so Android grants what the manifest asks for at install.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Activity activity = Robolectric.buildActivity(CustomUnityPlayerActivity.class).setup().get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // Counts the toasts already reported, so each line prints only the newest one when new
        // toasts appear.
        int toasts = 0;
        long last = System.nanoTime();
        for (String line; (line = in.readLine()) != null; ) {
            // The device's clock moves on by the time the line took to come.
            long now = System.nanoTime();
            // Blank lines still advance the clock before being skipped. For example, a line
            // arriving 2 s after the previous one first runs 2 s worth of due delayed work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - last));
            last = now;
            if (line.isBlank()) {
                continue;
            }
            // An error on one line is printed, and the loop goes on to the next line.
            try {
                call(activity, line.trim().split("\\s+"));
            } catch (InvocationTargetException e) {
                // An exception thrown inside the called method arrives wrapped, so the trace
                // printed is its cause's own.
                e.getCause().printStackTrace(System.out);
            } catch (Exception e) {
                // Prefix, parse and lookup errors print as a single line.
                System.out.println(e);
            }
            // Runs whatever the call posted to the main looper before checking for a new toast.
            shadowOf(Looper.getMainLooper()).idle();
            if (shadowOf(app).getShownToasts().size() > toasts) {
                toasts = shadowOf(app).getShownToasts().size();
                System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
            }
        }
    }

    private static void call(Activity activity, String[] words) throws Exception {
        // Only classes under these two packages may be named. Anything else is refused before
        // Class.forName loads it.
        if (!words[0].startsWith("com.dormefen.fireol.baidu.") && !words[0].startsWith("com.my.")) {
            throw new IllegalArgumentException("C# calls only the game's bridges, not " + words[0]);
        }
        Class<?> type = Class.forName(words[0]);
        HashMap<String, String> map = new HashMap<>();
        List<String> plain = new ArrayList<>();
        for (int i = 2; i < words.length; i++) {
            int eq = words[i].indexOf('=');
            // With eq > 0, a word starting with '=' counts as a plain argument. A value may itself
            // contain '=', since the split is at the first one.
            if (eq > 0) {
                map.put(words[i].substring(0, eq), words[i].substring(eq + 1));
            } else {
                plain.add(words[i]);
            }
        }
        boolean make = words.length > 1 && words[1].equals("new");
        for (Executable e : make ? type.getConstructors() : type.getMethods()) {
            // Every constructor is tried, but methods only by name. The first one whose parameters
            // fill can satisfy is used. Class.getMethods returns methods in no fixed order, so
            // when two overloads both fit, either may run.
            Object[] values = make || e.getName().equals(words[1]) ? fill(e.getParameterTypes(), activity, map, plain) : null;
            if (values == null) {
                continue;
            }
            if (make) {
                ((Constructor<?>) e).newInstance(values);
            } else {
                Method m = (Method) e;
                // Static methods get no receiver, and instance methods are invoked on the running
                // activity.
                Object answer = m.invoke(Modifier.isStatic(m.getModifiers()) ? null : activity, values);
                if (m.getReturnType() != void.class) {
                    // Non-void results print after an arrow, null included.
                    System.out.println("-> " + answer);
                }
            }
            return;
        }
        throw new NoSuchMethodException(String.join(" ", words));
    }

    // The values for the parameters, or null when the typed args don't fit them.
    private static Object[] fill(Class<?>[] params, Activity activity, HashMap<String, String> map, List<String> plain) {
        Object[] values = new Object[params.length];
        int next = 0;
        for (int i = 0; i < params.length; i++) {
            Class<?> p = params[i];
            // isInstance means Activity, Context, Object and any other supertype of the activity
            // all receive it.
            if (p.isInstance(activity)) {
                values[i] = activity;
            } else if (p == HashMap.class) {
                values[i] = map;
            } else if (!TYPED.contains(p)) {
                // Other parameters of untyped kinds take null and use up no argument.
                values[i] = null;
            } else if (next < plain.size()) {
                values[i] = convert(p, plain.get(next++));
            } else {
                // Running out of plain arguments means this candidate does not fit.
                return null;
            }
        }
        // Leftover arguments also reject the candidate. For (String, int), "a 3" gives ["a", 3],
        // while "a" alone or "a 3 x" give null.
        return next == plain.size() ? values : null;
    }

    private static Object convert(Class<?> p, String text) {
        if (p == int.class || p == Integer.class) {
            // Non-numeric text throws NumberFormatException, which reaches run and prints as one
            // line.
            return Integer.valueOf(text);
        } else if (p == long.class || p == Long.class) {
            return Long.valueOf(text);
        } else if (p == boolean.class || p == Boolean.class) {
            // Anything but "true", in any case, becomes false.
            return Boolean.valueOf(text);
        }
        return text;
    }
}
