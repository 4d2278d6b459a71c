package com.sellarel.jlimomapprototype.utils;

/**
 * Payment helpers.
 */
public class PaymentUtils {

    /**
     * The corporate account the customer pays with; a new holder has no account (the customer pays
     * personally).
     */
    public static class AccountHolder {
    }
}
