/*
 * Loads danmaku data into one shared loader. Either load overload wraps its input in a
 * DanmakuDataSource and stores it in a single field. getDataSource returns whatever the latest
 * successful load stored, or null before any load succeeds.
 */
package master.flame.danmaku.danmaku.loader.android

import android.net.Uri
import master.flame.danmaku.danmaku.loader.ILoader
import master.flame.danmaku.danmaku.loader.IllegalDataException
import master.flame.danmaku.danmaku.parser.android.DanmakuDataSource
import java.io.InputStream

/**
 * 弹幕加载器（单例）
 */
class HBDanmakuLoader private constructor() : ILoader {
    /**
     * Both load overloads share this field. A failed load leaves the earlier value in place
     * because the assignment runs only after the constructor returns.
     */
    private var dataSource: DanmakuDataSource? = null

    /**
     * 通过URI获取弹幕数据源
     *
     * @throws IllegalDataException
     */
    @Throws(IllegalDataException::class)
    override fun load(uri: String?) {
        try {
            dataSource = DanmakuDataSource(Uri.parse(uri))
        } catch (e: Exception) {
            // Any exception from parsing the URI or building the data source is rethrown wrapped
            // as IllegalDataException.
            throw IllegalDataException(e)
        }
    }

    /**
     * 直接指定一个输入流
     *
     * @throws IllegalDataException
     */
    @Throws(IllegalDataException::class)
    override fun load(stream: InputStream?) {
        try {
            dataSource = DanmakuDataSource(stream)
        } catch (e: Exception) {
            throw IllegalDataException(e)
        }
    }

    override fun getDataSource(): DanmakuDataSource? {
        return dataSource
    }

    companion object {
        /**
         * Created on first access under synchronized lazy initialization, so every caller gets the
         * same instance.
         */
        @JvmStatic
        val instance: HBDanmakuLoader by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { HBDanmakuLoader() }
    }
}
