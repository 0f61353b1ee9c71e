package com.elneren.data.model.common

/** One entry of a concept topic's header navigation. */
class HeaderNavModel
