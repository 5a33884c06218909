// Stand-in for the ad SDK's AdSize.
package com.google.ads;

public enum AdSize { BANNER }
