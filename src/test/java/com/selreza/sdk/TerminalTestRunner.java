/*
 * Runs tests under Robolectric, but keeps the sandbox class loader from loading the two serial
 * classes itself, so the classes compiled from stubs/ are used.
 */
package com.selreza.sdk;

import android.hardware.SerialListener;
import android.hardware.SerialManager;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Loads the serial service stand-in from stubs/ instead of android-all's own SerialManager.
 */
public class TerminalTestRunner extends RobolectricTestRunner {

	public TerminalTestRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// Building on the default configuration for this method keeps its other settings; the two
		// serial classes are only added to the list of classes the sandbox must not load.
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.doNotAcquireClass(SerialManager.class)
				.doNotAcquireClass(SerialListener.class)
				.build();
	}
}
