/*
 * Describes one rentable car: plate and device numbers, model and seats, position and remaining
 * range, prices, the packages it offers and its pre-rent risk cover. It is Serializable, as are
 * the nested DriveRiskInfo and FixedPriceTypes. A package is looked up with getFixedPriceTypeData,
 * which searches fixedPriceTypes by rent type. Whether the cover comes with a rent type is checked
 * with DriveRiskInfo.isRiskOpen, which looks in the cover's own list of rent types.
 */
package com.valvavo.ucarselfdrive.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 车辆
 */
public class Car implements Serializable {
    private String plateNum;
    private String deviceNum;
    private String carImgUrl;
    private String carName;
    private String systemCarTypeName;
    private String carTypeName;
    private String carSeatNum;
    private boolean supportBluetooth;
    private boolean companyCar;
    /**
     * A car of a limited area or group.
     */
    private boolean limit;
    /**
     * The package rent types the car offers: 100 night, 200 day, 300 weekend.
     */
    private ArrayList<Integer> suportRentType;
    private String address;
    private String leftKm;
    private String power;
    private String latitude;
    private String longitude;
    private DriveRiskInfo driveRiskInfo;
    private String timeBeyondPrice;
    private String mileageStartPrice;
    private String orderDiscountName;
    private String driveRiskName;
    /**
     * The car's packages, searched one by one by getFixedPriceTypeData; the lookup also copes with
     * a null list.
     */
    private ArrayList<FixedPriceTypes> fixedPriceTypes;
    /**
     * "1" when the risk cover is to be bought with the booking, "0" when not.
     */
    private String shouldByRisk;

    /**
     * 租前风险保障
     */
    public static class DriveRiskInfo implements Serializable {
        private String driveRiskDescription;
        private String driveRiskPrice;
        /**
         * The rent types (0, 100, 200, 300) the cover is offered with.
         */
        private ArrayList<Integer> riskRentTypes;
        /**
         * A single on/off flag, separate from the per-rent-type list that isRiskOpen checks.
         */
        private boolean driveRiskOpen;
        private boolean driveRiskFocus;

        public String getDriveRiskDescription() {
            return driveRiskDescription;
        }

        public String getDriveRiskPrice() {
            return driveRiskPrice;
        }

        /**
         * Returns false when no rent-type list was received. The int argument is boxed, so
         * contains compares Integer values: isRiskOpen(200) is true for the list [0, 200] and
         * false for [0, 100].
         */
        public boolean isRiskOpen(int rentType) {
            return riskRentTypes != null && riskRentTypes.contains(rentType);
        }

        public boolean isDriveRiskOpen() {
            return driveRiskOpen;
        }

        /**
         * The cover must be bought.
         */
        public boolean isDriveRiskFocus() {
            return driveRiskFocus;
        }
    }

    public String getPlateNum() {
        return plateNum;
    }

    public void setPlateNum(String plateNum) {
        this.plateNum = plateNum;
    }

    public String getDeviceNum() {
        return deviceNum;
    }

    public void setDeviceNum(String deviceNum) {
        this.deviceNum = deviceNum;
    }

    public String getCarImgUrl() {
        return carImgUrl;
    }

    public void setCarImgUrl(String carImgUrl) {
        this.carImgUrl = carImgUrl;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getSystemCarTypeName() {
        return systemCarTypeName;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public String getCarSeatNum() {
        return carSeatNum;
    }

    public boolean supportBluetooth() {
        return supportBluetooth;
    }

    public boolean isCompanyCar() {
        return companyCar;
    }

    public boolean isLimit() {
        return limit;
    }

    public ArrayList<Integer> getSuportRentType() {
        return suportRentType;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLeftKm() {
        return leftKm;
    }

    public String getPower() {
        return power;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public DriveRiskInfo getDriveRiskInfo() {
        return driveRiskInfo;
    }

    public String getTimeBeyondPrice() {
        return timeBeyondPrice;
    }

    public String getMileageStartPrice() {
        return mileageStartPrice;
    }

    public String getOrderDiscountName() {
        return orderDiscountName;
    }

    public String getDriveRiskName() {
        return driveRiskName;
    }

    /**
     * The package of the rent type (100, 200 or 300), null when the car has none.
     */
    public FixedPriceTypes getFixedPriceTypeData(int rentType) {
        // A null list means no packages. For the list [100, 200] and rentType 300 the loop finds
        // nothing and null is returned, so callers have to check the result.
        if (fixedPriceTypes != null) {
            for (FixedPriceTypes types : fixedPriceTypes) {
                // If the list holds one type twice, the first match is returned.
                if (types.getOrderFixedPriceType() == rentType) {
                    return types;
                }
            }
        }
        return null;
    }

    public String getShouldByRisk() {
        return shouldByRisk;
    }

    /**
     * Takes "1" or "0" with the meaning described on the field.
     */
    public void setShouldByRisk(String shouldByRisk) {
        this.shouldByRisk = shouldByRisk;
    }
}
