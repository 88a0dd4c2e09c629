package com.dorvetor.photoframe.api;

import com.dorvetor.photoframe.api.model.background.BackgroundCategoryResponse;
import com.dorvetor.photoframe.api.model.background.BackgroundResponse;
import com.dorvetor.photoframe.api.model.font.FontResponse;
import com.dorvetor.photoframe.api.model.frame.FrameCategoryResponse;
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageCategoryResponse;
import com.dorvetor.photoframe.api.model.framecollage.FrameCollageResponse;
import com.dorvetor.photoframe.api.model.frames.FramesResponse;
import com.dorvetor.photoframe.api.model.home.HomeDataResponse;
import com.dorvetor.photoframe.api.model.modelversion.ModelVersionResponse;
import com.dorvetor.photoframe.api.model.preset.PresetCategoryResponse;
import com.dorvetor.photoframe.api.model.preset.PresetResponse;
import com.dorvetor.photoframe.api.model.sticker.StickerCategoryResponse;
import com.dorvetor.photoframe.api.model.sticker.StickerResponse;

import kotlin.coroutines.Continuation;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Suspend-style endpoint declarations. Each method's last argument receives the parsed response
 * type, and paths are resolved against the client's base URL.
 */
public interface ApiService {

    @GET("api/model-version")
    Object getModelVersion(Continuation<? super ModelVersionResponse> continuation);

    /**
     * The application id goes into the path, not the query. Its parameter order (id before
     * version) differs from the other endpoints, and the default helper follows this order.
     */
    @GET("api/homepage/{application_id}")
    Object getHomeData(
            @Path("application_id") String applicationId,
            @Query("app_version") String appVersion,
            @Query("hl") String locale,
            Continuation<? super HomeDataResponse> continuation);

    // region For backgrounds
    @GET("api/background/category/")
    Object getBackgroundCategoryList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("hl") String locale,
            @Query("limit") String limit,
            Continuation<? super BackgroundCategoryResponse> continuation);

    /**
     * Items are paged by offset and limit within one category; the limit is sent as a string.
     */
    @GET("api/background/item/")
    Object getBackgroundList(
            @Query("category_id") String categoryId,
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super BackgroundResponse> continuation);
    // endregion

    // region For fonts & preset
    @GET("api/font/")
    Object getFontList(
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super FontResponse> continuation);

    /**
     * The only category endpoint that also takes an offset, so category lists here can be paged.
     */
    @GET("api/preset-text/category")
    Object getPresetCategoryList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("hl") String locale,
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super PresetCategoryResponse> continuation);

    @GET("api/preset-text/item")
    Object getPresetList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("category_id") String categoryId,
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super PresetResponse> continuation);
    // endregion

    // region For frames
    @GET("api/photo/category/")
    Object getFrameCategoryList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("hl") String locale,
            @Query("limit") String limit,
            Continuation<? super FrameCategoryResponse> continuation);

    /**
     * Takes no category id, so one call pages through frames across categories.
     */
    @GET("api/photo/item/adv/")
    Object getFrameList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super FramesResponse> continuation);
    // endregion

    // region For Stickers
    @GET("api/sticker/category/")
    Object getStickerCategoryList(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("hl") String locale,
            @Query("limit") String limit,
            Continuation<? super StickerCategoryResponse> continuation);

    /**
     * Takes only category, offset and limit; version and application id come from the interceptor
     * headers alone.
     */
    @GET("api/sticker/item/")
    Object getStickerList(
            @Query("category_id") String categoryId,
            @Query("offset") int offset,
            @Query("limit") String limit,
            Continuation<? super StickerResponse> continuation);
    // endregion

    // region For Frame Collage
    @GET("api/photo-sticker/category/")
    Object getFrameCollageCategory(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("limit") String limit,
            Continuation<? super FrameCollageCategoryResponse> continuation);

    /**
     * Paged only by limit; with no offset, at most one page per category can be fetched.
     */
    @GET("api/photo-sticker/item/")
    Object getFrameCollage(
            @Query("app_version") String appVersion,
            @Query("application_id") String applicationId,
            @Query("category_id") String categoryId,
            @Query("limit") String limit,
            Continuation<? super FrameCollageResponse> continuation);
    // endregion

    // Default-argument helpers: each bit in mask selects the default value for the matching parameter.
    final class DefaultImpls {
        /**
         * Mask bits follow parameter order: 1 version, 2 application id, 4 locale, 8 limit. Locale
         * has no default, so bit 4 is ignored. A non-null handler always throws.
         */
        public static Object getBackgroundCategoryList$default(ApiService service, String appVersion, String applicationId,
                String locale, String limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundCategoryList");
            }
            return service.getBackgroundCategoryList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, locale,
                    (mask & 8) != 0 ? "100" : limit, continuation);
        }

        /**
         * Bit 1 would be categoryId, which has no default. Bit 2 sets offset to 0 and bit 4 sets
         * limit to "100", so mask 6 requests the first 100 items.
         */
        public static Object getBackgroundList$default(ApiService service, String categoryId, int offset, String limit,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getBackgroundList");
            }
            return service.getBackgroundList(categoryId, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? "100" : limit,
                    continuation);
        }

        /**
         * Offset is the first parameter here, so bit 1 selects offset 0 and bit 2 selects limit
         * "100".
         */
        public static Object getFontList$default(ApiService service, int offset, String limit,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFontList");
            }
            return service.getFontList((mask & 1) != 0 ? 0 : offset, (mask & 2) != 0 ? "100" : limit, continuation);
        }

        public static Object getFrameCategoryList$default(ApiService service, String appVersion, String applicationId,
                String locale, String limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFrameCategoryList");
            }
            return service.getFrameCategoryList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, locale,
                    (mask & 8) != 0 ? "100" : limit, continuation);
        }

        /**
         * Bit 4 is the category id, which is always passed through, and bit 8 is the limit.
         */
        public static Object getFrameCollage$default(ApiService service, String appVersion, String applicationId,
                String categoryId, String limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFrameCollage");
            }
            return service.getFrameCollage((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, categoryId,
                    (mask & 8) != 0 ? "100" : limit, continuation);
        }

        /**
         * With no locale or category parameter, the limit moves down to bit 4.
         */
        public static Object getFrameCollageCategory$default(ApiService service, String appVersion,
                String applicationId, String limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFrameCollageCategory");
            }
            return service.getFrameCollageCategory((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId,
                    (mask & 4) != 0 ? "100" : limit, continuation);
        }

        /**
         * Bit 4 is the offset, which has no default here, so callers must always pass it.
         */
        public static Object getFrameList$default(ApiService service, String appVersion, String applicationId,
                int offset, String limit, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getFrameList");
            }
            return service.getFrameList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, offset,
                    (mask & 8) != 0 ? "100" : limit, continuation);
        }

        /**
         * Because the application id comes first, bit 1 selects the application id and bit 2
         * selects the version name, the reverse of every other helper.
         */
        public static Object getHomeData$default(ApiService service, String applicationId, String appVersion,
                String locale, Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getHomeData");
            }
            return service.getHomeData((mask & 1) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId,
                    (mask & 2) != 0 ? ServiceGenerator.VERSION_NAME : appVersion, locale, continuation);
        }

        /**
         * Five defaultable positions: bit 8 sets offset 0 and bit 0x10 sets limit "100". For
         * example, mask 0x1B fills everything except the locale.
         */
        public static Object getPresetCategoryList$default(ApiService service, String appVersion,
                String applicationId, String locale, int offset, String limit, Continuation continuation,
                int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPresetCategoryList");
            }
            return service.getPresetCategoryList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, locale,
                    (mask & 8) != 0 ? 0 : offset, (mask & 0x10) != 0 ? "100" : limit, continuation);
        }

        /**
         * The offset sits at bit 8 but is passed through unchanged. Only bit 0x10 supplies a
         * default for the limit.
         */
        public static Object getPresetList$default(ApiService service, String appVersion, String applicationId,
                String categoryId, int offset, String limit, Continuation continuation, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getPresetList");
            }
            return service.getPresetList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, categoryId, offset,
                    (mask & 0x10) != 0 ? "100" : limit, continuation);
        }

        public static Object getStickerCategoryList$default(ApiService service, String appVersion,
                String applicationId, String locale, String limit, Continuation continuation, int mask,
                Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStickerCategoryList");
            }
            return service.getStickerCategoryList((mask & 1) != 0 ? ServiceGenerator.VERSION_NAME : appVersion,
                    (mask & 2) != 0 ? ServiceGenerator.APPLICATION_ID : applicationId, locale,
                    (mask & 8) != 0 ? "100" : limit, continuation);
        }

        /**
         * Same bit layout as getBackgroundList: bit 2 for offset and bit 4 for limit.
         */
        public static Object getStickerList$default(ApiService service, String categoryId, int offset, String limit,
                Continuation continuation, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getStickerList");
            }
            return service.getStickerList(categoryId, (mask & 2) != 0 ? 0 : offset, (mask & 4) != 0 ? "100" : limit,
                    continuation);
        }
    }
}
