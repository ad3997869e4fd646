package com.sellavan.stock;

import backend.Backend;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs the app's tests under Robolectric with the stand-in backend up before MyApp starts. The backend is loaded
 * outside the sandbox, so every test class and sandbox of the run talks to the one backend (the class entry also
 * keeps these sandboxes apart from plain Robolectric ones, whose configuration compares equal otherwise).
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Started here so it is up before Robolectric creates MyApp for the first test.
        Backend.start();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("backend.").doNotAcquireClass("backend.Backend").build();
    }
}
