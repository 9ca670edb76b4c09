package com.selrorex.app_base.model;

/**
 * Installs through this device's share link: how many count and how many are needed.
 */
public interface IInstalls {
    int total();

    int current();
}
