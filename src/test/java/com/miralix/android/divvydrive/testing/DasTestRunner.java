package com.miralix.android.divvydrive.testing;

import dasserver.DasServer;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Method;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

/**
 * Robolectric runner for tests against the stand-in server (stubs/das-server): starts the server
 * once per JVM (HTTPS 127.0.0.1:48443, data in target/das-data), keeps its package "dasserver" out of
 * Robolectric's sandbox class loader so the app and the test see the one running server (tests read
 * and change its state with {@code DasServer.get().store()}), and resets the store to seed.json
 * before each test; each test class runs in a sandbox of its own. Use with
 * {@code @RunWith(DasTestRunner.class)}.
 */
public class DasTestRunner extends RobolectricTestRunner {

    public DasTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Every test class builds a runner, so this runs once per class. The folder is under
            // the build's basedir property when that is set, else under the working directory.
            DasServer.baslat(DasServer.PORT, new File(System.getProperty("basedir", "."), "target/das-data"));
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A sandbox of its own per test class (the marker class below doesn't exist; it only makes the
        // configuration differ), so the app's static state of one class's tests doesn't reach another's.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("dasserver.")
                .doNotAcquireClass("dasserver.sandbox." + getTestClass().getName())
                .build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        // The store goes back to seed data before Robolectric sets up the test's application, so
        // the app starts against known data.
        DasServer.get().reset();
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Android creates the manifest's content providers when the app's process starts; Robolectric doesn't.
        sandbox.bootstrappedClass(Ekran.class).getMethod("saglayicilariKur").invoke(null);
    }
}
