package org.welvavan;

/**
 * Hands out the one platform the game uses.
 */
public class PlatformFactory {
	private static PlatformInterface platform = null;

	public static PlatformInterface getPlatform() {
		if (platform == null) {
			platform = new PlatformSDK();
		}
		return platform;
	}
}
