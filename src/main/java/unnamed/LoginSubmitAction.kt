package unnamed

/** The login form's "Войти": hands the typed login and password to onSubmit as an unmanaged account. */
class LoginSubmitAction(
    private val onSubmit: (Any?) -> Any?,
    private val loginState: StateBox,
    private val passwordState: StateBox,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        onSubmit(SmbCredentials(loginState.getValue() as String, passwordState.getValue() as String, false))
    }
}
