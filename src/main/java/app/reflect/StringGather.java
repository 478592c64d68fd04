package app.reflect;

/** Reads one string (e.g. a request id) out of an ad SDK object. */
public interface StringGather<T> {
    String gather(T ad);
}
