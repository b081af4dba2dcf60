/*
 * Sets up the SVGA pipeline, AppUtil and Fresco, builds a Material-themed context, then lists the
 * source files of app/ui/binding and loads each one as a class, skipping names that don't resolve.
 * Each class is inflated through its static inflate, or through bind on a layout from BIND_ONLY.
 * Failures are gathered with their root cause and reported together, and at least one binding must
 * inflate.
 */
package app.ui.binding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lanlatix.weparty.R;
import com.opensource.svgaplayer.control.SVGAManager;
import com.opensource.svgaplayer.control.SvgaConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Inflates every binding of app/ui/binding that is in the build, so that a layout
 * missing one of the views a binding looks up (or holding it under another class) fails here.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingsInflateTest {
    /** Bindings with only bind(View): the layout their callers inflate. */
    private static final Map<String, Integer> BIND_ONLY = new HashMap<>();

    static {
        // Keyed by the binding's simple name, which is its source file name without the extension;
        // a class with neither inflate nor an entry here is skipped without being counted.
        BIND_ONLY.put("ContentTabBinding", R.layout.fragment_home);
        BIND_ONLY.put("DotBinding", R.layout.layout_dot_tab_item);
        BIND_ONLY.put("TabItemBinding", R.layout.layout_main_tab_normal);
    }

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        // Layouts holding a WenextSvgaView need the SVGA pipeline that App.initSvga sets up.
        if (!SVGAManager.Companion.getSInited()) {
            // The guard keeps init to once per process, since other tests in the same JVM may
            // already have done it.
            SVGAManager.Companion.init(RuntimeEnvironment.getApplication(), new SvgaConfig(null, null, null, null, null,
                    false, null, null, null, null, null, true, 750f, false, false));
        }
        com.lanlatix.frame.util.AppUtil.INSTANCE.init(RuntimeEnvironment.getApplication());
        // SkinView is a Fresco drawee: App's image service initialises Fresco.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(RuntimeEnvironment.getApplication());
        }
        // Material widgets need a MaterialComponents theme to inflate, and the bare application
        // context doesn't carry one.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        int inflated = 0;
        String pkg = "app.ui.binding";
        // A relative path, resolved against the working directory, so the test must run from the
        // module directory for dir.list() to find the sources.
        File dir = new File("src/main/java/" + pkg.replace('.', '/'));
        for (String file : dir.list()) {
            // Drops the extension, e.g. ContentTabBinding.kt gives ContentTabBinding.
            String name = file.substring(0, file.lastIndexOf('.'));
            Class<?> cls;
            try {
                // A source file whose class isn't compiled into this build throws here and is
                // skipped.
                cls = Class.forName(pkg + "." + name);
            } catch (ClassNotFoundException notInBuild) {
                continue;
            }
            try {
                // Each binding gets a fresh FrameLayout as its parent, so no binding's views end
                // up in another's parent.
                Object binding = inflate(cls, name, inflater, new FrameLayout(context));
                // null means the class has no inflate and no BIND_ONLY entry, so it is not
                // counted.
                if (binding != null) {
                    inflated++;
                }
            } catch (InvocationTargetException e) {
                Throwable cause = e.getCause();
                // Walks to the last cause, so an inflate error that wraps a ClassCastException
                // shows both the direct cause and the ClassCastException.
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(name + ": " + e.getCause() + " <- " + cause);
            }
        }
        assertTrue(String.join("\n", failures), failures.isEmpty());
        // Fails the run if the loop inflated nothing, e.g. when no listed file resolved to a
        // class; otherwise an empty failure list would pass.
        assertTrue(inflated > 0);
    }

    private static Object inflate(Class<?> cls, String name, LayoutInflater inflater, ViewGroup parent)
            throws Exception {
        // The first public method named inflate is used, and overloads are told apart by parameter
        // count: 3 takes (inflater, parent, false) so the root stays unattached, 2 takes
        // (inflater, parent), and any other count takes (inflater). getMethods returns them in no
        // particular order.
        for (Method m : cls.getMethods()) {
            if (!m.getName().equals("inflate")) {
                continue;
            }
            Object binding = m.getParameterCount() == 3 ? m.invoke(null, inflater, parent, false)
                    : m.getParameterCount() == 2 ? m.invoke(null, inflater, parent)
                    : m.invoke(null, inflater);
            assertNotNull(name, binding);
            return binding;
        }
        Integer layout = BIND_ONLY.get(name);
        if (layout == null) {
            return null;
        }
        // false keeps the root unattached; the parent only supplies its layout params.
        View root = inflater.inflate(layout, parent, false);
        // bind looks its views up on root, so a missing or wrongly typed view throws inside and
        // arrives as an InvocationTargetException.
        return cls.getMethod("bind", View.class).invoke(null, root);
    }
}
