/*
 * Java entry points for native setup. initialize runs the settings native init and then the
 * network native init, and the two create methods build Android implementations and return their
 * native pointers.
 */
package se.zenravan.bar.backend;

import se.zenravan.bar.utility.AndroidNetworkImpl;
import se.zenravan.bar.utility.AndroidSettingsImpl;

public class barManualJNI {
  private static boolean isInitialized = false;
  
  public static void initialize() {
    if (!isInitialized) {
      // initialize modules requiring platform implementation
      settings_module_init();
      network_module_init();
    }
    
    // The flag is set after the check, so any later call skips both native inits.
    isInitialized = true;
  }

  public static long createNetworkImpl() {
    AndroidNetworkImpl networkImpl = new AndroidNetworkImpl();
    // Ownership is dropped first, so finalizing the local wrapper does not free the object behind
    // the returned pointer.
    networkImpl.swigReleaseOwnership();
    return AndroidNetworkImpl.getCPtr(networkImpl);
  }

  public static long createSettingsImpl() {
    AndroidSettingsImpl settingsImpl = new AndroidSettingsImpl();
    settingsImpl.swigReleaseOwnership();
    return AndroidSettingsImpl.getCPtr(settingsImpl);
  }
  
  private final static native void network_module_init();
  private final static native void settings_module_init();
}
