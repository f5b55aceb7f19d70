package com.valvavo.ucarselfdrive.manager;

/**
 * 充电: 充电状态和充电还车. 充电由扫充电桩开始, 扫码界面在这里是替身, 所以车辆不会进入充电
 */
public class ChargeManager {
    private static ChargeManager instance;
    private boolean charging;
    /**
     * True while the user returns the car by charging it at a pile.
     */
    private boolean returnCarByCharging;
    private boolean chargeDescriptionShown;
    private OnChargeBatteryUpdate chargeBatteryUpdate;
    private EndChargeReturnCarListener endChargeReturnCarListener;

    public interface OnChargeBatteryUpdate {
        void onStartCharge(String batteryLevel);

        void onEndCharge();

        void onChargeInfoUpdate(String chargeInfo);
    }

    public interface EndChargeReturnCarListener {
        void onEndCharge();
    }

    public static synchronized ChargeManager getInstance() {
        if (instance == null) {
            instance = new ChargeManager();
        }
        return instance;
    }

    public boolean isCharging() {
        return charging;
    }

    public void setReturnCarByCharging(boolean returnCarByCharging) {
        this.returnCarByCharging = returnCarByCharging;
    }

    /**
     * True the first time it is asked: the charging notice is shown before the first charging
     * return only.
     */
    public boolean needShowChargeDescription() {
        boolean need = !chargeDescriptionShown;
        chargeDescriptionShown = true;
        return need;
    }

    public void setOnChargeBatteryUpdate(OnChargeBatteryUpdate chargeBatteryUpdate) {
        this.chargeBatteryUpdate = chargeBatteryUpdate;
    }

    public OnChargeBatteryUpdate getOnChargeBatteryUpdate() {
        return chargeBatteryUpdate;
    }

    public void setEndChargeReturnCarListener(EndChargeReturnCarListener endChargeReturnCarListener) {
        this.endChargeReturnCarListener = endChargeReturnCarListener;
    }
}
