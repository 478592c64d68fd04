/*
 * Zero-argument function object that builds a new AgreementDialog on every invocation.
 */
package neo.android.ctscroge.tjb.launch

import neo.android.ctscroge.tjb.main.AgreementDialog

object AgreementDialogFactory : () -> AgreementDialog {
    override fun invoke(): AgreementDialog = AgreementDialog()
}
