/*
 * Loads images into ImageViews through Glide. Most public entry points differ only in placeholder,
 * transformation, cross-fade or sizing, and end in loadIntoView. Methods built on postLoadImage
 * wait for the posted runnable and then append the view's width and height to the url through
 * ImgSizeUtil. The loadResized variants use the caller's size at once, and the Uri, File, resource
 * and loadPlaceholderImage paths pass the model unchanged. loadIntoView resolves strings through
 * UrlHelper and sends gif urls straight into the view. Any other model goes to a CustomTarget,
 * which applies the optional cross-fade and swaps Glide's placeholder for the skin-resolved
 * drawable. downloadImage and loadImageWithListener hand off to ImageEngine instead.
 */
package com.velvirex.android.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.github.skin.support.content.res.SkinCompatResources;
import com.velvirex.android.baselib.R;
import com.velvirex.android.baselib.utils.FrameAnimation;
import com.velvirex.android.common.glide.ImageEngine;
import com.velvirex.android.common.glide.LoaderUrl;
import com.velvirex.android.common.glide.UrlHelper;
import com.velvirex.android.common.glide.progress.OnImageListener;
import com.velvirex.android.common.glide.progress.OnImageSaveListener;
import com.velvirex.android.common.glide.utils.ImageUtils;
import com.velvirex.android.skin.SkinUpdateManager;

import java.io.File;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.ColorFilterTransformation;

public class ImgLoadUtil {
    /**
     * Waits for the posted runnable and sizes the url to the view, with placeholder id 0, which
     * means none, and with cross-fade on.
     */
    public static void loadImage(Context context, String urlStr, ImageView imageView) {
        postLoadImage(context, urlStr, imageView, 0, null, true);
    }

    public static void loadImageWithPlaceholder(Context context, String urlStr, ImageView imageView, @DrawableRes int defDrawId) {
        postLoadImage(context, urlStr, imageView, defDrawId, null, true);
    }

    /**
     * Unlike loadImage this does not post: width and height go into the url immediately, so it can
     * be called before the view is laid out.
     */
    public static void loadResizedImage(Context context, String urlStr, ImageView imageView, int width, int height) {
        loadIntoView(context, ImgSizeUtil.buildResizeUrl(urlStr, width, height), imageView, 0, null, true);
    }

    public static void loadResizedImageWithPlaceholder(Context context, String urlStr, ImageView imageView, @DrawableRes int defDrawId, int width, int height) {
        loadIntoView(context, ImgSizeUtil.buildResizeUrl(urlStr, width, height), imageView, defDrawId, null, true);
    }

    public static void loadImageWithOptions(Context context, String urlStr, ImageView imageView, @DrawableRes int defDrawId, RequestOptions requestOptions) {
        postLoadImage(context, urlStr, imageView, defDrawId, requestOptions, true);
    }

    /**
     * A null context or view drops the request with no callback. crossFade turns the 300 ms cross-fade on.
     */
    public static void postLoadImage(final Context context, final String urlStr, final ImageView imageView, final @DrawableRes int defDrawId, final RequestOptions requestOptions, final boolean crossFade) {
        if (context == null || imageView == null) {
            return;
        }
        // Posted so the view has been measured before its size is put into the url
        imageView.post(() -> loadSizedImage(urlStr, imageView, context, defDrawId, requestOptions, crossFade));
    }

    public static void loadImageWithDefault(Context context, String str, ImageView imageView) {
        loadImageWithPlaceholder(context, str, imageView, R.drawable.ewk);
    }

    public static void loadResizedImageWithDefault(Context context, String str, ImageView imageView, int i, int i2) {
        loadResizedImageWithPlaceholder(context, str, imageView, R.drawable.ewk, i, i2);
    }

    /**
     * i is the blur radius given to BlurTransformation; because it goes through postLoadImage, the
     * url is also sized to the view.
     */
    public static void loadBlurredImage(Context context, String urlStr, ImageView imageView, int i) {
        postLoadImage(context, urlStr, imageView, 0, RequestOptions.bitmapTransform(new BlurTransformation(i)), true);
    }

    public static void loadImageWithAltPlaceholder(Context context, String str, ImageView imageView) {
        loadImageWithPlaceholder(context, str, imageView, R.drawable.r2h);
    }

    /**
     * The placeholder id is picked from night mode at call time, so a later skin switch does not
     * change which id this request uses.
     */
    public static void loadSkinImage(Context context, String str, ImageView imageView) {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            loadImageWithPlaceholder(context, str, imageView, R.drawable.r2f);
        } else {
            loadImageWithPlaceholder(context, str, imageView, R.drawable.r2d);
        }
    }

    public static void loadThemeImage(Context context, String str, ImageView imageView) {
        if (SkinUpdateManager.getInstance().isNightMode()) {
            loadImageWithPlaceholder(context, str, imageView, R.drawable.r2y);
        } else {
            loadImageWithPlaceholder(context, str, imageView, R.drawable.r2i);
        }
    }

    public static void loadImageWithMipmap(Context context, String str, ImageView imageView) {
        loadImageWithPlaceholder(context, str, imageView, R.mipmap.r2);
    }

    public static void loadResizedImageWithMipmap(Context context, String str, ImageView imageView, int i, int i2) {
        loadResizedImageWithPlaceholder(context, str, imageView, R.mipmap.r2, i, i2);
    }

    /**
     * A null context or empty url returns without calling the listener. Otherwise saving into
     * ImageUtils' images directory, and every listener call, is left to ImageEngine.saveImage.
     */
    public static void downloadImage(Context context, String str, OnImageSaveListener onImageSaveListener) {
        if (context != null && !TextUtils.isEmpty(str)) {
            ImageEngine.saveImage(context, str, ImageUtils.getImagesDirectory(context), onImageSaveListener);
        }
    }

    /**
     * Only a String model can count as gif. With a query, only the part before the first '?' is
     * searched, anywhere, for .gif. Without one, the url must end with .gif. Case is ignored.
     * "a.GIF?w=1" and "x.gif.png?y" are true, while "a.png?t=.gif" and "a.gif/" are false.
     */
    private static boolean isGifUrl(Object obj) {
        if (obj instanceof String) {
            String str = (String) obj;
            if (str.trim().length() != 0) {
                String str2 = "?";
                int indexOf = str.indexOf(str2);
                if (indexOf != -1) {
                    if (str.substring(0, indexOf).toLowerCase().contains(".gif")) {
                        return true;
                    }
                    return false;
                } else if (str.toLowerCase().endsWith(".gif")) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Reads each entry of an array resource as a resource id, or -1 where an entry has none.
     * recycle releases the TypedArray, so it must come after the loop.
     */
    private static int[] getResourceIds(Context context, int i) {
        TypedArray obtainTypedArray = context.getResources().obtainTypedArray(i);
        int length = obtainTypedArray.length();
        int[] iArr = new int[length];
        for (int i2 = 0; i2 < length; i2++) {
            iArr[i2] = obtainTypedArray.getResourceId(i2, -1);
        }
        obtainTypedArray.recycle();
        return iArr;
    }

    /**
     * obj may be a String, LoaderUrl, Uri, File or Integer resource id. The request is dropped
     * silently when the context or view is null or the context is a finishing Activity. Any
     * exception while building is printed and swallowed, so callers never see a failure.
     */
    @SuppressLint({"CheckResult"})
    private static void loadIntoView(final Context context, final Object obj, final ImageView imageView, @DrawableRes final int defDrawId, final RequestOptions requestOptions, final boolean crossFade) {
        if (context != null && imageView != null && (!(context instanceof Activity) || !((Activity) context).isFinishing())) {
            try {
                RequestBuilder<Drawable> requestBuilder;
                // Glide.with(context) binds the request to the lifecycle of the Activity when the
                // context is one.
                RequestManager requestManager = Glide.with(context);
                if (obj instanceof String) {
                    String str = (String) obj;
                    // Strings that UrlHelper marks for conversion load as a LoaderUrl; other
                    // strings load as they are.
                    if (UrlHelper.shouldConvert(str)) {
                        requestBuilder = requestManager.load(UrlHelper.toLoaderUrl(str));
                    } else {
                        requestBuilder = requestManager.load(obj);
                    }
                } else {
                    requestBuilder = requestManager.load(obj);
                }
                if (requestBuilder == null) {
                    return;
                }
                // Tested on the original obj, so a LoaderUrl from loadUrlImage never counts as
                // gif. Gif urls skip requestOptions, the cross-fade and the custom target, so a
                // blur or rounded-corner request for a gif shows it untransformed.
                if (isGifUrl(obj)) {
                    requestBuilder.placeholder(defDrawId).error(defDrawId).into(imageView);
                    return;
                }
                if (requestOptions != null) {
                    requestBuilder.apply(requestOptions);
                }
                // Set after apply, so these replace any placeholder or error carried in
                // requestOptions; an id of 0 sets none.
                requestBuilder.placeholder(defDrawId).error(defDrawId);
                if (crossFade) {
                    // A 300 ms fade. setCrossFadeEnabled(true) makes the old drawable fade out
                    // while the new one fades in.
                    requestBuilder.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()));
                }
                // Read once here so both callbacks can check, by identity, whether Glide handed
                // back this same placeholder object.
                final Drawable defDrawable = requestBuilder.getPlaceholderDrawable();
                // Each call makes a new CustomTarget, which loads at the source size unless the
                // options set one. Glide does not cancel an earlier request for the same view, so
                // whichever request completes last sets the image.
                requestBuilder.into(new CustomTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull Drawable drawable, @Nullable Transition<? super Drawable> transition) {
                        // With no placeholder id, or for any drawable other than that placeholder
                        // object, the loaded drawable is shown normally.
                        if (defDrawId == 0 || drawable != defDrawable) {
                            // The adapter lets the cross-fade start from whatever the view shows
                            // now. When there is no transition or it returns false, the drawable
                            // is set directly.
                            if (transition == null || !transition.transition(drawable, new Transition.ViewAdapter() {
                                @Override
                                public View getView() {
                                    return imageView;
                                }

                                @Nullable
                                @Override
                                public Drawable getCurrentDrawable() {
                                    return imageView.getDrawable();
                                }

                                @Override
                                public void setDrawable(Drawable d) {
                                    imageView.setImageDrawable(d);
                                }
                            })) {
                                imageView.setImageDrawable(drawable);
                            }
                            return;
                        }
                        // Show the default drawable as the current skin provides it
                        Drawable skinDrawable = SkinCompatResources.getInstance().getSrcCompatDrawable(context, defDrawId);
                        imageView.setImageDrawable(skinDrawable);
                    }

                    @Override
                    public void onLoadStarted(@Nullable Drawable drawable) {
                        // Same rule as onResourceReady, applied without animation to the drawable
                        // shown while loading.
                        if (defDrawId == 0 || drawable != defDrawable) {
                            imageView.setImageDrawable(drawable);
                            return;
                        }
                        Drawable skinDrawable = SkinCompatResources.getInstance().getSrcCompatDrawable(context, defDrawId);
                        imageView.setImageDrawable(skinDrawable);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable drawable) {
                        // Glide calls this when the request is cleared. Replacing the image here
                        // stops the view from holding a resource Glide may reuse.
                        imageView.setImageDrawable(drawable);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs inside postLoadImage's runnable. A view still at width 0, for example one that is GONE,
     * gets w_0 and h_0 in its url. An empty url becomes "" and is still passed on.
     */
    private static void loadSizedImage(String str, ImageView imageView, Context context, int i, RequestOptions requestOptions, boolean crossFade) {
        loadIntoView(context, ImgSizeUtil.buildResizeUrlForView(str, imageView), imageView, i, requestOptions, crossFade);
    }

    /**
     * Builds a FrameAnimation over the resource ids listed in R.array.common_refresh.
     */
    public static FrameAnimation createRefreshAnimation(Context context, ImageView imageView) {
        return new FrameAnimation(imageView, getResourceIds(context, R.array.common_refresh), 60, 1);
    }

    public static void loadImageNoFadeWithPlaceholder(Context context, String str, ImageView imageView, @DrawableRes int defDrawId) {
        loadUrlImage(context, str, imageView, defDrawId, null, false);
    }

    /**
     * Always wraps the url in a LoaderUrl, converted first when UrlHelper asks, so loadIntoView
     * never sees a String here. isGifUrl is then false, and gif urls go through the custom target
     * with options and cross-fade. No size is added to the url.
     */
    public static void loadUrlImage(Context context, String str, ImageView imageView, @DrawableRes int i, RequestOptions requestOptions, boolean crossFade) {
        if (context != null && imageView != null) {
            LoaderUrl loaderUrl = !UrlHelper.shouldConvert(str) ? new LoaderUrl(str) : UrlHelper.toLoaderUrl(str);
            if (loaderUrl != null) {
                loadIntoView(context, loaderUrl, imageView, i, requestOptions, crossFade);
            }
        }
    }

    /**
     * Bypasses loadIntoView, placeholders and url sizing; loading and every listener call are left
     * to ImageEngine.loadImage.
     */
    public static void loadImageWithListener(String str, ImageView imageView, OnImageListener onImageListener) {
        ImageEngine.loadImage(str, imageView, onImageListener);
    }

    /**
     * The resource id itself is the Glide model, loaded with no placeholder and no cross-fade.
     */
    public static void loadResourceImage(Context context, @DrawableRes int i, ImageView imageView) {
        loadIntoView(context, Integer.valueOf(i), imageView, 0, null, false);
    }

    public static void loadResourceImageWithPlaceholder(Context context, @DrawableRes int i, ImageView imageView, @DrawableRes int i2) {
        loadIntoView(context, Integer.valueOf(i), imageView, i2, null, true);
    }

    public static void loadUriImage(Context context, Uri uri, ImageView imageView, int i) {
        loadIntoView(context, uri, imageView, i, null, true);
    }

    public static void loadFileImage(Context context, File file, ImageView imageView, int i) {
        loadIntoView(context, file, imageView, i, null, true);
    }

    /**
     * Passes the string unchanged, without the url sizing that loadImage adds.
     */
    public static void loadImageNoFade(Context context, String str, ImageView imageView) {
        loadIntoView(context, str, imageView, 0, null, false);
    }

    public static void loadPlaceholderImage(Context context, String str, ImageView imageView, int i) {
        loadIntoView(context, str, imageView, i, null, true);
    }

    public static void loadDefaultImage(Context context, String str, ImageView imageView) {
        loadIntoView(context, str, imageView, R.mipmap.e8, null, true);
    }

    public static void loadImageWithPlaceholderEnb(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.enb);
    }

    public static void loadImageWithPlaceholderEwk(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.ewk);
    }

    public static void loadImageWithPlaceholderErz(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.erz);
    }

    public static void loadImageWithPlaceholderErn(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.ern);
    }

    public static void loadImageWithPlaceholderEr1(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.er1);
    }

    public static void loadImageWithPlaceholderErv(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.erv);
    }

    public static void loadImageWithPlaceholderEr2(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.er2);
    }

    public static void loadImageWithPlaceholderEr6(Context context, String str, ImageView imageView) {
        loadPlaceholderImage(context, str, imageView, R.drawable.er6);
    }

    /**
     * Returns at once for an empty url. Both branches blur with radius 25 and sampling 2, then
     * apply the same colour filter. Night mode changes only the placeholder id in the options, r2e
     * instead of r2h.
     */
    public static void loadBlurredBackground(Context context, String urlStr, final ImageView imageView) {
        if (TextUtils.isEmpty(urlStr)) {
            return;
        }
        // Worked example: with a screen width of 1080 and dpToPx(12f) of 36, size is (1080 - 108)
        // / 2 = 486. The override height is dpToPx applied to that 486.
        int size = (DisplayUtil.getScreenWidth(context) - DisplayUtil.dpToPx(12.0f) * 3) / 2;
        RequestOptions options;
        if (SkinUpdateManager.getInstance().isNightMode()) {
            BaseRequestOptions blurOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2),
                    new ColorFilterTransformation(687865856)));
            int placeholderId = R.drawable.r2e;
            options = ((RequestOptions) blurOptions.placeholder(placeholderId)).error(placeholderId).override(size, DisplayUtil.dpToPx(size));
        } else {
            BaseRequestOptions blurOptions = RequestOptions.bitmapTransform(new MultiTransformation<>(new BlurTransformation(25, 2),
                    new ColorFilterTransformation(687865856)));
            int placeholderId = R.drawable.r2h;
            options = ((RequestOptions) blurOptions.placeholder(placeholderId)).error(placeholderId).override(size, DisplayUtil.dpToPx(size));
        }
        postLoadImage(context, urlStr, imageView, 0, options, true);
    }

    /**
     * i2 is the corner radius in pixels passed to RoundedCorners. The options still go through
     * postLoadImage, so the url is sized to the view.
     */
    public static void loadRoundedImage(Context context, String str, ImageView imageView, @DrawableRes int i, int i2, boolean crossFade) {
        RoundedCorners roundedCorners = new RoundedCorners(i2);
        RequestOptions options = RequestOptions.bitmapTransform(roundedCorners);
        // For a CENTER_CROP view the transform becomes CenterCrop and then RoundedCorners, so the
        // corners are cut on the cropped bitmap and stay inside the view. Other scale types round
        // the uncropped bitmap.
        if (imageView.getScaleType() == ImageView.ScaleType.CENTER_CROP) {
            options.transform(new CenterCrop(), roundedCorners);
        }
        postLoadImage(context, str, imageView, i, options, crossFade);
    }

    /**
     * 球队、联赛、国家等 logo：默认占位图
     */
    public static void loadLogo(Context context, String str, ImageView imageView) {
        loadImageWithDefault(context, str, imageView);
    }

    public static void loadTeamLogo(Context context, String str, ImageView imageView) {
        loadLogo(context, str, imageView);
    }

    public static void loadCountryLogo(Context context, String str, ImageView imageView) {
        loadLogo(context, str, imageView);
    }

    /**
     * 头像：默认头像占位图
     */
    public static void loadAvatar(Context context, String str, ImageView imageView) {
        loadImageWithDefault(context, str, imageView);
    }

    public static void loadAvatar(Context context, String str, ImageView imageView, @DrawableRes int defDrawId) {
        loadImageWithPlaceholder(context, str, imageView, defDrawId);
    }

    public static void loadWithPlaceholder(Context context, String str, ImageView imageView, @DrawableRes int defDrawId) {
        loadImageWithPlaceholder(context, str, imageView, defDrawId);
    }

    /**
     * 指定宽高加载（url 带尺寸，不等待布局）
     */
    public static void loadImageWithSize(Context context, String str, ImageView imageView, @DrawableRes int defDrawId, int width, int height) {
        loadResizedImageWithPlaceholder(context, str, imageView, defDrawId, width, height);
    }

    public static void loadWithPlaceholderAndSize(Context context, String str, ImageView imageView, @DrawableRes int defDrawId, int width, int height) {
        loadResizedImageWithPlaceholder(context, str, imageView, defDrawId, width, height);
    }

    public static void loadWithSize(Context context, String str, ImageView imageView, int width, int height) {
        loadResizedImage(context, str, imageView, width, height);
    }

    public static void loadImageResized(Context context, String str, ImageView imageView, int width, int height) {
        loadResizedImage(context, str, imageView, width, height);
    }

    /**
     * 指定宽高的头像，默认头像占位图
     */
    public static void loadHeadImage(Context context, String str, ImageView imageView, int width, int height) {
        loadResizedImageWithDefault(context, str, imageView, width, height);
    }

    /**
     * Same as loadImageWithOptions, except the caller chooses whether the cross-fade runs.
     */
    public static void loadWithOptions(Context context, String str, ImageView imageView, @DrawableRes int defDrawId, RequestOptions requestOptions, boolean crossFade) {
        postLoadImage(context, str, imageView, defDrawId, requestOptions, crossFade);
    }

    /**
     * 视频封面：地址原样交给 Glide（取视频帧），不加尺寸
     */
    public static void loadVideoCover(Context context, String videoUrl, ImageView imageView) {
        loadPlaceholderImage(context, videoUrl, imageView, 0);
    }

    public static void loadScreenShotImage(Context context, String str, ImageView imageView, @DrawableRes int defDrawId) {
        loadImageWithPlaceholder(context, str, imageView, defDrawId);
    }

    public static void loadRoomImage(Context context, String str, ImageView imageView, @DrawableRes int defDrawId) {
        loadImageWithPlaceholder(context, str, imageView, defDrawId);
    }

    public static void loadEquipmentImage(Context context, String str, ImageView imageView) {
        loadImage(context, str, imageView);
    }

    public static void loadCoverImage(Context context, String str, ImageView imageView) {
        loadImage(context, str, imageView);
    }

    /**
     * 圆角图片，radius 为像素
     */
    public static void loadImageWithRadius(Context context, String str, ImageView imageView, int radius) {
        loadRoundedImage(context, str, imageView, 0, radius, true);
    }

    public static void loadCornerImage(Context context, String str, ImageView imageView, @DrawableRes int defDrawId, int radius, boolean crossFade) {
        loadRoundedImage(context, str, imageView, defDrawId, radius, crossFade);
    }

    /**
     * 圆形头像
     */
    public static void loadCircleImage(Context context, String str, ImageView imageView) {
        // circleCropTransform crops the image to a circle, and the placeholder ewk is the same one
        // loadImageWithDefault uses.
        postLoadImage(context, str, imageView, R.drawable.ewk, RequestOptions.circleCropTransform(), true);
    }

    /**
     * 模糊背景（半径 25）
     */
    public static void loadBackground(Context context, String str, ImageView imageView) {
        loadBlurredImage(context, str, imageView, 25);
    }
}
