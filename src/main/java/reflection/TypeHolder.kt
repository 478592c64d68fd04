package reflection

import com.google.gson.reflect.TypeToken

/** Captures a generic type for Gson: `object : TypeHolder<List<X>>() {}.type`. */
abstract class TypeHolder<T> : TypeToken<T>()
