package com.elneren.common.common.hbdomainevent

/** Something that happened in the app, published through DomainEventMonitor. */
interface DomainEvent
