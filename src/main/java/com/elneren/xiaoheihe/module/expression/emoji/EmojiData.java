package com.elneren.xiaoheihe.module.expression.emoji;

import com.elneren.xiaoheihe.module.expression.Emoticon;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;
import com.elneren.xiaoheihe.module.expression.util.ExpressionData;

import java.util.ArrayList;
import java.util.List;

/** The two-pack panel's packs: the built-in small expressions (cube) and stickers (heyboxgirl). */
public class EmojiData {
    public static final List<Emoticon> Pack1PageOne = of(ExpressionData.cubeSection1);
    public static final List<Emoticon> Pack1PageTwo = of(ExpressionData.cubeSection2);
    public static final List<Emoticon> Pack2PageOne = of(ExpressionData.ixrilinGirlSection1);
    public static final List<Emoticon> Pack2PageTwo = of(ExpressionData.ixrilinGirlSection2);

    public static String[] getPackTitles() {
        return new String[]{ExpressionData.getPageTitles()[0], ExpressionData.getPageTitles()[2]};
    }

    private static List<Emoticon> of(List<ExpressionObj> expressions) {
        List<Emoticon> emoticons = new ArrayList<>();
        for (ExpressionObj expression : expressions) {
            emoticons.add(new Emoticon(expression));
        }
        return emoticons;
    }
}
