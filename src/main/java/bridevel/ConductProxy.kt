/*
 * Wraps a DefaultAppConduct in a java.lang.reflect dynamic proxy and exposes it as a lazily built,
 * synchronized singleton AppConduct. Every interface call passes through invoke, which reflects it
 * onto the wrapped object.
 */
package bridevel

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.lang.reflect.Proxy

class ConductProxy(private val conduct: AppConduct) : InvocationHandler {

    /**
     * The proxy implements the interfaces the wrapped class declares directly, which includes
     * AppConduct, so the cast in the lazy initializer succeeds.
     */
    fun createProxy(): Any {
        return Proxy.newProxyInstance(
            conduct.javaClass.classLoader,
            conduct.javaClass.interfaces,
            this
        )
    }

    // Forwards every proxied call to the wrapped conduct.
    override fun invoke(proxy: Any?, method: Method?, args: Array<Any?>?): Any? {
        // Null args, as for a no-argument method, become an empty array.
        return method?.invoke(
            conduct, *(args ?: arrayOf())
        )
    }

    companion object {
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ConductProxy(DefaultAppConduct()).createProxy() as AppConduct
        }

        @JvmStatic
        fun getInstance(): AppConduct {
            return instanceLazy.value
        }
    }
}
