package host;

import android.widget.ImageView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for android-gif-drawable: the library decodes GIFs in its JNI library, which is built
 * for Android devices only, so on this JVM host no resource is taken for a GIF and GifImageView shows it
 * as the plain drawable it is (what the library itself does with a resource that is no GIF).
 */
@Implements(className = "pl.droidsonroids.gif.GifViewUtils", isInAndroidSdk = false)
public class ShadowGifViewUtils {

    @Implementation
    protected static boolean setResource(ImageView view, boolean isSrc, int resId) {
        return false;
    }
}
