/*
 * Stand-in for the AeroGear GCM push configuration (aerogear-android-push is not served here).
 */
package org.jboss.aerogear.android.unifiedpush.gcm;

import org.jboss.aerogear.android.unifiedpush.PushConfiguration;

public class AeroGearGCMPushConfiguration extends PushConfiguration<AeroGearGCMPushConfiguration> {
}
