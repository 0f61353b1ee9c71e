package com.elneren.xiaoheihe.module.expression.util;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.module.expression.ExpressionObj;

import java.util.ArrayList;
import java.util.List;

/**
 * The built-in packs, two pages each, tagged "[group_code]" like the server's groups: cube and
 * heygirl are small expressions that go into the text (20 a page), the two heyboxgirl packs
 * picture stickers (8 a page, count 0). Each item shows its pack's placeholder image (the art is
 * not in the tree), except heygirl's qiaokaixin, which has its own.
 */
public class ExpressionData {
    public static final List<ExpressionObj> cubeSection1 = textPage("cube", 1, R.drawable.expression_cube);
    public static final List<ExpressionObj> cubeSection2 = textPage("cube", 21, R.drawable.expression_cube);
    public static final List<ExpressionObj> heyGirlSection1 = textPage("heygirl", 1, R.drawable.expression_heygirl);
    public static final List<ExpressionObj> heyGirlSection2 = textPage("heygirl", 21, R.drawable.expression_heygirl);
    public static final List<ExpressionObj> ixrilinGirlSection1 = stickerPage("heyboxgirl", 1, R.drawable.expression_heyboxgirl);
    public static final List<ExpressionObj> ixrilinGirlSection2 = stickerPage("heyboxgirl", 9, R.drawable.expression_heyboxgirl);
    public static final List<ExpressionObj> ixrilinGirlV2Section1 = stickerPage("heyboxgirl_v2", 1, R.drawable.expression_heyboxgirl_v2);
    public static final List<ExpressionObj> ixrilinGirlV2Section2 = stickerPage("heyboxgirl_v2", 9, R.drawable.expression_heyboxgirl_v2);

    static {
        heyGirlSection1.set(0, new ExpressionObj("[heygirl_qiaokaixin]", R.drawable.expression_heygirl_qiaokaixin));
    }

    /** The built-in packs' names, in page order. */
    public static String[] getPageTitles() {
        return new String[]{"cube", "heygirl", "heyboxgirl", "heyboxgirl_v2"};
    }

    private static List<ExpressionObj> textPage(String group, int first, int drawable) {
        List<ExpressionObj> page = new ArrayList<>();
        for (int i = first; i < first + 20; i++) {
            page.add(new ExpressionObj("[" + group + "_" + i + "]", drawable));
        }
        return page;
    }

    private static List<ExpressionObj> stickerPage(String group, int first, int drawable) {
        List<ExpressionObj> page = new ArrayList<>();
        for (int i = first; i < first + 8; i++) {
            page.add(new ExpressionObj("[" + group + "_" + i + "]", drawable, null));
        }
        return page;
    }
}
