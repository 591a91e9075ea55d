/*
 * Stand-in for the AeroGear push configuration base (aerogear-android-push is not served here).
 */
package org.jboss.aerogear.android.unifiedpush;

import java.net.URI;

public abstract class PushConfiguration<T extends PushConfiguration<T>> {
	String name;
	URI pushServerURI;
	String[] senderIds;
	String variantID;
	String secret;

	@SuppressWarnings("unchecked")
	public T setPushServerURI(URI uri) { pushServerURI = uri; return (T) this; }
	@SuppressWarnings("unchecked")
	public T setSenderIds(String... ids) { senderIds = ids; return (T) this; }
	@SuppressWarnings("unchecked")
	public T setVariantID(String id) { variantID = id; return (T) this; }
	@SuppressWarnings("unchecked")
	public T setSecret(String value) { secret = value; return (T) this; }

	public PushRegistrar asRegistrar() {
		// Only variantID reaches this stub's registrar; AeroGear's registrar also uses the server
		// URI, sender IDs and secret.
		return RegistrarManager.put(name, new PushRegistrar(variantID));
	}
}
