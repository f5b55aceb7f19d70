/*
 * Immutable saved place, with one field per column of the poi table in DbConstants; all values are
 * fixed in the constructor.
 */
package com.android.applibrary.bean;

/**
 * A saved place (home, common address or company), stored in the local POI table.
 */
public class PoiInfo {
    private String poiId;
    /**
     * Place kind as stored in poi_type: 3 for home, 2 for common and 4 for company, per
     * DbConstants.
     */
    private int poiType;
    private String poiTitle;
    private String poiAddress;
    /**
     * Latitude and longitude as stored in the REAL columns poi_lat and poi_lon.
     */
    private double poiLat;
    private double poiLon;
    private int poiStatus;

    public PoiInfo(String poiId, int poiType, String poiTitle, String poiAddress, double poiLat, double poiLon, int poiStatus) {
        this.poiId = poiId;
        this.poiType = poiType;
        this.poiTitle = poiTitle;
        this.poiAddress = poiAddress;
        this.poiLat = poiLat;
        this.poiLon = poiLon;
        this.poiStatus = poiStatus;
    }

    public String getPoiId() {
        return poiId;
    }

    public int getPoiType() {
        return poiType;
    }

    public String getPoiTitle() {
        return poiTitle;
    }

    public String getPoiAddress() {
        return poiAddress;
    }

    public double getPoiLat() {
        return poiLat;
    }

    public double getPoiLon() {
        return poiLon;
    }
}
