/*
 * Process-wide registry that holds the app's callbacks, so one screen can register a listener and
 * another component can fetch and invoke it. Most slots hold a single listener. A setter replaces
 * whatever was there, and a getter returns null until something is set, so callers must null-check
 * before invoking, as PushMessageManager does for the order-pay listener. Four slots are
 * ArrayLists that accept several listeners through add and remove methods, and their getters hand
 * out the list itself for callers to iterate. Nothing here invokes a listener; the class only
 * stores and returns references.
 */
package com.valvavo.ucarselfdrive.manager;

import com.android.applibrary.manager.OnPoiSelectListener;
import com.valvavo.ucarselfdrive.navi.NaviListener;

import java.util.ArrayList;

/**
 * 管理所有的listener
 */
public class ListenerManager {
    /**
     * Holds the one shared instance. It stays null until the first getInstance call creates it,
     * and because it is public it can also be read directly.
     */
    public static ListenerManager instance = null;

    private ListenerManager() {

    }

    /**
     * Lazily creates the instance on the first call. It is synchronized so two threads calling at
     * once cannot each build their own manager and register listeners on different copies.
     */
    public static synchronized ListenerManager getInstance() {
        if (instance == null) {
            instance = new ListenerManager();
        }
        return instance;
    }

    /**
     * Public as well as exposed through a getter and setter, so code may assign it directly;
     * either route writes the same field.
     */
    public UseCarListener useCarListener;
    public OnSlideDrawListener slideDrawListener;
    private NaviListener naviController;
    /**
     * Holds one ActionCallback at a time; the enabled flag travels with the stored object and is
     * not touched by this class.
     */
    private ActionCallback actionCallback;
    private UserInfoEditListener userInfoEditListener;
    private OnInvoiceAddedListener invoiceAddedListener;
    private OnOrderSelectedListener orderSelectedListener;
    /**
     * Multi-listener slot. Entries are kept in insertion order, and the same listener may appear
     * more than once because addOrderCancelFinishListener does not check for duplicates.
     */
    private ArrayList<OrderCancleFinishListener> orderCancelFinishListeners = new ArrayList<>();
    /**
     * Static, unlike every other slot, so the value lives on the class rather than on the instance
     * that getInstance returns.
     */
    private static OnSelectCouponListener selectCouponListener;
    private CertUploadAndAuthCompletedListener certUploadAndAuthCompletedListener;
    private OnCarBookedSucessListener carBookedSuccessListener;
    private CountDownTimeUpdateListener countDownTimeUpdateListener;
    private OnPartsetMapMarkerChoosedListener partsetMapMarkerChoosedListener;
    /**
     * Route callbacks registered through addRouteCallback; each keeps the routeType it was built
     * with, which is readable through getRouteType while iterating.
     */
    private ArrayList<RouteSearchCallback> routeCallbacks = new ArrayList<>();
    private OnWalkRouteSearchedListener walkRouteSearchedListener;
    private OnDriveRouteSearchedListener driveRouteSearchedListener;
    private OnUseCarInfoUpdataListener useCarInfoUpdateListener;
    /**
     * Same type as useCarInfoUpdateListener but an independent slot, so two receivers of use-car
     * info updates can be registered at once; setting one leaves the other untouched.
     */
    private OnUseCarInfoUpdataListener secondUseCarInfoUpdateListener;
    private OnOrderPayPushMessageListener orderPayPushMessageListener;
    private OnCouponSelectedListener couponSelectedListener;
    private DespositReturnListener despositReturnListener;
    private OnOrderStatusChangeListener orderStatusChangeListener;
    private OnStartUseCarStatusListener startUseCarStatusListener;
    private UsePhotoTakeListener usePhotoTakeListener;
    private OnMoneyChargeSucessListener moneyChargeSuccessListener;
    private OnUserAuthStepCompletedListener userAuthStepCompletedListener;
    private OnCertAuthImageChangedListener certAuthImageChangedListener;
    private OnTeacherGuideCompeletedListener teacherGuideCompletedListener;
    private DespositCancelReturnListener despositCancelReturnListener;
    /**
     * Filled only through addBOrderListener, which stores each non-null listener at most once.
     */
    private ArrayList<OnBOrderListener> bOrderListeners = new ArrayList<>();
    private StartTripListener startTripListener;
    private OnCarInfoGettedListener carInfoGettedListener;
    private BluetoothStatusChangedListener bluetoothStatusChangedListener;
    private ReturnCarFaildListener returnCarFailedListener;
    private SpecilActivityUpdateListener specialActivityUpdateListener;
    private ArrayList<OnBOrderUseCarListener> bOrderUseCarListeners = new ArrayList<>();
    private OnLoginCheckerLister loginCheckerListener;
    private OnPartsetChoosedListener partsetChoosedListener;
    private TimeCountForListener timeCountForListener;
    private TimeCountUpForListener timeCountUpForListener;
    private OnCouponSelectedForAListener couponSelectedForAListener;
    private OnRentTypeChangedListener rentTypeChangedListener;
    private OnAOrderBookingPanalLayoutChangedListener aOrderBookingPanelLayoutChangedListener;//A页面底部的panel布局变化了
    private OnUsingOrderPanleLayoutChangeListener usingOrderPanelLayoutChangeListener;
    private OnPartSetListItemOperatorListener partSetListItemOperatorListener;
    private OnPoiSelectListener poiSelectListener;
    private OnLongRentCarOperatorListener longRentCarOperatorListener;//长租车辆控制
    private OnLongRentTimeSelectListener longRentTimeSelectListener;//长租租期选择控制
    private OnChooseDataAgainListener chooseDataAgainListener;
    private OnDataFirstListener dataFirstListener;
    private OnCloseRentTypeNotOpenPanlePopListener closeRentTypeNotOpenPanelPopListener;//关闭长短租弹窗开关
    private TeacherGuideListener teacherGuideListener;
    private OnUpdateHelpListListener updateHelpListListener;
    private OnFayFailedForCouponListener fayFailedForCouponListener;//优惠券遇到问题
    private OnStartUseCarForBOrderListener startUseCarForBOrderListener;

    /**
     * Returns null until setUseCarListener is called or the public field is assigned.
     */
    public UseCarListener getUseCarListener() {
        return useCarListener;
    }

    /**
     * Overwrites any earlier listener. Passing null clears the slot, so later getUseCarListener
     * calls return null.
     */
    public void setUseCarListener(UseCarListener useCarListener) {
        this.useCarListener = useCarListener;
    }

    /**
     * Reads the public field, so a value assigned directly to slideDrawListener is returned here
     * too; null until set.
     */
    public OnSlideDrawListener getSlideDrawListener() {
        return slideDrawListener;
    }

    public void setSlideDrawListener(OnSlideDrawListener slideDrawListener) {
        this.slideDrawListener = slideDrawListener;
    }

    public NaviListener getNaviController() {
        return naviController;
    }

    public void setNaviController(NaviListener naviController) {
        this.naviController = naviController;
    }

    public ActionCallback getActionCallback() {
        return actionCallback;
    }

    /**
     * Storing the callback here does not change its enabled flag, which keeps the value given when
     * the object was constructed.
     */
    public void setActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public UserInfoEditListener getUserInfoEditListener() {
        return userInfoEditListener;
    }

    public void setUserInfoEditListener(UserInfoEditListener userInfoEditListener) {
        this.userInfoEditListener = userInfoEditListener;
    }

    public OnInvoiceAddedListener getInvoiceAddedListener() {
        return invoiceAddedListener;
    }

    public void setInvoiceAddedListener(OnInvoiceAddedListener invoiceAddedListener) {
        this.invoiceAddedListener = invoiceAddedListener;
    }

    public void setOrderSelectedListener(OnOrderSelectedListener orderSelectedListener) {
        this.orderSelectedListener = orderSelectedListener;
    }

    public OnOrderSelectedListener getOrderSelectedListener() {
        return orderSelectedListener;
    }

    /**
     * Returns the live list, not a copy, so changes made by the caller affect what every other
     * caller sees. Adding or removing through this manager while someone iterates the list with an
     * iterator can make ArrayList throw ConcurrentModificationException.
     */
    public ArrayList<OrderCancleFinishListener> getOrderCancelFinishListeners() {
        return orderCancelFinishListeners;
    }

    /**
     * Null is ignored, so this path never stores null. A listener added twice is stored twice and
     * appears twice in the list.
     */
    public void addOrderCancelFinishListener(OrderCancleFinishListener listener) {
        if (listener != null) {
            orderCancelFinishListeners.add(listener);
        }
    }

    /**
     * The contains check makes removing an absent listener a no-op. ArrayList.remove(Object) drops
     * only the first match, so a listener added twice needs two calls: for example, [A, A] becomes
     * [A] after one call.
     */
    public void removeOrderCancelFinishListener(OrderCancleFinishListener listener) {
        if (listener != null && orderCancelFinishListeners.contains(listener)) {
            orderCancelFinishListeners.remove(listener);
        }
    }

    /**
     * Reads the class-wide value, so every caller sees the same coupon listener regardless of how
     * it reached the manager.
     */
    public OnSelectCouponListener getSelectCouponListener() {
        return selectCouponListener;
    }

    /**
     * Writes the static field, so the value is shared by the class rather than stored on this
     * instance.
     */
    public void setSelectCouponListener(OnSelectCouponListener selectCouponListener) {
        ListenerManager.selectCouponListener = selectCouponListener;
    }

    public CertUploadAndAuthCompletedListener getCertUploadAndAuthCompletedListener() {
        return certUploadAndAuthCompletedListener;
    }

    public void setCertUploadAndAuthCompletedListener(CertUploadAndAuthCompletedListener certUploadAndAuthCompletedListener) {
        this.certUploadAndAuthCompletedListener = certUploadAndAuthCompletedListener;
    }

    public OnCarBookedSucessListener getCarBookedSuccessListener() {
        return carBookedSuccessListener;
    }

    public void setCarBookedSuccessListener(OnCarBookedSucessListener carBookedSuccessListener) {
        this.carBookedSuccessListener = carBookedSuccessListener;
    }

    public CountDownTimeUpdateListener getCountDownTimeUpdateListener() {
        return countDownTimeUpdateListener;
    }

    public void setCountDownTimeUpdateListener(CountDownTimeUpdateListener countDownTimeUpdateListener) {
        this.countDownTimeUpdateListener = countDownTimeUpdateListener;
    }

    /**
     * Returns the live list; the same caution about modifying it during iteration applies as for
     * the order-cancel list.
     */
    public ArrayList<RouteSearchCallback> getRouteCallbacks() {
        return routeCallbacks;
    }

    /**
     * Null is dropped and duplicates are allowed, as with the order-cancel list.
     */
    public void addRouteCallback(RouteSearchCallback routeCallback) {
        if (routeCallback != null) {
            routeCallbacks.add(routeCallback);
        }
    }

    /**
     * Removes only the first matching callback. A null or absent callback leaves the list
     * unchanged.
     */
    public void removeRouteCallback(RouteSearchCallback routeCallback) {
        if (routeCallback != null && routeCallbacks.contains(routeCallback)) {
            routeCallbacks.remove(routeCallback);
        }
    }

    public OnWalkRouteSearchedListener getWalkRouteSearchedListener() {
        return walkRouteSearchedListener;
    }

    public void setWalkRouteSearchedListener(OnWalkRouteSearchedListener walkRouteSearchedListener) {
        this.walkRouteSearchedListener = walkRouteSearchedListener;
    }

    public OnDriveRouteSearchedListener getDriveRouteSearchedListener() {
        return driveRouteSearchedListener;
    }

    public void setDriveRouteSearchedListener(OnDriveRouteSearchedListener driveRouteSearchedListener) {
        this.driveRouteSearchedListener = driveRouteSearchedListener;
    }

    /**
     * Reads the first of the two use-car info slots; getSecondUseCarInfoUpdateListener reads the
     * other one.
     */
    public OnUseCarInfoUpdataListener getUseCarInfoUpdateListener() {
        return useCarInfoUpdateListener;
    }

    public void setUseCarInfoUpdateListener(OnUseCarInfoUpdataListener useCarInfoUpdateListener) {
        this.useCarInfoUpdateListener = useCarInfoUpdateListener;
    }

    public OnUseCarInfoUpdataListener getSecondUseCarInfoUpdateListener() {
        return secondUseCarInfoUpdateListener;
    }

    public void setSecondUseCarInfoUpdateListener(OnUseCarInfoUpdataListener secondUseCarInfoUpdateListener) {
        this.secondUseCarInfoUpdateListener = secondUseCarInfoUpdateListener;
    }

    /**
     * PushMessageManager reads this slot when a type "2" push arrives with pay status "1" and
     * calls onOrderPaySucessPush only if the slot is non-null, so leaving it null drops that push.
     */
    public OnOrderPayPushMessageListener getOrderPayPushMessageListener() {
        return orderPayPushMessageListener;
    }

    public void setOrderPayPushMessageListener(OnOrderPayPushMessageListener orderPayPushMessageListener) {
        this.orderPayPushMessageListener = orderPayPushMessageListener;
    }

    public OnCouponSelectedListener getCouponSelectedListener() {
        return couponSelectedListener;
    }

    public void setCouponSelectedListener(OnCouponSelectedListener couponSelectedListener) {
        this.couponSelectedListener = couponSelectedListener;
    }

    public DespositReturnListener getDespositReturnListener() {
        return despositReturnListener;
    }

    public void setDespositReturnListener(DespositReturnListener despositReturnListener) {
        this.despositReturnListener = despositReturnListener;
    }

    public OnOrderStatusChangeListener getOrderStatusChangeListener() {
        return orderStatusChangeListener;
    }

    public void setOrderStatusChangeListener(OnOrderStatusChangeListener orderStatusChangeListener) {
        this.orderStatusChangeListener = orderStatusChangeListener;
    }

    public OnStartUseCarStatusListener getStartUseCarStatusListener() {
        return startUseCarStatusListener;
    }

    public void setStartUseCarStatusListener(OnStartUseCarStatusListener startUseCarStatusListener) {
        this.startUseCarStatusListener = startUseCarStatusListener;
    }

    public UsePhotoTakeListener getUsePhotoTakeListener() {
        return usePhotoTakeListener;
    }

    public void setUsePhotoTakeListener(UsePhotoTakeListener usePhotoTakeListener) {
        this.usePhotoTakeListener = usePhotoTakeListener;
    }

    public OnUserAuthStepCompletedListener getUserAuthStepCompletedListener() {
        return userAuthStepCompletedListener;
    }

    public void setUserAuthStepCompletedListener(OnUserAuthStepCompletedListener userAuthStepCompletedListener) {
        this.userAuthStepCompletedListener = userAuthStepCompletedListener;
    }

    public OnCertAuthImageChangedListener getCertAuthImageChangedListener() {
        return certAuthImageChangedListener;
    }

    public void setCertAuthImageChangedListener(OnCertAuthImageChangedListener listener) {
        this.certAuthImageChangedListener = listener;
    }

    public OnTeacherGuideCompeletedListener getTeacherGuideCompletedListener() {
        return teacherGuideCompletedListener;
    }

    public void setTeacherGuideCompletedListener(OnTeacherGuideCompeletedListener listener) {
        this.teacherGuideCompletedListener = listener;
    }

    public OnMoneyChargeSucessListener getMoneyChargeSuccessListener() {
        return moneyChargeSuccessListener;
    }

    public void setMoneyChargeSuccessListener(OnMoneyChargeSucessListener moneyChargeSuccessListener) {
        this.moneyChargeSuccessListener = moneyChargeSuccessListener;
    }

    public DespositCancelReturnListener getDespositCancelReturnListener() {
        return despositCancelReturnListener;
    }

    public void setDespositCancelReturnListener(DespositCancelReturnListener listener) {
        this.despositCancelReturnListener = listener;
    }
    /**
     * Returns the list itself, shared with every other caller. It can hold one null entry, because
     * addBOrderListener tests only for duplicates.
     */
    public ArrayList<OnBOrderListener> getBOrderListeners() {
        return bOrderListeners;
    }

    /**
     * The null check on bOrderListeners always passes, because the field is initialised at
     * construction and never reassigned in this class. The contains test makes a repeat add a
     * no-op, so [A] stays [A] after A is added again. A null listener is not rejected and can be
     * stored once.
     */
    public void addBOrderListener(OnBOrderListener listener) {
        if(bOrderListeners != null && !bOrderListeners.contains(listener)) {
            bOrderListeners.add(listener);
        }
    }

    public StartTripListener getStartTripListener() {
        return startTripListener;
    }

    public void setStartTripListener(StartTripListener listener) {
        this.startTripListener = listener;
    }

    public OnCarInfoGettedListener getCarInfoGettedListener() {
        return carInfoGettedListener;
    }

    public void setCarInfoGettedListener(OnCarInfoGettedListener listener) {
        this.carInfoGettedListener = listener;
    }

    public BluetoothStatusChangedListener getBluetoothStatusChangedListener() {
        return bluetoothStatusChangedListener;
    }

    /**
     * Replaces any earlier Bluetooth status listener; this slot holds only one receiver at a time.
     */
    public void setBluetoothStatusChangedListener(BluetoothStatusChangedListener listener) {
        this.bluetoothStatusChangedListener = listener;
    }

    public ReturnCarFaildListener getReturnCarFailedListener() {
        return returnCarFailedListener;
    }

    public void setReturnCarFailedListener(ReturnCarFaildListener listener) {
        this.returnCarFailedListener = listener;
    }

    public SpecilActivityUpdateListener getSpecialActivityUpdateListener() {
        return specialActivityUpdateListener;
    }

    public void setSpecialActivityUpdateListener(SpecilActivityUpdateListener listener) {
        this.specialActivityUpdateListener = listener;
    }

    /**
     * Returns the live list; changing it here changes it for every other caller.
     */
    public ArrayList<OnBOrderUseCarListener> getBOrderUseCarListeners() {
        return bOrderUseCarListeners;
    }

    /**
     * Skips null but allows duplicates, like the order-cancel and route lists and unlike
     * addBOrderListener.
     */
    public void addBOrderUseCarListener(OnBOrderUseCarListener listener) {
        if(listener != null) {
            bOrderUseCarListeners.add(listener);
        }
    }

    /**
     * Removes only the first occurrence; a missing or null listener is a no-op.
     */
    public void removeBOrderUseCarListener(OnBOrderUseCarListener listener) {
        if(listener != null && bOrderUseCarListeners.contains(listener)) {
            bOrderUseCarListeners.remove(listener);
        }
    }

    /**
     * Returns null if no login checker has been set.
     */
    public OnLoginCheckerLister getLoginCheckerListener() {
        return loginCheckerListener;
    }

    public void setLoginCheckerListener(OnLoginCheckerLister lister) {
        this.loginCheckerListener = lister;
    }

    public OnPartsetChoosedListener getPartsetChoosedListener() {
        return partsetChoosedListener;
    }

    public void setPartsetChoosedListener(OnPartsetChoosedListener listener) {
        this.partsetChoosedListener = listener;
    }

    public TimeCountForListener getTimeCountForListener() {
        return timeCountForListener;
    }

    public void setTimeCountForListener(TimeCountForListener listener) {
        // Assigns without this., which works here because the parameter is named listener rather
        // than the field's name.
        timeCountForListener = listener;
    }

    public TimeCountUpForListener getTimeCountUpForListener() {
        return timeCountUpForListener;
    }

    /**
     * The count-up listener is a separate slot from the count listener above, so setting one does
     * not affect the other.
     */
    public void setTimeCountUpForListener(TimeCountUpForListener listener) {
        timeCountUpForListener = listener;
    }

    public OnCouponSelectedForAListener getCouponSelectedForAListener() {
        return couponSelectedForAListener;
    }

    public void setCouponSelectedForAListener(OnCouponSelectedForAListener listener) {
        couponSelectedForAListener = listener;
    }

    public OnRentTypeChangedListener getRentTypeChangedListener() {
        return rentTypeChangedListener;
    }

    public void setRentTypeChangedListener(OnRentTypeChangedListener listener) {
        rentTypeChangedListener = listener;
    }

    public OnAOrderBookingPanalLayoutChangedListener getAOrderBookingPanelLayoutChangedListener() {
        return aOrderBookingPanelLayoutChangedListener;
    }

    public void setAOrderBookingPanelLayoutChangedListener(OnAOrderBookingPanalLayoutChangedListener listener) {
        aOrderBookingPanelLayoutChangedListener = listener;
    }

    public OnUsingOrderPanleLayoutChangeListener getUsingOrderPanelLayoutChangeListener() {
        return usingOrderPanelLayoutChangeListener;
    }

    public void setUsingOrderPanelLayoutChangeListener(OnUsingOrderPanleLayoutChangeListener listener) {
        usingOrderPanelLayoutChangeListener = listener;
    }

    public OnPartSetListItemOperatorListener getPartSetListItemOperatorListener() {
        return partSetListItemOperatorListener;
    }

    public void setPartSetListItemOperatorListener(OnPartSetListItemOperatorListener listener) {
        partSetListItemOperatorListener = listener;
    }

    /**
     * This listener type comes from the applibrary manager package, not from the app's own manager
     * package like the other listener types held here.
     */
    public OnPoiSelectListener getPoiSelectListener() {
        return poiSelectListener;
    }

    public void setPoiSelectListener(OnPoiSelectListener listener) {
        poiSelectListener = listener;
    }

    public OnLongRentCarOperatorListener getLongRentCarOperatorListener() {
        return longRentCarOperatorListener;
    }

    public void setLongRentCarOperatorListener(OnLongRentCarOperatorListener listener) {
        longRentCarOperatorListener = listener;
    }

    public OnLongRentTimeSelectListener getLongRentTimeSelectListener() {
        return longRentTimeSelectListener;
    }

    public void setLongRentTimeSelectListener(OnLongRentTimeSelectListener listener) {
        longRentTimeSelectListener = listener;
    }

    public OnChooseDataAgainListener getChooseDataAgainListener() {
        return chooseDataAgainListener;
    }

    public void setChooseDataAgainListener(OnChooseDataAgainListener listener) {
        chooseDataAgainListener = listener;
    }

    public OnDataFirstListener getDataFirstListener() {
        return dataFirstListener;
    }

    public void setDataFirstListener(OnDataFirstListener listener) {
        dataFirstListener = listener;
    }

    public OnPartsetMapMarkerChoosedListener getPartsetMapMarkerChoosedListener() {
        return partsetMapMarkerChoosedListener;
    }

    public void setPartsetMapMarkerChoosedListener(OnPartsetMapMarkerChoosedListener listener) {
        partsetMapMarkerChoosedListener = listener;
    }

    public OnCloseRentTypeNotOpenPanlePopListener getCloseRentTypeNotOpenPanelPopListener() {
        return closeRentTypeNotOpenPanelPopListener;
    }

    public void setCloseRentTypeNotOpenPanelPopListener(OnCloseRentTypeNotOpenPanlePopListener listener) {
        closeRentTypeNotOpenPanelPopListener = listener;
    }

    public TeacherGuideListener getTeacherGuideListener() {
        return teacherGuideListener;
    }

    /**
     * The parameter has the same name as the field, so this. is required. Without it the parameter
     * would be assigned to itself and the slot would keep its old value.
     */
    public void setTeacherGuideListener(TeacherGuideListener teacherGuideListener) {
        this.teacherGuideListener = teacherGuideListener;
    }

    public OnUpdateHelpListListener getUpdateHelpListListener() {
        return updateHelpListListener;
    }

    /**
     * As in setTeacherGuideListener, this. is needed because the parameter shadows the field.
     */
    public void setUpdateHelpListListener(OnUpdateHelpListListener updateHelpListListener) {
        this.updateHelpListListener = updateHelpListListener;
    }

    public OnFayFailedForCouponListener getFayFailedForCouponListener() {
        return fayFailedForCouponListener;
    }

    public void setFayFailedForCouponListener(OnFayFailedForCouponListener fayFailedForCouponListener) {
        this.fayFailedForCouponListener = fayFailedForCouponListener;
    }

    public OnStartUseCarForBOrderListener getStartUseCarForBOrderListener() {
        return startUseCarForBOrderListener;
    }

    /**
     * Like every single slot, the newest registration replaces the previous one, and passing null
     * clears it.
     */
    public void setStartUseCarForBOrderListener(OnStartUseCarForBOrderListener listener) {
        startUseCarForBOrderListener = listener;
    }
}
