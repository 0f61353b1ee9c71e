package com.elneren.hbcommon.network;

/**
 * Base of the request failures in network.exception (failed, captcha, unknown status); each
 * subclass carries its own fields instead of a message.
 */
public class BaseException extends RuntimeException {
}
