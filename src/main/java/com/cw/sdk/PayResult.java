/*
 * Carries an order id, a transaction id, and the payment parameters as JSON text.
 */
package com.cw.sdk;

public class PayResult {

    private String orderId;
    private String transactionId;
    /**
     * JSON form of PayParams, which CwSdkManager's listener parses back to log a purchase.
     */
    private String payParamsJson;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getPayParamsJson(){
        return payParamsJson;
    }

    public void setPayParamsJson(String payParamsJson){
        this.payParamsJson = payParamsJson;
    }
}
