// Stand-in for the AMap SDK's address of a reverse geocoding result.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formattedAddress;

    RegeocodeAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }
}
