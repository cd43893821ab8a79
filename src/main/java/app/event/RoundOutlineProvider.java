package app.event;

import android.annotation.TargetApi;
import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * 圆角裁剪
 */
@TargetApi(21)
public class RoundOutlineProvider extends ViewOutlineProvider {
    private final int radius;

    public RoundOutlineProvider(int radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        view.setClipToOutline(true);
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
