/*
 * Declares what an AdsMediaSource expects from an ad-loading component: a player, notice that an
 * ad tag has started loading, preparation and failure of single ads by group index and index
 * within the group, skipped groups, and release. A nested factory builds one per ad configuration,
 * and a nested listener carries clicks, preparation, load errors and playback-state updates.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ui.AdViewProvider;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;

public interface AdsMediaSourceListener {
    void release();
    
    void setPlayer(@Nullable Player player);
    
    void onAdLoadStarted(AdsMediaSource mediaSource, DataSpec adTagDataSpec, Object adsId, AdViewProvider adViewProvider, EventListener eventListener);
    
    void onAdLoadError(AdsMediaSource mediaSource, int adGroupIndex, int adIndexInAdGroup, IOException exception);
    
    /**
     * Called with no arguments, the varargs parameter receives an empty array.
     */
    void onAdGroupsSkipped(int... skippedAdIndexes);
    
    void onAdPrepared(AdsMediaSource mediaSource, int adGroupIndex, int adIndexInAdGroup);
    
    void setListener(AdsMediaSource adsMediaSource, EventListener eventListener);
    
    interface ListenerFactory {
        /**
         * Callers must handle a null result, meaning no listener for that configuration.
         */
        @Nullable
        AdsMediaSourceListener create(MediaItem.AdsConfiguration config);
    }
    
    /**
     * Every method has an empty default, so implementors override only the events they need.
     */
    interface EventListener {
        default void onAdClicked() {}
        
        default void onPrepared() {}
        
        default void onLoadError(AdsMediaSource.AdLoadException error, DataSpec dataSpec) {}
        
        default void onPlaybackStateUpdated(AdPlaybackState adPlaybackState) {}
    }
}
