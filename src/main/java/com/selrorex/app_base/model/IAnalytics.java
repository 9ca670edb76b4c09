/*
 * String event names for billing purchases and refunds, for billing not being supported, and for
 * ad clicks and opens, kept as constants.
 */
package com.selrorex.app_base.model;

public interface IAnalytics {
    String EVENT_BILLING_SUBSCRIPTION_PURCHASED = "billing_subscription_purchased";
    String EVENT_BILLING_SUBSCRIPTION_REFUNDED = "billing_subscription_refunded";
    String EVENT_BILLING_REMOVE_TIMER_PURCHASED = "billing_remove_timer_purchased";
    String EVENT_BILLING_REMOVE_TIMER_REFUNDED = "billing_remove_timer_refunded";
    String EVENT_BILLING_NOT_SUPPORTED = "billing_not_supported";
    /**
     * The ad event names carry no prefix, unlike the billing names above.
     */
    String EVENT_AD_CLICKED = "clicked";
    String EVENT_AD_OPENED = "opened";
}
