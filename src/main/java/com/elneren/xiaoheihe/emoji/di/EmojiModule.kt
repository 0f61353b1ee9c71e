/*
 * Hilt module in the singleton component that wires the emoji stack as app-wide singletons. A
 * composite config source chooses between a legacy source and a Rust-core source, and the catalog
 * repository reads from that composite. Because every provider is @Singleton, the one
 * InMemoryEmojiCache created here is the same instance handed to ImageCacheWrapper. The Rust-core
 * driver comes from its companion's shared instance instead of being built here.
 */
package com.elneren.xiaoheihe.emoji.di

import android.content.Context
import com.elneren.xiaoheihe.emoji.di.AbTestManager
import com.elneren.core.rustcore.emoticon.HBRustCoreEmoticonDriver
import com.elneren.data.emoji.CompositeEmojiConfigSource
import com.elneren.data.emoji.ConfigBackedEmojiCatalogRepository
import com.elneren.data.emoji.EmojiCatalogRepository
import com.elneren.data.emoji.EmojiConfigSource
import com.elneren.data.emoji.EmojiMemoryCache
import com.elneren.data.emoji.InMemoryEmojiCache
import com.elneren.xiaoheihe.emoji.HBRustCoreEmoticonConfigSource
import com.elneren.xiaoheihe.emoji.LegacyEmojiConfigSource
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import com.elneren.xiaoheihe.emoji.di.CacheConfig
import com.elneren.xiaoheihe.emoji.di.ImageCacheWrapper
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object EmojiModule {

    /**
     * The preference is passed as a lambda, so the A/B flag is read whenever the composite invokes
     * it rather than fixed when this provider runs; with the flag's default false the lambda
     * returns true and Rust-core is preferred, and setting the flag to true turns that off.
     */
    @Singleton
    @Provides
    fun providesEmojiConfigSource(
        legacySource: LegacyEmojiConfigSource,
        rustCoreSource: HBRustCoreEmoticonConfigSource,
    ): EmojiConfigSource = CompositeEmojiConfigSource(
        useRustCoreSourceFirst = {
            !AbTestManager.getBoolean("improve_ab_testdisable_rustcore_emoticon", false)
        },
        legacySource = legacySource,
        rustCoreSource = rustCoreSource
    )

    /**
     * The repository's base directory is the app-private files directory of the application
     * context, so it does not depend on any Activity.
     */
    @Singleton
    @Provides
    fun provideEmojiCatalogRepository(
        configSource: EmojiConfigSource,
        @ApplicationContext context: Context,
    ): EmojiCatalogRepository = ConfigBackedEmojiCatalogRepository(
        configSource = configSource,
        baseDir = context.getFilesDir(),
    )

    @Singleton
    @Provides
    fun provideEmojiCache(): EmojiMemoryCache = InMemoryEmojiCache()

    @Singleton
    @Provides
    fun provideImageCacheWrapper(memoryCache: EmojiMemoryCache): ImageCacheWrapper = ImageCacheWrapper(memoryCache)

    @Singleton
    @Provides
    fun provideCacheConfig(): CacheConfig = CacheConfig()

    @Singleton
    @Provides
    fun provideRustCoreEmoticonDriver(): HBRustCoreEmoticonDriver = HBRustCoreEmoticonDriver.Companion.instance()
}
