/*
 * Marker annotation for parameters, fields and functions whose companion holds six integer error
 * codes, 100 to 600 in steps of 100.
 */
package ad.core

@MustBeDocumented
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.FIELD, AnnotationTarget.FUNCTION
)
/**
 * Source retention drops the marker after compilation, so reflection cannot see it.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdErrorCode {
    companion object {

        /**
         * 错误码
         */
        const val CODE_100 = 100

        /**
         * 错误码
         */
        const val CODE_200 = 200

        /**
         * 错误码
         */
        const val CODE_300 = 300

        /**
         * 错误码
         */
        const val CODE_400 = 400


        /**
         * 错误码
         */
        const val CODE_500 = 500

        /**
         * 错误码
         */
        const val CODE_600 = 600


    }
}
