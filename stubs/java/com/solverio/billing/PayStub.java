// Stands in for the payment service (not available here): every payment answers unpaid.
package com.solverio.billing;

public class PayStub {

    private static boolean paid;

    /** Pays for a plan; true only when the payment went through. */
    public static boolean pay(String plan) {
        return paid;
    }

    /** For tests only: makes the following payments go through. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }
}
