package reflect;

import app.reflect.Extractor;

/** Reads one value out of any object: an {@link Extractor} of objects, as the bidding field gatherer implements it. */
public interface Gatherer extends Extractor<Object> {
}
