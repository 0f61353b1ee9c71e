/*
 * Serializable description of one expression, carried in the expression lists that fragments keep
 * in their arguments. Its image path is built the same way EmojiUtils names the files it
 * downloads.
 */
package com.elneren.xiaoheihe.module.expression;

import com.elneren.xiaoheihe.utils.HashUtils;

import java.io.Serializable;

public class ExpressionObj implements Serializable {
    private static final long serialVersionUID = -2846441225615352550L;
    private String name;
    private int type;
    private int count;
    private String fileName;

    public ExpressionObj(String name, int type, String fileName) {
        this.name = name;
        this.type = type;
        this.fileName = fileName;
    }

    public String getFilePath() {
        // Matches EmojiUtils.getEmojiPath(fileName), so the path is the file that downloadEmoji
        // writes for that key.
        return EmojiUtils.getEmojiDir() + HashUtils.hash(fileName);
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getFileName() {
        return fileName;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * This form leaves fileName null and sets count to 1, while the three-argument form leaves
     * count at 0.
     */
    public ExpressionObj(String name, int type) {
        this.name = name;
        this.type = type;
        this.count = 1;
    }
}
