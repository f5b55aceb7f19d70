/*
 * Pulls per-user settings and emergency contacts from the server and caches them locally. The
 * service phone and contacts go to preferences, and the home, common and company addresses go to
 * the POI database table, each under a fixed type. init must be called with a Context before
 * getInstance returns anything, and UserManager must already hold a user, because both sync
 * methods read its id and phone. Results arrive in asynchronous callbacks; getEmergencyContact
 * reads back whatever the last successful sync stored.
 */
package com.valvavo.ucarselfdrive.manager;

import android.content.ContentValues;
import android.content.Context;
import android.text.TextUtils;

import com.android.applibrary.bean.BaseRequestParams;
import com.android.applibrary.bean.PoiInfo;
import com.android.applibrary.db.DbConstants;
import com.android.applibrary.db.DbManager;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.http.ResultCallBack;
import com.android.applibrary.utils.PreferenceUtils;
import com.valvavo.ucarselfdrive.bean.EmergencyContactInfo;
import com.valvavo.ucarselfdrive.bean.SettingsDatas;
import com.valvavo.ucarselfdrive.bean.UserInfo;
import com.valvavo.ucarselfdrive.bean.response.EmergencyContactInfoResponse;
import com.valvavo.ucarselfdrive.bean.response.SettingsDataResponse;
import com.valvavo.ucarselfdrive.utils.ApiEndpoints;

public class UserSettingsManager {
    private static UserSettingsManager instance;
    private Context context;

    /**
     * Null until init is called.
     */
    public static UserSettingsManager getInstance() {
        return instance;
    }

    private UserSettingsManager(Context context) {
        this.context = context;
    }

    /**
     * The first Context wins; later init calls do nothing.
     */
    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new UserSettingsManager(context);
        }
    }

    /**
     * 从服务端拉用户设置数据
     */
    public void syncUserSettings() {
        // Reads id and phone from the current user, so a null user info throws here before any
        // request is sent.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.selectMemberSetInfoUrl, SettingsDataResponse.class, new ResultCallBack<SettingsDataResponse>() {
            @Override
            public void onDataReturn(SettingsDataResponse response) {
                // A failed response or missing data leaves every cached value as it was.
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    SettingsDatas dataFromSever = response.getData();
                    String sever_phone = response.getData().getSeverPhone();
                    // Stored without checking, so whatever the server returns replaces the
                    // previous value.
                    PreferenceUtils.putString(context, "service_phone", sever_phone);
                    String home_address = dataFromSever.getHomeAddress();
                    String common_address = dataFromSever.getCommonAddress();
                    String company_address = dataFromSever.getCompanyAddress();
                    String home_address_gps = dataFromSever.getHomeAddressGps();
                    // 坐标格式为 "经度,纬度"
                    String homeAddress_lon_lat[] = TextUtils.isEmpty(home_address_gps) ? new String[0] : home_address_gps.split(",");
                    String company_address_gps = dataFromSever.getCompanyAddressGps();
                    String companyAddress_lon_lat[] = TextUtils.isEmpty(company_address_gps) ? new String[0] : company_address_gps.split(",");
                    String common_address_gps = dataFromSever.getCommonAddressGps();
                    String commonAddress_lon_lat[] = TextUtils.isEmpty(common_address_gps) ? new String[0] : common_address_gps.split(",");
                    // An address is saved only when both its text and its GPS string are
                    // non-empty, so the empty array built for a blank GPS string is never indexed.
                    // For "121.47,31.23", index 1 (31.23) is passed to PoiInfo before index 0
                    // (121.47), which reverses the string's order. A GPS string with no comma has
                    // no index 1 and throws ArrayIndexOutOfBoundsException inside this callback. A
                    // non-numeric part throws NumberFormatException there as well.
                    if (!TextUtils.isEmpty(home_address) && !TextUtils.isEmpty(home_address_gps)) {
                        // saveHomeAddress fixes the stored type at 3 regardless of the type this
                        // PoiInfo is built with.
                        PoiInfo poiInfo = new PoiInfo("1", 3, home_address, home_address, Double.parseDouble(homeAddress_lon_lat[1]), Double.parseDouble(homeAddress_lon_lat[0]), 0);
                        saveHomeAddress(poiInfo);
                    }
                    // Each address branch is independent, so one missing address does not stop the
                    // others from being saved.
                    if (!TextUtils.isEmpty(common_address) && !TextUtils.isEmpty(common_address_gps)) {
                        PoiInfo poiInfo = new PoiInfo("2", 2, common_address, common_address, Double.parseDouble(commonAddress_lon_lat[1]), Double.parseDouble(commonAddress_lon_lat[0]), 0);
                        saveCommonAddress(poiInfo);
                    }
                    if (!TextUtils.isEmpty(company_address) && !TextUtils.isEmpty(company_address_gps)) {
                        PoiInfo poiInfo = new PoiInfo("3", 4, company_address, company_address, Double.parseDouble(companyAddress_lon_lat[1]), Double.parseDouble(companyAddress_lon_lat[0]), 0);
                        saveCompanyAddress(poiInfo);
                    }

                }

            }
        });
    }

    /**
     * 存储家的位置信息和经纬度（类型 3）
     */
    public void saveHomeAddress(PoiInfo info) {
        // POI_ID is written only when the incoming PoiInfo has type 0; otherwise no id is put into
        // the row.
        ContentValues contentValues = new ContentValues();
        if (info.getPoiType() == 0) {
            contentValues.put(DbConstants.POI_ID, info.getPoiId());
        }
        contentValues.put(DbConstants.POI_TYPE, 3);
        contentValues.put(DbConstants.POI_TITLE, info.getPoiTitle());
        contentValues.put(DbConstants.POI_ADDRESS, info.getPoiAddress());
        contentValues.put(DbConstants.POI_LAT, info.getPoiLat());
        contentValues.put(DbConstants.POI_LON, info.getPoiLon());
        // Status is reset to 0 on every save.
        contentValues.put(DbConstants.POI_STATUS, 0);
        // The match column given to insertOrUpdate is POI_TYPE with value "3", so each home save
        // targets the same type as any earlier one.
        DbManager.getInstance(context).insertOrUpdate(DbConstants.POI_TABLE_NAME, new String[]{DbConstants.POI_TYPE}, new String[]{String.valueOf(3)}, "or", contentValues);
    }


    /**
     * 存储公司的位置信息和经纬度（类型 4）
     */
    public void saveCompanyAddress(PoiInfo info) {
        // Same steps as saveHomeAddress, with type 4 in both the row and the match value.
        ContentValues contentValues = new ContentValues();
        if (info.getPoiType() == 0) {
            contentValues.put(DbConstants.POI_ID, info.getPoiId());
        }
        contentValues.put(DbConstants.POI_TYPE, 4);
        contentValues.put(DbConstants.POI_TITLE, info.getPoiTitle());
        contentValues.put(DbConstants.POI_ADDRESS, info.getPoiAddress());
        contentValues.put(DbConstants.POI_LAT, info.getPoiLat());
        contentValues.put(DbConstants.POI_LON, info.getPoiLon());
        contentValues.put(DbConstants.POI_STATUS, 0);
        DbManager.getInstance(context).insertOrUpdate(DbConstants.POI_TABLE_NAME, new String[]{DbConstants.POI_TYPE}, new String[]{String.valueOf(4)}, "or", contentValues);
    }

    /**
     * 存储常用地址的位置信息和经纬度（类型 2）
     */
    public void saveCommonAddress(PoiInfo info) {
        // Same steps as saveHomeAddress, with type 2 in both the row and the match value.
        ContentValues contentValues = new ContentValues();
        if (info.getPoiType() == 0) {
            contentValues.put(DbConstants.POI_ID, info.getPoiId());
        }
        contentValues.put(DbConstants.POI_TYPE, 2);
        contentValues.put(DbConstants.POI_TITLE, info.getPoiTitle());
        contentValues.put(DbConstants.POI_ADDRESS, info.getPoiAddress());
        contentValues.put(DbConstants.POI_LAT, info.getPoiLat());
        contentValues.put(DbConstants.POI_LON, info.getPoiLon());
        contentValues.put(DbConstants.POI_STATUS, 0);
        DbManager.getInstance(context).insertOrUpdate(DbConstants.POI_TABLE_NAME, new String[]{DbConstants.POI_TYPE}, new String[]{String.valueOf(2)}, "or", contentValues);
    }

    /***********************************************************************************
     * 紧急联系人
     ***********************************************************************************/

    public void syncEmergencyContacts() {
        // Same precondition as syncUserSettings: the current user info must be non-null.
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        BaseRequestParams params = new BaseRequestParams();
        params.setUserId(userInfo.getUserId());
        params.setPhone(userInfo.getPhone());
        NetworkManager.getInstance().sendRequest(params, ApiEndpoints.urgentPeopleMsgUrl, EmergencyContactInfoResponse.class, new ResultCallBack<EmergencyContactInfoResponse>() {
            @Override
            public void onDataReturn(EmergencyContactInfoResponse response) {
                if (NetworkManager.getInstance().isSuccess(response) && response.getData() != null) {
                    // These three keys must match the ones getEmergencyContact reads; otherwise
                    // the cached contact reads back as empty strings.
                    PreferenceUtils.putString(context, "emegency_persion_name", response.getData().getUrgentPeople());
                    PreferenceUtils.putString(context, "emegency_persion_relationship", response.getData().getUrgentRelation());
                    PreferenceUtils.putString(context, "emegency_persion_phone_number", response.getData().getUrgentPhone());
                }
            }
        });
    }

    /**
     * 获取紧急联系人
     */
    public EmergencyContactInfo getEmergencyContact() {
        // Before any successful sync, each field falls back to an empty string rather than null.
        EmergencyContactInfo info = new EmergencyContactInfo();
        info.setUrgentPeople(PreferenceUtils.getString(context, "emegency_persion_name", ""));
        info.setUrgentRelation(PreferenceUtils.getString(context, "emegency_persion_relationship", ""));
        info.setUrgentPhone(PreferenceUtils.getString(context, "emegency_persion_phone_number", ""));
        return info;
    }
}
