/*
 * Sets up Glide image loading in two overrides. The first hands the registry an encrypted-file
 * loader built with the database encryption manager, an SVG transcoder and decoder, and an asset
 * image loader. The second chooses default decode options, a target size, and pool and cache
 * sizes, then stores them on the builder. The low-RAM result is kept in F_2.d, and that stored
 * value is read before any recomputation.
 */
package com.core.glide

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.graphics.drawable.PictureDrawable
import android.os.Build

import assets.AssetImageLoaderFactory

import bitmap.DecoderOptions
import bitmap.ScaleStrategy

import cache.MemorySizeBuilder
import cache.MemorySizes
import cache.SizedBitmapPool

import callbacks.GlideComponentCallbacks

import com.bumptech.glide.c_2
import com.bumptech.glide.m_2

import common.MemoryCheckLock

import decoders.SvgDecoder

import decoding.BitmapFormat

import di.AppComponentImpl

import entry.EntryPointLookup

import entrypoints.GlideEntryPoint

import factories.OptionsFactory

import formats.FormatOptions

import images.AssetImage

import java.io.InputStream

import kotlin.jvm.internal.E_2
import kotlin.jvm.internal.F_2

import loaders.EncryptedFileLoaderFactory

import options.ImageOptions

import pools.SizedArrayPool
import pools.SizedMemoryCache

import svg.SvgDrawableTranscoder

import vector.SvgDocument

class GalleryGlide : E_2(0) {

    /**
     * Gets the encryption manager through the entry point, passes the four components to the
     * registry, then links glide to component callbacks when the context allows it.
     */
    override fun A(
        context: Context,
        glide: c_2,
        registry: m_2
    ) {
        with(context) {
            val applicationContext = applicationContext
            // The returned object must be an AppComponentImpl, or the cast on the next line throws
            // ClassCastException.
            val glideComponent = EntryPointLookup.get(applicationContext, GlideEntryPoint::class.java)
            val databaseEncryptionManager =
                (glideComponent as AppComponentImpl).databaseEncryptionManagerProvider.get()

            registry.apply {
                //decrypt image if loaded from encrypted file
                h(
                    String::class.java,
                    InputStream::class.java,
                    EncryptedFileLoaderFactory(databaseEncryptionManager, this@with)
                )

                //svg to PictureDrawable
                j(SvgDocument::class.java, PictureDrawable::class.java, SvgDrawableTranscoder())
                //svg decoder
                d(
                    "legacy_append",
                    InputStream::class.java,
                    SvgDocument::class.java,
                    SvgDecoder(0)
                )
                //support loading InputStream from AssetImage model
                a(
                    AssetImage::class.java,
                    InputStream::class.java,
                    AssetImageLoaderFactory(this@with, 0)
                )
            }

            (this.applicationContext as? Application)?.apply {
                // Runs only when applicationContext is an Application; for any other Context the
                // safe cast yields null and no callbacks are registered.
                registerComponentCallbacks(GlideComponentCallbacks(glide))
            }
        }
    }

    /**
     * Sets builder.m to the default request options and builder.f, d and e to the sized bitmap
     * pool, array pool and memory cache.
     */
    override fun d(
        context: Context,
        builder: com.bumptech.glide.f_2
    ) {
        with(context.resources.displayMetrics) {
            // computed once and cached in F_2.d
            val isLowRamMemoryDevice = F_2.d ?: synchronized(MemoryCheckLock.lock) {
                // Before Android 11 (R), a device counts as low-RAM when total memory is under
                // 2048 MB or it has at most two processors; on R and later it never does. Dividing
                // by 1048576 turns bytes into whole megabytes. For example, 3 GB with 8 cores
                // gives 3072 and false, while 4 GB with 2 cores gives true.
                val isLowRam = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    val manager = context.getSystemService("activity") as ActivityManager
                    manager.isLowRamDevice
                    val info = ActivityManager.MemoryInfo()
                    manager.getMemoryInfo(info)
                    val totalMemoryMb = info.totalMem / 1048576
                    val availableProcessors = Runtime.getRuntime().availableProcessors()
                    totalMemoryMb < 2048L || availableProcessors <= 2
                } else {
                    false
                }
                F_2.d = isLowRam
                isLowRam
            }

            val isNeedReduceMemory = F_2.r0(context)

            // RGB_565 uses two bytes per pixel instead of four, and the chosen format is set under
            // both option keys below.
            val decodeFormat = if (F_2.q0(context)) {
                BitmapFormat.PREFER_ARGB_8888
            } else {
                BitmapFormat.PREFER_RGB_565
            }

            val diskCacheStrategy = ScaleStrategy.DEFAULT

            // Branches are tried in order, so the low-RAM case wins even when the reduce flag is
            // also true. On a 1080 x 2400 screen, low-RAM gives 360 x 800, reduce alone gives 540
            // x 1200, and otherwise it stays 1080 x 2400, with integer division dropping
            // remainders.
            val projectionTargetSize = when {
                isLowRamMemoryDevice -> Pair(widthPixels / 3, heightPixels / 3)
                isNeedReduceMemory -> Pair(widthPixels / 2, heightPixels / 2)
                else -> Pair(widthPixels, heightPixels)
            }

            val (targetWidth, targetHeight) = projectionTargetSize

            // Hardware bitmap config is allowed only from Android 9 (API 28) up.
            val isAllowedHardwareConfig = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

            val options = ImageOptions()
                .set(DecoderOptions.DECODE_FORMAT, decodeFormat)
                .set(FormatOptions.DECODE_FORMAT, decodeFormat)
                .set(ScaleStrategy.OPTION, diskCacheStrategy)
                .set(DecoderOptions.ALLOW_HARDWARE_CONFIG, isAllowedHardwareConfig)
                .override(targetWidth, targetHeight)

            builder.m = OptionsFactory(options, 1)

            MemorySizeBuilder(context).run {
                MemorySizes(this).apply {
                    // Only the reduce flag halves these three sizes, while the low-RAM result
                    // affects just the target size. Each size is wrapped in its sized type before
                    // being assigned to the builder.
                    val computedBitmapPoolSize = when {
                        isNeedReduceMemory -> poolSize / 2
                        else -> poolSize
                    }.let(::SizedBitmapPool)

                    val computedArrayPoolSize = when {
                        isNeedReduceMemory -> arrayPoolSize / 2
                        else -> arrayPoolSize
                    }.let(::SizedArrayPool)

                    val computedMemoryCacheSize = when {
                        isNeedReduceMemory -> memoryCacheSize / 2
                        else -> memoryCacheSize
                    }.let(::SizedMemoryCache)

                    builder.apply {
                        f = computedBitmapPoolSize
                        d = computedArrayPoolSize
                        e = computedMemoryCacheSize
                    }
                }
            }
        }
    }

}
