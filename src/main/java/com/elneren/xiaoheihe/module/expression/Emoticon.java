package com.elneren.xiaoheihe.module.expression;

/** An expression of the two-pack panel (ExpressionShowFragment): the same data as ExpressionObj. */
public class Emoticon extends ExpressionObj {
    public Emoticon(ExpressionObj expression) {
        super(expression.getName(), expression.getType(), expression.getFileName());
        setCount(expression.getCount());
    }
}
