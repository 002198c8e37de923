package com.telmerex.mobile.sdk.net;

/**
 * Provides a basic means for error handling. It is intended to either contain some value on
 * success or an error on failure.
 */
public class Result<T> {

    /**
     * Each constructor sets only one of these two fields; the other stays null.
     */
    public Exception error;
    public T value;

    public Result(T value) {
        this.value = value;
    }

    public Result(Exception error) {
        this.error = error;
    }
}
