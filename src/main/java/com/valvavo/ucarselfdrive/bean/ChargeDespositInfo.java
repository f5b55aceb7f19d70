package com.valvavo.ucarselfdrive.bean;

/**
 * 押金: 应缴, 已缴, 还需缴纳的金额
 */
public class ChargeDespositInfo {
    private String deposit;
    private String operatorDeposit;
    private String accountDeposit;
    private String residueDeposit;

    /**
     * The amount to pay now.
     */
    public String getDeposit() {
        return deposit;
    }

    /**
     * The deposit the operator asks for.
     */
    public String getOperatorDeposit() {
        return operatorDeposit;
    }

    /**
     * The deposit paid.
     */
    public String getAccountDeposit() {
        return accountDeposit;
    }

    /**
     * What is left to pay, may be empty.
     */
    public String getResidueDeposit() {
        return residueDeposit;
    }
}
