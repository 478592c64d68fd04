/*
 * Wraps an object together with the Field it was read from, so field lookups can be chained by
 * name or by type without checked exceptions. A failed lookup yields a wrapper whose target is
 * null, and getField on such a wrapper returns it unchanged. A chain such as resolvePath therefore
 * keeps going, and callers test the final target or use asString or castTo.
 */
package app.reflect;

import app.strings.StringDecoder;

import app.context.AppLogger;

import androidx.annotation.Nullable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;

/**
 * Java 反射工具的封装
 */
public class ReflectionWrapper {

    public Field field;
    public Object target;
    /** The target again, under the names the detail gatherers read it by. */
    public Object object;
    public Object value;

    /**
     * The three references are equal only at construction; they are separate public fields, so
     * reassigning target later does not update object or value.
     */
    public ReflectionWrapper(Field field, Object target) {
        this.field = field;
        this.target = target;
        this.object = target;
        this.value = target;
    }

    public static void scanFields(Class clazz) {
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {

            }
        } catch (Exception e) {

        }
    }

    /**
     * 通过字段名获取字段值
     */
    public static Object getFieldValue(Object obj, String fieldName) {
        // Unlike getField, this looks only at the runtime class itself and not its superclasses.
        // It returns null both on failure and for a field that holds null, so the two cannot be
        // told apart.
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);
            field.setAccessible(true);
            if ((field.getModifiers() & Modifier.STATIC) != 0)
                return field.get(null);
            return field.get(obj);
        } catch (Throwable e) {

        }
        return null;
    }

    /**
     * 对 source 依次路径查找字段
     */
    public static ReflectionWrapper resolvePath(ReflectionWrapper source, List<String> fieldNames) {
        ReflectionWrapper current = source;

        // An empty name list returns source itself. With the names a and b, a missing a gives an
        // empty wrapper, and b then returns that same wrapper, so the result has a null target
        // instead of an exception.
        for (String name : fieldNames) {
            current = current.getField(name);
        }

        return current;
    }

    /**
     * 包装一个对象为 ReflectionWrapper
     */
    public static ReflectionWrapper wrap(Object target) {
        return new ReflectionWrapper(null, target);
    }

    /** The named field of the target, wrapped (as the detail gatherers chain it). */
    public ReflectionWrapper field(String fieldName) {
        return getField(fieldName);
    }

    /** The named field of the target, wrapped (the Kuaishou gatherers' name for {@link #getField}). */
    public ReflectionWrapper getChild(String fieldName) {
        return getField(fieldName);
    }

    /** The target as a string, else null (the bid gatherers' name for {@link #asString}). */
    public String getValue() {
        return asString();
    }

    /**
     * 按类名动态加载类，失败返回 null
     */
    public static Class<?> loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * 将 target 强制转换为指定类型
     */
    @Nullable
    public Object castTo(Class type) {
        // Returns null both when there is no target and when the target is not an instance of
        // type, so a null result does not say which case occurred.
        if (target == null)
            return null;
        try {
            return type.cast(target);
        } catch (ClassCastException e) {
            return null;
        }
    }

    /**
     * 安全转换为 String 类型，失败返回 null
     */
    public String castToString() {
        try {
            return (String) castTo(String.class);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 打印当前 target 对象的所有字段信息到日志
     */
    public void logFields() {
        try {
            Field[] fields = target.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                AppLogger.instance.debug(StringDecoder.decode("", "") + fields[i].getName() + StringDecoder.decode("", "") + fields[i].getClass().getName() + StringDecoder.decode("", "") + fields[i].get(target).toString());
            }
        } catch (Exception e) {

        }
    }

    /**
     * 在 target 对象及其父类中按名称查找字段
     */
    public ReflectionWrapper getField(String fieldName) {
        if (target == null)
            return this;

        Class clazz = target.getClass();
        Field field = null;

        // Walks up from the runtime class until some class declares the name. If none does, clazz
        // ends null and field stays null, so the call below throws and is caught, giving an empty
        // wrapper.
        while (field == null && clazz != null) {
            try {
                field = clazz.getDeclaredField(fieldName);
            } catch (Throwable e) {
                clazz = clazz.getSuperclass();
            }
        }

        try {
            field.setAccessible(true);
            if ((field.getModifiers() & Modifier.STATIC) != 0)
                return new ReflectionWrapper(field, field.get(null));

            // The child wrapper keeps the Field so that finalize can clear its accessible flag.
            return new ReflectionWrapper(field, field.get(target));
        } catch (Throwable e) {
            return new ReflectionWrapper(null, null);
        }
    }

    /**
     * 在 target 对象的字段中查找类型与 clazz 兼容的第一个字段
     */
    public ReflectionWrapper findFieldByType(Class clazz) {
        if (target != null) {
            // Only the runtime class's own declared fields are checked, in getDeclaredFields
            // order, and the match is re-read by name through getField; unlike getField, finding
            // no match returns null rather than an empty wrapper.
            Field[] fields = target.getClass().getDeclaredFields();
            for (int i = 0; i < fields.length; i++) {
                Field f = fields[i];
                try {
                    if (clazz.isAssignableFrom(f.getType())) {
                        return getField(f.getName());
                    }
                } catch (Exception e) {

                }
            }
        }
        return null;
    }

    /**
     * 安全转换 target 为 String
     */
    public String asString() {
        try {
            if (target != null && target instanceof String)
                return (String) target;
        } catch (Exception e) {

        }
        return null;
    }

    @Override
    public void finalize() throws Throwable {
        if (field != null) {

            field.setAccessible(false);
        }
        super.finalize();
    }
}
