/*
 * Carries card payment details on top of ApiCreditCard, with plain getters and setters that check
 * nothing they store. Strings start empty and the transfer amount starts at zero. A new instance
 * therefore has no null fields except the card type, which its getter creates on demand.
 */
package com.syralor.handset.model.response.gson;

import java.io.Serializable;

public class PaymentInfo extends ApiCreditCard implements Serializable, Cloneable {

    private boolean guaranteeNecessary;
    /**
     * Left null until needed; getCreditCardType stores and returns a new empty CreditCardType when
     * this is null. That getter never returns null, even right after setCreditCardType(null).
     */
    private CreditCardType creditCardType = null;
    private String expirationDate = "";
    private String startDate = "";
    private String issueNo = "";
    private String cardHolder = "";
    private double transferAmount = 0.0;
    private String token = "";
    /**
     * Held apart from token: neither value is derived from the other, and each has its own getter
     * and setter.
     */
    private String cardVaultToken = "";

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public double getTransferAmount() {
        return transferAmount;
    }

    public void setTransferAmount(double transferAmount) {
        this.transferAmount = transferAmount;
    }

    public String getCardHolder() {
        return cardHolder;
    }

    public void setCardHolder(String cardHolder) {
        this.cardHolder = cardHolder;
    }

    public CreditCardType getCreditCardType() {
        if (this.creditCardType == null) {
            this.creditCardType = new CreditCardType();
        }
        return creditCardType;
    }

    public void setCreditCardType(CreditCardType creditCardType) {
        this.creditCardType = creditCardType;
    }

    public void setExpirationDate(String expirationDate) {
        this.expirationDate = expirationDate;
    }

    public String getExpirationDate() {
        return expirationDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setIssueNo(String issueNo) {
        this.issueNo = issueNo;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getIssueNo() {
        return issueNo;
    }

    public boolean isGuaranteeNecessary() {
        return guaranteeNecessary;
    }

    public void setGuaranteeNecessary(boolean guaranteeNecessary) {
        this.guaranteeNecessary = guaranteeNecessary;
    }

    public String getCardVaultToken() {
        return cardVaultToken;
    }

    public void setCardVaultToken(String cardVaultToken) {
        this.cardVaultToken = cardVaultToken;
    }
}
