/*
 * Builds the full HTTPS addresses of the app's server endpoints once, when the class is first
 * initialized. Each relative path constant is joined to one base address. That base comes from the
 * "base_url" config entry, read through the inherited static appContext, or is the production
 * address when that entry is empty. The help pages instead hang off a fixed HTML5 folder on the
 * production host. After every field is set, a static block hands a chosen set of the finished
 * URLs to the NetworkManager singleton, some as fixed URLs and two as auth URLs. Nothing is
 * computed per instance, and the constructor only passes a Context on to BaseUrlConfig.
 */
package com.valvavo.ucarselfdrive.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.applibrary.base.BaseUrlConfig;
import com.android.applibrary.http.NetworkManager;
import com.android.applibrary.utils.ConfigUtils;

/**
 * 接口地址;
 */

public class ApiEndpoints extends BaseUrlConfig {

    /**
     * Scheme and hosts are compile-time constants, so prodBaseUrl, devBaseUrl and html5BaseUrl's
     * starting value are fixed strings that need no config lookup.
     */
    private static final String httpScheme = "https://";
    /**
     * The production host underlies both the fallback base address and the HTML5 page folder, so
     * changing it moves both at once.
     */
    private static final String prodHost = "app.rental.example";
    private static final String preHost = "preapp.rental.example";
    /**
     * devBaseUrl below is built from this host in the same scheme + host + '/' form as the
     * production address.
     */
    private static final String devHost = "devapp.rental.example";
    private static final String blankValue = "";
    /**
     * 正式环境baseUrl(外网)
     */
    private static final String prodBaseUrl = httpScheme + prodHost + '/';
    /**
     * 测试环境baseUrl
     */
    private static final String devBaseUrl = httpScheme + devHost + '/';
    /**服务器IP*/
    public static final String serverIp = "203.0.113.10";
    public static final String platform = "android";

    private static String html5BaseUrl = httpScheme+prodHost+"/resources/HTML5/";

    private static final String baseUrl = (!TextUtils.isEmpty(ConfigUtils.getString(ApiEndpoints.appContext, "base_url"))? ConfigUtils.getString(ApiEndpoints.appContext, "base_url"):prodBaseUrl);

    /**
     * Public path constants like this one are compile-time constants, so the compiler inlines them
     * into classes that read them. Reading one does not initialize this class, and a change here
     * needs those classes recompiled.
     */
    public static final String signPath = "app_sign/sign";
    /**
     * Ends in '/', unlike most paths, so onMobilePayUrl keeps a trailing slash after
     * "pay/on_mobile_pay".
     */
    private static final String onMobilePayPath = "pay/on_mobile_pay/";
    /**
     * Public and also joined into jdPayOrderUrl below, so other classes can reach either the bare
     * path or the full address.
     */
    public static final String jdPayOrderPath = "jdPay/uniOrderSend";
    /**
     * Public but joined to baseUrl nowhere in this class, so it is exposed here only as a bare
     * relative path.
     */
    public static final String payMethodListPath = "pay/pay_method_list/";
    private static final String checkPhonePath = "app_member/checkPhone";
    private static final String invitationCodeCheckPath = "app_member/isNvitationCode";
    public static final String rechargeOrderPath = "app_member/getRechargeOrder";
    private static final String paymentModePath = "app_member/getPaymentMode";
    public static final String locusPath = "app_order/getLocus";

    /**
     * The 2C, 2BC, 2B and 2B_TAB suffixes form parallel groups here and in the select-all, rail,
     * booking and give-back groups; each suffix has its own path and URL field.
     */
    private static final String carList2cPath = "use_car/getCarList2C";
    private static final String carList2bcPath = "use_car/getCarList2BC";
    private static final String carList2bPath = "use_car/getCarList2B";
    private static final String carList2bTabPath = "use_car/getCarList2B_TAB";

    private static final String selectAllCar2cPath = "use_car/selectAllCar2C";
    private static final String selectAllCar2bcPath = "use_car/selectAllCar2BC";
    private static final String selectAllCar2bPath = "use_car/selectAllCar2B";
    private static final String selectAllCar2bTabPath = "use_car/selectAllCar2B_TAB";
    private static final String allChargingListMiniPath = "app_gaoDeCharging/getAllChargingListMini";
    private static final String sysRailDrawListTabPath = "use_car/getSysRailDrawList2B_TAB";

    private static final String allChargingListPath = "app_gaoDeCharging/getAllChargingList";
    private static final String sysRailDrawList2cPath = "use_car/getSysRailDrawList2C";
    private static final String sysRailDrawList2bcPath = "use_car/getSysRailDrawList2BC";
    private static final String sysRailDrawList2bPath = "use_car/getSysRailDrawList2B";
    /**
     * Holds the same string as sysRailDrawList2cPath, and the 2BC and 2B lines below likewise
     * repeat their sysRailDrawList twins, so each pair resolves to one identical address.
     */
    private static final String railDrawList2cPath = "use_car/getSysRailDrawList2C";
    private static final String railDrawList2bcPath = "use_car/getSysRailDrawList2BC";
    private static final String railDrawList2bPath = "use_car/getSysRailDrawList2B";
    private static final String canPreBookCarPath = "use_car/canPreBookCar4FixedPriceTypeA";
    private static final String reservationRailPath = "app_carrail/reservationRail";
    private static final String reservationRailMsgPath = "app_carrail/queryReservationRailMsg";
    private static final String carRefreshPath = "app_gaoDeCar/carRefresh";
    private static final String updateMemberInfoPath = "app_member/updateMemberInfo";
    private static final String updateMemberAvatarPath = "app_member/updateMemberAvatar";
    private static final String uploadDrivingLicensePath = "app_member/uploadDrivingLicense";
    private static final String uploadIdCardPositivePath = "app_member/uploadIdCardPositive";
    private static final String uploadIdCardReversePath = "app_member/uploadIdCardReverse";
    private static final String uploadWitnessImgPath = "app_member/uploadWitnessOneImg";
    private static final String uploadDrivingLicenseDeputyPath = "app_member/uploadDrivingLicenseDeputy";
    private static final String uploadIdentityNumberPath = "app_member/uploadIdentityNumber";
    /**
     * 旧版的登录
     */
    private static final String generPath = "app_member/gener";
    private static final String tokenPath = "app_member/token";
    /**
     * The login path sits next to gener, which its comment marks as the old login. The single
     * sign-on update path, by contrast, lives under app_carinfo rather than app_member.
     */
    private static final String loginPath = "app_member/login";
    /**
     * 单点登录更新
     */
    private static final String updateUserLoginPath = "app_carinfo/updateuserlogin";
    private static final String loginDeviceTokenPath = "app_member/loginDeviceToken";

    private static final String memberInfoPath = "app_member/getMemberInfo";

    private static final String sysRailDrawListMeetPath = "app_carrail/getSysRailDrawListMeet";
    private static final String carInfoPath = "app_gaoDeCar_v2/getCarInfo";
    private static final String selectSailDrawPath = "app_carinfo/selectSailDraw";
    private static final String policyStatusPath = "app_policy/getPolicyStatus";
    /**
     * Ends in '?', so invitationUrl is a prefix and the query string is appended directly. For
     * example, invitationUrl + "a=1" yields ".../shareRecord/invitation?a=1".
     */
    private static final String invitationPath = "shareRecord/invitation?";
    private static final String insuranceDescriptionPath = "app_policy/getInsuranceDescription?operatorId=";
    private static final String policyDetailsPath = "app_policy/getPolicyDetails";


    private static final String simplifyStationInfoPath = "app_gaoDeCharging/getSimplifyStationInfo";
    private static final String carTypeListPath = "fixed_price_b/getCarTypeList";

    /**新版活动接口*/
    /**
     * 包月活动状态
     */
    private static final String fixedPriceActivityStatusPath = "fixed_price_b_new/activityStatus";

    /**
     * 获取B类型预约包月需要的信息
     */
    private static final String preBookOrderMsgPath = "fixed_price_b/getPreBookOrderMsg";
    /**
     * 预约时保存预约信息
     */
    private static final String preBookOrderPath = "fixed_price_b/preBookOrder";

    private static final String preBookOrderPriceMsgPath = "fixed_price_b/getPreBookOrderPriceMsg";

    /**
     * 获取活动信息及不同车型的押金以及调价规则
     */
    private static final String activityMsgPath = "prebookActivity/getActivityMsg";
    /**
     * b包月订单需要显示的信息
     */
    private static final String fixedPriceOrderTypeBPath = "fixed_price_b/getFixedPriceOrderTypeB";
    /**
     * 获取日历控件相关参数
     */
    public static final String fixedPriceCalendarPath = "fixed_price_b_new/calendar";
    /**
     * 下订单预约
     */
    private static final String prebookActivityPath = "use_car/prebookActivity";
    /**
     * 下订单之前获取增值费用的接口
     */
    private static final String receivableAmountPath = "prebookActivity/getReceivableAmount";
    /**
     * 换电时间规则
     */
    private static final String exchangeRulePath = "app_exchange/getExchangeRule?operatorId=";
    /**
     * 消息中心列表信息
     */
    private static final String messageListPath = "app_message/messageList";
    /**
     * 消息中心的dialog弹窗的显示与否
     */
    private static final String sysMessageClearPath = "app_message/sysMessageClear";
    /**
     * 消息未读数目
     */
    private static final String messageUnReadCountPath = "app_message/messageUnReadCount";
    /**
     * 获取支付押金倒计时接口
     */
    private static final String countDownPath = "app_carinfo/countDown";
    /**
     * 如果存在未支付订单,显示请支付订单相关费用
     */
    private static final String expenseTotalPath = "app_carinfo/getExpenseTotal";

    private static final String memberAccountPath = "app_member/selectMemberAccount";

    private static final String memberRechargesPath = "app_member/selectMemberRecharges";

    private static final String memberRebatesBalancePath = "app_member/selectMemberRebatesBalance";

    private static final String orderListPath = "app_order/orderList";
    private static final String userOrderListPath = "app_order/userIDOrderIDOrderList";

    private static final String insertBuiltStationPath = "app_station/insertOpeBuiltStation";

    private static final String insertMemberSetInfoPath = "app_member/insertSysMemberSetInfo";

    private static final String selectMemberSetInfoPath = "app_member/selectSysMemberSetInfo";

    private static final String carDoubleFlashPath = "app_car/carDoubleFlash";
    private static final String carOpenDoorPath = "app_car/carOpenDoor";
    private static final String carLockDoorPath = "app_car/carLockDoor";

    /**
     * The booking paths mirror the car-list and select-all groups above, one per 2C, 2BC, 2B and
     * 2B_TAB suffix.
     */
    private static final String bookCar2cPath = "use_car/bookCar2C";

    private static final String bookCar2bcPath = "use_car/bookCar2BC";

    private static final String bookCar2bPath = "use_car/bookCar2B";

    private static final String bookCar2bTabPath = "use_car/bookCar2B_TAB";

    private static final String submitApplyPath = "use_apply/submitApply";

    private static final String cancelApplyPath = "use_apply/cancelApply";

    private static final String applyMsgPath = "use_apply/getApplyMsg";


    /**
     * The string contains "BLue" with a capital L, and this text is what goes into
     * uploadBlueLogsUrl; the field names use "Blue".
     */
    private static final String uploadBlueLogsPath = "app_bluetooth/uploadBLueLogs";

    private static final String companyRailNamePath = "app_carrail/getCompanyRailName";

    private static final String feedBacksPath = "app_feedBack/pagingQueryFeedBacks";

    private static final String startUserCarPath = "app_carinfo/startUserCar";
    private static final String cancelOrderPath = "app_carinfo/cancelOrder";
    private static final String cancelOrderMessagePath = "app_carinfo/getCancelOrderMessage";

    private static final String systemCancelPath = "app_carinfo/systemCancel";

    private static final String fixedPrice4TypeAPath = "use_car/getFixedPrice4TypeA";

    private static final String noticeActivityPath = "notice/getActivity";
    private static final String selectNotOrderPath = "app_carinfo/selectNotOrder";
    private static final String haveUnpayOrderPath = "app_order/haveUnpayOrder";

    private static final String selectNotFixedPriceOrderPath = "app_carinfo/selectNotFixedPriceOrder";
    private static final String applyStatusPath = "use_apply/getApplyStatus";

    private static final String useExchangeCodePath = "app_exchange/useExchangeCode";

    private static final String prebookActivityListPath = "prebookActivity/getActivityList";

    private static final String fixedPriceIndexPath = "fixed_price_b/index";
    private static final String fixedPriceNewIndexPath = "fixed_price_b_new/index";

    private static final String userProtocolListPath = "userProtocolManagement/getUserProtocolManagementList";

    private static final String zmxyWarnPath = "zmxy/getZmxyWarn";

    private static final String postStartChargePath = "app_charging/postStartCharge";
    private static final String postStopChargePath = "app_charging/postStopCharge";

    private static final String shareConfigPath = "shareConfig/getConfig";
    private static final String shareRecordDetailPath = "shareRecord/detail";
    private static final String shareRecordSharedPath = "shareRecord/shared";

    /**
     * 新版充电桩分享
     */
    private static final String chargingDetailV2Path = "app_opecar/getChargigDetailPage.html?vs=v2&plate=";
    /**
     * 旧版充电桩分享
     */
    private static final String chargingDetailPath = "app_opecar/getChargigDetailPage.html?&plate=";
    /**
     * 交易查询
     */
    private static final String tradeQueryPath = "tradeQuery/query";

    private static final String userCommentPath = "app_userComment/insertUserComment";

    private static final String uploadOrderPicturePath = "app_order/uploadOrderPicture";
    private static final String uploadOrderPictureOnePath = "app_order/uploadOrderPictureOne";

    /**
     * operatorLocationUrl is built from this path and is one of the URLs registerPaths marks as
     * fixed.
     */
    private static final String operatorLocationPath = "app_operator/location2";
    private static final String downloadUrlPath = "app_unload/getDownLoadUrl";

    private static final String checkUpdatePath = "app/check_update";

    private static final String saveFeedBackPath = "app_feedBack/saveFeedBack";
    /**
     * 现金券使用规则
     * */
    private static final String couponExchangePath = "coupon-exchange";
    /**
     * 积分
     * */
    private static final String scoresIndexPath = "scores-index";

    /**
     * 开发票相关接口
     * */
    private static final String invoiceAmountPath = "app_member/getInvoiceAmount";
    private static final String invoiceListPath = "app_member/getInvoiceList";
    private static final String addInvoicePath = "app_member/addInvoiceInfo";

    /**
     * 开发票注意事项
     */
    private static final String invoiceAttentionPath = "app_member/getInvoiceAttention";
    /**
     * 发票详情接口
     */
    private static final String invoiceInfoPath = "app_member/getInvoiceInfo";

    /**
     * 准则的活动列表
     */
    private static final String noticeActivityListPath = "notice/getActivityList";

    /**
     * 会员长期未处理违章的提醒信息
     */
    private static final String memberStatusMessagePath = "app_memberStatusMessage/getMemberStatusMessage";

    /**
     * 判断会员是否开过发票接口
     * */
    private static final String invoicePricePath = "app_member/getInvoicePirce";

    /**获取C类运营点接口*/
    private static final String opeGiveBack2cPath = "use_car/getOpeGiveBack2C";
    /**获取BC类运营点接口*/
    private static final String opeGiveBack2bcPath = "use_car/getOpeGiveBack2BC";
    /**获取B类运营点接口*/
    private static final String opeGiveBack2bPath = "use_car/getOpeGiveBack2B";

    private static final String carAreaPath = "app_opecar/isCarArea";


    /********************************** 蓝牙开关车接口秘钥验证**************************************************/
    /**获取开车协议*/
    private static final String startUseCarAuthPath = "bt/startUseCar/authValidate";
    /**获取还车协议*/
    private static final String backCarAuthPath = "bt/backCar/authValidate";
    /**上传开车协议结果*/
    private static final String startUseCarNoticePath = "bt/startUseCar/notice";
    /**上传还车协议结果*/
    private static final String backCarNoticePath = "bt/backCar/notice";
    /***********************************************************************************************/

    /**B端用车，在使用中的状态检查接口*/
    private static final String inuseCarStatusPath = "app_opecar/getInuseCarStatus";
    /**获取会员余额接口*/
    private static final String memberBalancePath = "app_balance/getMemberBalance";
    /**使用公司余额支付接口*/
    private static final String companyBalancePayPath = "use_car/companyBalancePay";
    /**B用户使用余额支付接口*/
    private static final String balancePayOrderPath = "app_balance/balancePayOrder";
    /**充电桩详情*/
    private static final String pileDetailPath = "app_charging/pileDetail";
    /**
     * 无法拉枪的描述接口
     */
    private static final String unableToPullGunPath = "wap/ope/getUnableToPullGunUrl";

    /****************************退款*******************/
    /**
     * 退款流程中的订单
     */
    private static final String findRefundListPath = "app_deposit/findmemberrefundlist";
    /*** 申请退款获取退款原因*/
    private static final String refundDepositReasonPath = "app_deposit/getRefundDepositReason";
    /**取消退款接口*/
    private static final String cancelDepositRefundPath = "app_deposit/canceldepositrefund";
    /** 获取审核退款状态接口*/
    private static final String refundAuditStatusPath = "app_deposit/getRefundAuditStatus";
    /** 提交退款接口*/
    private static final String saveDepositRefundPath = "app_deposit/savedepositrefund";


    /***********************芝麻信用服务********************************/
    /**获取回调地址*/
    private static final String zmxyCallbackPath = "zmxy/getCallbackUrl";
    /**获取授权令牌接口，用于调用相关的请求接口*/
    private static final String zmxyAccessTokenPath = "zmxy/getAccessToken";
    /**芝麻分信用小于多少分提示押金*/
    private static final String zmxyCheckCreditPath = "zmxy/zmxyCheckCredit";
    /**授权登录*/
    private static final String zmxyAuthorizationPath = "zmxy/zmxyAuthorizationLogin";
    /**是否需要人脸识别*/
    private static final String zmxyCertiExemptPath = "zmxy/zmxyCertiExempt";
    /**人脸识别*/
    private static final String zmxyCertificationPath = "zmxy/zmxyCertification";

    /**获取押金说明的地址*/
    private static final String depositExplainPath = "app_member/getDepositExplain";
    /***********************************************************/
    /**
     * 获取准则说明列表
     */
    private static final String noticeListPath = "notice/getList";
    /**
     * 获取紧急联系人信息
     */
    private static final String urgentPeopleMsgPath = "app_member/getUserUrgentPeopleMsg";
    /**
     * 修改紧急联系人信息
     */
    private static final String updateUrgentPeoplePath = "app_member/updateUserUrgentPeopleMsg";

    /**
     * 查询违章信息
     */
    private static final String illegalTraficListPath = "app_member/getIllegalTraficList";
    /**
     * 查询事故信息
     */
    private static final String userAccidentListPath = "carAccident/queryUserAccidentList";
    /**
     * 车险信息
     */
    public static final String riskInfoPath = "app_policy/getRiskInfo";
    /**
     * 车险信息列表
     */
    public static final String policysOfUserPath = "app_policy/getPolicysOfUser";
    /**
     * 上传违章照片
     */
    private static final String uploadIllegalTrfficPath = "app_member/uploadIllegalTrfficPic";

    /**
     * 调用用车手册
     */
    private static final String uamByOperatorIdPath = "app_operator_info/getUAMByoperatorId?operatorId=";

    /**
     * 充电规则帮助
     */
    public static final String chargingHelpPagePath = "app_help/chargingHelpPage?operatorId=";
    /**
     * 调用FAQ
     */
    private static final String faqByOperatorIdPath = "app_operator_info/getFAQByoperatorId?operatorId=";

    /*****************************************************************************************************************/
    public static final String onMobilePayUrl = baseUrl + onMobilePayPath;
    /**
     * This and every other Url field is baseUrl plus a path. These fields are not compile-time
     * constants, because baseUrl comes from a method call. The first read of any of them from
     * another class therefore runs the whole static initializer, including the base_url lookup and
     * registerPaths.
     */
    public static final String jdPayOrderUrl = baseUrl + jdPayOrderPath;

    public static final String signUrl = baseUrl + signPath;

    public static final String checkPhoneUrl = baseUrl + checkPhonePath;

    public static final String invitationCodeUrl = baseUrl + invitationCodeCheckPath;

    public static final String rechargeOrderUrl = baseUrl + rechargeOrderPath;

    public static final String paymentModeUrl = baseUrl + paymentModePath;

    public static final String locusUrl = baseUrl + locusPath;


    /**
     * The field name drops the "sys" found in its path constant's name, so searching by name needs
     * both spellings.
     */
    public static final String railDrawListMeetUrl = baseUrl + sysRailDrawListMeetPath;

    public static final String carInfoUrl = baseUrl + carInfoPath;

    public static final String policyStatusUrl = baseUrl + policyStatusPath;

    public static final String invitationUrl = baseUrl + invitationPath;

    public static final String insuranceDescriptionUrl = baseUrl + insuranceDescriptionPath;

    public static final String policyDetailsUrl = baseUrl + policyDetailsPath;

    public static final String simplifyStationInfoUrl = baseUrl + simplifyStationInfoPath;

    public static final String selectAllCar2cUrl = baseUrl + selectAllCar2cPath;

    public static final String selectAllCar2bcUrl = baseUrl + selectAllCar2bcPath;

    public static final String selectAllCar2bUrl = baseUrl + selectAllCar2bPath;

    public static final String selectAllCar2bTabUrl = baseUrl + selectAllCar2bTabPath;

    public static final String allChargingListMiniUrl = baseUrl + allChargingListMiniPath;

    public static final String sysRailDrawList2cUrl = baseUrl + sysRailDrawList2cPath;

    public static final String sysRailDrawList2bcUrl = baseUrl + sysRailDrawList2bcPath;

    public static final String sysRailDrawList2bUrl = baseUrl + sysRailDrawList2bPath;

    /**
     * Built from sysRailDrawListTabPath, the 2B_TAB rail list, whose path field lacks the "2b"
     * that this URL field carries.
     */
    public static final String sysRailDrawList2bTabUrl = baseUrl + sysRailDrawListTabPath;

    public static final String carList2cUrl = baseUrl + carList2cPath;

    public static final String carList2bcUrl = baseUrl + carList2bcPath;

    public static final String carList2bUrl = baseUrl + carList2bPath;

    public static final String carList2bTabUrl = baseUrl + carList2bTabPath;

    public static final String allChargingListUrl = baseUrl + allChargingListPath;

    /**
     * These three are equal, string for string, to sysRailDrawList2cUrl, 2bcUrl and 2bUrl above,
     * so comparing a request URL against either field of a pair matches both.
     */
    public static final String railDrawList2cUrl = baseUrl + railDrawList2cPath;

    public static final String railDrawList2bcUrl = baseUrl + railDrawList2bcPath;

    public static final String railDrawList2bUrl = baseUrl + railDrawList2bPath;

    public static final String canPreBookCarUrl = baseUrl + canPreBookCarPath;

    public static final String reservationRailUrl = baseUrl + reservationRailPath;
    public static final String reservationRailMsgUrl = baseUrl + reservationRailMsgPath;
    /**
     * One of the six URLs registered as fixed in registerPaths; the neighbouring member-info and
     * upload URLs are not registered.
     */
    public static final String carRefreshUrl = baseUrl + carRefreshPath;
    public static final String updateMemberInfoUrl = baseUrl + updateMemberInfoPath;
    public static final String updateMemberAvatarUrl = baseUrl + updateMemberAvatarPath;
    public static final String uploadDrivingLicenseUrl = baseUrl + uploadDrivingLicensePath;
    public static final String uploadIdCardPositiveUrl = baseUrl + uploadIdCardPositivePath;
    public static final String uploadIdCardReverseUrl = baseUrl + uploadIdCardReversePath;
    public static final String uploadWitnessImgUrl = baseUrl + uploadWitnessImgPath;
    public static final String uploadDrivingLicenseDeputyUrl = baseUrl + uploadDrivingLicenseDeputyPath;
    public static final String uploadIdentityNumberUrl = baseUrl + uploadIdentityNumberPath;

    public static final String generUrl = baseUrl + generPath;

    public static final String tokenUrl = baseUrl + tokenPath;

    public static final String loginUrl = baseUrl + loginPath;
    public static final String updateUserLoginUrl = baseUrl + updateUserLoginPath;
    public static final String loginDeviceTokenUrl = baseUrl + loginDeviceTokenPath;

    public static final String memberInfoUrl = baseUrl + memberInfoPath;

    public static final String bookCar2cUrl = baseUrl + bookCar2cPath;
    public static final String bookCar2bcUrl = baseUrl + bookCar2bcPath;
    public static final String bookCar2bUrl = baseUrl + bookCar2bPath;
    public static final String bookCar2bTabUrl = baseUrl +bookCar2bTabPath;

    public static final String selectSailDrawUrl = baseUrl + selectSailDrawPath;
    public static final String submitApplyUrl = baseUrl + submitApplyPath;

    public static final String cancelApplyUrl = baseUrl + cancelApplyPath;
    public static final String applyMsgUrl = baseUrl + applyMsgPath;

    public static final String uploadBlueLogsUrl = baseUrl + uploadBlueLogsPath;
    public static final String companyRailNameUrl = baseUrl + companyRailNamePath;

    public static final String feedBacksUrl = baseUrl + feedBacksPath;

    public static final String startUserCarUrl = baseUrl + startUserCarPath;

    public static final String cancelOrderUrl = baseUrl + cancelOrderPath;

    public static final String cancelOrderMessageUrl = baseUrl+ cancelOrderMessagePath;


    public static final String systemCancelUrl = baseUrl+systemCancelPath;
    public static final String fixedPrice4TypeAUrl = baseUrl+fixedPrice4TypeAPath;
    public static final String noticeActivityUrl = baseUrl+noticeActivityPath;
    public static final String selectNotOrderUrl = baseUrl+selectNotOrderPath;
    public static final String haveUnpayOrderUrl = baseUrl+ haveUnpayOrderPath;
    public static final String selectNotFixedPriceOrderUrl = baseUrl + selectNotFixedPriceOrderPath;
    /**
     * applyStatusUrl is registered as fixed in registerPaths, unlike the other apply URLs (submit,
     * cancel, message).
     */
    public static final String applyStatusUrl = baseUrl+applyStatusPath;
    public static final String useExchangeCodeUrl = baseUrl+useExchangeCodePath;
    public static final String prebookActivityListUrl = baseUrl+prebookActivityListPath;

    public static final String fixedPriceIndexUrl = baseUrl+fixedPriceIndexPath;
    public static final String fixedPriceNewIndexUrl = baseUrl+fixedPriceNewIndexPath;

    public static final String userProtocolListUrl = baseUrl+userProtocolListPath;

    public static final String carTypeListUrl = baseUrl+carTypeListPath;
    public static final String fixedPriceActivityStatusUrl = baseUrl+fixedPriceActivityStatusPath;

    public static final String preBookOrderMsgUrl = baseUrl+preBookOrderMsgPath;
    public static final String preBookOrderUrl = baseUrl+preBookOrderPath;
    public static final String preBookOrderPriceMsgUrl = baseUrl+preBookOrderPriceMsgPath;

    public static final String activityMsgUrl = baseUrl+activityMsgPath;
    public static final String fixedPriceOrderTypeBUrl = baseUrl+fixedPriceOrderTypeBPath;
    public static final String fixedPriceCalendarUrl = baseUrl+fixedPriceCalendarPath;

    public static final String prebookActivityUrl = baseUrl+prebookActivityPath;
    public static final String receivableAmountUrl = baseUrl+receivableAmountPath;

    /**
     * exchangeRulePath ends in "?operatorId=", so this URL is complete only after the operator id
     * is appended.
     */
    public static final String exchangeRuleUrl = baseUrl+exchangeRulePath;

    public static final String messageListUrl = baseUrl+messageListPath;

    public static final String sysMessageClearUrl = baseUrl+sysMessageClearPath;

    public static final String messageUnReadCountUrl = baseUrl+messageUnReadCountPath;

    /**
     * countDownUrl is registered as fixed in registerPaths, while expenseTotalUrl on the next line
     * is not.
     */
    public static final String countDownUrl = baseUrl+countDownPath;
    public static final String expenseTotalUrl = baseUrl+expenseTotalPath;
    public static final String memberAccountUrl = baseUrl+memberAccountPath;

    public static final String memberRechargesUrl = baseUrl+memberRechargesPath;

    public static final String memberRebatesBalanceUrl = baseUrl+memberRebatesBalancePath;

    public static final String orderListUrl = baseUrl+orderListPath;
    public static final String userOrderListUrl = baseUrl+userOrderListPath;

    public static final String insertBuiltStationUrl = baseUrl+insertBuiltStationPath;

    public static final String insertMemberSetInfoUrl = baseUrl+insertMemberSetInfoPath;

    public static final String selectMemberSetInfoUrl = baseUrl+selectMemberSetInfoPath;

    public static final String carDoubleFlashUrl = baseUrl+carDoubleFlashPath;
    public static final String carOpenDoorUrl = baseUrl+carOpenDoorPath;

    public static final String carLockDoorUrl = baseUrl+carLockDoorPath;

    public static final String opeGiveBack2cUrl = baseUrl+opeGiveBack2cPath;
    public static final String opeGiveBack2bcUrl = baseUrl+opeGiveBack2bcPath;
    public static final String opeGiveBack2bUrl = baseUrl+opeGiveBack2bPath;
    public static final String carAreaUrl = baseUrl+carAreaPath;

    /**
     * The two authValidate URLs are the only ones passed to addAuthUrl in registerPaths; the two
     * notice URLs below are not registered at all.
     */
    public static final String startUseCarAuthUrl = baseUrl+startUseCarAuthPath;
    public static final String backCarAuthUrl = baseUrl+backCarAuthPath;
    public static final String startUseCarNoticeUrl = baseUrl+startUseCarNoticePath;
    public static final String backCarNoticeUrl = baseUrl+backCarNoticePath;

    /**
     * Registered as fixed in registerPaths, unlike memberBalanceUrl and companyBalancePayUrl next
     * to it.
     */
    public static final String inuseCarStatusUrl = baseUrl+inuseCarStatusPath;
    public static final String memberBalanceUrl = baseUrl+memberBalancePath;
    public static final String companyBalancePayUrl = baseUrl+companyBalancePayPath;

    public static final String balancePayOrderUrl = baseUrl + balancePayOrderPath;

    public static final String pileDetailUrl = baseUrl+pileDetailPath;

    public static final String unableToPullGunUrl = baseUrl+unableToPullGunPath;

    /**
     * 退款流程中的订单
     */
    public static final String findRefundListUrl = baseUrl+findRefundListPath;
    /*** 申请退款获取退款原因*/
    public static final String refundDepositReasonUrl = baseUrl+refundDepositReasonPath;
    /**取消退款接口*/
    public static final String cancelDepositRefundUrl = baseUrl+cancelDepositRefundPath;
    /** 获取审核退款状态接口*/
    public static final String refundAuditStatusUrl = baseUrl+refundAuditStatusPath;
    /** 提交退款接口*/
    public static final String saveDepositRefundUrl = baseUrl+saveDepositRefundPath;


    /***********************芝麻信用服务********************************/
    /**获取回调地址*/
    public static final String zmxyCallbackUrl = baseUrl+zmxyCallbackPath;
    /**获取授权令牌接口，用于调用相关的请求接口*/
    public static final String zmxyAccessTokenUrl = baseUrl+zmxyAccessTokenPath;
    /**芝麻分信用小于多少分提示押金*/
    public static final String zmxyCheckCreditUrl = baseUrl+zmxyCheckCreditPath;
    /**授权登录*/
    public static final String zmxyAuthorizationUrl = baseUrl+zmxyAuthorizationPath;
    /**是否需要人脸识别*/
    public static final String zmxyCertiExemptUrl = baseUrl+zmxyCertiExemptPath;
    /**人脸识别*/
    public static final String zmxyCertificationUrl = baseUrl+zmxyCertificationPath;
    /**获取押金说明的地址*/
    public static final String depositExplainUrl = baseUrl+depositExplainPath;
    /***********************************************************/

    public static final String zmxyWarnUrl = baseUrl+zmxyWarnPath;

    /**开始扣费*/
    public static final String postStartChargeUrl = baseUrl+postStartChargePath;
    /**
     * Neither the start nor the stop charging URL is registered in registerPaths.
     */
    public static final String postStopChargeUrl = baseUrl+postStopChargePath;

    public static final String shareConfigUrl = baseUrl+shareConfigPath;
    public static final String shareRecordDetailUrl = baseUrl+shareRecordDetailPath;
    public static final String shareRecordSharedUrl = baseUrl+shareRecordSharedPath;
    /**
     * The path ends in "plate=", so the plate is appended directly, as in baseUrl +
     * "app_opecar/getChargigDetailPage.html?vs=v2&plate=" + plate. The older form on the next line
     * uses "?&plate=", which has an empty first parameter but the same append-the-plate usage.
     */
    public static final String chargingDetailV2Url = baseUrl+chargingDetailV2Path;
    public static final String chargingDetailUrl = baseUrl+chargingDetailPath;

    public static final String tradeQueryUrl = baseUrl+tradeQueryPath;
    public static final String userCommentUrl = baseUrl+userCommentPath;

    public static final String uploadOrderPictureUrl = baseUrl+uploadOrderPicturePath;
    public static final String uploadOrderPictureOneUrl = baseUrl+uploadOrderPictureOnePath;

    /** 充电、换电、还车上报坐标 **/
    public static final String operatorLocationUrl = baseUrl+operatorLocationPath;

    /**
     * Holds the full address built from downloadUrlPath, that is baseUrl +
     * "app_unload/getDownLoadUrl".
     */
    public static final String downloadUrl = baseUrl+downloadUrlPath;

    public static final String checkUpdateUrl = baseUrl+checkUpdatePath;

    public static final String saveFeedBackUrl = baseUrl+saveFeedBackPath;

    public static final String invoiceAmountUrl = baseUrl+invoiceAmountPath;
    public static final String invoiceListUrl = baseUrl+invoiceListPath;
    public static final String addInvoiceUrl = baseUrl+addInvoicePath;


    public static final String invoiceAttentionUrl = baseUrl+invoiceAttentionPath;
    public static final String invoiceInfoUrl = baseUrl+invoiceInfoPath;
    public static final String noticeActivityListUrl = baseUrl+noticeActivityListPath;

    /**
     * 会员长期未处理违章的提醒信息
     */
    public static final String memberStatusMessageUrl = baseUrl+memberStatusMessagePath;
    /**
     * 开发票，判断用户是否开过发票
     * */
    public static final String invoicePriceUrl = baseUrl+invoicePricePath;

    public static final String noticeListUrl = baseUrl+noticeListPath;

    //车险信息
    public static final String riskInfoUrl =baseUrl+riskInfoPath;
    /**
     * 获取紧急联系人信息
     */
    public static final String urgentPeopleMsgUrl =baseUrl+urgentPeopleMsgPath;
    /**
     * 修改紧急联系人信息
     */
    public static final String updateUrgentPeopleUrl = baseUrl+updateUrgentPeoplePath;

    /**
     * 查询违章信息
     */
    public static final String illegalTraficListUrl =baseUrl+illegalTraficListPath;
    /**
     * 查询事故信息
     */
    public static final String userAccidentListUrl = baseUrl+userAccidentListPath;
    /**
     * 车险信息列表
     */
    public static final String policysOfUserUrl = baseUrl+policysOfUserPath;
    /**
     * 上传违章照片
     */
    public static final String uploadIllegalTrfficUrl = baseUrl+uploadIllegalTrfficPath;

    /**
     * 调用用车手册
     */
    public static final String uamByOperatorIdUrl = baseUrl+uamByOperatorIdPath;
    /**
     * 充电规则帮助
     */
    public static final String chargingHelpPageUrl = baseUrl+chargingHelpPagePath;
    /**
     * 调用FAQ
     */
    public static final String faqByOperatorIdUrl = baseUrl+faqByOperatorIdPath;

    /**
     * Ends in '?', so moneyThawedUrl is completed by appending its query, like invitationUrl.
     */
    private static final String moneyThawedPath = "money-thawed?";
    public static final String moneyThawedUrl = baseUrl+moneyThawedPath;

    private static final String disableCouponListPath = "app_member/getDisableCouponList";
    public static final String disableCouponListUrl = baseUrl+disableCouponListPath;
    private static final String disableCouponListNewPath = "app_member/getDisableCouponListNew";
    public static final String disableCouponListNewUrl = baseUrl+disableCouponListNewPath;

    /**
     * The path text reads "getUsableCouponmount" as it stands; only the field names spell
     * "CouponAmount".
     */
    private static final String usableCouponAmountPath = "app_member/getUsableCouponmount";
    public static final String usableCouponAmountUrl = baseUrl+usableCouponAmountPath;

    /**
     * Joins baseUrl to the literal "coupon-exchange?&" instead of couponExchangePath, so editing
     * that path constant does not change this URL. Appending "a=1" gives
     * ".../coupon-exchange?&a=1".
     */
    public static final String couponExchangeUrl = baseUrl+"coupon-exchange?&";

    /**
     * Likewise built from the literal "scores-index?" rather than scoresIndexPath, and completed
     * by appending the query.
     */
    public static final String scoresIndexUrl = baseUrl+"scores-index?";

    //积分规则
    public static final String jiFenHelpUrl = html5BaseUrl+"jiFenHelp.html";
    //发票开票须知
    public static final String invoiceHelpUrl = html5BaseUrl+"faPiaoHelp.html";
    //计费规则
    public static final String jiFeiRulesUrl = html5BaseUrl+"jiFeiRules.html";
    //免密支付帮助
    public static final String mianMiPayHelpUrl = html5BaseUrl+"mianMiZhiFuHelp.html";
    //关于我们
    public static final String aboutUsUrl = html5BaseUrl+"aboutUs.html";
    //品牌视频
    public static final String brandVideoUrl = html5BaseUrl+"brandVideo.html";
    //储能介绍
    public static final String exchangeHelpUrl = html5BaseUrl+"exchangeHelp.html";

    /**
     * Class initialization, including the base_url lookup, runs before this constructor. Whatever
     * the base constructor does with the context therefore cannot affect the base address already
     * fixed for these static fields.
     */
    public ApiEndpoints(Context context) {
        super(context);
    }
    /**
     * 注册固定的方法 不允许替换
     */
    static{
        // The block is declared after every field, and static initializers run in textual order,
        // so it runs when all URL fields hold their final strings. Placed above them, it would
        // register null values.
        registerPaths();
    }
    /**
     * Runs once per class load, and only from the static block. Every call goes through
     * NetworkManager.getInstance(). The registered strings are the same objects other code reads
     * from these fields, so they carry any base_url override.
     */
    private static void registerPaths(){
        // Six URLs go in through addFixedUrl: car refresh, in-use status, reservation rail
        // message, countdown, apply status and operator location.
        NetworkManager.getInstance().addFixedUrl(carRefreshUrl);
        NetworkManager.getInstance().addFixedUrl(inuseCarStatusUrl);
        NetworkManager.getInstance().addFixedUrl(reservationRailMsgUrl);
        NetworkManager.getInstance().addFixedUrl(countDownUrl);
        NetworkManager.getInstance().addFixedUrl(applyStatusUrl);
        NetworkManager.getInstance().addFixedUrl(operatorLocationUrl);
        // Only the car-return and car-start authValidate URLs are passed to addAuthUrl.
        NetworkManager.getInstance().addAuthUrl(backCarAuthUrl);
        NetworkManager.getInstance().addAuthUrl(startUseCarAuthUrl);
    }
}
