package com.selrorex.app_base.error;

/**
 * Base of the errors that the client reports to its observers.
 */
public abstract class Error {
}
