/*
 * Single-method contract that turns an object of type T into a string, so any implementation can
 * be written as a lambda.
 */
package app.reflect;

/**
 * 从对象中提取字符串的接口。
 */
public interface Extractor<T> {
    String gather(T obj);
}
