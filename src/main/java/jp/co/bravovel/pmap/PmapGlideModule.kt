package jp.co.bravovel.pmap

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.GlideModule
import java.io.InputStream
import jp.co.bravovel.pmap.api.PwApi
import okhttp3.OkHttpClient

/**
 * Glide loads its images through OkHttp with PwApi's LocalServerInterceptor, so that with
 * pmap.server set they come from that server too. The manifest names it, as Glide finds a module
 * that no annotation processor has listed.
 */
@Suppress("DEPRECATION")
class PmapGlideModule : GlideModule {
    override fun applyOptions(context: Context, builder: GlideBuilder) {}

    override fun registerComponents(context: Context, glide: Glide, registry: Registry) {
        val client = OkHttpClient.Builder().addInterceptor(PwApi.LocalServerInterceptor()).build()
        registry.replace(GlideUrl::class.java, InputStream::class.java, OkHttpUrlLoader.Factory(client))
    }
}
