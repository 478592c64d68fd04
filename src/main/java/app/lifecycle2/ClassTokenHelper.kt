package app.lifecycle2

import kotlin.reflect.KClass

/** The type a reply is read as, handed to [ConfigFlowFactory.createResponseFlow]. */
object ClassTokenHelper {
    fun <T : Any> typeOf(type: Class<T>): KClass<T> = type.kotlin

    fun <T : Any> toKClass(type: Class<T>): KClass<T> = type.kotlin

    fun <T : Any> typeTokenOf(type: Class<T>): KClass<T> = type.kotlin

    fun <T : Any> forClass(type: Class<T>): KClass<T> = type.kotlin
}
