package unnamed;

import android.graphics.Bitmap;

public interface BitmapProcessor {
    /**
     * Makes some processing of incoming bitmap
     *
     * @param bitmap Original bitmap
     * @return Processed bitmap
     */
    Bitmap process(Bitmap bitmap);
}
