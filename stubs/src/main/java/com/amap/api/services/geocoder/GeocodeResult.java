// Stand-in for the AMap SDK's geocoding (address to point) result; nothing searches that way.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
