/*
 * Zero-argument function object that creates a fresh AgreementArrestDialog each time it is called.
 */
package neo.android.ctscroge.tjb.launch

import neo.android.ctscroge.tjb.main.AgreementArrestDialog

object ArrestDialogFactory : () -> AgreementArrestDialog {
    override fun invoke(): AgreementArrestDialog = AgreementArrestDialog()
}
