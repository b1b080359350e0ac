/*
 * Connection kind labels as strings, static but not final, so reassignable.
 */
package com.obvotor.internetspeedtest.Internet;

public class NetworkConnectionType
{
    public static String Wifi = "Wifi";
    public static String _2G = "2G";
    public static String _3G = "3G";
    public static String _4G = "4G";
}
