/*
 * Describes a product by id, title, description, price text and type.
 */
package com.selrorex.app_base.model;

public interface IProduct {
    String getId();

    @SuppressWarnings("unused")
    String getTitle();

    String getDescription();

    String getPrice();

    String getType();
}
