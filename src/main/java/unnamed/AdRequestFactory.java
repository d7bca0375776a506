/*
 * A fluent builder that fills the fields of one LoadRequest: create sets the key, the setters fill
 * the rest, and build returns the filled request.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * Builds the LoadRequest of a loader cache.
 */
public class AdRequestFactory {
    public static final class Builder {
        private final LoadRequest request = new LoadRequest();

        public static Builder create(String key) {
            Builder builder = new Builder();
            builder.request.key = key;
            return builder;
        }

        public Builder setCreate(boolean create) {
            request.create = create;
            return this;
        }

        public Builder setType(String adType) {
            request.adType = adType;
            return this;
        }

        /**
         * The setter names differ from the fields they fill: setTag writes subType, setLoader
         * writes preloaded and setCache writes fresh.
         */
        public Builder setTag(String subType) {
            request.subType = subType;
            return this;
        }

        public Builder setLoader(AdLoader loader) {
            request.preloaded = loader;
            return this;
        }

        public Builder setForce(boolean force) {
            request.force = force;
            return this;
        }

        public Builder setCache(boolean fresh) {
            request.fresh = fresh;
            return this;
        }

        /**
         * Returns the builder's own request without copying, so later setter calls still change
         * it.
         */
        public LoadRequest build() {
            return request;
        }
    }
}
