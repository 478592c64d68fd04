package reflect;

import app.reflect.Extractor;

/** Reads an ad's trace id out of an ad SDK object: an {@link Extractor} under the name the Kuaishou gatherer uses. */
public interface TraceGatherer<T> extends Extractor<T> {
}
