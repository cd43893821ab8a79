// Stand-in for the ksyun media player: a TextureView that takes the calls and reports prepared; it plays nothing.
package com.ksyun.media.player;

public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    void start();
}
