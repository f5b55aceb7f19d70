/*
 * Shows one unpaid order's number and amount and lets the user pay it. BaseActivity drives the
 * screen through its hooks: the two layout ids, then initView, which picks the order, then
 * setListener, which wires the back and pay buttons. Paying opens a PayOrRechargeDialog for this
 * order, whose callbacks show and hide the loading dialog. A successful payment reloads the
 * current order and closes the screen, so the main screen's panel can follow the new status.
 */
package com.valvavo.ucarselfdrive.actitvity;

import android.view.View;
import android.widget.TextView;

import com.android.applibrary.base.BaseActivity;
import com.bjev.szwl.travelingrainbow.R;
import com.valvavo.ucarselfdrive.bean.Order;
import com.valvavo.ucarselfdrive.manager.OrderManager;
import com.valvavo.ucarselfdrive.manager.UserDataHelper;

/**
 * 待支付订单的详情和支付: 订单由 "order" 传入, 没有时取当前订单
 */
public class OrderDetailAndPayActivity extends BaseActivity {
    /**
     * Set in initView and read by the pay button, so the dialog charges the order shown on screen.
     */
    private Order order;

    @Override
    public int getTitleLayoutId() {
        return R.layout.base_title;
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_order_detail_and_pay;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.order_detail_title);
        // An order passed in wins over the current one; without the extra the shared current order
        // is used, as when MainActivity opens this screen for status 13.
        order = getIntent().hasExtra("order") ? (Order) getIntent().getSerializableExtra("order") : OrderManager.getInstance().getCurrentOrder();
        // With nothing to pay, the screen closes instead of showing empty fields.
        if (order == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tv_order_detail)).setText(getString(R.string.order_id_format, order.getOrderID()));
        ((TextView) findViewById(R.id.tv_order_detail_money)).setText("￥" + order.getOrderMoney());
    }

    @Override
    public void setListener() {
        findViewById(R.id.ib_title_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_order_detail_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The balance is read when the button is tapped, so it is as current as
                // UserDataHelper holds it.
                PayOrRechargeDialog dialog = new PayOrRechargeDialog(OrderDetailAndPayActivity.this, order.getOrderID(), "pay", order.getOrderMoney(),
                        String.valueOf(UserDataHelper.getInstance(OrderDetailAndPayActivity.this).getBalance()));
                dialog.setOrderPayListener(new PayOrRechargeDialog.OrderPayListener() {
                    @Override
                    public void onOrderStartPay() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onOrderPaySucess(int payType) {
                        dismissLoadingDialog();
                        // Reloading the order lets the status listener set in
                        // MainActivity.onResume move the panel on from the to-be-paid state.
                        OrderManager.getInstance().refreshOrder();
                        finish();
                    }

                    @Override
                    public void onOrderPayFaild(String code, String errorMsg) {
                        // On failure only the loading dialog goes; the screen stays open for
                        // another try.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onPayDataGetSucess() {
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onGetpayOrderSucess() {
                    }
                });
                // The loading dialog covers the fetch of pay ways and is hidden whether or not the
                // fetch succeeded.
                dialog.loadPayWays(new PayOrRechargeDialog.OnGetPayWayListener() {
                    @Override
                    public void onStartGetPay() {
                        showLoadingDialog("");
                    }

                    @Override
                    public void onGetPaySucessed(boolean isSucess) {
                        dismissLoadingDialog();
                    }
                });
            }
        });
    }
}
