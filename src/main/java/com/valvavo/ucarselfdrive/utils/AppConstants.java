/*
 * Holds only static fields and no methods, so nothing here computes or checks a value. Most fields
 * are final compile-time constants that Java inlines into the code that uses them. A group at the
 * end is public static but not final, so any code can reassign them at runtime, and every reader
 * sees the current value. Several differently named fields hold the same value, such as the two
 * radix fields and the two bracketed error-code strings, so comparing against either gives the
 * same result.
 */
package com.valvavo.ucarselfdrive.utils;

/**
 * Shared literal values. Most names only restate the value, so the meaning of each comes from
 * where it is used.
 */
public class AppConstants {

  /**
   * These final values reuse the same texts as the mutable fields further down. Reassigning
   * one of those does not change these.
   */
  public static final String statusCode6 = "6";
  public static final String statusCode7 = "7";
  public static final String statusCode8 = "8";
  public static final String statusCode9 = "9";
  public static final String statusCode10 = "10";
  public static final String statusCode11 = "11";
  public static final String statusCode12 = "12";
  public static final String statusCode13 = "13";

  public static final String changerType = "changer";
  public static final String portType = "port";
  /**
   * Both radix fields are 16 and can be used interchangeably.
   */
  public static final int radix16A = 16;
  public static final int radix16B = 16;
  /**
   * These status texts are Chinese labels, so a comparison only succeeds with the exact same
   * characters, including the full-width parentheses in the two occupied labels.
   */
  public static final String idleStatus = "空闲";
  public static final String chargingStatus = "充电中";
  public static final String chargeRequestStatus = "充电请求中";
  public static final String abnormalEndStatus = "异常结束";
  public static final String faultStatus = "故障";
  public static final String offlineStatus = "离网";
  public static final String occupiedChargingStatus = "占用（充电中）";
  public static final String occupiedNotChargingStatus = "占用（未充电）";

  /**
   * errorCodeNeg802 and offlineErrorCode hold the same bracketed text, so a check against either
   * matches the same input.
   */
  public static final String errorCodeNeg802 = "[-802]";

  public static final String offlineErrorCode = "[-802]";

  public static final String imageTypeKey = "image_type";

  /**
   * optionOne, levelOne, codeOne and typeOne are all 1, so swapping one for another changes no
   * comparison.
   */
  public static final int optionTwo = 2;
  public static final int optionThree = 3;
  public static final int optionOne = 1;
  public static final int levelOne = 1;
  /**
   * Unlike the int option fields above, these are Strings, so they must be compared with equals,
   * not with ==, against other text values.
   */
  public static final String mapOptionOne = "1";
  public static final String mapOptionTwo = "2";
  public static final String mapOptionThree = "3";
  public static final String mapOptionFour = "4";
  /**
   * These four are Android package-name strings; string equality in Java is case-sensitive, so the
   * text must match exactly.
   */
  public static final String autonaviMapPackage = "com.autonavi.minimap";
  public static final String baiduMapPackage = "com.baidu.BaiduMap";
  public static final String googleMapPackage = "com.google.android.apps.maps";
  public static final String tencentMapPackage = "com.tencent.map";
  public static final int sizeFive = 5;
  public static final int sizeFour = 4;
  public static final int codeOne = 1;
  public static final int codeTwo = 2;
  public static final int codeThree = 3;
  public static final int codeFour = 4;

  public static final int codeZero = 0;
  public static final int codeHundred = 100;
  public static final int codeTwoHundred = 200;
  public static final int codeThreeHundred = 300;

  /**
   * These key strings only work if the code that stores a value and the code that reads it both
   * use the same constant.
   */
  public static final String carInfoKey = "car_info";
  public static final String chargeInfoKey = "charge_info";
  public static final String partInfoKey = "part_info";
  // 发票
  public static final String maxInvoicePriceKey = "max_invoice_price_key";
  public static final int thousand = 1000;
  /**
   * Stored as digits only, without separators.
   */
  public static final String servicePhone = "4001234567";
  public static final String originAddressKey = "origin_address_key";
  public static final String choiceOne = "1";
  public static final String choiceZero = "0";
  public static final String modeOneStr = "1";
  public static final String flagOneStr = "1";
  public static final String flagTwoStr = "2";
  public static final String partChooseModeKey = "PART_CHOOSE_MODE_KEY";
  public static final int typeOne = 1;
  public static final int typeTwoAlt = 2;
  public static final int levelTwo = 2;
  public static final int timeout400 = 400;
  public static final int limit4000 = 4000;
  public static final String payAction = "pay";
  public static final String depositType = "DEPOSIT";
  public static final String rechargeType = "recharge";
  // web
  public static final String titleKey = "TITLE";
  public static final String webTypeKey = "WEB_TYPE";
  public static final String webParamsKey = "WEB_PARAMS";
  public static final String webFlagKey = "WEB_FLAG";
  public static final String webBottomLineKey = "WEB_SHOW_BOTTOM_LINE_FLAG";
  public static final int flagOne = 1;
  /**
   * The valueZero to valueFive and stateZero to stateFive groups hold the same texts, so either
   * group matches the same input.
   */
  public static final String valueZero = "0";
  public static final String valueOne = "1";
  public static final String valueTwo = "2";
  public static final String valueThree = "3";
  public static final String valueFour = "4";
  public static final String valueFive = "5";
  public static final String firstInActivityKey = "ISFIRSTINACTIVITY";
  public static final String stateZero = "0";
  public static final String stateOne = "1";
  public static final String stateTwo = "2";
  public static final String stateThree = "3";
  public static final String stateFour = "4";
  public static final String stateFive = "5";
  /**
   * These fields are not final, so they are not compile-time constants and cannot be used as case
   * labels in a switch; readers always see their current value.
   */
  public static String aliPayOrderType = "1";
  public static String weixinPayOrderType = "0";
  public static String aliRechargeType = "4";
  public static String weixinRechargeType = "5";
  public static String statusThree = "3";
  public static String statusNine = "9";
  public static String statusEleven = "11";
  public static String statusTwelve = "12";
  public static String statusThirteen = "13";
  public static String jdPayOrderType = "7";
  public static String jdRechargeType = "8";
  /**
   * Non-final ints: a reassignment here changes the result of every later comparison that reads
   * them.
   */
  public static int modeOne = 1;
  public static int modeTwo = 2;
  public static int modeThree = 3;
  /**
   * partTypeOne to partTypeFive hold the same texts as valueOne to valueFive, but because these
   * are mutable they can drift apart if reassigned.
   */
  public static String partTypeOne = "1";
  public static String partTypeTwo = "2";
  public static String partTypeThree = "3";
  public static String partTypeFour = "4";
  public static String partTypeFive = "5";
}
