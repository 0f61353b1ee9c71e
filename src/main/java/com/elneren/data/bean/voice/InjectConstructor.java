package com.elneren.data.bean.voice;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/** Marks the constructor that builds the bean. */
@Target(ElementType.CONSTRUCTOR)
public @interface InjectConstructor {
}
