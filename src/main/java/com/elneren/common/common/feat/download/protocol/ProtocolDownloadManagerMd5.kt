package com.elneren.common.common.feat.download.protocol

// Formats a byte as two lowercase hex digits.
private val md5 = { byte: Byte -> "%02x".format(byte) }
