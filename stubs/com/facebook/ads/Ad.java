// Stand-in for the ad service's Ad interface (com.facebook.ads.Ad).
package com.facebook.ads;

public interface Ad {
}
