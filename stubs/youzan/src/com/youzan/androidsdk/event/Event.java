package com.youzan.androidsdk.event;

/** Plain stand-in for the Youzan SDK's page event base (library not served). */
public abstract class Event {
}
