package app.reflect;

/** Reads an ad's request id out of an ad SDK object: an [Extractor] under the name the request-id gatherers use. */
public interface RequestIdGather<T> extends Extractor<T> {
}
