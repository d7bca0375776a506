/*
 * Draws frames of a spherical video from an external texture, turning the view with camera
 * orientation samples and switching projection when the stream's projection data or stereo mode
 * change. onVideoFrame and onCameraMotion queue frame metadata and motion by timestamp, and
 * drawFrame consumes them for the frame the SurfaceTexture has just latched. frameAvailable is set
 * by the texture listener and cleared by drawFrame. createSurfaceTexture must run on the GL thread
 * before any drawFrame, and release shuts the renderer down.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.util.GlUtil;
import com.google.android.exoplayer2.video.spherical.Projection;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SphericalRenderer implements Resettable, VideoFrameListener {
    private final AtomicBoolean frameAvailable = new AtomicBoolean();

    /**
     * Starts true, so the first drawn frame, and the first after each reset, begins from an
     * identity view matrix.
     */
    private final AtomicBoolean identityPending = new AtomicBoolean(true);
    private final ProjectionRenderer renderer = new ProjectionRenderer();
    private final OrientationTracker orientationTracker = new OrientationTracker();

    private final TimedQueue<Long> timestamps = new TimedQueue<>();
    private final TimedQueue<Projection> projections = new TimedQueue<>();

    private final float[] viewMatrix = new float[16];
    private final float[] mvpMatrix = new float[16];

    /**
     * Used when a frame reports stereo mode -1; volatile so a value set on another thread is seen
     * by updateProjection.
     */
    private volatile int defaultStereoMode = 0;

    private SurfaceTexture surfaceTexture;
    private int textureId;
    @Nullable private byte[] projectionData;
    /**
     * Starts at -1, so the first updateProjection call queues a projection unless the default mode
     * is also -1.
     */
    private int activeStereoMode = -1;

    private void onFrameAvailable(SurfaceTexture surfaceTexture) {
        frameAvailable.set(true);
    }

    /**
     * Arrays.equals treats two nulls as equal, so a stream without projection data queues one
     * equirectangular projection and then nothing until the mode changes.
     */
    private void updateProjection(@Nullable byte[] data, int stereoMode, long timeUs) {
        byte[] previousProjectionData = projectionData;
        int previousStereoMode = activeStereoMode;
        projectionData = data;
        activeStereoMode = stereoMode == -1 ? defaultStereoMode : stereoMode;

        // If the data or mode have changed, create a new Projection.
        if (previousStereoMode != activeStereoMode
                || !Arrays.equals(previousProjectionData, projectionData)) {
            Projection projection =
                    projectionData != null ? ProjectionParser.parse(projectionData, activeStereoMode) : null;
            // If the projection couldn't be parsed or isn't supported, use the default.
            if (projection == null || !ProjectionRenderer.isSupported(projection)) {
                projection = Projection.createEquirectangular(activeStereoMode);
            }
            projections.add(timeUs, projection);
        }
    }

    @Override
    public void reset() {
        // Queued projections are kept, so the current projection survives a reset.
        timestamps.clear();
        orientationTracker.reset();
        identityPending.set(true);
    }

    public void drawFrame(float[] viewProjectionMatrix, boolean mono) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GlUtil.checkGlError();

        // compareAndSet latches at most one new image per call; a frame signalled during drawing
        // is picked up on the next call.
        if (frameAvailable.compareAndSet(true, false)) {
            Checks.notNull(surfaceTexture).updateTexImage();
            GlUtil.checkGlError();
            // On the first frame after a reset, reset the orientation.
            if (identityPending.compareAndSet(true, false)) {
                Matrix.setIdentityM(viewMatrix, /* smOffset= */ 0);
            }
            long timeUs = surfaceTexture.getTimestamp();
            // The queue is keyed by release time and returns the presentation time stored with it;
            // with no match the previous rotation is kept.
            Long snapshotTimeNs = timestamps.poll(timeUs);
            if (snapshotTimeNs != null) {
                orientationTracker.applyRotation(viewMatrix, snapshotTimeNs);
            }
            Projection projection = projections.pollFloor(timeUs);
            if (projection != null) {
                renderer.setProjection(projection);
            }
        }
        // multiplyMM computes lhs times rhs, so vertices are turned by the view rotation before
        // the caller's view-projection matrix applies.
        Matrix.multiplyMM(mvpMatrix, /* resultOffset= */ 0, viewProjectionMatrix, /* lhsOffset= */ 0, viewMatrix, /* rhsOffset= */ 0);
        renderer.draw(textureId, mvpMatrix, mono);
    }

    // Video frame metadata and camera motion listeners.
    @Override
    public void onVideoFrame(long presentationTimeUs, long releaseTimeNs, Format format,
            @Nullable MediaFormat mediaFormat) {
        // Both queues are keyed by release time, the same clock drawFrame looks them up with.
        timestamps.add(releaseTimeNs, presentationTimeUs);
        updateProjection(format.projectionData, format.stereoMode, releaseTimeNs);
    }

    @Override
    public void onCameraMotion(long timeUs, float[] rotation) {
        orientationTracker.addRotation(timeUs, rotation);
    }

    // Other public methods.

    public void setDefaultStereoMode(int defaultStereoMode) {
        this.defaultStereoMode = defaultStereoMode;
    }

    public SurfaceTexture createSurfaceTexture() {
        // Gray clear color, shown wherever the projection draws nothing.
        GLES20.glClearColor(0.5f, 0.5f, 0.5f, 1);
        GlUtil.checkGlError();
        renderer.init();
        GlUtil.checkGlError();
        textureId = GlUtil.createExternalTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(surfaceTexture -> onFrameAvailable(surfaceTexture));
        return surfaceTexture;
    }

    public void release() {
        renderer.shutdown();
    }
}
