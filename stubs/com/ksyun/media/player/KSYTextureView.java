// Stand-in for the ksyun media player: a TextureView that takes the calls and reports prepared; it plays nothing.
package com.ksyun.media.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

import java.io.FileDescriptor;

public class KSYTextureView extends TextureView implements IMediaPlayer {
    private OnPreparedListener preparedListener;
    private boolean playing;

    public KSYTextureView(Context context) {
        super(context);
    }

    public KSYTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLooping(boolean looping) {
    }

    public void setVolume(float left, float right) {
    }

    public void setVideoScalingMode(int mode) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setDataSource(FileDescriptor fd, long offset, long length) {
    }

    public void prepareAsync() {
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
    }

    @Override
    public void start() {
        playing = true;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void stop() {
        playing = false;
    }

    public void reset() {
        playing = false;
    }

    public void release() {
        preparedListener = null;
    }
}
