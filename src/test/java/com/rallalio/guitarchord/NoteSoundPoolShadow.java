package com.rallalio.guitarchord;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/**
 * The stand-in for the device's decoder: Robolectric's SoundPool answers 0 for every asset load,
 * so each load gets its own id here and the last played id is kept.
 */
@Implements(SoundPool.class)
public class NoteSoundPoolShadow extends ShadowSoundPool {

    private int loaded;
    public int lastPlayed;

    @Implementation
    protected int load(AssetFileDescriptor afd, int priority) {
        return ++loaded;
    }

    @Implementation
    @Override
    protected int _play(int soundID, float leftVolume, float rightVolume, int priority, int loop, float rate, int effectPlayerId) {
        lastPlayed = soundID;
        return super._play(soundID, leftVolume, rightVolume, priority, loop, rate, effectPlayerId);
    }
}
