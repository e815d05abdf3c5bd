package unnamed

/** The camera-permission answer of the scan button: granted opens the scan dialog, refused shows why not. */
class LaunchCallback(private val dialogVisible: StateBox, private val errorText: StateBox, private val kind: Byte) :
    (Any?) -> Unit {
    override fun invoke(granted: Any?) {
        if (granted == true) {
            dialogVisible.setValue(true)
        } else {
            errorText.setValue("Нет доступа к камере. Разрешите его в настройках или вставьте ссылку-приглашение.")
        }
    }
}
