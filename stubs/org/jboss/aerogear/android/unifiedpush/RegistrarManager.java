/*
 * Stand-in for the AeroGear push registrar manager (aerogear-android-push is not served here).
 * It keeps the configured registrars by name; registering reaches no push server.
 */
package org.jboss.aerogear.android.unifiedpush;

import java.util.HashMap;
import java.util.Map;

public class RegistrarManager {
	private static final Map<String, PushRegistrar> registrars = new HashMap<String, PushRegistrar>();

	public static <T extends PushConfiguration<T>> T config(String name, Class<T> type) {
		try {
			T config = type.newInstance();
			config.name = name;
			return config;
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}

	static PushRegistrar put(String name, PushRegistrar registrar) {
		registrars.put(name, registrar);
		return registrar;
	}

	public static PushRegistrar getRegistrar(String name) {
		return registrars.get(name);
	}
}
