package app.ui;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

/**
 * The live wallpaper of KeepAliveHelper: draws the picture KeepAliveHelper stored.
 */
public class KeepAliveWallpaperService extends WallpaperService {

    @Override
    public Engine onCreateEngine() {
        return new PictureEngine();
    }

    private class PictureEngine extends Engine {

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            if (!isPreview()) {
                KeepAliveHelper.notifyResult(true);
            }
        }

        @Override
        public void onSurfaceRedrawNeeded(SurfaceHolder holder) {
            super.onSurfaceRedrawNeeded(holder);
            draw(holder);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            if (visible) {
                draw(getSurfaceHolder());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (isPreview() && !KeepAliveHelper.hasPreview()) {
                KeepAliveHelper.notifyResult(false);
            }
        }

        private void draw(SurfaceHolder holder) {
            Canvas canvas = null;
            try {
                canvas = holder.lockCanvas();
                if (canvas == null) {
                    return;
                }
                Bitmap bitmap = KeepAliveHelper.loadWallpaper(KeepAliveWallpaperService.this);
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                } else {
                    canvas.drawColor(Color.BLACK);
                }
            } finally {
                if (canvas != null) {
                    holder.unlockCanvasAndPost(canvas);
                }
            }
        }
    }
}
