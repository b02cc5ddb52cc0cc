/*
 * Holds the screen size as a shared string, null until assigned.
 */
package net.caltano.stat;

public class DeviceInfo {
    public static String screenSize;
}
