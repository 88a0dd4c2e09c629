package com.dorvetor.photoframe.api

import com.dorvetor.photoframe.api.model.background.BackgroundCategoryResponse
import com.dorvetor.photoframe.api.model.background.BackgroundResponse
import com.dorvetor.photoframe.api.model.font.FontResponse
import com.dorvetor.photoframe.api.model.frame.FrameCategoryResponse
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategoryResponse
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageResponse
import com.dorvetor.photoframe.api.model.frames.FramesResponse
import com.dorvetor.photoframe.api.model.home.HomeDataResponse
import com.dorvetor.photoframe.api.model.modelversion.ModelVersionResponse
import com.dorvetor.photoframe.api.model.preset.PresetCategoryResponse
import com.dorvetor.photoframe.api.model.preset.PresetResponse
import com.dorvetor.photoframe.api.model.sticker.StickerCategoryResponse
import com.dorvetor.photoframe.api.model.sticker.StickerResponse
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Suspend-style endpoint declarations. Each method's last argument receives the parsed response
 * type, and paths are resolved against the client's base URL.
 *
 * Default-argument helpers: each bit in mask selects the default value for the matching parameter.
 */
interface ApiService {

    @GET("api/model-version")
    suspend fun getModelVersion(): ModelVersionResponse

    /**
     * The application id goes into the path, not the query. Its parameter order (id before
     * version) differs from the other endpoints, and the default helper follows this order.
     *
     * Because the application id comes first, bit 1 selects the application id and bit 2
     * selects the version name, the reverse of every other helper.
     */
    @GET("api/homepage/{application_id}")
    suspend fun getHomeData(
        @Path("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("hl") locale: String
    ): HomeDataResponse

    // region For backgrounds
    /**
     * Mask bits follow parameter order: 1 version, 2 application id, 4 locale, 8 limit. Locale
     * has no default, so bit 4 is ignored. A non-null handler always throws.
     */
    @GET("api/background/category/")
    suspend fun getBackgroundCategoryList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("hl") locale: String,
        @Query("limit") limit: String = "100"
    ): BackgroundCategoryResponse

    /**
     * Items are paged by offset and limit within one category; the limit is sent as a string.
     *
     * Bit 1 would be categoryId, which has no default. Bit 2 sets offset to 0 and bit 4 sets
     * limit to "100", so mask 6 requests the first 100 items.
     */
    @GET("api/background/item/")
    suspend fun getBackgroundList(
        @Query("category_id") categoryId: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: String = "100"
    ): BackgroundResponse
    // endregion

    // region For fonts & preset
    /**
     * Offset is the first parameter here, so bit 1 selects offset 0 and bit 2 selects limit
     * "100".
     */
    @GET("api/font/")
    suspend fun getFontList(
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: String = "100"
    ): FontResponse

    /**
     * The only category endpoint that also takes an offset, so category lists here can be paged.
     *
     * Five defaultable positions: bit 8 sets offset 0 and bit 0x10 sets limit "100". For
     * example, mask 0x1B fills everything except the locale.
     */
    @GET("api/preset-text/category")
    suspend fun getPresetCategoryList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("hl") locale: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: String = "100"
    ): PresetCategoryResponse

    /**
     * The offset sits at bit 8 but is passed through unchanged. Only bit 0x10 supplies a
     * default for the limit.
     */
    @GET("api/preset-text/item")
    suspend fun getPresetList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("category_id") categoryId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: String = "100"
    ): PresetResponse
    // endregion

    // region For frames
    @GET("api/photo/category/")
    suspend fun getFrameCategoryList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("hl") locale: String,
        @Query("limit") limit: String = "100"
    ): FrameCategoryResponse

    /**
     * Takes no category id, so one call pages through frames across categories.
     *
     * Bit 4 is the offset, which has no default here, so callers must always pass it.
     */
    @GET("api/photo/item/adv/")
    suspend fun getFrameList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("offset") offset: Int,
        @Query("limit") limit: String = "100"
    ): FramesResponse
    // endregion

    // region For Stickers
    @GET("api/sticker/category/")
    suspend fun getStickerCategoryList(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("hl") locale: String,
        @Query("limit") limit: String = "100"
    ): StickerCategoryResponse

    /**
     * Takes only category, offset and limit; version and application id come from the interceptor
     * headers alone.
     *
     * Same bit layout as getBackgroundList: bit 2 for offset and bit 4 for limit.
     */
    @GET("api/sticker/item/")
    suspend fun getStickerList(
        @Query("category_id") categoryId: String,
        @Query("offset") offset: Int = 0,
        @Query("limit") limit: String = "100"
    ): StickerResponse
    // endregion

    // region For Frame Collage
    /**
     * With no locale or category parameter, the limit moves down to bit 4.
     */
    @GET("api/photo-sticker/category/")
    suspend fun getFrameCollageCategory(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("limit") limit: String = "100"
    ): FrameCollageCategoryResponse

    /**
     * Paged only by limit; with no offset, at most one page per category can be fetched.
     *
     * Bit 4 is the category id, which is always passed through, and bit 8 is the limit.
     */
    @GET("api/photo-sticker/item/")
    suspend fun getFrameCollage(
        @Query("app_version") appVersion: String = ServiceGenerator.VERSION_NAME,
        @Query("application_id") applicationId: String = ServiceGenerator.APPLICATION_ID,
        @Query("category_id") categoryId: String,
        @Query("limit") limit: String = "100"
    ): FrameCollageResponse
    // endregion
}
