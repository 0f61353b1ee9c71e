/*
 * Turns a click on a game row into a result for the calling screen. First the row gets a stroked
 * background and is captured as a bitmap. The bitmap is written as a PNG into the activity's cache
 * directory, and the file path is returned together with the GameObj before the activity finishes.
 * onClick wraps the click in an AspectJ join point, and aroundClick runs doClick only if
 * ClickFilter.isClickAllowed accepts the view. A failure toast appears if the bitmap or cache
 * directory is null, or if any write step throws.
 */
package com.elneren.xiaoheihe.module.game;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.elneren.xiaoheihe.R;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.bean.game.GameObj;
import com.elneren.xiaoheihe.utils.DisplayUtils;
import com.elneren.xiaoheihe.utils.ImageLoader;
import com.elneren.xiaoheihe.utils.ToastUtils;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.io.File;
import java.io.FileOutputStream;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

class GameSelectClickListener implements View.OnClickListener {

    private static JoinPoint.StaticPart joinPoint;
    /**
     * Supplies, through adapter.fragment, the activity used for resources, the cache directory,
     * the result and finish, and the fragment used for the failure string.
     */
    final GameListAdapter adapter;
    final View itemView;
    final GameObj game;

    GameSelectClickListener(GameListAdapter adapter, View itemView, GameObj game) {
        this.adapter = adapter;
        this.itemView = itemView;
        this.game = game;
    }

    static {
        initJoinPoint();
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("SearchFragment.java", GameSelectClickListener.class);
        joinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.SearchFragment$2$1", "android.view.View", "v", "", "void"), 602);
    }

    @Override
    public void onClick(View view) {
        JoinPoint point = Factory.makeJP(joinPoint, this, this, view);
        aroundClick(this, view, point, ClickAspect.aspectOf(), (ProceedingJoinPoint) point);
    }

    private static final void doClick(GameSelectClickListener what, View thisView, JoinPoint point) {
        // 将条目截图存入缓存目录，连同游戏数据一起返回给调用方
        boolean isSaved = false;
        // The background is set before the capture so the bitmap includes the stroked border.
        // Nothing here restores the old background afterwards.
        what.itemView.setBackgroundDrawable(what.adapter.fragment.activity.getResources().getDrawable(R.drawable.white_bg_divider_stroke_2dp));
        // Uses the view's current width and height and a 2dp value converted to pixels. A null
        // result skips the save and ends in the failure toast.
        Bitmap gameBitmap = ImageLoader.viewToBitmap(what.itemView, what.itemView.getWidth(), what.itemView.getHeight(), DisplayUtils.dp2px(what.adapter.fragment.activity, 2.0f), false);
        if (gameBitmap != null) {
            try {
                // The file is named after the game's appid, so picking the same game again
                // overwrites the earlier capture; for example, appid 1234 always maps to 1234.png.
                String fileName = what.game.getSteam_appid() + ".png";
                File file = what.adapter.fragment.activity.getCacheDir();
                if (file != null) {
                    File targetFile = new File(file, fileName);
                    FileOutputStream out = new FileOutputStream(targetFile);
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    gameBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.close();
                    // The path is read before recycling. Once the PNG is written the pixels are no
                    // longer needed, so recycling frees them before the activity finishes.
                    String bitmapOutputSourcePath = targetFile.getPath();
                    if (!gameBitmap.isRecycled()) {
                        gameBitmap.recycle();
                    }
                    Intent intent = new Intent();
                    // The caller receives the game object and the PNG's file path under these two
                    // keys, not the bitmap itself.
                    intent.putExtra("key_game_data", what.game);
                    intent.putExtra("key_game_bitmap", bitmapOutputSourcePath);
                    // The result is set before finish so that it is delivered to the activity that
                    // started this one for a result.
                    what.adapter.fragment.activity.setResult(Activity.RESULT_OK, intent);
                    what.adapter.fragment.activity.finish();
                    // Set only after every step has succeeded, so an exception at any earlier
                    // point leaves it false and leads to the toast.
                    isSaved = true;
                }
            } catch (Exception e) {
                // Errors from opening, compressing or closing the file are caught here and only
                // printed; the toast below is all the user sees.
                e.printStackTrace();
            }
        }
        if (!isSaved) {
            ToastUtils.show(what.adapter.fragment.getString(R.string.fail));
        }
    }

    private static final void aroundClick(GameSelectClickListener what, View thisView, JoinPoint point, ClickAspect aspect, ProceedingJoinPoint joinPoint) {
        // If ClickFilter.isClickAllowed rejects the view, nothing is saved and no toast is shown.
        for (Object target : joinPoint.getArgs()) {
            // onClick passes one View, so doClick, and with it finish, runs at most once per
            // click.
            if (target instanceof View) {
                if (ClickFilter.isClickAllowed((View) target)) {
                    doClick(what, thisView, joinPoint);
                }
            } else if (target instanceof EZTabLayout.TabItem && ClickFilter.isClickAllowed(((EZTabLayout.TabItem) target).view)) {
                doClick(what, thisView, joinPoint);
            }
        }
    }
}
