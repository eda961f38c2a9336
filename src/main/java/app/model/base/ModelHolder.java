/*
 * Holds an optional value of type T and exposes it through resolve. load writes its seven
 * arguments into one LottieFrameInfo owned by the holder and passes that object to resolve. The
 * base resolve ignores the frame info and returns the stored value. Each load call overwrites the
 * fields seen by the previous call's resolve.
 */
package app.model.base;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;
import com.airbnb.lottie.value.LottieFrameInfo;

public class ModelHolder<T> {

    protected T value = null;

    public ModelHolder() {
    }

    public ModelHolder(T value) {
        this.value = value;
    }

    /**
     * The argument is ignored here. The result is null for a holder built with the no-argument
     * constructor.
     */
    public T resolve(LottieFrameInfo<T> factory) {
        return this.value;
    }

    /**
     * Every call goes through the same LottieFrameInfo instance owned by this holder.
     */
    public final T load(
            float x,
            float y,
            T model,
            T error,
            float fadeInDuration,
            float cornerTopLeftRadiusPx,
            float cornerBottomLeftRadiusPx
    ) {
        return this.resolve(
                factory.set(
                        x,
                        y,
                        model,
                        error,
                        fadeInDuration,
                        cornerTopLeftRadiusPx,
                        cornerBottomLeftRadiusPx
                )
        );
    }

    /**
     * The body is empty and the method is final, so calling it has no effect in any subclass.
     */
    public final void register(BaseKeyframeAnimation<?, ?> previousFactory) {
    }

    /**
     * Created once per holder and reused by every load call, never replaced.
     */
    private final LottieFrameInfo<T> factory = new LottieFrameInfo<T>();
}
